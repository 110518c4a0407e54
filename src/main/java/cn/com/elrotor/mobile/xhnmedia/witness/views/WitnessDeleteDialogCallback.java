package cn.com.elrotor.mobile.xhnmedia.witness.views;

/** What the delete button of {@link WitnessDeleteDialog} does. */
public interface WitnessDeleteDialogCallback {
    void onClick();
}
