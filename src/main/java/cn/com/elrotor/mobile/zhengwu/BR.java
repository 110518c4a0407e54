package cn.com.elrotor.mobile.zhengwu;

/**
 * Binding variable ids; InnerBrLookup in DataBinderMapperImpl maps them back to their names.
 */
public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;

  public static final int commonBottomViewModel = 2;
}
