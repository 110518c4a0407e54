package cn.com.elrotor.mobile.xhnnews.detail.aidialog.bean;

/** One event of the AI summary stream: the next piece of the answer and the note under it. */
public class AISummaryViewModel {
    public String answer;
    public String note;
}
