/*
 * Binding for VideoCustomizedFragment: the constructor assigns the fragment's content layout,
 * recycler view and refresh layout fields from the root view by resource id, and unbind nulls
 * them. unbind may run only once per binding.
 */
package cn.com.elrotor.mobile.xhnmedia.special;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.elrotor.mobile.xhnmedia.R;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoCustomizedFragment_ViewBinding implements Unbinder {
  private VideoCustomizedFragment target;

  @UiThread
  public VideoCustomizedFragment_ViewBinding(VideoCustomizedFragment target, View source) {
    // The target is kept so that unbind can clear the same fragment's fields later.
    this.target = target;

    target.contentLayout = Utils.c(source, R.id.ll_video_content, "field 'contentLayout'", LinearLayout.class);
    target.mRecyclerView = Utils.c(source, R.id.customized_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.c(source, R.id.customized_smartLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCustomizedFragment target = this.target;
    // A second unbind fails here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references once the fragment's view is gone.
    target.contentLayout = null;
    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
