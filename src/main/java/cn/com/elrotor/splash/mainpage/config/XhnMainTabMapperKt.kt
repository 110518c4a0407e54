/*
 * Converts the common Tab beans one to one into XhnMainTabConfig values, with defaults for nulls,
 * before XhnMainTabMapper checks them.
 */
@file:JvmName("XhnMainTabMapperKt")

package cn.com.elrotor.splash.mainpage.config

import cn.com.elrotor.mobile.common.beans.Tab

fun List<Tab>?.toMainTabConfigs(): List<XhnMainTabConfig> {
    return this.orEmpty().map {
        // Null flags read as false.
        XhnMainTabConfig(
            tabId = it.id.orEmpty(),
            title = it.name.orEmpty(),
            isVisible = it.isShow == true,
            isWeb = it.isH5 == true,
            webUrl = it.url,
        )
    }
}
