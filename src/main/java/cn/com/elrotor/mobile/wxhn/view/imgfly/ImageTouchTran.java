/*
 * Dims an image button's drawable to alpha 150 while a touch is down and restores it to 255 on any
 * other event, returning false so click handling still runs.
 */
package cn.com.elrotor.mobile.wxhn.view.imgfly;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

public class ImageTouchTran implements View.OnTouchListener{
	private ImageButton btn;
	
	public ImageTouchTran(ImageButton iv) {
		super();
		this.btn = iv;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_DOWN){
			btn.getDrawable().setAlpha(150);   
			btn.invalidate();
		}else{
			btn.getDrawable().setAlpha(255);   
			btn.invalidate();
		}
		return false;
	}

}
