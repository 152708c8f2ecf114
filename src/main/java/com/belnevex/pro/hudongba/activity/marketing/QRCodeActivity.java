/*
 * Turns the "promotionUrl" extra into a 400 by 400 QR bitmap, passing the about_pro drawable as
 * the logo argument, and shows it. Tapping the save button stores that bitmap in the gallery. The
 * bitmap is held in qrBitmap between initView and the save click, and saving first requires both
 * storage read and write permissions.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.QrCodeGenerator;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;

/**
 * 推广二维码
 */
public class QRCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView qrCodeView;
    private TextView saveView;

    /**
     * Stays null when the URL is empty or generation returns null, in which case the save action
     * does nothing.
     */
    private Bitmap qrBitmap = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        initView();
    }

    private void initView() {
        initTitleBar("", "生成二维码", "");

        Bundle bundle = getIntent().getExtras();
        String promotionUrl = bundle.getString("promotionUrl", "");

        qrCodeView = findViewById(R.id.iv_qrcode);
        Bitmap logo = BitmapFactory.decodeResource(this.getResources(), R.drawable.about_pro);
        // An empty URL leaves the image view unset; this includes a missing key, because of the ""
        // default.
        if(!promotionUrl.equals("")){
            qrBitmap = QrCodeGenerator.createQrCode(promotionUrl, 400, 400, logo);
            if (qrBitmap != null) {
                qrCodeView.setImageBitmap(qrBitmap);
            }
        }

        saveView = findViewById(R.id.save_qr);
        saveView.setOnClickListener(this);
    }


    /**
     * @param v 事件触发源
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save_qr:
                //保存二维码
                saveQrCode();
                break;
        }
    }


    private void saveQrCode() {
        // Both storage permissions must be held. Otherwise it sends request code 101 with an
        // explanation dialog, and after granting the user must tap save again, since the result
        // handler does not save.
        if (!HudongbaUtils.hasPermissions(
                this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            HudongbaUtils.requestPermissions(this, 101, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            DialogHelper.showJurisdictionDialog(this, "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
        } else {
            //保存二维码
            if (qrBitmap != null) {
                ScreenshotUtil.saveBitmapToGallery(this, qrBitmap, "二维码");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101 && grantResults.length > 0) {
            // Only grantResults[0], the read permission, decides between doing nothing and showing
            // the denial dialog. The explanation dialog is dismissed either way.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //已获得权限
            } else {
                DialogUtils.showOneButtonDialog(this, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->示例应用->权限管理)中配置权限",
                        "提示", "我知道了", Gravity.CENTER, new QRCodeFinishClickListener(this));
            }
            DialogHelper.dismissDialog();
        }
    }
}
