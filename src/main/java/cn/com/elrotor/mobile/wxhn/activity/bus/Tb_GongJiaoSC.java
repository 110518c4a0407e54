package cn.com.elrotor.mobile.wxhn.activity.bus;

/**
 * One saved bus line or stop (table t_gongjiao_ShouCangMain): its row id, the user, the kind, the
 * searched key word, and Other, which holds the city name.
 */
public class Tb_GongJiaoSC {
	private String ID;
	private String username;
	private String type;
	private String keyword;
	private String other;

	public Tb_GongJiaoSC(String ID, String username, String type, String keyword, String other) {
		this.ID = ID;
		this.username = username;
		this.type = type;
		this.keyword = keyword;
		this.other = other;
	}

	public String getID() {
		return ID;
	}

	public String getUsername() {
		return username;
	}

	public String getType() {
		return type;
	}

	public String getKeyword() {
		return keyword;
	}

	public String getOther() {
		return other;
	}
}
