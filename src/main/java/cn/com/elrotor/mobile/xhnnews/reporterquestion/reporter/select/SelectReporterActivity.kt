/*
 * Shows a screen for choosing a reporter area and listing the reporters of the chosen area.
 * beforeInitComposable reads the "type" extra and sets up the SelectReporterViewModel before any
 * composable runs. ComposableContent builds a ReportListViewModel for the selected area and places
 * ActionBar above ReporterContent. ReporterContent draws a horizontal row of areas, and tapping
 * one goes through onReporterSelected to viewModel.selectArea. The type value picks the title,
 * decides whether a button that opens MineQuestionActivity appears, and is passed into every
 * ReportListViewModel.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel as composeViewModel
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.simpleClickable
import cn.com.elrotor.composebase.composables.toColor
import cn.com.elrotor.composebase.dimen.scaledDp
import cn.com.elrotor.composebase.dimen.scaledSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.theme.LocalIsDarkMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.mobile.common.R as CommonR
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionPage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list.ReportListComposable
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.list.ReportListViewModel
import cn.com.elrotor.mobile.xhnnews.reporterquestion.viewmodel.ReporterAreaItemViewModel
import org.jetbrains.anko.startActivity

class SelectReporterActivity : BaseComposeActivity() {
    /**
     * Screen mode read from the intent. Zero gives the selection title and hides the
     * mine-questions button, and any other value gives the second title and shows the button; the
     * value is also passed on to each ReportListViewModel.
     */
    private var type = 0
    /**
     * This is assigned in beforeInitComposable, so it must run before ActionBar, ReporterContent
     * or ComposableContent read the field.
     */
    private lateinit var viewModel: SelectReporterViewModel

    override fun beforeInitComposable() {
        // When the extra is missing, the default of 0 selects the selection mode.
        type = intent.getIntExtra("type", 0)
        // ViewModelProvider calls this factory only when no instance is stored for the activity
        // yet, so a recreated activity reuses the existing SelectReporterViewModel; the factory
        // ignores modelClass.
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {

                return SelectReporterViewModel() as T
            }
        })[SelectReporterViewModel::class.java]
    }

    val title: String
        get() = if (type == 0) "选择记者" else "全部记者"

    private fun onBackClicked() {
        finish()
    }

    private fun openMineQuestions() {
        startActivity<MineQuestionActivity>()
    }

    @Composable
    override fun ActionBar() {
        val isDarkMode = LocalIsDarkMode.current
        val isDarkModeColors = LocalXhnSemanticColors.current
        // The Box stacks three layers: the back-button row at the start, the title in the center
        // and the optional button at the end.
        val modifier = Modifier
            .height(41.scaledDp)
            .padding(start = 13.scaledDp, end = 13.scaledDp)

        Box(
            modifier = modifier
        ) {
            val rowModifier = Modifier
                .height(41.scaledDp)
                .fillMaxWidth()
            Row(
                modifier = rowModifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val painter = painterResource(R.mipmap.icon_back)
                // The back icon is tinted only in dark mode; in light mode it is drawn with its
                // own colors.
                val colorFilter = if (isDarkMode) {
                    ColorFilter.tint(colorResource(CommonR.color.xhn_my_comment_icon))
                } else null
                Image(
                    painter = painter, contentDescription = "back_btn",
                    modifier = Modifier
                        .height(23.scaledDp)
                        .width(23.scaledDp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            onBackClicked()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = colorFilter
                )
            }
            // In dark mode with a non-zero type, a third title text replaces `title`; every other
            // case uses `title`.
            val titleText = if (isDarkMode && type != 0) "更多记者" else title
            val titleColor = if (isDarkMode) isDarkModeColors.textPrimary else Color.Black
            val titleFontSize = 14.scaledSp

            VocText(
                titleText, Modifier.align(Alignment.Center),

                color = titleColor,
                fontSize = titleFontSize,
                textAlign = TextAlign.Center
            )

            // Only a non-zero type shows the image that opens MineQuestionActivity.
            if (type != 0) {
                VocAsyncImage(R.mipmap.ic_mine_question,
                    modifier = Modifier
                        .width(58.scaledDp)
                        .height(19.scaledDp)
                        .align(Alignment.CenterEnd)
                        .simpleClickable {
                            openMineQuestions()
                        })
            }
        }
    }

    /**
     * Draws one area tab. It is treated as selected when it equals viewModel.selectedArea, and a
     * selected tab gets the underline, 16sp ExtraBold text and the primary color.
     * IntrinsicSize.Max sizes the Box to the text, so the underline's fillMaxWidth matches the
     * name width minus the 5dp end padding.
     */
    @Composable
    fun ReporterAreaItemComposable(
        data: ReporterAreaItemViewModel
    ) {
        val isDarkMode = LocalIsDarkMode.current
        val isDarkModeColors = LocalXhnSemanticColors.current
        // BottomStart places the underline at the bottom under the text; because the underline is
        // declared first, the name is drawn over it.
        Box(modifier = Modifier
            .width(IntrinsicSize.Max)
            .wrapContentHeight()
            .simpleClickable {
                onReporterSelected(data)
            },
            contentAlignment = Alignment.BottomStart) {
            // Gradient underline below the selected area's name
            if (viewModel.selectedArea == data) {
                // The two gradient stops share one hue but go from full to zero alpha, so the
                // underline fades out from left to right.
                Box(
                    modifier = Modifier
                        .padding(end = 5.scaledDp)
                        .height(5.scaledDp)
                        .fillMaxWidth()
                        .background(
                            Brush.horizontalGradient(
                                listOf(
                                    "#FFDDAF7C".toColor(),
                                    "#00DDAF7C".toColor(),
                                )
                            )
                        )
                )
            }
            val name = data.name
            val fontSize = if (viewModel.selectedArea == data) {
                16.scaledSp
            }else{
                14.scaledSp
            }
            val fontWeight = if (viewModel.selectedArea == data) {
                FontWeight.ExtraBold
            }else{
                FontWeight.Medium
            }
            // Dark mode takes primary or secondary text from the theme's semantic colors, while
            // light mode uses two fixed hex colors.
            val textColor = if (isDarkMode) {
                if (viewModel.selectedArea == data) {
                    isDarkModeColors.textPrimary
                }else{
                    isDarkModeColors.textSecondary
                }
            }else{
                (if (viewModel.selectedArea == data) {
                    "#FF191F24"
                }else{
                    "#FF929394"
                }).toColor()
            }

            VocText(name, color = textColor,
                fontSize = fontSize, fontWeight = fontWeight)

        }
    }

    /**
     * `model` is null while no area is selected, and in that case no reporter list is drawn.
     */
    @Composable
    fun ReporterContent(model: ReportListViewModel?) {
        val isDarkMode = LocalIsDarkMode.current
        val isDarkModeColors = LocalXhnSemanticColors.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .run {
                    if (isDarkMode) {
                        this
                    } else {
                        this.background(isDarkModeColors.background)
                    }
                },

            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // When the area list is empty, nothing is drawn at all: no tabs, no separator and no
            // list.
            if (viewModel.areaList.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(
                        start = 13.scaledDp,
                        end = 13.scaledDp
                    ),
                    horizontalArrangement = Arrangement.spacedBy(17.scaledDp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    items(viewModel.areaList) {
                        ReporterAreaItemComposable(it)
                    }
                }
                // Dark mode always adds a 9dp gap. The 4dp divider band follows only when a model
                // exists and its items are empty; a null model or null items skips the band.
                if (isDarkMode) {
                    Spacer(modifier = Modifier.height(9.scaledDp))
                    // ## 上方有记者的情况下，下方列表和记者之间的间距需要为 4dp，切在黑夜模式下，记者间距为 9 dp
                    if (model?.items?.isEmpty() == true) {
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(4.scaledDp)
                                .background(isDarkModeColors.divider)
                        )
                    }
                } else {
                    // Light mode always draws a grey 4dp band, with 9dp of padding above it and
                    // 4dp below.
                    Spacer(
                        modifier = Modifier
                            .padding(top = 9.scaledDp, bottom = 4.scaledDp)
                            .fillMaxWidth()
                            .height(4.scaledDp)
                            .background("#FFF6F6F6".toColor())
                    )
                }
                // `model` is non-null only when ComposableContent found a selected area, so the
                // `!!` on selectedArea holds here.
                model?.let {
                    ReportListComposable(viewModel.selectedArea!!, it)
                }

            }
        }
    }

    /**
     * The root content. It derives the list model from the current selection, picks the page color
     * from that list, and lays out the action bar above the area content.
     */
    @Composable
    override fun ComposableContent() {
        // Including the area id in the key gives each area its own ReportListViewModel in the
        // activity's store. For example, area id 3 maps to "ReportList_3", and reselecting that
        // area returns the instance already created for it.
        val keyDrivenReporterModel = viewModel.selectedArea?.let { area ->
            composeViewModel<ReportListViewModel>(
                key = "ReportList_${area.id}",
                factory = object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        // The factory builds only ReportListViewModel and rejects any other
                        // requested class with an exception.
                        if (!modelClass.isAssignableFrom(ReportListViewModel::class.java)) {
                            throw IllegalArgumentException("Unknown ViewModel class: " + modelClass.name)
                        }
                        // The area id and the screen type are captured when the model is first
                        // created for this key; later changes to `type` do not reach an existing
                        // instance.
                        return ReportListViewModel(area.id, type = type) as T
                    }
                }
            )
        }

        val isDarkMode = LocalIsDarkMode.current


            // `isEmpty() == false` is true only when a model exists and its items are non-null and
            // non-empty. That case gets the background color; a null model, null items or an empty
            // list gets the surface color.
            val colors = colorResource(
                if (
                    keyDrivenReporterModel?.items?.isEmpty() == false
                ) {
                    CommonR.color.xhn_my_comment_background
                } else {
                    CommonR.color.xhn_my_comment_surface

                }
            )
        ReporterQuestionPage(colors) {
            Column(
                modifier = Modifier.fillMaxSize().background(if (isDarkMode) colors else Color.White),

            horizontalAlignment = Alignment.Start
        ) {

                // The action bar is declared first so that it sits above the area tabs and the
                // list in the Column.
                ActionBar()
                ReporterContent(model = keyDrivenReporterModel)

        }}
    }

    /**
     * Tab taps land here, and selectArea on the shared view model changes what selectedArea
     * returns on the next composition.
     */
    private fun onReporterSelected(model: ReporterAreaItemViewModel) {
        viewModel.selectArea(model)
    }


}
