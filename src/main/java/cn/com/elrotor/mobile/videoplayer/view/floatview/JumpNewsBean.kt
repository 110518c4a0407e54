package cn.com.elrotor.mobile.videoplayer.view.floatview

import java.io.Serializable

/** The article a floating video window leads back to (its news id and channel id). */
class JumpNewsBean(val newsId: String?, val classId: String?) : Serializable
