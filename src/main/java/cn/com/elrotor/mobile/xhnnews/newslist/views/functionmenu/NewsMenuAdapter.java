/*
 * Binds function-menu entries into icon-and-title cells. Each convert call sets the title and
 * loads the pic URL through the supplied Glide RequestManager with a cross-fade. It then resizes
 * the cell so that up to four cells share the screen width.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.elrotor.mobile.common.beans.NewsMenu;
import cn.com.elrotor.mobile.xhnnews.R;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NewsMenuAdapter extends BaseQuickAdapter<NewsMenu, BaseViewHolder> {

    private RequestManager requestManager;

    public NewsMenuAdapter(RequestManager requestManager, int layoutResId, List<NewsMenu> data) {
        super(layoutResId, data);
        this.requestManager = requestManager;
    }

    /**
     * Width comes from the default display, not the parent view: on a 1080-pixel screen, 3 items
     * get 360 each and 6 items get 270 each. convert only runs for existing items, so size is at
     * least 1 here.
     */
    private void setItemWidth(BaseViewHolder holder, int size) {
        View mView = holder.getConvertView();
        ViewGroup.LayoutParams params = mView.getLayoutParams();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // 最多按 4 项平分屏幕宽度
        if (size < 4) {
            params.width = width / size;
        } else {
            params.width = width / 4;
        }
        mView.setLayoutParams(params);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsMenu item) {
        // set text
        helper.setText(R.id.item_sideslip_tv, item.Title);
        requestManager.load(item.pic).transition(DrawableTransitionOptions.withCrossFade()).into(((ImageView) helper.getView(R.id.item_sideslip_img)));
        // Passes the total item count, so every cell gets the same width.
        setItemWidth(helper, mData.size());
    }
}
