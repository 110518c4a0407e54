/*
 * Holds one witness channel's display name (classCn) and class id as public fields; only the id
 * has a getter.
 */
package cn.com.elrotor.mobile.xhnmedia.mediacompose.witness.model.home;

import cn.com.elrotor.mobile.common.customview.BaseViewModel;

/**
 * 目击者的一个频道：频道名与其分类 id。
 */
public class WitnessChannelViewModel extends BaseViewModel {
    public String classCn;
    public String classID;

    public String getClassID() {
        return classID;
    }
}
