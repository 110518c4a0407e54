/*
 * Stops the pager from taking horizontal drags while the shared fragment bitmap, mapped through
 * the shared fragment matrix, runs past both screen edges; in every other case the normal
 * interception applies.
 */
package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {
	
	public MyViewPager(Context context) {
		super(context);
	}
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ImageDetailFragment.bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.set(ImageDetailFragment.matrix);
			RectF rect = new RectF(0, 0, ImageDetailFragment.bitmap.getWidth(),ImageDetailFragment.bitmap.getHeight());
			matrix.mapRect(rect);
			// 图片放大后超出屏幕左右两侧时不拦截，交给图片自身处理拖动
			if (rect.left >= 0 || rect.right <= ImageDetailActivity.screenWidth) {
				return super.onInterceptTouchEvent(ev);
			} else {
				return false;
			}
		} else {
			return super.onInterceptTouchEvent(ev);
		}
	}
}
