package cn.com.elrotor.mobile.hnrb.unit;

import java.io.Serializable;

/** One e-paper article as the lists show it. */
public class NewsItemInfo implements Serializable {
    public String ID = "";
    public String title = "";
    public String Url = "";
    public String pic = "";
    public String ypic = "";
    public String Hits = "";
    public String reply = "";
    public String PublishTime = "";
    public String date = "";
    public String IsAtlas = "";
    public int IsPic;
    public int IsTitle;
    public int zt;
}
