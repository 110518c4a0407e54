/*
 * Holds one leader record. Its database columns hold text, class, keywords and a related string.
 * leaderId, a raw JSON element and a list of News_list items stay in memory and are never
 * persisted. The fields are package-private, so classes in the same package can read them
 * directly. sameAs decides whether two records differ in their compared content.
 */
package cn.com.elrotor.mobile.common.beans.xiangzheng;

import cn.com.elrotor.mobile.common.beans.News_list;

import com.google.gson.JsonElement;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class XZ_leader implements Serializable{

	private static final long serialVersionUID = -4058742999586227255L;
	/**
	 * The database generates this key. sameAs compares it, so two instances with different
	 * generated keys never match, even when their content is equal.
	 */
	@DatabaseField(generatedId = true)
	int did;
	@DatabaseField
	String Title = "";
	@DatabaseField
	String absContent = "";
	@DatabaseField
	String PicUrl = "";
	@DatabaseField
	String KeyWords = "";

	@DatabaseField
	String ClassID = "";

	/**
	 * The annotation applies to ID below despite the blank line. Unlike the other strings, ID has
	 * no default, so it stays null until setId is called.
	 */
	@DatabaseField

	String ID;

	@DatabaseField
	String relatedString = "";

	/** The leader's id on the search server (set for search results). */
	public Integer leaderId;

	JsonElement jsonElement;

	public List<News_list> newsList = new ArrayList<News_list>();

    public void setNewsList(List<News_list> newsList) {
		this.newsList = newsList;
	}

    public String getClassID() {
        return ClassID;
    }

    public void setId(String id) {
		ID = id;
	}

	public String getId() {
		return ID;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}

    public List<News_list> getNewsList() {
        return newsList;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public JsonElement getJsonElement() {
        return jsonElement;
    }

    public String getRelatedString() {
		return relatedString;
	}

	public String getTitle() {
		return Title;
	}

	public void setDid(int did) {
		this.did = did;
	}

	public void setClassID(String classID) {
		ClassID = classID;
	}

	public int getDid() {
		return did;
	}

	public void setKeyWords(String keyWords) {
		KeyWords = keyWords;
	}

	public String getKeyWords() {
		return KeyWords;
	}

	public void setRelatedString(String relatedString) {
		this.relatedString = relatedString;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public String getAbsContent() {
		return absContent;
	}

	public void setAbsContent(String absContent) {
		this.absContent = absContent;
	}

	public void setJsonElement(JsonElement jsonElement) {
		this.jsonElement = jsonElement;
	}
	/**
	 * Compares did, the five strings Title, absContent, PicUrl, KeyWords and ClassID, and
	 * jsonElement. ID, relatedString, leaderId and newsList are ignored. Throws
	 * NullPointerException when this record's jsonElement is null, which it is until
	 * setJsonElement is called.
	 */
	public boolean sameAs(XZ_leader two) {

		if (!(this.did == two.did)) {
			return false;
		}
		if (!this.Title.equals(two.Title)) {
			return false;
		}

		if (!this.absContent.equals(two.absContent)) {
			return false;
		}

		if (!this.PicUrl.equals(two.PicUrl)) {
			return false;
		}

		if (!this.KeyWords.equals(two.KeyWords)) {
			return false;
		}

		if (!this.jsonElement.equals(two.jsonElement)) {
			return false;
		}
		if (!this.ClassID.equals(two.ClassID)) {
			return false;
		}

		return true;
	}

}
