/*
 * Shows the customer-service WeChat QR code after feedback is sent and lets the user save it.
 * onCreate hides the QR layout and asks WechatServiceApi for the data, which WechatQrCodeCallback
 * applies to the fields and views. Saving loads qrUrl as a bitmap through Glide and hands it to
 * SaveBitmapTarget.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.api.service.WechatServiceApi;
import app.api.service.result.entity.WechatServiceEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 反馈提交成功：显示客服微信二维码，可保存到相册
 */
public class FeedBack2Activity extends BaseActivity implements View.OnClickListener {

    List<WechatServiceEntity.QrCodeListBean> qrCodeList = new ArrayList<>();
    View qrLayout;
    ImageView qrImage;
    /**
     * 显示的二维码，保存时按它命名文件
     */
    String qrUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_success);
        initTitleBar("", "意见反馈", "");
        qrLayout = findViewById(R.id.layout_qr);
        qrImage = (ImageView) findViewById(R.id.iv_qr);
        // The layout stays hidden until the callback has a code to show.
        qrLayout.setVisibility(View.GONE);
        findViewById(R.id.tv_save_qr).setOnClickListener(this);
        new WechatServiceApi().request("24", new WechatQrCodeCallback(this));
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a QR URL has arrived do nothing.
        if (v.getId() == R.id.tv_save_qr && qrUrl != null) {
            Glide.with(this).load(qrUrl).asBitmap().into(new SaveBitmapTarget(this));
        }
    }
}
