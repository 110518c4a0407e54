package cn.com.elrotor.mobile.xhnnews;

/**
 * Binding variable ids of this module's layouts; _all is the id of "every field" that bindings
 * compare a change against.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int personalPageData = 2;
}
