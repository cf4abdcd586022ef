/*
 * Gives the SDK dialogs a theme chosen by TYPE, plus small layout helpers: an image button looked
 * up by drawable name, a text size scaled to the screen, and weight-based LinearLayout params.
 */
package com.sdk.inner.ui;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

/**
 * 平台窗口基类
 */
public class BaseDialog extends Dialog {

	/**
	 * FLOAT_WEB: 无标题、铺满窗口的网页窗口
	 */
	public enum TYPE {
		FLOAT_WEB
	}

	protected Context context;

	/**
	 * Any type other than FLOAT_WEB, null included, gives theme 0, which is the context's default
	 * dialog theme.
	 */
	public BaseDialog(TYPE type, Context context) {
		// The translucent no-title theme is not floating, so the dialog fills the window.
		super(context, type == TYPE.FLOAT_WEB ? android.R.style.Theme_Translucent_NoTitleBar : 0);
		this.context = context;
	}

	/**
	 * 图片按钮  显示名为 name 的 drawable
	 */
	protected LinearLayout createImageButton(String name, int padding, Context ctx) {
		LinearLayout button = new LinearLayout(ctx);
		button.setGravity(Gravity.CENTER);
		button.setPadding(padding, padding, padding, padding);
		ImageView image = new ImageView(ctx);
		// getIdentifier returns 0 for an unknown name, which leaves the image empty.
		image.setImageResource(ctx.getResources().getIdentifier(name, "drawable", ctx.getPackageName()));
		button.addView(image, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return button;
	}

	/**
	 * 字号随屏幕短边缩放  以 320dp 宽的屏幕为准
	 */
	protected float scaleTextSize(float size) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// For example, 1080x1920 pixels at density 3 gives a short side of 360dp, so size 14
		// becomes 14 * 360 / 320 = 15.75.
		return size * Math.min(dm.widthPixels, dm.heightPixels) / dm.density / 320f;
	}

	protected LayoutParams verticalWeight(float weight) {
		// The 0 height lets the weight alone share out the parent's height.
		return new LayoutParams(LayoutParams.MATCH_PARENT, 0, weight);
	}

	protected LayoutParams horizontalWeight(float weight) {
		return new LayoutParams(0, LayoutParams.MATCH_PARENT, weight);
	}
}
