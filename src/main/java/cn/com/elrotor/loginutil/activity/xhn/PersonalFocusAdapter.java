/*
 * Binds each followed account to a row showing its name, description and avatar, and opens that
 * account's page on tap through the service loaded with VocServiceLoader. The row layout is fixed
 * in the constructor, and the list passed in is the data the base adapter shows.
 */
package cn.com.elrotor.loginutil.activity.xhn;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.elrotor.composebase.ComposeBaseApplication;
import cn.com.elrotor.composebase.autoservice.VocServiceLoader;
import cn.com.elrotor.loginutil.R;
import cn.com.elrotor.mobile.common.api.zimeitihao.PersonalFollowData;
import cn.com.elrotor.mobile.common.services.IXinHuNanHaoService;
import cn.com.elrotor.mobile.common.theme.XhnAppearance;
import cn.com.elrotor.mobile.common.utils.CommonTools;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.quick.qt.analytics.android.sdk.QtDataInstrumented;
import com.quick.qt.analytics.autotrack.ClickTracker;

import java.util.ArrayList;
import java.util.List;

public class PersonalFocusAdapter extends BaseQuickAdapter<PersonalFollowData, BaseViewHolder> {


    public List<PersonalFollowData> items = new ArrayList<>();

    public PersonalFocusAdapter(@Nullable List<PersonalFollowData> data) {
        super(R.layout.personal_focus_item_layout, data);
    }

    @Override
    public void convert(BaseViewHolder viewHolder, PersonalFollowData item) {
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setText(item.getName());
        ((TextView) viewHolder.itemView.findViewById(R.id.tv_desc)).setText(item.getDescription());
        // Colors are set only in the focus theme; outside it, rows keep the layout's own colors.
        if (XhnAppearance.isFocusTheme(mContext, ComposeBaseApplication.application)) {
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_name)).setTextColor(mContext.getColor(R.color.xhn_focus_text_primary));
            ((TextView) viewHolder.itemView.findViewById(R.id.tv_desc)).setTextColor(mContext.getColor(R.color.xhn_focus_text_secondary));
            viewHolder.itemView.findViewById(R.id.personal_focus_divider).setBackgroundColor(mContext.getColor(R.color.xhn_focus_divider));
            ((ImageView) viewHolder.itemView.findViewById(R.id.btn_arrow)).setColorFilter(mContext.getColor(R.color.xhn_focus_icon));
        }
        // The avatar is loaded into the row's image view, with the head placeholder resource
        // passed for both placeholder slots.
        CommonTools.loadImage(mContext, item.getAvatar(), (ImageView) viewHolder.itemView.findViewById(R.id.im_avatar), R.mipmap.xhnh_head_placeholder, R.mipmap.xhnh_head_placeholder);

        // A new listener is set on each bind and captures this item, so a recycled row always
        // opens the account it currently shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @QtDataInstrumented
            public void onClick(View param1View) {
                // Passes the tapped account's id, name and avatar.
                VocServiceLoader.load(IXinHuNanHaoService.class).openAccountPage(item.getId(), item.getName(), item.getAvatar());
                ClickTracker.trackViewOnClick(param1View);
            }
        });
    }
}
