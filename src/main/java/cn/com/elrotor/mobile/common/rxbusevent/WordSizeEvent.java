package cn.com.elrotor.mobile.common.rxbusevent;

/**
 * The text size level changed (0 small ... 3 largest).
 */
public class WordSizeEvent {
	public int wordSize;
	public int fontSize;

	public WordSizeEvent(int wordSize) {
		this.wordSize = wordSize;
		this.fontSize = wordSize;
	}
}
