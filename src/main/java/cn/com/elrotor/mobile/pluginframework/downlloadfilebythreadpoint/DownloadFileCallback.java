package cn.com.elrotor.mobile.pluginframework.downlloadfilebythreadpoint;

/**
 * 下载文件回调接口
 */
public interface DownloadFileCallback {
	/**
	 * 下载成功
	 */
	public void downloadSuccess(Object result);

	/**
	 * 下载失败
	 */
	public void downloadError(Exception e, String msg);
}
