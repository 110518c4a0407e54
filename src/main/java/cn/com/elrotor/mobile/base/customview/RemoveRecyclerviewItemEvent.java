package cn.com.elrotor.mobile.base.customview;

/** Posted on the old bus to take an item out of the lists that show it. */
public class RemoveRecyclerviewItemEvent {
    public final BaseViewModel baseViewModel;

    public RemoveRecyclerviewItemEvent(BaseViewModel baseViewModel) {
        this.baseViewModel = baseViewModel;
    }
}
