/*
 * Collects one new sign-up field name from the user and hands it back to the screen that started
 * this one. The caller supplies the existing options as one caret-separated string in "options", a
 * target class name in "clazz" and a source tag in "from", and these are read before the views are
 * built. Pressing complete checks the trimmed text (not empty, not already present, not too long)
 * and returns it in the "option" extra with result code 10010; the back bar and the back key just
 * close the screen with the reverse slide animation.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增报名填写项
 */
public class AddJoinOptionActivity extends BaseActivity implements View.OnClickListener {

    private EditText postTitleEdit;
    /**
     * Keys and values are both the existing option names; only containsKey is used, so the map
     * works as a set for duplicate checks.
     */
    private Map<String, String> optionMap = new HashMap<>();//已经存在的自定义选项
    Button completeButton;//完成按钮

    private String options;
    private String clazzName;
    private String source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_join_option);

        // Extras must be loaded before initViews, because the title text depends on source.
        loadIntentExtras();
        initViews();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void loadIntentExtras() {
        Intent intent = getIntent();
        options = intent.getStringExtra("options");
        clazzName = intent.getStringExtra("clazz");
        source = intent.getStringExtra("from");
        if (!HudongbaUtils.isNullOrEmpty(options)) {
            // The caret is escaped because split takes a regex and a bare ^ is an anchor; "姓名^手机"
            // becomes "姓名" and "手机". A null or empty options string leaves the map empty, so
            // nothing counts as a duplicate.
            String[] optionArray = options.split("\\^");
            for (String string : optionArray) {
                optionMap.put(string, string);
            }
        }
    }

    private void initViews() {
        //返回
        LinearLayout backLayout = (LinearLayout) this.findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView barTitle = this.findViewById(R.id.tv_title_bar_title);
        // The constant is the receiver, so a missing "from" extra (null source) falls through to
        // the default title instead of throwing.
        if ("welfare".equals(source)) {
            barTitle.setText(R.string.need_collect_info);
        } else {
            barTitle.setText("增加报名填写项");
        }
        TextView barTextBack = this.findViewById(R.id.tv_title_bar_back_text);
        barTextBack.setText(R.string.back);
        completeButton = this.findViewById(R.id.btn_title_bar_skip);
        completeButton.setVisibility(View.VISIBLE);
        completeButton.setText(R.string.complete);
        postTitleEdit = (EditText) findViewById(R.id.et_post_title);

        backLayout.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        postTitleEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_bar_skip) {
            submitOption();
        } else if (id == R.id.layout_title_bar_back) {
            closeActivity();
        }
    }

    private void submitOption() {
        hideKeyboard();

        // Trimming means " 手机 " is compared and returned as "手机", so padded input cannot slip past
        // the duplicate check.
        String option = postTitleEdit.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(option)) {
            showToast("请输入报名填写项", Toast.LENGTH_SHORT);
            return;
        }

        // The match is exact and case-sensitive against the names split from the caller's options
        // string.
        if (optionMap.containsKey(option)) {
            showToast("已经存在该报名项", Toast.LENGTH_SHORT);
            return;
        }

        // Input is rejected only when getStringLength reports more than 20, even though the
        // message speaks of 10 characters.
        int stringLength = getStringLength(option);
        if (stringLength > 20) {
            showToast("报名填写项请在10个字以内", Toast.LENGTH_SHORT);
            return;
        }

        Class<?> clazz = null;
        try {
            clazz = Class.forName(clazzName);
        } catch (ClassNotFoundException e) {
        }
        // The result intent names the class given in the "clazz" extra; the caller reads the
        // entered text from the "option" extra.
        Intent intent = new Intent(AddJoinOptionActivity.this, clazz);
        intent.putExtra("option", option);

        // The result is set before closeActivity calls finish, so the caller receives it when this
        // screen closes.
        setResult(10010, intent);
        closeActivity();
    }

    private void hideKeyboard() {
        InputMethodManager manager = ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The edit field's window token is used, so the keyboard is dismissed for the window
        // holding the input.
        manager.hideSoftInputFromWindow(postTitleEdit.getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void closeActivity() {
        // The keyboard is hidden before finish so it does not stay open over the previous screen.
        hideKeyboard();
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }
}
