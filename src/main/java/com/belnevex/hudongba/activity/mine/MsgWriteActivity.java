/*
 * Lets the user write and send a bulk SMS to recipients chosen on an earlier screen, whose counts,
 * payload and limits all arrive as intent extras. The text is kept as a draft in shared
 * preferences under a key built from infoId, infoType, sendType and noInfo: restoreDraft fills the
 * box on open and onStop saves it. updateCountView works out the page count and shows a recharge
 * row when the balance is too low; it runs after the draft is restored, and a content watcher is
 * attached for later edits. Sending checks for blank text, then balance, then length, and calls
 * one of two SmsSendService methods depending on noInfo. Success clears the draft and closes with
 * result 9091, and returning from the recharge web page re-requests the balance.
 */
package com.belnevex.hudongba.activity.mine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.SmsRemainderRequest;
import app.api.service.SmsSendService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseAppCompatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.SharedPrefsUtils;
import com.belnevex.hudongba.utils.StringHelper;

/**
 * @Description: 通知推广 — 通知・草稿箱
 */
public class MsgWriteActivity extends BaseAppCompatActivity implements View.OnClickListener {
    //短信充值布局
    private LinearLayout rechargeLayout;
    EditText contentEdit;
    private TextView chosenNumberText, msgSizeText;
    TextView msgLengthText;
    private Button sendButton;

    private String infoId;
    private String infoType;
    // infoId 和 infoType 均为空
    private boolean noInfo;
    //	默认内容
    private String defaultContent;
    /**
     * Used only to choose the title in initViews.
     */
    private boolean isSendMsg;
    //    playLoad
    private String smsData;
    //    有效手机号个数
    private String phoneNum;
    private String distinctNum;
    //    推送类型
    private String sendType;
    //    固定字数
    private int fixedSize = 0;
    //    推送提示
    private String fixedPrompt;
    // 总字数
    private String totalSize;
    //    流水状态
    private String state;
    //    流水ID
    private String itemId;
    //    报名者频率Id
    private String frequencyId;
    //    综合搜索词
    private String searchWord;
    //    已选人数
    private String mobileTotal;
    //当前剩余短信数量
    String smsQuantity = "0";
    //长短信条目
    int smsPageCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setStatusBarStyle();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_write);
        // Extras must be read before initViews, which uses isSendMsg, noInfo, mobileTotal and
        // phoneNum.
        readIntentExtras();
        initViews();
        initContent();
        playEnterAnimation();
    }

    /**
     * 读取 intent 中的参数
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            infoId = intent.getStringExtra("infoId");
            infoType = intent.getStringExtra("infoType");
            // True only when both infoId and infoType are null or empty; it picks the edit box
            // height, the send method and part of the draft key.
            noInfo = HudongbaUtils.isNullOrEmpty(infoId) && HudongbaUtils.isNullOrEmpty(infoType);
            phoneNum = intent.getStringExtra("phoneNum");
            distinctNum = intent.getStringExtra("distinctNum");
            smsData = intent.getStringExtra("smsData");
            defaultContent = intent.getStringExtra("defaultContent");
            sendType = intent.getStringExtra("sendType");

            // Replaces the "0" default with whatever the extra holds, null included;
            // updateCountView and checkAndSend parse it as an integer.
            smsQuantity = intent.getStringExtra("sms_quantity");
            // A blank or missing fixed size falls back to 75 characters per page; a non-numeric
            // value makes parseInt throw NumberFormatException.
            fixedSize = StringHelper.isBlankOrNull(intent.getStringExtra("sms_fixed_size"))
                    ? 75 : Integer.parseInt(intent.getStringExtra("sms_fixed_size"));
            fixedPrompt = intent.getStringExtra("sms_fixed_prompt");
            totalSize = intent.getStringExtra("sms_total_size");
            state = intent.getStringExtra("state");
            itemId = intent.getStringExtra("item_id");
            frequencyId = intent.getStringExtra("frequency_id");
            searchWord = intent.getStringExtra("search_word");
            mobileTotal = intent.getStringExtra("mobileTotal");
            isSendMsg = intent.getBooleanExtra("isSendMsg", false);
        }
    }

    /**
     * 初始化视图。事件监听
     */
    @SuppressLint("SetTextI18n")
    private void initViews() {
        //设置标题栏
        initTitleBar("", isSendMsg ? "发送短信" : "群发短信", "");
        // 短信内容
        contentEdit = (EditText) findViewById(R.id.et_msg_write_content);
        ViewGroup.LayoutParams param = contentEdit.getLayoutParams();
        // Height is 115 dp without info and 140 dp with it.
        param.height = HudongbaUtils.dp2px(this, noInfo ? 115.0 : 140.0);
        contentEdit.setLayoutParams(param);
        //选择人数
        chosenNumberText = (TextView) findViewById(R.id.tv_choosed_person_number);
        // A missing mobileTotal or phoneNum extra shows up as the text null, through string
        // concatenation.
        chosenNumberText.setText("已选" + mobileTotal + "人/有效手机号" + phoneNum + "个");
        //短信字数
        msgLengthText = (TextView) findViewById(R.id.tv_msg_length);
        //短信条数
        msgSizeText = (TextView) findViewById(R.id.tv_msg_size);
        //		添加短信充值layout
        rechargeLayout = (LinearLayout) findViewById(R.id.layout_recharge);
        //发送按钮
        sendButton = (Button) findViewById(R.id.tv_send_message);
        sendButton.setOnClickListener(this);
        findViewById(R.id.tv_recharge).setOnClickListener(this);
    }

    private void initContent() {
        //初始化草稿
        loadDraft();
    }


    @Override
    protected void onStop() {
        // The draft is saved every time the screen stops, including when the recharge page covers
        // it.
        super.onStop();
        //保存草稿内容
        initGlobalMonitor();
    }

    /**
     * 保存草稿内容,用于草稿箱
     */
    public void initGlobalMonitor() {
        String etContent = contentEdit.getText().toString();
        // Saves unless the text is blank and also equal to defaultContent. With defaultContent
        // "Hi", the text "Hi" is saved because it is not blank, and an empty box is saved as ""
        // because it differs from the default.
        if (!HudongbaUtils.isNullOrEmpty(etContent.trim()) || !TextUtils.equals(etContent, defaultContent)) {
            // The key is plain concatenation, so null parts read as "null": infoId and infoType
            // null, sendType "1" and noInfo true give "nullnull1true". restoreDraft and
            // onSendSuccess build the same key.
            SharedPrefsUtils.putString2(this, infoId + infoType + sendType + noInfo, etContent);
        }
    }

    /**
     * 加载草稿
     */
    public void loadDraft() {
        //恢复草稿内容,群推 with infoId infoType,和写短信 without infoId
        restoreDraft();
    }

    /**
     * 恢复草稿内容
     */
    private void restoreDraft() {
        // The watcher is attached before setText, so it also fires for the restored text.
        addTextWatcher();
        String etContent = SharedPrefsUtils.getString(this, infoId + infoType + sendType + noInfo, "");
        // A missing or empty draft falls back to defaultContent.
        if (!HudongbaUtils.isNullOrEmpty(etContent)) {
            contentEdit.setText(etContent);
        } else {
            contentEdit.setText(defaultContent);
        }
        // Computes the counts once for the initial text.
        updateCountView(contentEdit.getText().length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_choose_person_sendmessage:
                initGlobalMonitor();
                finishWithAnimation();
                break;
            case R.id.tv_send_message:
                hideKeyboard();
                checkAndSend();
                break;
            case R.id.tv_recharge:
                // Request code 10011 is matched in onActivityResult to reload the balance.
                HudongbaUtils.openWebDetailsForResult(this, ApiConfig.wwwRealm + "/sms/smsRecharge", "SMSBuy", 10011);
                break;

            default:
                break;
        }
    }

    /**
     * @param num 当前编辑框中字数
     */
    @SuppressLint("DefaultLocale")
    public void updateCountView(int num ) {
        // The num argument is not used; the length is read from the edit box again.
        int smsSize= contentEdit.getText().toString().length();
        if (smsSize<=59){
            smsPageCount=1;
        }else if (smsSize>59){
            // Up to 59 characters is one page. Beyond that the count is (length + 10) / 67 + 1
            // with integer division, so 60 characters give 70 / 67 + 1 = 2 and 124 give 134 / 67 +
            // 1 = 3.
            smsPageCount= (smsSize+10) / 67 + 1;
        }

        msgSizeText.setText(String.format("%d",smsPageCount));
        // Shows the recharge row when the balance is below numbers times pages: a balance of 100
        // with 60 numbers and 2 pages needs 120, so the row shows. Both values must be integer
        // strings, or parseInt throws.
        if (Integer.parseInt(smsQuantity)<(Integer.parseInt(phoneNum)*smsPageCount)){
            rechargeLayout.setVisibility(View.VISIBLE);
        }else {
            rechargeLayout.setVisibility(View.GONE);
        }
    }

    public static int divideRoundUp(int a, int b) {
        // Integer division rounded up: 150 / 75 gives 2, while 151 / 75 gives 2, then 2.013 > 2
        // raises it to 3. b must be non-zero, because a / b throws ArithmeticException on zero.
        int n = a / b;
        if (a / (double) b > n)
            n++;
        return n;
    }

    /**
     * 检查信息输入
     */
    private void checkAndSend() {
        String inputContent = contentEdit.getText().toString();
        // Text that is empty after trim, or blank according to isBlankIgnoringNewlines, is
        // refused.
        if ("".equals(inputContent.trim()) || HudongbaUtils.isBlankIgnoringNewlines(inputContent)) {
            showMessageDialog("请输入短信内容");
            return;
        }
        // Pages here come from fixedSize, not from updateCountView's formula, so the two can
        // differ: 60 characters with fixedSize 75 count as 1 page here but show 2 on screen.
        int pageCount = divideRoundUp(inputContent.length(), fixedSize);
        // The cost is phoneNum times pages, so a balance of 50 with 30 numbers and 2 pages gives
        // 50 - 60 < 0 and stops here.
        if (Integer.parseInt(smsQuantity) - Integer.parseInt(phoneNum) * pageCount < 0) {
            showMessageDialog("短信余额不足，请购买短信包");
            return;
        }
        // Length is checked only after the balance has passed; totalSize must be an integer
        // string.
        if (inputContent.length() > Integer.parseInt(totalSize)) {
            showMessageDialog("短信内容请在" + totalSize + "个字以内");
            return;
        }
        submitSms(inputContent);
    }

    /**
     * @param inputContent 短信内容
     */
    private void submitSms(String inputContent) {
        SmsSendService smsSendService = new SmsSendService();
        // Without info the shorter sendSms is used; otherwise the user id, info ids, state and
        // frequency id are sent too.
        if (noInfo) {
            smsSendService.sendSms(smsData, sendType, inputContent, itemId, searchWord, new MsgWriteSendCallback(this));
        } else {
            smsSendService.sendSmsWithInfo(AppConfig.getUserId(), infoId, infoType, smsData, sendType,
                    inputContent, state, itemId, frequencyId, searchWord, new MsgWriteSendCallback(this));
        }
    }

    //发送成功之后
    protected void onSendSuccess(String message) {
        // Empties the box and removes the draft stored under the same key used for saving.
        contentEdit.setText("");
        SharedPrefsUtils.clearPrefs(this, infoId + infoType + sendType + noInfo);
        //显示提交成功弹窗
        DialogUtils.showOneButtonDialog(this, message.replace("#", "\n"), "提交成功", "我知道了", 3, v -> onSkipClicked(v));
    }

    private void onSkipClicked(View view) {
        // Result code 9091 goes back to the caller before closing; it is set only from the success
        // dialog's button.
        setResult(9091);
        finishWithAnimation();
    }

    /**
     * 输入内容监听
     */
    private void addTextWatcher() {
        contentEdit.addTextChangedListener(new SmsContentWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //短信充值页面返回
        if (10011 == requestCode) {
            // Any result from the recharge page, a cancel included, triggers a new balance
            // request.
            loadSmsBalance();
        }
    }


    /**
     * 请求短信余额
     */
    private void loadSmsBalance() {
        SmsRemainderRequest smsRemainderRequest = new SmsRemainderRequest();
        smsRemainderRequest.requestSmsRemainder(AppConfig.getUserId(), new MsgWriteContentCallback(this));
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }
}
