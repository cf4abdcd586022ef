package com.sdk.inner.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * 网页发起的下载  WebDialog 写入, InstallApkReceiver 下载完成后安装并移除
 */
public class DownloadTaskStore {

	// 下载 id -> apk 文件名
	public static Map<Long, String> downloadTasks = new HashMap<Long, String>();

	// 网页区域的高度权重: 0 时为 10, 否则 15
	public static int layoutType = 0;
}
