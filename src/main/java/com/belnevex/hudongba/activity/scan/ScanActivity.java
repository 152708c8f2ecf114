/*
 * Runs a camera screen with two modes. In scan mode, any QR or bar code is sent to a server, which
 * classifies it, and the result routes to a link, login, detail, text or verify action. In ticket
 * mode, tickets are checked either from a scanned code or from a typed number. The camera opens
 * once the preview surface exists, a CaptureHandler drives decoding, and decoded text comes back
 * through handleDecodeResult. A step that needs a logged-in user saves its input in pendingContent
 * or manualCode and an action code in pendingAction, then opens the login screen;
 * LoginStatusReceiver resumes the step after login succeeds. The decode handler and camera are
 * released in onPause and reopened through startPreview in onResume.
 */
package com.belnevex.hudongba.activity.scan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.ClipboardManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.QrCodeTypeRequest;
import app.api.service.QrCodeVerifyService;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.activity.scan.api.CheckCodeRequest;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WeChatHelper;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.pro.hudongba.zxing.camera.CameraManager;
import com.belnevex.pro.hudongba.zxing.decoding.CaptureHandler;
import com.belnevex.pro.hudongba.zxing.decoding.InactivityTimer;
import com.belnevex.pro.hudongba.zxing.view.ViewfinderViewNew;
import com.belnevex.pro.hudongba.request.FeedbackRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.io.IOException;
import java.util.Vector;

/**
 * Serves as the ScanHost that CaptureHandler calls back: it supplies the viewfinder and the
 * handler, and it receives each decoded Result.
 */
public class ScanActivity extends BaseAppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureHandler.ScanHost {
	static final String TAG = ScanActivity.class.getSimpleName();
	/**
	 * 扫描到的二维码数据
	 */
	ResultQrbarCodeNewEntity qrcodeResult;
	/**
	 * Source page, read from the "from" extra. "tabHome" starts in scan mode and any other value
	 * starts in ticket mode. "tabMe" also forces the camera layout once the camera permission is
	 * held.
	 */
	String fromPage = "";
	/**
	 * Gates both the frame layout in onWindowFocusChanged and the preview start in onResume. While
	 * it is true, every focus change re-positions the frame and every resume restarts the preview.
	 */
	private boolean needsLayout = true;
	private RelativeLayout captureLayout, authCodeLayout;
	private LinearLayout scanLayout, checkTicketLayout;
	private Button pictureButton,authCodeButton;
	//播放声音的对象
	private boolean playBeep;
	private MediaPlayer mediaPlayer;
    //手机震动对象
	private boolean vibrate;
	/**
	 * Decode loop for the open camera. It is null whenever the camera is closed and is rebuilt by
	 * openCamera, so every use checks it for null first.
	 */
	CaptureHandler captureHandler;
	private ViewfinderViewNew viewfinderView;
	/**
	 * Set by surfaceCreated and cleared by surfaceDestroyed. startPreview reads it to decide
	 * whether to open the camera at once or wait for the surface callback.
	 */
	private boolean hasSurface;
	private ImageView lightView, captureFrameBorder;
	ImageView captureLineView;
	/**
	 * Remembers the chosen flash state so openCamera can turn the flash back on after the camera
	 * was closed and reopened.
	 */
	private boolean lightOn = false; //闪光灯
	private PhotoPickHelper photoPicker;	//选择图片
	private LinearLayout bottomLayout;	//底部输入框布局
	private TextView hintText;	//扫描提示文字
	/**
	 * Last scanned text, kept so it can be submitted again after login.
	 */
	private String pendingContent;
	/**
	 * Tells LoginStatusReceiver what to resume. 1 opens the search page, 2 and 5 open the mini
	 * program, and any other value repeats the interrupted scan or ticket check (3 comes from
	 * startVerify, 4 from a scan ending in "loginType").
	 */
	private int pendingAction;
	String verifyMode = "0";	//1输入验证码，0条形码
	int scanMode;	//0扫码 1验券
	/**
	 * Only when this is true does onWindowFocusChanged show the scan line and the frame border.
	 */
	private boolean cameraGranted = false;	//判断用户是否给予拍照权限
	private SurfaceView previewView;
	Animation captureLineAnimation;
	private LoginStatusReceiver loginReceiver;
	/**
	 * Both this and characterSet are reset to null by each startPreview, before openCamera passes
	 * them to a new CaptureHandler.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	CameraManager cameraManager;
	private Context activityContext;
	View rootView;

	@Override
    protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setTransparentStatusBar();
		// Inflated before setContentView because setupCameraManager looks up the viewfinder
		// through rootView.
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_scan,null);
		setupCameraManager();
		setContentView(rootView);
		if(getIntent()!=null){
			fromPage = getIntent().getStringExtra("from");
		}
		activityContext = this;
		// initView must run after setContentView, since it uses the activity's findViewById. It
		// must also run before checkCameraPermission, which changes the layouts initView looks up.
		initView();
		checkCameraPermission();
		initPhotoPicker();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.belnevex.hudongba.login.success");
		intentFilter.addAction("com.belnevex.hudongba.login.out");
		loginReceiver = new LoginStatusReceiver();
		// Registered here and unregistered in onDestroy, so it keeps listening while the login
		// screen is on top of this one.
		registerReceiver(loginReceiver, intentFilter);
		playEnterAnimation();
	}

	private void setupCameraManager() {
		// Any exception is only printed, which can leave viewfinderView, hasSurface's reset or
		// inactivityTimer unset for later code.
		try{
			cameraManager = new CameraManager(this);
			cameraManager.setFramingSize(215, 215);
			viewfinderView = (ViewfinderViewNew) rootView.findViewById(R.id.viewfinder_view);
			viewfinderView.setCameraManager(cameraManager);
			hasSurface = false;
			inactivityTimer = new InactivityTimer(this);
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * If the camera permission is already held, this only marks it granted, and for "tabMe" it
	 * also shows the camera layout in scan-code mode. Otherwise it requests the permission with
	 * code 101, which onRequestPermissionsResult answers, and shows an explanatory dialog in the
	 * meantime.
	 */
	private void checkCameraPermission() {
		if (CommonUtils.hasPermissions(this,Manifest.permission.CAMERA)){
			if(fromPage.equals("tabMe")){
				captureLayout.setVisibility(View.VISIBLE);
				authCodeLayout.setVisibility(View.GONE);
				verifyMode="0";
				cameraGranted = true;
			}else{
				cameraGranted = true;
			}
		}else{
			CommonUtils.requestPermissions(this,101, Manifest.permission.CAMERA);
			DialogHelper.showJurisdictionDialog(ScanActivity.this, "相机权限使用说明", "用于为您提供扫描二维码相关服务");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Forwarded first so the photo picker can react to its own request codes.
		if(photoPicker!=null){
			photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		if (requestCode == 101){
			if (grantResults.length > 0) {
				// Only the first result is checked, because the camera is the only permission
				// requested with code 101.
				if (grantResults.length>0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					if(fromPage.equals("tabMe")){
						captureLayout.setVisibility(View.VISIBLE);
						authCodeLayout.setVisibility(View.GONE);
						verifyMode="0";
						cameraGranted = true;
					}else{
						cameraGranted = true;
					}
				} else {
					// On refusal, "tabMe" falls back to typed-code entry (verifyMode "1") and the
					// screen stays open. Other callers get a dialog whose button closes the
					// screen.
					if(fromPage.equals("tabMe")){
						captureLayout.setVisibility(View.GONE);
						authCodeLayout.setVisibility(View.VISIBLE);
						verifyMode="1";
						//当请求相机权限被拒绝的时候给出提示
						DialogUtils.showOneButtonDialog(this, "相机权限被禁用,无法扫码验票\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER, null);
					}else{
						DialogUtils.showOneButtonDialog(this, "相机权限被禁用,无法扫一扫\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								finishWithAnimation();
							}
						});
					}
				}
			}
		}
		// Runs for every request code and closes the explanation dialog shown while the permission
		// was being requested.
		DialogHelper.dismissDialog();
	}

	/**
	 * Wires the click listeners, builds a 12 dp hint for the code field, and ends by picking the
	 * start mode from fromPage.
	 */
	private void initView() {
		View backLayout = findViewById(R.id.layout_title_bar_back);
		backLayout.setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
		backLayout.setVisibility(View.VISIBLE);
		hintText = (TextView) findViewById(R.id.tv_scan_hint);
		View status = findViewById(R.id.view_status);
		rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScanLayoutListener(this,status));

		captureLayout = (RelativeLayout) findViewById(R.id.fl_capture);
		authCodeLayout = (RelativeLayout) findViewById(R.id.fl_party_auth_code);
		findViewById(R.id.rl_capture).setOnClickListener(this);
		findViewById(R.id.layout_search).setOnClickListener(this);
		findViewById(R.id.layout_check_record).setOnClickListener(this);
		findViewById(R.id.layout_ticket_inspectors).setOnClickListener(this);
		clearTextView = (ImageView) findViewById(R.id.iv_clear_text);
		clearTextView.setOnClickListener(this);
		lightView = (ImageView) findViewById(R.id.iv_light);
		lightView.setOnClickListener(this);
		authCodeButton = (Button) findViewById(R.id.btn_auth_code);
		authCodeButton.setOnClickListener(this);
		authCodeInput = (EditText) findViewById(R.id.edt_num);
		SpannableString spannableString = new SpannableString("请输入用户出示的数字码");
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12,true);
		spannableString.setSpan(ass, 0, spannableString.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		authCodeInput.setHint(spannableString);
		sureButton = (Button) findViewById(R.id.btn_sure);
		// The code field gets two watchers: ScanInputWatcher here, and a SpaceFormatWatcher
		// through addInputWatcher.
		authCodeInput.addTextChangedListener(new ScanInputWatcher(this));
		addInputWatcher(authCodeInput);
		captureLineView = (ImageView) findViewById(R.id.iv_capture_line);
		captureFrameBorder = (ImageView) findViewById(R.id.iv_capture_frame_border_rim);
		scanLayout = (LinearLayout) findViewById(R.id.layout_scan);
		pictureButton = (Button) findViewById(R.id.btn_picture);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_bottom);
		pictureButton.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		checkTicketLayout = (LinearLayout) findViewById(R.id.layout_check_ticket);
		checkTicketLayout.setOnClickListener(this);
		if(fromPage.equals("tabHome")){
			switchMode(0);
		}else{
			switchMode(1);
		}
	}
	EditText authCodeInput;
	Button sureButton;	//确认按钮
	ImageView clearTextView;
	/**
	 * 登录成功后，接之前的逻辑，识别二维码或者点击确定之后的跳转
	 */
	private class LoginStatusReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// The branch taken depends on the pendingAction value stored before the login screen
			// was opened.
			if (intent.getAction().equals("com.belnevex.hudongba.login.success")) {
				//登陆之前点击“搜索报名验票”--登陆后，直接进入此页面
				if(pendingAction==1){
					Intent ii = new Intent(ScanActivity.this, SearchTicketsCheckedActivity.class);
					startActivity(ii);
				}else if(pendingAction==2){
					WeChatHelper.launchMiniProgram(ScanActivity.this,"YOUR_MINI_PROGRAM_ID","/pages/index/index");
				}else if(pendingAction==5){
					WeChatHelper.launchMiniProgram(ScanActivity.this,"YOUR_MINI_PROGRAM_ID","/pages/index/index");
				}else{
					// Repeats the interrupted work. In scan mode the saved text is classified
					// again, unless it is empty. In ticket mode, verifyMode chooses between the
					// typed manualCode and the scanned pendingContent.
					if(scanMode==0) {
						if(!CommonUtils.isNullOrEmpty(pendingContent)){
							requestQrCodeType(pendingContent);
						}
					}else{
						if("1".equals(verifyMode)) {
							verifyTicket(manualCode, false);
						}else{
							verifyTicket(pendingContent, true);
						}
					}
				}
			}
		}
	}
	private void addInputWatcher(EditText edittext){
		edittext.addTextChangedListener(new SpaceFormatWatcher(this, edittext));
	}
	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_bar_back:
				finishWithAnimation();
				break;
			case R.id.btn_picture: //从相册选择二维码
				// Picks a single image with request code 102. The result goes through
				// onActivityResult to the photo picker, whose QrDecodeCallback was set in
				// initPhotoPicker.
				photoPicker.prepareCapture(null, 1, false, 102);
				break;
			case R.id.layout_search: //手机号验票
				CommonUtils.recordClick("验票-【手机号验票】点击量");
				if(CommonUtils.isLogin()) {
					Intent intent = new Intent(ScanActivity.this, SearchTicketsCheckedActivity.class);
					startActivity(intent);
				}else{
					// Stored so LoginStatusReceiver opens the search page once login succeeds.
					pendingAction = 1;
					startActivity(new Intent(ScanActivity.this, LoginByWechatActivity.class));
					StatisticsUtils.onEventWithValue("p_login_enter","enter_name","验票");
				}
				break;
			case R.id.layout_check_record: //验票记录
				StatisticsUtils.onEvent("home_clear_ticket_record");
				CommonUtils.recordClick("验票-【验票记录】点击量");
				if(CommonUtils.isLogin()) {
					WeChatHelper.launchMiniProgram(ScanActivity.this,"YOUR_MINI_PROGRAM_ID","/pages/index/index");
				}else{
					pendingAction = 5;
					startActivity(new Intent(ScanActivity.this, LoginByWechatActivity.class));
				}
				break;
			case R.id.layout_ticket_inspectors: //管理验票员
				CommonUtils.recordClick("验票-【管理验票员】点击量");
				if(CommonUtils.isLogin()) {
					WeChatHelper.launchMiniProgram(ScanActivity.this,"YOUR_MINI_PROGRAM_ID","/pages/index/index");
				}else{
					pendingAction = 5;
					startActivity(new Intent(ScanActivity.this, LoginByWechatActivity.class));
				}
				break;
			case R.id.layout_scan:
				DialogUtils.hideSoftInput(this);
				StatisticsUtils.onEvent("home_clear_code");
				switchMode(0);
				break;
			case R.id.iv_light:
				if(cameraManager != null){
					StatisticsUtils.onEvent("home_clear_light");
					// The flash state is read from the camera rather than from lightOn, so the
					// icon follows the real state of the flash.
					boolean openorclose = cameraManager.isFlashOn();
					if(openorclose) {
						lightOn = false;
						cameraManager.turnOffFlash();
						lightView.setImageResource(R.drawable.icon_light_close);
					}else{
						lightOn = true;
						cameraManager.turnOnFlash();
						lightView.setImageResource(R.drawable.icon_light_open);
					}
				}
				break;
			case R.id.layout_check_ticket:
				StatisticsUtils.onEvent("home_clear_ticket");
				switchMode(1);
				break;
			case R.id.btn_auth_code:		//输入授权码
				// Switching to typed-code entry stops decoding synchronously and then closes the
				// camera, the same release order as onPause, before showing the keyboard.
				captureLayout.setVisibility(View.GONE);
				authCodeLayout.setVisibility(View.VISIBLE);
				if (captureHandler != null) {
					captureHandler.quitSynchronously();
					captureHandler = null;
				}
				//销毁照相机
				if(cameraManager != null){
					cameraManager.closeDriver();
				}
				verifyMode = "1";
				lightView.setVisibility(View.GONE);
				DialogUtils.showSoftInput2(this,authCodeInput);
				StatisticsUtils.onEvent("home_clear_ticket_password");
				break;
			case R.id.btn_sure:
				StatisticsUtils.onEvent("home_clear_ticket_password_sure");
				// The input is trimmed here, and verifyByCode then removes its inner spaces.
				verifyByCode(authCodeInput.getText().toString().trim());
				break;
			case R.id.iv_clear_text:
				authCodeInput.getText().clear();
				break;
			case R.id.rl_capture:
				// Returning to the camera re-checks the permission, since it may have been refused
				// earlier. Without the permission only a dialog appears.
				if (CommonUtils.hasPermissions(this,Manifest.permission.CAMERA)){
					captureLayout.setVisibility(View.VISIBLE);
					authCodeLayout.setVisibility(View.GONE);
					DialogUtils.hideSoftInputs(this,true,authCodeInput);
					verifyMode="0";
					startPreview();
					if(captureLineAnimation!=null){
						captureLineAnimation.startNow();
					}
					lightView.setVisibility(View.VISIBLE);
					StatisticsUtils.onEvent("home_clear_ticketclear");
				}else{
					DialogUtils.showOneButtonDialog(this, "相机权限被禁用,无法扫码验票\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					});
				}
				break;
			default:
				break;
		}
	}
	private void initPhotoPicker(){
		// Images are picked uncompressed and handed to QrDecodeCallback for decoding.
		photoPicker = new PhotoPickHelper(this);
		photoPicker.setCompress(false);
		photoPicker.setCallback(new QrDecodeCallback(this));
	}
	private String manualCode;
	/**
	 * 验票，输入验票码，然后点击验票
	 * @param verifyCode 验票码
	 */
	private void verifyByCode(String verifyCode){
		// Example: "1234 5678 901" becomes "12345678901", which verifyTicket then sends as an
		// 11-digit typed code with type "2".
		manualCode = verifyCode.replaceAll(" ","");
		startVerify("1");
	}
	/**
	 * 在点击验票还是在扫码
	 */
	private void startVerify(String status){
		// Status "1" checks the typed manualCode; any other value checks the scanned
		// pendingContent. When logged out, the check is deferred with pendingAction 3, and the
		// receiver later repeats it using the verifyMode stored here.
		verifyMode = status;
		boolean isLogin = CommonUtils.isLogin();
		if (isLogin){
			if("1".equals(status)) {
				verifyTicket(manualCode, false);
			}else{
				verifyTicket(pendingContent, true);
			}
		}else{
			pendingAction = 3;
			startActivity(new Intent(ScanActivity.this, LoginByWechatActivity.class));
			StatisticsUtils.onEventWithValue("p_login_enter","enter_name","验票");
		}
	}
	private void switchMode(int mode){
		// Mode 0 is scanning and any other value is ticket checking. Entering scan mode from
		// typed-code entry reopens the camera. Entering ticket mode leaves the camera and
		// verifyMode as they are and only changes the bottom bar, tab markers, buttons and hint.
		scanMode = mode;
		if(mode==0){
			if("1".equals(verifyMode)){
				captureLayout.setVisibility(View.VISIBLE);
				authCodeLayout.setVisibility(View.GONE);
				verifyMode = "0";
				startPreview();
				if(captureLineAnimation!=null)
					captureLineAnimation.startNow();
			}
				//底部栏不显示
				bottomLayout.setVisibility(View.GONE);
				// The second child of each tab is shown only on the selected tab. INVISIBLE keeps
				// the space it takes in the layout.
				scanLayout.getChildAt(1).setVisibility(View.VISIBLE);
				checkTicketLayout.getChildAt(1).setVisibility(View.INVISIBLE);
				//输入授权码按钮不显示
				authCodeButton.setVisibility(View.GONE);
				pictureButton.setVisibility(View.VISIBLE);
				hintText.setText("对准二维码到框内，即可自动扫描");
		}else{
			//底部栏显示
			bottomLayout.setVisibility(View.VISIBLE);
			scanLayout.getChildAt(1).setVisibility(View.INVISIBLE);
			checkTicketLayout.getChildAt(1).setVisibility(View.VISIBLE);
			//输入授权码按钮显示
			authCodeButton.setVisibility(View.VISIBLE);
			pictureButton.setVisibility(View.GONE);
			hintText.setText("对准二维码到框内，即可自动验票");
		}
		//无论在哪个模式下都显示手电筒
		lightView.setVisibility(View.VISIBLE);
	}
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if(!needsLayout){
			return;
		}
		int[] location = new int[2];
		// Positions the frame border so it is centred horizontally and placed a quarter of the
		// leftover height from the top.
		viewfinderView.getLocationInWindow(location);

		int screenWidth = CommonUtils.getScreenSize()[0];
		int screenHeight = CommonUtils.getScreenSize()[1];

		ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(captureFrameBorder.getLayoutParams());
		// Example: on a 1080x1920 screen where the 223 dp frame is 669 px, the left margin is
		// (1080-669)/2 = 205 and the top margin is (1920-669)/4 = 312.
		params.setMargins((screenWidth - CommonUtils.dip2px(this, 223.0))/2,(screenHeight -CommonUtils.dip2px(this, 223.0))/4,0,0);
		RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(params);
		captureFrameBorder.setLayoutParams(relativeParams);
		if(cameraGranted) {
			captureLineView.setVisibility(View.VISIBLE);
			captureFrameBorder.setVisibility(View.VISIBLE);
		}
		ViewTreeObserver observer = captureLineView.getViewTreeObserver();
		// The listener receives the screen size so it can place the scan line after layout.
		observer.addOnGlobalLayoutListener(new ScanLineLayoutListener(this,screenWidth, screenHeight));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Exceptions while restarting the preview are only printed, so the resume itself goes
		// through.
		try {
			if (needsLayout)
				startPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	private void startPreview() {
		previewView = (SurfaceView) rootView.findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = previewView.getHolder();
		// When the surface already exists, as when returning from a pause, the camera opens right
		// away. Otherwise this activity is registered as the holder callback, and surfaceCreated
		// opens the camera.
		if (hasSurface) {
			openCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		decodeFormats = null;
		characterSet = null;
		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Both silent and vibrate ringer modes turn the beep off for this preview.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}
	private void initBeepSound() {
		// The player is built once and reused. If setup throws an IOException it is dropped, so
		// the beep is skipped while vibration still works.
		if (playBeep && mediaPlayer == null) {
			// 在音乐流上播放提示音
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(completionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.weixin_beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Plays at a tenth of the stream volume on both channels.
				mediaPlayer.setVolume(0.1f, 0.1f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}
	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	}; 
	private void playBeepSoundAndVibrate() {
		// Called once for each accepted decode, before the result is acted on.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(200L);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		// The handler is quit before closeDriver so decoding stops before the camera is released.
		// It is then nulled so openCamera builds a fresh one.
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		//销毁照相机
		if(cameraManager != null){
			cameraManager.closeDriver();
		}
	}
	@Override
	protected void onDestroy() {
		// Undoes the registration made in onCreate, then stops the inactivity timer and frees the
		// beep player.
		unregisterReceiver(loginReceiver);
		if (inactivityTimer != null)
			inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}
	public void handleDecodeResult(Result rawResult, Bitmap barcode) {
		// Called by CaptureHandler for each decoded frame. Resets the inactivity timer, then
		// branches on the mode and on the trimmed text split at "#".
		inactivityTimer.onActivity();
		String result = rawResult.getText().trim();
		// Empty text beeps, shows a toast and resumes decoding.
		if (CommonUtils.isNullOrEmpty(result)) {
			playBeepSoundAndVibrate();
			showToast("无法识别", Toast.LENGTH_SHORT);
			restartPreview();
		}else {
			String[] qrCodeM = result.split("#");
			// Example in scan mode: "abc" splits into one part and is sent for classification,
			// while "a#b#c#d#e" has five parts and falls through to the checks below.
			if(scanMode==0&&qrCodeM.length!=5) { //扫码模式下，非五段式的内容按普通二维码处理
				playBeepSoundAndVibrate();
				// Text ending in "loginType" needs a logged-in user. Otherwise it is saved with
				// pendingAction 4 and submitted again by LoginStatusReceiver after login.
				if(result.endsWith("loginType")){
					if (CommonUtils.isLogin()) {
						requestQrCodeType(result);
					}else{
						pendingContent = result;
						pendingAction = 4;
						startActivity(new Intent(ScanActivity.this, LoginByWechatActivity.class));
						StatisticsUtils.onEventWithValue("p_login_enter","enter_name","验票");
					}
				}else{
					requestQrCodeType(result);
				}
			}else if( scanMode==1 && qrCodeM.length==5 || (result.matches("[0-9]+") && result.length()==12)){
				playBeepSoundAndVibrate();
				pendingContent = result;
				startVerify("0");
			}else{
				// Anything else, such as plain text in ticket mode or a five-part code in scan
				// mode, is ignored, and decoding resumes without a beep.
				restartPreview();
			}
		}
	}

	/**
	 * 图片识别
	 */

	public Result decodeBitmap(Bitmap bitmap) {
		// Copies every pixel into an ARGB int array (12,000,000 ints for a 3000x4000 image),
		// converts it to luminance, binarizes it, and reads it with a QR-only reader. Returns null
		// for a null bitmap, or when no code is found or decoding throws.
		if(bitmap == null){
			return null;
		}
		Result result = null;
		try {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			int[] pixels = new int[width * height];
			bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
			RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
			BinaryBitmap bitmap1 = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
			QRCodeReader reader = new QRCodeReader();
			result = reader.decode(bitmap1);
		}catch (Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据扫码实现的功能类型，请求接口
	 */
	private void requestQrCodeType(String content) {
		// Sends the raw content for classification. The reply is handled by ScanUploadCallback,
		// not here.
		QrCodeTypeRequest request = new QrCodeTypeRequest();
		request.requestQrCodeType(content, new ScanUploadCallback(this));
	}
	final void restartPreview() {
		// Calls handleMessage directly, so the restart runs synchronously on the caller's thread
		// instead of being queued. It does nothing while the camera is closed and no handler
		// exists.
		if (captureHandler != null) {
			Message msg = Message.obtain();
			msg.what = R.id.restart_preview;
			captureHandler.handleMessage(msg);
		}
	}

	void handleQrCodeType(String type, final String content) {//根据不同的功能类型进行界面跳转
		// Link and text results show a two-button dialog, and both of its buttons resume decoding.
		// A login result opens ScanLoginActivity for result code 10011. Detail and activeVerify
		// results hand off elsewhere. A type not listed here does nothing.
		if ("linkType".equals(type)) {
			DialogUtils.showTwoButtonDialog(this, "提示", "可能存在风险，是否打开此链接？\n" + content,
					"在浏览器打开", "取消", 17, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							openInBrowser(content, v);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onOpenLinkCancel(v);
						}
					});
		} else if ("loginType".equals(type)) {
			Intent intent = new Intent();
			intent.setClass(ScanActivity.this, ScanLoginActivity.class);
			intent.putExtra("content", content);
			// Paired with onActivityResult: when ScanLoginActivity returns 10011, this screen
			// passes 10011 on to its own caller and closes.
			this.startActivityForResult(intent, 10011);
		} else if ("detailType".equals(type)) {
			//跳转详情页
			CommonUtils.openDetail(this, content, "");
		} else if ("textType".equals(type)) {
			DialogUtils.showTwoButtonDialog(this, "二维码信息", content,
					"复制内容", "取消", 17, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onCopyContent(content, v);
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							onCopyCancel(v);
						}
					});
		} else if ("activeVerify".equals(type)) {
			activeVerify(content);
		}
	}

	private void openInBrowser(String content, View v) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(content);
        intent.setData(content_url);
        startActivity(intent);
		restartPreview();
	}

	private void onOpenLinkCancel(View v) {
		restartPreview();
	}

	private void onCopyContent(String content, View v) {
		copyText(content);
		restartPreview();
	}

	private void onCopyCancel(View v) {
		restartPreview();
	}

	public void activeVerify(String result) {
		// Checks the content with empty strings for the other two arguments, and the reply goes to
		// ScanResultCallback.
		CheckCodeRequest request = new CheckCodeRequest();
		request.check(result, "", "", new ScanResultCallback(this));
	}
	/**
	 * 复制二维码解析内容
	 */

	public void copyText(String content) {
		// Trims the content before copying it.
		ClipboardManager clipboardManager = (ClipboardManager) activityContext.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(content.trim());
		showToast("链接已复制", Toast.LENGTH_SHORT);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		// Every result is first offered to the photo picker, which handles its own gallery pick.
		if(photoPicker != null){
			photoPicker.handleActivityResult(requestCode, resultCode, data);
		}
		if (requestCode == 10011 && resultCode == 10011) {
			setResult(10011, new Intent());
			finishWithAnimation();
		}
	}

	private void verifyTicket(final String code, final Boolean isScan){
		// Numeric codes go to FeedbackRequest: scanned codes starting with "2" as type "1", and
		// typed codes of exactly 11 characters after trimming as type "2". Everything else,
		// including non-numeric codes, goes to QrCodeVerifyService. Example: a scanned
		// "212345678901" uses type "1", while a typed "1234567890" (10 digits) goes to the
		// service.
		if(CommonUtils.isNumeric(code)){
			if(isScan){
				if(code.startsWith("2")){
					checkCode(code,"1");
					return;
				}
			}else{
				if(code.trim().length()==11) {
					checkCode(code,"2");
					return;
				}
			}
		}
		QrCodeVerifyService service = new QrCodeVerifyService();
		//code把二维码或验票码作为参数，isScan 是否为二维码验票
		service.queryQrCode(AppConfig.getUserId(), code, isScan, new QrCodeResultHandler(this));
	}
	private void checkCode(String qrcodeId, final String type) {
		FeedbackRequest request = new FeedbackRequest();
		// The type argument comes before the id, and WriteOffCallback2 handles the reply.
		request.requestFeedback(type, qrcodeId, new WriteOffCallback2(this));
	}
	final void showCheckFailed() {
		// Requires qrcodeResult to be set, since all five extras are read from it.
		Intent intent = new Intent(ScanActivity.this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content", qrcodeResult.qrcode_state_content);
		intent.putExtra("qrcode_state", qrcodeResult.qrcode_state);
		intent.putExtra("infoId", qrcodeResult.infoId);
		intent.putExtra("joinPartyId", qrcodeResult.joinPartyId);
		intent.putExtra("isAccept", qrcodeResult.isAccept);
		startActivity(intent);
	}

	final void showDataError() {
		// Only the state text is passed, so the failure screen receives no state, ids or isAccept
		// value.
		Intent intent = new Intent(ScanActivity.this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content", "数据错误");
		startActivity(intent);
	}

	final void showNetworkError() {
		Intent intent = new Intent(ScanActivity.this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content", "网络错误");
		startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private void openCamera(SurfaceHolder surfaceHolder) {
		// If the camera can't be opened, the method returns without creating a handler, so
		// getHandler returns null and restartPreview does nothing.
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (Exception ioe) {
			return;
		}
		// An existing handler is kept rather than replaced.
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats, characterSet, cameraManager);
		}
		// Restores a flash that was on before the camera was closed.
		if(lightOn&&!cameraManager.isFlashOn()){
			cameraManager.turnOnFlash();
			lightView.setImageResource(R.drawable.icon_light_open);
		}
		if(scanMode==1){ //如果在验票模式下
			// In ticket mode, a ScanHandler message is posted 750 ms after the camera opens.
			new ScanHandler(this).sendEmptyMessageDelayed(0,750L);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if the callback repeats.
		if (!hasSurface) {
			hasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera itself is closed in onPause.
		hasSurface = false;
	}

	public ViewfinderViewNew getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		// Returns null whenever the camera is closed.
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	@Override
	public void onBackPressed() {
		// Sends back presses through goBack, without calling the default implementation.
		goBack();
	}
}
