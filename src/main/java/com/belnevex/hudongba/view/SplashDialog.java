/*
 * Shows a full-screen splash image from a file and counts it down before closing. The constructor
 * starts SplashLoader, decodes the file and, if that works, shows the dialog and starts a 3-second
 * timer. When an open target is cached, the view is recorded and a tap on the image opens
 * TabMainActivity with that target. Tapping the countdown closes the dialog. Dismissal cancels the
 * timer, and dismiss is skipped when the context is unavailable.
 */
package com.belnevex.hudongba.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMainActivity;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageUtils;
import com.belnevex.hudongba.utils.SplashLoader;
import com.belnevex.hudongba.utils.ViewRecordRequest;

import java.io.File;

import app.api.service.ButtonClickRequest;

public class SplashDialog extends Dialog implements DialogInterface.OnDismissListener {

    private ImageView logoView;
    private Context context;
    TextView countdownView;
    private boolean hasSplash = true;

    /**
     * The timer gets this dialog, a 3000ms total and a 1000ms step; it is started only when an
     * image was loaded.
     */
    private CountDownHelper timer = new SkipCountDownTimer(this, 3000, 1000);

    public SplashDialog(@NonNull Context context, File imageFile) {
        super(context, R.style.SplashDialog);
        init(context, imageFile);
    }

    private void init(Context context, File imageFile) {
        this.context = context;
        // The loader starts whether or not the image file below can be decoded.
        new SplashLoader(context).start();

        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_splash_dialog, null);
        setContentView(contentView);

        logoView = (ImageView) findViewById(R.id.iv_splash_logo_service);

        ViewGroup.LayoutParams params = logoView.getLayoutParams();
        //高度=宽/默认启动屏的长宽比
        params.height = (int) ((double) HudongbaUtils.getScreenSize()[0] / (9d / 16));
        logoView.setLayoutParams(params);

        countdownView = (TextView) findViewById(R.id.tv_countdown);
        countdownView.setOnClickListener((v) -> closeOnClick(v));

        Bitmap bitmap = ImageUtils.loadBitmap(imageFile);
        // If decoding fails, the dialog is never shown and no timer starts.
        if (bitmap != null) {
            logoView.setImageBitmap(bitmap);
            logoView.setVisibility(View.VISIBLE);
            String openType = CacheUtil.getString(context, "splash.open_type", "");
            String openTypeValue = CacheUtil.getString(context, "splash.open_type_value", "");
            // && binds tighter than ||, so the test reads (type and value both empty) or value
            // equals "6". A splash with no target is not counted.
            if (HudongbaUtils.isNullOrEmpty(openType) && HudongbaUtils.isNullOrEmpty(openTypeValue) || "6".equals(openTypeValue)) {
                //do nothing
            } else {
                //记录阅读量
                HudongbaUtils.recordStatistic("flashscreen", "Android_flashscreen", "", "homepage", "", "");
                ViewRecordRequest viewRecordRequest = new ViewRecordRequest();
                // The cached view entries for "flashscreen" are submitted and then removed, so the
                // next splash does not send them again.
                viewRecordRequest.submitViews(HudongbaUtils.getInfoViewCache("flashscreen"));
                HudongbaUtils.removeInfoViewCache("flashscreen");
            }
            logoView.setOnClickListener((v -> openMainWithType(openType, openTypeValue, context, v)));
            hasSplash = true;
            // Showing from init means constructing the dialog with a readable image displays it at
            // once; the timer starts only after that.
            this.show();

            timer.start();
        } else {
            hasSplash = false;
        }
        this.setOnDismissListener(this);
    }

    private void closeOnClick(View v) {
        this.dismiss();
    }

    private void openMainWithType(String openType, String openTypeValue, Context context, View v) {
        // Same test as the view recording: a tap on a splash with no target does nothing and the
        // dialog stays open.
        if (HudongbaUtils.isNullOrEmpty(openType) && HudongbaUtils.isNullOrEmpty(openTypeValue) || "6".equals(openTypeValue)) {
            //do nothing
        } else {
            ButtonClickRequest buttonClickRequest = new ButtonClickRequest();
            buttonClickRequest.sendClick("Android_flashscreen", "", "homepage", "0", "");
            Intent intent = new Intent(context, TabMainActivity.class);
            intent.putExtra("openType", openType);
            intent.putExtra("openTypeValue", openTypeValue);
            context.startActivity(intent);
            this.dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void dismiss() {
        // When the context is unavailable, super.dismiss is not called, so onDismiss does not run
        // and the timer is not cancelled from there.
        if (!DialogUtils.isContextUnavailable(this.context)) {
            super.dismiss();
        }
    }
}
