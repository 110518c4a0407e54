/*
 * Thin wrapper over the system TelephonyManager, looked up once in the constructor and then
 * queried by each getter. Every getter returns null when that lookup gave nothing, otherwise the
 * manager's value as a String; the integer-valued ones (network type, phone type, SIM state)
 * become decimal text through String.valueOf.
 */
package cn.com.elrotor.mobile.wxhn.javascript;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephonyInfo {
	private Context mContext;
	private TelephonyManager mTM;

	public TelephonyInfo(Context context) {
		this.mContext = context;
		this.mTM = (TelephonyManager) this.mContext
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * 手机识别码
	 * 
	 * @return
	 */
	public String getDeviceId() {
		// Supplies the deviceid field that JSObject sends to web pages; a null result leaves that
		// key out of the JSON.
		return this.mTM != null ? this.mTM.getDeviceId() : null;
	}

	public String getDeviceSoftwareVersion() {
		return this.mTM != null ? this.mTM.getDeviceSoftwareVersion() : null;
	}

	public String getLine1Number() {
		return this.mTM != null ? this.mTM.getLine1Number() : null;
	}

	public String getNetworkCountryIso() {
		return this.mTM != null ? this.mTM.getNetworkCountryIso() : null;
	}

	public String getNetworkOperator() {
		return this.mTM != null ? this.mTM.getNetworkOperator() : null;
	}

	public String getNetworkOperatorName() {
		return this.mTM != null ? this.mTM.getNetworkOperatorName() : null;
	}

	public String getNetworkType() {
		// For example, a network type value of 13 comes back as "13"; callers needing the int must
		// parse it.
		return this.mTM != null ? String.valueOf(this.mTM.getNetworkType())
				: null;
	}

	/**
	 * 手机类型，0表示未知，1表示GSM，2表示CDMA
	 * 
	 * @return
	 */
	public String getPhoneType() {
		return this.mTM != null ? String.valueOf(this.mTM.getPhoneType())
				: null;
	}

	public String getSimCountryIso() {
		return this.mTM != null ? this.mTM.getSimCountryIso() : null;
	}

	public String getSimOperator() {
		return this.mTM != null ? this.mTM.getSimOperator() : null;
	}

	public String getSimOperatorName() {
		return this.mTM != null ? this.mTM.getSimOperatorName() : null;
	}

	public String getSimSerialNumber() {
		return this.mTM != null ? this.mTM.getSimSerialNumber() : null;
	}

	public String getSimState() {
		return this.mTM != null ? String.valueOf(this.mTM.getSimState())
				: null;
	}

	/**
	 * 唯一标识
	 * 
	 * @return
	 */
	public String getSubscriberId() {
		return this.mTM != null ? this.mTM.getSubscriberId() : null;
	}

	public String getVoiceMailNumber() {
		return this.mTM != null ? this.mTM.getVoiceMailNumber() : null;
	}

}
