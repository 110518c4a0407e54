/*
 * Minimal channel entry with an id, name and order, stored by ORMLite under class_id. Lombok
 * generates its getters, setters and toString. Its two comparisons differ only in whether orders
 * counts.
 */
package cn.com.elrotor.mobile.common.beans.subcolumn;

import cn.com.elrotor.mobile.base.util.NotProguard;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@NotProguard
@ToString
public class SubColumn implements Serializable {

	private static final long serialVersionUID = 5854697860793117923L;

	@DatabaseField(id = true)
	private int class_id;
	@DatabaseField
	private String class_name = "";// 菜单名
	@DatabaseField
	private int orders = 99;// 该频道在可订阅频道中的排序

	/**
	 * 只比较名字和id，不比较排序
	 */
	public boolean equals(SubColumn bean) {
		if (!class_name.equals(bean.class_name) || class_id != bean.class_id ) {
			return false;
		}
		return true;
	}

	/**
	 * 判断频道是否是同样的，包括排序
	 */
	public boolean equalsWithOrder(SubColumn bean) {
		if (!class_name.equals(bean.class_name) || class_id != bean.class_id || orders != bean.orders) {
			return false;
		}
		return true;
	}

}
