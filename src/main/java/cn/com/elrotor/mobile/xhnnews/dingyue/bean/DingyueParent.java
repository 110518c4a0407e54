package cn.com.elrotor.mobile.xhnnews.dingyue.bean;

/**
 * One entry of the channel editor's left-hand list: "我的频道" or a channel group title.
 * selectedFlag is 1 when the group holds a channel that is new since the editor was last opened.
 */
public class DingyueParent {
    public String title;
    public int selectedFlag;

    public int getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(int selectedFlag) {
        this.selectedFlag = selectedFlag;
    }
}
