/*
 * A full-screen popup that lists areas in a ListView below an anchor view and marks the row at
 * selectedIndex with a check image. Tapping a row reports its position to IPopupWindowListener and
 * then dismisses. Tapping the transparent area below the list only dismisses. Both paths, like
 * toggleDropDown, go through the overridden dismiss, so onDismiss follows every close and both
 * callbacks carry sourceIndex. The inner adapter reads the outer areas field directly, so setAreas
 * only swaps the list and asks the adapter to redraw.
 */
package cn.com.elrotor.mobile.xhnnews.xiangwen.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.elrotor.mobile.xhnnews.R;
import cn.com.elrotor.mobile.xhnnews.xiangwen.db.XW_area;
import cn.com.elrotor.mobile.xhnnews.xiangwen.listener.IPopupWindowListener;

import java.util.List;

/**
 * 列表型 下拉框
 *
 */
public class XWListPopupWindow extends PopupWindow {
	private LayoutInflater layoutInflater;
	private List<XW_area> areas;
	private ListView listView;
	private View transparentView;
	/**
	 * Row position that shows the check image; it is set once in the constructor and clicks do not
	 * change it.
	 */
	private int selectedIndex = 0;
	/**
	 * Passed unchanged to both listener callbacks, so one listener shared by several popups can
	 * tell which one fired.
	 */
	private int sourceIndex = -1;
	private XWListPopupWindowAdapter adapter;
	private IPopupWindowListener listener;

	public XWListPopupWindow(Context context, List<XW_area> areas, int sourceIndex, int selectedIndex, IPopupWindowListener listener) {
		layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.xw_list_popup_layout, null);
		setContentView(view);
		this.sourceIndex = sourceIndex;
		this.selectedIndex = selectedIndex;
		this.areas = areas;
		this.listener = listener;
		listView = (ListView) view.findViewById(R.id.xw_list_popup_layout_lv);
		transparentView = view.findViewById(R.id.xw_list_popup_layout_transparent);
		adapter = new XWListPopupWindowAdapter(context);
		listView.setAdapter(adapter);
		// Both listener fields are set by field initializers, which run before this constructor
		// body, so neither is null here.
		listView.setOnItemClickListener(itemClickListener);
		transparentView.setOnClickListener(transparentClickListener);

		// Filling the screen lets the transparent view cover everything outside the list, so a tap
		// there reaches transparentClickListener.
		setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setOutsideTouchable(false);
		update();
		// A non-null background lets the popup react to the back key on older platform versions;
		// ColorDrawable(0) keeps it fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(0);
	}

	private View.OnClickListener transparentClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			dismiss();
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			if (listener != null) {
				// arg2 is the clicked row position; it is reported before dismiss, so
				// onItemSelected always comes before onDismiss.
				listener.onItemSelected(sourceIndex, arg2);
			}
			dismiss();
		}
	};

	@Override
	public void dismiss() {
		super.dismiss();
		if (listener != null) {
			listener.onDismiss(sourceIndex);
		}
	}

	@Override
	public void showAsDropDown(View parent) {
		// From API 24 the height is set to the space between the anchor's bottom and the screen's
		// bottom; e.g. a 1920 px screen and an anchor ending at 300 give 1620.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			Rect rect = new Rect();
			parent.getGlobalVisibleRect(rect);
			int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom;
			setHeight(h);
		}
		super.showAsDropDown(parent);
	}

	public void setAreas(List<XW_area> areas) {
		this.areas = areas;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the popup below v when hidden and dismisses it when showing, so one button can both
	 * open and close it.
	 */
	public void toggleDropDown(View v) {
		if (!this.isShowing()) {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			showAsDropDown(v);

		} else {
			dismiss();
		}
	}

	private class XWListPopupWindowAdapter extends BaseAdapter {
		private Context context;

		public XWListPopupWindowAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// A null or empty list gives zero rows, so getView is then not called for data.
			return areas != null && areas.size() > 0 ? areas.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Expects areas to be non-null and position in range; the list view only asks for
			// positions below getCount.
			return areas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View v, ViewGroup arg2) {
			Holder holder = null;
			// Inflates and tags a row only when none is recycled; a recycled row gets its Holder
			// back from the tag.
			if (v == null) {
				holder = new Holder();
				v = layoutInflater.inflate(R.layout.xw_list_popup_layout_item, null);
				holder.nameView = (TextView) v.findViewById(R.id.xw_list_popup_layout_item_name);
				holder.selectView = (ImageView) v.findViewById(R.id.xw_list_popup_layout_item_select);
				v.setTag(holder);
			} else {
				holder = (Holder) v.getTag();
			}

			if (areas != null && areas.size() > 0) {
				XW_area xw = areas.get(position);
				holder.nameView.setText(xw.getName());
			} else {
				return v;
			}
			// Only the row equal to selectedIndex shows the image; e.g. selectedIndex 2 marks the
			// third row and hides it on all others.
			if (selectedIndex == position) {
				holder.selectView.setVisibility(View.VISIBLE);
			} else {
				holder.selectView.setVisibility(View.GONE);
			}
			return v;
		}

		private class Holder {
			private TextView nameView;
			private ImageView selectView;
		}
	}
}
