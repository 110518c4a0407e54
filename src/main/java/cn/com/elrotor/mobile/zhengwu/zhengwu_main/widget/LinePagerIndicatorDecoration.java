/*
 * Draws a line-segment page indicator along the bottom of a horizontally scrolling RecyclerView
 * and reserves space for it below each item. On every draw it centres one segment per adapter item
 * and draws them all in the dim colour. It then takes the first visible item and how far it has
 * slid off to the left, and draws a bright segment that moves from that item's slot into the next
 * one. The layout manager must be a LinearLayoutManager, and sizes are in dp scaled by the system
 * density.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

public class LinePagerIndicatorDecoration extends RecyclerView.ItemDecoration {
	/**
	 * Uses the system display density, not the RecyclerView's context. For example, density 2
	 * makes segments 32 px wide with 8 px gaps.
	 */
	private static final float density = Resources.getSystem().getDisplayMetrics().density;
	
	private final int bottomOffset = (int) (density * 16f);
	private final float strokeWidth = density * 2;
	private final float dotWidth = density * 16;
	private final float dotSpacing = density * 4;
	private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final Paint paint = new Paint();
	
	/**
	 * ARGB values: the unselected colour has the same RGB with lower alpha.
	 */
	private int selectedColor = 0xFFFFFFFF;		//选择的颜色
	private int unselectedColor = 0x66FFFFFF;	//未选择的颜色
	
	public LinePagerIndicatorDecoration() {
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		paint.setAntiAlias(true);
	}
	
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		super.getItemOffsets(outRect, view, parent, state);
		
		// Every item gets this bottom inset, which leaves the strip where the indicator is drawn.
		outRect.bottom = bottomOffset;
	}
	
	@Override
	public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
		super.onDrawOver(canvas, parent, state);

		// The adapter must be set before the first draw.
		int itemCount = parent.getAdapter().getItemCount();
		
		//中心化游标
		float totalLength = dotWidth * itemCount;//将整个指示器的宽度进行计算
		float paddingBetweenItems = Math.max(0, itemCount - 1) * dotSpacing;//图标之间间距之和
		float indicatorLength = totalLength + paddingBetweenItems;//整个游标的宽度，包括图标和点之间的间距。
		float indicatorTotalWidth = parent.getWidth() - indicatorLength;//这个是为了后续计算进行定位用的。
		
		// Example at density 2 with 3 items and width 1080: the segments take 96 + 16 = 112 px, so
		// drawing starts at (1080 - 112) / 2 = 484.
		float indicatorStartX = indicatorTotalWidth / 2f;//屏幕上的游标起始点的定位点。
		
		//在底部画点
		float indicatorPosY = parent.getHeight() - bottomOffset / 2f;
		
		drawUnselectedDots(canvas, indicatorStartX, indicatorPosY, itemCount);
		
		LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
		int activePosition = layoutManager.findFirstVisibleItemPosition();//找到顶部第一个被看到的项目位置
		// With no visible item only the dim segments are drawn.
		if(activePosition == RecyclerView.NO_POSITION){
			return;
		}
		
		View activeChild = layoutManager.findViewByPosition(activePosition);
		int left = activeChild.getLeft();
		int width = activeChild.getWidth();

		//当前项已滑出的比例
		float progress = interpolator.getInterpolation(left * -1 / (float) width);
		
		//绘制选定的点
		drawSelectedDots(canvas, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
	}
	
	private void drawUnselectedDots(Canvas canvas, float indicatorStartX, float indicatorPosY, int itemCount) {
		//绘制未选中的指示线
		paint.setColor(unselectedColor);
		
		float itemWidth = dotWidth + dotSpacing;
		
		float start = indicatorStartX;
		for (int i = 0; i < itemCount; i++) {
			canvas.drawLine(start, indicatorPosY, start + dotWidth, indicatorPosY, paint);
			start += itemWidth;
		}
	}
	
	private void drawSelectedDots(Canvas canvas, float indicatorStartX, float indicatorPosY, int highlightPosition, float progress, int itemCount) {
		paint.setColor(selectedColor);
		// center the current item and highlight it
		float itemWidth = (dotWidth + dotSpacing);
		
		// Progress 0 means the item is aligned, so its whole segment is lit.
		if (progress == 0f) {
			float highlightStart = indicatorStartX + (itemWidth * highlightPosition);
			canvas.drawLine(highlightStart, indicatorPosY, highlightStart + dotWidth, indicatorPosY, paint);
		} else {
			float highlightStart = indicatorStartX + (itemWidth * highlightPosition);
			// At progress 0.5 and a 32 px segment, the current segment is lit from +16 to +32 and
			// the next from +0 to +16.
			float partialLength = dotWidth * progress;
			
			// 画当前项目的部分突出显示
			canvas.drawLine(highlightStart + partialLength, indicatorPosY, highlightStart + dotWidth, indicatorPosY, paint);
			
			// 绘制下一项的部分标记
			if (highlightPosition < itemCount - 1) {
				highlightStart += itemWidth;
				canvas.drawLine(highlightStart, indicatorPosY, highlightStart + partialLength, indicatorPosY, paint);
			}
		}
	}
}
