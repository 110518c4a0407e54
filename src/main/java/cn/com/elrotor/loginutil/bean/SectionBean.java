package cn.com.elrotor.loginutil.bean;

import java.util.List;

/**
 * One page of the My tab's grid sections; sections[0] is the function grid, sections[1] the
 * service grid.
 */
public class SectionBean {
    public List<SectionData> sections;
}
