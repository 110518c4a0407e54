/*
 * Rebuilds, on each setData, one clickable text line per card of an EditorViewModel inside the
 * inflated comment_editor_view container. It reads the cards from itemList. Tapping a line passes
 * that card's router to IntentUtil.startActivity.
 */
package cn.com.elrotor.mobile.common.commonview.editorview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.customview.IActionListener;
import cn.com.elrotor.mobile.base.customview.IView;
import cn.com.elrotor.mobile.common.R;
import cn.com.elrotor.mobile.common.commonview.editorview.recyclerview.EditorBannerItemViewModel;
import cn.com.elrotor.mobile.common.services.IntentUtil;

/**
 * The editor's picks card above a comment list: one line per news card, a tap opens that news
 * item by its router.
 */
@SuppressLint("ViewConstructor")
public class EditorView extends LinearLayout implements IView<EditorViewModel> {
    public final boolean hasFoot;
    private final LinearLayout items;

    public EditorView(Context context, boolean hasFoot) {
        super(context);
        this.hasFoot = hasFoot;
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The layout is inflated unattached and then added, so its root must be a LinearLayout for
        // this cast and for the lines added to it.
        items = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.comment_editor_view, this, false);
        addView(items);
    }

    @Override
    public void setData(EditorViewModel data) {
        // Clearing first keeps lines from piling up when the same view is bound again.
        items.removeAllViews();
        for (EditorBannerItemViewModel item : data.itemList) {
            TextView line = new TextView(getContext());
            line.setText(item.title);
            // These padding values are pixels, not dp.
            line.setPadding(0, 8, 0, 8);
            line.setOnClickListener(v -> {
                // A card without a router still shows its line, but a tap on it does nothing.
                if (item.router != null) {
                    IntentUtil.startActivity(v.getContext(), item.router);
                }
            });
            items.addView(line);
        }
    }

    @Override
    public void setStyle(int style) {
    }

    @Override
    public void setActionListener(IActionListener listener) {
    }
}
