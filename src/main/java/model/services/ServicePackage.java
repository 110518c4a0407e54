/*
 * Gson model of a service response: the inherited status fields plus a list of typed groups under
 * the "data" key, each group holding its own item list, also under "data".
 */
package model.services;

import cn.com.elrotor.mobile.base.util.NotProguard;
import cn.com.elrotor.mobile.network.BaseBean;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@NotProguard
public class ServicePackage extends BaseBean implements Serializable {
    @SerializedName("data")
    public List<ServiceData> datas;

    /**
     * Copies another bean's status fields so that an error can be handed on as a package, and
     * leaves datas null.
     */
    public ServicePackage(BaseBean baseBean){
        super(baseBean.statecode, baseBean.ErrorID, baseBean.message);
    }

    public class ServiceData {
        @SerializedName("ID")
        @DatabaseField(generatedId = true)
        public int ID;
        @SerializedName("type")
        @DatabaseField
        public String type="";
        @SerializedName("data")
        public List<ServiceItem> items=new ArrayList<>();
    }
}
