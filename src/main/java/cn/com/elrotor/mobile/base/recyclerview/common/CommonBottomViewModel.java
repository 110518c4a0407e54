/*
 * Plain data holder for a news item's bottom row; read and comment counts are kept as strings.
 */
package cn.com.elrotor.mobile.base.recyclerview.common;

public class CommonBottomViewModel {

    //文章类型，用于判断是否为文章，视频，投票等，用来显示对应的类型文案
    public String className;

    public String readNumber;

    public long publishTime;

    public String commentNumber;
    //底部的本地中间的标签内容
    public String tag;
}
