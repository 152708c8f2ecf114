/*
 * Camera screen that scans a QR code and submits its text for redemption. onResume opens the
 * preview at once when the surface already exists, otherwise surfaceCreated does it; configCamera
 * then opens the camera and builds a CaptureHandler with this activity as host. handleDecodeResult
 * sends non-blank decoded text through FeedbackRequest with WriteOffCallback. onPause stops that
 * handler and closes the camera, so each resume starts a new one. A gallery image can be picked
 * instead and read with decodeBitmap, and manual entry opens RedeemCodeActivity.
 */
package com.belnevex.pro.hudongba.zxing;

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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.qrcode.QRCodeReader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.pro.hudongba.request.FeedbackRequest;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.zxing.camera.CameraManager;
import com.belnevex.pro.hudongba.zxing.decoding.CaptureHandler;
import com.belnevex.pro.hudongba.zxing.decoding.InactivityTimer;
import com.belnevex.pro.hudongba.zxing.view.ViewfinderViewNew;

import java.io.IOException;
import java.util.Vector;

public class ScanActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener, CaptureHandler.ScanHost {
    static final String TAG = "ScanActivity";
    /**
     * Null whenever the activity is paused or the camera failed to open; restartPreview does
     * nothing then.
     */
    private CaptureHandler handler;
    /**
     * True between surfaceCreated and surfaceDestroyed; openCameraSurface uses it to choose
     * between configuring the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private Vector<BarcodeFormat> decodeFormats;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private MediaPlayer mediaPlayer;
    private boolean playBeep;
    private boolean vibrate;
    private CameraManager cameraManager;
    View rootView;
    private RelativeLayout captureLayout;
    private ImageView lightButton;
    /**
     * Becomes "1" when camera permission is refused for a screen opened from tabMe and returns to
     * "0" once it is granted.
     */
    private String permissionState = "0";
    private Context context;
    /**
     * Taken from the "from" intent extra; defaulting to "" lets the equals calls run without a
     * null check.
     */
    private String from = "";
    private boolean shouldLayout = true;
    private int tabIndex = 0;
    private ImageView frameBorder;
    ImageView scanLine;
    /**
     * The user's flash choice, kept across pauses so configCamera can switch the light back on
     * after the camera is reopened.
     */
    private boolean flashOn = false;
    private TextView otherButton;
    Animation animation;
    private ViewfinderViewNew viewfinderView;
    private SurfaceView previewView;
    private PhotoPickHelper photoPicker;
    private LoginStatusReceiver loginReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // rootView is inflated before initCameraManager because that method finds the viewfinder
        // inside it; setContentView comes after.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_scan_pro, null);
        initCameraManager();
        setContentView(rootView);

        // from must be read before initViews, which checks it.
        if (getIntent() != null) {
            String fromExtra = getIntent().getStringExtra("from");
            from = fromExtra != null ? fromExtra : "";
        }

        context = this;
        initViews();
        initPhotoPicker();
        // The receiver registered here for the two login actions is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.login.out");
        loginReceiver = new LoginStatusReceiver();
        registerReceiver(loginReceiver, filter);
        startAnimLeftIn();
    }

    private void initCameraManager() {
        try {
            cameraManager = new CameraManager(this);
            cameraManager.setFramingSize(215, 215);
            viewfinderView = (ViewfinderViewNew) rootView.findViewById(R.id.viewfinder_view);
            viewfinderView.setCameraManager(cameraManager);
            hasSurface = false;
            inactivityTimer = new InactivityTimer(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检测相机权限
     */
    final void checkCameraPermission() {
        // Called from onRestart, so the check repeats each time the screen comes back from the
        // stopped state, for example after the user visits system settings.
        boolean hasPermission = HudongbaUtils.hasActivityPermissions(this, new String[]{Manifest.permission.CAMERA});
        if (hasPermission) {
            if (from.equals("tabMe")) {
                captureLayout.setVisibility(View.VISIBLE);
                permissionState = "0";
            } else {
                captureLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Request code 101 is the one onRequestPermissionsResult checks; the explanation
            // dialog shown next is closed there once the user answers.
            HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.CAMERA});
            DialogHelper.showJurisdictionDialog(this, "相机权限使用说明", "用于为您提供扫描二维码相关服务");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The photo picker sees every result first so its own requests are handled; the camera
        // case follows.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        // An empty grantResults array, which Android gives for an interrupted request, skips this
        // block and leaves the explanation dialog open.
        if (requestCode == 101 && grantResults.length > 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 相机权限已经开启
                if (from.equals("tabMe")) {
                    captureLayout.setVisibility(View.VISIBLE);
                    permissionState = "0";
                }
            } else if (from.equals("tabMe")) {
                // 相机权限被关闭
                captureLayout.setVisibility(View.VISIBLE);
                // A refusal on a tabMe entry is recorded in permissionState and gets a dialog with
                // no click action.
                permissionState = "1";
                DialogUtils.showOneButtonLayoutDialog((Context) this, (CharSequence) ("相机权限被禁用,无法扫码验票" + "\n"
                        + "你可以在(设置->应用管理->互动吧->权限管理)中配置权限"), "提示", "我知道了", (View.OnClickListener) null);
            } else {
                // Other entries still show the capture area and use ScanDialogClickListener for
                // the dialog's button.
                captureLayout.setVisibility(View.VISIBLE);
                DialogUtils.showOneButtonLayoutDialog((Context) this, (CharSequence) ("相机权限被禁用,无法扫一扫" + "\n"
                        + "你可以在(设置->应用管理->互动吧->权限管理)中配置权限"), "提示", "我知道了",
                        (View.OnClickListener) new ScanDialogClickListener(this));
            }

            // Runs for both outcomes, closing the explanation dialog opened in
            // checkCameraPermission.
            DialogHelper.dismissDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes the setup of onCreate and onResume: the login receiver, the inactivity timer and
        // any beep player.
        unregisterReceiver(loginReceiver);
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {

        initTitleBar("", "核销", "相册");
        View backButton = findViewById(R.id.layout_title_bar_back);
        // btn_title_bar_skip is handled in onClick as the gallery picker.
        View skipButton = findViewById(R.id.btn_title_bar_skip);
        backButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        backButton.setVisibility(View.VISIBLE);
        View statusView = findViewById(R.id.view_status);
        // ScanLayoutListener gets this activity and the status view, and runs on every global
        // layout of rootView.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ScanLayoutListener(this, statusView));

        captureLayout = (RelativeLayout) findViewById(R.id.fl_capture);
        lightButton = (ImageView) findViewById(R.id.iv_light);
        lightButton.setOnClickListener(this);
        frameBorder = (ImageView) findViewById(R.id.iv_capture_frame_border_rim);
        scanLine = (ImageView) findViewById(R.id.iv_capture_line);


        if (from.equals("tabHome")) {
            tabIndex = 0;
        }
        otherButton = (TextView) findViewById(R.id.jeep_to_other);
        otherButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip:
                //从图库获取图片
                photoPicker.prepareCapture(null, 1, false, 102);
                break;
            case R.id.iv_light:
                // The toggle reads the camera's real flash state rather than flashOn, then records
                // the new state so it survives a pause.
                if (cameraManager != null)
                    if (!cameraManager.isFlashOn()) {
                        flashOn = true;
                        cameraManager.turnOnFlash();
                        lightButton.setImageResource(R.drawable.icon_light_open);
                    } else {
                        flashOn = false;
                        cameraManager.turnOffFlash();
                        lightButton.setImageResource(R.drawable.icon_light_close);
                    }
                break;
            case R.id.jeep_to_other:
                // Opens the manual code entry screen.
                ActivityNavigator.startActivity(this, RedeemCodeActivity.class);
                break;


            default:
                break;
        }
    }

    private void initPhotoPicker() {
        photoPicker = new PhotoPickHelper(this);
        photoPicker.setCompress(false);
        photoPicker.setCallback(new ScanPhotoPickCallback(this));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, not only the first, so the border position is recomputed
        // each time.
        if (!shouldLayout) {
            return;
        }
        // 当布局窗口改变时。重新调整布局位置。
        int[] location = new int[2];
        viewfinderView.getLocationInWindow(location);
        int width = HudongbaUtils.getScreenSize()[0];
        int height = HudongbaUtils.getScreenSize()[1];

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(frameBorder.getLayoutParams());
        // Centers the 223-dp border horizontally and puts its top at a quarter of the leftover
        // height: on a 1080x1920 screen where dp2px gives 669, the margins are (1080-669)/2 = 205
        // and (1920-669)/4 = 312.
        layoutParams.setMargins((width - HudongbaUtils.dp2px(this, 223.0)) / 2,
                (height - HudongbaUtils.dp2px(this, 223.0)) / 4, 0, 0);

        RelativeLayout.LayoutParams frame = new RelativeLayout.LayoutParams(layoutParams);
        frameBorder.setLayoutParams(frame);
        // 刷新动画
        scanLine.getViewTreeObserver().addOnGlobalLayoutListener(new ScanLineAnimator(this, height));
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        checkCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // Exceptions from opening the preview are only printed.
            if (shouldLayout) {
                openCameraSurface();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void openCameraSurface() {
        previewView = (SurfaceView) rootView.findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // After a pause that kept the surface alive no surfaceCreated call follows, so the camera
        // is configured here; otherwise surfaceCreated does it.
        if (hasSurface) {
            configCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers type is deprecated and only matters on old platforms, which need it
            // for a camera preview.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        decodeFormats = null;
        characterSet = null;
        playBeep = true;
        // 获取系统声音管理类
        AudioManager audioService = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Silent and vibrate ringer modes turn the beep off; vibration stays on in every mode.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    private void initBeepSound() {
        // 需要播放提示音且播放器尚未创建
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // beepCompletionListener is an instance field set at construction, so it already
            // exists when this runs from onResume.
            mediaPlayer = new MediaPlayer();
            // 设置音频频道为音乐频道
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // 监听播放器播放完毕
            mediaPlayer.setOnCompletionListener(beepCompletionListener);
            AssetFileDescriptor fileDescriptor = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
                fileDescriptor.close();
                // 初始化音量
                mediaPlayer.setVolume(0.1f, 0.1f);
                // prepare is synchronous, so the player is ready for start in playBeepAndVibrate.
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    // 播放完毕回调
    private final MediaPlayer.OnCompletionListener beepCompletionListener = new LoopCompletionListener(this);

    private void playBeepAndVibrate() {
        // Sound needs both playBeep and a loaded player; vibration lasts 200 ms.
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
        // The handler is stopped before the camera driver it uses is closed, and set to null so
        // configCamera builds a fresh one on the next resume.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }

    }

    public void handleDecodeResult(Result rawResult, Bitmap barcode) {
        // Each result, readable or not, is reported to the inactivity timer first.
        inactivityTimer.onActivity();
        String result = rawResult.getText().trim();

        // Text that is empty after trimming gets a beep, vibration and toast, and the preview is
        // restarted to keep scanning; otherwise the text is submitted with no beep here.
        if (HudongbaUtils.isNullOrEmpty(result)) {
            playBeepAndVibrate();
            showToast("无法识别", Toast.LENGTH_SHORT);
            restartPreview();
        } else {
            submitScanResult(result);

        }
    }

    /**
     * 上传扫描结果
     */
    private void submitScanResult(String result) {
        FeedbackRequest feedbackRequest = new FeedbackRequest();
        // Scanned text goes with type "1", typed codes from RedeemCodeActivity with "2".
        feedbackRequest.requestFeedback("1", result, new WriteOffCallback(this));
    }

    /**
     * 获取二维码解析结果
     *
     * @param bitmap 图片
     * @return 结果
     */
    public Result decodeBitmap(Bitmap bitmap) {
        // Returns null for a null bitmap or when decoding throws an exception, so callers only
        // need a null check.
        if (bitmap == null) {
            return null;
        }

        try {
            int mImageWidth = bitmap.getWidth();
            int mImageHeight = bitmap.getHeight();
            // Needs width*height ints of ARGB pixels, e.g. 1000x1000 gives 1,000,000 ints, about 4
            // MB.
            int[] mData = new int[mImageWidth * mImageHeight];
            bitmap.getPixels(mData, 0, mImageWidth, 0, 0, mImageWidth, mImageHeight);
            RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), mData);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            // Only QR codes are read here, and HybridBinarizer turns the luminance into black and
            // white first.
            QRCodeReader reader = new QRCodeReader();
            return reader.decode(binaryBitmap);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 重新配置刷新预览
     */
    final void restartPreview() {
        // Calls handleMessage directly, so the restart_preview case runs on the caller's thread at
        // once instead of being queued; while paused the handler is null and nothing happens.
        if (handler != null) {
            Message message = Message.obtain();
            message.what = R.id.restart_preview;
            handler.handleMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first; the 10011 pair is then passed up to the caller and
        // this screen closes.
        if (photoPicker != null) {
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10011 && resultCode == 10011) {
            setResult(10011, new Intent());
            finishAnimRightOut();
        }
    }

    @SuppressLint("HandlerLeak")
    private void configCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the camera cannot be opened, no handler is created, so no scanning starts until a
            // later resume succeeds.
            cameraManager.openDriver(surfaceHolder);
        } catch (Exception e) {
            return;
        }
        // An existing handler is kept, so surfaceCreated and openCameraSurface cannot create two.
        if (handler == null) {
            handler = new CaptureHandler(this, decodeFormats, characterSet, cameraManager);
        }
        // Restores the flash choice the user made before the last pause.
        if (flashOn && !cameraManager.isFlashOn()) {
            cameraManager.turnOnFlash();
            lightButton.setImageResource(R.drawable.icon_light_open);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The flag stops a second configCamera call if the surface is reported created again.
        if (!hasSurface) {
            hasSurface = true;
            configCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next resume wait for a new surface.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public ViewfinderViewNew getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    @Override
    public void onBackPressed() {
        // The back key goes through leftClick instead of the default back handling.
        leftClick();
    }

    /**
     * Receives the login success and logout broadcasts registered in onCreate.
     */
    private class LoginStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            intent.getAction().equals("com.belnevex.hudongba.login.success");
        }
    }

}
