package com.evnedor.wxhn.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import cn.com.elrotor.composebase.ComposeBaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import testsupport.ScreenText
import testsupport.StartProgram
import java.security.Permission
import java.util.concurrent.TimeUnit

/**
 * The start from the launcher: the privacy consent and the signature check that stays in force.
 * The main-page tests (behind the check) are in StartupMainPageTest.kt.pending until the main
 * page (XhnMainComposableModel) is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun acceptingConsentLeadsToSignatureWarning() {
        val activity = StartProgram.launch()
        assertTrue(ScreenText.of(activity).toString(), ScreenText.of(activity).contains("个人信息保护指引"))
        click("同  意")
        assertTrue(ComposeBaseApplication.instance.isPrivacyAgreed())
        // No official certificate is known, so the check refuses and warns.
        assertTrue(allTexts().toString(), allTexts().contains("警告"))
    }

    @Test
    fun decliningConsentEndsTheProcess() {
        StartProgram.launch()
        val exitStatus = observeExit { click("不同意") }
        assertEquals(0, exitStatus)
        assertFalse(ComposeBaseApplication.instance.isPrivacyAgreed())
    }

    /** Runs the main looper for a frame and lays out every Compose root (Robolectric draws no frames itself). */
    private fun idle() {
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
        rootViews().forEach { layout(it) }
        ShadowLooper.idleMainLooper()
    }

    private fun layout(view: View) {
        if (view is ViewRootForTest) view.javaClass.getMethod("measureAndLayout", Boolean::class.javaPrimitiveType).invoke(view, true)
        if (view is ViewGroup) for (i in 0 until view.childCount) layout(view.getChildAt(i))
    }

    /** Runs [action] and returns the status it asked the process to exit with (null: no exit). */
    @Suppress("DEPRECATION", "removal")
    private fun observeExit(action: () -> Unit): Int? {
        var status: Int? = null
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                throw SecurityException("exit $code")
            }
        })
        try {
            action()
        } catch (e: SecurityException) {
            // the exit the action asked for
        } finally {
            System.setSecurityManager(previous)
        }
        return status
    }

    /** Texts of every window (the activity and its dialogs). */
    private fun allTexts(): List<String> = rootViews().flatMap { root ->
        val out = ArrayList<String>()
        collect(root, out)
        out
    }

    private fun click(label: String) {
        val node = rootViews().firstNotNullOfOrNull { find(it, label) }
            ?: throw AssertionError("no \"$label\" on screen: ${allTexts()}")
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun rootViews(): List<View> {
        val type = Class.forName("android.view.WindowManagerGlobal")
        val global = type.getMethod("getInstance").invoke(null)
        val field = type.getDeclaredField("mViews").apply { isAccessible = true }
        return ArrayList(field.get(global) as List<View>)
    }

    private fun collect(view: View, out: MutableList<String>) {
        if (view is ViewRootForTest) texts(view.semanticsOwner.unmergedRootSemanticsNode, out)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }

    private fun texts(node: SemanticsNode, out: MutableList<String>) {
        node.config.getOrNull(SemanticsProperties.Text)?.forEach { out.add(it.text) }
        node.children.forEach { texts(it, out) }
    }

    private fun find(view: View, label: String): SemanticsNode? {
        if (view is ViewRootForTest) find(view.semanticsOwner.rootSemanticsNode, label)?.let { return it }
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), label)?.let { return it }
        return null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        val texts = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        if (label in texts && node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        for (child in node.children) find(child, label)?.let { return it }
        return null
    }
}
