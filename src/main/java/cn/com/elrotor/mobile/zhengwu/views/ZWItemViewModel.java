/*
 * Holds one civic-inquiry entry. It is mapped to a database table through ORMLite's @DatabaseField
 * and is Serializable so it can be passed whole. Every string field except detail_url starts as
 * "", so the getters return "" rather than null until something sets null. detail_url and pics are
 * public and are read directly by ZWItemView, while the other fields go through the plain getters
 * and setters. The one-argument equals compares identity fields only.
 */
package cn.com.elrotor.mobile.zhengwu.views;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class ZWItemViewModel extends BaseViewModel implements Serializable {
    /**
     * ORMLite assigns this id when the row is inserted, so a newly built object holds 0 until it
     * is stored or setId is called.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField
    private String title = "";
    @DatabaseField
    private String object_type = "";
    @DatabaseField
    private String anonymous = "";
    @DatabaseField
    private String submitter_id = "";
    @DatabaseField
    private String submitter_name = ""; // 姓名
    @DatabaseField
    private String submitter_phone = "";
    @DatabaseField
    private String device = "";

    @DatabaseField
    private String receipts = "";
    @DatabaseField
    private String hits = "";
    @DatabaseField
    private String comments = "";
    @DatabaseField
    private String likes = "";
    @DatabaseField
    private String check_time = "";
    @DatabaseField
    private String create_time = "";
    @DatabaseField
    private String gov_name = "";
    @DatabaseField
    private String leader_title = "";
    @DatabaseField
    private String type_title = "";
    /**
     * ZWItemView hides the content view when this is null or empty.
     */
    @DatabaseField
    private String content = "";   //内容
    @DatabaseField
    private String type_id = "";
    /**
     * ZWItemView treats "1" and "2" as replied and every other value as unreplied.
     */
    @DatabaseField
    private String check_status = "";
    /**
     * Shown as the status badge text, separate from the check_status code.
     */
    @DatabaseField
    private String check_info = "";
    /**
     * Has no default, so it stays null unless it is set; it is the page that a tap on the item
     * opens.
     */
    @DatabaseField
    public String detail_url;
    /**
     * Starts as an empty list; ZWItemView shows at most the first three entries.
     */
    @DatabaseField
    public List<pic> pics = new ArrayList<>();

    /**
     * Compares id, object_type, type_title, title, create_time and gov_name. Fields such as
     * content, check_status and pics are ignored, so two entries that differ only in status count
     * as equal. Because the parameter type is ZWItemViewModel, Java picks this method only when
     * the argument's static type is ZWItemViewModel; otherwise Object.equals is used.
     */
    public boolean equals(ZWItemViewModel wenzengViewModel){
        return this.id == wenzengViewModel.id
                && this.object_type.equals(wenzengViewModel.object_type)
                && this.type_title.equals(wenzengViewModel.type_title)
                && this.title.equals(wenzengViewModel.title)
                && this.create_time.equals(wenzengViewModel.create_time)
                && this.gov_name.equals(wenzengViewModel.gov_name);
    }


    /**
     * The getters and setters below only read and write the matching fields, with no checks or
     * conversion.
     */
    public String getAnonymous() {
        return anonymous;
    }

    public String getCheck_info() {
        return check_info;
    }

    public String getCheck_status() {
        return check_status;
    }

    public String getCheck_time() {
        return check_time;
    }

    public String getComments() {
        return comments;
    }

    public String getContent() {
        return content;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDevice() {
        return device;
    }

    public String getGov_name() {
        return gov_name;
    }

    public String getHits() {
        return hits;
    }

    public int getId() {
        return id;
    }

    public String getLeader_title() {
        return leader_title;
    }

    public String getLikes() {
        return likes;
    }

    public String getObject_type() {
        return object_type;
    }

    public String getReceipts() {
        return receipts;
    }

    public String getSubmitter_id() {
        return submitter_id;
    }

    public String getSubmitter_name() {
        return submitter_name;
    }

    public String getSubmitter_phone() {
        return submitter_phone;
    }

    public String getTitle() {
        return title;
    }

    public String getType_id() {
        return type_id;
    }

    public String getType_title() {
        return type_title;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public void setCheck_info(String check_info) {
        this.check_info = check_info;
    }

    public void setCheck_status(String check_status) {
        this.check_status = check_status;
    }

    public void setCheck_time(String check_time) {
        this.check_time = check_time;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setGov_name(String gov_name) {
        this.gov_name = gov_name;
    }

    public void setHits(String hits) {
        this.hits = hits;
    }

    /**
     * Overrides the database-generated id; equals compares this value.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setLeader_title(String leader_title) {
        this.leader_title = leader_title;
    }

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public void setObject_type(String object_type) {
        this.object_type = object_type;
    }

    public void setReceipts(String receipts) {
        this.receipts = receipts;
    }

    public void setSubmitter_id(String submitter_id) {
        this.submitter_id = submitter_id;
    }

    public void setSubmitter_name(String submitter_name) {
        this.submitter_name = submitter_name;
    }

    public void setSubmitter_phone(String submitter_phone) {
        this.submitter_phone = submitter_phone;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public void setType_title(String type_title) {
        this.type_title = type_title;
    }

    /**
     * One picture of an entry; ZWItemView loads url into a picture slot.
     */
    @NotProguard
    public static class pic {
        public String id;
        public String url;
    }
}
