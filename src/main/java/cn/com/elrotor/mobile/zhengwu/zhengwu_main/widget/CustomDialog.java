/*
 * Shows a confirm dialog with message, confirm and cancel buttons from a layout. showConfirm
 * builds a new dialog on each call and stores it in the static confirmDialog. findCancelButton,
 * findConfirmButton and setMessage all act on that static dialog rather than on the instance they
 * are called on, so they work only after showConfirm.
 */
package cn.com.elrotor.mobile.zhengwu.zhengwu_main.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.com.elrotor.mobile.zhengwu.R;

public class CustomDialog extends Dialog {
	private Context context = null;
	/**
	 * Holds the dialog most recently built by showConfirm; each call replaces it.
	 */
	private static CustomDialog confirmDialog = null;

	TextView messageView;

	private static CustomDialog sharedDialog = null;
	private static CustomDialog tipDialog = null;
	private static CustomDialog alertDialog = null;
	private static CustomDialog promptDialog = null;
	private static CustomDialog cancelDialog = null;
	private static CustomDialog messageDialog = null;
	private static CustomDialog firstDialog = null;

	public CustomDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The button dismisses the dialog. Setting another click listener on the returned button
	 * replaces that dismiss.
	 */
	public Button findCancelButton() {
		Button button = (Button) confirmDialog.findViewById(R.id.btnCancelConfirm);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		return button;
	}

	public Button findConfirmButton() {
		Button button = (Button) confirmDialog.findViewById(R.id.btnConfirm);
		button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		return button;
	}

	/**
	 * Both strings must be non-null. An empty string keeps the layout's own button text.
	 */
	public static CustomDialog showConfirm(Context context, String confirmString, String cancelString) {

		confirmDialog = new CustomDialog(context, R.style.CustomConfirmDialog);

		confirmDialog.setContentView(R.layout.item_confirm_dialog);

		Window dialogWindow = confirmDialog.getWindow();
		WindowManager.LayoutParams lparams = dialogWindow.getAttributes();

		lparams.gravity = Gravity.CENTER;
		// Not cancelable, so Back or an outside touch does not close it; only the buttons dismiss
		// it.
		confirmDialog.setCancelable(false);

		Button button = confirmDialog.findConfirmButton();

		if (confirmString.length() > 0) {
			button.setText(confirmString);
		}
		Button cancelbutton = confirmDialog.findCancelButton();
		if (cancelString.length() > 0) {
			cancelbutton.setText(cancelString);
		}
		return confirmDialog;
	}

	/**
	 * If the layout lacks confirm_msg the text is silently skipped. The static dialog is returned
	 * so calls can chain.
	 */
	public CustomDialog setMessage(String msg) {

		TextView view = (TextView) confirmDialog.findViewById(R.id.confirm_msg);

		if (view != null) {
			view.setText(msg);
		}
		return confirmDialog;
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
}
