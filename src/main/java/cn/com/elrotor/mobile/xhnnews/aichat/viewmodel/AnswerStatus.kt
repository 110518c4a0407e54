package cn.com.elrotor.mobile.xhnnews.aichat.viewmodel

/** Where an AI answer stands: not asked yet, thinking, streaming the answer, done or failed. */
enum class AnswerStatus {
    INIT,
    THINKING,
    ANSWERING,
    COMPLETED,
    FAILED
}
