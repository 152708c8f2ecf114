/*
 * Lets the user edit one text field of a posted item and send it to the server. readIntent loads
 * the extras, initViews binds the title bar and editor and applies modifyType, and fillTitle
 * prefills the editor, in that order because each step uses fields set by the one before. The
 * complete button submits the trimmed text through ModifyInfoRequest; returnResult sets result
 * code 10016, closes the screen, and broadcasts a state change for the item when isHide was set.
 */
package com.belnevex.hudongba.activity.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ModifyInfoRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;

public class ModifyResultActivity extends BaseActivity implements View.OnClickListener {
    private TextView titleView;
    private EditText contentEdit;
    private String title;// 标题
    private String infoId, infoType;// 文章类型
    private String clazz;// 返回时的跳转路径
    private Button completeButton;
    private String modifyType;// 修改类型
    /**
     * Taken from the isHide extra, default false; decides whether returnResult broadcasts the
     * state change.
     */
    private boolean hideAfterModify;// 修改后需要隐藏帖子

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_result);
        readIntent();
        initViews();
        fillTitle();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);

    }

    /**
     * 读取参数
     */
    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            infoId = intent.getStringExtra("infoId");
            clazz = intent.getStringExtra("clazz");
            infoType = intent.getStringExtra("infoType");
            modifyType = intent.getStringExtra("modifyType");
            hideAfterModify = intent.getBooleanExtra("isHide", false);
        }
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backTextView = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backTextView.setText(R.string.back);
        completeButton = (Button) findViewById(R.id.btn_title_bar_skip);
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setText(R.string.complete);
        contentEdit = (EditText) findViewById(R.id.et_post_title);
        backLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);

        setupByModifyType(infoType, modifyType);
    }

    private void setupByModifyType(String type, String modifyType) {
        // Only "voteResult" changes the title and hint; any other modifyType keeps the layout
        // defaults.
        if ("voteResult".equals(modifyType)) {// 修改投票结果
            titleView.setText("修改投票结果");
            contentEdit.setHint(R.string.vote_show_result_un);
        }
    }

    /**
     * 填充标题信息
     */
    private void fillTitle() {
        contentEdit.setText(title);
        // Requires a non-null title extra, since its length places the cursor at the end of the
        // text.
        contentEdit.setSelection(title.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:// 完成修改
                submit();
                break;
            case R.id.layout_title_bar_back:// 返回
                finishWithAnim();
                break;
        }
    }


    private void submit() {
        // Leading and trailing spaces are trimmed before sending; an empty result is still sent.
        String newTitle = contentEdit.getText().toString().trim();
        saveModify(newTitle);
    }


    private void saveModify(final String newTitle) {
        ModifyInfoRequest service = new ModifyInfoRequest();
        // infoType is passed in two argument slots, and the new title is also handed to
        // ModifyCallback.
        service.modifyInfo(AppUtils.getUserId(), infoId, infoType, infoType, newTitle, modifyType, new ModifyCallback(this, newTitle));
    }


    protected void returnResult(String result, String tips) {
        Class<?> clss = null;
        try {
            // clazz is looked up by its fully qualified name; a failed lookup is ignored.
            clss = Class.forName(clazz);
        } catch (ClassNotFoundException e) {
            // 不处理
        }
        Intent intent = new Intent(this, clss);
        intent.putExtra("result", result);
        // Result code 10016 carries the edited text under "result", so the caller must check for
        // this code.
        setResult(10016, intent);
        finishWithAnim();
        if (hideAfterModify) {
            // 修改后需要隐藏时，广播状态变更
            Intent hideIntent = new Intent("com.belnevex.hudongba.info.state.change");
            hideIntent.putExtra("id", infoId);
            hideIntent.putExtra("infoType", infoType);
            hideIntent.putExtra("describe", tips);
            // State "7", with tips as the description, tells listeners that this item's state
            // changed.
            hideIntent.putExtra("state", "7");
            sendBroadcast(hideIntent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back closes the screen with the reverse slide animation, and the key is still passed
            // on to super.
            case KeyEvent.KEYCODE_BACK:
                finishWithAnim();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void finishWithAnim() {
        finish();
        // These animations mirror the ones set in onCreate, sliding the screen back out to the
        // right.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
