/*
 * Lists the articles of one newspaper issue, fetched from the server and grouped by section in an
 * expandable pull-to-refresh list whose header shows the issue date. onCreateView builds the views
 * and the adapter before onActivityCreated sends the first request, so the callback finds the
 * header label and the adapter in place. The history icon opens CalendarActivity, and its result
 * stores a chosen timestamp that the next refresh sends as the dates parameter. groupData and
 * childData are index-aligned lists: the request callback refills them, and the adapter and the
 * child-click listener read them.
 */
package cn.com.elrotor.mobile.hnrb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.elrotor.mobile.hnrb.unit.AQueryAjaxCallback;
import cn.com.elrotor.mobile.hnrb.unit.DensityUtil;
import cn.com.elrotor.mobile.hnrb.unit.NewsItemInfo;
import cn.com.elrotor.mobile.hnrb.unit.TimeConvert;
import cn.com.elrotor.mobile.hnrbplugin.R;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HnrbNewsPaperFragment extends Fragment {
    private static final String KEY = "key";
    /**
     * onActivityResult matches this code to pick out the calendar result.
     */
    private static final int requestCode_History = 1111;

    private String title;
    private List<String> groupData = new ArrayList<String>();
    private List<List<NewsItemInfo>> childData = new ArrayList<List<NewsItemInfo>>();
    private PullToRefreshExpandableListView mPullRefreshListView;
    private CustomExpandableListAdapter mAdapter;
    private View contextView;
    /**
     * Timestamp string from the calendar result; while it is null or empty, the request leaves out
     * the dates parameter.
     */
    private String PublishTime = null;
    private TextView dateTv;
    /**
     * True from a calendar pick until the calendar is opened again; while it is true, each
     * response's pubtime is checked against dateStr.
     */
    private boolean isCalendar = false;
    /**
     * Day string from the calendar result, compared with the pubtime that the server returns.
     */
    private String dateStr = "";
    /**
     * Header text from before the calendar pick, put back when the response carries a different
     * issue date.
     */
    private String tempDate = "";
    private String date;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so dateTv and mAdapter are set before any response arrives.
        getNewsListData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.newspaperlist, container, false);
        initView();
        return contextView;
    }

    private void initView() {
        View emptyview = LayoutInflater.from(getActivity()).inflate(R.layout.bigloadingview, null, false);
        mPullRefreshListView = ((PullToRefreshExpandableListView) contextView.findViewById(R.id.pull_refresh_expandable_list));
        mPullRefreshListView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);//只能下拉刷新
        mPullRefreshListView.setEmptyView(emptyview);
        mPullRefreshListView.setOnRefreshListener(new com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Each pull requests again with the current PublishTime, so a chosen date keeps
                // being requested on later pulls.
                getNewsListData();
            }
        });

        //HeadView
        View headview = LayoutInflater.from(getActivity()).inflate(R.layout.newspaperheadview, null);
        dateTv = (TextView) headview.findViewById(R.id.date);
        ImageView history = (ImageView) headview.findViewById(R.id.history);
        history.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toHistoryList();
            }
        });
        TextView topicbt = (TextView) headview.findViewById(R.id.topicbt);
        topicbt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        mAdapter = new CustomExpandableListAdapter(getActivity());
        // The header is added before the adapter is set, because older platform versions require
        // that order for list headers.
        mPullRefreshListView.getRefreshableView().addHeaderView(headview);
        mPullRefreshListView.getRefreshableView().setAdapter(mAdapter);
        // Groups show no expand arrow; the callback expands every group after each load.
        mPullRefreshListView.getRefreshableView().setGroupIndicator(null);
        mPullRefreshListView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                if (childData == null || childData.size() == 0 || (groupPosition < 0 && groupPosition >= childData.size()) || (childPosition < 0 && childPosition >= childData.get(groupPosition).size())) {
                    return false;
                }
                // An item flagged IsTitle 1 opens its Url in whatever app handles ACTION_VIEW; any
                // other item opens the in-app detail screen.
                if (childData.get(groupPosition).get(childPosition).IsTitle == 1) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(childData.get(groupPosition).get(childPosition).Url);
                    intent.setData(content_url);
                    startActivity(intent);
                } else {
                    Intent i = new Intent(getActivity(), NewsDetailActivity.class);//进入新闻详细页
                    i.putExtra("ID", childData.get(groupPosition).get(childPosition).ID);
                    i.putExtra("reply", childData.get(groupPosition).get(childPosition).reply);
                    i.putExtra("title", childData.get(groupPosition).get(childPosition).title);

                    // The picture is passed only for items with IsPic 1; all others get an empty
                    // string.
                    if (childData.get(groupPosition).get(childPosition).IsPic == 1) {
                        i.putExtra("pic", childData.get(groupPosition).get(childPosition).pic);
                    } else {
                        i.putExtra("pic", "");
                    }
                    i.putExtra("newspaper", 1);//是否是电子报
                    i.putExtra("Url", childData.get(groupPosition).get(childPosition).Url);

                    startActivity(i);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * 历史列表
     */
    private void toHistoryList() {
        // Clearing the date first means that if the calendar closes without a pick, later
        // refreshes send no dates parameter and skip the date check.
        PublishTime = null;
        isCalendar = false;
        Intent i = new Intent(getActivity(), CalendarActivity.class);
        i.putExtra("classid", 2144);
        startActivityForResult(i, requestCode_History);
    }

    private void getNewsListData() {
        String url = "http://cms.newspaper.example/cgi/app/mobile/wxhnpush.php?version=2.0&action=get_baokan_news";
        AQuery aq = new AQuery(getActivity());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("classid", 2144);
        // The dates parameter is sent only while a calendar timestamp is held.
        if (!TextUtils.isEmpty(PublishTime)) {
            params.put("dates", PublishTime);
        }

        aq.ajax(url, params, JSONObject.class, new AQueryAjaxCallback<JSONObject>() {

            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (json != null) {
                    try {
                        int StateCode = json.getInt("statecode");
                        String pubtime = json.getString("pubtime");
                        // isCalendar is cleared when the calendar is opened, so refreshes are
                        // checked against the last chosen date only while that date is still
                        // requested. When the server answers with a different issue date,
                        // the earlier date text is restored and the lists are left as they were.
                        if (isCalendar && !pubtime.equals(dateStr)) {
                            dateTv.setText(tempDate);
                            Toast.makeText(getActivity(), "没有 " + dateStr + " 的报纸数据！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Dashes become slashes, e.g. 2014-12-04 shows as 2014/12/04.
                            dateTv.setText(pubtime.replace("-", "/"));
                            // Only statecode 1 replaces the lists; any other code updates the date
                            // label and keeps the old lists.
                            if (StateCode == 1) {
                                JSONArray data = json.getJSONArray("data");
                                // Both lists are cleared together so that their indexes keep
                                // matching.
                                groupData.clear();
                                childData.clear();
                                for (int i = 0; i < data.length(); i++) {
                                    JSONObject jsongroup = data.getJSONObject(i);
                                    JSONArray value = jsongroup.getJSONArray("value");
                                    ArrayList<NewsItemInfo> itemlist = new ArrayList<NewsItemInfo>();
                                    for (int j = 0; j < value.length(); j++) {
                                        JSONObject tmp = value.getJSONObject(j);
                                        NewsItemInfo info = new NewsItemInfo();
                                        // A missing key here throws and skips the rest of the
                                        // parse; groups finished before it stay, and the group in
                                        // progress is dropped.
                                        info.Hits = tmp.getString("Hits");

                                        // Url alone may be missing: the error is logged, Url keeps
                                        // its default, and the item is still added.
                                        try {
                                            info.Url = tmp.getString("Url");
                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                        }

                                        info.ID = tmp.getString("ID");
                                        info.pic = tmp.getString("pic");
                                        info.ypic = tmp.getString("ypic");
                                        info.title = tmp.getString("title");
                                        info.PublishTime = tmp.getString("PublishTime");
                                        info.IsAtlas = tmp.getString("IsAtlas");
                                        info.reply = tmp.getString("reply");
                                        info.IsPic = tmp.getInt("IsPic");
                                        info.IsTitle = tmp.getInt("IsTitle");
                                        itemlist.add(info);
                                    }
                                    // The section name and its items are appended in the same
                                    // step, so groupData[i] stays the title of childData[i].
                                    groupData.add(jsongroup.getString("ClassCN"));
                                    childData.add(itemlist);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null body shows the AjaxStatus code, and the steps below still run so the
                    // pull indicator stops.
                    Toast.makeText(getActivity(), "Error:" + status.getCode(),
                            Toast.LENGTH_LONG).show();
                }
                // Runs after every response, successful or not, so the list redraws and the
                // refresh indicator ends.
                mAdapter.notifyDataSetChanged();
                mPullRefreshListView.onRefreshComplete();
                // Every group is expanded, so the whole issue shows without any taps.
                for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                    mPullRefreshListView.getRefreshableView()
                            .expandGroup(i);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case requestCode_History:
                // Cancelled picks are ignored, and data is read only on RESULT_OK.
                if (Activity.RESULT_OK == resultCode) {
                    isCalendar = true;
                    PublishTime = data.getStringExtra("PublishTime");
                    dateStr = data.getStringExtra("date");
                    // Saved before the label is overwritten, so a date mismatch in the response
                    // can restore it.
                    tempDate = dateTv.getText().toString();
                    // The label shows the chosen day at once, formatted from the timestamp as
                    // year/month/day.
                    dateTv.setText(TimeConvert.getStrTime(PublishTime,
                            "yyyy/MM/dd"));
                    // Starts the pull-to-refresh state, whose listener calls getNewsListData with
                    // the new PublishTime.
                    mPullRefreshListView.setRefreshing();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The adapter reads groupData and childData directly, so changes to them show only after
     * notifyDataSetChanged runs when a load ends.
     */
    class CustomExpandableListAdapter extends BaseExpandableListAdapter {

        AQuery aq;
        Context mContext;

        CustomExpandableListAdapter(Context context) {
            mContext = context;
            aq = new AQuery(mContext);
            DisplayMetrics dm = new DisplayMetrics();
            // Screen width in pixels, used in getChildView to size the thumbnails.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWidth = dm.widthPixels;
        }

        @Override
        public int getGroupCount() {
            return groupData.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects groupPosition to be within childData; the list only asks for positions below
            // getGroupCount.
            return childData.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            if (groupData == null || groupData.size() == 0) {
                return null;
            }
            return groupData.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            if (childData == null || childData.size() == 0 || childData.get(groupPosition) == null || childData.get(groupPosition).size() == 0) {
                return null;
            }
            return childData.get(groupPosition).get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // IDs are plain positions, which is why hasStableIds reports false; they shift
            // whenever the lists are refilled.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                convertView = inflater.inflate(R.layout.expendable_group_layout, null);
            }
            TextView name = (TextView) convertView.findViewById(R.id.groupname);
            name.setText(groupData.get(groupPosition));
            return convertView;
        }

        /**
         * The initializer runs before the constructor body, so the width set in the constructor is
         * kept.
         */
        int screenWidth = 0;

        @Override
        public View getChildView(int groupPosition, int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            View Child = convertView;
            if (Child == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                Child = inflater.inflate(R.layout.expendable_child_layout,
                        null);
            }
            TextView name = (TextView) Child.findViewById(R.id.childname);

            ImageView image = (ImageView) Child.findViewById(R.id.image);

            NewsItemInfo info = childData.get(groupPosition).get(childPosition);
            name.setText(info.title);

            // Views are recycled, so visibility is set in both branches to undo what an earlier
            // item left behind.
            if (info.IsPic == 1) {
                image.setVisibility(View.VISIBLE);

                // The thumbnail height is screen width / 3.7 minus a 30dp allowance, and its width
                // is about 1.34 times that height. For width 1080 and dip2px(30) = 90: 1080 / 3.7
                // truncates to 291, 291 - 90 gives 201 high, and 1.34 × 201 truncates to 269 wide.
                int imageh = (int) (screenWidth / 3.7);
                int ww = (int) (1.3396226415094339 * (imageh - DensityUtil.dip2px(mContext, 30f)));
                int hh = imageh - DensityUtil.dip2px(mContext, 30f);
                LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(ww, hh);
                imagelp.rightMargin = DensityUtil.dip2px(mContext, 15f);
                image.setLayoutParams(imagelp);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // With a pic URL, AQuery loads it into image with memory and file caching, at
                // target width ww, using the loading drawable as both background and fallback.
                if (!TextUtils.isEmpty(info.pic)) {
                    (aq.background(R.drawable.image_loading_small).id(image)).image(info.pic, true, true, ww, R.drawable.image_loading_small);
                }
            } else {
                image.setVisibility(View.GONE);
            }
            return Child;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable, or the child-click listener is never called.
            return true;
        }
    }


}
