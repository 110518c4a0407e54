/*
 * Holds the fields of one topic; the detail binding reads only imageUrl and title from it.
 */
package cn.com.elrotor.mobile.topic.detail;

import cn.com.elrotor.mobile.common.utils.NotProguard;

@NotProguard
public class TopicDetailViewModel {

    public String topicId;
    public String imageUrl;
    public String title;
    public String description;
    public String support;
    public String reply;
    public String classId;

}
