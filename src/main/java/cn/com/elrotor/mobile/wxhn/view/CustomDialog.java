/*
 * Shows a list of strings in a styled dialog and reports the tapped position to an
 * IDialogCallback. The constructor only stores the array and the listener. The list view and its
 * adapter are created in onCreate, which the platform runs before the dialog is first shown.
 * Touching outside the dialog cancels it.
 */
package cn.com.elrotor.mobile.wxhn.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.listener.IDialogCallback;

import com.evnedor.wxhn.activity.R;

public class CustomDialog extends Dialog {
	private Context mContext;
	private IDialogCallback listener;
	private ListView mListView;
	private CustomDialogAdapter adapter;
	private String[] array;
	
	public CustomDialog(Context context, String[] l, IDialogCallback lis) {
		super(context, R.style.custom_dialog);
		setCanceledOnTouchOutside(true);
		mContext = context;
		array = l;
		listener = lis;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		this.initWidget();
	}

	/**
	 * 初始化控件
	 */
	private void initWidget() {
		mListView = (ListView) findViewById(R.id.custom_dialog_list);
		adapter = new CustomDialogAdapter();
		mListView.setAdapter(adapter);
		mListView.setOnItemClickListener(mOnItemClickListener);
	}
	
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// A tap does not close the dialog; closing it is left to the callback. The position is
			// the array index, so tapping the second row reports 1.
			if(listener != null){
				listener.onItemClick(position);
			}
		}
		
	};
	
	private class CustomDialogAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The array is kept as the reference the caller passed in and read on each call, so
			// changes to its contents show after the list refreshes.
			return array.length;
		}

		@Override
		public Object getItem(int position) {
			return array[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Reuses a recycled row and its holder when the ListView supplies one, and inflates
			// only for new rows.
			if (convertView == null) {
				holder = new Holder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.custom_dialog_item, null);
				holder.tvName = (TextView) convertView
						.findViewById(R.id.custom_dialog_item_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			holder.tvName.setText(array[position]);
			return convertView;
		}

		private class Holder {
			private TextView tvName;
		}
	}
}
