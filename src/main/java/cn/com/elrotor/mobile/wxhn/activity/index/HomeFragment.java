/*
 * Shows the user's subscribed news columns as tabs (a ViewPager driven by a TabPageIndicator) and
 * lets them change the subscription in a popup grid. onCreateView calls getDingyue, which loads
 * the column list into dYList and hands a Messenger wrapping dyHandler to the loader, so a later
 * fresh list can replace it. filterDingyueData derives the visible tab list isDYList from dYList
 * according to login state, and setDingyue or refreshTab pushes it to the adapters. In the popup,
 * SubAdapter renders every column and fills two comma-joined id buffers: sb is the current
 * selection, sb_old the initial one. Saving, or dismissing with confirmation, compares the two and
 * submits a change through add_dingyue, whose reply reaches addHandler.
 */
package cn.com.elrotor.mobile.wxhn.activity.index;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseFragment;
import cn.com.elrotor.mobile.wxhn.activity.tousu.TousuListFragment;
import cn.com.elrotor.mobile.wxhn.adapter.DingyueAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Dingyue_list;
import cn.com.elrotor.mobile.wxhn.listener.ICallbackListener;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Logcat;
import cn.com.elrotor.mobile.wxhn.view.MyPop;
import cn.com.elrotor.mobile.wxhn.view.MyToast;

import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * Description:首页Fragment
 */
public class HomeFragment extends BaseFragment implements ICallbackListener, MyPop.DismissCallback {
    /**
     * Root view inflated in onCreateView, through which all other views are looked up.
     */
    private View contextView;
    /**
     * 根布局，包含ViewFlipper(TextView + ListView)
     */
    private ViewFlipper vf_main;
    /**
     * 数据加载失败时提示用户点击请求数据
     */
    private TextView tv_reload;
    /**
     * 用于判断是否点击的"保存"操作
     */
    private boolean isSaveDingyue = false;
    /**
     * 用户提交的订阅栏目classId集合，以","分隔
     */
    private String classIdStr;
    /**
     * 订阅的dialog
     */
    private Dialog dingyueDialog;
    /**
     * 栏目适配器
     */
    private DingyueAdapter dyAdapter;
    /**
     * 订阅数据
     */
    private ArrayList<Dingyue_list> dYList = new ArrayList<Dingyue_list>();
    /**
     * 过滤出需要在首页显示的栏目
     */
    private ArrayList<Dingyue_list> isDYList = new ArrayList<Dingyue_list>();
    /**
     * 用于存放所需进行订阅的栏目数据
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * 用于判断用户是否修改过订阅栏目的存放数据
     */
    private StringBuffer sb_old = new StringBuffer();
    /**
     * The indicator, pager and bar are only bound in setDingyue, and only once a non-empty column
     * list exists; until then the bar stays as the layout defines it.
     */
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    private LinearLayout barLayout;
    private MyPop pop_menu_more;
    private Button btn_save;
    private GridView subGridView;
    /**
     * Rebuilt each time the popup opens, so every opening renders from the current dYList.
     */
    private SubAdapter subAdapter;
    private ImageView ivMore;

    /**
     * Receives the loader's replies. arg1 is 1 for a new list, -1 or -99 for an error whose text
     * is in obj, and 0 when nothing changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler dyHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the fragment is detached, when toasts and adapters would
            // have no context.
            if (getActivity() == null) {
                return;
            }
            switch (msg.arg1) {
                case 1:
                    // The bundle's "list" entry holds one element, and that element is itself the
                    // column list.
                    @SuppressWarnings("unchecked")
                    ArrayList<Dingyue_list> dYList_new = (ArrayList<Dingyue_list>) msg.getData()
                            .getParcelableArrayList("list").get(0);
                    if (dYList_new != null && dYList_new.size() > 0) {
                        // If tabs already exist, the same list object is refilled and refreshTab
                        // notifies the existing adapters. Otherwise setDingyue builds the pager
                        // and indicator for the first time.
                        if (dYList != null && dYList.size() > 0) {
                            dYList.clear();
                            dYList.addAll(dYList_new);
                            refreshTab();
                        } else {
                            dYList = new ArrayList<Dingyue_list>();
                            dYList.addAll(dYList_new);
                            setDingyue();
                        }
                        // The entries are already copied into dYList, so the incoming list can be
                        // emptied.
                        dYList_new.clear();
                    }
                    break;
                case -1:
                case -99:
                    String error = (String) msg.obj;
                    MyToast.show(getActivity(), error);
                    // The flipper switches to its second child only when there is nothing to show.
                    // With tabs already visible, an error only produces the toast.
                    if (dYList == null || dYList.size() <= 0) {
                        vf_main.setDisplayedChild(1);
                    }
                    break;
                case 0:
                    Logcat.I("RESULT_NO_FRESH");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Every view lookup must come before getDingyue, because setDingyue uses barLayout, viewPager
     * and indicator directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.home_fragment, container, false);
        vf_main = (ViewFlipper) contextView.findViewById(R.id.vf_main);
        vf_main.setDisplayedChild(0);
        tv_reload = (TextView) contextView.findViewById(R.id.tv_reload);
        tv_reload.setOnClickListener(mOnClickListener);

        barLayout = (LinearLayout) contextView.findViewById(R.id.home_fragment_bar);
        indicator = (TabPageIndicator) contextView.findViewById(R.id.home_fragment_indicator);
        ivMore = (ImageView) contextView.findViewById(R.id.home_fragment_more);
        ivMore.setOnClickListener(mOnClickListener);
        viewPager = (ViewPager) contextView.findViewById(R.id.home_fragment_pager);

        getDingyue();

        return contextView;
    }

    /**
     * Replaces dYList with the cached list and re-derives the tabs in place.
     */
    @Override
    public void refreshIndicator() {
        dYList = get_dingyue_list_cache();
        refreshTab();
    }

    @Override
    public void openPopupWindow() {
        showPopupWindow();
    }

    /**
     * isDYList is refilled in place, so the existing DingyueAdapter and indicator see the new
     * entries after notify. The null checks cover the case where setDingyue never built them.
     */
    private void refreshTab() {
        filterDingyueData();
        if (dyAdapter != null) {
            dyAdapter.notifyDataSetChanged();
        }
        if (indicator != null) {
            indicator.notifyDataSetChanged();
        }
    }

    /**
     * The returned list is used at once. The Messenger lets dyHandler deliver a later list through
     * its case 1. A null or empty result leaves setDingyue doing nothing.
     */
    private void getDingyue() {
        if (dYList != null && dYList.size() > 0) {
            dYList.clear();
        }

        dYList = get_dingyue_list(getActivity(), new Messenger(dyHandler));
        setDingyue();
    }

    /**
     * Builds the tab UI only for a non-empty list, and always over the filtered isDYList rather
     * than dYList.
     */
    private void setDingyue() {
        if (dYList != null && dYList.size() > 0) {
            filterDingyueData();
            barLayout.setVisibility(View.VISIBLE);
            dyAdapter = new DingyueAdapter(getChildFragmentManager(), isDYList);

            viewPager.setAdapter(dyAdapter);

            indicator.setViewPager(viewPager);
            // currentIndex tracks the selected tab for backTop and for the analytics event keyed
            // by the column's classid.
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    currentIndex = position;
                    MobclickAgent.onEvent(getActivity(), String.valueOf(isDYList.get(currentIndex).classid));
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // Reports the tab shown first, since no page-selected callback fires for the initial
            // page.
            MobclickAgent.onEvent(getActivity(), String.valueOf(isDYList.get(currentIndex).classid));
        }
    }

    /**
     * A logged-in user sees columns with flag 1 or dingyue 1; a guest sees columns with flag 1 or
     * noLogin 1. The complaint title is searched in the whole dYList, not only in the kept
     * entries, so a listed but unselected complaint column gets no forced tab.
     */
    private void filterDingyueData() {
        int flag;
        int dingyue;
        // Position at which a missing complaint column is inserted.
        int defaultIndex = 2;
        isDYList.clear();
        boolean hasTousu = false;
        if (Global.isLoginSuccess) {
            for (int i = 0; i < dYList.size(); i++) {
                flag = dYList.get(i).flag;
                dingyue = dYList.get(i).dingyue;
                if (flag == 1 || dingyue == 1) {
                    isDYList.add(dYList.get(i));
                }
                if (!hasTousu) {
                    if ("投诉".equals(dYList.get(i).title)) {
                        hasTousu = true;
                    }
                }
            }
        } else {
            int noLogin;
            for (int i = 0; i < dYList.size(); i++) {
                flag = dYList.get(i).flag;
                noLogin = dYList.get(i).noLogin;
                if (flag == 1 || noLogin == 1) {
                    isDYList.add(dYList.get(i));
                }
                if (!hasTousu) {
                    if ("投诉".equals(dYList.get(i).title)) {
                        hasTousu = true;
                    }
                }
            }
        }
        //服务器端取消下发投诉，则默认添加投诉栏目
        if (!hasTousu) {
            Logcat.I("未下发投诉栏目，自动添加！");
            Dingyue_list data = new Dingyue_list();
            data.title = "投诉";
            data.flag = 1;
            data.dingyue = 1;
            data.classid = 2408;
            // The column is inserted at index min(size, 2). With 5 visible tabs it becomes the
            // third tab; with 1 it is appended at index 1.
            isDYList.add(isDYList.size() > defaultIndex ? defaultIndex : isDYList.size(), data);
            // Adding it to dYList too means the next filter pass finds the title and does not
            // insert a second copy.
            dYList.add(dYList.size() > defaultIndex ? defaultIndex : dYList.size(), data);
        }
    }

    /**
     * isSaveDingyue marks that a dismissal without pressing save should ask for confirmation.
     */
    private void showPopupWindow() {
        isSaveDingyue = true;
        View popView = LayoutInflater.from(getActivity()).inflate(R.layout.dingyue_popupwindow, null);
        btn_save = (Button) popView.findViewById(R.id.dingyue_save);
        subGridView = (GridView) popView.findViewById(R.id.dingyue_grid);
        subAdapter = new SubAdapter(getActivity());
        subGridView.setAdapter(subAdapter);

        pop_menu_more = new MyPop(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pop_menu_more.setDismissCallback(this);
        pop_menu_more.setAnimationStyle(R.style.AnimationFade);
        pop_menu_more.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pop_menu_more.setContentView(popView);
        pop_menu_more.setFocusable(true);
        pop_menu_more.setOutsideTouchable(true);
        pop_menu_more.showAsDropDown(NewIndexActivity.mainTitleLayout);

        // The grid cells are rendered in a later layout pass, so clearing both buffers here still
        // happens before getView appends the initial selection.
        sb.setLength(0);
        sb_old.setLength(0);

        // isSaveDingyue is cleared first so that the dismissal caused by dismissPop or addHandler
        // does not trigger the confirmation in dismissCallback.
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSaveDingyue = false;
                String classIdStr = "";
                String classIdStr_old = "";
                // Both buffers end in a trailing comma, which is cut off before splitting; for
                // example "3,5," becomes "3,5".
                if (sb.length() > 0) {
                    classIdStr = sb.toString().substring(0, sb.length() - 1);
                }
                if (sb_old.length() > 0) {
                    classIdStr_old = sb_old.toString().substring(0, sb_old.length() - 1);
                }

                // Splitting an empty string yields one empty element, so two empty selections
                // compare as unchanged.
                String[] nowStrings = classIdStr.split("\\,");
                String[] oldStrings = classIdStr_old.split("\\,");

                boolean hasNew = false;
                // The comparison ignores order: with equal counts, each old id must occur among
                // the new ones. Old "3,5" against new "5,3" counts as unchanged and only closes
                // the popup. New "3,5,7" differs in count and is submitted.
                if (nowStrings.length == oldStrings.length) {
                    for (int i = 0; i < oldStrings.length; i++) {
                        boolean hasdingyue = false;
                        for (int j = 0; j < nowStrings.length; j++) {
                            if (nowStrings[j].equals(oldStrings[i])) {
                                hasdingyue = true;
                            }
                        }
                        if (!hasdingyue) {
                            hasNew = true;
                            break;
                        }
                    }
                } else {
                    hasNew = true;
                }

                if (hasNew) {
                    Logcat.I("订阅栏目的classId= " + classIdStr);
                    showCustomDialog(R.string.loading_hint);
                    // The reply goes to addHandler, which closes both the loading dialog and the
                    // popup.
                    add_dingyue(getActivity(), classIdStr, new Messenger(addHandler));
                } else {
                    dismissPop();
                }
            }
        });
    }

    private void dismissPop() {
        if (pop_menu_more != null && pop_menu_more.isShowing()) {
            pop_menu_more.dismiss();
        }
    }

    /**
     * 点击刷新，重试上一次的请求
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        // Reload returns the flipper to its first child and refetches. The more icon opens the
        // popup only when it is not already showing.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_reload:
                    vf_main.setDisplayedChild(0);
                    getDingyue();
                    break;
                case R.id.home_fragment_more:
                    MobclickAgent.onEvent(getActivity(), "SYDY");
                    if (pop_menu_more == null || !pop_menu_more.isShowing()) {
                        showPopupWindow();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The fragment at the current tab is a TousuListFragment when the tab is titled as the
     * complaint column, otherwise a NewsListFragment. The scroll-to-top call is forwarded to that
     * fragment.
     */
    public void backTop() {
        if (isDYList != null) {
            if ("投诉".equals(isDYList.get(currentIndex).title)) {
                TousuListFragment tf = (TousuListFragment) dyAdapter.getFragment(currentIndex);
                if (tf != null) {
                    tf.backTop();
                }
            } else {
                NewsListFragment nf = (NewsListFragment) dyAdapter.getFragment(currentIndex);
                if (nf != null) {
                    nf.backTop();
                }
            }
        }
    }

    /**
     * 适配器
     *
     */
    private class SubAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public SubAdapter(Context context) {
            this.mContext = context;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return dYList.size();
        }

        @Override
        public Object getItem(int position) {
            return dYList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Highlights a cell when flag is 1 or the column is subscribed for the current login
         * state. For subscribed columns, its first render also records the classid in both sb and
         * sb_old, while flag-only columns are highlighted but never recorded. Checking sb_old
         * keeps recycled or re-rendered cells from adding an id twice.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = mInflater.inflate(R.layout.sub_item, null);
                holder.tvName = (TextView) convertView.findViewById(R.id.sub_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Dingyue_list dingyue = dYList.get(position);
            int flag, isDy, noLogin;
            String title;

            if (Global.isLoginSuccess) {
                flag = dingyue.flag;
                isDy = dingyue.dingyue;
                title = dingyue.title;

                holder.tvName.setText(title);
                if (flag == 1 || isDy == 1) {
                    holder.tvName.setBackgroundResource(R.drawable.btn_renshu_pre);
                    if (isDy == 1 && !hasId(sb_old, dingyue.classid)) {
                        sb.append(dingyue.classid).append(",");
                        sb_old.append(dingyue.classid).append(",");
                    }
                } else {
                    holder.tvName.setBackgroundResource(R.drawable.btn_renshu);
                }
            } else {
                flag = dingyue.flag;
                noLogin = dingyue.noLogin;
                title = dingyue.title;

                holder.tvName.setText(title);
                if (flag == 1 || noLogin == 1) {
                    holder.tvName.setBackgroundResource(R.drawable.btn_renshu_pre);
                    if (noLogin == 1 && !hasId(sb_old, dingyue.classid)) {
                        sb.append(dingyue.classid).append(",");
                        sb_old.append(dingyue.classid).append(",");
                    }
                } else {
                    holder.tvName.setBackgroundResource(R.drawable.btn_renshu);
                }
            }

            // A new listener is attached on every bind and copies the column's values at that
            // moment. Later toggles live in the listener and are not written back to the column
            // object.
            holder.tvName.setOnClickListener(new ItemClick(holder.tvName, dingyue));
            return convertView;
        }

        private class Holder {
            private TextView tvName;
        }

        /**
         * Adding a leading comma makes the search match whole ids only. In "12,3," the id 3
         * matches ",3,", but the id 2 finds no ",2," in ",12,3,".
         */
        private boolean hasId(StringBuffer buf, int id) {
            return ("," + buf).contains("," + id + ",");
        }

        /**
         * For buffer "12,3,5," and id 3: ",12,3,5," becomes ",12,5,", and dropping the leading
         * comma gives "12,5,".
         */
        private String removeId(StringBuffer buf, int id) {
            return ("," + buf).replace("," + id + ",", ",").substring(1);
        }

        /**
         * Columns with flag 1 cannot be toggled and only show a toast. Otherwise the field for the
         * current login state flips: selecting appends the id to sb, and deselecting rewrites sb
         * without it.
         */
        private class ItemClick implements View.OnClickListener {
            private TextView tvItem;
            private int flag = 0, isDy = 0, noLogin = 0, classId = 0;

            private ItemClick(TextView tv, Dingyue_list dingyue) {
                tvItem = tv;
                flag = dingyue.flag;
                isDy = dingyue.dingyue;
                noLogin = dingyue.noLogin;
                classId = dingyue.classid;
            }

            @Override
            public void onClick(View v) {
                if (flag == 1) {
                    MyToast.show(mContext, "该栏目为默认栏目，不能取消订阅");
                } else {
                    if (Global.isLoginSuccess) {
                        if (isDy == 0) {
                            isDy = 1;
                            tvItem.setBackgroundResource(R.drawable.btn_renshu_pre);
                            sb.append(classId).append(",");
                        } else if (isDy == 1) {
                            isDy = 0;
                            tvItem.setBackgroundResource(R.drawable.btn_renshu);

                            String temp = removeId(sb, classId);
                            sb.setLength(0);
                            sb.append(temp);
                        }
                    } else {
                        if (noLogin == 0) {
                            noLogin = 1;
                            tvItem.setBackgroundResource(R.drawable.btn_renshu_pre);
                            sb.append(classId).append(",");
                        } else if (noLogin == 1) {
                            noLogin = 0;
                            tvItem.setBackgroundResource(R.drawable.btn_renshu);

                            String temp = removeId(sb, classId);
                            sb.setLength(0);
                            sb.append(temp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs when MyPop is dismissed. If save was not pressed, it repeats the save comparison and
     * asks before submitting. classIdStr is kept in a field so the dialog's button reads it after
     * this method returns.
     */
    @Override
    public void dismissCallback() {
        if (isSaveDingyue) {
            classIdStr = "";
            String classIdStr_old = "";

            if (sb.length() > 0) {
                classIdStr = sb.toString().substring(0, sb.length() - 1);
            }
            if (sb_old.length() > 0) {
                classIdStr_old = sb_old.toString().substring(0, sb_old.length() - 1);
            }

            String[] nowStrings = classIdStr.split("\\,");
            String[] oldStrings = classIdStr_old.split("\\,");

            boolean hasNew = false;
            if (nowStrings.length == oldStrings.length) {
                for (int i = 0; i < oldStrings.length; i++) {
                    boolean hasdingyue = false;
                    for (int j = 0; j < nowStrings.length; j++) {
                        if (nowStrings[j].equals(oldStrings[i])) {
                            hasdingyue = true;
                        }
                    }
                    if (!hasdingyue) {
                        hasNew = true;
                        break;
                    }
                }
            } else {
                hasNew = true;
            }

            if (hasNew) {
                Logcat.I("订阅栏目的classId= " + classIdStr);
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("是否保存订阅？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showCustomDialog(R.string.loading_hint);

                        add_dingyue(getActivity(), classIdStr, new Messenger(addHandler));

                        if (dingyueDialog != null && dingyueDialog.isShowing()) {
                            dingyueDialog.dismiss();
                            dingyueDialog = null;
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create();
                // The shown dialog is kept so the positive button can close it and clear the
                // reference.
                dingyueDialog = builder.show();
            }
            // Reset on every pass so a later dismissal does not prompt again without a fresh
            // popup.
            isSaveDingyue = false;
        }
    }

    /**
     * Closes the loading dialog and the popup for every reply. Because isSaveDingyue is already
     * false by then, the dismissal does not prompt. Only a success reply carrying the change
     * message reloads the cache and re-filters the tabs in place, and the toast appears only when
     * that cache is non-empty.
     */
    private Handler addHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (getActivity() == null) {
                return;
            }
            dismissCustomDialog();
            dismissPop();
            switch (msg.arg1) {
                case 1:
                    String info = (String) msg.obj;
                    if (info.equals("订阅有变更")) {
                        dYList = get_dingyue_list_cache();
                        if (dYList != null && dYList.size() > 0) {
                            filterDingyueData();
                            if (dyAdapter != null) {
                                dyAdapter.notifyDataSetChanged();
                            }
                            if (indicator != null) {
                                indicator.notifyDataSetChanged();
                            }

                            MyToast.show(getActivity(), "订阅成功！");
                        }
                    }
                    break;
                case -1:
                case -99:
                    String error = (String) msg.obj;
                    MyToast.show(getActivity(), error);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Starts the analytics page timing, which the matching end call in onPause closes.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("新闻");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("新闻");
    }
}
