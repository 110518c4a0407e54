/*
 * A persisted channel row: ORMLite maps each annotated field to a column, with id as the primary
 * key. The same id is read through getId, getClassId and getDid, and the subscribed flag through
 * getSubscribed and getIsSubscribed. Callers using either name therefore read and write one value.
 * Flags are kept as ints rather than booleans.
 */
package cn.com.elrotor.mobile.common.db.tables;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 一个可订阅的栏目：栏目 id（classId）、名称、所在分组、类型与地址，是否订阅（1 为已订阅）、
 * 是否必须订阅，以及在订阅列表中的顺序。
 */
public class Dingyue_list_base implements Serializable {
    /**
     * Primary key, so each id names at most one row in the table.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private String parentTitle;
    @DatabaseField
    private String type;
    @DatabaseField
    private String url;
    @DatabaseField
    private String lbo;
    /**
     * Stored exactly as set; this class does not restrict the value to 0 and 1.
     */
    @DatabaseField
    private int subscribed;
    @DatabaseField
    private int mustSubscribe;
    /**
     * Position in the subscription list; this class stores it but never sorts by it.
     */
    @DatabaseField
    private int order;
    /** 1: 客户端自带的栏目（非服务端下发） */
    @DatabaseField
    private int local;
    @DatabaseField
    private String squarePlatform;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getClassId() { return id; }
    public String getDid() { return id; }
    public String getSquarePlatform() { return squarePlatform; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getParentTitle() { return parentTitle; }
    public void setParentTitle(String parentTitle) { this.parentTitle = parentTitle; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getLbo() { return lbo; }
    public void setLbo(String lbo) { this.lbo = lbo; }
    public int getSubscribed() { return subscribed; }
    public void setSubscribed(int subscribed) { this.subscribed = subscribed; }
    public int getIsSubscribed() { return subscribed; }
    public void setIsSubscribed(int subscribed) { this.subscribed = subscribed; }
    public int getMustSubscribe() { return mustSubscribe; }
    public void setMustSubscribe(int mustSubscribe) { this.mustSubscribe = mustSubscribe; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public int getLocal() { return local; }
    public void setLocal(int local) { this.local = local; }
}
