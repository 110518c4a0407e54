package cn.com.elrotor.mobile.xhnmedia.witness.detail.bean;

import java.util.List;

import cn.com.elrotor.mobile.network.BaseBean;

/**
 * One page of the first-level comments of a witness video.
 */
public class WitnessCommentPackage extends BaseBean {
    public List<Comment> data;

    public WitnessCommentPackage(BaseBean bean) {
        super(bean);
    }

    public static class Comment {
        public String id;
        public String username;
        public String content;
        public String addtime;
    }
}
