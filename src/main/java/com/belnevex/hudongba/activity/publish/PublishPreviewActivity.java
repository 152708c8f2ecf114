/*
 * Shows a publish preview page in a WebView with a draggable cover image over it, and lets the
 * user replace or delete the cover, post comments, share and finally publish. onCreate reads the
 * launch extras, builds the views and the WebView, then registers a receiver whose login, payment
 * and return broadcasts push script into the page. configureWebSettings must run before the
 * preview URL is built, because it starts urlSuffix. The title-bar button either finishes, uploads
 * a new cover or publishes, based on imagePath and coverFlag, which the gallery-then-crop flow
 * fills in. hasError, isMainPage and urlSuffix are shared between the WebView callbacks and the
 * click handlers.
 */
package com.belnevex.hudongba.activity.publish;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.HashUtil;
import app.api.service.ModifyInfoRequest;
import app.api.service.ReleasePreviewRequest;
import app.api.service.SendDiscussService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.image.CropImageActivity;
import com.belnevex.hudongba.activity.image.GalleryActivity;
import com.belnevex.hudongba.base.BaseWebViewActivity;
import com.belnevex.hudongba.cache.CommentStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CoverPagePopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.SharePopupWindow;
import com.belnevex.hudongba.view.ViewWidthAnimator;
import com.belnevex.hudongba.view.dragwebview.DragFrameLayout;
import com.belnevex.hudongba.view.dragwebview.DragImageViewLayout;
import com.belnevex.hudongba.view.dragwebview.DragWebView;
import com.belnevex.hudongba.view.dragwebview.OnImageClickListener;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 封面预览页
 */
@SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" })
public class PublishPreviewActivity extends BaseWebViewActivity implements View.OnClickListener {

	protected final int codeM = 40028;
	DragWebView webView;
	EditText commentInput;
	Button sendButton;
	CommentStore commentHelper;
	TextView titleView;
	LinearLayout guideLayout;
	Button skipButton;

	String shareLink;
	ShareEntity shareEntity;
	String activityId;
	String activityType;
	String shareImageUrl;
	String shareCoverUrl;
	String shareSceneId;

	// Set by the WebView error callbacks and read in onPageFinished to choose between the content
	// and the network-error layout; cleared before a manual reload from the error layout.
	boolean hasError = false;
	// Set when any share channel except "qr" starts.
	boolean shareInProgress = false;
	private String url;
	private String infoId;
	private String infoTitle;
	private String infoType;
	private String partyType;
	private String sceneId;

	private View rootView;
	/**
	 * 标题栏返回
	 */
	private LinearLayout backLayout;
	private TextView backTextView;
	// Query string appended to url to form previewUrl. configureWebSettings replaces it with the
	// app_key part and the optional login signature, then initViews appends "&preview=1".
	private String urlSuffix = "";
	/**
	 * 预览的url
	 */
	private String previewUrl = "";
	// When true, the next onResume reloads the page, restarts the progress bar and clears the
	// flag.
	private boolean needReload = false;
	private RelativeLayout loadingLayout, netErrorLayout;
	private DragFrameLayout contentLayout;
	DragImageViewLayout dragLayout;
	private PreviewWebViewClient webViewClient;
	private LoginPayReceiver loginPayReceiver;

	private SharePopupWindow shareDialog;
	Context context = null;
	// Worker started by saveImage; onDestroy interrupts it if it is still alive.
	private Thread saveThread;
	String savedPath = "";
	String coverImageUrl = "";
	private String cutImageUrl = "";
	String imagePath;

	// Launch extra. "1" gives the title "修改封面", a confirmation popup on delete, the guide popup
	// after the guide image, and a plain close from the skip button while coverFlag is "0".
	String haveCoverpager = "0";
	/**
	 * 显示最顶部进度
	 */
	private ViewWidthAnimator progressBar;
	private View loadingView;
	ResizeLayout commentLayout;
	private Button deleteButton;
	private DragClickListener dragClickListener;
	private String cropImagePath = "";
	private ImageView guideImageView;

	/**
	 * 封面是否已修改
	 */
	public String coverFlag = "0";
	public final int codeA = 40042;
	public final int codeB = 40043;
	public final int codeC = 40045;
	public final int codeD = 40030;
	protected final int codeE = 50005;
	protected final int codeF = 40040;
	protected final int codeG = 40041;
	protected final int codeH = 40044;
	protected final int codeI = 1010;
	protected final int codeJ = 40022;
	protected final int codeK = 40023;
	protected final int codeL = 40024;
	// Subfolder of the app files dir used as the WebView database and app-cache path;
	// clearWebCache deletes the same path.
	private final String webCacheDir = "/webcache";
	// True while the page being started is exactly previewUrl; onPageStarted updates it on every
	// navigation.
	public boolean isMainPage = true;
	protected Map<String, String> params = new LinkedHashMap<>();
	String fromPage = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new PreviewMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated once and kept, so the share and cover popups can anchor to it in
		// showAtLocation.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_publish_complete, null);
		setContentView(rootView);
		context = this;
		readIntentExtras();
		initViews();
		initDragLayout();
		// Registered here and unregistered in onDestroy, so the receiver covers the whole activity
		// lifetime.
		IntentFilter stickyFilter = new IntentFilter();
		stickyFilter.addAction("com.belnevex.hudongba.login.success");
		stickyFilter.addAction("com.belnevex.hudongba.web_join_pay_success");
		stickyFilter.addAction("com.belnevex.hudongba.WebDetails.EventWechatBack");
		loginPayReceiver = new LoginPayReceiver();
		registerReceiver(loginPayReceiver, stickyFilter);
		overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(loginPayReceiver);
		if (saveThread != null && saveThread.isAlive()) {
			saveThread.interrupt();
			saveThread = null;
		}
		clearWebCache();
	}

	// Copies launch extras into fields. A missing extra becomes null and replaces field defaults
	// such as haveCoverpager "0" and coverImageUrl "".
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			infoId = intent.getStringExtra("infoId");
			infoType = intent.getStringExtra("infoType");
			partyType = intent.getStringExtra("partyType");
			sceneId = intent.getStringExtra("scene_id");
			infoTitle = intent.getStringExtra("info_title");
			coverImageUrl = intent.getStringExtra("cover_image_url");
			cutImageUrl = intent.getStringExtra("cutImageUrl");
			imagePath = intent.getStringExtra("path");
			haveCoverpager = intent.getStringExtra("haveCoverpager");
			fromPage = intent.getStringExtra("Frome");
		}
	}

	// Builds the title bar, guide, cover overlay, WebView and comment box. The WebView gets its
	// settings and PreviewWebViewClient before the first loadUrl, so the first page events reach
	// that client.
	private void initViews() {
		loadingView = findViewById(R.id.p);
		// The progress bar spans the full display width and is 1 dp tall, converted to pixels.
		progressBar = new ViewWidthAnimator(loadingView, getWindowManager().getDefaultDisplay().getWidth())
				.setBarHeight(HudongbaUtils.dip2px(this, 1.0));
		dragClickListener = new DragClickListener();
		contentLayout = (DragFrameLayout) findViewById(R.id.layout_content);

		dragLayout = (DragImageViewLayout) findViewById(R.id.iv_drag);
		dragLayout.setClickListener(dragClickListener);

		guideLayout = (LinearLayout) findViewById(R.id.layout_guide_preview);
		guideLayout.setVisibility(View.VISIBLE);
		guideImageView = (ImageView) findViewById(R.id.iv_guide_preview);
		GlideLoader.loadResource(this, R.drawable.iv_guide_preview, guideImageView);
		guideImageView.setOnClickListener(this);
		// Whether the preview guide was seen before; it is read here, before the line below stores
		// it as seen.
		boolean aBoolean = CacheUtil.getBoolean(this, "clickPreviewGuide", false);

		// The guide stays hidden only when haveCoverpager is "0" and the guide was seen before.
		// Every other case shows it, including a null haveCoverpager.
		if ("0".equals(haveCoverpager)) {
			if (!aBoolean) {
				guideLayout.setVisibility(View.VISIBLE);
			} else {
				guideLayout.setVisibility(View.GONE);
			}
		} else {
			guideLayout.setVisibility(View.VISIBLE);
		}
		// Marks the guide as seen on every open, so the next open with haveCoverpager "0" hides
		// it.
		CacheUtil.putBoolean(this, "clickPreviewGuide", true);

		titleView = (TextView) findViewById(R.id.tv_title_bar_title);

		backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
		backTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
		skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
		deleteButton = (Button) findViewById(R.id.btn_title_bar_delete);
		backLayout.setVisibility(View.VISIBLE);

		// Opened from "publishPreview", the page is a plain preview with no cover overlay, guide,
		// delete or skip button, and the title keeps its layout text.
		if ("publishPreview".equals(fromPage)) {
			dragLayout.setVisibility(View.GONE);
			guideLayout.setVisibility(View.GONE);
			deleteButton.setVisibility(View.GONE);
			skipButton.setVisibility(View.GONE);
		} else if ("1".equals(haveCoverpager)) {
			titleView.setText("修改封面");
		} else {
			titleView.setText("封面预览");
		}
		// Without a cut image the button reads publish and starts disabled until onPageFinished
		// enables it after an error-free load; with one it reads confirm.
		if (StringHelper.isEmpty(cutImageUrl)) {
			backTextView.setText(R.string.back);
			skipButton.setText(R.string.publish);
			skipButton.setEnabled(false);
		} else {
			skipButton.setText(R.string.sure);
			skipButton.setEnabled(true);
			backTextView.setText(R.string.back);
		}

		webView = (DragWebView) findViewById(R.id.wv_details);

		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		// Starts the loading indicator's frame animation; the drawable set in the layout must be
		// an AnimationDrawable for this cast to succeed.
		ImageView pb = (ImageView) findViewById(R.id.pb_vote_details_loading);
		((AnimationDrawable) pb.getDrawable()).start();

		configureWebSettings();

		webViewClient = new PreviewWebViewClient();
		webView.setWebViewClient(webViewClient);
		// Runs after configureWebSettings has set urlSuffix. For a url without a query and no
		// login, this gives "?app_key=102&preview=1".
		urlSuffix += "&preview=1";
		url = resolveUrl(url);
		// previewUrl is compared in onPageStarted to tell the main preview page from pages reached
		// later.
		previewUrl = url + urlSuffix;
		webView.loadUrl(previewUrl);
		webView.setWebChromeClient(new PreviewWebChromeClient());

		commentLayout = (ResizeLayout) findViewById(R.id.layout_details_comment);
		commentInput = (EditText) findViewById(R.id.et_comment_rich_text_text);
		sendButton = (Button) findViewById(R.id.btn_comment_send_text);

		sendButton.setOnClickListener(this);
		skipButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		netErrorLayout.setOnClickListener(this);
	}

	// Sets the user agent, cookies, JavaScript bridge, storage and cache, and starts urlSuffix.
	// url must be non-null here, since contains is called on it.
	private void configureWebSettings() {
		WebSettings webSettings = webView.getSettings();
		String oldAgent = webSettings.getUserAgentString();
		// Appends the app token and the version name from HudongbaUtils.getVersionName to the
		// stock user agent.
		webSettings.setUserAgentString(oldAgent + " Belnevex.Hudongba/" + HudongbaUtils.getVersionName(this));
		CookieManager.getInstance().setAcceptCookie(true);
		// Chooses "&" or "?" by whether url already has a query, so the suffix joins it as a valid
		// query string.
		if (url.contains("?")) {
			urlSuffix = "&app_key=102";
		} else {
			urlSuffix = "?app_key=102";
		}

		// When logged in, adds the user id and a hash of the id plus AppConfig.signSalt. If
		// hashing throws IOException, the signature part is left out.
		if (HudongbaUtils.isLogin()) {
			try {
				urlSuffix += "&app_uid=" + AppConfig.getUserId() + "&app_sign="
						+ HashUtil.hash(AppConfig.getUserId() + AppConfig.signSalt);
			} catch (IOException e) {
			}

		}

		webSettings.setJavaScriptEnabled(true);
		// Exposes a JsBridge instance to page script under the name HudongbaJsBridge.
		webView.addJavascriptInterface(new JsBridge(), "HudongbaJsBridge");
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		webSettings.setDatabaseEnabled(true);
		// Database and app cache share one folder under the files dir, the same one clearWebCache
		// deletes.
		String dir = getFilesDir().getAbsolutePath() + webCacheDir;
		webSettings.setDatabasePath(dir);
		webSettings.setAppCachePath(dir);
		webSettings.setAppCacheEnabled(true);
		webSettings.setGeolocationEnabled(true);
		webSettings.setDomStorageEnabled(true);
	}

	@Override
	protected void onPause() {
		try {
			Method m = webView.getClass().getMethod("onPause");
			m.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		try {
			Method m = webView.getClass().getMethod("onResume");
			m.invoke(webView, (Object[]) null);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onResume();

		// A pending reload runs after the WebView has resumed and shows the progress bar from
		// zero.
		if (needReload) {
			webView.reload();
			progressBar.reset();
			loadingView.setVisibility(View.VISIBLE);
			needReload = false;
		}
	}

	// A non-empty coverImageUrl wins over cutImageUrl for the overlay image. Then the visibility
	// listener, comment store and comment listeners are attached.
	private void initDragLayout() {
		if (!StringHelper.isEmpty(coverImageUrl)) {
			dragLayout.setImageUrl(coverImageUrl);
		} else {
			dragLayout.setImageUrl(cutImageUrl);
		}
		dragLayout.setStateListener(new DragImageVisibilityListener(this));
		commentHelper = new CommentStore(this);
		bindCommentListeners();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_comment_send_text:// 发送评论，没登录跳转登录
				if (!HudongbaUtils.isLogin()) {
					openLoginByWechat();
				} else {
					sendComment();
				}
				break;

			case R.id.layout_title_bar_back:// 标题栏返回
				// Title-bar back first walks the WebView history and closes the page only when
				// there is none.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					finishWithAnimation();
				}
				break;

			case R.id.layout_init_net_error:// 默认页面-点击 重新加载
				if (webView != null) {
					// Clearing hasError before the reload lets onPageFinished show the content
					// again if the retry succeeds.
					hasError = false;
					webView.reload();
					progressBar.reset();
					loadingView.setVisibility(View.VISIBLE);
				}
				break;
			// With an existing cover left unchanged (coverFlag "0"), the button just closes the
			// page. Otherwise a cropped image in imagePath is uploaded, and with no image the info
			// is published directly.
			case R.id.btn_title_bar_skip:
				if ("0".equals(coverFlag) && "1".equals(haveCoverpager)) {
					finishWithAnimation();
				} else if (!StringHelper.isEmpty(imagePath)) {
					// 修改图片
					saveCoverPager(imagePath);
				} else {
					requestPublish();
				}
				break;
			case R.id.btn_title_bar_delete:// 删除封面
				// With an existing cover the user confirms in a popup; otherwise the cover is
				// cleared at once with an empty path and state "1".
				if ("1".equals(haveCoverpager)) {
					showDeleteDialog();
				} else {
					savePreview("", "1");
				}

				break;
			case R.id.iv_guide_preview:
				guideLayout.setVisibility(View.GONE);//查看完毕隐藏
				// With an existing cover, hiding the guide is followed by the guide popup.
				if ("1".equals(haveCoverpager)) {
					showGuideDialog();
				}
				break;
		}

	}

	/**
	 * 上传修改后的封面
	 *
	 * @param cutImagePath
	 */
	private void saveCoverPager(String cutImagePath) {
		// Uploads the file under the type "coverpager" for the current user and info type;
		// PublishPreviewSendCallback receives the reply.
		new UploadImageRequest().uploadImage(AppConfig.getUserId(), infoType, "coverpager", cutImagePath,
				new PublishPreviewSendCallback(this));
	}

	// Copies oldPath to newPath in 4096-byte chunks. A missing source does nothing, and any I/O
	// error is printed rather than thrown, so a failed copy also returns normally.
	public void copyFile(String oldPath, String newPath) {
		try {
			File f = new File(oldPath);
			if (f.exists()) {
				// 文件存在时
				InputStream inStream = new FileInputStream(oldPath); // 读入原文件
				try {
					FileOutputStream fs = new FileOutputStream(newPath);
					try {
						byte[] buffer = new byte[4096];
						int byteread;
						while ((byteread = inStream.read(buffer)) != -1) {
							fs.write(buffer, 0, byteread);
						}
					} finally {
						// The output is closed in its own finally, nested inside the one that
						// closes the input, so both close even if a write throws.
						fs.close();
					}
				} finally {
					inStream.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 封面预览
	 *
	 * @param imagePath
	 * @param state
	 */
	final void savePreview(String imagePath, String state) {
		// Sends imagePath as the new cover with the info's title, id and type. An empty path with
		// state "1" is what the delete button sends, and PublishPreviewCoverCallback gets the
		// state along with the reply.
		new ModifyInfoRequest().modifyCoverImage(
				AppConfig.getUserId(), imagePath, infoTitle, infoId, infoType, state,
				new PublishPreviewCoverCallback(this, state));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key steps back in WebView history and consumes the key. With no history it
		// finishes with the animation and still passes the key to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				finishWithAnimation();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	// Turns app-wide broadcasts into page script calls: login pushes the login id and token into
	// the page, payment success calls the page's paid handler, and the return broadcast closes the
	// loading dialog.
	private class LoginPayReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.belnevex.hudongba.login.success".equals(action)) {// 登录成功后
				// Puts each value in double quotes inside a javascript: URL that calls
				// _user._setLogin in the page.
				String script = "javascript:_user._setLogin(\"" + AppConfig.loginId + "\",\"" + AppConfig.loginToken
						+ "\");";
				if (HudongbaUtils.isLogin()) {
					try {
						// Rebuilds urlSuffix with the new signature, starting with "?"; this
						// changes neither previewUrl nor the loaded page.
						urlSuffix = "?app_key=102&app_uid=" + AppConfig.getUserId() + "&app_sign="
								+ HashUtil.hash(AppConfig.getUserId() + AppConfig.signSalt);
					} catch (IOException e) {
					}
				}
				webView.loadUrl(script);
				return;
			}
			if ("com.belnevex.hudongba.web_join_pay_success".equals(action)) {// 支付成功后
				webView.loadUrl("javascript:_pay._paid();");
				return;
			}
			if ("com.belnevex.hudongba.WebDetails.EventWechatBack".equals(action)) {// 从微信返回后
				dismissLoadingDialog();
				return;
			}
		}
	}

	// Keeps navigation inside this WebView and drives the loading, error and content layouts from
	// page events.
	private class PreviewWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// tel: links go to the dialer through dialPhone; all other URLs load here, and
			// returning true stops the system from handling them.
			if (!"".equals(url) && url.startsWith("tel:")) {
				dialPhone(url);
			} else {
				view.loadUrl(resolveUrl(url));
			}
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// hasError was set by onReceivedError or onReceivedSslError during this load.
			if (hasError) {// 页面加载失败时
				contentLayout.setVisibility(View.GONE);
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.VISIBLE);
				skipButton.setEnabled(false);
			} else {// 页面加载成功时
				contentLayout.setVisibility(View.VISIBLE);
				loadingLayout.setVisibility(View.GONE);
				netErrorLayout.setVisibility(View.GONE);
				skipButton.setEnabled(true);
				// After a successful load the page's _setData function is called and the publish
				// button is enabled.
				webView.loadUrl("javascript:_setData();");
				hasError = false;
			}
			// The bar is filled on both success and failure, so it always ends at 100.
			progressBar.setProgress(100);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// The base implementation cancels the load; the flag then makes onPageFinished show
			// the error layout.
			super.onReceivedSslError(view, handler, error);
			hasError = true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			hasError = true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// Every page start hides the content, restarts the progress bar and disables the
			// publish button until onPageFinished.
			contentLayout.setVisibility(View.GONE);
			progressBar.reset();
			loadingView.setVisibility(View.VISIBLE);
			skipButton.setEnabled(false);

			// Any redirect or in-page link gives a different URL, so only the exact first load
			// counts as the main page.
			if (previewUrl.equals(url)) {
				// 是否为预览主页面
				isMainPage = true;
			} else {
				isMainPage = false;
			}
		}
	}

	// Keeps the default JavaScript alert and confirm handling, asks the user before granting
	// location, and forwards load progress to the top bar.
	private class PreviewWebChromeClient extends WebChromeClient {
		@Override
		public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
			return super.onJsAlert(view, url, message, result);
		}

		@Override
		public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
			return super.onJsConfirm(view, url, message, result);
		}

		@Override
		public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
			// Each dialog outcome answers the callback, and cancelling counts as a refusal. The
			// false third argument means the choice is not retained.
			new AlertDialog.Builder(PublishPreviewActivity.this)
					.setMessage(origin + " 请求获取您的位置信息")
					.setPositiveButton("允许", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, true, false);
						}
					})
					.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							callback.invoke(origin, false, false);
						}
					})
					.setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							callback.invoke(origin, false, false);
						}
					})
					.show();
			super.onGeolocationPermissionsShowPrompt(origin, callback);
		}

		@Override
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			super.onProgressChanged(view, progress);
		}
	}

	// Attaches touch and resize listeners to the comment box, and text and focus listeners to its
	// input; each listener is given this activity.
	private void bindCommentListeners() {
		commentLayout.setOnTouchListener(new PublishPreviewTouchListener(this));
		commentLayout.setOnResizeListener(new PublishPreviewResizeListener(this));
		commentInput.addTextChangedListener(new PublishPreviewTextWatcher(this));
		commentInput.setOnFocusChangeListener(new PublishPreviewFocusListener(this));
	}

	// Checks the network, trims the input, rejects empty text or a getStringLength over 200, then
	// reads the reply target from the input's tag.
	private void sendComment() {
		if (!HudongbaUtils.isNetworkAvailable(this)) {
			showToast(R.string.send_error_later, 0);
			return;
		}

		String comment = commentInput.getText().toString().trim();
		// Whitespace-only input is cleared, so the box is left empty and nothing is sent.
		if ("".equals(comment)) {
			commentInput.setText("");
			return;
		}
		if (getStringLength(comment) > 200) {
			showToast(R.string.comment_too_long, 0);
			return;
		}
		String userId = "";
		String parentId = "";
		// The tag is "userId,parentId", as openCommentBox sets it. For example, "12,34" gives
		// userId 12 and parentId 34, "12" gives only userId, and an empty tag leaves both empty.
		Object tag = commentInput.getTag();
		if (!StringHelper.isEmpty((String) tag)) {
			String temp = (String) tag;
			if (temp.contains(",")) {
				String[] params = temp.split(",");
				userId = params[0];
				if (params.length > 1) {
					parentId = params[1];
				}
			} else {
				userId = temp;
			}
		}
		submitComment(encodeEmoji(comment), userId, parentId);
	}

	// Replaces each char that has an entry in AppConfig's emoji map with its mapped code and keeps
	// the rest. It works per UTF-16 char, so a key only matches if it is a single char.
	private String encodeEmoji(String source) {
		StringBuilder sb = new StringBuilder();
		String target;
		for (int i = 0, length = source.length(); i < length; i++) {
			target = String.valueOf(source.charAt(i));
			String javaHexCode = AppConfig.getEmojiTextMap().get(target);
			if (javaHexCode != null) {
				sb.append(javaHexCode);
			} else {
				sb.append(target);
			}
		}
		return sb.toString();
	}

	// Hides the box and keyboard before the request is sent; PublishPreviewReviewCallback receives
	// the reply along with the target user id.
	private void submitComment(String comment, String userId, String parentId) {
		hideCommentBox();
		new SendDiscussService().requestSendDiscuss(AppConfig.getUserId(), activityId, activityType, comment, userId,
				"1", parentId, new PublishPreviewReviewCallback(this, userId));
	}

	// Opens the comment box for a new comment or a reply. A non-empty userName sets a reply hint,
	// the tag stores "userId,parentId" for sendComment, and a draft from CommentStore is restored
	// into the input.
	final void openCommentBox(String text, String hint, String parentId, String userName, String userId) {
		commentLayout.setVisibility(View.VISIBLE);
		commentInput.requestFocus();
		commentInput.setSelection(commentInput.getText().length());
		if (!"".equals(userName)) {// 用于回复评论
			commentInput.setHint("回复" + userName + "：");
		} else {
			commentInput.setHint("评论：");
		}
		commentInput.setTag(userId + "," + parentId);

		showSoftKeyboard(commentInput);

		String realParentId = "";
		// A parentId of "" or "0" counts as no parent when the draft is looked up.
		if (!("".equals(parentId) || "0".equals(parentId))) {
			realParentId = parentId;
		}
		String comment = commentHelper.getComment(text, hint, "", realParentId);
		parseEmojiText(commentInput, comment);
	}

	private void openLoginByWechat() {
		Intent intent = new Intent(this, LoginByWechatActivity.class);
		// Marks the login screen as opened from "webDetails".
		intent.putExtra("root", "webDetails");
		intent.putExtra("isError", false);
		startActivity(intent);
	}

	protected void dialPhone(String number) {
		callPhone(number);
	}

	final void enableCommentSend() {
		sendButton.setEnabled(true);
	}

	final void disableCommentSend() {
		sendButton.setEnabled(false);
	}

	final void hideCommentBox() {
		hideSoftKeyboard(commentInput);
		commentLayout.setVisibility(View.GONE);
	}

	/**
	 * 按渠道分享
	 * 
	 * @param shareChannel
	 */
	protected void share(final String shareChannel) {
		// Shares shareEntity through the named channel and does nothing while shareEntity is null.
		// "timeline" and "wechat" use shareWechatUrl, "qq" and "weibo" use shareWapUrl, and these
		// four also show a loading dialog.
		if (null == shareEntity) {
			return;
		}
		if ("timeline".equals(shareChannel)) {
			showLoadingDialog(true);
			shareInProgress = true;
			shareHelper.shareToWechatMoments(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl,
					shareEntity.timelineIconUrl, getIconResource(1));
		} else if ("wechat".equals(shareChannel)) {
			showLoadingDialog(true);
			shareInProgress = true;
			shareHelper.shareToWechat(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWechatUrl,
					shareEntity.wechatIconUrl, getIconResource(2));
		} else if ("qq".equals(shareChannel)) {
			showLoadingDialog(true);
			shareInProgress = true;
			shareHelper.shareToQq(shareEntity.shareTitle, shareEntity.shareSummary, shareEntity.shareWapUrl,
					shareEntity.qqIconUrl);
		} else if ("weibo".equals(shareChannel)) {
			showLoadingDialog(true);
			shareInProgress = true;
			// The weibo title is the activityType title joined with the share title through
			// concatParams.
			shareHelper.shareToWeibo(concatParams(getTypeTitle(activityType), shareEntity.shareTitle),
					shareEntity.shareSummary, shareEntity.shareWapUrl, shareEntity.weiboIconUrl);
		} else if ("sms".equals(shareChannel)) {
			shareInProgress = true;
			// The "sms" and "copy" channels show no loading dialog, while "qr" has no action here.
			shareHelper.shareSms(shareEntity.sendToSMS);
		} else if ("copy".equals(shareChannel)) {
			shareInProgress = true;
			shareHelper.copyUrl(shareEntity.shareWapUrl);
		} else if ("qr".equals(shareChannel)) {
		}
	}

	// Returns the app icon for every flag value.
	int getIconResource(int iconFlag) {
		return R.drawable.icon;
	}

	@Override
	protected void showSoftKeyboard(EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.showSoftInput(editText, 0);
	}

	@Override
	protected void hideSoftKeyboard(EditText editText) {
		InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	// Opens the share popup at the bottom of the root view with a fully transparent background;
	// returns without showing it while shareEntity is null.
	protected void initNetMonitor() {
		// 分享
		if (null == shareEntity) {
			return;
		}
		shareDialog = new SharePopupWindow(this, "", new ShareButtonClickListener(this));
		shareDialog.setCancelText(R.string.cancel);
		shareDialog.setInviteInfo(activityId, activityType);
		shareDialog.getBackground().setAlpha(0);
		shareDialog.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置菜单显示的位置
	}

	/**
	 * 清除webView缓存
	 */
	public void clearWebCache() {
		// Deletes the WebView databases, then three cache folders: files/webcache,
		// cache/webviewCache and the private "webview" dir. The two steps sit in separate try
		// blocks, so a failure while deleting databases does not skip the folders.
		try {
			this.deleteDatabase("webview.db");
			this.deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}

		File webviewCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
		File webviewCacheDir2 = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
		// 缓存目录
		File webviewCacheDir3 = getDir("webview", Context.MODE_PRIVATE);

		try {
			if (webviewCacheDir2.exists()) {
				FileUtils2.deleteRecursive(webviewCacheDir2);
			}
			if (webviewCacheDir.exists()) {
				FileUtils2.deleteRecursive(webviewCacheDir);
			}
			if (webviewCacheDir3.exists()) {
				FileUtils2.deleteRecursive(webviewCacheDir3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Needs mounted external storage and a valid qrCodeUl, showing a toast otherwise. It then
	// saves on a background thread kept in saveThread, so onDestroy can interrupt it.
	protected void saveImage(String path, String qrCodeUl) {
		if (!FileUtils2.isSdCardMounted()) {
			showToast(R.string.sdcard_save_fail, 0);
			return;
		}
		if (HudongbaUtils.isInvalidPath(qrCodeUl)) {
			showToast("图片保存失败，请重新保存", 0);
			return;
		}
		saveThread = new Thread(new SaveQrImageRunnable(this, path, qrCodeUl));
		saveThread.start();
	}

	// Opens the success screen for the given info id with the current info and party types, then
	// posts "onEventBusPublishSetEmpty" with "1" on RxBus.
	final void startPublishSuccess(String infoId) {
		Intent intent = new Intent(this, PublishSuccessActivity.class);
		intent.putExtra("infoId", infoId);
		intent.putExtra("infoType", infoType);
		intent.putExtra("partyType", partyType);
		startActivity(intent);
		RxBus.getInstance().post("onEventBusPublishSetEmpty", "1");
	}

	/**
	 * 发布
	 */
	private void requestPublish() {
		// Publishes by user, info type and scene id; PreviewSubmitCallback receives the reply.
		new ReleasePreviewRequest().requestReleasePreview(AppConfig.getUserId(), infoType, sceneId,
				new PreviewSubmitCallback(this));
	}

	/**
	 * 删除预览封面
	 */
	public void showDeleteDialog() {
		// Shows the cover popup with only its third button visible, handled by
		// DeleteCoverClickListener.
		CoverPagePopup coverPopup = new CoverPagePopup(this, new DeleteCoverClickListener(this));
		coverPopup.setButtonsVisible("0", "0", "1");
		coverPopup.getBackground().setAlpha(0);
		coverPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置菜单显示的位置
	}

	/**
	 * 引导图
	 */
	public void showGuideDialog() {
		// Shows the same popup with only its second button visible, handled by
		// GuideCoverClickListener.
		CoverPagePopup coverPopup1 = new CoverPagePopup(this, new GuideCoverClickListener(this));
		coverPopup1.setButtonsVisible("0", "1", "0");
		coverPopup1.getBackground().setAlpha(0);
		coverPopup1.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置菜单显示的位置
	}

	// Opens the picker in single-select mode with no images counted yet; the choice comes back to
	// onActivityResult under requestGallery.
	final void openGallery() {
		Intent intent;
		intent = new Intent(this, GalleryActivity.class);
		intent.putExtra("selectType", true);
		intent.putExtra("currentSize", 0);
		intent.putExtra("clazz", getClass().getName());
		startActivityForResult(intent, requestGallery);
	}

	/**
	 * 处理相册或相机选择图片
	 */
	private void handleMonitorIntent(Intent intent) {
		// Only the first path in the "data" list is cropped, and only if it is non-empty; a null
		// or empty list is ignored.
		ArrayList<String> paths = intent.getStringArrayListExtra("data");
		if (paths != null && paths.size() > 0) {
			String mpath = paths.get(0);
			if (mpath != null && !"".equals(mpath)) {
				openCropImage(mpath);
			}
		}

	}

	private void openCropImage(String path) {
		Intent intent;
		// The crop box is half the screen width at a 2:3 ratio. On a 1080-pixel-wide screen,
		// modWidth is 540 and modHeight is (540/2)*3 = 810; integer division means a 1081-pixel
		// screen gives the same values.
		int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		int modWidth = screenWidth / 2;
		int modHeight = (modWidth / 2) * 3;
		intent = new Intent(this, CropImageActivity.class);
		intent.putExtra("path", path);
		intent.putExtra("width", modWidth);
		intent.putExtra("height", modHeight);
		intent.putExtra("title", "修改封面");
		startActivityForResult(intent, requestCrop);
	}

	// Request codes matched in onActivityResult to tell gallery results from crop results.
	private final int requestCrop = 1013;
	private final int requestGallery = 1011;

	// Gallery results go on to cropping. Crop results replace imagePath, reload the overlay from
	// the local file and set coverFlag to "1", so the publish button uploads the new cover. A null
	// intent is ignored.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case requestGallery:
				if (data != null) {
					handleMonitorIntent(data);
				}
				break;
			case requestCrop:
				if (data != null) {
					cropImagePath = data.getStringExtra("path");
					imagePath = cropImagePath;
					dragLayout.reloadImage("file://" + cropImagePath);
					coverFlag = "1";
				}
				break;
		}
	}

	// With CALL_PHONE granted, opens the dialer prefilled from the tel: URI. Otherwise it requests
	// the permission with code 101 and shows an explanation dialog, which
	// onRequestPermissionsResult dismisses.
	private void callPhone(String phoneUrl) {
		if (HudongbaUtils.hasPermissions(this, new String[] { Manifest.permission.CALL_PHONE })) {
			Uri uri = Uri.parse(phoneUrl);
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(it);
		} else {
			HudongbaUtils.requestPermissions(this, 101, new String[] { Manifest.permission.CALL_PHONE });
			DialogHelper.showJurisdictionDialog(this, "拨打电话权限使用说明", "用于为您提供直接拨打电话的便捷服务");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 101 && grantResults.length > 0) {
			int result = grantResults[0];
			if (result != PackageManager.PERMISSION_GRANTED) {
				DialogUtils.showOneButtonDialog(this, "手机拨打电话权限被禁用,无法拨打电话\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示",
						"我知道了", Gravity.CENTER, new EmptyClickListener(this));
			}
			DialogHelper.dismissDialog();
		}
	}

	// Returns the URL unchanged; the first load and every in-page navigation both pass through it.
	private String resolveUrl(String url) {
		return url;
	}

	// A tap on the cover overlay hides the guide and shows the guide popup.
	public class DragClickListener implements OnImageClickListener {
		@Override
		public void onImageClick(View view) {
			if (view.getId() == R.id.iv_drag) {
				guideLayout.setVisibility(View.GONE);
				showGuideDialog();
			}
		}
	}

	// The object registered as HudongbaJsBridge; it declares no methods of its own.
	class JsBridge {}
}
