package cn.com.elrotor.mobile.xhnmessage.my;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.base.model.BaseListCallbackInterface;
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools;
import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.MessageEvent;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.xhnmessage.R;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessage;
import cn.com.elrotor.mobile.xhnmessage.my.bean.MyMessageDetailPackage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyMessageListRvAdapter extends BaseQuickAdapter<MyMessage, BaseViewHolder> {
    MyMessagePresenter presenter;
    public MyMessageListRvAdapter(MyMessagePresenter presenter, int layoutResId, List<MyMessage> data) {
        super(layoutResId, data);
        this.presenter = presenter;
    }


    @Override
    protected void convert(final BaseViewHolder holder, final MyMessage message) {
        //加载布局
        holder.setText(R.id.item_message_text_title, message.Title);
        holder.setText(R.id.item_message_text_content, message.Content);
        holder.setText(R.id.item_message_text_time, DateUtil.getStrTime(message.Addtime));
        setUnreadIndicator(holder,message.IsRead);

        if (titleHeight == 0) {
            titleHeight = measureTextHeight(
                    "我的消息",
                    mContext.getResources().getDimensionPixelOffset(R.dimen.title_list_size),
                    Tools.get_screenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x20));
        }

        if (collapsedHeight == 0) {
            collapsedHeight = measureItemHeight(1, "");
        }
        int lines = (int) Math.ceil(measureTextHeight(
                message.Title,
                mContext.getResources().getDimensionPixelOffset(R.dimen.title_list_size),
                Tools.get_screenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x20))
                / (double) titleHeight);

        //消息整项的点击事件
        final int ll=lines;
        holder.getView(R.id.main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (holder.getView(R.id.item_message_text_content).getVisibility() == View.GONE) {
                    //展开

                    if (TextUtils.isEmpty(message.Content)) {
                        //消息没有内容,需要先请求内容

                        holder.getView(R.id.main).setClickable(false);
                        ((ViewFlipper) holder.getView(R.id.item_message_switch_vf)).setDisplayedChild(1);
                        ((AnimationDrawable) ((ImageView) holder.getView(R.id.loading_view)).getDrawable()).start();

                        presenter.loadMessageDetail(message.ID, new BaseListCallbackInterface<MyMessageDetailPackage>() {
                            @Override
                            public void onNoMore() {

                            }

                            @Override
                            public void onSuccess(MyMessageDetailPackage mmdp) {
                                if (!TextUtils.isEmpty(mmdp.detail.Content)) {
                                    MyMessage newMsg = mmdp.detail;
                                    message.Content = newMsg.Content;
                                    expand(holder, ll, newMsg);
                                }

                                final int isReadBefore = message.IsRead;
                                final int isReadNow = mmdp.detail.IsRead;
                                //当消息由未读变为已读时
                                if ((isReadBefore == 0) && (isReadNow == 1)) {
                                    //未读必须大于0
                                    int unreadBefore = SharedPreferencesTools.getMyMessageUnreadNum(mContext);
                                    if (unreadBefore> 0) {
                                        unreadBefore--;
                                    }

                                    SharedPreferencesTools.setMyMessageUnreadNum(mContext, unreadBefore);
                                    RxBus.getDefault().post(new MessageEvent(unreadBefore));
                                }
                                message.IsRead = mmdp.detail.IsRead;
                                setUnreadIndicator(holder, message.IsRead);
                            }

                            @Override
                            public void onFailure(MyMessageDetailPackage mmdp) {
                                if (!TextUtils.isEmpty(mmdp.detail.Content)) {
                                    MyMessage newMsg = mmdp.detail;
                                    message.Content = newMsg.Content;
                                    expand(holder, ll, newMsg);
                                }
                                MyToast.show(holder.getView(R.id.main).getContext(), mmdp.message);
                            }

                            @Override
                            public void onNoData() {

                            }

                            @Override
                            public void onFinish() {
                                ((ViewFlipper) holder.getView(R.id.item_message_switch_vf)).setDisplayedChild(0);
                                ((AnimationDrawable) ((ImageView) holder.getView(R.id.loading_view)).getDrawable()).stop();
                                holder.getView(R.id.main).setClickable(true);
                            }
                        });
                    } else {
                        //消息内容已经存在,直接展开
                        expand(holder, ll, message);
                    }

                } else {
                    //收起
                    collapse(holder);
                }
            }
        });

        holder.getView(R.id.item_message_text_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.NewsID > 0 && message.PostID > 0 &&
                        (message.Type == 2))
                    ARouter.getInstance().build("/comment/reply")
                            .withString("news_id", "" + message.NewsID)
                            .withString("reply_id", "" + message.PostID)
                            .navigation();    //直接打开回复
            }
        });


    }

    private void collapse(final BaseViewHolder holder){
        int fromHeight = holder.getView(R.id.item_message_title_and_content).getHeight();
        ValueAnimator animator = createHeightAnimator(holder.getView(R.id.item_message_title_and_content), fromHeight, collapsedHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ((TextView) holder.getView(R.id.item_message_text_title)).setLines(1);
                holder.setGone(R.id.item_message_text_content, false);
                holder.setText(R.id.item_message_text_zhankai, "展开");
                holder.setImageResource(R.id.item_message_iv_switch, R.mipmap.icon_message_detail_open);
            }
        });
        animator.start();
    }

    /**
     * 设置已读/未读的显示与隐藏
     * @param holder
     * @param isRead
     */
    private void setUnreadIndicator(final BaseViewHolder holder,int isRead){
            holder.getView(R.id.unread_indicator).setVisibility(isRead == 1 ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * 展开消息详情
     * @param holder
     * @param lines 展开前显示的行数
     * @param message 要展开的消息
     */
    private void expand(final BaseViewHolder holder, final int lines, final MyMessage message){
        if(message == null){
            return;
        }
        SpannableString ss = new SpannableString(message.Content);
        final int start = message.Content.indexOf("#");
        final int end = message.Content.lastIndexOf("#");
        if(start >= 0 && end >= 0){
            ss.setSpan(new ForegroundColorSpan(Color.argb(255, 79, 147, 234)), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        ((TextView) holder.getView(R.id.item_message_text_title)).setLines(lines);
        holder.setText(R.id.item_message_text_content, ss);
        holder.setGone(R.id.item_message_text_content, true);
        holder.getView(R.id.item_message_text_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.NewsID > 0 && message.PostID > 0 && (
                        message.Type == 2)) {
                    // 新闻评论消息
                    ARouter.getInstance().build("/comment/reply")
                            .withString("news_id", "" + message.NewsID)
                            .withString("reply_id", "" + message.PostID)
                            .navigation();
                }
            }
        });
        int fromHeight = holder.getView(R.id.item_message_title_and_content).getHeight();
        int toHeight = measureItemHeight(lines, message.Content);
        ValueAnimator animator = createHeightAnimator(holder.getView(R.id.item_message_title_and_content), fromHeight, toHeight);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                holder.setText(R.id.item_message_text_zhankai, "收起");
                holder.setImageResource(R.id.item_message_iv_switch, R.mipmap.icon_message_detail_close);
            }
        });
        animator.start();
    }

    int titleHeight = 0;

    private int measureTextHeight(String str, int fontHeight, int maxWidth) {
        TextView t = new TextView(mContext);
        t.setText(str);
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontHeight);
        t.measure(View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return t.getMeasuredHeight();
    }


    int collapsedHeight = 0;

    /**
     * 获取item布局的测量高度
     * @param lines
     * @param content
     * @return
     */
    private int measureItemHeight(int lines, String content) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_message_content, null).findViewById(R.id.item_message_title_and_content);
        TextView tvTitle = (TextView) v.findViewById(R.id.item_message_text_title);
        TextView tvContent = (TextView) v.findViewById(R.id.item_message_text_content);
        tvTitle.setLines(lines);

        if (!TextUtils.isEmpty(content)) {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }

        v.measure(
                View.MeasureSpec.makeMeasureSpec(Tools.get_screenWidth(mContext) - mContext.getResources().getDimensionPixelOffset(R.dimen.x20), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );

        return v.getMeasuredHeight();
    }

    @SuppressLint("NewApi")
    private ValueAnimator createHeightAnimator(final View view, int start, int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int value = (Integer) valueAnimator.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = value;
                view.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }
}
