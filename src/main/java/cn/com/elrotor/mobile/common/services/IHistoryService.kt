package cn.com.elrotor.mobile.common.services

/** Reading history of news items (the item's list JSON kept under its id). */
interface IHistoryService {
    fun addHistory(id: String?, newsListString: String?)
    fun addReadHistory(id: String?, newsListString: String?) { addHistory(id, newsListString) }
    fun saveHistory(id: String?, newsListString: String?) { addHistory(id, newsListString) }
}
