/*
 * Prepares share content: getBitmap downloads and decodes an image, bmpToByteArray turns a bitmap
 * into JPEG bytes, and buildTransaction makes a tag from a prefix and the current time.
 */
package com.sdk.inner.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evriVan.huiwanSdk.huiwan.log.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 分享用的图片与事务号
 */
public class ShareUtil {

	/**
	 * 下载图片  失败时为 null
	 */
	public static Bitmap getBitmap(String url) {
		// This blocks on the network, so it must not run on Android's main thread;
		// try-with-resources closes the stream however the block ends.
		try (InputStream in = new URL(url).openStream()) {
			// decodeStream returns null for data it cannot decode, so a null result does not
			// always come from the catch.
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			LogUtil.e("getBitmap:" + e.toString());
			return null;
		}
	}

	/**
	 * 图片转为 JPEG 字节  bmp 为 null 时为 null
	 */
	public static byte[] bmpToByteArray(Bitmap bmp) {
		if (bmp == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	public static String buildTransaction(String type) {
		// Two calls with the same type in the same millisecond give the same string.
		return type + System.currentTimeMillis();
	}
}
