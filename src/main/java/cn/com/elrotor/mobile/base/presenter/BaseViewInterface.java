package cn.com.elrotor.mobile.base.presenter;

/** The view side of an MVP page; each page's contract adds what its presenter shows. */
public interface BaseViewInterface {
}
