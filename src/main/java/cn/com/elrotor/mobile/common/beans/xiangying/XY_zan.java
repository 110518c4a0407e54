/*
 * Persists one boolean, isZan, under a caller-assigned id that serves as the primary key. A new
 * instance holds id 0 and false.
 */
package cn.com.elrotor.mobile.common.beans.xiangying;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class XY_zan  implements Serializable {
	private static final long serialVersionUID = -4095377117103072830L;
	@DatabaseField(id = true)
    private int id;
	
    @DatabaseField
    private boolean isZan;

	public int getId() {
		return id;
	}

	public boolean isZan() {
		return isZan;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsZan(boolean isZan) {
		this.isZan = isZan;
	}
    
	

}
