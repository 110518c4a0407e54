package cn.com.elrotor.mobile.xhnnews.smartcard.event

/**
 * Posted on the RxBus when the user has submitted the smart card choices; the home page then
 * returns to the news tab.
 */
class SmartCardSubmitEvent
