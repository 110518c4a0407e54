package cn.com.elrotor.mobile.video;

/**
 * Binding variable ids of the video module, in the form the data-binding compiler generates them
 * (only _all is referenced).
 */
public class BR {
  public static final int _all = 0;
}
