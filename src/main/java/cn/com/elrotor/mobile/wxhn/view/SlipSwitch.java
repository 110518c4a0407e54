/*
 * One boolean, switchOn, is changed by the click listener and setSwitchState and read by onDraw to
 * pick the track colour and the knob's end. Both paths call invalidate so the next draw matches
 * the state.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a track with a knob at its left (off) or right (on) end. A tap flips it and
 * tells the listener the new state; setSwitchState sets it without telling.
 */
public class SlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private boolean switchOn;
	private OnSwitchListener onSwitchListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();

	public SlipSwitch(Context context) {
		this(context, null);
	}

	public SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		setContentDescription("开关");
		// Flips and redraws before reporting, so the listener receives the state already in
		// effect.
		setOnClickListener(v -> {
			switchOn = !switchOn;
			invalidate();
			if (onSwitchListener != null) {
				onSwitchListener.onSwitched(switchOn);
			}
		});
	}

	public void setSwitchState(boolean on) {
		switchOn = on;
		invalidate();
	}

	public boolean getSwitchState() {
		return switchOn;
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		onSwitchListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// resolveSize uses the 52×30 dp wish unless the parent's spec is exact or smaller: at
		// density 3.0 it asks for 156×90 px.
		setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float h = getHeight();
		float w = getWidth();
		rect.set(0, 0, w, h);
		paint.setColor(switchOn ? Color.rgb(0x2E, 0x9B, 0x4B) : Color.rgb(0xBB, 0xBB, 0xBB));
		canvas.drawRoundRect(rect, h / 2, h / 2, paint);
		paint.setColor(Color.WHITE);
		// The knob leaves 3 px of track around it, and its centre sits h/2 from the chosen end:
		// with w=156 and h=90 it is at x=45 when off and x=111 when on.
		float r = h / 2 - 3;
		canvas.drawCircle(switchOn ? w - h / 2 : h / 2, h / 2, r, paint);
	}
}
