package cn.com.elrotor.composebase.mvvm.composablemodel

/** Whether the list an item is in is scrolling (items then hold back work such as autoplay). */
enum class ListScrollStatus {
    SCROLLING,
    STOPPED
}
