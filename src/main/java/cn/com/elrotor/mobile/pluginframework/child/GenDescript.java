/*
 * Read-only holder for an icon resource id, a subtitle and a description, which subclasses set
 * through the protected fields.
 */
package cn.com.elrotor.mobile.pluginframework.child;

public class GenDescript {

    protected int iconResId;
    protected String subTitle; 
    protected String description;
	
	public int getIconResId() {
		return iconResId;
	}
	public String getSubTitle() {
		return subTitle;
	}
	public String getDescription() {
		return description;
	}
}
