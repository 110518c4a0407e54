package cn.com.elrotor.mobile.common.customview;

/**
 * The router of the newer program's list items: the same fields as mobile/base's BaseRouter, so
 * either kind goes to {@link cn.com.elrotor.mobile.common.services.IntentUtil}.
 */
public class BaseRouter extends cn.com.elrotor.mobile.base.router.BaseRouter {
}
