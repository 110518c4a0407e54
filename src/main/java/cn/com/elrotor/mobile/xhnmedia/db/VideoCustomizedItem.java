/*
 * Serializable holder for one package-private int index.
 */
package cn.com.elrotor.mobile.xhnmedia.db;

import java.io.Serializable;

public class VideoCustomizedItem implements Serializable {
    int index;// 内容的 id
}
