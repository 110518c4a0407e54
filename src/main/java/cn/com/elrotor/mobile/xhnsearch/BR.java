package cn.com.elrotor.mobile.xhnsearch;

/**
 * Binding variable ids; InnerBrLookup in DataBinderMapperImpl maps them back to their names.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
