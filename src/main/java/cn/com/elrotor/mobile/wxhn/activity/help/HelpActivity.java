/*
 * Shows a three-page full-screen guide in a ViewPager: the first two pages each show one image,
 * and the third has a center image that, tapped once, swaps its picture, fades out and then closes
 * the guide. Creating the screen sets the showhelp_2_2 flag to true in the help preferences. The
 * settingEnter intent extra picks the exit path: when false, the end of the fade starts
 * NewIndexActivity and back is ignored; when true, the guide only finishes and back works
 * normally. Page views are built on demand by the adapter, with images loaded through AQuery.
 */
package cn.com.elrotor.mobile.wxhn.activity.help;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.index.NewIndexActivity;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 
 * @ClassName: HelpActivity
 * @Description: 操作指南页
 */
public class HelpActivity extends BaseActivity {
	private AQuery aq;
	private ViewPager mViewPager;
	private LayoutInflater mLi;
	private Button btn_begin;
	private boolean settingEnter = false;
	/**
	 * Guards the third page's tap so the swap and fade run once; it lives on the activity, so it
	 * is not reset if that page is destroyed and rebuilt.
	 */
	private boolean clickOne = true;

	@SuppressLint("InflateParams")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.helpactivity);
		System.gc();
		aq = new AQuery(this);
		helpEditor = helpPreferences.edit();
		helpEditor.putBoolean("showhelp_2_2", true);
		// commit writes synchronously, so the flag is saved before any page is built.
		helpEditor.commit();
		settingEnter = getIntent().getBooleanExtra("settingEnter", false);
		mViewPager = (ViewPager) findViewById(R.id.viewpager);
		mLi = LayoutInflater.from(this);
		// These titles only set the page count (3) and the page titles; content comes from the
		// position switch, so a title without a matching case gives a blank page.
		final ArrayList<String> titles = new ArrayList<String>();
		titles.add("tab1");
		titles.add("tab2");
		titles.add("tab3");
		PagerAdapter mPagerAdapter = new PagerAdapter() {

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key object is the view itself, as returned by instantiateItem.
				return view == object;
			}

			@Override
			public int getCount() {
				return titles.size();
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				((ViewPager) container).removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles.get(position);
			}

			// Inflates the page for its position with no parent, adds it to the pager and returns
			// it. An OutOfMemoryError while building leaves view null, and an empty View is used
			// instead so the position still has a page.
			@SuppressLint("CutPasteId")
			@Override
			public Object instantiateItem(View container, int position) {
				View view = null;
				try {
					switch (position) {
					case 0:
						view = mLi.inflate(R.layout.help_1, null);
						ImageView img1 = (ImageView) view
								.findViewById(R.id.image);
						aq.id(img1).image(R.drawable.help1);
						break;
					case 1:
						view = mLi.inflate(R.layout.help_2, null);
						ImageView img2 = (ImageView) view
								.findViewById(R.id.image);
						aq.id(img2).image(R.drawable.help2);
						break;
					case 2:
						// Final page: the first tap hides the top and bottom images, swaps the
						// center image and fades it out.
						view = mLi.inflate(R.layout.guide_3, null);
						final ImageView ivTop = (ImageView) view
								.findViewById(R.id.guide_top);
						final ImageView ivBottom = (ImageView) view
								.findViewById(R.id.guide_bottom);
						final ImageView ivCenter = (ImageView) view
								.findViewById(R.id.guide_center);
						ivCenter.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (clickOne) {
									clickOne = false;
									ivTop.setVisibility(View.INVISIBLE);
									ivBottom.setVisibility(View.INVISIBLE);
									aq.id(ivCenter).image(R.drawable.guide_2_2);
									Animation animation = AnimationUtils
											.loadAnimation(HelpActivity.this,
													cn.sw.ui.R.anim.alpha_out);
									// Keeps the faded end state, so the image stays hidden until
									// finish runs.
									animation.setFillAfter(true);
									ivCenter.startAnimation(animation);
									animation
											.setAnimationListener(new Animation.AnimationListener() {

												@Override
												public void onAnimationStart(
														Animation animation) {
												}

												@Override
												public void onAnimationRepeat(
														Animation animation) {
												}

												@Override
												public void onAnimationEnd(
														Animation animation) {
													// Only the first-launch path opens the index screen;
													// both paths finish the guide and fade the next
													// screen in.
													if (!settingEnter) {
														Intent intent = new Intent(
																HelpActivity.this,
																NewIndexActivity.class);
														startActivity(intent);
													}
													finish();
													overridePendingTransition(
															android.R.anim.fade_in, 0);
												}
											});

								}
							}
						});
						break;
					default:
						break;
					}
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}
				if (view == null) {
					view = new View(container.getContext());
				}
				((ViewPager) container).addView(view);
				return view;
			}
		};
		mViewPager.setAdapter(mPagerAdapter);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored unless opened from settings, so on first launch the guide can only be
		// left through the third page's tap.
		if (settingEnter) {
			super.onBackPressed();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with onPause so analytics records the time this screen is visible.
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
