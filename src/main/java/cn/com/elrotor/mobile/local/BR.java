package cn.com.elrotor.mobile.local;

/**
 * Binding variable ids of this module's data-binding layouts.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
