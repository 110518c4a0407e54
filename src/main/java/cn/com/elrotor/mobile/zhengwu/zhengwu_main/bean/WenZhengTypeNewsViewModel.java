package cn.com.elrotor.mobile.zhengwu.zhengwu_main.bean;

/** Holds the type-news answer for the page that shows it. */
public class WenZhengTypeNewsViewModel {
    public WenZhengTypeNewsPackage wenZhengTypeNewsPackage;

    public WenZhengTypeNewsViewModel(WenZhengTypeNewsPackage wenZhengTypeNewsPackage) {
        this.wenZhengTypeNewsPackage = wenZhengTypeNewsPackage;
    }
}
