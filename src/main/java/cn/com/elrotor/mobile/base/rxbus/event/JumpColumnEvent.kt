package cn.com.elrotor.mobile.base.rxbus.event

/**
 * 栏目订阅页面，点击订阅按钮跳转栏目分类页面
 * 点击订阅直播 -> 跳转栏目分类且选中直播
 */
class JumpColumnEvent {
    /**
     * classid of the column category to select after the jump; defaults to 0.
     */
    var classId = 0
}
