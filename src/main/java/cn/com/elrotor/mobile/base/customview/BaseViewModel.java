/*
 * Serializable base model for item views, carrying the router used by jump and an isShouCang flag
 * that starts false.
 */
package cn.com.elrotor.mobile.base.customview;

import cn.com.elrotor.mobile.base.router.BaseRouter;

import java.io.Serializable;

import lombok.Data;

@Data
public class BaseViewModel implements Serializable {
    public BaseRouter router;
    public boolean isShouCang = false;
}
