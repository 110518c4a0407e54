package cn.com.elrotor.mobile.xhnmedia.witness.submit.bean;

/** A content tag the submitted video can carry. */
public class WitnessContentTag {
    public String tagId;
    public String tagName;
}
