/*
 * Adds no members: it is a News_list that also counts as a MultiItemEntity and is Serializable.
 */
package cn.com.elrotor.mobile.common.beans.zhuanti;

import cn.com.elrotor.mobile.common.beans.News_list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Zhuanti_data extends News_list implements Serializable, MultiItemEntity {
}
