package cn.com.elrotor.mobile.common.db.tables;

/** 一个专题（本地库表 Zhuanti），字段同 common.beans.zhuanti.Zhuanti。 */
public class Zhuanti extends cn.com.elrotor.mobile.common.beans.zhuanti.Zhuanti {
    public String share_desc = "";
    public String share_img = "";
    /** Tag columns of the head's tag grid minus one; 0 shows the tags as a cloud. */
    public int lanmustyle;
    /** 1: the head shows the topic's video instead of its image. */
    public int headType;
    /** The head video package as JSON text (VideoParser.parsePackage). */
    public String video = "";
}
