package cn.com.elrotor.mobile.xhnmedia

import cn.com.elrotor.mobile.common.services.IHistoryService
import com.google.auto.service.AutoService

/** Keeps the reading history: each opened news item's list JSON under its id. */
@AutoService(IHistoryService::class)
class HistoryService : IHistoryService {
    override fun addHistory(id: String?, newsListString: String?) {
        VideoWatchHistory.addRead(id, newsListString)
    }
}
