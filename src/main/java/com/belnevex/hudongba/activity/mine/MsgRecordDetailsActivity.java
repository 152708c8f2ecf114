/*
 * Shows one sent notification record, passed in the intent as the Serializable extra "entity": its
 * review state, type, title and content, plus a paged list of recipient phone numbers. onCreate
 * reads the entity before showDetails, because showDetails and both request methods use it.
 * Recipient pages of 20 are fetched through MsgSendDetailsService with one callback for the first
 * page and another for later pages. The package-private fields moreFlag, pageNo and the two
 * partner texts are the state that refreshPartnerView reads. Leaving goes through exitPage, so the
 * exit slide mirrors the one set on entry.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.MsgSendDetailsService;
import app.api.service.result.entity.MsgSendRecordEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 通知 — 通知记录 — 通知详情
 */

public class MsgRecordDetailsActivity extends BaseActivity implements View.OnClickListener {
    private View rootView;
    private TextView reasonText;
    /** 手机号码包 */
    TextView partnerText;
    private TextView titleText;//项目标题
    MsgSendRecordEntity entity;

    private TextView contentText;//内容显示
    private TextView typeText;//显示类型

    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    ScrollView detailsScrollView;
    /** 是否还有更多数据 */
    String moreFlag = "1";
    /** 查看更多部分 */
    TextView moreButton;
    /** 第几页数据 */
    int pageNo = 1;
    /** 获取后半部分 完全展开的文字 */
    String partnerFullText = "";
    /** 获取前半部分 显示查看更多之前的文字 */
    String partnerShortText = "";

    //手机号是否展开
    private Boolean expanded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so the root's layout params are not resolved against a
        // parent before setContentView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_msg_record_details, null);
        setContentView(rootView);
        // The entity must be read before showDetails, which reads it for both the text fields and
        // the recipient request.
        readEntityFromIntent();
        initViews();
        showDetails();
        // Entry slide; exitPage plays the reverse pair.
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 获取实体对象
     */
    private void readEntityFromIntent() {
        Intent intent = getIntent();
        // If the extra is missing, entity stays null and showDetails leaves the text fields unset.
        if (intent != null) {
            entity = (MsgSendRecordEntity) intent.getSerializableExtra("entity");
        }
    }

    private void initViews() {
        //自己定义标题内容
        TextView titleView = (TextView)findViewById(R.id.tv_title_bar_title);
        titleView.setText("通知详情");
        //设置带返回文字的返回按钮
        LinearLayout backButtonLayout = (LinearLayout)findViewById(R.id.layout_title_bar_back);
        backButtonLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView)findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        // 隐藏跳过按钮
        Button skipButton = (Button)findViewById(R.id.btn_title_bar_skip);
        skipButton.setVisibility(View.GONE);

        detailsScrollView = (ScrollView)findViewById(R.id.sv_msg_record_details);
        loadingLayout = (RelativeLayout)findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout)findViewById(R.id.layout_init_net_error);
        reasonText = (TextView)findViewById(R.id.tv_msg_record_details_reason);
        titleText = (TextView)findViewById(R.id.tv_msg_record_details_title);
        moreButton = (TextView)findViewById(R.id.layout_msg_record_details_more);
        partnerText = (TextView) findViewById(R.id.tv_msg_record_details_partner);

        contentText = (TextView)findViewById(R.id.tv_msg_record_details_content);
        typeText=(TextView)findViewById(R.id.tv_msg_record_details_type);

        // 点击手机号收起展开
        findViewById(R.id.layout_msg_record_details_user_show).setOnClickListener(this);
        //复制短信内容
        findViewById(R.id.btn_msg_record_details_copy).setOnClickListener(this);
        backButtonLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
    }

    private void showDetails() {
        //填入数据
        if (null != entity) {
            //审核状态
            if ("0".equals(entity.state)) {
                // State "0" shows under review, "1" sent, "2" rejected with entity.reason
                // appended, and any other value or null shows empty text.
                reasonText.setText("审核中");
            } else if ("1".equals(entity.state)) {
                reasonText.setText("发送成功");
            } else if ("2".equals(entity.state)) {
                reasonText.setText("审核不通过：" + entity.reason);
            } else {
                reasonText.setText("");
            }
            //填入项目标题
            typeText.setText(entity.infoType);
            titleText.setText(entity.title);
            //填入内容
            contentText.setText(entity.content);
        }
        //加载数据
        requestRecords("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                exitPage();
                break;
            case R.id.layout_init_net_error:
                requestRecords("1");
                break;
            case R.id.layout_msg_record_details_user_show:
                // 手机号码收起展开
                refreshPartnerView();
                // refreshPartnerView draws from the flag as it stood before this tap and the flag
                // is flipped afterwards, so the first tap shows the short text and the second
                // shows the full text.
                expanded = !expanded;
                break;
            case R.id.layout_msg_record_details_more:
                // Sends the page held in pageNo with the append callback; this class never changes
                // pageNo from 1.
                requestMoreRecords(""+pageNo);
                break;
            case R.id.btn_msg_record_details_copy:
                // Copies the content as it came in the intent, not what the text view shows.
                copyToClipboard(entity.content);
                break;
            default:
                break;
        }
    }

    /**
     * 请求数据 手机号码包，接收者列表
     */
    private void requestRecords(String pageNo) {
        MsgSendDetailsService mService = new MsgSendDetailsService();
        // Page size is fixed at "20"; requestMoreRecords differs only in passing the append
        // callback.
        mService.requestMsgSendDetails(AppConfig.getUserId(), entity.id, pageNo, "20", new RecipientsLoadCallback(this));
    }
    /**
     * 追加数据
     */
    private void requestMoreRecords(String pageNo) {
        MsgSendDetailsService mService = new MsgSendDetailsService();
        mService.requestMsgSendDetails(AppConfig.getUserId(), entity.id, pageNo, "20", new RecipientsAppendCallback(this));
    }

    /**
     * 手机号码刷新展开或收起
     */
    private void refreshPartnerView() {
        // Expanded shows all numbers and always hides the more button; collapsed shows the short
        // text and shows more only while moreFlag is "1".
        if (expanded) {
            partnerText.setText(partnerFullText);
            moreButton.setVisibility(View.GONE);
        } else {
            partnerText.setText(partnerShortText);
            if ("1".equals(moreFlag)) {
                moreButton.setVisibility(View.VISIBLE);
            } else {
                moreButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 复制到剪切板
     */
    protected void copyToClipboard(String content) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // Surrounding whitespace is trimmed before copying, using the older android.text
        // ClipboardManager.
        cmb.setText(content.trim());
        showToast("内容已复制", Toast.LENGTH_SHORT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page with the exit animation, and the event is still passed on
        // to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 如果按的是返回键
            this.exitPage();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void exitPage() {
        finish();
        // Called after finish so this slide pair replaces the default closing transition.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
