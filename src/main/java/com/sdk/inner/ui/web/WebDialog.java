/*
 * Shows a full-screen dialog whose WebView loads one of several SDK pages, chosen by the WEB_TYPE
 * passed to the constructor, which sets a title and a type string. onCreate builds the layout,
 * creates WeChat and QQ clients when their app ids are configured, sets up the WebView and posts a
 * signed form to the turn URL for that type. Page script calls back through JsBridge, registered
 * as "game_float", to log in, share, copy codes, download APKs, update the shared GameSession or
 * close the dialog. The back and close buttons walk WebView history or close through ControlUI,
 * returning to login on the user agreement page.
 */
package com.sdk.inner.ui.web;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.sdk.inner.base.GameSession;
import com.sdk.inner.utils.AppInfo;
import com.evriVan.huiwanSdk.huiwan.utils.SpUtils;
import com.sdk.inner.utils.ShareUtil;
import com.sdk.inner.utils.SignUtil;
import com.evriVan.huiwanSdk.huiwan.log.LogUtil;
import com.sdk.inner.platform.ControlUI;
import com.sdk.inner.platform.ControlUI.WEB_TYPE;
import com.sdk.inner.platform.PlatformManager;
import com.sdk.inner.ui.BaseDialog;
import com.sdk.inner.ui.DownloadTaskStore;
import com.sdk.inner.ui.uiUtils;
import com.sdk.inner.ui.uiUtils.LAYOUT;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

public class WebDialog extends BaseDialog implements OnClickListener {

	/**
	 * Created in createLayout, so anything that touches it must run after setContentView in
	 * onCreate.
	 */
	protected WebView webView;

	private IWXAPI wxApi;

	private Tencent tencent;

	private IUiListener qqListener;

	private GameSession session;

	private String qqAppId;

	private String wxAppId;

	private String title;

	private String typeName;

	private LinearLayout closeButton;

	private LinearLayout backButton;

	private WEB_TYPE webType;

	/**
	 * The type string is appended to the end, so NEWS requests this base followed by "news".
	 */
	private final String turnUrlBase = "https://android.gamesdk.example/sdk_turn_url.php?type=";

	/**
	 * Any WEB_TYPE not listed below leaves title and typeName null, so the title shows nothing and
	 * the request URL ends in the text "null".
	 */
	public WebDialog(Context context, WEB_TYPE pageType) {
		super(TYPE.FLOAT_WEB, context);
		this.context = context;
		this.webType = pageType;
		switch (pageType) {
		case GIFT:
			title = "礼包";
			typeName = "gifts";
			break;
		case USER:
			title = "用户中心";
			typeName = "user";
			break;
		case NEWS:
			title = "公告";
			typeName = "news";
			break;
		case GAME:
			title = "游戏";
			typeName = "games";
			break;

		case SERVICE:
			title = "客服中心";
			typeName = "services";
			break;

		case STRATEGY:
			title = "攻略";
			typeName = "strategy";
			break;
		case USER_AGREEMENT:
			title = "用户协议";
			typeName = "userAgreement";
			break;
		case ID_VERIFICATION:
			title = "实名认证";
			typeName = "trueName";
			break;
		case ZXB_VERIFICATION:
			title = "实名认证";
			typeName = "zxb";
			break;
		// Same type string as ID_VERIFICATION; createLayout only differs in hiding the back and
		// close buttons for this type and ZXB_VERIFICATION.
		case LOGIN_VERIFICATION:
			title = "实名认证";
			typeName = "trueName";
			break;
		case SHARE:
			title = "分享";
			typeName = "share";
			break;

		default:
			break;
		}
		// Captured once; loadTurnUrl and JsBridge read the account, sid and appId from it, so the
		// session must already hold a logged-in account when onCreate runs.
		session = PlatformManager.getInstance().getSession();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// createLayout assigns webView, backButton and closeButton, so it must come before the
		// listener and WebView setup below.
		setContentView(createLayout(context), new ViewGroup.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		wxAppId = AppInfo.getValue(context, "WX_APPID");
		qqAppId = AppInfo.getValue(context, "QQ_APPID");
		// wxApi and tencent stay null when their id is empty; every caller checks the id first, so
		// the null client is never reached.
		if (!TextUtils.isEmpty(wxAppId)) {
			wxApi = WXAPIFactory.createWXAPI(context, wxAppId);
			wxApi.registerApp(wxAppId);
		}
		if (!TextUtils.isEmpty(qqAppId)) {
			tencent = Tencent.createInstance(qqAppId, context.getApplicationContext());
			qqListener = new QqShareListener();
		}

		backButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		setupWebView(webView);
		// Runs after setupWebView so the bridge and URL handling are in place before the first
		// page loads.
		loadTurnUrl(typeName);
		// The back key cannot dismiss the dialog; only the buttons or bridge calls close it.
		setCancelable(false);
	}

	private LinearLayout createLayout(Context context) {
		LinearLayout linearLayout ;
		// The share page has no title bar or bottom menu. Both buttons are still created, though
		// never added, because onCreate sets listeners on them.
		if (webType == WEB_TYPE.SHARE) {
			linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			backButton = createImageButton("game_back_web", 5, context);
			closeButton = createImageButton("game_close_web", 5, context);
			webView = new WebView(context);

			LinearLayout webLayout = new LinearLayout(context);
			webLayout.setBackgroundColor(0x00ffffff);
			webLayout.addView(webView, new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));
			linearLayout.addView(webLayout, verticalWeight(1f));

		} else {

			linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout titleLayout = uiUtils.buildLayout(LAYOUT.WEB_TITLE, context);
			titleLayout.setOrientation(LinearLayout.HORIZONTAL);
			titleLayout.setGravity(Gravity.CENTER);
			//底部菜单
			LinearLayout menuLayout = uiUtils.buildLayout(LAYOUT.WEB_BOTTOM, context);

			backButton = createImageButton("game_back_web", 5, context);
			closeButton = createImageButton("game_close_web", 5, context);
			TextView view = new TextView(context);
			view.setText(title);
			view.setGravity(Gravity.CENTER);
			view.setTextColor(0xffffffff);
			view.setTextSize(scaleTextSize(10.0f));
			// With no back or close button, leaving a verification page depends on the page
			// calling the bridge, for example closeTrueName.
			if (webType == WEB_TYPE.LOGIN_VERIFICATION || webType == WEB_TYPE.ZXB_VERIFICATION) {
				titleLayout.addView(view, horizontalWeight(8.0f));
			} else {
				titleLayout.addView(backButton, horizontalWeight(1.0f));
				titleLayout.addView(view, horizontalWeight(8.0f));
				titleLayout.addView(closeButton, horizontalWeight(1.0f));
			}

			LinearLayout webLayout = new LinearLayout(context);
			webLayout.setBackgroundColor(0xf0ffffff);
			webView = new WebView(context);
			webLayout.addView(webView, new LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT));


			linearLayout.addView(titleLayout, verticalWeight(1.0f));
			// Weights are title 1, web area 10 (15 when layoutType is not 0) and menu 0.2, so with
			// layoutType 0 they sum to 11.2.
			linearLayout.addView(webLayout, verticalWeight( DownloadTaskStore.layoutType == 0 ?10 : 15));
			linearLayout.addView(menuLayout, verticalWeight(0.2f));
		}

		return linearLayout;
	}

	/**
	 * Only sends the auth request with the user-info scope; nothing in this class waits for or
	 * handles the answer.
	 */
	private void loginWeChat(IWXAPI api) {

		if (TextUtils.isEmpty(wxAppId)) {
			Toast.makeText(context, "微信授权失败!", Toast.LENGTH_SHORT).show();
		} else if (!api.isWXAppInstalled()) {
			Toast.makeText(context, "您还未安装微信客户端!", Toast.LENGTH_SHORT).show();
		} else {
			final SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "wechat_sdk_demo_test";
			api.sendReq(req);
		}
	}

	/**
	 * Returns true once the request is handed to the WeChat client, not when sharing finishes. The
	 * thumbnail bitmap is obtained from imageUrl by ShareUtil before sending, and the scene is a
	 * chat session.
	 */
	private boolean shareToWeChat(String url, String title, String content,
			String imageUrl) {
		boolean result = false;
		if (TextUtils.isEmpty(wxAppId)) {
			// 未配置微信 AppID，不分享
		} else if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, "您还未安装微信客户端!", Toast.LENGTH_SHORT).show();
		} else {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;

			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = content;
			Bitmap bitmap = ShareUtil.getBitmap(imageUrl);
			msg.thumbData = ShareUtil.bmpToByteArray(bitmap);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = ShareUtil.buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneSession;

			wxApi.sendReq(req);

			result = true;
		}

		return result;
	}

	/**
	 * The raw key is appended after the fixed encoded prefix. The intent carries only data and no
	 * action; if no activity accepts it, the exception becomes a toast and false.
	 */
	private boolean joinQqGroup(String key) {

		boolean result = false;

		if (TextUtils.isEmpty(qqAppId)) {
			// 未配置 QQ AppID，不加群
		} else if (!tencent.isQQInstalled(context)) {
			Toast.makeText(context, "您还未安装QQ客户端!", Toast.LENGTH_SHORT).show();
		} else {
			String URL = "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D";
			Intent intent = new Intent();
			intent.setData(Uri.parse(URL + key));
			try {
				context.startActivity(intent);
				result = true;
			} catch (Exception e) {
				Toast.makeText(context, "当前QQ版本不支持!", Toast.LENGTH_SHORT).show();
			}
		}

		return result;
	}

	/**
	 * Casts context to Activity, so this dialog must be built with an Activity context for QQ
	 * sharing. Results go to QqShareListener, which ignores them; true only means the request was
	 * handed over.
	 */
	private boolean shareToQq(String url, String title, String summary,
			String imageUrl) {

		boolean result = false;

		if (TextUtils.isEmpty(qqAppId)) {
			// 未配置 QQ AppID，不分享
		} else if (!tencent.isQQInstalled(context)) {
			Toast.makeText(context, "您还未安装QQ客户端!", Toast.LENGTH_SHORT).show();
		} else {
			Bundle qqSharePara = new Bundle();
			qqSharePara
					.putInt("req_type", 1);
			qqSharePara.putString("title", title);
			qqSharePara.putString("summary", summary);
			qqSharePara.putString("targetUrl", url);
			qqSharePara.putString("imageUrl", imageUrl);
			qqSharePara.putString("appName", "");
			tencent.shareToQQ((Activity) context, qqSharePara, qqListener);

			result = true;
		}

		return result;
	}

	/**
	 * Any failure to start the viewer, such as no app handling the URL, shows a toast and returns
	 * false.
	 */
	private boolean openExternalUrl(String url) {

		boolean result = false;

		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			result = true;
		} catch (Exception e) {
			Toast.makeText(context, "跳转链接失败!", Toast.LENGTH_SHORT).show();
		}

		return result;
	}

	// 网页触发下载时交给系统浏览器处理，没有系统浏览器时交给其他浏览器
	private class MyDownloadListener implements DownloadListener {

		private final WebView webView;

		MyDownloadListener(WebView webView) {
			this.webView = webView;
		}

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
			LogUtil.d("download:开始下载");
			try {
				final Uri uri = Uri.parse(url);
				LogUtil.e("NotSupportURL:" + uri.toString());
				// Open the built-in browser to download
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				// If the stock browser is absent, startActivity throws, and the catch below falls
				// back to a plain ACTION_VIEW that lets the system pick any browser.
				intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
				webView.getContext().startActivity(intent);
			} catch (Exception e) {
				LogUtil.e("DownLoadEorror:" + e.toString());
				openExternalUrl(url);
			}
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	protected void setupWebView(WebView webView) {
		// JavaScript is needed for the page to reach JsBridge as window.game_float; LOAD_NO_CACHE
		// makes each load fetch fresh content.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.requestFocus();
		webView.setVerticalScrollBarEnabled(true);
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView组件的边界外侧也可以覆盖
		webView.setVisibility(View.VISIBLE);
		settings.setUseWideViewPort(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(true);
		settings.setLoadWithOverviewMode(true);
		webView.addJavascriptInterface(new JsBridge(),
				"game_float");
		settings.setAllowContentAccess(true);  //设置是否允许WebView 使用ContentProvider
		settings.setAllowFileAccess(true);   //设置是否允许WebView 使用File协议
		// These overrides only delegate to the default behaviour.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
            public void onCloseWindow(WebView window) {
				super.onCloseWindow(window);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public boolean onJsConfirm(WebView view, String url,
					String message, JsResult result) {
				return super.onJsConfirm(view, url, message, result);
			}
		});

		webView.setDownloadListener(new MyDownloadListener(webView));
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view,
					final String url) {
				// Returning false lets the WebView load empty or blank URLs itself.
				if (TextUtils.isEmpty(url) || url.equals("about:blank")) {
					return false;

				} else if (!url.startsWith("https:")) {

					// 非 https 链接（自定义协议、明文 http）交给系统打开，不在带 JS 接口的 WebView 里加载
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						webView.getContext().startActivity(intent);
					} catch (Exception e) {
						LogUtil.e("LoadUrlError:" + e.toString());
					}
					return true;
				} else if (pageUrl != null && pageUrl.equals(url)) {
					view.loadUrl(url);
					return true;
				} else {
					return super.shouldOverrideUrlLoading(view, url);
				}

			}

			private String pageUrl;

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				pageUrl = url;
			}

			@Override
			public void      onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Hides the whole WebView on a load error; in this class only setupWebView sets it
				// visible.
				webView.setVisibility(View.GONE);
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {    //证书有误时停止加载
				handler.cancel();
			}
		});

	}

	/**
	 * Builds a POST body that starts with "&", for example "&username=u1&sid=s1&appid=a1&sign=…",
	 * with values joined as-is. GIFT adds buoy=1. The sign comes from SignUtil over the type,
	 * username and sid.
	 */
	protected void loadTurnUrl(String type) {
		final String username = session.account.getUsername();
		final String sid = session.sid;
		final String appid = session.appId;
		final String weburl = turnUrlBase + type;
		final String postData;
		if (webType == WEB_TYPE.GIFT) {
			postData = "&username="
					+ username
					+ "&buoy=1&sid="
					+ sid
					+ "&appid="
					+ appid
					+ "&sign="
					+ SignUtil.sign(type, username,sid);
		} else {
			postData = "&username=" + username + "&sid=" + sid
					+ "&appid=" + appid + "&sign=" + SignUtil.sign(type, username, sid);
		}

		// WebView methods must run on the main thread, so the post is queued on the main looper.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			@Override
			public void run() {
				webView.postUrl(weburl, postData.getBytes());
			}
		});
	}

	/**
	 * Methods called from page script run on a WebView background thread, which is why reload and
	 * the verification close are posted to the main thread.
	 */
	public class JsBridge {

		/**
		 * 微信用作登录授权
		 */
		@JavascriptInterface
		public void WXLogin() {
			LogUtil.d("微信登录！！！");
			loginWeChat(wxApi);
		}
		
		@JavascriptInterface
		public void wbReload(String message){
			LogUtil.d("刷新。。。。");
			PlatformManager.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					webView.reload();
				}
			});
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}
		
		@JavascriptInterface
		public void toast(String message){
			LogUtil.d("调用到了toast");
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		// 下载
		@TargetApi(Build.VERSION_CODES.GINGERBREAD)
		@JavascriptInterface
		public void downLoadApk(final String url) {

			// The file name is the text after the last slash, so ".../files/game.apk" gives
			// "game.apk"; with no slash, lastIndexOf returns -1 and the whole url is used.
			final String name = url.substring(url.lastIndexOf("/") + 1);
			// A name already recorded as a queued download blocks a second request; otherwise an
			// existing file is installed, and a missing one asks for confirmation first.
			if ((DownloadTaskStore.downloadTasks.size() > 0) &&  DownloadTaskStore.downloadTasks.values().contains(name)) {
				Toast.makeText(context, "apk已在下载中", Toast.LENGTH_SHORT).show();
			} else {
				File file = new File(Environment.getExternalStorageDirectory() + "/download/" + name);
				if (file.exists()) {
					SignUtil.installApk(file, context);
				} else {
					AlertDialog dialog = new AlertDialog.Builder(context)
							.setMessage("您确定要下载此游戏吗？")
							.setCancelable(false)
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									LogUtil.d("download:开始下载");
									final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
									final DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
									request.setMimeType("application/vnd.android.package-archive");
									request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
									final long downloadId = manager.enqueue(request);
									// Recording id to name is what lets the check above report
									// this APK as already downloading.
									DownloadTaskStore.downloadTasks.put(downloadId,name);
								}
							}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {

								}
							}).create();
					dialog.show();
				}
			}
		}


        //  复制礼包码
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		@JavascriptInterface
		public void clipGiftCode(String giftCode) {
			// Puts the code on the system clipboard and confirms with a toast.
			ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
			clip.setText(giftCode);
			Toast.makeText(context, "复制成功，请到游戏中使用！", Toast.LENGTH_SHORT).show();
		}

		//关闭网页
		@JavascriptInterface
		public void imgClose(){

			// Closes through ControlUI, called directly from the bridge thread.
			ControlUI.getInstance().dismissWebDialog();
		}



		@JavascriptInterface
		public void jumpPage(String message) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		}

		/**
		 * 关闭实名认证
		 * 
		 */
		@JavascriptInterface
		public void closeTrueName(int isAdult) {
			// Marks this username as verified in the "trueNameList" preferences, updates the
			// session (any non-zero isAdult counts as adult), notifies PlatformManager, and only
			// then closes the dialog on the main thread.
			new SpUtils(context, "trueNameList").putString(session.account.getUsername(), "1");
			session.realNameInfo.setTrueName(true);
			session.realNameInfo.setAdult(isAdult != 0);
			PlatformManager.getInstance().onTrueNameVerified();
			PlatformManager.getInstance().runOnMainThread(new Runnable() {
				@Override
				public void run() {
					ControlUI.getInstance().dismissWebDialog();
				}
			});
		}

		@JavascriptInterface
		public void copyCode(String area) {
			AppInfo.copyText(context, area);
			Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
		}

		@JavascriptInterface
		public void copyCode(String area, String giftCode) {
			// With an empty area, nothing is copied and the gift code is only shown as a toast.
			if (TextUtils.isEmpty(area)) {
				Toast.makeText(context, giftCode, Toast.LENGTH_SHORT).show();
			} else {
				AppInfo.copyText(context, area);
				Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
			}
		}

		//分享
		@JavascriptInterface
		public boolean toShareU(final String type, final String imageUrl,final String targetUrl,  final String title, final String summary){
			boolean isShareSuc = false;
			// The type is matched case-sensitively, "QQ" or "wx"; any other value returns false to
			// the page.
			if(type.equals("QQ")){
				isShareSuc = 	shareToQq(targetUrl, title, summary, imageUrl);
			}
			else if(type.equals("wx")){
				isShareSuc = shareToWeChat(targetUrl, title, summary, imageUrl);
				
			}
			return isShareSuc;
		}

		@JavascriptInterface
		public void joinQQGroup(String groupKey) {
			joinQqGroup(groupKey);
		}
		/**
		 * 修改昵称
		 * 
		 * @param nickName
		 */
		@JavascriptInterface
		public void changeNick(String nickName) {
			// Changes only the in-memory session; nothing is saved here.
			session.nickName = nickName;
		}
		/**
		 * 修改密码
		 * @param type
		 *            1是修改成功，否则 str 为提示信息
		 */
		@JavascriptInterface
		public void changePsd(String type,String str) {
			// A non-numeric type makes Integer.valueOf throw NumberFormatException out of the
			// bridge call.
			int typ= Integer.valueOf(type);
			if(typ == 1)
			{
				// On success, str is the new password; it is stored on the current account and the
				// whole session.accounts list is saved.
				session.account.setPassword(str);
				SignUtil.saveAccounts(context, session.accounts);
				Toast.makeText(context, "密码修改成功", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(context,str, Toast.LENGTH_SHORT).show();
			}	
		}

		/**
		 * 打开链接
		 * 
		 * @param link
		 */
		@JavascriptInterface
		public void turnToUrl(String link) {
			// Opens the link in another app through the system, not inside this WebView.
			openExternalUrl(link);
		}

	}

	@Override
	public void onClick(View v) {
		// On the user agreement page, closing returns to login instead of just closing the dialog.
		if (v == closeButton) {
			//用户协议跳转到登录界面
			if (webType == WEB_TYPE.USER_AGREEMENT) {
				ControlUI.getInstance().backToLogin();
			} else {
				ControlUI.getInstance().dismissWebDialog();
			}
		} else if (v == backButton) {
			// Back first walks the WebView history; at the first page it acts like the close
			// button.
			if (webView.canGoBack())
				webView.goBack();
			else  if (webType == WEB_TYPE.USER_AGREEMENT) {
				ControlUI.getInstance().backToLogin();
			}
				else
				ControlUI.getInstance().dismissWebDialog();
		}
	}

	/**
	 * Every callback is empty, so QQ share results are dropped; shareToQq's true only means the
	 * request was sent.
	 */
	private class QqShareListener implements IUiListener {
		@Override
		public void onCancel() {
		}

		@Override
		public void onComplete(Object response) {
		}

		@Override
		public void onError(UiError e) {
		}
	}

}
