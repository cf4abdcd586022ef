/*
 * Builds an empty LinearLayout for a web dialog's title bar or bottom bar; the LAYOUT value only
 * picks its background colour.
 */
package com.sdk.inner.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 网页窗口的标题栏与底栏
 */
public class uiUtils {

	public enum LAYOUT {
		WEB_TITLE, WEB_BOTTOM
	}

	public static LinearLayout buildLayout(LAYOUT layout, Context context) {
		LinearLayout bar = new LinearLayout(context);
		switch (layout) {
		case WEB_TITLE:
			bar.setBackgroundColor(0xff3a3f4b);
			break;
		case WEB_BOTTOM:
			bar.setBackgroundColor(0xff2b2f38);
			break;
		}
		return bar;
	}
}
