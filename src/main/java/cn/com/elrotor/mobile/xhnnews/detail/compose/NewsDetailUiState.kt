/*
 * Holds one immutable snapshot of a news detail screen: load and error status, the article record,
 * raw JSON payloads, comment lists with paging flags, and like, favorite, vote, speech and follow
 * state.
 */
package cn.com.elrotor.mobile.xhnnews.detail.compose

import cn.com.elrotor.mobile.common.beans.SuggestedData
import cn.com.elrotor.mobile.common.db.tables.News_detail
import com.evnedor.wxhn.newslist.home.views.vote.VoteComposableModel

/**
 * Defaults give the state before loading finishes: isLoading is true, there is no article or
 * error, lists are empty and counts are zero, while hasMoreComments and canComment start true.
 * Every field is val, so changes need copy().
 */
data class NewsDetailUiState(
    val isLoading: Boolean = true,
    val error: String? = null,
    val news: News_detail? = null,
    val relatedJson: String? = null,
    val pushListJson: String? = null,
    val reporterJson: String? = null,
    val articleFollowUpSuggestions: List<SuggestedData> = emptyList(),
    val hotComments: List<CommentItemState> = emptyList(),
    val comments: List<CommentItemState> = emptyList(),
    val commentCount: Int = 0,
    val canComment: Boolean = true,
    val isLoadingMoreComments: Boolean = false,
    val hasMoreComments: Boolean = true,
    val isFavorite: Boolean = false,
    val isLiked: Boolean = false,
    val likeCount: Int = 0,
    val isVideoNews: Boolean = false,
    val isVoteNews: Boolean = false,
    val voteModel: VoteComposableModel? = null,
    val canAskReporter: Boolean = false,
    val isTtsPlaying: Boolean = false,
    val isMediaFollowed: Boolean = false
)
