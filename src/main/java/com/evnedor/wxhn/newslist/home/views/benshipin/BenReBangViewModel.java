/*
 * A CoreNewsModel subtype with no fields of its own, whose int constructor ignores its argument.
 */
package com.evnedor.wxhn.newslist.home.views.benshipin;

import com.evnedor.wxhn.newslist.home.views.corenews.CoreNewsModel;

public class BenReBangViewModel extends CoreNewsModel {
	public BenReBangViewModel() {
		super();
	}

	public BenReBangViewModel(int i) {
	}
}
