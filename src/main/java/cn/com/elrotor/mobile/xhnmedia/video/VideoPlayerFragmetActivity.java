/*
 * Hosts a single VideoPlayFragmentV2. onCreate lays out the page and reads the "benVideoParams"
 * string from the launching intent. It then passes that string unchanged to the fragment as an
 * argument under the same key. The title bar's left button goes back, and activity results are
 * forwarded to the UMeng share API.
 */
package cn.com.elrotor.mobile.xhnmedia.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.widget.VocTextView;
import cn.com.elrotor.mobile.xhnmedia.R;
import cn.com.elrotor.mobile.xhnmedia.videoplay.VideoPlayFragmentV2;

import com.umeng.socialize.UMShareAPI;

public class VideoPlayerFragmetActivity extends BaseSlideBackActivity implements View.OnClickListener{

	public VideoPlayFragmentV2 playFragment;

	public String videoParams;
	public ImageView leftButton;
	public ImageButton rightButton;
	public UMShareAPI shareApi;
	public VocTextView centerTitle;

	private void init()
	{
		// Params must be read here, because onCreate builds the fragment arguments from
		// videoParams after init returns.
		readIntentParams();
		initViews("");
		leftButton.setOnClickListener(this);
	}
	/**
	 * 初始化界面控件和界面的显示
	 */
	public void initViews(String vauleTitle) {
		leftButton = (ImageView) findViewById(R.id.common_left);
		rightButton = (ImageButton) findViewById(R.id.common_right);
		centerTitle = (VocTextView) findViewById(R.id.common_center);
		// init passes an empty string, so the title starts blank.
		centerTitle.setText(vauleTitle);
	}
	/**
	 * 读取传过来的视频参数
	 */
	public final void readIntentParams() {
		videoParams = getIntent().getStringExtra("benVideoParams");

	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		shareApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View view) {
		if(view.getId() == R.id.common_left)
			onBackPressed();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player_fragment_activity);
		// Status bar setup needs the content view, so it comes after setContentView.
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this, true, false, findViewById(R.id.main_layout));
		init();	
		shareApi = UMShareAPI.get(this);

		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();

		playFragment = new VideoPlayFragmentV2();
		Bundle args = new Bundle();
		args.putString("benVideoParams", videoParams);// 传递参数
		playFragment.setArguments(args);
		// replace rather than add, so any fragment already in content_view is swapped out.
		transaction.replace(R.id.content_view, playFragment);
		transaction.commit();
	}
}
