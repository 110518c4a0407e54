/*
 * Maps a Complaint record onto a list-item view model. A complaint whose type begins with "huati"
 * (any case) becomes a HuatiViewModel with only a discussion-count text and a keyword-highlighted
 * title. Every other complaint becomes a ComplaintViewModel filled with highlighted title and
 * introduction, tags, status, address, images, video and reply details. The conversion edits the
 * passed complaint's reply text in place before reading it.
 */
package cn.com.elrotor.mobile.xiangwen.utils

import android.text.TextUtils

import cn.com.elrotor.mobile.common.beans.Complaint
import cn.com.elrotor.mobile.common.customview.BaseViewModel
import cn.com.elrotor.mobile.common.services.search.SearchKeywordUtil
import cn.com.elrotor.mobile.common.utils.TagUtil
import cn.com.elrotor.mobile.xiangwen.common.complaintview.ComplaintViewModel
import cn.com.elrotor.mobile.xiangwen.common.huatiview.HuatiViewModel

/**
 *
 * @Description: 工作中的常用View model 转换工具
 */
object CommonViewModelConvertUtils {
    /**
     * 投诉转换为ComplaintViewModel，话题类型转换为HuatiViewModel
     * @param complaint 原始数据
     * @param isShowDividingLine 是否显示底部分割线
     */
   fun toComplaintViewModel(complaint : Complaint?, vararg isShowDividingLine : Boolean):BaseViewModel{
       // A null complaint skips this branch and reaches the complaint!! below, which throws
       // NullPointerException, so callers must pass a value.
       if (complaint!= null && complaint?.type?.startsWith("huati",ignoreCase = true) == true) {
           var huatiViewModel = HuatiViewModel().apply {
                   discussionText = "${complaint.complaintNumber}讨论"
                   title = SearchKeywordUtil.convert(
                           complaint.keyword,
                           complaint.title
                   )
           }
           return huatiViewModel
       }
       // Strips the " 回复了该提问" text from the caller's own Complaint object, so replyContent and
       // hasReply below see the shortened reply.
       if (complaint?.reply?.content?.contains(" 回复了该提问") == true) {
           complaint.reply?.content =
               complaint.reply?.content?.replace(" 回复了该提问", "")
       }
       var complaintViewModel = ComplaintViewModel().apply {
           TagUtil.bindTags(
               this,
               null,
               null,
               null,
               9,
               complaint!!.title,
               complaint.keyword
           )
           title.append(
               SearchKeywordUtil.convert(
                   complaint.keyword,
                   complaint.title
               )
           )
           status = complaint.status

           type = complaint.type

           introduction.append(
               SearchKeywordUtil.convert(
                   complaint.keyword,
                   complaint.introduction
               )
           )

           val introductionAndFirstTag = TagUtil.buildAnnotatedTitle(
               complaint.introduction.toString(),
               null,
               complaint.keyword,
               10
           )

           introductionSpan = introductionAndFirstTag
           createTime = complaint.createTime
           address = complaint.address
           complaint.reply?.let {
               replyContent = it.content
               replyTagTitle = it.tag.title
               replyTagTextColor = it.tag.textColor
               replyTagBgColors.add(it.tag.bgColor)
           }
           // Only the first three images are kept: a list of two fills image1 and image2 and
           // leaves image3 at its default.
           if (complaint.images != null) {
               if (complaint.images!!.size > 0) {
                   image1 = complaint.images!![0]
               }
               if (complaint.images!!.size > 1) {
                   image2 = complaint.images!![1]
               }
               if (complaint.images!!.size > 2) {
                   image3 = complaint.images!![2]
               }
           }
           if (!TextUtils.isEmpty(complaint.video)) {
               video = complaint.video
           }
           // Must follow the reply block above, since replyContent is only set there; no reply or
           // empty content gives false.
           hasReply = !TextUtils.isEmpty(replyContent)
           complaint.reply?.tag?.run {
               val tagSpan =
                   TagUtil.buildTagSpan(
                       title,
                       "",
                       textColor,
                       listOfNotNull(bgColor).toMutableList(),
                       complaint.keyword
                   )
               replyTagSpan = tagSpan
           }
           complaint.reply?.run {
               replyTime = complaint.reply?.time
           }
           // Runs after replyTagSpan is replaced, so the space lands on the new tag span; a reply
           // without a tag appends it to the view model's starting span.
           complaint.reply?.apply {
               replyTagSpan.append(" ")
           }

           id = complaint.id
           url = complaint.url
           // Only the first vararg value counts; calling with none keeps the view model's default.
           if (isShowDividingLine.isNotEmpty()) {
               showDividingLine = isShowDividingLine[0]
           }
       }
       return complaintViewModel
   }

}
