/*
 * Ticket check screen with two modes held in currentMode: "0" scans a code with the camera and "1"
 * takes a typed code. In scan mode, resumeScan opens the camera once a preview surface exists.
 * CaptureHandler then decodes frames and calls back handleDecodeResult, which sends the text
 * through switchMode into verifyTicket. In password mode the confirm button sends the typed code
 * the same way, and TicketVerifyCallback opens the detail or failure screen. Helper classes in
 * this package read and change the package-visible fields, and onPause or a switch to password
 * mode stops decoding and the preview.
 */
package com.belnevex.hudongba.utils.zxing;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.QrCodeVerifyService;
import app.api.service.result.entity.ResultQrbarCodeNewEntity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.scan.CheckedTicketsFailedActivity;
import com.belnevex.hudongba.activity.scan.CheckedTicketsRecordActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.pro.hudongba.zxing.camera.CameraManager;
import com.belnevex.pro.hudongba.zxing.decoding.CaptureHandler;
import com.belnevex.pro.hudongba.zxing.decoding.InactivityTimer;
import com.belnevex.pro.hudongba.zxing.view.ViewfinderViewNew;
import com.belnevex.pro.hudongba.utils.DialogHelper;

import java.io.IOException;
import java.util.Vector;

/** 
 * 扫码验票页面
 */
public class CheckTicketNewActivity extends BaseActivity implements SurfaceHolder.Callback, CaptureHandler.ScanHost,
		View.OnClickListener {

	// 为1时表示密码输入模式,为0时表示扫码模式
	String currentMode = "0";

	/**
	 * Shared with RestartScanHandler, which stops the preview if password mode was chosen while
	 * the camera was starting.
	 */
	CameraManager cameraManager;

	/**
	 * True between surfaceCreated and surfaceDestroyed; resumeScan uses it to decide whether to
	 * open the camera at once or wait for surfaceCreated.
	 */
	private boolean hasSurface;
	private InactivityTimer inactivityTimer;
	/**
	 * Recomputed on each resumeScan, and true only when the ringer is in normal mode.
	 */
	private boolean playBeep;
	private boolean vibrate;

	EditText authCodeInput;
	
	private SurfaceView previewView;

	private View rootView;
	private ViewfinderViewNew viewfinderView;
	
	/**
	 * Only ever null in this class; passed to CaptureHandler when initCamera creates one.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;

	ImageView scanLine;
	private ImageView frameBorder;

	Animation scanLineAnimation;
	
	private TextView titleText;
	private TextView authHintText;
	
	private FrameLayout scanFrame;
	private FrameLayout authCodeFrame;
	
	private Button authCodeButton;
	
	private RelativeLayout captureLayout;
	
	int resultStatus;
	/**
	 * Package-visible so the input watcher and TicketVerifyCallback can toggle these views.
	 */
	ImageView clearTextView;
	Button confirmButton;
	RelativeLayout loadingLayout;
	RelativeLayout netErrorLayout;

	/**
	 * Holds the last scanned text; authCode holds the last typed code. The network-error retry
	 * resends one of the two according to currentMode.
	 */
	private String scanResult;// 扫描结果
	private String authCode;// 密码验票码

	/**
	 * onPause, the password button and RestartScanHandler each quit this handler and set it to
	 * null, so the next initCamera builds a new one.
	 */
	CaptureHandler captureHandler;

	/**
	 * Set by TicketVerifyCallback before it calls showVerifiedFailure, which reads it.
	 */
	ResultQrbarCodeNewEntity qrCodeResult;
	private MediaPlayer mediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The inflated root is kept so resumeScan can look up the preview view on it later.
		rootView = LayoutInflater.from(this).inflate(
				R.layout.activity_check_ticket_new, null);

		cameraManager = new CameraManager(CheckTicketNewActivity.this);
		cameraManager.setFramingSize(215, 215);
		viewfinderView = (ViewfinderViewNew) rootView
				.findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);
		setContentView(rootView);
		// initViews looks views up through the activity, so it must run after setContentView.
		initViews();

		// 权限判断
		if (!HudongbaUtils.hasActivityPermissions(this,
				new String[] { Manifest.permission.CAMERA }))// 无权限时申请相机权限
		{
			// Request code 101 is matched in onRequestPermissionsResult, which also dismisses the
			// explanation dialog shown next.
			HudongbaUtils.requestPermissionsWithDialog(mAlertDialog, this,
					"需要使用相机权限",101,Manifest.permission.CAMERA);
			DialogHelper.showJurisdictionDialog(this, "相机权限使用说明",
					"用于为您提供拍摄照片相关服务");
		} else {
			scanFrame.setVisibility(View.VISIBLE);
			authCodeFrame.setVisibility(View.GONE);
		}
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_left_out);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions,
				grantResults);
		switch (requestCode) {
			case 101: {
				// An empty grantResults array is treated as a denial.
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// 相机权限打开
					scanFrame.setVisibility(View.VISIBLE);
					authCodeFrame.setVisibility(View.GONE);
					titleText.setText("扫码验票");
				} else {

					scanFrame.setVisibility(View.GONE);
					authCodeFrame.setVisibility(View.VISIBLE);
					titleText.setText("密码验票");
					// Mode "1" makes later resumeScan calls skip the camera.
					currentMode = "1";

					DialogUtils.showOneButtonLayoutDialog(
							(Context) CheckTicketNewActivity.this,
							(CharSequence) "相机权限被禁用,无法扫码验票\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",
							"提示", "我知道了", new CameraPermissionDenyListener(this));
				}
				// Runs on both outcomes to close the explanation dialog opened in onCreate.
				DialogHelper.dismissDialog();
			}
			break;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
        resumeScan();
	}

	/**
	 * Acts only in scan mode, and is called on each resume and whenever scan mode is chosen again.
	 */
	private void resumeScan() {
		if("0".equals(currentMode))
        {
            previewView = (SurfaceView) rootView.findViewById(R.id.preview_view);
            SurfaceHolder surfaceHolder = previewView.getHolder();

            // After a pause that kept the surface, the camera opens here; otherwise surfaceCreated
            // opens it once this callback is registered.
            if (hasSurface) {
                initCamera(surfaceHolder);
            } else {
                surfaceHolder.addCallback(this);
                surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
            decodeFormats = null;
            characterSet = null;

            playBeep = true;
            AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
            if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
                playBeep = false;
            }
            // initBeep builds the player only once, and not at all while playBeep is false.
            initBeep();
            vibrate = true;
        }
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		// Decoding is stopped synchronously before the preview. The preview is stopped even in
		// password mode.
		if(captureHandler != null)
		{
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		cameraManager.stopPreview();
	}

	@Override
	protected void onDestroy() {
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	private void initCamera(SurfaceHolder surfaceHolder) {
		// If the driver fails to open, the method returns with no handler and no restart message,
		// so scanning stays off until the next call.
		try {
			cameraManager.openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureHandler(this, decodeFormats,
					characterSet, cameraManager);
		}

		// After 750 ms, RestartScanHandler stops the camera again if the user switched to password
		// mode in the meantime.
		new RestartScanHandler(CheckTicketNewActivity.this)
				.sendEmptyMessageDelayed(0, 750);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The guard lets only the first creation open the camera; surfaceDestroyed resets it.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	public ViewfinderViewNew getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Returns null while scanning is stopped.
	 */
	public Handler getHandler() {
		return captureHandler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();
	}

	public void handleDecodeResult(Result result, Bitmap barcode) {
		inactivityTimer.onActivity();
		playBeepAndVibrate();
		String resultString = result.getText();
		
		// An empty decode is still sent, with the placeholder text as the code.
		if (resultString == null || "".equals(resultString))
			resultString = ("无法识别");
		scanResult = resultString;
		switchMode("0");
	}

	/**
	 * 用于切换模式
	 * 
	 * @param whichMode
	 *            当mode为1时表示密码验票模式,扫码时为0;
	 */
	private void switchMode(String whichMode) {
		// The mode is stored before the request so TicketVerifyCallback can pass it to the result
		// screen. Any value other than "1" verifies the scanned text with onlyUseQRCode true.
		currentMode = whichMode;
		if ("1".equals(whichMode))// 输入类型1为密码方式;
		{
			verifyTicket(authCode, false);
		} else {
			verifyTicket(scanResult, true);
		}
	}

	/**
	 * 验票
	 * @param pwd
	 * 密码验票码
	 * @param onlyUseQRCode
	 * 只是用验票码
	 */
	private void verifyTicket(String pwd, Boolean onlyUseQRCode) {
		// Each call makes a new service and callback, and the reply arrives in
		// TicketVerifyCallback.
		new QrCodeVerifyService().queryQrCode(AppConfig.getUserId(), pwd, onlyUseQRCode,
				new TicketVerifyCallback(this));
	}

	/**
	 * 跳转到验证失败页
	 */
	final void showVerifiedFailure() {
		// All three failure paths open the same screen and differ only in the text extra. This one
		// needs qrCodeResult to be set.
		Intent intent = new Intent(this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content",
				qrCodeResult.qrcode_state_content);
		startActivity(intent);
	}

	/**
	 * 跳转到数据错误页
	 */
	final void showDataError() {
		Intent intent = new Intent(this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content",
				"数据错误");
		startActivity(intent);
	}

	/**
	 * 跳转到网络错误页
	 */
	final void showNetworkError() {
		Intent intent = new Intent(this, CheckedTicketsFailedActivity.class);
		intent.putExtra("qrcode_state_content",
				"网络错误");
		startActivity(intent);
	}

	private void initViews() {
		initTitleBar("", "扫码验票","验票记录");

		titleText = (TextView) findViewById(R.id.tv_title);
		
		authHintText = (TextView) findViewById(R.id.tv_auth_hint);
		authHintText.setOnClickListener(this);

		/**
		 * 以下代码为摄像头控制定义
		 */
		scanFrame = (FrameLayout) findViewById(R.id.fl_capture);
		authCodeFrame = (FrameLayout) findViewById(R.id.fl_party_auth_code);
		
		scanLine = (ImageView) findViewById(R.id.iv_capture_line);
		frameBorder = (ImageView) findViewById(R.id.iv_capture_frame_border_rim);
		
		authCodeButton = (Button) findViewById(R.id.btn_auth_code);
		authCodeButton.setOnClickListener(this);
		
		captureLayout = (RelativeLayout) findViewById(R.id.rl_capture);
		captureLayout.setOnClickListener(this);
		/**
		 * 以下为控件定义包括密码输入框和其他各类控件
		 */
		clearTextView = (ImageView) findViewById(R.id.iv_clear_text);
		clearTextView.setOnClickListener(this);

		authCodeInput = (EditText) findViewById(R.id.edt_num);
		/** 设置hint内容 */
		SpannableString ss = new SpannableString("请输入用户输入的数字码");
		// Shrinks the hint to 12 dp over its whole length; the true flag makes the size
		// density-independent.
		AbsoluteSizeSpan ass = new AbsoluteSizeSpan(12, true);
		ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		authCodeInput.setHint(new SpannedString(ss));
		authCodeInput.setOnFocusChangeListener(new ClearHintOnFocusListener(this));
		confirmButton = (Button) findViewById(R.id.btn_sure);
		// Two watchers share this field: AuthCodeInputWatcher is added first, then
		// GroupSpacingTextWatcher, which rewrites the text into spaced groups.
		authCodeInput.addTextChangedListener(new AuthCodeInputWatcher(this));

		addAuthCodeWatcher(authCodeInput);

		loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
		ImageView loadingImage = (ImageView) findViewById(R.id.pb_vote_details_loading);
		AnimationDrawable animationDrawable = (AnimationDrawable) loadingImage
				.getDrawable();
		animationDrawable.start();
		netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
		netErrorLayout.setOnClickListener(this);
	}

	/**
	 * 添加规则
	 */
	private void addAuthCodeWatcher(EditText authCodeInput) {
        authCodeInput.addTextChangedListener(new GroupSpacingTextWatcher(
                CheckTicketNewActivity.this, authCodeInput));
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every window focus change, gained or lost, so the border layout and the layout
		// listener are set up again each time.
		scanLine.setVisibility(View.VISIBLE);
		frameBorder.setVisibility(View.VISIBLE);

		int locationWindow[] = new int[2];
		//保存的是控件绝对坐标
		viewfinderView.getLocationInWindow(locationWindow);

		int screenWidth =  HudongbaUtils.getScreenSize()[0];
		int screenHeight =  HudongbaUtils.getScreenSize()[1];

		ViewGroup.MarginLayoutParams layparams = new ViewGroup.MarginLayoutParams(
				frameBorder.getLayoutParams());

		// Centers a 223 dp frame horizontally and sets it a quarter of the leftover height from
		// the top. For example, on 1080x1920 px at 3x density 223 dp is 669 px, so the margins are
		// 205 and 312.
		layparams.setMargins(
				(screenWidth - HudongbaUtils.dp2px(this, 223.0)) / 2,
				(screenHeight - HudongbaUtils.dp2px(this, 223.0)) / 4, 0, 0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				layparams);
		frameBorder.setLayoutParams(params);

		scanLine.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewfinderLayoutListener(
						CheckTicketNewActivity.this, screenWidth, screenHeight));
	}

	private final MediaPlayer.OnCompletionListener beepCompletionListener = new BeepCompletionListener(
				CheckTicketNewActivity.this);

	/**
	 * 用于初始化 mediaPlayer
	 */
	private void initBeep() {
		if (playBeep && mediaPlayer == null) {
			// Lets the volume keys adjust the music stream the beep plays on.
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepCompletionListener);
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.weixin_beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				// The beep plays at a tenth of full volume.
				mediaPlayer.setVolume(0.10f, 0.10f);
				mediaPlayer.prepare();
			} catch (IOException e) {
				// On failure the player is dropped, so playBeepAndVibrate plays no sound but still
				// vibrates when allowed.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Vibration length in milliseconds after a decode.
	 */
	private static final long MILLISECONDS = 200L;

	/**
	 * 用于播放扫码提示音并振动
	 */
	private void playBeepAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(MILLISECONDS);
		}
	}

	@Override
	protected void rightClick() {
        /************************* 扫票--验票记录-- *******************************/
        StatisticsUtils.recordEvent("ticket_record");
		Intent intent = new Intent(this, CheckedTicketsRecordActivity.class);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_capture:// 切换回扫码模式
			// The permission is checked again because the user may have refused it earlier.
			if (HudongbaUtils.hasActivityPermissions(CheckTicketNewActivity.this,
					new String[] { Manifest.permission.CAMERA })) {
				scanFrame.setVisibility(View.VISIBLE);
				authCodeFrame.setVisibility(View.GONE);
				titleText.setText("扫码验票");
				DialogUtils.hideSoftInputs(CheckTicketNewActivity.this, true,
						new EditText[] { authCodeInput });
				// currentMode must be "0" before resumeScan, which does nothing in password mode.
				currentMode = "0";
				resumeScan();
				scanLineAnimation.startNow();

			} else {
				DialogUtils.showOneButtonLayoutDialog(
						(Context) CheckTicketNewActivity.this,
						(CharSequence) "相机权限被禁用,无法扫码验票\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限",
						"提示", "我知道了", new View.OnClickListener() {
							@Override
							public void onClick(View view) {

							}
						});

			}

			break;
		case R.id.layout_init_net_error:
			// Retries with the stored value for the current mode, without changing the mode.
			if ("1".equals(currentMode)) {
				verifyTicket(authCode, false);
			} else {
				verifyTicket(scanResult, true);
			}
			break;
		case R.id.btn_auth_code:// 进入密码验证页面
			scanFrame.setVisibility(View.GONE);
			authCodeFrame.setVisibility(View.VISIBLE);
			titleText.setText("密码验票");
			// Stops decoding and the preview as onPause does; mode "1" keeps onResume from
			// starting the camera again.
			if (captureHandler != null) {
				captureHandler.quitSynchronously();
				captureHandler = null;
			}
			cameraManager.stopPreview();
			currentMode = "1";
			break;
		case R.id.iv_clear_text:// 清空按钮点击
			// Clearing fires the watchers, so AuthCodeInputWatcher hides the clear icon and
			// disables the confirm button.
			authCodeInput.getText().clear();
			break;
		case R.id.tv_auth_hint:
			DialogUtils.showOneButtonLayoutDialog(
					(Context) CheckTicketNewActivity.this,
					(CharSequence) "使用多部手机登录本账户可同时对报名者进行验票", 
					"验票提示",
					"我知道了",
					new TicketHintClickListener(this));
			break;
		case R.id.btn_sure:
			submitAuthCode(authCodeInput.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * 去掉空格后按密码方式验票
	 */
	private void submitAuthCode(String authCode) {
		// Drops every space, including the group spaces the watcher inserted: "1234 5678 9012"
		// becomes "123456789012".
		String currentCode = authCode.replaceAll(" ", "");
		this.authCode = currentCode;
		switchMode("1");
	}
}
