/*
 * Renders a lazy-list card for choosing a skin: a section header, a wrapping row of filter chips
 * with one per activity.skinOptions entry, and the selected option's description. The shared
 * MutableState<Int> holds the chosen option's value. Each chip and the description are derived
 * from it by comparing option values. Clicking a chip calls EnvironmentDebugTool.switchSkin and
 * then writes the option's value into the state, which recomposes the chips and description. A
 * toast appears only when switchSkin reports success.
 */
package cn.com.elrotor.mobile.network.environment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cn.com.elrotor.mobile.base.widget.MyToast
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity.Palette
import cn.com.elrotor.mobile.network.environment.EnvironmentActivity.SkinOption

internal class SkinSectionItem(
    private val activity: EnvironmentActivity,
    private val state: MutableState<Int>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // GlassCard supplies a ColumnScope receiver, which is handed on as the section body's
        // scope.
        activity.GlassCard { renderSelectedSkinSection(this) }
    }

    /** Card body: section header, one chip per skin and the description of the selected skin. */
    @Composable
    private fun renderSelectedSkinSection(scope: ColumnScope) {
        activity.SectionHeader(
            { Icon(Icons.Default.Settings, contentDescription = null) },
            title = "外观实验",
            detail = "主题切换立即写入本地，重启后查看最终效果。",
        )
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) { renderSkinChips(this) }
        Spacer(Modifier.height(4.dp))
        // first throws NoSuchElementException when no option's value equals state.value, so the
        // state must always hold one of the skinOptions values.
        val selected = activity.skinOptions.first { it.value == state.value }
        Text(selected.description, style = MaterialTheme.typography.bodyMedium, color = Palette.secondaryText)
    }

    @Composable
    private fun renderSkinChips(scope: FlowRowScope) {
        // Selection is recomputed on each recomposition from the shared state. With state.value 2,
        // only the chip whose option value is 2 gets the accent container, white label and
        // transparent border.
        activity.skinOptions.forEach { option ->
            val selected = option.value == state.value
            FilterChip(
                selected = selected,
                onClick = { activity.applySkinOption(option, state) },
                label = { renderSkinOptionLabel(option) },
                colors = FilterChipDefaults.filterChipColors(
                    containerColor = Palette.chipContainer,
                    labelColor = Palette.chipLabel,
                    selectedContainerColor = Palette.accent,
                    selectedLabelColor = Color.White,
                ),
                border = FilterChipDefaults.filterChipBorder(
                    enabled = true,
                    selected = option.value == state.value,
                    borderColor = Palette.chipBorder,
                    selectedBorderColor = Color.Transparent,
                ),
            )
        }
    }

    @Composable
    private fun renderSkinOptionLabel(option: SkinOption) {
        Text(option.label, maxLines = 1, overflow = TextOverflow.Ellipsis)
    }

    /**
     * Declared as an EnvironmentActivity extension so that this is the activity passed to
     * MyToast.show.
     */
    private fun EnvironmentActivity.applySkinOption(
        option: SkinOption,
        state: MutableState<Int>,
    ) {
        val success = EnvironmentDebugTool.switchSkin(option.value)
        // The state takes the new value even when switchSkin returns false, so the highlighted
        // chip changes but no toast confirms the switch.
        state.value = option.value
        if (success) MyToast.show(this, "已经切换成${option.label}，请重启应用进行测试。")
    }
}
