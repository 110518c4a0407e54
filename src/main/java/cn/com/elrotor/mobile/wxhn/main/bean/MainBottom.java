/*
 * Holds the image URLs for the normal and selected icon of five bottom tabs (news, newspaper,
 * media, service, found), parsed from a stored JSON string by AppThemeUtil. Fields are public and
 * also reachable through getters and setters, and equals compares all ten of them.
 */
package cn.com.elrotor.mobile.wxhn.main.bean;

public class MainBottom {
	/**
	 * Every field starts as "" rather than null, so an unfilled instance never yields null from a
	 * getter.
	 */
	public String icon_news_normal = "";
	public String icon_news_selected = "";
	public String icon_newspaper_normal = "";
	public String icon_newspaper_selected = "";
	public String icon_media_normal = "";
	public String icon_media_selected = "";
	public String icon_service_normal = "";
	public String icon_service_selected = "";
	public String icon_found_normal = "";
	public String icon_found_selected = "";

	@Override
	public boolean equals(Object o) {
		if(this == o) return  true;
		if(o == null || MainBottom.class != o.getClass()) return  false;
		MainBottom that = (MainBottom) o;
		if(icon_news_normal !=null ? !icon_news_normal.equals(that.icon_news_normal) :that.icon_news_normal !=null)return  false;
		if(icon_news_selected !=null ? !icon_news_selected.equals(that.icon_news_selected) :that.icon_news_selected !=null)return  false;
		if(icon_newspaper_normal !=null ? !icon_newspaper_normal.equals(that.icon_newspaper_normal) :that.icon_newspaper_normal !=null)return  false;
		if(icon_newspaper_selected !=null ? !icon_newspaper_selected.equals(that.icon_newspaper_selected) :that.icon_newspaper_selected !=null)return  false;
		if(icon_media_normal !=null ? !icon_media_normal.equals(that.icon_media_normal) :that.icon_media_normal !=null)return  false;
		if(icon_media_selected !=null ? !icon_media_selected.equals(that.icon_media_selected) :that.icon_media_selected !=null)return  false;
		if(icon_service_normal !=null ? !icon_service_normal.equals(that.icon_service_normal) :that.icon_service_normal !=null)return  false;
		if(icon_service_selected !=null ? !icon_service_selected.equals(that.icon_service_selected) :that.icon_service_selected !=null)return  false;
		if(icon_found_normal !=null ? !icon_found_normal.equals(that.icon_found_normal) :that.icon_found_normal !=null)return  false;
		// The last field decides the result directly instead of returning false early, so reaching
		// here means the first nine already matched.
		return icon_found_selected !=null ? icon_found_selected.equals(that.icon_found_selected) :that.icon_found_selected ==null;
	}

	/**
	 * Getter names, without the leading "get", match the keys in AppThemeUtil.tabIconKeys, such as
	 * "Icon_found_normal".
	 */
	public String getIcon_found_normal() {
		return icon_found_normal;
	}

	public String getIcon_found_selected() {
		return icon_found_selected;
	}

	public String getIcon_media_normal() {
		return icon_media_normal;
	}

	public String getIcon_media_selected() {
		return icon_media_selected;
	}

	public String getIcon_news_normal() {
		return icon_news_normal;
	}

	public String getIcon_news_selected() {
		return icon_news_selected;
	}

	public String getIcon_newspaper_normal() {
		return icon_newspaper_normal;
	}

	public String getIcon_newspaper_selected() {
		return icon_newspaper_selected;
	}

	public String getIcon_service_normal() {
		return icon_service_normal;
	}

	public String getIcon_service_selected() {
		return icon_service_selected;
	}

	/**
	 * Setters assign without checking, so null may be stored; equals still handles that.
	 */
	public void setIcon_found_normal(String icon_found_normal) {
		this.icon_found_normal = icon_found_normal;
	}

	public void setIcon_found_selected(String icon_found_selected) {
		this.icon_found_selected = icon_found_selected;
	}

	public void setIcon_media_normal(String icon_media_normal) {
		this.icon_media_normal = icon_media_normal;
	}

	public void setIcon_media_selected(String icon_media_selected) {
		this.icon_media_selected = icon_media_selected;
	}

	public void setIcon_news_normal(String icon_news_normal) {
		this.icon_news_normal = icon_news_normal;
	}

	public void setIcon_news_selected(String icon_news_selected) {
		this.icon_news_selected = icon_news_selected;
	}

	public void setIcon_newspaper_normal(String icon_newspaper_normal) {
		this.icon_newspaper_normal = icon_newspaper_normal;
	}

	public void setIcon_newspaper_selected(String icon_newspaper_selected) {
		this.icon_newspaper_selected = icon_newspaper_selected;
	}

	public void setIcon_service_normal(String icon_service_normal) {
		this.icon_service_normal = icon_service_normal;
	}

	public void setIcon_service_selected(String icon_service_selected) {
		this.icon_service_selected = icon_service_selected;
	}

}
