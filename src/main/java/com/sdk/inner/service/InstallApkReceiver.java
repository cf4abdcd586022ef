/*
 * Handles download-completion broadcasts by looking up the download id in the shared
 * DownloadTaskStore map, which holds the APK file name for each tracked download, and passing that
 * file from the external storage download folder to SignUtil for installation.
 */
package com.sdk.inner.service;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Environment;

import com.sdk.inner.utils.SignUtil;
import com.sdk.inner.ui.DownloadTaskStore;

import java.io.File;

public class InstallApkReceiver extends BroadcastReceiver {

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// This is -1 when the broadcast carries no download id.
		long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
		
		// Only handle downloads started by this SDK; install the finished APK and forget the task
		if (DownloadTaskStore.downloadTasks.keySet().contains(downloadId)) {
			
			File apkFile = new File(Environment.getExternalStorageDirectory() + "/download/" + DownloadTaskStore.downloadTasks.get(downloadId));
			SignUtil.installApk(apkFile, context);
			DownloadTaskStore.downloadTasks.remove(downloadId);
		}
	}

}
