package cn.com.elrotor.mobile.common.basicdata.usergrow.todaysign

/** Whether the signed-in user has signed in today was read again ([TodaySign]). */
class TodaySignUpdateEvent
