package cn.com.elrotor.mobile.base.util;

/** The older name of the app's view and image helpers: {@link cn.com.elrotor.mobile.common.utils.CommonTools}. */
public class CommonTools extends cn.com.elrotor.mobile.common.utils.CommonTools {
}
