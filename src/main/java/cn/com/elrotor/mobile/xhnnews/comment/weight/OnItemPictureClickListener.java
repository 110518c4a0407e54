package cn.com.elrotor.mobile.xhnnews.comment.weight;

import android.widget.ImageView;

import java.util.List;

/**
 * 九宫格图片点击
 */
public interface OnItemPictureClickListener {
    /**
     * @param position 点击的图片在九宫格中的位置
     * @param point    打开大图时的起始位置
     * @param id       点击的图片地址
     * @param urlList  全部图片地址
     */
    void onItemPictureClick(int position, int point, String id, List<String> urlList, ImageView imageView);
}
