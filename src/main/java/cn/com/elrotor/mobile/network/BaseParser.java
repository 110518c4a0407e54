package cn.com.elrotor.mobile.network;

import android.content.Intent;

import cn.com.elrotor.mobile.network.http.HttpService;

/**
 * 解析接口
 */

public interface BaseParser {
    /**
     * 解析
     * @param httpService http服务
     * @param intent 意图
     * @throws Exception 解析失败抛出异常
     */
    void parse(HttpService httpService, Intent intent) throws Exception;
}
