package cn.com.elrotor.composebase.newslist.basenewslist.events.receive

/** Posted when the News button of the bottom bar is tapped again: the news list refreshes. */
class MainActivityBottomItemNewsButtonRefreshEvent
