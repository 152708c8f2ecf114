/*
 * Builds a share poster and sends a screenshot of its scroll view to WeChat. When the intent has
 * extras, it loads template info for "templateId" and titles the screen for template invites.
 * Otherwise it loads invite data with state "2805" and an empty invite id. The WeChatShare helper
 * is registered with this activity in initViews, before the share button is wired. A click
 * captures the scroll view and shares the bitmap with type 1 only when capture returns one.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.pro.hudongba.request.StateFilterRequest;
import com.belnevex.pro.hudongba.request.TemplateInfoRequest;
import com.belnevex.pro.hudongba.utils.ScreenshotUtil;
import com.belnevex.pro.hudongba.utils.WeChatShare;

public class CreateWechatMomentsActivity extends BaseActivity implements View.OnClickListener {

    static final String TAG = CreateWechatMomentsActivity.class.getSimpleName();

    TextView contentText;
    CircleImageView picImage;
    ImageView qrCodeImage;
    RelativeLayout bgLayout;
    private TextView shareButton;
    /**
     * Replaced on every share click; null means the capture failed and nothing is sent.
     */
    private Bitmap screenshot = null;
    private WeChatShare shareHelper;
    private ScrollView scrollView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_wechat_moments);
        initViews();
    }


    private void initViews() {
        shareHelper = new WeChatShare();
        // Registration happens once per activity, before the share button can be clicked.
        shareHelper.register(this);
        scrollView = (ScrollView)findViewById(com.jaeger.library.R.id.scroll);
        bgLayout = (RelativeLayout)findViewById(R.id.bg);
        qrCodeImage = (ImageView)findViewById(R.id.qrcode);
        shareButton = (TextView)findViewById(R.id.share_button);
        shareButton.setOnClickListener(this);
        contentText = (TextView)findViewById(R.id.content);
        picImage = (CircleImageView)findViewById(R.id.image_pic);
        Bundle bundle = getIntent().getExtras();
        // getExtras() returns null when the intent carries no extras at all, which selects the
        // invite path below.
        if (bundle != null) {
            loadTemplate(bundle.getString("templateId"));
            initTitleBar("", "邀请好友免费用模板", "");
        } else {
            loadInvite("", "2805");
            initTitleBar("", "邀请好友得互豆", "");
        }

    }

    private void loadInvite(String inviteId, String state) {
        StateFilterRequest request = new StateFilterRequest(state);
        // ShareCallback receives the same state value that was given to the request.
        request.loadByState(inviteId, new ShareCallback(this, state));
    }

    /**
     * 加载模板信息
     */
    private void loadTemplate(String templateId) {
        TemplateInfoRequest request = new TemplateInfoRequest();
        request.loadTemplateInfo(templateId, new WechatMomentsDataCallback(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.share_button:
                screenshot = ScreenshotUtil.captureScrollView(scrollView);
                // A failed capture simply skips sharing, with no message.
                if (screenshot != null) {
                    shareHelper.shareImage(this, screenshot, 1);
                }
                break;
            default:
                break;
        }
    }
}
