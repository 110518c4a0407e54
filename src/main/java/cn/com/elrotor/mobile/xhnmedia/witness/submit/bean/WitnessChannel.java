package cn.com.elrotor.mobile.xhnmedia.witness.submit.bean;

/** A channel the submitted video can go to. */
public class WitnessChannel {
    public String classID;
    public String classCN;
}
