/*
 * Builds a compose-and-submit screen where the user writes question text, attaches images and
 * videos, picks a question type and a target reporter, then submits. All form state lives in
 * SubmitReporterViewModel and is reached through getter properties, so the Compose functions read
 * and write the view model directly. On submit, onSubmitClick validates the form and calls
 * prepareSubmission. MultiFileUploadWithPopupView then uploads the local files, and uploadCallback
 * passes the resulting URLs to submitUploadedFiles. The view model's state LiveData, observed in
 * onCreate, reports the outcome. The factory reads newsId only when the view model is first
 * created, so newsId must already be set by then.
 */
package cn.com.elrotor.mobile.xhnnews.reporterquestion.submit

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.util.UnstableApi
import cn.com.elrotor.composebase.composables.VocText
import cn.com.elrotor.composebase.composables.click
import cn.com.elrotor.composebase.composables.color
import cn.com.elrotor.composebase.dimen.adaptDp
import cn.com.elrotor.composebase.dimen.adaptSp
import cn.com.elrotor.composebase.mvvm.view.BaseComposeActivity
import cn.com.elrotor.composebase.qiniuupload.MultiFileUploadWithPopupView
import cn.com.elrotor.composebase.qiniuupload.UploadCallback
import cn.com.elrotor.composebase.theme.LocalDarkMode
import cn.com.elrotor.composebase.theme.LocalXhnSemanticColors
import cn.com.elrotor.composebase.theme.XhnFontFamily
import cn.com.elrotor.mobile.common.permission.DeclarationPermissionManager
import cn.com.elrotor.mobile.common.services.SPIInstance
import cn.com.elrotor.mobile.common.views.VocAsyncImage
import cn.com.elrotor.mobile.common.views.vocAsyncImage
import cn.com.elrotor.mobile.filepicker.XhnFilePicker
import cn.com.elrotor.mobile.filepicker.XhnFilePickerCallback
import cn.com.elrotor.mobile.filepicker.XhnFileType
import cn.com.elrotor.mobile.filepicker.XhnSelectionMode
import cn.com.elrotor.mobile.xhnnews.R
import cn.com.elrotor.mobile.xhnnews.aichat.CustomEditText
import cn.com.elrotor.mobile.xhnnews.reporterquestion.bean.ReporterListBean
import cn.com.elrotor.mobile.xhnnews.reporterquestion.composable.ReporterQuestionPage
import cn.com.elrotor.mobile.xhnnews.reporterquestion.question.mine.MineQuestionActivity
import cn.com.elrotor.mobile.xhnnews.reporterquestion.reporter.select.SelectReporterActivity
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity

@OptIn(ExperimentalMaterial3Api::class)
class ReporterQuestionSubmitActivity: BaseComposeActivity() {

    /**
     * Filled from the "newsId" extra and empty when the extra is missing. The factory reads it
     * only once, and later changes reach the view model only through updateTarget in onNewIntent.
     */
    var newsId: String = ""

    /**
     * ViewModelProvider returns the instance already held for this activity if one exists. The
     * factory therefore runs only on first creation, and a configuration change reuses the old
     * view model without re-reading newsId or reporterId.
     */
    val viewModel: SubmitReporterViewModel by lazy {
        ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The reporter id comes straight from the current intent at creation time, with an
                // empty string when the extra is absent.
                return SubmitReporterViewModel(
                    newsId,
                    intent.getStringExtra("reporterId") ?: ""
                ) as T
            }
        }).get(SubmitReporterViewModel::class.java)
    }

    /**
     * These getters call the view model on every access, so the activity keeps no copy of its own,
     * and every write lands in view-model state that Compose observes.
     */
    private val questionTextState: MutableState<String>
        get() = viewModel.getQuestionContentState()
    private val imageListState: SnapshotStateList<String>
        get() = viewModel.getImages()
    private val videoListState: SnapshotStateList<String>
        get() = viewModel.getVideos()
    /**
     * Self-mode flag. Content's LaunchedEffect writes it. The title, the all-reporters link, the
     * question-type row and the reporter label all read it.
     */
    private val selfFlagStateHolder: MutableState<Boolean>
        get() = viewModel.getAnonymousState()

    /**
     * Receives the upload result. onCreate registers it and onSubmitClick passes it, so both
     * upload paths end here.
     */
    private val uploadCallback = object : UploadCallback {
        override fun onFailure(message: String?) {
            // The failure message is not shown here. The view model only gets the call to clear
            // the pending submission.
            viewModel.clearPendingSubmission()
        }

        override fun onSuccess(
            uploadedImageUrlList: List<String>,
            uploadedVideoUrlList: List<String>,
            uploadedAudioUrlList: List<String>
        ) {
            // Audio URLs are dropped, which matches the null audio list that onSubmitClick passes
            // to startUpload. The view model then sends the actual submission and reports back
            // through its state.
            viewModel.submitUploadedFiles(uploadedImageUrlList, uploadedVideoUrlList)
        }
    }

    override fun initIntentData() {
        // Runs as part of the base activity's setup and reads newsId, which must happen before the
        // lazy viewModel is first touched.
        newsId = intent.getStringExtra("newsId") ?: ""
    }

    override fun getTitleText(): String {
        // Self mode shows an empty title instead of the normal one.
        return if (selfFlagStateHolder.value) "" else "问记者"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A fresh start passes null here, and a recreated activity passes the bundle written by
        // onSaveInstanceState.
        viewModel.restoreState(savedInstanceState)

        // Only Success and Failure are acted on, and any other state value is ignored. Both
        // branches call cancelSubmission before reacting.
        viewModel.state.observe(this) {
            if (it == SubmitReporterViewModel.SubmissionState.Success) {
                viewModel.cancelSubmission()
                Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show()
                // After success, the user's question list opens and this activity finishes, so
                // Back does not return to the already-submitted form.
                startActivity<MineQuestionActivity>()
                finish()
            } else if (it == SubmitReporterViewModel.SubmissionState.Failure) {
                viewModel.cancelSubmission()
                Toast.makeText(this, "网络加载失败，请稍后重试", Toast.LENGTH_SHORT).show()
            }
        }

        // Registered on every onCreate, so a recreated activity registers its own new callback
        // object.
        MultiFileUploadWithPopupView.registerCallback(this, uploadCallback)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later reads of intent see the new extras. The existing view model is not
        // recreated, so updateTarget pushes the new newsId and reporterId into it.
        setIntent(intent)
        newsId = intent.getStringExtra("newsId") ?: ""
        viewModel.updateTarget(newsId, intent.getStringExtra("reporterId") ?: "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // View-model state is written into the bundle before super saves the rest, and
        // restoreState reads it back in onCreate.
        viewModel.saveState(outState)
        super.onSaveInstanceState(outState)
    }

    @Composable
    override fun ComposableContent() {
        // The action bar sits above the scrolling content inside the shared page wrapper.
        ReporterQuestionPage {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top
            ) {
                ActionBar()
                Content()
            }
        }
    }


    @Composable
    override fun ActionBar() {
        // The Box overlays three layers at 41dp height: the back-button row on the left, the
        // centred title, and the end-aligned all-reporters link.
        Box(
            modifier = Modifier
                .height(41.adaptDp)
                .padding(start = 13.adaptDp, end = 13.adaptDp)
        ) {
            Row(
                modifier = Modifier
                    .height(41.adaptDp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(id = R.mipmap.icon_back),
                    contentDescription = "back_btn",
                    modifier = Modifier
                        .height(23.adaptDp)
                        .width(23.adaptDp)
                        .align(Alignment.CenterVertically)
                        .clickable {
                            finish()
                        },
                    contentScale = ContentScale.Inside,
                    colorFilter = if (LocalDarkMode.current) {
                        ColorFilter.tint(colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon))
                    } else {
                        null
                    }
                )
            }

            VocText(
                text = getTitleText(),
                modifier = Modifier.align(Alignment.Center),
                color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.textPrimary else Color.Black,
                fontSize = 14.adaptSp,
                textAlign = TextAlign.Center
            )
            // The link is hidden in self mode.
            if (!selfFlagStateHolder.value) {
                VocText(
                    text = "全部记者",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .click {
                            // This entry passes type = 1 to the selection screen, while the empty
                            // reporter tile opens the same screen with no extra.
                            startActivity<SelectReporterActivity>("type" to 1)
                        },
                    color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.highlight else "#AE6119".color(),
                    fontSize = 12.adaptSp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }

    @Composable
    override fun Content() {
        // The padding differs by theme. Light mode pads the whole scrolling column. Dark mode pads
        // only the inner column, and ReporterOfQuestion pads its own editor, so the dark divider
        // band under the editor spans the full width.
        val scrollState = rememberScrollState()
        val bottomSheetState = rememberModalBottomSheetState()
        val isDark = LocalDarkMode.current
        Column(
            modifier = Modifier
                .fillMaxSize()
                .then(if (isDark) Modifier else Modifier.padding(horizontal = 13.adaptDp))
                .verticalScroll(scrollState)
        ) {
            ReporterOfQuestion()
            Column(
                modifier = if (isDark) Modifier.padding(horizontal = 13.adaptDp) else Modifier
            ) {
                PictureOfQuestion()
                VideoOfQuestion()

                // The question-type row is hidden in self mode.
                if (!selfFlagStateHolder.value) {
                    QuestionType(bottomSheetState)
                }
                ReporterList()
                // The enclosing ColumnScope is passed in so SubmitButton can centre itself
                // horizontally.
                SubmitButton(this)
            }
        }

        // The sheet sits outside the scrolling column, and BottomSheet only composes it while the
        // sheet state is visible.
        BottomSheet(bottomSheetState)

        // A selected reporter whose selfFlag is "1" switches the page into self mode
        val curReporterBean = viewModel.getSelectedReporter()
        // The effect is keyed on the reporter read during this composition, so it reruns whenever
        // the selection changes. A null selection or any selfFlag other than exactly "1" sets the
        // flag to false.
        LaunchedEffect(curReporterBean) {
            selfFlagStateHolder.value = "1" == viewModel.getSelectedReporter()?.selfFlag
        }
    }

    @Composable
    fun ReporterOfQuestion() {
        val isDarkMode = LocalDarkMode.current
        val currentColors = LocalXhnSemanticColors.current
        // Reading the state value here makes the editor recompose on every edit, and onValueChange
        // writes each change back to the view model.
        val content = questionTextState.value
        val textStyle = TextStyle(
            color = if (isDarkMode) currentColors.textPrimary else Color.Unspecified,
            fontSize = 13.adaptSp,
            fontFamily = XhnFontFamily,
            lineHeight = 15.adaptSp
        )
        // Dark mode adds horizontal padding here, because the outer column is unpadded in that
        // theme. The editor is at least 140dp tall.
        val modifier = (if (isDarkMode) Modifier.padding(horizontal = 13.adaptDp) else Modifier)
            .padding(top = 5.adaptDp)
            .fillMaxWidth()
            .heightIn(min = 140.adaptDp)
        val hintColor = if (isDarkMode) {
            colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
        } else {
            Color(0xFFA2A9C5)
        }
        val cursorColor = if (isDarkMode) currentColors.textPrimary else MaterialTheme.colorScheme.primary
        CustomEditText(
            value = content,
            onValueChange = {
                questionTextState.value = it
            },
            modifier = modifier,
            hint = "请详细描述您的问题",
            singleLine = false,
            textStyle = textStyle,
            cursorBrush = SolidColor(cursorColor),
            hintColor = hintColor,
            verticalAlignment = Alignment.Top,
            autoFocus = false
        )
        // The padding comes before the height and background, so the coloured band is only 4dp
        // tall, with 4dp of space above and 17dp below, which takes 25dp in total.
        Spacer(
            modifier = Modifier
                .padding(
                    top = 4.adaptDp,
                    bottom = 17.adaptDp
                )
                .fillMaxWidth()
                .height(4.adaptDp)
                .background(if (isDarkMode) currentColors.background else "#FFF6F6F6".color())
        )
    }

    @Composable
    fun PictureOfQuestion() {
        Text(
            text = "图片",
            modifier = Modifier.padding(bottom = 7.adaptDp),
            color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.textPrimary else "#131516".color(),
            fontSize = 13.adaptSp,
            lineHeight = 16.adaptSp
        )
        // With no images, only a single add button is shown. Once there is at least one, the grid
        // shows the images plus an add tile while under the limit.
        if (imageListState.isNotEmpty()) {
            previewImageGrid(
                dataList = imageListState
            )
        } else {
            AddPhotoVideoBtn(isVideo = false)
        }
    }

    @Composable
    @UnstableApi
    fun previewImageGrid(
        dataList: SnapshotStateList<String>,
        isVideo: Boolean = false,
    ) {
        // The video and image limits both come from the view model, and isVideo picks which one
        // applies to this grid.
        val addNumber = if (isVideo) viewModel.maxVideoCount else viewModel.maxImageCount

        // Example: with a limit of 9 and 4 files, the add tile is visible and count is 5. With 9
        // files there is no add tile and count is 9.
        val isAddVisible = dataList.size < addNumber
        val count = dataList.size + if (isAddVisible) 1 else 0

        // The height is rows times 100dp, where rows is (count + 2) / 3 in integer division. A
        // count of 5 gives 7 / 3 = 2 rows and 200dp, and a count of 9 gives 3 rows and 300dp,
        // fitting 95dp cells plus 5dp spacing.
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),//每行三列
            modifier = Modifier.height(((count + 2) / 3 * 100).adaptDp),
            verticalArrangement = Arrangement.spacedBy(5.adaptDp),//每个item垂直间距
            horizontalArrangement = Arrangement.spacedBy(5.adaptDp)//每个item水平间距
        ) {
            // Each local path, image or video alike, is shown as a cropped 95dp-tall thumbnail
            // loaded by VocAsyncImage.
            items(dataList) { fileName ->
                VocAsyncImage(
                    model = fileName,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(95.adaptDp)
                        .clip(RoundedCornerShape(3.adaptDp)),
                    contentScale = ContentScale.Crop
                )
            }

            // The add tile always takes the last cell, after all selected files.
            if (isAddVisible) {
                item {
                    AddPhotoVideoBtn(isVideo)
                }
            }
        }
    }

    /**
     * Compares with == against the selected reporter. With nothing selected the result is false,
     * because item is non-null.
     */
    private fun isSelf(item:ReporterListBean.ReporterListItem):Boolean{
        return  item == viewModel.getSelectedReporter()}

    @Composable
    fun VideoOfQuestion() {
        Text(
            text = "视频",
            modifier = Modifier.padding(top = 17.adaptDp, bottom = 7.adaptDp),
            color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.textPrimary else "#131516".color(),
            fontSize = 13.adaptSp,
            lineHeight = 16.adaptSp
        )
        // Uses the same grid as the images with the video limit, and falls back to a lone add
        // button when the list is empty.
        if (videoListState.isNotEmpty()) {
            previewImageGrid(
                dataList = videoListState,
                isVideo = true,
            )
        } else {
            AddPhotoVideoBtn(isVideo = true)
        }
    }

    @Composable
    fun QuestionType(sheetState: SheetState) {
        // The scope is needed because SheetState.show and hide are suspend functions that cannot
        // be called directly from a click handler.
        val coroutineScope = rememberCoroutineScope()

        //提问类型
        Row(
            modifier = Modifier
                .padding(vertical = 17.adaptDp)
                .fillMaxWidth()
                .click {
                    coroutineScope.launch {
                        sheetState.show()
                    }
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            VocText(
                text = "提问类型",
                modifier = Modifier.weight(1f),
                color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.textPrimary else "#FF131516".color(),
                fontSize = 13.adaptSp,
                lineHeight = 16.adaptSp
            )
            // Shows the chosen type's name, or nothing until a type is picked. The state object is
            // the one the bottom sheet writes.
            VocText(
                text = viewModel.getSelectedTypeState().value?.name ?: "",
                color = if (LocalDarkMode.current) {
                    colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
                } else {
                    "#FF131516".color()
                },
                fontSize = 13.adaptSp,
                lineHeight = 16.adaptSp
            )
            VocAsyncImage(
                model = R.mipmap.ic_reporter_arrow,
                modifier = Modifier
                    .padding(start = 4.adaptDp)
                    .width(6.adaptDp)
                    .height(10.adaptDp),
                colorFilter = if (LocalDarkMode.current) {
                    ColorFilter.tint(colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted))
                } else {
                    null
                }
            )
        }
    }

    @Composable
    fun BottomSheet(sheetState: SheetState) {
        val coroutineScope = rememberCoroutineScope()
        val isDarkMode = LocalDarkMode.current
        val currentColors = LocalXhnSemanticColors.current
        // The ModalBottomSheet is composed only while the state reports visible, so hiding it
        // removes it from composition.
        if (sheetState.isVisible) {
            ModalBottomSheet(
                onDismissRequest = {
                    coroutineScope.launch { sheetState.hide() }
                },
                sheetState = sheetState,
                containerColor = if (isDarkMode) currentColors.background else BottomSheetDefaults.ContainerColor,
                contentColor = if (isDarkMode) currentColors.textPrimary else MaterialTheme.colorScheme.onSurface,
                dragHandle = {
                    BottomSheetDefaults.DragHandle(
                        color = if (isDarkMode) currentColors.textPrimary else MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            ) {
                LazyColumn(
                    modifier = Modifier.padding(horizontal = 13.adaptDp)
                ) {
                    // A tap stores the type in the view model's selected-type state, which the
                    // QuestionType row reads, and then hides the sheet.
                    items(viewModel.getTypeList()) { questionType ->
                        VocText(
                            text = questionType.name ?: "",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 13.adaptDp)
                                .click {
                                    viewModel.getSelectedTypeState().value = questionType
                                    coroutineScope.launch { sheetState.hide() }
                                },
                            color = if (isDarkMode) currentColors.textPrimary else Color.Unspecified
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun ReporterList() {
        Text(
            text = if (selfFlagStateHolder.value) "@TA" else "@记者",
            modifier = Modifier.padding(top = 17.adaptDp, bottom = 7.adaptDp),
            color = if (LocalDarkMode.current) LocalXhnSemanticColors.current.textPrimary else "#131516".color(),
            fontSize = 13.adaptSp,
            lineHeight = 16.adaptSp
        )
        // With an empty reporter list, only the selection tile is shown.
        if (viewModel.reporterList.isNotEmpty()) {
            //TA列表
            LazyRow(
                horizontalArrangement = Arrangement.spacedBy(4.adaptDp)
            ) {
                // Items are built by index from the view model's list. A trailing selection tile
                // is added only when canSelectReporter is true.
                items(viewModel.reporterList.size) { index ->
                    TAReporter(viewModel.reporterList[index])
                }
                if (viewModel.canSelectReporter) {
                    item {
                        SelectReporterItemComposable()
                    }
                }
            }
        } else {
            SelectReporterItemComposable()
        }
    }

    @Composable
    fun TAReporter(item: ReporterListBean.ReporterListItem?) {
        val isDarkMode = LocalDarkMode.current
        val currentColors = LocalXhnSemanticColors.current
        if (item != null) {
            // Brush choice: dark selected fades from a warm tone to the item background, while
            // dark unselected is flat. Light selected fades from cream to white, while light
            // unselected uses the same grey twice, so it looks flat.
            val brush = if (isDarkMode) {
                Brush.verticalGradient(
                    listOf(
                        if (isSelf(item)) Color(0xFF3A3022) else currentColors.itemBackground,
                        currentColors.itemBackground
                    )
                )
            } else if (isSelf(item)) {
                Brush.verticalGradient(listOf("#FFFAECD3".color(), "#FFFFFFFF".color()))
            } else {
                Brush.verticalGradient(listOf("#FFF7F8F9".color(), "#FFF7F8F9".color()))
            }
            Box(
                modifier = Modifier
                    .width(88.adaptDp)
                    .height(114.adaptDp)
                    .clip(RoundedCornerShape(3.adaptDp))
                    .background(brush)
                    .border(
                        0.5.dp,
                        if (isDarkMode) {
                            // The border is gold when selected and grey otherwise, with separate
                            // values for dark and light mode.
                            Color(if (isSelf(item)) 0xFF7C6845 else 0xFF444444)
                        } else {
                            (if (isSelf(item)) "#ECBA74" else "#E0E3E6").color()
                        },
                        RoundedCornerShape(3.adaptDp)
                    )
                    .click {
                        // Tapping the card body opens the reporter's page only when the id is
                        // non-null, and a null id makes the tap do nothing.
                        val reporterId = item.id
                        if (reporterId != null) {
                            openReporterPage(reporterId)
                        }
                    }
            ) {
                // The circular avatar shows the default-head placeholder while loading and
                // crossfades in.
                vocAsyncImage(
                    model = item.avatar,
                    modifier = Modifier
                        .padding(top = 13.adaptDp)
                        .width(38.adaptDp)
                        .height(38.adaptDp)
                        .clip(CircleShape)
                        .border(1.dp, Color.White, CircleShape)
                        .align(Alignment.TopCenter),
                    contentScale = ContentScale.Crop,
                    placeholder = R.mipmap.pc_default_head,
                    crossfade = true
                )
                // The name and description sit at fixed top offsets of 60dp and 78dp. The
                // description is capped at two lines with an ellipsis.
                VocText(
                    text = item.name ?: "",
                    modifier = Modifier
                        .padding(top = 60.adaptDp)
                        .align(Alignment.TopCenter),
                    color = if (isDarkMode) currentColors.textPrimary else Color.Unspecified
                )
                VocText(
                    text = item.description ?: "",
                    modifier = Modifier
                        .padding(top = 78.adaptDp)
                        .align(Alignment.TopCenter),
                    color = if (isDarkMode) {
                        colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted)
                    } else {
                        "#FF92959A".color()
                    },
                    fontSize = 9.adaptSp,
                    textAlign = TextAlign.Center,
                    lineHeight = 12.adaptSp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                // Only this small corner icon selects the reporter, which is separate from the
                // card tap that opens the profile.
                VocAsyncImage(
                    model = if (isSelf(item)) {
                        R.mipmap.ic_select_on
                    } else if (isDarkMode) {
                        R.drawable.xhn_reporter_question_unselected
                    } else {
                        R.mipmap.ic_select_off
                    },
                    modifier = Modifier
                        .padding(5.adaptDp)
                        .width(13.adaptDp)
                        .height(13.adaptDp)
                        .clip(CircleShape)
                        .align(Alignment.TopEnd)
                        .click {
                            viewModel.selectReporter(item)
                        },
                    colorFilter = if (isDarkMode && !isSelf(item)) ColorFilter.tint(Color(0xFF847355)) else null
                )
            }
        }
    }

    @Composable
    fun SelectReporterItemComposable() {
        Box(
            modifier = Modifier
                .width(88.adaptDp)
                .height(114.adaptDp)
                .clip(RoundedCornerShape(3.adaptDp))
                .background(
                    if (LocalDarkMode.current) LocalXhnSemanticColors.current.itemBackground else "#F7F8F9".color()
                )
                .border(
                    0.5.dp,
                    if (LocalDarkMode.current) Color(0xFF444444) else "#E0E3E6".color(),
                    RoundedCornerShape(3.adaptDp)
                )
                .click {
                    startActivity<SelectReporterActivity>()
                }
        ) {
            VocAsyncImage(
                model = if (viewModel.reporterList.isNotEmpty()) R.mipmap.ic_re_select_reporter else R.mipmap.ic_select_reporter,
                modifier = Modifier
                    .width(51.adaptDp)
                    .height(45.adaptDp)
                    .align(Alignment.Center),
                colorFilter = if (LocalDarkMode.current) {
                    ColorFilter.tint(colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon))
                } else {
                    null
                }
            )
        }
    }

    @Composable
    fun AddPhotoVideoBtn(isVideo: Boolean) {

        // Dark mode draws the plus sign on a Canvas, while light mode uses a ready-made image.
        // Both trigger onAddFileClick with the same flag.
        if (LocalDarkMode.current) {
            val currentColors = LocalXhnSemanticColors.current
            val currentColr = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_icon)
            // Despite its name, this value is used as the stroke width of the plus lines,
            // converted to pixels inside the Canvas.
            val cornerRadius = 2.adaptDp
            Column(
                modifier = Modifier
                    .size(95.adaptDp)
                    .background(currentColors.itemBackground, RoundedCornerShape(3.adaptDp))
                    .border(0.5.dp, Color(0xFF444444), RoundedCornerShape(3.adaptDp))
                    .click {
                        onAddFileClick(isVideo)
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Two round-capped lines through the centre of the 28dp canvas, one vertical and
                // one horizontal, form the plus sign.
                Canvas(Modifier.size(28.adaptDp)) {
                    drawLine(
                        currentColr,
                        Offset(x = size.width / 2, y = 0f),
                        Offset(x = size.width / 2, y = size.height),
                        cornerRadius.toPx(),
                        cap = StrokeCap.Round
                    )
                    drawLine(
                        currentColr,
                        Offset(0f, y = size.height / 2),
                        Offset(x = size.width, y = size.height / 2),
                        cornerRadius.toPx(),
                        cap = StrokeCap.Round
                    )
                }
                Spacer(modifier = Modifier.height(9.adaptDp))
                VocText(
                    text = "添加",
                    color = colorResource(id = cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_muted),
                    fontSize = 12.adaptSp
                )
            }
        } else {
            VocAsyncImage(
                model = R.mipmap.ic_reporter_add,
                modifier = Modifier
                    .size(95.adaptDp)
                    .click {
                        onAddFileClick(isVideo)
                    }
            )
        }
    }

    @Composable
    fun SubmitButton(columnScope: ColumnScope) {
        // The label reflects the view model's submitting state. A tap while submitting still calls
        // onSubmitClick, which returns early.
        Text(
            text = if (viewModel.getSubmittingState().value) "提交中…" else "提交",
            modifier = with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
                .padding(top = 34.adaptDp, bottom = 41.adaptDp)
                .width(204.adaptDp)
                .height(32.adaptDp)
                .background(
                    Brush
                        .horizontalGradient(
                            colors = listOf("#E1B280".color(), "#C49057".color())
                        ),
                    RoundedCornerShape(3.adaptDp)
                )
                .click {
                    onSubmitClick()
                },
            color = Color.White,
            fontSize = 14.adaptSp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            lineHeight = 32.adaptSp
        )
    }

    /**
     * Picks images from the device once the file-pick permission flow confirms. The number of
     * slots left is computed when the picker is opened.
     */
    fun openImagePicker() {
        //剩余几张
        val surplus = viewModel.maxImageCount - imageListState.size
        DeclarationPermissionManager.requestPermission(
            "ReporterQuestionSubmitActivity_File_Pick",
            DeclarationPermissionManager.getFilePickPermissions(),
            object : DeclarationPermissionManager.PermissionClickCallBack() {
                override fun confirm() {
                    val builder = XhnFilePicker.Builder(this@ReporterQuestionSubmitActivity, XhnFileType.IMAGE)
                    builder.config.selectionMode = XhnSelectionMode.MULTIPLE
                    builder.config.maxCount = surplus
                    builder.start(object : XhnFilePickerCallback {
                        override fun onResult(paths: List<String>) {
                            // The selected paths are appended straight into the view model's list,
                            // which recomposes the grid. Earlier picks are kept.
                            imageListState.addAll(paths)
                        }
                    })
                }
            }, false)
    }

    fun openReporterPage(reporterId: String = "") {
        // Opening a reporter's page is delegated to the reporter service obtained through
        // SPIInstance.
        SPIInstance.reporterService.openReporterPage(reporterId)
    }

    fun openVideoPicker() {
        //剩余几张
        val surplus = viewModel.maxVideoCount - videoListState.size
        DeclarationPermissionManager.requestPermission(
                "ReporterQuestionSubmitActivity_File_Pick",
                DeclarationPermissionManager.getFilePickPermissions(),
                object : DeclarationPermissionManager.PermissionClickCallBack() {
                    override fun confirm() {
                        val builder = XhnFilePicker.Builder(this@ReporterQuestionSubmitActivity, XhnFileType.VIDEO)
                        builder.config.selectionMode = XhnSelectionMode.MULTIPLE
                        builder.config.maxCount = surplus
                        builder.start(object : XhnFilePickerCallback {
                            override fun onResult(paths: List<String>) {
                                videoListState.addAll(paths)
                            }
                        })
                }
            }, false)
    }

    /**
     * The limit is checked before any picker opens. For example, with a limit of 9 and 9 images
     * already chosen, a toast is shown instead of the picker.
     */
    fun onAddFileClick(isVideo: Boolean = false) {
        if (isVideo) {
            if (videoListState.size < viewModel.maxVideoCount) {
                openVideoPicker()
            } else {
                Toast.makeText(this, "已达到最大视频数量", Toast.LENGTH_SHORT).show()
            }
        } else {
            if (imageListState.size < viewModel.maxImageCount) {
                openImagePicker()
            } else {
                Toast.makeText(this, "已达到最大图片数量", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks run in order: an in-flight submit returns silently, then empty text and a missing
     * type each show a toast and stop. Text made only of spaces is not empty and passes.
     */
    fun onSubmitClick() {
        //判断是否在提交
        if (viewModel.getSubmittingState().value) {
            return
        }

        //判断是否填写问题
        if (questionTextState.value.isEmpty()) {
            Toast.makeText(this, "请填写问题内容", Toast.LENGTH_SHORT).show()
            return
        }

        //判断是否选择类型
        if (viewModel.getSelectedTypeState().value == null) {
            Toast.makeText(this, "请选择问题类型", Toast.LENGTH_SHORT).show()
            return
        }

        //开启提交，防止重复提交
        viewModel.prepareSubmission()

        // The current local image and video lists are uploaded with no audio and the fixed upload
        // tag. The outcome returns through uploadCallback, then through the view model's state,
        // which onCreate observes.
        MultiFileUploadWithPopupView.startUpload(
            this,
            imageListState, videoListState, null, "wenjizhe",
            uploadCallback
        )
    }
}
