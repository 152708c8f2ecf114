/*
 * Edits one sign-up form item, which is a title and, for single_vote and multi_vote, a list of
 * answer options. It takes its values from Intent extras and returns them through setResult with
 * code 10068. onCreate reads the extras, binds the views and calls initForm. initForm sets the
 * type-specific labels and loads the options into a JoinOptionAdapter that shares optionList.
 * addOption and the public removeOption change that list. submit checks the title and options,
 * joins the options with "^" and closes the screen.
 */
package com.belnevex.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.JoinOptionAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.ScrollListView;

import java.util.ArrayList;
import java.util.List;

public class JoinOptionFormItemActivity extends BaseActivity implements View.OnClickListener {

    ScrollView contentScroll;
    private LinearLayout contentLayout;

    private ScrollListView optionListView;

    View addOptionView;
    /**
     * Option texts shared with optionAdapter; loadOptions fills it, addOption and removeOption
     * grow and shrink it, and submit joins it, while the add button is hidden once it holds 30
     * entries.
     */
    private List<String> optionList = new ArrayList<String>();// 选项

    private TextView tipView;
    private EditText titleEdit;
    private TextView titleView;
    private View optionLayout;
    private Button completeButton;
    private Button deleteOptionButton;

    private JoinOptionAdapter optionAdapter;

    /**
     * Existing item titles from the comma-joined "titles" extra, so "姓名,电话" gives two entries; it
     * stays null when the extra is absent, and isDuplicateOption then finds no duplicate.
     */
    private String[] titles;

    /**
     * Index of the edited item within titles, -1 when the "position" extra is missing; it is sent
     * back unchanged in the result.
     */
    private int optionPosition;
    private String inputType;
    private String formTitle;
    private String optionsRaw;
    private String fromPage;
    private boolean fromServer;
    private boolean newAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_option_form_item);
        // readIntent runs first because initForm reads inputType, formTitle, optionsRaw and
        // fromPage, and initViews must precede initForm because applyFormType writes into the
        // bound views.
        readIntent();
        initViews();
        initForm();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readIntent() {
        // 读取Intent传递的数据
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("titles")) {
                String titleList = intent.getStringExtra("titles");// 获取报名选项列表
                titles = titleList.split(",");// 转化成数组
            }
            optionPosition = intent.getIntExtra("position", -1);
            inputType = intent.getStringExtra("type");
            formTitle = intent.getStringExtra("title");
            optionsRaw = intent.getStringExtra("option");
            fromPage = intent.getStringExtra("from");
            fromServer = intent.getBooleanExtra("isFromServer", false);
            newAdd = intent.getBooleanExtra("isNewAdd", false);
        }
    }

    /**
     * 初始化布局文件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // 滚动视图
        contentScroll = (ScrollView) findViewById(R.id.sv_content);

        // 返回
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText(R.string.back);
        backLayout.setOnClickListener(this);

        contentLayout = (LinearLayout) findViewById(R.id.linear_layout);

        // 完成
        completeButton = (Button) findViewById(R.id.btn_title_bar_skip);
        completeButton.setText(R.string.complete);
        completeButton.setOnClickListener(this);

        // 标题
        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        titleView.setText("单行文本");

        // 自定义添加选项列表
        optionListView = (ScrollListView) findViewById(R.id.lv_vote_add_option);

        // 输入框
        titleEdit = (EditText) findViewById(R.id.et_post_title);
        // Returning false lets the EditText still take focus and place the cursor after the scroll
        // is scheduled.
        titleEdit.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // 开始滑动重新定位
                        scrollToBottom();
                        break;
                }
                return false;
            }
        });

        // 提示
        tipView = (TextView) findViewById(R.id.tv_top_tip);

        // 自定义投票选项视图（连同后边的 添加问题选项 按钮）
        optionLayout = findViewById(R.id.layout_option);

        // 添加选项按钮
        addOptionView = findViewById(R.id.tv_vote_add);
        addOptionView.setOnClickListener(this);

        // 删除按钮
        deleteOptionButton = (Button) findViewById(R.id.btn_delete_option);
        deleteOptionButton.setOnClickListener(this);
    }

    private void initForm() {
        applyFormType();
        loadOptions();
        // Opened from "manage" for an existing item, the form becomes read-only: no complete
        // button, a title that cannot be focused and no add-option button; the adapter also
        // receives fromPage as its mode.
        if ("manage".equals(fromPage) && !newAdd) {
            completeButton.setVisibility(View.GONE);
            titleEdit.setFocusable(false);
            addOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * 按照表单类型处理页面样式
     */
    private void applyFormType() {
        // The defaults equal the "text" case, so a null or unknown inputType shows single-line
        // text with options hidden; "file" and "image" keep an empty tip visible, and "image"
        // keeps the default hint.
        String titleStr = "单行文本";
        String editHint = "单行文字报名填写项";
        String tip = "";
        int tipVisibility = View.VISIBLE;
        int optionVisibility = View.GONE;
        int deleteVisibility = View.GONE;
        if ("text".equals(inputType)) {
            titleStr = "单行文本";
            editHint = "单行文字报名填写项";
            tip = "";
            optionVisibility = View.GONE;
        } else if ("text_long".equals(inputType)) {
            titleStr = "多行文本";
            editHint = "多行文字报名填写项";
            tip = "需要报名者填写文字较多的信息，如个人简介、项目介绍、团队介绍等，请使用本功能。";
            optionVisibility = View.GONE;
        } else if ("single_vote".equals(inputType)) {
            titleStr = "单选问题";
            editHint = "单选问题";
            tip = "";
            tipVisibility = View.GONE;
            optionVisibility = View.VISIBLE;
        } else if ("multi_vote".equals(inputType)) {
            titleStr = "多选问题";
            editHint = "多选问题";
            tip = "";
            tipVisibility = View.GONE;
            optionVisibility = View.VISIBLE;
        } else if ("file".equals(inputType)) {
            titleStr = "上传附件";
            editHint = "上传附件";
            tip = "";
        } else if ("image".equals(inputType)) {
            titleStr = "图片附件";
            tip = "";
        }
        titleView.setText(titleStr);
        tipView.setText(tip);
        tipView.setVisibility(tipVisibility);
        titleEdit.setHint(editHint);
        // A missing "title" extra leaves the field empty.
        titleEdit.setText(formTitle);
        // deleteVisibility is never changed, so the delete button is always hidden here.
        deleteOptionButton.setVisibility(deleteVisibility);
        optionLayout.setVisibility(optionVisibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;

            case R.id.btn_title_bar_skip:
                submit();
                break;

            case R.id.tv_vote_add:
                addOption();
                break;

        }
    }

    /**
     * Example: with titles {"姓名","电话"}, editing position 1 as "电话" skips j=1 as itself and passes,
     * while a new item (position -1) named "电话" matches at j=1 and is rejected.
     */
    private boolean isDuplicateOption(String option) {// 判断报名选项是否重复
        if (titles != null && titles.length > 0) {
            for (int j = 0; j < titles.length; j++) {
                boolean isDuplicate = (optionPosition == -1 && option.equals(titles[j])) ||
                        (optionPosition != -1 && optionPosition != j && option.equals(titles[j]));
                // 两处判断的意思是，新增时候不可以与其他选项重复、修改时候除了自身不可以与其他选项重复
                if (isDuplicate) {
                    return true;
                }
            }
        }
        return false;
    }

    private void submit() {
        // Trimmed title; if it is blank after validation, the screen closes without a result.
        String titleStr = titleEdit.getText().toString().trim();
        String optionStr = "";
        // 报名选项重复判断
        if (isDuplicateOption(titleStr)) {
            showHintDialog("报名填写项不能重复");
            return;
        }

        if (inputType.equals("single_vote") || inputType.equals("multi_vote")) {
            // 投票
            int optionSize = 0;
            for (String option : optionList) {
                if (!HudongbaUtils.isNullOrEmpty(option)) {
                    optionSize++;
                }
            }
            // Options without a title ask for the title, and a title with fewer than two options
            // asks for more; with neither a title nor options, both checks pass and the screen
            // closes without a result.
            if (optionSize > 0 && !HudongbaUtils.isNotBlank(titleStr)) {
                HudongbaUtils.showToast(this, "请输入问题题目", Toast.LENGTH_SHORT);
                return;
            }

            if (optionSize < 2 && !StringHelper.isBlankOrNull(titleStr)) {
                HudongbaUtils.showToast(this, "请设置2个以上答案选项", Toast.LENGTH_SHORT);
                return;
            }

            // 选项不可重复
            for (int i = 0; i < optionList.size(); i++) {
                String item = optionList.get(i).trim();
                for (int j = 0; j < optionList.size(); j++) {
                    String tempItem = optionList.get(j).trim();
                    if (i != j && !HudongbaUtils.isNullOrEmpty(item) && !HudongbaUtils.isNullOrEmpty(item) && item.equals(tempItem)) {
                        showHintDialog("选项不可以有相同的");
                        return;
                    }
                }
            }

            // optionStr is built only when both a title and at least two options exist, otherwise
            // it stays "".
            if (optionSize >= 2 && !StringHelper.isBlankOrNull(titleStr)) {
                // 问题判断字数
                if (getStringLength(titleStr) > 60) {
                    HudongbaUtils.showToast(this, "问题请在30字以内", Toast.LENGTH_SHORT);
                    return;
                }
                StringBuilder optionSb = new StringBuilder();
                for (int i = 0; i < optionList.size(); i++) {
                    String optionVal = optionList.get(i);
                    // Every entry, blank ones included, is length-checked and appended, so the
                    // 1-based number in the message counts blank rows too.
                    if (getStringLength(optionVal) > 60) {
                        HudongbaUtils.showToast(this, String.format("第%1$s个答案选项请在30字以内", i + 1), 0);
                        return;
                    }
                    // "^" 是选项分隔符，选项内容中的 "^" 替换为空格
                    optionVal = optionVal.replace("^", " ");

                    optionSb.append(optionVal);
                    optionSb.append("^");
                }
                // Drops the trailing separator, since the list is non-empty here; blank entries
                // still leave empty pieces, e.g. ["A","B",""] gives "A^B^", which loadOptions
                // skips on reload.
                optionSb.deleteCharAt(optionSb.length() - 1);
                optionStr = optionSb.toString().trim();
            }
        } else {
            // Limits are 20 for "text" and 60 for "text_long" as measured by getStringLength;
            // "file" and "image" titles have no length check.
            if (!StringHelper.isBlankOrNull(titleStr) && getStringLength(titleStr) > 20 && "text".equals(inputType)) {
                HudongbaUtils.showToast(this, "单行文本请在10个字以内", Toast.LENGTH_SHORT);
                return;
            }
            if (!StringHelper.isBlankOrNull(titleStr) && getStringLength(titleStr) > 60 && "text_long".equals(inputType)) {
                HudongbaUtils.showToast(this, "多行文本请在30个字以内", Toast.LENGTH_SHORT);
                return;
            }
        }

        // A blank title closes without calling setResult, so the caller gets no item data.
        if (StringHelper.isBlankOrNull(titleStr)) {
            finishAnimRightOut();
        } else {
            // The extras reuse the input keys, so the caller can reopen the item with the same
            // Intent layout, and its result handler must match 10068.
            Intent intent = new Intent(this, JoinOptionFormItemActivity.class);
            intent.putExtra("position", optionPosition);
            intent.putExtra("type", inputType);
            intent.putExtra("title", titleStr);
            intent.putExtra("option", optionStr);
            setResult(10068, intent);

            finishAnimRightOut();
        }
    }

    private void addOption() {// 添加选项
        // Adding the 30th entry hides the add button, so this path never grows the list past 30.
        optionList.add("");
        optionAdapter.notifyDataSetChanged();
        scrollToBottom();
        if (optionList.size() < 30) {
            addOptionView.setVisibility(View.VISIBLE);
        } else {
            addOptionView.setVisibility(View.GONE);
        }

    }

    /**
     * 加载选项
     */
    private void loadOptions() {
        if (!StringHelper.isBlankOrNull(optionsRaw)) {
            // "^" is escaped because it is a regex anchor, and blank pieces are dropped.
            String[] optionStrings = optionsRaw.split("\\^");
            for (int i = 0; i < optionStrings.length; i++) {
                if (!StringHelper.isBlankOrNull(optionStrings[i])) {
                    optionList.add(optionStrings[i]);
                }
            }
        }

        // Pads to three rows unless opened from "manage" or fromServer is set, e.g. "A^B" gives
        // ["A","B",""]; an empty list always gets three blanks.
        if (optionList.size() > 0) {
            if (optionList.size() < 3 && !"manage".equals(fromPage)) {
                if (!fromServer) {
                    // 补足到3个选项
                    int missing = 3 - optionList.size();
                    for (int i = 0; i < missing; i++) {
                        optionList.add("");
                    }
                }
            }
        } else {
            for (int i = 0; i < 3; i++) {
                optionList.add("");
            }
        }

        // The adapter is only created here, so addOption and removeOption depend on loadOptions
        // having run.
        optionAdapter = new JoinOptionAdapter(this);
        optionAdapter.setOptions(optionList);
        optionAdapter.setMode(fromPage);
        optionListView.setAdapter(optionAdapter);

        if (optionList.size() >= 30) {
            addOptionView.setVisibility(View.GONE);
        }

    }

    /**
     * 删除选项
     */
    public void removeOption(int position) {
        // position must be a valid index into optionList; afterwards the add button is shown again
        // below 30 entries.
        optionList.remove(position);
        optionAdapter.notifyDataSetChanged();
        if (optionList.size() >= 30) {
            addOptionView.setVisibility(View.GONE);
        } else {
            addOptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Closes with the slide-out animation, then still passes the key to the base class.
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void scrollToBottom() { // 定位到底部
        // Posting defers the scroll until pending layout finishes, so the measured height includes
        // newly added rows.
        contentScroll.post(new Runnable() {
            @Override
            public void run() {

                contentScroll.scrollTo(0, contentLayout.getMeasuredHeight());
            }
        });
    }

    /**
     * After each edit, the text is passed through filterSpecialText with the pattern; if the
     * result differs, the tail beyond the result's length is cut, the keyboard is hidden and a
     * toast is shown.
     */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                String pattern = "[\\.\\w`~!@#$%^&*()_+-=\\[\\]\\\\{}|;':\",./<>?·！@#￥……&*（）——|{}|:“”•《》？、】【‘；，。、=+|「」【】%\\s]*";
                String str = HudongbaUtils.filterSpecialText(pattern, s.toString());
                if (!s.toString().equals(str)) {
                    String oldStr = s.toString();
                    try {
                        // Deletes from the filtered length to the old length, keeping the leading
                        // part whose length matches the filtered text; a failure is only logged.
                        s.delete(str.length(), oldStr.length());
                    } catch (Exception e) {
                        Log.e("JoinOptionFormActivity", "failed to delete EditText string : " + e.toString());
                    }
                    HudongbaUtils.hideSoftKeyboard(JoinOptionFormItemActivity.this);
                    HudongbaUtils
                            .showToast(JoinOptionFormItemActivity.this, getString(R.string.order_special_text), Toast.LENGTH_SHORT);
                }
            }
        }
    };

}
