package cn.com.elrotor.loginutil.bean;

import java.util.List;

/**
 * A titled grid section of the My tab.
 */
public class SectionData {
    public String title;
    public List<SectionItemData> items;
}
