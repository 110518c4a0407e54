package cn.com.elrotor.mobile.common.api.zimeitihao

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 资讯详情接口
 */
@JsonClass(generateAdapter = true)
data class NewsDetailBeanForRmtData (

    /**
     * 作者
     */
    @Json(name = "author")
    val author: String?,
    /**
     * 是否可评论（1：是，0："否"）
     */
    @Json(name = "can_comment")
    val canComment: Int?,
    /**
     * 是否可点赞（1：是，0："否"）
     */
    @Json(name = "can_support")
    val canSupport: Int?,
    /**
     * 稿件分类id
     */
    @Json(name = "class_id")
    val classId: String?,
    /**
     * 栏目名称
     */
    @Json(name = "class_name")
    val className: String?,
    /**
     * 评论数
     */
    @Json(name = "comment_number")
    val commentNumber: Int?,
    /**
     * 稿件正文base64
     */
    @Json(name = "content_base64")
    val contentBase64: String?,
    /**
     * 稿件纯文base64
     */
    @Json(name = "text_content_base64")
    val textContentBase64: String?,
    /**
     * 正文插图数据列表
     */
    @Json(name = "content_images")
    val contentImages: List<Any>?,
    /**
     * 简介
     */
    @Json(name = "description")
    val description: String?,
    /**
     * 责任编辑
     */
    @Json(name = "editor")
    val editor: String?,
    /**
     * 稿件附件数据列表
     */
    @Json(name = "file")
    val file: List<Any>?,
    /**
     * 稿件正文
     */
    @Json(name = "h5_content")
    val h5Content: String?,
    /**
     * 详情模板
     */
    @Json(name = "css_type")
    val cssType: Int?,
    /**
     * 是否收藏
     */
    @Json(name = "is_collect")
    val isCollect: Int?,
    /**
     * 稿件类型 0: 普通稿件 1：子菜单稿件 2：频道稿件
     */
    @Json(name = "news_type")
    val newsType: Int?,
    /**
     * 是否原创 0 转载，1 原创
     */
    @Json(name = "originality")
    val originality: String?,
    /**
     * 稿件封面图
     */
    @Json(name = "picture_url")
    val pictureUrl: String?,
    /**
     * 稿件最终发布时间
     */
    @Json(name = "publish_time")
    val publishTime: Long?,
    /**
     * 浏览量
     */
    @Json(name = "pv")
    val pv: String?,
    /**
     * 分享描述
     */
    @Json(name = "share_desc")
    val shareDesc: String?,
    /**
     * 分享图片
     */
    @Json(name = "share_img")
    val shareImg: String?,
    /**
     * 稿件来源
     */
    @Json(name = "source")
    val source: String?,
    /**
     * 专题名称
     */
    @Json(name = "special_topic_name")
    val specialTopicName: String?,
    /**
     * 点赞
     */
    @Json(name = "support_number")
    val supportNumber: Int?,
    /**
     * 稿件id
     */
    @Json(name = "tid")
    val tid: String?,
    /**
     * 文章标题
     */
    @Json(name = "title")
    val title: String?,
    /**
     * 稿件链接
     */
    @Json(name = "url")
    val url: String?,
    /**
     * 稿件版本号
     */
    @Json(name = "version")
    val version: String?,
    /**
     * 微信分享正文
     */
    @Json(name = "wx_content_base64")
    val wxContentBase64: String?,
    /**
     * 点赞icon
     */
    @Json(name = "icon_like")
    val iconLike: String?,
    /**
     * 取消点赞icon
     */
    @Json(name = "icon_liked")
    val iconLiked: String?,
    /**
     * 精选话题列表
     */
    @Json(name = "huati")
    val huati: List<Any>?,
    /**
     * 广告数据
     */
    @Json(name = "ad")
    val adList: List<Ad>?,
    /**
     * 页底文章正文上方的主编摘文字，可为空
     */
    @Json(name = "editor_text")
    val editorText: String?,
    /**
     * 图集内容
     */
    @Json(name = "tuji")
    val tuji: List<TujiForRmt>?,
    /**
     * 稿件的阅读量
     */
    @Json(name = "read_number")
    val readNumber: Int?,
    /**
     * 阅读量数字处理
     */
    @Json(name = "read_string")
    val readString: String?,
    /**
     * 是否句首 0：否 1：是
     */
    @Json(name = "is_goushou")
    val isGoushou: Int?,
    /**
     * 频道id
     */
    @Json(name = "channel_id")
    val channelId: String?,
    /**
     * 频道type
     */
    @Json(name = "channel_type")
    val channelType: String?,
    /**
     * 频道名称
     */
    @Json(name = "channel_name")
    val channelName: String?,
    /**
     * 音频列表
     */
    @Json(name = "content_audio")
    val contentAudio: List<Any>?,
    /**
     * 视频列表
     */
    @Json(name = "content_video")
    val contentVideo: List<Any>?,
    @Json(name = "video")
    val video: NewsDetailVideo?,
    /**
     * 是否存在媒体号
     */
    @Json(name = "is_media")
    val isMedia: Int?,
    @Json(name = "media")
    val media: Media?,
    /**
     * 是否存在话题盒子
     */
    @Json(name = "is_topic")
    val isTopic: Int?,
    /**
     * 话题盒子模块数据
     */
    @Json(name = "topic")
    val topic: NewsDetailTopic?,
    /**
     * 是否存在专题盒子模块
     */
    @Json(name = "is_theme")
    val isTheme: Int?,
    /**
     * 专题盒子模块数据
     */
    @Json(name = "theme")
    val theme: Theme?,
    /**
     * 图集信息
     */
    @Json(name = "tuji_info")
    val tujiInfo: String?,
    /**
     * 投票
     */
    @Json(name = "vote")
    val vote: Vote?,
    /**
     * 是否展示AI摘要组件 0：不展示 1：显示AI摘要
     */
    @Json(name = "ai_summary")
    val aiSummary: Int?,
    /**
     * 免责说明
     */
    @Json(name = "ai_summary_notice")
    val aiSummaryNotice: String?,
    /**
     * 是否展示营销问句 0：不展示 1：展示
     */
    @Json(name = "ai_question")
    val aiQuestion: Int?,
    @Json(name = "related_title")
    val relatedTitle: String?,
    @Json(name = "can_ask")
    val canAsk: String?,
    @Json(name = "entrance")
    val detailEntrance: DetailEntrance?
)
