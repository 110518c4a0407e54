/*
 * Draws a progress bar behind a button's text. onDraw fills a rectangle from the left edge in
 * proportion to progress, and then Button draws its text over it.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.Button;

import com.evnedor.wxhn.activity.R;

public class ProButton extends Button {
	private float progress;
	private Paint paint;
	private float unitlength;
	
	public ProButton(Context context) {
		super(context);
		progress = 0;
		init(context);
	}
	
	public ProButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		progress = 0;
		init(context);
	}
	
	private void init(Context context) {
		paint = new Paint();
		paint.setColor(context.getResources().getColor(R.color.main_colors));
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The unit width is computed on the first draw where the width is nonzero, and it is not
		// recomputed if the width changes later.
		if(unitlength == 0) {
			// Width of one progress unit in pixels, so a progress of 100 fills the whole button.
			unitlength = this.getWidth() / 100f;
		}
		canvas.drawRect(0, 0, unitlength * progress, this.getHeight(), paint);		
		super.onDraw(canvas);
	}
	
	/**
	 * Values run from 0 to 100; for example, 50 on a 300 px wide button fills 150 px. The view is
	 * redrawn on every call.
	 */
	public void setProgess(float progess) {
		this.progress = progess;
		this.invalidate();
	}
}
