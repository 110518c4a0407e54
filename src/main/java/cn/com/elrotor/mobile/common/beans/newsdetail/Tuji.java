/*
 * Stores one picture of a photo gallery, with its title, image URL and caption, as an ORMLite row
 * with a generated ID.
 */
package cn.com.elrotor.mobile.common.beans.newsdetail;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Tuji implements Serializable {

	private static final long serialVersionUID = -1295377746168317698L;
	@DatabaseField(generatedId = true)
	public int ID;
	@DatabaseField
	public String Title = "";
	@DatabaseField
	public String TujiID;
	@DatabaseField
	public String ImageUrl = "";
	@DatabaseField
	public String Content = "";
	@DatabaseField
	public String forID;
	
	/**
	 * The generated ID is not compared. TujiID and forID have no default value, so both must be
	 * set on this object before calling.
	 */
	public boolean isSameAs(Tuji other) {
		if (!Title.equals(other.Title) || !ImageUrl.equals(other.ImageUrl)
				|| !Content.equals(other.Content) || !forID.equals(other.forID)
				|| !TujiID.equals(other.TujiID)) {
			return false;
		}
		return true;
	}
}
