package cn.com.elrotor.composebase.rxbus

/** Where a [Subscribe] method receives its events. */
enum class ThreadMode {
    /** On the thread that posted the event. */
    POSTING,

    /** On the main thread. */
    MAIN,

    /** On an I/O worker thread. */
    BACKGROUND
}
