/*
 * Lombok data event whose all-args constructor takes status, video_id, video_url, cover_url in
 * that order; accessors, equals and toString are generated.
 */
package cn.com.elrotor.mobile.base.rxbus.event;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 短视频 回掉
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ShortVideoCallbackEvent {
    public int status;
    public String video_id;
    public String video_url;
    public String cover_url;

}
