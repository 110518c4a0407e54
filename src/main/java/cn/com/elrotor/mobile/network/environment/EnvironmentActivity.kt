/*
 * Builds a Compose debug screen that lets a tester switch the network environment, the channel,
 * the debug-tools flag and a skin experiment, and view and copy two identifiers. Every read and
 * write of these settings goes through EnvironmentDebugTool. ComposableContent reads the current
 * values once into remembered state. Each tap calls the tool first and then updates that local
 * state, so the screen redraws without reading the tool again. The rows are drawn inside GlassCard
 * containers and coloured from the Palette object, and the companion object re-exposes the tool's
 * debug getters and the copy action as static functions for Java callers.
 */
package cn.com.elrotor.mobile.network.environment

import android.content.ClipData
import android.content.ClipboardManager
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.R

/**
 * 网络调试入口。
 *
 * 页面负责：
 * 1. 切换正式/测试环境与频道。
 * 2. 展示外观实验入口。
 * 3. 展示 UMID / QtUmid。
 */
class EnvironmentActivity : BaseComposeActivity() {

    companion object {
        @JvmStatic
        fun getDebugSkin(): Int = EnvironmentDebugTool.getDebugSkin()

        @JvmStatic
        fun isDebugTrace(): Boolean = EnvironmentDebugTool.isDebugTrace()

        @JvmStatic
        fun isDebugOverlay(): Boolean = EnvironmentDebugTool.isDebugOverlay()

        @JvmStatic
        fun isDebugEnabled(): Boolean = EnvironmentDebugTool.isDebugEnabled()

        /** Copies [text] for the page's click callbacks (CopyToClipboardInvoker). */
        @JvmStatic
        fun invokeCopyToClipboard(activity: EnvironmentActivity, text: String) = activity.copyToClipboard(text)
    }

    /**
     * One selectable chip in a ChoiceSectionCard. The value is compared as a string with the
     * card's selected value, and the description is shown under the chips when this option is the
     * selected one.
     */
    data class ChoiceOption(
        val value: String,
        val label: String,
        val description: String
    )

    /**
     * Skin choices keep an Int code because EnvironmentDebugTool stores the skin as an Int. They
     * are turned into ChoiceOption at the call site so that ChoiceSectionCard can treat them like
     * the other choices.
     */
    data class SkinOption(
        val value: Int,
        val label: String,
        val description: String
    )

    /**
     * The values "1" and "2" are what gets passed to EnvironmentDebugTool.ModifyEnvironment, and
     * the value returned by getEnvironment must equal one of them. Otherwise the description
     * lookup in ChoiceSectionCard finds no match.
     */
    private val environmentOptions = listOf(
        ChoiceOption("1", "正式环境", "线上接口，适合正式链路回归。"),
        ChoiceOption("2", "测试环境", "测试接口，便于验证实验配置。")
    )

    /**
     * Same contract as environmentOptions, but the values go to ModifyServerUrlChange and are
     * compared with getChannel.
     */
    private val channelOptions = listOf(
        ChoiceOption("1", "正式频道", "使用正式栏目接口。"),
        ChoiceOption("2", "测试频道", "使用测试栏目接口。")
    )

    /**
     * The codes 0 to 3 are passed unchanged to ModifyDebugSkin. Because the selected value is
     * compared as a string, a stored skin code outside this list has no matching chip or
     * description.
     */
    private val skinOptions = listOf(
        SkinOption(0, "默认皮肤", "恢复默认主题"),
        SkinOption(1, "红色皮肤", "切到红色实验主题"),
        SkinOption(2, "灰色皮肤", "切到灰色实验主题"),
        SkinOption(3, "清除皮肤", "移除当前皮肤实验")
    )

    @Composable
    override fun ComposableContent() {
        /**
         * The remember calls have no keys, so each value is read from EnvironmentDebugTool only
         * when this content first enters composition. Later changes are written into these state
         * holders by the click handlers below.
         */
        var environment by remember { mutableStateOf(EnvironmentDebugTool.getEnvironment()) }
        var channel by remember { mutableStateOf(EnvironmentDebugTool.getChannel()) }
        var debugEnabled by remember { mutableStateOf(EnvironmentDebugTool.isDebugEnabled()) }
        var debugSkin by remember { mutableStateOf(EnvironmentDebugTool.getDebugSkin()) }
        /**
         * The identifiers cannot be edited on this screen, so they are held as plain remembered
         * values rather than as mutable state.
         */
        val umid = remember { EnvironmentDebugTool.getUmid() }
        val qtUmid = remember { EnvironmentDebugTool.getQtUmid() }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Palette.backgroundTop,
                            Palette.backgroundMiddle,
                            Palette.backgroundBottom
                        )
                    )
                )
        ) {
            // Applying both system-bar paddings here keeps the content clear of the bars that
            // applyEdgeToEdge makes the window draw behind. The gradient in the outer Box still
            // fills the full screen.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .statusBarsPadding()
                    .navigationBarsPadding()
            ) {
                EnvironmentTopBar()

                // The weight lets the list take all the height left below the top bar, so only the
                // cards scroll while the bar stays fixed.
                LazyColumn(
                    modifier = Modifier.weight(1F),
                    contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    item {
                        ChoiceSectionCard(
                            icon = { Text(text = "1", color = Palette.accent) },
                            title = "正式环境 / 测试环境",
                            description = "切换业务接口所使用的环境。",
                            options = environmentOptions,
                            selected = environment,
                            onSelect = { option ->
                                EnvironmentDebugTool.ModifyEnvironment(option.value)
                                environment = option.value
                            }
                        )
                    }
                    item {
                        ChoiceSectionCard(
                            icon = { Text(text = "2", color = Palette.accent) },
                            title = "正式频道 / 测试频道",
                            description = "切换栏目与频道相关测试接入点。",
                            options = channelOptions,
                            selected = channel,
                            onSelect = { option ->
                                EnvironmentDebugTool.ModifyServerUrlChange(option.value)
                                channel = option.value
                            }
                        )
                    }
                    item {
                        GlassCard {
                            ToolSwitchRow(
                                icon = Icons.Filled.Build,
                                title = "启用开发调试工具",
                                description = "常驻标签页、Mock 契约入口都会跟随此开关变化。",
                                checked = debugEnabled,
                                onCheckedChange = {
                                    EnvironmentDebugTool.setDebugEnabled(it)
                                    debugEnabled = it
                                }
                            )
                        }
                    }
                    // Each SkinOption is mapped to a ChoiceOption whose value is the code as text.
                    // For example, debugSkin 2 becomes "2", which selects the chip labelled 灰色皮肤.
                    item {
                        ChoiceSectionCard(
                            icon = { Text(text = "skin", color = Palette.accent) },
                            title = "外观实验",
                            description = "切换皮肤实验主题。",
                            options = skinOptions.map { option ->
                                ChoiceOption(
                                    value = option.value.toString(),
                                    label = option.label,
                                    description = option.description
                                )
                            },
                            selected = debugSkin.toString(),
                            onSelect = { option ->
                                val skinCode = option.value.toIntOrNull() ?: 0
                                EnvironmentDebugTool.ModifyDebugSkin(skinCode)
                                debugSkin = skinCode
                                MyToast.show(this@EnvironmentActivity, "${option.label} 待重启生效。")
                            }
                        )
                    }
                    // Tapping anywhere on this row copies the umid, which is also shown in full as
                    // the row's description text.
                    item {
                        GlassCard {
                            ToolActionRow(
                                icon = Icons.Filled.Info,
                                title = "umid",
                                description = umid,
                                onClick = { copyToClipboard(umid) }
                            )
                        }
                    }
                    // Unlike the umid row, this card turns off its click handler when qtUmid is
                    // empty, so an empty value is never copied.
                    item {
                        QtUmidCard(
                            title = "qtUmid",
                            value = qtUmid,
                            onClick = { copyToClipboard(qtUmid) }
                        )
                    }
                }
            }
        }
    }

    /**
     * The status bar is fully transparent over the gradient. The navigation bar uses a scrim with
     * the same colour value as Palette.backgroundTop. The light style keeps the system bar icons
     * dark, to suit this light page.
     */
    override fun applyEdgeToEdge() {
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                scrim = android.graphics.Color.TRANSPARENT,
                darkScrim = android.graphics.Color.TRANSPARENT
            ),
            navigationBarStyle = SystemBarStyle.light(
                scrim = 0xfff7f8fa.toInt(),
                darkScrim = 0xfff7f8fa.toInt()
            )
        )
    }

    /** A tap on a shown value (UMID, QT-UMID) copies it. */
    internal fun handleValueClick(value: String) = copyToClipboard(value)

    /**
     * The clip label is the same fixed string whichever value is copied. Each call replaces the
     * primary clip and then shows a confirmation toast.
     */
    private fun copyToClipboard(text: String) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("xhn_umid", text)
        clipboard.setPrimaryClip(clipData)
        MyToast.show(this, "已复制")
    }

    @Composable
    private fun EnvironmentTopBar() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The clip comes before clickable so the ripple stays inside the 42 dp circle. Tapping
            // it closes the activity through finish().
            Surface(
                modifier = Modifier
                    .size(42.dp)
                    .clip(CircleShape)
                    .clickable { finish() },
                shape = CircleShape,
                color = Palette.card
            ) {
                Text(
                    text = "←",
                    modifier = Modifier.padding(10.dp),
                    color = Palette.accentMuted,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column(
                modifier = Modifier.weight(1F)
            ) {
                Text(
                    text = stringResource(R.string.network_environment_setting),
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleLarge
                )
                Text(
                    text = "网络环境、调试入口与外观实验集中管理",
                    color = Palette.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * A card with a header, a wrapping row of pill-shaped chips (one per option) and the selected
     * option's description. The caller owns the selection state. This card only reports taps
     * through onSelect and never changes its selected value itself.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    private fun ChoiceSectionCard(
        icon: @Composable () -> Unit,
        title: String,
        description: String,
        options: List<ChoiceOption>,
        selected: String,
        onSelect: (ChoiceOption) -> Unit
    ) {
        GlassCard {
            SectionHeader(
                icon = icon,
                title = title,
                description = description
            )
            // FlowRow wraps the chips onto new lines when their labels do not fit the card width.
            // The same 10 dp gap is used between chips and between lines.
            FlowRow(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                options.forEach { option ->
                    val isSelected = option.value == selected
                    // Selection only changes the look of a chip: a filled background, stronger
                    // text, a small tonal elevation and a faint accent border. Unselected chips
                    // stay transparent with a divider-coloured border.
                    Surface(
                        modifier = Modifier
                            .clip(RoundedCornerShape(50))
                            .clickable { onSelect(option) },
                        shape = RoundedCornerShape(50),
                        color = if (isSelected) Palette.iconBackground else Color.Transparent,
                        contentColor = if (isSelected) Palette.textPrimary else Palette.textSecondary,
                        tonalElevation = if (isSelected) 2.dp else 0.dp,
                        border = BorderStroke(
                            width = 1.dp,
                            color = if (isSelected) Palette.accent.copy(alpha = 0.18f) else Palette.divider
                        )
                    ) {
                        Text(
                            text = option.label,
                            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp)
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Precondition: selected must equal the value of one of the options. first throws
            // NoSuchElementException when nothing matches, for example a stored value of "3" with
            // the two environment options.
            Text(
                text = options.first { it.value == selected }.description,
                color = Palette.textSecondary,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * The click handler is enabled only when the value is not empty, and the clip matches
     * GlassCard's 28 dp corners so the press ripple follows the rounded shape.
     */
    @Composable
    internal fun QtUmidCard(
        title: String,
        value: String,
        onClick: () -> Unit
    ) {
        GlassCard(
            modifier = Modifier
                .clip(RoundedCornerShape(28.dp))
                .clickable(enabled = value.isNotEmpty(), onClick = onClick)
        ) {
            Text(
                text = title,
                color = Palette.textPrimary
            )
            Text(
                text = value,
                color = Palette.textSecondary
            )
        }
    }

    @Composable
    internal fun GlassCard(
        modifier: Modifier = Modifier,
        content: @Composable ColumnScope.() -> Unit
    ) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(28.dp),
            colors = CardDefaults.cardColors(containerColor = Palette.card),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                content = content
            )
        }
    }

    @Composable
    private fun SectionHeader(
        icon: @Composable () -> Unit,
        title: String,
        description: String
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Surface(
                shape = RoundedCornerShape(16.dp),
                color = Palette.iconBackground
            ) {
                Box(
                    modifier = Modifier.padding(10.dp),
                    contentAlignment = Alignment.Center
                ) {
                    icon()
                }
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column {
                Text(
                    text = title,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = description,
                    color = Palette.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * The whole row is not clickable. Only the Switch reacts to touch, and it reports the new
     * checked value through onCheckedChange.
     */
    @Composable
    private fun ToolSwitchRow(
        icon: ImageVector,
        title: String,
        description: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = Palette.iconBackground
            ) {
                Icon(
                    modifier = Modifier.padding(10.dp),
                    imageVector = icon,
                    contentDescription = null,
                    tint = Palette.iconTint
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            // The weight makes the text column take the space left after the icon and the switch,
            // so long descriptions wrap instead of pushing the switch off screen.
            Column(modifier = Modifier.weight(1F)) {
                Text(
                    text = title,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = description,
                    color = Palette.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // scale only shrinks how the switch is drawn, to 82 percent. The space it takes in the
            // layout stays at the full size.
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange,
                modifier = Modifier.scale(0.82f),
                colors = SwitchDefaults.colors(
                    checkedThumbColor = Palette.switchThumb,
                    checkedTrackColor = Palette.accent,
                    checkedBorderColor = Palette.accent,
                    uncheckedThumbColor = Palette.switchThumb,
                    uncheckedTrackColor = Palette.switchTrack,
                    uncheckedBorderColor = Palette.accentMuted.copy(alpha = 0.45f)
                )
            )
        }
    }

    /**
     * Unlike ToolSwitchRow, the whole row is one tap target. The clip comes before clickable so
     * the ripple is rounded. The padding comes after clickable, so the 4 dp vertical margin also
     * responds to taps.
     */
    @Composable
    private fun ToolActionRow(
        icon: ImageVector,
        title: String,
        description: String,
        onClick: () -> Unit
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(18.dp))
                .clickable(onClick = onClick)
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Surface(
                shape = RoundedCornerShape(14.dp),
                color = Palette.iconBackground
            ) {
                Icon(
                    modifier = Modifier.padding(10.dp),
                    imageVector = icon,
                    contentDescription = null,
                    tint = Palette.iconTint
                )
            }
            Spacer(modifier = Modifier.size(12.dp))
            Column(modifier = Modifier.weight(1F)) {
                Text(
                    text = title,
                    color = Palette.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyLarge
                )
                Text(
                    text = description,
                    color = Palette.textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * Fixed colours used by every composable on this screen, so the page looks the same whatever
     * MaterialTheme colour scheme is active.
     */
    internal object Palette {
        /**
         * The three background colours form the vertical gradient behind the page, from top to
         * bottom.
         */
        val backgroundTop = Color(0xfff7f8fa)
        val backgroundMiddle = Color(0xfff2f5f8)
        val backgroundBottom = Color(0xffecf1f6)
        val accent = Color(0xff274a67)
        val accentMuted = Color(0xff4b667e)
        val iconBackground = Color(0xfff0f4f7)
        val card = Color(0xfffdfdfe)
        val cardMuted = Color(0xfff1f4f7)
        val textPrimary = Color(0xff18232e)
        val textSecondary = Color(0xff6b7785)
        val divider = Color(0xffe3eaf0)
        val iconTint = Color(0xff355e80)
        /**
         * The thumb uses the same value as card for both checked and unchecked states. Only the
         * track and border colours change when the switch is toggled.
         */
        val switchTrack = Color(0xffd7e1ea)
        val switchThumb = Color(0xfffdfdfe)
    }
}
