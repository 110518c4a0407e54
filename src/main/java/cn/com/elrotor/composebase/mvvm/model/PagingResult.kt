package cn.com.elrotor.composebase.mvvm.model

/** Which page a model's result is: empty or not, the first page or a later one, more to come. */
class PagingResult(
    @JvmField var isEmpty: Boolean,
    @JvmField var isFirstPage: Boolean,
    @JvmField var hasNextPage: Boolean
) {
    /** The page is the last one: no page follows it. */
    val isLastPage: Boolean get() = !hasNextPage
}
