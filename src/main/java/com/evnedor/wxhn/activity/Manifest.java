/*
 * Holds the app's custom permission names as string constants in a nested class, so code can refer
 * to them without repeating the literals.
 */
package com.evnedor.wxhn.activity;

public final class Manifest {
  public static final class permission {
    /**
     * 接收小米推送消息的权限
     */
    public static final String MIPUSH_RECEIVE_PERMISSION = "com.evnedor.wxhn.activity.permission.MIPUSH_RECEIVE";
    public static final String PUSH_MESSAGE_PERMISSION = "com.evnedor.wxhn.activity.push.permission.MESSAGE";
    public static final String C2D_MESSAGE_PERMISSION = "com.evnedor.wxhn.activity.permission.C2D_MESSAGE";
  }
}
