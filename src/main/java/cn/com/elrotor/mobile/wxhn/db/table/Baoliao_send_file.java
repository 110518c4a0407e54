/*
 * One ORMLite row per file, with a plain int forID column, image path, URL and name strings, a
 * start offset, a progress value and a file type code.
 */
package cn.com.elrotor.mobile.wxhn.db.table;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Baoliao_send_file implements Serializable {
    private static final long serialVersionUID = -9004098225763689262L;
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField
    public int forID;

    @DatabaseField
    public String img = "";

    @DatabaseField
    public String img_url = "";

    @DatabaseField
    public String img_name = "";

    @DatabaseField
    public long img_nStart = 0;

    @DatabaseField
    public int img_progress = 0;

    /**
     * These codes start at 1, while Baoliao_send.type uses 0 for image and 1 for video.
     */
    @DatabaseField
    public int fileType = 1;     //文件类型 图片 1 视频 2

}
