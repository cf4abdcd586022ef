/*
 * Logs the share's texts and opens the SDK share page through ControlUI, which first closes any
 * web page already open; the page is chosen by type alone, so params reach only the log.
 */
package com.evriVan.huiwanSdk.huiwan.plugin;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.evriVan.huiwanSdk.huiwan.param.ShareParams;
import com.sdk.inner.platform.ControlUI;

/**
 * Share goes through the SDK's own share page.
 */
public class ShareManager {

	private static ShareManager instance;

	private ShareManager() {

	}

	public static ShareManager getInstance() {
		if (instance == null) {
			instance = new ShareManager();
		}
		return instance;
	}

	public void init() {
		LogUtil.d("ShareManager init");
	}

	public void share(ShareParams params) {
		LogUtil.d("share:" + params.getTitle() + " " + params.getContent() + " " + params.getUrl());
		ControlUI.getInstance().showWebDialog(ControlUI.WEB_TYPE.SHARE);
	}
}
