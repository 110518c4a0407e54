/*
 * Favorited news item that reuses News_list's fields and can appear in a multi-type adapter list.
 * isSameItem returns exactly what News_list.isSameAs returns for the given bean.
 */
package cn.com.elrotor.mobile.common.beans.shoucang;

import cn.com.elrotor.mobile.common.beans.News_list;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class Shoucang extends News_list implements Serializable, MultiItemEntity{

	private static final long serialVersionUID = -1313494212201795653L;

	public boolean isSameItem(Shoucang bean) {
		if(super.isSameAs(bean)){
			return true;
		}
		return false;
	}
}
