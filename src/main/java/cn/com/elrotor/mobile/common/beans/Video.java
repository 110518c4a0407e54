/*
 * Holds one video rendition: its URL, pixel size, duration and bitrate, plus three named bitrate
 * levels for high, middle and low.
 */
package cn.com.elrotor.mobile.common.beans;

import java.io.Serializable;

public class Video implements Serializable {

    public static final int BITRATE_HIGH = 230;
    public static final int BITRATE_MID = 220;
    public static final int BITRATE_LOW = 210;

    public int width;

    public String url = "";

    public int height;

    public int duration;

    public int bitrate;

}
