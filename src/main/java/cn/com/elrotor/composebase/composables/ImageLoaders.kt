package cn.com.elrotor.composebase.composables

import cn.com.elrotor.composebase.ComposeBaseApplication
import coil.Coil
import coil.ImageLoader

/** The app's one image loader (memory and disk caches shared by every image). */
fun getImageLoader(): ImageLoader = Coil.imageLoader(ComposeBaseApplication.appContext)
