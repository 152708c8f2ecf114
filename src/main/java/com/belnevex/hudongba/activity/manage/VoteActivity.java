/*
 * Shows the vote options of one event, lets the user refresh them by pulling, and exports vote
 * records either as a local spreadsheet file or by email. onCreate reads the event id, info type
 * and vote type from the intent, wires the views, then initOptionList binds the adapter and calls
 * loadVoteOptions, which either fetches details through ShowInfoPollRequest or redraws from
 * options already held. Network results and delayed UI steps return through VoteMessageHandler and
 * several callback classes that receive this activity, so those classes share state such as
 * voteOptions, isLoading, voteMode and voteCountText. The email panel slides in and out with 300
 * ms animations; hiding finishes with a delayed handler message.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.JoinInfoExportRequest;
import app.api.service.ShowInfoPollRequest;
import app.api.service.result.entity.VoteOptionEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.RegisterPopup2;
import com.belnevex.hudongba.view.UpDownListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 活动投票
 */

public class VoteActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "type" extra and defaults to 4 when the extra is absent.
     */
    private int voteType;
    private String infoType;
    private View rootView;
    TextView countTextView;

    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;

    String partyId;
    View optionContentView;
    UpDownListView optionListView;
    /**
     * Compared with "1" in loadVoteOptions to choose the single-choice label; any other value,
     * null included, gives the multiple-choice label.
     */
    protected String voteMode;
    protected String voteCountText;

    private RegisterPopup2 exportPopup;
    private Button cancelButton;

    protected final int msgId20020 = 20020;
    /**
     * Sent with a view as its payload by hideEmailInput, 300 ms after the slide-out starts.
     */
    protected final int msgIdHideView = 20021;
    protected final int msgId20022 = 20022;
    protected final int msgId20023 = 20023;
    protected final int msgId20024 = 20024;

    TextView typeTextView;
    LinearLayout emailLayout;
    EditText emailEditText;
    Button exportButton;

    List<VoteOptionEntity> voteOptions = new ArrayList<VoteOptionEntity>();
    com.belnevex.hudongba.adapter.VoteOptionAdapter2 optionAdapter;

    /**
     * Checked by loadVoteOptions so that a request is not started while one is still marked as
     * loading.
     */
    boolean isLoading = false;

    private Handler handler = new VoteMessageHandler(this);
    /**
     * Holds the last argument given to loadVoteOptions and is passed to FileUtils2.saveFile as its
     * second argument when records are exported.
     */
    String exportName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = View.inflate(this, R.layout.activity_vote, null);
        setContentView(rootView);
        readIntent();
        initViews();
        initOptionList();
        // Plays the BaseActivity entry animation; it is paired with finishAnimRightOut on the back
        // paths.
        startAnimLeftIn();
    }


    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            partyId = intent.getStringExtra("id");
            infoType = intent.getStringExtra("infoType");
            // The intent is tested for null before the extras are read.
            voteType = intent.getIntExtra("type", 4);
        }
    }


    private void initViews() {
        //标题
        TextView tv_title_bar_back_text = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tv_title_bar_back_text.setText(R.string.back);
        LinearLayout ll_title_bar_back = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        ll_title_bar_back.setVisibility(View.VISIBLE);

        TextView tv_title_bar_title = (TextView) findViewById(R.id.tv_title_bar_title);
        tv_title_bar_title.setText("投票");

        Button btn_title_bar_skip = (Button) findViewById(R.id.btn_title_bar_skip);
        btn_title_bar_skip.setVisibility(View.GONE);
        ll_title_bar_back.setOnClickListener(this);

        //投票选项内容
        optionContentView = findViewById(R.id.layout_vote_option_content);

        countTextView = (TextView) findViewById(R.id.tv_vote_count);
        typeTextView = (TextView) findViewById(R.id.tv_vote_type);
        optionListView = (UpDownListView) findViewById(R.id.lv_updownlistview);

        exportButton = (Button) findViewById(R.id.btn_party_join_export);//导出投票结果按钮
        emailLayout = (LinearLayout) findViewById(R.id.layout_party_join_input_email);//填写邮箱
        emailEditText = (EditText) findViewById(R.id.et_party_join_email);
        Button sendEmailButton = (Button) findViewById(R.id.btn_party_join_input_email_send);
        cancelButton = (Button) findViewById(R.id.btn_party_join_input_email_cancel);

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);

        ImageView loadingImageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading image's drawable must be an AnimationDrawable; the cast fails otherwise.
        AnimationDrawable loadingAnim = (AnimationDrawable) loadingImageView.getDrawable();
        loadingAnim.start();

        exportButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        sendEmailButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }


    /**
     * 初始化投票选项列表
     */
    private void initOptionList() {
        optionAdapter = new com.belnevex.hudongba.adapter.VoteOptionAdapter2(this);
        // The adapter is given the same list instance, so callbacks that fill voteOptions change
        // what the list shows.
        optionAdapter.setOptions(voteOptions);

        optionListView.setBaseAdapter(optionAdapter);
        optionListView.setPullListener(new VoteRefreshListener(this));
        optionListView.setOnItemClickListener(new VoteOptionClickListener(this));
        // The empty argument leaves exportName empty until loadVoteOptions is called again with a
        // value.
        loadVoteOptions("");
    }

    /**
     * 加载投票选项
     */
    public void loadVoteOptions(String barCodeId) {
        exportName = barCodeId;
        //没有数据，就重新加载数据
        if (voteOptions.size() == 0) {
            Intent intent = getIntent();
            if (intent != null) {
                partyId = intent.getStringExtra("id");
                infoType = intent.getStringExtra("infoType");
            }

            if (!isLoading) {
                // Offline: the loading layout is shown, the error layout hidden, and message 12 is
                // posted to the handler after 2000 ms instead of making a request.
                if (!HudongbaUtils.isNetworkAvailable(this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(12, 2000);
                    return;
                }
                requestVoteDetails();
            }
        } else {//已有数据，不必重新加载
            optionContentView.setVisibility(View.VISIBLE);

            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);

            if ("1".equals(voteMode)) {
                typeTextView.setText("单选");
            } else {
                typeTextView.setText("多选");
            }
            countTextView.setText(voteCountText);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            // Tapping the error layout retries with the same offline check as loadVoteOptions, but
            // without the isLoading guard.
            case R.id.layout_init_net_error:
                if (!HudongbaUtils.isNetworkAvailable(this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    errorLayout.setVisibility(View.GONE);
                    handler.sendEmptyMessageDelayed(12, 2000);
                    return;
                }
                requestVoteDetails();
                break;
            case R.id.btn_party_join_export:
                showExportDialog();
                break;
            case R.id.btn_party_join_input_email_cancel:
                hideEmailInput(emailLayout);
                hideKeyboard(emailEditText);
                break;
            case R.id.btn_party_join_input_email_send:
                sendExportEmail();
                break;
        }
    }

    /**
     * 获取投票详情--投票详情接口
     */
    protected void loadPartyDetails() {
        // Sends the same poll request as requestVoteDetails, but hands the result to
        // VoteLoadCallback instead of VoteRefreshCallback.
        new ShowInfoPollRequest().showInfoPoll(AppConfig.getUserId(), partyId,
                new VoteLoadCallback(this));
    }

    /**
     * 获取投票详情--投票详情接口
     */
    private void requestVoteDetails() {
        new ShowInfoPollRequest().showInfoPoll(AppConfig.getUserId(), partyId,
                new VoteRefreshCallback(this));
    }

    final void sendCountBroadcast(String joinCount, String loveCount, String commentCount) {
        // Broadcasts the join, like and comment counts as strings under the extra keys "joinRed",
        // "priseRed" and "commentRed".
        Intent intent = new Intent("com.belnevex.hudongba.receive_details_count");
        intent.putExtra("joinRed", joinCount);
        intent.putExtra("priseRed", loveCount);
        intent.putExtra("commentRed", commentCount);
        sendBroadcast(intent);
    }

    /**
     * 导出投票记录
     */
    protected void showExportDialog() {
        exportPopup = new RegisterPopup2(this, new VoteExportClickListener(this));

        // Alpha 0 makes the popup background fully transparent before it is shown at the bottom of
        // the root view.
        exportPopup.getBackground().setAlpha(0);
        exportPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 100 is the storage permission request; only the first grant result is
        // checked, and a refusal shows a long toast telling the user where to turn it on.
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                exportVoteRecords();
            } else {
                showToast("读取文件权限被禁用\n你可以在(设置->应用管理" +
                        "->互动吧->权限管理)中配置权限", 1);
            }
        }
    }


    protected void exportVoteRecords() {
        // Writes under a "投票记录" folder with an .xls name stamped by the current time as two-digit
        // year, month, day, hour and minute, so exports made within the same minute share a name.
        String name = "/投票记录/投票记录" + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分")
                + ".xls";
        FileUtils2.saveFile(getApplicationContext(), exportName, name);
    }

    /**
     * 导出投票记录，成功后发送邮件
     */
    private void sendExportEmail() {
        String email = this.emailEditText.getText().toString().trim();

        if ("".equals(email)) {
            showToast(R.string.pl_enter_email, 0);
            return;
        }
        if (!email.matches("^[\\w\\.\\-]+@[\\w\\.\\-]+\\.[a-zA-Z]+$")) {
            showToast(R.string.email_error, 0);
            return;
        }
        hideEmailInput(emailLayout);
        // The accepted address is cached under "exportEmail" before the export request is sent.
        CacheUtil.putString(this, "exportEmail", email);
        new JoinInfoExportRequest().requestJoinInfoExport(AppConfig.getUserId(),
                partyId, infoType, email,
                new ExportEmailCallback2(this, email));
    }

    void showEmailInput(View view) {
        // The view is made visible first so the slide-in is drawn; it moves up from one full own
        // height below into place over 300 ms.
        view.setVisibility(View.VISIBLE);
        Animation animation = null;
        AnimationSet set = new AnimationSet(true);
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);//设置弹出动画
        animation.setDuration(300);
        set.addAnimation(animation);
        view.startAnimation(set);
    }

    private void hideEmailInput(View view) {
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f);// 设置关闭动画
        animation.setDuration(300);
        set.addAnimation(animation);
        view.startAnimation(set);

        Message message = handler.obtainMessage(msgIdHideView, view);
        // The 300 ms delay matches the animation length, so the handler receives the view only
        // after the slide-out has played.
        handler.sendMessageDelayed(message, 300);
    }

    /**
     * 隐藏键盘
     */
    protected void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token of the given field decides which window's soft keyboard is closed.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then BaseActivity's finishAnimRightOut, the same call
        // the title-bar back button makes.
        super.onBackPressed();
        finishAnimRightOut();
    }
}
