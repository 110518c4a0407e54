/*
 * Callback that receives the position of a clicked video.
 */
package cn.com.elrotor.mobile.xhnmedia.witness.home;

public interface IVideoClicked{
    void onVideoClicked(int position);
}
