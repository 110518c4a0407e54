/*
 * Shows the detail page for one farmhouse picked from a list. onCreate sets the layout, init wires
 * the views and reads the Framhouse_list passed as the "map" extra, and getDetail requests the
 * full Framhouse_detail. setInfo turns that record into text, a rating, an icon, an image grid, a
 * video grid and share text. The first detail record is kept in detailMap, and the navigation,
 * comment, favourite and vote buttons do nothing until it is set. Favourite state lives in
 * isShoucang, which is seeded from the record's isStore and flipped only when the add or delete
 * reply handler receives code 1.
 */
package cn.com.elrotor.mobile.wxhn.activity.farmhouse;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.com.elrotor.mobile.wxhn.activity.base.BaseActivity;
import cn.com.elrotor.mobile.wxhn.activity.comment.CommentActivity;
import cn.com.elrotor.mobile.wxhn.activity.personalcenter.LoginActivity;
import cn.com.elrotor.mobile.wxhn.adapter.PhotoGalleryAdapter;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_detail;
import cn.com.elrotor.mobile.wxhn.db.table.Framhouse_list;
import cn.com.elrotor.mobile.wxhn.db.table.Tuji;
import cn.com.elrotor.mobile.wxhn.util.Global;
import cn.com.elrotor.mobile.wxhn.util.Tools;
import cn.com.elrotor.mobile.wxhn.view.CommentItemWidget;
import cn.com.elrotor.mobile.wxhn.view.MyToast;
import cn.com.elrotor.mobile.wxhn.view.imgfly.ImageDetailActivity;

import com.androidquery.AQuery;
import com.evnedor.wxhn.activity.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**************************************************************************
 * Description: 农家乐--详细
 **************************************************************************/

public class FarmHoseDetailActivity extends BaseActivity {

    /**
     * AQuery bound to this activity, used to load the header icon with a fallback drawable.
     */
    private AQuery aq;

    /**
     * Vote dialog, rebuilt on each vote click and cleared by dismissVote.
     */
    private Dialog mDialog;
    private View view;

    private ImageView ivIcon, ivPlay, ivPhone, ivNav, ivStars;

    private RatingBar ratingBar;

    private TextView tvName, tvAddr, tvPhone, tvDetail;

    private Button bComment, bFav, bVote, bShare;

    private String strIcon, strName, strAddr, strPhone, strDetail,
            strVideoImgs, strImgs, strVideoUrl, strComments, strFlv = null,
            strMedia;

    /**
     * imgs holds gallery items split from the record's IMG string; videoImgs holds thumbnails at
     * the same indexes as videoList, so a grid position maps straight back to its list entry.
     */
    private String[] imgs = null, videoImgs = null;

    private ArrayList<HashMap<String, String>> commentArrayList = new ArrayList<HashMap<String, String>>();

    private LinearLayout commentList;

    private GridView imgGridView, videoGridView;

    private PhotoGalleryAdapter imgAdapter, videoAdapter;

    /**
     * True while the description is collapsed; each tap on tvDetail flips it.
     */
    private boolean flag = true;

    private float stars;

    /**
     * Summary record from the calling screen; it supplies the id for the detail and vote requests
     * and the picture used when sharing.
     */
    private Framhouse_list map;

    /**
     * First record of the detail reply, null until setInfo receives a non-empty list.
     */
    private Framhouse_detail detailMap;

    private List<Tuji> videoList;

    private List<Framhouse_detail> detailList;

    /**
     * id is copied from map.framhouseID in getDetail.
     */
    private String id, commetnNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before init, because init looks up every view with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.farmhose_detail_activity);
        aq = new AQuery(this);

        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one passed to onPageEnd in onPause so the analytics
        // page session pairs up.
        MobclickAgent.onPageStart("农家乐--详情");
        MobclickAgent.onResume(FarmHoseDetailActivity.this);
    }

    private void init() {
        // initTopLayout runs first so the base-class fields btn_left, backLayout, btn_right and
        // tvTitle are ready before they are used.
        initTopLayout();
        btn_left.setOnClickListener(mOnClickListener);
        backLayout.setOnClickListener(mOnClickListener);
        btn_right.setVisibility(View.GONE);

        tvTitle.setText("农家乐详情");

        ivIcon = (ImageView) findViewById(R.id.farmhose_detail_icon);

        ivPlay = (ImageView) findViewById(R.id.farmhose_detail_play);
        ivPhone = (ImageView) findViewById(R.id.farmhose_detail_phone);
        ivNav = (ImageView) findViewById(R.id.farmhose_detail_nav);

        ratingBar = (RatingBar) findViewById(R.id.farmhose_detail_ratingbar);
        tvName = (TextView) findViewById(R.id.farmhose_detail_name);
        tvAddr = (TextView) findViewById(R.id.farmhose_detail_addr);
        tvPhone = (TextView) findViewById(R.id.farmhose_detail_phone_num);
        tvDetail = (TextView) findViewById(R.id.farmhose_detail_txt);

        bComment = (Button) findViewById(R.id.farmhose_detail_comment);
        bFav = (Button) findViewById(R.id.farmhose_detail_fav);
        bVote = (Button) findViewById(R.id.farmhose_detail_vote);
        bShare = (Button) findViewById(R.id.farmhose_detail_share);

        commentList = (LinearLayout) findViewById(R.id.farmhose_detail_comment_list);

        imgGridView = (GridView) findViewById(R.id.farmhose_detail_img_gridview);
        videoGridView = (GridView) findViewById(R.id.farmhose_detail_video_gridview);

        ivPlay.setOnClickListener(mOnClickListener);
        ivPhone.setOnClickListener(mOnClickListener);
        ivNav.setOnClickListener(mOnClickListener);

        bComment.setOnClickListener(mOnClickListener);
        bFav.setOnClickListener(mOnClickListener);
        bVote.setOnClickListener(mOnClickListener);
        bShare.setOnClickListener(mOnClickListener);

        tvDetail.setOnClickListener(mOnClickListener);

        // The summary record is read after all listeners are attached; if the extra is missing,
        // getDetail does nothing and the page stays empty.
        map = (Framhouse_list) getIntent().getSerializableExtra("map");
        getDetail();
    }

    private void getDetail() {
        if (map != null) {
            commetnNo = map.reply;
            id = map.framhouseID;
            // The loading dialog is shown and the request names detailHandler as its reply target;
            // if the call also returns a non-empty list, setInfo fills the page at once, otherwise
            // the page waits for detailHandler.
            showCustomDialog(R.string.loading_hint);
            detailList = get_framhouse_detail(FarmHoseDetailActivity.this, id,
                    new Messenger(detailHandler));
            setInfo(detailList);
        }
    }

    private void setInfo(List<Framhouse_detail> list) {
        // A null or empty list returns without touching the views, leaving the loading dialog up;
        // only a non-empty list dismisses it here.
        if (list != null && list.size() > 0) {
            dismissCustomDialog();
            detailMap = list.get(0);
            if (detailMap != null) {
                strIcon = detailMap.pic;
                strName = detailMap.title;
                stars = (float) detailMap.score;
                strAddr = detailMap.Addr;
                strPhone = detailMap.Telephone;
                strDetail = detailMap.absContent;
                strImgs = detailMap.IMG;
                strVideoUrl = detailMap.videourl;

                // Video entries are fetched by the detail record's own ID rather than the list id,
                // and they must be loaded before setVideoImags runs at the end.
                videoList = get_tuji(String.valueOf(detailMap.ID));

                tvName.setText(strName);
                ratingBar.setRating(stars);
                tvAddr.setText(strAddr);
                tvPhone.setText(strPhone);
                tvDetail.setText(strDetail);

                // Sets the favourite button's look from isStore before the user can toggle it.
                isShoucang();

                // Share text is built from the description: line breaks go first so the marker
                // search and the length cap work on a single line.
                String title = strDetail.replaceAll("\r|\n", "");

                int start = title.indexOf("-->");

                // Text is cut only when "-->" appears after index 0, and the end index is
                // length-1, so the last character is dropped too; Math.max keeps the end no
                // smaller than the start. Example: "<!--x-->Hello." has the marker at 5 and gives
                // substring(8, 13) = "Hello". If the text ends with the marker, as in "ab-->", the
                // start and end are both 5 and the result is empty.
                if (start > 0) {
                    title = title.substring(start + 3,
                            Math.max(start + 3, title.length() - 1))
                            .replaceAll("\r|\n", "");
                }
                // After HTML filtering, the non-breaking-space entity is removed and the
                // curly-quote entities become real quote marks.
                title = Tools.filterHtml(title).replaceAll("&nbsp;", "")
                        .replaceAll("&ldquo;", "“").replaceAll("&rdquo;", "”");
                // Caps the length at 120 characters, so a 150-character text becomes its first 120
                // characters plus "...", 123 in all.
                if (title.length() > 120) {
                    title = title.substring(0, 120) + "...";
                }

                // shareContent is read later by the share button.
                shareContent = title + " 分享自@无线湖南";

                // Both AQuery cache flags are on, no target width is set, and default_none is the
                // fallback image.
                aq.id(ivIcon).image(strIcon, true, true, 0,
                        R.drawable.default_none);
                // Both grids are rebuilt on every successful setInfo call.
                setImages();
                setVideoImags();
            }
        }
    }

    /**
     * Parses the comment JSON into maps and adds one CommentItemWidget per entry whose "data"
     * value is not "none". The old list and views are cleared first, so repeated calls do not
     * duplicate rows.
     */
    @SuppressLint("NewApi")
    private void setComments() {
        if (!strComments.isEmpty()) {
            commentArrayList.clear();
            commentList.removeAllViews();
            commentArrayList = Tools.ParseJson(strComments);
            if (commentArrayList != null && commentArrayList.size() > 0) {
                int size = commentArrayList.size();
                for (int i = 0; i < size; i++) {
                    String data = commentArrayList.get(i).get("data");
                    if (!"none".equals(data)) {
                        commentList.addView(new CommentItemWidget(
                                FarmHoseDetailActivity.this, commentArrayList
                                .get(i), true));
                    }

                }

            }
        }
    }

    private void setImages() {
        // Turns an array-like string into items by stripping brackets, quotes and backslashes and
        // then splitting on commas, so ["a.jpg","b.jpg"] becomes {"a.jpg", "b.jpg"}. If the string
        // is null or empty, imgs keeps its earlier value (null at first) and the adapter receives
        // that.
        if (!"".equals(strImgs) && strImgs != null) {
            strImgs = strImgs.replace("[", "");
            strImgs = strImgs.replace("]", "");
            strImgs = strImgs.replace("\"", "");
            strImgs = strImgs.replace("\\", "");
            imgs = strImgs.split(",");
        }
        imgAdapter = new PhotoGalleryAdapter(FarmHoseDetailActivity.this, imgs);
        imgGridView.setAdapter(imgAdapter);
        imgGridView.setOnItemClickListener(imgOnItemClickListener);
    }

    private void setVideoImags() {
        // There is one slot per video entry so the indexes match videoList; an entry with a null
        // or empty ImageUrl leaves its slot null. With no entries, videoImgs keeps its earlier
        // value.
        if (videoList != null && videoList.size() > 0) {
            videoImgs = new String[videoList.size()];
            for (int i = 0; i < videoList.size(); i++) {
                Tuji map = videoList.get(i);
                String tempVideoImg = map.ImageUrl;
                if (tempVideoImg != null && !"".equals(tempVideoImg)) {
                    videoImgs[i] = tempVideoImg;
                }
            }
        }
        videoAdapter = new PhotoGalleryAdapter(FarmHoseDetailActivity.this,
                videoImgs);
        videoGridView.setAdapter(videoAdapter);
        videoGridView.setOnItemClickListener(videoOnItemClickListener);
    }

    private AdapterView.OnItemClickListener imgOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            // The tapped position is checked against the array length, then the viewer receives
            // the whole array plus the index as "point".
            if (imgs != null && imgs.length > 0) {
                if (imgs.length > position) {
                    Intent intent = new Intent(FarmHoseDetailActivity.this,
                            ImageDetailActivity.class);
                    intent.putExtra("point", position);
                    intent.putExtra("imgs", imgs);
                    startActivity(intent);
                }

            }
        }
    };

    private AdapterView.OnItemClickListener videoOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (videoList != null && videoList.size() > 0) {
                if (videoList.size() > position) {
                    Tuji map = videoList.get(position);
                    // The entry's Title field is used as the address to play and is opened through
                    // ACTION_VIEW as video/mp4; an empty Title, an out-of-range position or no
                    // entries shows a toast instead.
                    String play_url = map.Title;
                    if (play_url != null && !"".equals(play_url)) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(play_url);
                        it.setDataAndType(uri, "video/mp4");
                        startActivity(it);
                    } else {
                        MyToast.show(FarmHoseDetailActivity.this, "暂无视频！");
                    }

                } else {
                    MyToast.show(FarmHoseDetailActivity.this, "暂无视频！");
                }
            } else {
                MyToast.show(FarmHoseDetailActivity.this, "暂无视频！");
            }
        }
    };

    /**
     * Reply to the detail request. The loading dialog closes for every reply; result codes other
     * than 1, -1 and -99 are otherwise ignored.
     */
    private Handler detailHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            dismissCustomDialog();
            switch (msg.arg1) {
                case 1:
                    Bundle data = msg.getData();
                    // On success, the first element of the Bundle's "list" is cast to the record
                    // list and applied through setInfo.
                    ArrayList<Parcelable> list = data
                            .getParcelableArrayList("list");

                    detailList = (List<Framhouse_detail>) list.get(0);
                    setInfo(detailList);
                    break;

                case -1:
                case -99:
                    // For the error codes, msg.obj carries the text shown to the user.
                    String error = (String) msg.obj;
                    MyToast.show(FarmHoseDetailActivity.this, error);
                    break;
            }
        };
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @SuppressLint("NewApi")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // The back layout and the back button both close the page.
                case R.id.title_back_layout:
                case R.id.top_title_back:
                    FarmHoseDetailActivity.this.finish();
                    break;
                case R.id.farmhose_detail_play:
                    // The main play icon uses the record's videourl, which is separate from the
                    // per-entry video grid.
                    if (strVideoUrl != null && !"".equals(strVideoUrl)) {
                        Intent it = new Intent(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(strVideoUrl);
                        it.setDataAndType(uri, "video/mp4");
                        startActivity(it);
                    } else {
                        MyToast.show(FarmHoseDetailActivity.this, "没有视频！");
                    }

                    break;
                case R.id.farmhose_detail_phone:
                    if (!"".equals(strPhone) && strPhone != null) {
                        // ACTION_DIAL opens the dialer with the number filled in; an
                        // ActivityNotFoundException is caught and shown as a toast.
                        try {
                            Uri telUri = Uri.parse("tel:" + strPhone);
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    telUri);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            MyToast.show(FarmHoseDetailActivity.this,
                                    "请检查拨号是否可用?");
                        }
                    } else {
                        MyToast.show(FarmHoseDetailActivity.this, "号码为空!");
                    }

                    break;
                case R.id.farmhose_detail_nav:
                    // The whole record is passed to RoutePlanActivity as "detailMap".
                    if (detailMap != null) {
                        Intent intent = new Intent(FarmHoseDetailActivity.this,
                                RoutePlanActivity.class);
                        intent.putExtra("detailMap", detailMap);
                        startActivity(intent);
                    }
                    break;
                case R.id.farmhose_detail_comment:
                    if (detailMap != null) {
                        Intent intent = new Intent(FarmHoseDetailActivity.this,
                                CommentActivity.class);
                        intent.putExtra("title", detailMap.title);
                        // The comment screen receives the title, the record ID as a string, and
                        // its ClassID.
                        intent.putExtra("rid", String.valueOf(detailMap.ID));
                        intent.putExtra("classid", detailMap.ClassID);
                        startActivity(intent);
                    }
                    break;
                case R.id.farmhose_detail_fav:
                    if (detailMap != null) {
                        // Favouriting needs a login; without one, the login screen opens instead.
                        if (Global.isLoginSuccess) {
                            // The request uses the oauth_token stored with the user info.
                            shouCang(detailMap.ID, Tools.getUserInfo(
                                    FarmHoseDetailActivity.this, "oauth_token"),
                                    3);
                        } else {
                            Intent intent = new Intent(
                                    FarmHoseDetailActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }

                    }

                    break;
                case R.id.farmhose_detail_vote:
                    if (detailMap != null) {
                        // Voting has the same login requirement as favouriting.
                        if (Global.isLoginSuccess) {
                            createVoteDialog();
                        } else {
                            Intent intent = new Intent(
                                    FarmHoseDetailActivity.this,
                                    LoginActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.farmhose_detail_share:
                    if (detailMap != null) {
                        // The share link comes from detailMap.Url, while the share image comes
                        // from the summary record's pic.
                        String path = detailMap.Url;
                        if (path != null && !"".equals(path)) {
                            showShare(strName, shareContent, detailMap.Url,
                                    map.pic);
                        } else {
                            MyToast.show(FarmHoseDetailActivity.this, "无数据分享");
                        }
                    } else {
                        MyToast.show(FarmHoseDetailActivity.this, "无数据分享");
                    }
                    break;
                case R.id.farmhose_detail_txt:
                    // The first tap turns off ellipsizing and single-line mode (flag is now false)
                    // to show the full text; the next tap restores end ellipsizing at 3 lines.
                    if (flag) {
                        flag = false;
                        tvDetail.setEllipsize(null);
                        tvDetail.setSingleLine(flag);
                    } else {
                        flag = true;
                        tvDetail.setEllipsize(TextUtils.TruncateAt.END);
                        tvDetail.setLines(3);
                    }
                    break;
            }
        }
    };

    private void createVoteDialog() {
        // Each call builds a fresh dialog and inflated view, replacing the references to the
        // previous ones.
        mDialog = new Dialog(FarmHoseDetailActivity.this, R.style.myDialog);
        view = LayoutInflater.from(FarmHoseDetailActivity.this).inflate(
                R.layout.vote_view, null);

        RatingBar rbStars = (RatingBar) view
                .findViewById(R.id.vote_ratingbar);
        // starts begins at the bar's initial rating and follows every change, truncated to whole
        // stars, so 3.5 is sent as "3".
        starts = (int) rbStars.getRating();
        rbStars.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating,
                                        boolean fromUser) {
                starts = (int) ratingBar.getRating();
            }
        });

        Button btnVote = (Button) view.findViewById(R.id.vote_view_vote);
        Button btnCancel = (Button) view.findViewById(R.id.vote_view_cancel);

        btnVote.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the loading dialog, then sends the summary id and star count with
                // voteHandler as the reply target.
                showCustomDialog(R.string.loading_hint);
                add_framhouse_vote(FarmHoseDetailActivity.this, Tools
                                .getUserInfo(FarmHoseDetailActivity.this,
                                        "oauth_token"), id,
                        String.valueOf(starts), new Messenger(voteHandler));
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismissVote();
            }
        });

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dialog is two thirds of the screen width wide and two thirds of that high; on a
        // 1080-pixel-wide screen this gives 720 by 480.
        int width = Tools.get_screenWidth(FarmHoseDetailActivity.this) * 2 / 3;
        int height = width * 2 / 3;

        params.width = width;
        params.height = height;
        mDialog.addContentView(view, params);
        mDialog.show();
    }

    private void dismissVote() {
        // Only a showing dialog is dismissed and dropped; one that is not showing keeps its
        // reference.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    /**
     * For any result code, this closes the loading dialog, shows msg.obj as text, and closes the
     * vote dialog.
     */
    private Handler voteHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            dismissCustomDialog();
            MyToast.show(FarmHoseDetailActivity.this, (String) msg.obj);
            dismissVote();
        }

        ;
    };
    /**
     * Star count chosen in the vote dialog, shared between the rating listener and the vote
     * button.
     */
    private int starts = 0;

    @Override
    public void onPause() {
        super.onPause();
        // Ends the page session opened in onResume.
        MobclickAgent.onPageEnd("农家乐--详情");
        MobclickAgent.onPause(FarmHoseDetailActivity.this);
    }

    /**
     * Whether the record is in the favourites; it decides whether the next tap deletes or adds.
     */
    private boolean isShoucang = false;
    /**
     * Set by setInfo and sent as the share text; it stays empty until the detail loads.
     */
    private String shareContent = "";
    @SuppressLint("HandlerLeak")
    private Handler addShoucangHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case -1:
                case -99:
                    MyToast.show(FarmHoseDetailActivity.this, (String) msg.obj);
                    break;

                case 1:
                    isShoucang = true;
                    bFav.setBackgroundResource(R.drawable.sp_sc_focus);
                    MyToast.show(FarmHoseDetailActivity.this, (String) msg.obj);
                    break;
            }
        }
    };
    /**
     * On code 1 this clears the flag and restores the plain button; error codes show fixed failure
     * text rather than msg.obj.
     */
    private Handler delShoucangHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.arg1) {
                case -1:
                case -99:
                    MyToast.show(FarmHoseDetailActivity.this, "操作失败！");
                    break;

                case 1:
                    isShoucang = false;
                    bFav.setBackgroundResource(R.drawable.sp_sc);
                    MyToast.show(FarmHoseDetailActivity.this, (String) msg.obj);
                    break;
            }
        }
    };

    private void shouCang(int newsID, String oauth_token, int type) {
        // Sends a delete when the record is already a favourite and an add otherwise, with the
        // record ID as a string and the same fixed extra arguments; isShoucang changes only in the
        // reply handlers.
        if (isShoucang) {
            del_shoucang(FarmHoseDetailActivity.this, oauth_token,
                    String.valueOf(newsID), "", "3", new Messenger(
                            delShoucangHandler));
        } else {
            add_shoucang(FarmHoseDetailActivity.this, oauth_token, String.valueOf(newsID), "", "3",
                    new Messenger(addShoucangHandler));
        }
    }

    private void isShoucang() {
        if (detailMap != null) {
            // An isStore of exactly 1 means the record is a favourite; any other value shows the
            // plain button. With no detailMap, nothing changes.
            if (detailMap.isStore == 1) {
                isShoucang = true;
                bFav.setBackgroundResource(R.drawable.sp_sc_focus);
            } else {
                isShoucang = false;
                bFav.setBackgroundResource(R.drawable.sp_sc);
            }
        }
    }
}
