package cn.com.elrotor.mobile.base.recyclerview.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.recyclerview.common.CommonBottomViewModel;
import cn.com.elrotor.mobile.base.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes a news item's bottom line: its tag, "N阅读", "N评论" and how long ago it was published
 * (publishTime in seconds), the parts that are set, two spaces apart; hidden when none is.
 */
public class BaseNewsListItemImpl implements BaseNewsListItem {
    @Override
    public void updateViews(CommonBottomViewModel model, TextView instance) {
        if (instance == null) {
            return;
        }
        List<String> parts = new ArrayList<>();
        if (model != null) {
            if (!TextUtils.isEmpty(model.tag)) {
                parts.add(model.tag);
            }
            if (!TextUtils.isEmpty(model.readNumber) && !"0".equals(model.readNumber)) {
                parts.add(model.readNumber + "阅读");
            }
            if (!TextUtils.isEmpty(model.commentNumber) && !"0".equals(model.commentNumber)) {
                parts.add(model.commentNumber + "评论");
            }
            if (model.publishTime > 0) {
                parts.add(DateUtil.getTimeAgo(model.publishTime));
            }
        }
        instance.setText(TextUtils.join("  ", parts));
        instance.setVisibility(parts.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
