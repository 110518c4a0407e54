/*
 * Static data binding adapters that layout XML attributes resolve to. Image attributes send a url
 * to CommonTools or Glide, most with a fixed placeholder and error drawable. Text attributes set
 * the text and hide the view when the value is null, empty or, for counts, "0". Boolean attributes
 * map true to VISIBLE and false to GONE. setVisibility has overloads per view type, and data
 * binding picks the one matching the view's declared type.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.BindingAdapter;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.base.widget.GlideBlurTransformation;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.utils.CommonTools;
import cn.com.elrotor.mobile.common.utils.DateUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class CommonBindingAdapters {

    @BindingAdapter("circleImage")
    public static void setCircleImage(ImageView view, String url) {
        // Passes the application instance as the context; icon_personal is both the placeholder
        // and the error image.
        CommonTools.loadCircleImage(ComposeBaseApplication.instance, url, view, R.mipmap.icon_personal, R.mipmap.icon_personal);
    }

    @BindingAdapter("gaussianBlurImage")
    public static void setGaussianBlurImage(ImageView view, String url) {
        // Builds a new blur transformation on every bind. A null or empty url is passed straight
        // to Glide.
        Glide.with(view.getContext())
                .load(url).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(view.getContext()))).into(view);
    }

    @BindingAdapter("imageUrlWithCenterCrop")
    public static void setImageUrlWithCenterCrop(ImageView view, String url) {
        // Uses the application instance with center crop; default_pic covers both loading and
        // error.
        CommonTools.loadImageCenterCrop(ComposeBaseApplication.instance, url, view, R.drawable.default_pic,R.drawable.default_pic);
    }

    @BindingAdapter("bigImageUrl")
    public static void setBigImageUrl(ImageView view, String url) {
        // Makes the same call as the imageUrl adapter; only the attribute name differs.
        CommonTools.loadImage(view.getContext(), url, view, R.drawable.default_pic, R.drawable.default_pic);
    }

    @BindingAdapter("imageHeadUrl")
    public static void setImageHeadUrl(ImageView view, String url) {
        // Circle head image with icon_witness_head as placeholder and error image.
        CommonTools.loadCircleImage(view.getContext(), url, view, R.drawable.icon_witness_head, R.drawable.icon_witness_head);
    }

    @BindingAdapter("imageHeadUrlWithBorder")
    public static void setImageHeadUrlWithBorder(ImageView view, String url) {
        // Same as imageHeadUrl, plus a white border color read from resources.
        CommonTools.loadCircleImageWithBorder(view.getContext(), url, view, R.drawable.icon_witness_head, R.drawable.icon_witness_head
                ,view.getContext().getColor(R.color.white));
    }

    @BindingAdapter("imageUrl")
    public static void setImageUrl(ImageView view, String url) {
        // Loads with the view's own context and default_pic as placeholder and error image.
        CommonTools.loadImage(view.getContext(), url, view, R.drawable.default_pic, R.drawable.default_pic);
    }

    @BindingAdapter("imageUrlWithoutPre")
    public static void setImageUrlWithoutPre(AppCompatImageView view, String url) {
        // An empty or null url skips loading, so the previous image stays and no placeholder is
        // shown.
        if (!TextUtils.isEmpty(url))
            Glide.with(view.getContext()).load(url).into(view);
    }


    /**
     * 加载图片，无默认图
     *
     * @param view
     * @param url
     */
    @BindingAdapter("imageUrlNoDefault")
    public static void setImageUrlNoDefault(final ImageView view, String url) {
        // Same as above: nothing loads for an empty url, and the default RequestOptions add no
        // placeholder.
        if (!TextUtils.isEmpty(url)) {
            RequestOptions options = new RequestOptions();
            Glide.with(view.getContext())
                    .load(url).apply(options).into(view);
        }
    }

    @BindingAdapter("roundImage")
    public static void setRoundImage(ImageView view, String url) {
        // Uses the application context both for loading and for reading the corner radius.
        Context context = ComposeBaseApplication.instance;
        // The corner radius is dimension x5 in whole pixels.
        CommonTools.loadRoundImage(context, url, view, R.drawable.default_pic,R.drawable.default_pic
                , context.getResources().getDimensionPixelOffset(R.dimen.x5));
    }

    /**
     * With requireAll true, the layout must set both attributes for this adapter to be used.
     */
    @BindingAdapter(value ={"setListTimeText","visibility"}, requireAll = true)
    public static void setListTimeTextWithVisibility(TextView textView, long PublishTime,boolean isTopNews) {
        if(textView != null){
            String timeText=DateUtil.formatListTime(PublishTime);
            // An empty formatted time hides the view. A non-empty time with isTopNews false
            // changes neither visibility nor text, so the view keeps what the layout or an earlier
            // bind set.
            if(TextUtils.isEmpty(timeText)){
                textView.setVisibility(View.GONE);
            }else {
               if(isTopNews){
                   textView.setVisibility(View.VISIBLE);
                   textView.setText(timeText);
               }
            }
        }
    }

    /**
     * With requireAll false, a missing attribute arrives as its default: 0 for PublishTime and
     * null for timeStr.
     */
    @BindingAdapter(value ={"setListTimeTextAndVisibility","timeStr"}, requireAll = false)
    public static void setListTimeTextAndVisibility(TextView textView, long PublishTime,String timeStr) {
        if(textView != null){
            String timeText=timeStr;
            // A non-empty timeStr takes precedence; PublishTime is formatted only when timeStr is
            // null or empty.
            if(TextUtils.isEmpty(timeText))
                timeText=DateUtil.formatListTime(PublishTime);
            // Hidden only when both sources give no text.
            if(TextUtils.isEmpty(timeText)){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(timeText);
            }
        }
    }

    @BindingAdapter("setPinglunTextAndVisibility")
    public static void setCommentCountTextAndVisibility(TextView textView, String comment_count) {
        if(textView != null){
            // Hidden for null, empty or "0"; any other value is shown with 评论 appended, so "12"
            // becomes "12评论".
            if(TextUtils.isEmpty(comment_count)||"0".equalsIgnoreCase(comment_count)){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(comment_count+"评论");
            }
        }
    }

    @BindingAdapter("setReadTextAndVisibility")
    public static void setReadCountTextAndVisibility(TextView textView, String read_count) {
        if(textView != null){
            // Same hiding rule as the comment count, but the value is shown without a suffix.
            if(TextUtils.isEmpty(read_count)||"0".equalsIgnoreCase(read_count)){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(read_count);
            }
        }
    }

    @BindingAdapter("setTextAndVisibility")
    public static void setTextAndVisibility(TextView textView, String text) {
        if(textView != null){
            if(TextUtils.isEmpty(text)){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(text);
            }
        }
    }

    @BindingAdapter("setViewVisibility")
    public static void setViewVisibility(View view, Boolean isVisibility) {
        if(view != null){
            // false gives GONE rather than INVISIBLE, so the hidden view takes no layout space.
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    //定义一个默认的visibility 属性
    @BindingAdapter("android:visibility")
    public static void setAndroidVisibility(View view,Boolean isChecked){
        // Lets android:visibility take a Boolean instead of an int constant; unlike the other
        // adapters, view is not null-checked.
        view.setVisibility(isChecked?View.VISIBLE:View.GONE);
    }

    @BindingAdapter("setVisibility")
    public static void setImageViewVisibility(ImageView view, Boolean isVisibility) {
        if(view != null){
            // The ImageView variant; an AppCompatImageView matches the more specific overload
            // below.
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    @BindingAdapter("setVisibility")
    public static void setLinearLayoutVisibility(LinearLayout view, Boolean isVisibility) {
        if(view != null){
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    @BindingAdapter("setVisibility")
    public static void setTextViewVisibility(TextView view, Boolean isVisibility) {
        if(view != null){
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    @BindingAdapter("setVisibility")
    public static void setAppCompatImageViewVisibility(AppCompatImageView view, Boolean isVisibility) {
        if(view != null){
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    /**
     * The CardView variant of the same rule.
     */
    @BindingAdapter("setVisibility")
    public static void setCardViewVisibility(CardView view, Boolean isVisibility) {
        if(view != null){
            view.setVisibility(isVisibility?View.VISIBLE:View.GONE);
        }
    }

    @BindingAdapter("xhnhCircleImage")
    public static void setXhnhCircleImage(ImageView view, String url) {
        // Uses the application instance, with xhnh_head_placeholder for both placeholder and
        // error.
        CommonTools.loadCircleImage(ComposeBaseApplication.instance, url, view, R.mipmap.xhnh_head_placeholder, R.mipmap.xhnh_head_placeholder);
    }
}
