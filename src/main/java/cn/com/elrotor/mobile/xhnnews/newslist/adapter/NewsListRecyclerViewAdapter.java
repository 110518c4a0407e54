/*
 * Serves as a RecyclerView adapter that shows a mixed list of view models, each as the custom view
 * that matches its runtime class. getItemViewType maps each model to an int constant by a chain of
 * instanceof checks. onCreateViewHolder turns that int back into a new view, passing the
 * isShouCang flag read from the first item. onBindViewHolder hands the model at the position to
 * the holder. The item list is held by reference and shared with the caller. setItems replaces it,
 * and truncateItems shrinks it in place to the limit from setLimit; no method here calls a notify
 * method.
 */
package cn.com.elrotor.mobile.xhnnews.newslist.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.recyclerview.BaseViewHolder;
import cn.com.elrotor.mobile.common.views.banner.BannerView;
import cn.com.elrotor.mobile.common.views.banner.BannerViewModel;
import cn.com.elrotor.mobile.video.videoview.VideoView;
import cn.com.elrotor.mobile.video.videoview.VideoViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture.BigPictureView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.bigpicture.BigPictureViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.city.CityView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.city.CityViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorview.EditorView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.editorview.EditorViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu.FunctionMenuView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.functionmenu.FunctionMenuViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt.GcdtView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.gcdt.GcdtViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.huati.HuatiView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.huati.HuatiViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan.JingXuanView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.jingxuan.JingXuanViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.LocalLeaderListView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.localleaderview.LocalLeaderListViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.newsnormal.NewsNormalViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.toppic.TopPicView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.toppic.TopPicViewModel;
import cn.com.elrotor.mobile.xhnnews.newslist.views.tuji.TujiView;
import cn.com.elrotor.mobile.xhnnews.newslist.views.tuji.TujiViewModel;

import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemView;
import com.evnedor.wxhn.gaodemap.views.poiitemview.PoiItemViewModel;

import java.util.ArrayList;
import java.util.List;

public class NewsListRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Serves both as the type for PoiItemViewModel and as the fallback for any unmatched model
     * class; onCreateViewHolder builds a PoiItemView for it in either case.
     */
    private static final int TYPE_UNKNOWN = -1;
    private static final int TYPE_BIG_PICTURE = 1;
    private static final int TYPE_NEWS_NORMAL = 2;
    private static final int TYPE_VIDEO = 3;
    private static final int TYPE_BANNER = 4;
    private static final int TYPE_JING_XUAN = 5;
    private static final int TYPE_FUNCTION_MENU = 6;
    private static final int TYPE_TUJI = 7;
    private static final int TYPE_HUATI = 8;
    private static final int TYPE_CITY = 9;
    private static final int TYPE_TOP_PIC = 10;
    private static final int TYPE_EDITOR = 11;
    private static final int TYPE_LOCAL_LEADER = 12;
    private static final int TYPE_GCDT = 13;
    /**
     * Stored without copying, so truncateItems also changes the list object the caller passed in.
     */
    private List<BaseViewModel> items;
    /**
     * A value of -1 or 0 turns truncation off, because truncateItems acts only when limit is
     * greater than zero.
     */
    private int limit = -1;


    /**
     * A null list is tolerated by getItemCount, which then reports zero, so no position is ever
     * requested.
     */
    public NewsListRecyclerViewAdapter(List<BaseViewModel> items) {
        this.items = items;
    }

    /**
     * Only swaps the reference; the RecyclerView is not told about the change by this method.
     */
    public void setItems(List<BaseViewModel> items) {
        this.items = items;
    }

    /**
     * Keeps the first limit items. Example: limit 3 and 5 items copies indexes 0 to 2 into a new
     * list, clears the original and adds them back, leaving 3. The copy must be made before clear,
     * or the kept items would be lost. With limit at most 0, or size at most limit, nothing
     * changes. The short-circuit on limit keeps items.size() from being called on a null list
     * unless a positive limit is set.
     */
    public void truncateItems() {
        if (limit > 0 && items.size() > limit) {
            List<BaseViewModel> truncatedItems = new ArrayList<>();
            for (int i = 0; i < limit; i++) {
                truncatedItems.add(items.get(i));
            }
            items.clear();
            items.addAll(truncatedItems);
        }
    }

    /**
     * Does not truncate by itself; truncateItems must be called afterwards for the new limit to
     * take effect.
     */
    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getItemCount() {
        // A null or empty list both yield zero rows.
        if (items != null && items.size() > 0) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // The first matching check wins, so the order decides the type if one model class is a
        // subclass of another listed here. Assumes position is within the list, which holds while
        // getItemCount reflects the current list.
        if (items.get(position) instanceof BigPictureViewModel) {
            return TYPE_BIG_PICTURE;
        } else if (items.get(position) instanceof NewsNormalViewModel) {
            return TYPE_NEWS_NORMAL;
        } else if (items.get(position) instanceof BannerViewModel) {
            return TYPE_BANNER;
        } else if (items.get(position) instanceof VideoViewModel) {
            return TYPE_VIDEO;
        } else if (items.get(position) instanceof JingXuanViewModel) {
            return TYPE_JING_XUAN;
        } else if (items.get(position) instanceof FunctionMenuViewModel) {
            return TYPE_FUNCTION_MENU;
        } else if (items.get(position) instanceof CityViewModel) {
            return TYPE_CITY;
        } else if (items.get(position) instanceof TujiViewModel) {
            return TYPE_TUJI;
        } else if (items.get(position) instanceof HuatiViewModel) {
            return TYPE_HUATI;
        } else if (items.get(position) instanceof TopPicViewModel) {
            return TYPE_TOP_PIC;
        } else if (items.get(position) instanceof PoiItemViewModel) {
            // Gives the same value as the final fallback.
            return TYPE_UNKNOWN;
        } else if (items.get(position) instanceof EditorViewModel) {
            return TYPE_EDITOR;
        } else if (items.get(position) instanceof LocalLeaderListViewModel) {
            return TYPE_LOCAL_LEADER;
        } else if (items.get(position) instanceof GcdtViewModel) {
            return TYPE_GCDT;
        } else
            return TYPE_UNKNOWN;
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        // Skips binding when the list is null or the position is past its end, leaving the
        // recycled view showing whatever it held before.
        if (items != null && position < items.size()) {
            View view = holder.itemView;
            // Set on every bind, because a recycled VideoView holder can come back at a different
            // position.
            if (view instanceof VideoView) {
                ((VideoView) view).setPositionInRecyclerView(position);
            }
            holder.bind(items.get(position));
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Full width and content height. A new instance is made on each call and attached to the
        // view created in it.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (items != null && items.size() > 0) {
            // Only the first item's flag is read, and it is applied to every view built, whatever
            // the flag of the item that view will later show.
            boolean isShouCang = items.get(0).isShouCang;
            if (viewType == TYPE_TOP_PIC) {
                TopPicView topPicView = new TopPicView(parent.getContext(), isShouCang);
                topPicView.setLayoutParams(layoutParams);
                return new BaseViewHolder(topPicView);
            } else if (viewType == TYPE_BANNER) {
                // This view gets neither the layout params above nor the isShouCang flag.
                BannerView bannerView = new BannerView(parent.getContext(), null);
                return new BaseViewHolder(bannerView);
            } else if (viewType == TYPE_FUNCTION_MENU) {
                // Built without the isShouCang flag, like the JingXuanView and PoiItemView
                // branches.
                FunctionMenuView functionMenuView = new FunctionMenuView(parent.getContext());
                functionMenuView.setLayoutParams(layoutParams);
                return new BaseViewHolder(functionMenuView);
            } else if (viewType == TYPE_CITY) {
                CityView cityView = new CityView(parent.getContext(), isShouCang);
                cityView.setLayoutParams(layoutParams);
                return new BaseViewHolder(cityView);
            } else if (viewType == TYPE_JING_XUAN) {
                JingXuanView jingXuanView = new JingXuanView(parent.getContext());
                jingXuanView.setLayoutParams(layoutParams);
                return new BaseViewHolder(jingXuanView);
            } else if (viewType == TYPE_NEWS_NORMAL) {
                NewsNormalView newsNormalView = new NewsNormalView(parent.getContext(), isShouCang);
                newsNormalView.setLayoutParams(layoutParams);
                return new BaseViewHolder(newsNormalView);
            } else if (viewType == TYPE_BIG_PICTURE) {
                BigPictureView bigPictureView = new BigPictureView(parent.getContext(), isShouCang);
                bigPictureView.setLayoutParams(layoutParams);
                return new BaseViewHolder(bigPictureView);
            } else if (viewType == TYPE_VIDEO) {
                VideoView videoView = new VideoView(parent.getContext(), isShouCang);
                videoView.setLayoutParams(layoutParams);
                return new BaseViewHolder(videoView);
            } else if (viewType == TYPE_TUJI) {
                TujiView tujiView = new TujiView(parent.getContext(), isShouCang);
                tujiView.setLayoutParams(layoutParams);
                return new BaseViewHolder(tujiView);
            } else if (viewType == TYPE_HUATI) {
                HuatiView huatiView = new HuatiView(parent.getContext(), isShouCang);
                huatiView.setLayoutParams(layoutParams);
                return new BaseViewHolder(huatiView);
            } else if (viewType == TYPE_UNKNOWN) {
                // Reached for PoiItemViewModel and for every model class with no branch of its own
                // in getItemViewType.
                PoiItemView poiItemView = new PoiItemView(parent.getContext());
                poiItemView.setLayoutParams(layoutParams);
                return new BaseViewHolder(poiItemView);
            } else if (viewType == TYPE_EDITOR) {
                EditorView editorView = new EditorView(parent.getContext(), isShouCang);
                editorView.setLayoutParams(layoutParams);
                return new BaseViewHolder(editorView);
            } else if (viewType == TYPE_LOCAL_LEADER) {
                LocalLeaderListView leaderListView = new LocalLeaderListView(parent.getContext(), isShouCang);
                leaderListView.setLayoutParams(layoutParams);
                return new BaseViewHolder(leaderListView);
            } else if (viewType == TYPE_GCDT) {
                GcdtView gcdtView = new GcdtView(parent.getContext(), isShouCang);
                gcdtView.setLayoutParams(layoutParams);
                return new BaseViewHolder(gcdtView);
            } else {
                // Returned for a view type with no branch here.
                return null;
            }
        }
        // Also returned when the list is null or empty at the time a holder is requested.
        return null;
    }
}
