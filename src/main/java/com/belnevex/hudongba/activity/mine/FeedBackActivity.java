/*
 * Collects feedback text and an optional contact number and submits them. A watcher on the content
 * field and focus listeners on both fields react to input, and the submit button starts disabled.
 * rightClick validates the trimmed content before FeedbackRequest sends it with the user id.
 * FeedBackSubmitCallback handles the reply, and finishPage closes the page with the right-out
 * animation.
 */
package com.belnevex.hudongba.activity.mine;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.FeedbackRequest;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;

/**
 * 意见反馈：填写反馈内容和联系方式后提交；可开启 30 分钟的错误日志上传
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * 标题栏“提交”，有内容后才可点
     */
    TextView confirmButton;
    EditText contentEdit;
    private EditText telEdit;
    /**
     * 开启日志后重置，下次反馈前可再提示开启日志
     */
    boolean logPromptShown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        initTitleBar("", "意见反馈", "提交");
        confirmButton = (TextView) findViewById(R.id.btn_title_bar_skip);
        contentEdit = (EditText) findViewById(R.id.et_feedback_content);
        telEdit = (EditText) findViewById(R.id.et_feedback_tel);

        contentEdit.addTextChangedListener(new FeedBackContentWatcher(this));
        contentEdit.setOnFocusChangeListener(new FeedBackWhatFocusListener(this));
        telEdit.setOnFocusChangeListener(new FeedBackTelFocusListener(this));
        findViewById(R.id.tv_open_log).setOnClickListener(new FeedBackSubmitClickListener(this));
        // 没有内容时提交按钮不可点
        confirmButton.setClickable(false);
        confirmButton.setFocusable(false);
        confirmButton.setBackgroundResource(R.drawable.title_bar_skip_down);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    /**
     * 提交反馈：内容 1 到 200 字
     */
    @Override
    protected void rightClick() {
        String content = contentEdit.getText().toString().trim();
        // Trimming first means input made only of whitespace counts as empty.
        if (content.isEmpty()) {
            showToast("请输入反馈内容", Toast.LENGTH_SHORT);
            return;
        }
        // Length is counted in UTF-16 chars: 200 passes, 201 is rejected.
        if (content.length() > 200) {
            showToast("反馈内容请在200个字以内", Toast.LENGTH_SHORT);
            return;
        }
        // The contact number is not checked; it is sent trimmed and may be empty.
        new FeedbackRequest().submitFeedback(content, AppConfig.getUserId(), telEdit.getText().toString().trim(),
                new FeedBackSubmitCallback(this));
    }

    /**
     * 提交成功后关闭本页
     */
    void finishPage() {
        finishAnimRightOut();
    }
}
