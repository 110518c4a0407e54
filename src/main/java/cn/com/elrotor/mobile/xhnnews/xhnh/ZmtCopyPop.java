/*
 * Popup offering a link found on the clipboard: the constructor inflates the note layout, shows
 * the link and makes a tap anywhere on it open the recommend screen with that url and then close.
 * toggle shows the popup next to an anchor view, or closes it when already showing.
 */
package cn.com.elrotor.mobile.xhnnews.xhnh;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.elrotor.mobile.base.util.Tools;
import cn.com.elrotor.mobile.xhnnews.R;

/**
 * 链接拷贝提示
 */

public class ZmtCopyPop extends PopupWindow {
    private Context context;
    private LayoutInflater inflater;

    public ZmtCopyPop(final Context context, final String url) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        View Zmt_Send_Copy_Layout = this.inflater.inflate(R.layout.pop_zmt_copy_note, null);
        setContentView(Zmt_Send_Copy_Layout);
        TextView note = Zmt_Send_Copy_Layout.findViewById(R.id.tv_note);
        note.setText("发现有可用的链接:" + url);
        Zmt_Send_Copy_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FoundTuijianActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
                dismiss();
            }
        });
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so a tap outside the popup closes it.
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public void toggle(View anchor) {
        if (!isShowing()) {
            // The offsets -10 and -35, converted with Tools.dip2px, move the popup left of and
            // above the anchor's bottom-left corner.
            showAsDropDown(anchor,-Tools.dip2px(context,10),-Tools.dip2px(context,35));
        } else {
            dismiss();
        }
    }
}
