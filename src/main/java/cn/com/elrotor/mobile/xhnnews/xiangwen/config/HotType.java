/*
 * Enumerates two hot-content kinds, TYPE_JZXD and TYPE_MZJB, with no extra data.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.config;

public enum  HotType {
    TYPE_JZXD,
    TYPE_MZJB
}
