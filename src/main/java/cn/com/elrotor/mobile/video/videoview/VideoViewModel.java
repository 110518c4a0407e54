/*
 * Holds one video row's data: id, title, share and image URLs, a VideoPackage created up front,
 * and the VideoPlayer, which stays null until the row is tapped.
 */
package cn.com.elrotor.mobile.video.videoview;

import cn.com.elrotor.mobile.base.customview.BaseViewModel;
import cn.com.elrotor.mobile.common.beans.VideoPackage;
import cn.com.elrotor.mobile.video.VideoPlayer;

public class VideoViewModel extends BaseViewModel {
    public String id;
    public String title;
    public String shareUrl;
    public String imageUrl;
    public VideoPackage videoPackage = new VideoPackage();
    public VideoPlayer videoPlayer = null;
}
