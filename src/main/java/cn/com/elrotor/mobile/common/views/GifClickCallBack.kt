package cn.com.elrotor.mobile.common.views

/** An animated emoji was picked in the emoji panel: its small picture and the animation. */
interface GifClickCallBack {
    fun onGifSelected(pic: String, gif: String)
}
