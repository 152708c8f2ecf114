/*
 * Edits a single text value of an existing item and sends it through JoinFeeService. onCreate
 * reads the extras, binds the top bar and input, and pre-fills the input with the "title" extra.
 * Submit sends the trimmed text with modifyType through ModifyResultCallback. finishWithResult
 * sets result 10016, closes the screen and, when the "isHide" extra was true, broadcasts a state
 * change.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.JoinFeeService;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.util.AppConfig;

public class ModifyResultActivity extends BaseActivity implements View.OnClickListener {

    private String title;
    private String targetClass;
    private String infoId;
    private String infoType;
    private String modifyType;
    private TextView titleText;
    private Button btnSubmit;
    private EditText contentInput;
    private boolean notifyStateChanged;

    /**
     * The callback keeps modifyContent along with this activity.
     */
    private void submitModifiedText(String modifyContent) {
        new JoinFeeService().submit(AppConfig.getToken(), infoId, infoType, modifyContent, modifyType, new ModifyResultCallback(this, modifyContent));
    }

    /**
     * Only the "voteResult" modify type sets a title and hint; any other value leaves the title
     * text unset.
     */
    private void applyTypeTitle(String infoType, String modifyType) {
        if ("voteResult".equals(modifyType)) {
            titleText.setText("修改投票结果");
            contentInput.setHint(2131427797);
        }
    }

    /**
     * A null intent leaves every field null and the flag false.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra("title");
            infoId = intent.getStringExtra("infoId");
            targetClass = intent.getStringExtra("clazz");
            infoType = intent.getStringExtra("infoType");
            modifyType = intent.getStringExtra("modifyType");
            notifyStateChanged = intent.getBooleanExtra("isHide", false);
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.common_topbar_title);
        LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_topbar_back);
        backButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_topbar_back)).setText(2131427364);
        btnSubmit = (Button) findViewById(R.id.common_topbar_right);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText(2131427403);
        contentInput = (EditText) findViewById(R.id.edit_text_input_id);
        backButton.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        applyTypeTitle(infoType, modifyType);
    }

    /**
     * The "title" extra must be present, since title.length() is called; for "abc" the cursor
     * lands at position 3, after the text.
     */
    private void fillInput() {
        contentInput.setText(title);
        contentInput.setSelection(title.length());
    }

    /**
     * Trimmed text is sent as is, with no emptiness check, so an empty string is also submitted.
     */
    private void submitInput() {
        submitModifiedText(contentInput.getText().toString().trim());
    }

    protected void exitWithTransition() {
        finish();
        overridePendingTransition(2130968595, 2130968598);
    }

    /**
     * The "result" extra carries the modifyType argument, while the broadcast's "describe" carries
     * result. finish only schedules closing, so the broadcast after it is still sent.
     */
    protected void finishWithResult(String modifyType, String result) {
        Class clazz = null;
        try {
            clazz = Class.forName(targetClass);
        } catch (ClassNotFoundException ignored) {
        }
        Intent intent = new Intent(this, clazz);
        intent.putExtra("result", modifyType);
        setResult(10016, intent);

        exitWithTransition();

        if (notifyStateChanged) {
            Intent localIntent = new Intent("com.belnevex.hudongba.info.state.change");
            localIntent.putExtra("id", infoId);
            localIntent.putExtra("infoType", infoType);
            localIntent.putExtra("describe", result);
            localIntent.putExtra("state", "7");
            sendBroadcast(localIntent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_topbar_right:
                submitInput();
                break;
            case R.id.layout_topbar_back:
                exitWithTransition();
                break;
        }
    }

    /**
     * The extras are read before the views so applyTypeTitle and fillInput can see modifyType and
     * title.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903097);
        readIntentExtras();
        initViews();
        fillInput();
        overridePendingTransition(2130968597, 2130968596);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitWithTransition();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
