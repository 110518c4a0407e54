/*
 * Response bean for the hot comment list: BaseBean status fields plus data.value, a list of
 * articles that each carry one comment.
 */
package cn.com.elrotor.mobile.topic.home.tabfragment.hotcomment.bean;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import java.io.Serializable;
import java.util.List;

@NotProguard
public class HotComment extends BaseBean implements Serializable {

    public DataBean data;

    public HotComment(int statecode, int errorId, String message) {
        super(statecode, errorId, message);
    }

    /**
     * Copies the status of a failed response; data stays null, so callers see no list.
     */
    public HotComment(BaseBean bean) {
        super(bean);
    }

    @NotProguard
    public class DataBean implements Serializable{
        /**
         * May be null or empty; the presenter checks both before using it.
         */
        public List<ValueBean> value;
    }

    @NotProguard
    public class ValueBean implements Serializable {
        public String ID;
        public int IsAtlas;
        public String Url;
        public String title;
        public CommentBean comment;
    }

    @NotProguard
    public class CommentBean implements Serializable {
        public String ID;
        /**
         * 评论者信息可以没有
         */
        public String UserID = "";
        public String UserName = "";
        public int upvote;
        public String Content;
        public String avatar = "";
    }
}
