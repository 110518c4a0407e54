/*
 * Watches the clipboard for a short code placed after a "￥" sign, looks it up through
 * XhnCodeModel, and shows the result in a SweetAlertDialog. checkClipboard extracts the code and
 * starts the query, with the querying flag blocking overlapping calls. On success the clipboard is
 * cleared, the dialog is shown, and showBlurOverlay blurs contentView. Dismissing the dialog calls
 * restoreView to remove the blur. destroy releases the model.
 */
package cn.com.elrotor.mobile.wxhn.main.xhncode;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import androidx.appcompat.app.ActionBar;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import cn.com.elrotor.mobile.base.model.BaseCallbackInterface;
import cn.com.elrotor.mobile.base.util.ClipboardTools;
import cn.com.elrotor.mobile.base.widget.MyToast;
import cn.com.elrotor.mobile.base.widget.sweetalert.SweetAlertDialog;
import cn.com.elrotor.mobile.wxhn.main.xhncode.bean.XhnCode;
import cn.com.elrotor.mobile.wxhn.main.xhncode.model.XhnCodeModel;
import cn.com.elrotor.mobile.xhnnews.web.WebPageActivity;

import com.evnedor.wxhn.activity.R;

import jp.wasabeef.blurry.Blurry;

/**
 * 剪贴板短码识别
 */
public class XhnCodeDialog{

    private static final String TAG = "XhnCodeDialog";

    /**
     * Marks the start of a code in clipboard text; the code runs up to the next "￥" or to the end.
     */
    private static final String yenSeparator = "￥";

    private Context context;
    private SweetAlertDialog dialog;
    private XhnCodeModel model;

    private ActionBar actionBar;

    private ViewGroup contentView;

    /**
     * True from the start of a lookup until its callback runs, so repeated checkClipboard calls
     * start no second query.
     */
    private boolean querying = false;
    public XhnCodeDialog(Context context,ActionBar actionBar,ViewGroup view) {
        this.context = context;
        model = new XhnCodeModel();
        this.actionBar = actionBar;
        contentView = view;
    }

    /**
     * Undoes showBlurOverlay: clears the blur from contentView and, when the action bar's w() is
     * false, calls its D().
     */
    private void restoreView(){
        if(actionBar != null && !actionBar.w()){
            actionBar.D();
        }
        Blurry.delete(contentView);
    }

    /**
     * Blurs contentView and calls the action bar's t() when w() is true; any error is caught and
     * shown as a toast, so the dialog stays open without blur.
     */
    private void showBlurOverlay(){
        try {
            Blurry.Composer composer = Blurry.with(context);
            composer.c(25).d(2).onto(contentView);
            if(actionBar != null && actionBar.w()){
                actionBar.t();
            }
        }catch (Exception e){
            e.printStackTrace();
            MyToast.show(context,"短码展示出错");
        }
    }

    /**
     * Passes teardown on to the model; call it when the owning screen ends.
     */
    public void destroy(){
        if(model != null){
            model.destroy();
        }
    }

    /**
     * Returns at once while a query is running or a dialog is showing, so one clipboard code
     * yields at most one dialog at a time.
     */
    public void checkClipboard(){
        if(querying){   //防止查询未返回时，多次调用
            return;
        }
        if(dialog != null && dialog.isShowing()){
            return;
        }
        // Set before the asynchronous query, and reset on every path below, so a later call can
        // check the clipboard again.
        querying = true;
        String clip = ClipboardTools.getText();
        clip = clip.trim();
        Log.i(TAG,"Clipboard:"+clip);
        if(!TextUtils.isEmpty(clip) && clip.contains(yenSeparator)){
            // Takes the text after the first "￥"; for "abc￥XYZ123￥def" this gives "XYZ123￥def",
            // cut to "XYZ123" on the next line, while "abc￥XYZ" gives "XYZ".
            String code = clip.substring(clip.indexOf("￥")+"￥".length(),clip.length());
            if(code.contains("￥")){
                code = code.substring(0,code.indexOf("￥"));
            }
            Log.i(TAG,"Clipboard Code:"+code);
            // Only codes of 1 to 20 characters are queried; "abc￥￥" leaves an empty code and just
            // resets the flag.
            if(!code.contains("￥") && code.length() >0 && code.length() <=20) {
                model.getXhnCode(code, new BaseCallbackInterface() {
                    @Override
                    public void onFailure(Object obj) {
                        querying = false;
                        // Clears the clipboard even on failure, so the same text is not queried
                        // again on the next check.
                        ClipboardTools.clean();
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        querying = false;
                        ClipboardTools.clean();
                        // Shows a dialog only when the result is an XhnCode; any other object just
                        // ends the query.
                        if (obj instanceof XhnCode) {
                            XhnCode xhnCode = (XhnCode) obj;
                            dialog = new SweetAlertDialog(context, 4)
                                    .setTitleText(xhnCode.title)
                                    .setContentText(xhnCode.content)
                                    .setCustomImage(R.mipmap.icon_key)
                                    .showCancelButton(true)
                                    .setCancelText("取消")
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    })
                                    .setConfirmText("进入")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                            // Only type 1 opens WebPageActivity with the code's
                                            // URL and title; for other types confirm just closes
                                            // the dialog.
                                            if (xhnCode.type == 1) {
                                                Intent intent = new Intent(context, WebPageActivity.class);
                                                intent.putExtra("url", xhnCode.url);
                                                intent.putExtra("title", xhnCode.title);
                                                context.startActivity(intent);
                                            }
                                        }
                                    });
                            // Both buttons dismiss the dialog, so this listener removes the blur
                            // on every way out.
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    restoreView();
                                }
                            });
                            dialog.show();

                            // Runs after show so the blur is applied with the dialog already on
                            // screen.
                            showBlurOverlay();
                        }

                    }

                    @Override
                    public void onFinish() {

                    }
                });
            }else{  //不是短码
                // Clipboard text had a "￥" but no usable code, so the flag is cleared without a
                // query.
                querying = false;
            }
        }else{  //不是短码
            // No "￥" in the clipboard, so there is nothing to look up.
            querying = false;
        }
    }
}
