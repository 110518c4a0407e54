/*
 * Supplies the rows of the indexed subscription list: each CityEntity becomes a row showing its
 * name, and each index group gets a header row showing its title. The indexable list library asks
 * for title and content holders separately, then binds them with an entity or an index string. One
 * inflater, made from the constructor's context, serves both kinds of row. Holders recolor
 * themselves for dark mode once, when they are created, so a row keeps the colors of the mode in
 * effect at that moment.
 */
package cn.com.elrotor.mobile.xhnnews.dingyue.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.xhnnews.R;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAdapter extends IndexableAdapter<CityEntity> {

    /**
     * Created once in the constructor and reused for every holder, so every row inflates against
     * the context given there.
     */
    public LayoutInflater mInflater;

    public CityAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    // Holder for a city row
    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the row's layout params be applied.
        View view = mInflater.inflate(R.layout.item_city, parent, false);
        return new ContentVH(view);
    }

    // Holder for an index header row
    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_city, parent, false);
        return new IndexVH(view);
    }

    // Binds a city row
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CityEntity entity) {
        // The cast expects a holder made by onCreateContentViewHolder; a title holder here would
        // throw ClassCastException.
        ContentVH vh = (ContentVH) holder;
        vh.nameText.setText(entity.getName());
    }

    // Binds an index header row
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        IndexVH vh = (IndexVH) holder;
        vh.indexText.setText(indexTitle);
    }

    public class IndexVH extends RecyclerView.ViewHolder {

        public TextView indexText;

        public IndexVH(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.tv_index);

            // Dark mode is checked once per holder; in light mode the colors from the layout stay
            // as they are.
            if (XhnAppearance.isDarkMode(itemView.getContext(), ComposeBaseApplication.isNewsHaNing)) {
                itemView.setBackgroundColor(itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_surface));
                indexText.setTextColor(itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_secondary));
            }
        }
    }

    public class ContentVH extends RecyclerView.ViewHolder {

        public TextView nameText;

        public ContentVH(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.tv_name);

            if (XhnAppearance.isDarkMode(itemView.getContext(), ComposeBaseApplication.isNewsHaNing)) {
                nameText.setTextColor(itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_text_primary));
                itemView.findViewById(R.id.dingyue_search_divider).setBackgroundColor(
                        itemView.getContext().getColor(cn.com.elrotor.mobile.common.R.color.xhn_my_comment_divider));
            }
        }
    }
}
