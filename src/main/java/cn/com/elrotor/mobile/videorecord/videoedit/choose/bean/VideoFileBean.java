/*
 * Holds one media file's id, path, name, thumbnail path, duration and kind (video or image), plus
 * a selected flag that the choosing list flips. Because it is Serializable, it can be put into
 * Intent extras or Bundles.
 */
package cn.com.elrotor.mobile.videorecord.videoedit.choose.bean;

import java.io.Serializable;

/**
 * 视频文件信息
 */
public class VideoFileBean implements Serializable {
    public static final int TYPE_VIDEO = 0;
    public static final int TYPE_IMAGE = 1;

    public int fileId;
    public String filePath;
    public String fileName;
    public String thumbPath;
    public long duration;
    /**
     * Selection state for the UI, written by the list adapter's selection methods and read when a
     * row is bound.
     */
    public boolean selected = false;
    /**
     * Defaults to video; only TYPE_IMAGE makes the list clear the duration label.
     */
    public int type = TYPE_VIDEO;

    /**
     * The duration is taken as an int and widened into the long field.
     */
    public VideoFileBean(int fileId, String filePath, String fileName, String thumbPath, int duration) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.duration = duration;
    }

    /**
     * Leaves every string null and every number zero until the setters fill them.
     */
    public VideoFileBean() {
    }

    public long getDuration() {
        return duration;
    }

    public int getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public int getType() {
        return type;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    @Override
    public String toString() {
        return "TCVideoFileInfo{" +
                "fileId=" + fileId +
                ", filePath='" + filePath + '\'' +
                ", fileName='" + fileName + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", isSelected=" + selected +
                ", duration=" + duration +
                '}';
    }
}
