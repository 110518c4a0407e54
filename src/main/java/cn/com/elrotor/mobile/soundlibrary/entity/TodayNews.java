/*
 * Data holder for one news item with content, ID, title and picture strings, kept in public fields
 * that the getters and setters also read and write.
 */
package cn.com.elrotor.mobile.soundlibrary.entity;

import cn.com.elrotor.mobile.base.util.NotProguard;

@NotProguard
public class TodayNews {

    public String Content;
    public String ID;
    public String Title;
    public String pic;


    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
