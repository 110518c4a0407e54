package cn.com.elrotor.loginutil.bean;

/**
 * One entry of a My tab grid: its name, icon URL, subtitle and the URL it opens.
 */
public class SectionItemData {
    public String name;
    public String image;
    public String subtitle;
    public String url;
}
