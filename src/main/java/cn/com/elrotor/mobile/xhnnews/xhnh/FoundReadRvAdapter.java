/*
 * Binds one account row: name, editor, head image and a nested list of article rows. The article
 * rows are inflated by hand into a LinearLayout, and each one opens WebPageActivity with its url,
 * title and ID. Clicks on the account view and the article container are passed to the owner's
 * child-click listener.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.CircleTransform;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.base.util.DateUtil;
import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;
import cn.com.elrotor.mobile.xhnnews.xhnh.bean.ZMT_news_;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FoundReadRvAdapter extends BaseQuickAdapter<ZMT_news_, BaseViewHolder> {
    public FoundReadRvAdapter(int layoutResId, List<ZMT_news_> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZMT_news_ item) {
        // Registering these ids routes their clicks to the adapter's OnItemChildClickListener.
        helper.addOnClickListener(R.id.fragment_found_read_adapter_item_dyh);
        helper.addOnClickListener(R.id.fragment_found_read_adapter_item_info);
        helper.setText(R.id.fragment_found_read_adapter_item_name, item.title);
        helper.setText(R.id.fragment_found_read_adapter_item_edit, item.editor);
        final List<ZMT_news_> articleList = item.article;
        if (null != articleList && articleList.size() > 0) {
            LinearLayout articleLayout = (LinearLayout) helper.getConvertView().findViewById(R.id.fragment_found_read_adapter_item_info);
            //控制listview不能复用,解决由于复用带来的显示错误
            if (articleLayout.getChildCount() > 0) {
                // A recycled holder still carries the previous item's article rows, so they are
                // removed before new ones are added.
                articleLayout.removeAllViews();
            }
            for (int i = 0; i < articleList.size(); i++) {
                // Held in a final local so each row's click listener opens its own article.
                final ZMT_news_ article = articleList.get(i);
                View articleView = View.inflate(mContext, R.layout.item_found_read_layout, null);
                ((TextView) articleView.findViewById(R.id.tv_title)).setText(article.title);
                ((TextView) articleView.findViewById(R.id.tv_time)).setText(DateUtil.getTimeAgo(article.addtime));
                // Only the last article row hides its divider line.
                if (i == articleList.size() - 1) {
                    articleView.findViewById(R.id.line).setVisibility(View.GONE);
                }
                articleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(mContext, WebPageActivity.class);
                        i.putExtra("url", article.url);
                        i.putExtra("title", article.title);
                        i.putExtra("id", article.ID);
                        mContext.startActivity(i);
                    }
                });
                articleLayout.addView(articleView);
            }
        }

        // 加载订阅号图标
        CommonTools.loadImage(mContext, item.picurl, (ImageView) helper.getView(R.id.fragment_found_read_adapter_item_head), -1, -1, new CircleTransform(mContext));
    }
}
