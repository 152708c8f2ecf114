package com.belnevex.hudongba.activity.pay;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Timer;

/**
 * 扫描银行卡: camera preview with a focus timer, a torch switch and a close button, started by
 * BindCardActivtiy for result (request 10086; a recognised number comes back with result code
 * 10012 in the "StringR" extra, the picture path in "PicR").
 * Stand-in: the bank-card recognition engine this screen fed is an outside SDK that is not
 * available here, so no number is recognised and the user types the card number instead.
 */
public class ScanCameraActivity extends Activity implements SurfaceHolder.Callback {

	Camera camera;
	private Timer focusTimer;
	private SurfaceHolder surfaceHolder;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout root = new FrameLayout(this);
		root.setBackgroundColor(Color.BLACK);
		SurfaceView preview = new SurfaceView(this);
		preview.getHolder().addCallback(this);
		root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout buttons = new LinearLayout(this);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		Button flashButton = new Button(this);
		flashButton.setText("闪光灯");
		flashButton.setOnClickListener(new FlashClickListener(this));
		Button closeButton = new Button(this);
		closeButton.setText("关闭");
		closeButton.setOnClickListener(new CloseClickListener(this));
		buttons.addView(flashButton);
		buttons.addView(closeButton);
		root.addView(buttons, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
		setContentView(root);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		try {
			camera = Camera.open();
			if (camera == null) {
				return;
			}
			camera.setPreviewDisplay(holder);
			camera.startPreview();
			// Refocuses every two seconds while the preview runs.
			focusTimer = new Timer();
			focusTimer.schedule(new AutoFocusTask(this), 500, 2000);
		} catch (Exception e) {
			e.printStackTrace();
			releaseCamera();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		surfaceHolder = null;
		releaseCamera();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null && surfaceHolder != null && surfaceHolder.getSurface().isValid()) {
			surfaceCreated(surfaceHolder);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		releaseCamera();
	}

	private void releaseCamera() {
		if (focusTimer != null) {
			focusTimer.cancel();
			focusTimer = null;
		}
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
