package cn.com.elrotor.composebase.mvvm.composablemodel

/** What a list page shows: loading, its content, an empty page, or a load error. */
enum class ViewStatus {
    LOADING,
    SHOW_CONTENT,
    EMPTY,
    NO_MORE_DATA,
    REFRESH_ERROR,
    LOAD_MORE_FAILED
}
