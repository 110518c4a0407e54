/*
 * Assigns binding variable ids: 0 for _all, 1 for viewModel, 2 for extra.
 */
package cn.com.elrotor.mobile.topic;

public class BR {
  public static final int _all;

  public static final int viewModel = 1;

  public static final int extra;

  static {
    _all = 0;
    extra = 2;
  }
}
