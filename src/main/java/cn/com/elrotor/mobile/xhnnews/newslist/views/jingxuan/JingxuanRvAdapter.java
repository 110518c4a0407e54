/*
 * Binds featured news items into cards, using the last position as a fixed "more" card instead of
 * item content.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.common.beans.News_list;
import cn.com.elrotor.mobile.xhnnews.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class JingxuanRvAdapter extends BaseQuickAdapter<News_list, BaseViewHolder> {

    public JingxuanRvAdapter(int layoutResId, List<News_list> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, News_list item) {
        // Every position except the last shows the info block with channel name, title and
        // picture. With 5 items, positions 0 to 3 are news cards and position 4 only shows the
        // bg_jingxuan_more image, so the last item's own data is never displayed.
        if (helper.getLayoutPosition() != mData.size() - 1) {
            helper.setGone(R.id.jingxuan_info_ll, true);
            TextView channelName = (TextView) helper.getView(R.id.channel_name_tv);//来自于哪个频道
            // setFlags replaces all paint flags, which clears anti-aliasing, so it has to be
            // turned back on afterwards.
            channelName.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
            channelName.getPaint().setAntiAlias(true);//去掉锯齿
            helper.setText(R.id.channel_name_tv, item.ClassCn);
            helper.setText(R.id.jingxuan_title_tv, item.title);
            // Registers the column area as a child click target, which the adapter's item-child
            // click listener receives.
            helper.addOnClickListener(R.id.jingxuan_column_ll);
            CommonTools.loadImageWithoutCenterCrop(mContext, item.pic, ((ImageView) helper.getView(R.id.jingxuan_bg)), R.mipmap.default_pic_bigimg, R.mipmap.default_pic_bigimg);
        } else {
            helper.setGone(R.id.jingxuan_info_ll, false);
            helper.setImageResource(R.id.jingxuan_bg, R.mipmap.bg_jingxuan_more);
        }
    }
}
