/*
 * Binds each witness-manage item to a list row: title, class name and time text, a rounded
 * thumbnail when an image URL is present, and a play view whose handling depends on whether the
 * item has a video URL. Each row's checkbox writes its state back into the bound model and posts a
 * WitnessManageCheckBoxEvent tagged with this adapter's manageType, so selection lives in the
 * models' checked fields.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.manage.item;

import android.content.Context;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.com.elrotor.mobile.base.rxbus.RxBus;
import cn.com.elrotor.mobile.base.rxbus.event.WitnessManageCheckBoxEvent;
import cn.com.elrotor.mobile.base.util.CommonTools;
import cn.com.elrotor.mobile.xhnmedia.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WitnessManageVideoItemAdapter extends BaseQuickAdapter<WitnessManageItemViewModel, BaseViewHolder> {

    /**
     * Fixed at construction and copied into every checkbox event this adapter posts.
     */
    private int manageType;

    public WitnessManageVideoItemAdapter(int manageType, List<WitnessManageItemViewModel> data) {
        super(R.layout.item_witness_manage_video, data);
        this.manageType = manageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, WitnessManageItemViewModel item) {
        helper
                .setText(R.id.tv_title_item_witness_manage, item.title)
                .setText(R.id.tv_class_item_witness_manage, item.className)
                .setText(R.id.tv_time_item_witness_manage, item.time);

        // The image is loaded only for a non-empty URL; default_pic serves as both placeholder and
        // error image, and the corner radius comes from dimen x5.
        if (!TextUtils.isEmpty(item.imageUrl)) {
            ImageView imageView = helper.getView(R.id.iv_item_witness_manage);
            CommonTools.loadImageWithRound(imageView.getContext(), item.imageUrl, imageView,
                    R.mipmap.default_pic, R.mipmap.default_pic, imageView.getResources().getDimensionPixelOffset(R.dimen.x5));
        }

        if (!TextUtils.isEmpty(item.videoUrl)) {
            helper.b(R.id.iv_item_witness_manage_play, true).a(R.id.iv_item_witness_manage_play);
        } else {
            helper.b(R.id.iv_item_witness_manage_play, false);
        }
        // The old listener is cleared before the checked state is restored, so rebinding a
        // recycled row does not fire it, post a stray event, or overwrite the checked field of the
        // item the row showed before.
        helper.setOnCheckedChangeListener(R.id.cb_item_witness_manage, null);
        helper.a(R.id.cb_item_witness_manage, item.checked);

        // the checkbox carries its model so the listener updates the bound item
        helper.f.findViewById(R.id.cb_item_witness_manage).setTag(item);
        helper.setOnCheckedChangeListener(R.id.cb_item_witness_manage, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The model is read from the tag at click time, so the item updated is the one
                // most recently bound to this row.
                WitnessManageItemViewModel itemViewModel = (WitnessManageItemViewModel) buttonView.getTag();
                itemViewModel.checked = isChecked;
                // The event carries only manageType and the new state, not the item; which item
                // changed is recorded only in its checked field.
                RxBus.getDefault().post(new WitnessManageCheckBoxEvent(manageType, isChecked));
            }
        });
    }
}
