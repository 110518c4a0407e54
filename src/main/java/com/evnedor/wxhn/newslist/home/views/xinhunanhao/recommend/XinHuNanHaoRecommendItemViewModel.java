/*
 * Holds one self-media account for several screens. Plain fields carry the account's texts. Values
 * that can change on screen are Compose MutableState, so composables that read them redraw when
 * they are set.
 */
package com.evnedor.wxhn.newslist.home.views.xinhunanhao.recommend;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 一个新湖南号（自媒体）账号：推荐、搜索结果与关注列表共用。
 */
public class XinHuNanHaoRecommendItemViewModel extends BaseViewModel {
    /**
     * Several fields hold near-identical data (name, accountName, userName; describe, desc,
     * description), and each screen fills its own.
     */
    public String id;
    public String accountId;
    public String accountName;
    public String name;
    public String userName;
    public String title;
    public String avatar;
    public String certifiedAvatar;
    public String describe;
    public String desc;
    public String description;
    public String body;
    public String position;
    public String personAsName;
    public String personAsZhiwu;
    public String followerCount;
    /**
     * Starts as "0". Under structural equality, setting an equal value does not make readers
     * redraw.
     */
    public final MutableState<String> isFocus = SnapshotStateKt.mutableStateOf("0", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<String> followCount = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<String> commentNum = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    /**
     * These four start null and are typed Object, so readers must check the type.
     */
    public final MutableState<Object> followStatus = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Object> fansCount = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Object> unread = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState<Object> isRecommend = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());

    /** 账号头像（列表预加载的图片） */
    public String getImageUrl() {
        // Returns avatar, not certifiedAvatar.
        return avatar;
    }

    /**
     * This setter and the ones below have underscore names but write the camelCase fields:
     * setAccount_id writes accountId.
     */
    public void setAccount_id(String accountId) {
        this.accountId = accountId;
    }

    public void setAccount_name(String accountName) {
        this.accountName = accountName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
