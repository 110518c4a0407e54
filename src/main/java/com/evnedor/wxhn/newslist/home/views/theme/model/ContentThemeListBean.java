/*
 * Extends the shared response base with a list read from the JSON "data" key, which stays null if
 * that key is absent.
 */
package com.evnedor.wxhn.newslist.home.views.theme.model;

import com.squareup.moshi.Json;

import java.util.List;

import cn.com.elrotor.composebase.network.beans.VocBaseResponse;
import cn.com.elrotor.loginutil.bean.ContentThemeData;

/** A page of content themes. */
public class ContentThemeListBean extends VocBaseResponse {
    @Json(name = "data")
    public List<ContentThemeData> data;
}
