/*
 * Swaps a content view for a go-to-top view using vertical slide animations of 500 ms each,
 * measured in multiples of each view's own height. The two views are passed in once. showGoTop
 * slides the content up and out and brings the go-top view up from below; hideGoTop plays the
 * reverse.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class NewsGoTopView {

    private TranslateAnimation slideDownIn;
    private TranslateAnimation slideUpOut;
    private TranslateAnimation slideUpIn;
    private TranslateAnimation slideDownOut;

    private View goTopView;
    private View contentView;

    public interface GoTopInterface {
        void onGoTopShown();

        void onGoTopHidden();
    }

    public NewsGoTopView(View goTopView, View contentView) {
        this.goTopView = goTopView;
        this.contentView = contentView;
        initAnimations();
    }

    /**
     * A Y value of -1.0f means one full height above the rest position and 1.0f one full height
     * below; X never moves.
     */
    private void initAnimations() {
        // 从当前位置 滑动到 指定位置
        //向下
        slideDownIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0);
        slideDownIn.setDuration(500);
        //向上
        slideUpOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1.0f);
        slideUpOut.setDuration(500);
        //从下向上
        slideUpIn = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0);
        slideUpIn.setDuration(500);
        //从上向下
        slideDownOut = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        slideDownOut.setDuration(500);
    }

    public void showGoTop() {
        contentView.startAnimation(slideUpOut);
        // The content becomes GONE and gives up its layout space.
        contentView.setVisibility(View.GONE);
        goTopView.startAnimation(slideUpIn);
        goTopView.setVisibility(View.VISIBLE);
    }

    public void hideGoTop() {
        contentView.startAnimation(slideDownIn);
        contentView.setVisibility(View.VISIBLE);
        goTopView.startAnimation(slideDownOut);
        // The go-top view becomes INVISIBLE, not GONE, so it keeps its layout space while hidden.
        goTopView.setVisibility(View.INVISIBLE);
    }


}
