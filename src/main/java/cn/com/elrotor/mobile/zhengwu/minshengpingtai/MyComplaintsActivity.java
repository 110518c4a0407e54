/*
 * Menu screen titled "我的投诉" that opens MyReleaseComplaintActivity with a "position" extra chosen
 * by the tapped row: complaints 0, consultations 1, suggestions 2. The back icon finishes the
 * activity, and the status bar is styled around the top bar after the layout is set.
 */
package cn.com.elrotor.mobile.zhengwu.minshengpingtai;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.FontTextView;
import cn.com.elrotor.mobile.zhengwu.R;

import com.alibaba.android.arouter.facade.annotation.Route;

@Route(path = "/zhengwu/mycomplain")
public class MyComplaintsActivity extends BaseSlideBackActivity implements View.OnClickListener{

	public ImageView leftButton;
	public ImageButton rightButton;
	public FontTextView titleView;
	private LinearLayout consultLayout;
	private LinearLayout suggestLayout;
	private LinearLayout complaintLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wenzheng_select);


		// Must follow setContentView because it uses the top_bar view from the inflated layout.
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.top_bar));


		initView();

	}

	private void initView() {

		leftButton = (ImageView) findViewById(R.id.common_left);
		rightButton = (ImageButton) findViewById(R.id.common_right);
		titleView = (FontTextView) findViewById(R.id.common_center);
		titleView.setText("我的投诉");

		consultLayout = (LinearLayout) findViewById(R.id.select_zixun);
		suggestLayout = (LinearLayout) findViewById(R.id.select_jianyi);
		complaintLayout = (LinearLayout) findViewById(R.id.select_tousu);

		// rightButton gets no listener, so only these four views reach onClick.
		leftButton.setOnClickListener(this);
		consultLayout.setOnClickListener(this);
		suggestLayout.setOnClickListener(this);
		complaintLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The intent is built up front but started only when a row was matched; position stays -1
		// for the back icon and any other view, so nothing opens.
		Intent myIntent = new Intent(MyComplaintsActivity.this, MyReleaseComplaintActivity.class);

		int position = -1;

		int v_id = v.getId();
		if (v_id == R.id.common_left) {
			finish();

		} else if (v_id == R.id.select_tousu) {
			position = 0;

		} else if (v_id == R.id.select_zixun) {
			position = 1;

		} else if (v_id == R.id.select_jianyi) {
			position = 2;

		}
		if (position != -1) {
			myIntent.putExtra("position", position);
			startActivity(myIntent);
		}
	}
}
