/*
 * Builds a CommentListViewModel from the stored bundle whatever class is requested, so the
 * unchecked cast only holds for CommentListViewModel or its supertypes.
 */
package cn.com.elrotor.mobile.xhnnews.detail

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import cn.com.elrotor.mobile.common.commonview.comment.list.CommentListViewModel

class CommentListViewModelFactory(private val bundle: Bundle) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) : T  = CommentListViewModel(bundle) as T
}
