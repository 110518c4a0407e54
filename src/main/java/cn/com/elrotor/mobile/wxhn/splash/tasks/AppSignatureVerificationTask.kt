/*
 * Splash task at index 1 that checks the SHA-256 digests of the package's signing certificates
 * against a string-array resource. If every digest matches, it moves to the next task. Otherwise
 * it releases the system splash and shows a dialog that cannot be dismissed and whose only button
 * exits the app.
 */
package cn.com.elrotor.mobile.wxhn.splash.tasks

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import cn.com.elrotor.composebase.splashactivity.ISplashComposableTask
import cn.com.elrotor.composebase.splashactivity.SplashViewModel
import cn.com.elrotor.composebase.splashactivity.StartupSplashReleaseReason
import cn.com.elrotor.composebase.splashactivity.SystemSplashReleaseEffect
import com.evnedor.wxhn.activity.R
import com.google.auto.service.AutoService
import java.security.MessageDigest

/**
 * Second splash task: the app must be signed with one of the official certificates
 * (R.array.startup_official_signatures, SHA-256 in hex); otherwise a warning sends the user away.
 */
@AutoService(ISplashComposableTask::class)
class AppSignatureVerificationTask : ISplashComposableTask {
    override val content: @Composable (SplashViewModel) -> Unit = AppSignatureVerificationLambda1.content

    /**
     * Index 1, between PrivacyAgreementTask's 0 and GuideTask's 2.
     */
    override fun getIndex(): Int = 1
}

/**
 * SHA-256 digests (upper-case hex) of the certificates this package is signed with.
 */
internal fun signingCertificateDigests(context: Context): List<String> {
    // GET_SIGNING_CERTIFICATES (API 28+) fills signingInfo; apkContentsSigners is the current
    // signer set.
    val info = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
    val signatures = info.signingInfo?.apkContentsSigners.orEmpty()
    // A fresh MessageDigest per certificate; "%02X" turns each byte into two upper-case hex
    // digits, giving 64 characters per digest.
    return signatures.map { signature ->
        MessageDigest.getInstance("SHA-256").digest(signature.toByteArray())
            .joinToString("") { "%02X".format(it) }
    }
}

internal fun isOfficialSignature(context: Context): Boolean {
    // Resource entries may use colons and any case. Both are normalised to the digest format, e.g.
    // "ab:cd" becomes "ABCD".
    val official = context.resources.getStringArray(R.array.startup_official_signatures)
        .map { it.replace(":", "").uppercase() }
    val digests = signingCertificateDigests(context)
    // all() on an empty list is true, so the isNotEmpty check makes a package with no signers
    // fail. Every signer must be listed.
    return digests.isNotEmpty() && digests.all { it in official }
}

@Composable
internal fun AppSignatureVerificationContent(viewModel: SplashViewModel) {
    val context = LocalContext.current
    // Remembered, so the package lookup and hashing run once per entry into composition.
    val verified = remember { isOfficialSignature(context) }
    if (verified) {
        viewModel.findNextTask()
        return
    }
    SystemSplashReleaseEffect(viewModel, StartupSplashReleaseReason.INTERACTIVE_CONTENT_READY)
    // The empty onDismissRequest means back and outside taps do nothing; exitApp is the only way
    // out.
    AlertDialog(
        onDismissRequest = {},
        confirmButton = {
            TextButton(onClick = { viewModel.exitApp() }, content = AppSignatureVerificationLambda2.content)
        },
        title = AppSignatureVerificationLambda3.content,
        text = AppSignatureVerificationLambda4.content
    )
}
