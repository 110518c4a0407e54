package cn.com.elrotor.splash.mainpage.xhnnavigationitem

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.Lifecycle
import cn.com.elrotor.mobile.common.services.SPIInstance

// Content of the video tab, supplied by the video service
val renderItem: @Composable (MutableState<Boolean>, State<Lifecycle.Event>) -> Unit =
  { isSelected, splashActivityLifecycle ->
    SPIInstance.videoService.VideoTabContent(isSelected, splashActivityLifecycle)
  }
