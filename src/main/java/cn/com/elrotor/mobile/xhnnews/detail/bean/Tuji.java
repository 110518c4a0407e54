package cn.com.elrotor.mobile.xhnnews.detail.bean;

/** One picture of a photo gallery article (its "tuji" list): the image and its caption. */
public class Tuji {
    public String ImageUrl = "";
    public String Content = "";
}
