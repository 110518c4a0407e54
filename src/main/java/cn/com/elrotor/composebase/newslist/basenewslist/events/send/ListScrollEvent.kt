package cn.com.elrotor.composebase.newslist.basenewslist.events.send

/** Posted when a list or web page starts scrolling (e.g. to hide floating players and tips). */
class ListScrollEvent
