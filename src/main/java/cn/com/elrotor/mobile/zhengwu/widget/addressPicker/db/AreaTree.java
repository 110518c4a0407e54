/*
 * Holds one area-tree node for ORMLite: id is the assigned primary key and pid the parent's id.
 * child is not a column, so nodes read back from the table carry no children.
 */
package cn.com.elrotor.mobile.zhengwu.widget.addressPicker.db;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of the area tree: saved flat (id, pid, title); its children come with the server's
 * answer only.
 */
@NotProguard
public class AreaTree implements Serializable {
    @DatabaseField(id = true)
    private int id;
    @DatabaseField
    private int pid;
    @DatabaseField
    private String title;
    private List<AreaTree> child = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Never returns null; when child is null it hands back a fresh empty list, so anything added
     * to that list is not kept.
     */
    public List<AreaTree> getChild() {
        return child == null ? new ArrayList<AreaTree>() : child;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AreaTree)) {
            return false;
        }
        AreaTree other = (AreaTree) o;
        // String.valueOf stops a null title from throwing, and it makes a null title equal to the
        // text "null".
        return id == other.id && pid == other.pid && String.valueOf(title).equals(String.valueOf(other.title));
    }

    @Override
    public int hashCode() {
        // Depends on id alone, which stays consistent with equals because equal nodes always share
        // an id.
        return id;
    }
}
