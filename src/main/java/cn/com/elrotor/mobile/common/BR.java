package cn.com.elrotor.mobile.common;

/**
 * Binding variable ids of this module's layouts; _all is the id of "every field" that bindings
 * compare a change against.
 */
public class BR {
  public static final int _all = 0;
}
