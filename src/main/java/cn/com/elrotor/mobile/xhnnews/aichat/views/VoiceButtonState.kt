package cn.com.elrotor.mobile.xhnnews.aichat.views

/** The hold-to-speak button: released, or held while the voice is being recorded. */
enum class VoiceButtonState {
    Idle,
    Pressing
}
