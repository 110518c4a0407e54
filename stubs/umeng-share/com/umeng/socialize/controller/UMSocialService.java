// Stand-in for the Umeng share SDK (com.umeng.socialize), not served here: (Social SDK v4) a share
// service holding the content per platform. The platform apps are not rebuilt, so a post ends
// with a failure code (not 200) for its platform.
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.ArrayList;
import java.util.List;

public class UMSocialService {

    /** The SDK's general error code (success is 200). */
    private static final int ST_CODE_ERROR = 40000;

    private final SocializeEntity entity;
    private final SocializeConfig config = new SocializeConfig();
    private final List<BaseShareContent> shareContents = new ArrayList<>();

    UMSocialService(String descriptor) {
        this.entity = new SocializeEntity(descriptor);
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
        shareContents.add(content);
    }

    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        listener.onComplete(platform, ST_CODE_ERROR, entity);
    }
}
