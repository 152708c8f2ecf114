/*
 * Hosts the screen for adding or editing one custom sign-up form question of type select,
 * single_vote or multi_vote. readIntent copies the caller's extras into fields, initViews binds
 * the views, and setupForm fills the title and builds the editable option list behind
 * AddFormVoteOptionAdapter. Pressing OK validates the title, the options and the multi-choice
 * range. It then returns them with setResult under the same extra keys that readIntent reads. The
 * template button runs similar checks and calls TemplateCheckApi and then TemplateSaveApi. Once
 * there are seven or more options, keyboard and focus events switch the option area between two
 * fixed heights.
 */
package com.belnevex.hudongba.activity.publish;

import android.view.Gravity;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.service.TemplateCheckApi;
import app.api.service.TemplateSaveApi;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.JoinOptionEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.AddFormVoteOptionAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.KeyboardStatusDetector;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.MaxHeightView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加自定义表单页面
 */
public class JoinOptionFormItemForHdbActivity extends BaseActivity implements View.OnClickListener{

    private TextView okButton;
    private EditText titleInput;
    private ListView optionListView;
    /**
     * Container of the option list; its height is set to 190dp or 290dp while there are seven or
     * more options, and reset to WRAP_CONTENT when an option is removed.
     */
    private MaxHeightView optionLayout;
    private AddFormVoteOptionAdapter optionAdapter;
    private View addOptionView;
    private EditText maxChoiceInput;
    private EditText minChoiceInput;
    private CheckBox requiredCheckBox;
    private EditText contentInput;
    private TextView titleText;
    private LinearLayout moreSettingLayout;
    private TextView saveTemplateButton;

    private String[] existingTitles; //已存在的报名表单项
    /**
     * -1, the default when the extra is absent, means a new item is being added; any other value
     * is the index into existingTitles that isDuplicateTitle skips.
     */
    private int editPosition; //编辑的表格位置
    private String questionTitle;
    private String questionType;
    private String optionsText;
    private String fromSource;
    private boolean isFromServer; //是否于服务器获取数据

    /**
     * Working option texts, passed to the adapter in loadOptions; each change here is followed by
     * notifyDataSetChanged so the list redraws.
     */
    private List<String> options = new ArrayList<>();

    private boolean isNewAdd;//是否是新增的，用于区分是否是编辑模式进来并且是新增的项目

    /**
     * Replaced by getStringExtra, which yields null when the extra is missing, whereas minChoice
     * and maxChoice are only replaced when their extras are present and otherwise stay "".
     */
    private String propertyDesc = ""; //选项描述
    private String maxChoice = ""; //多选最多
    private String minChoice = ""; //多选最少
    private boolean isSelected; //是否必填

    /**
     * Written by updateOptionHeight and the description focus listener so each can read the
     * other's last state; neither flag is updated while fewer than seven options exist.
     */
    private boolean isKeyboardShown, isDescFocused;//是否弹出键盘

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_name_setting3_dialog);
        // readIntent must run before initViews, which reads isSelected and propertyDesc, and
        // setupForm must come after both because it writes into the bound views.
        readIntent();
        initViews();
        setupForm();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readIntent() {
        Intent i = getIntent();
        if (i != null) {
            if (i.hasExtra("titles")) {
                // The caller sends the titles of the existing form items as one comma-joined
                // string, e.g. "Name,Phone" becomes ["Name","Phone"] for isDuplicateTitle.
                existingTitles = i.getStringExtra("titles").split(",");
            }
            editPosition = i.getIntExtra("position", -1);
            questionType = i.getStringExtra("type");
            questionTitle = i.getStringExtra("title");
            optionsText = i.getStringExtra("option");
            fromSource = i.getStringExtra("from");
            isFromServer = i.getBooleanExtra("isFromServer", false);
            isNewAdd = i.getBooleanExtra("isNewAdd", false);
            propertyDesc = i.getStringExtra("propertyDesc");
            if (i.hasExtra("minChoice")) {
                minChoice = i.getStringExtra("minChoice");
            }
            if (i.hasExtra("maxChoice")) {
                maxChoice = i.getStringExtra("maxChoice");
            }
            isSelected = i.getBooleanExtra("isSelect", false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        LinearLayout titleBackButton = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        titleBackButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText(R.string.back);
        titleBackButton.setOnClickListener(this);
        okButton = (TextView) findViewById(R.id.tv_ok);
        saveTemplateButton = (TextView) findViewById(R.id.tv_save_template);
        saveTemplateButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_title);
        optionLayout = (MaxHeightView) findViewById(R.id.layout_option);
        optionListView = (ListView) findViewById(R.id.lv_vote_add_option);
        titleInput = (EditText) findViewById(R.id.et_post_title);
        contentInput = (EditText) findViewById(R.id.et_form_content);
        moreSettingLayout = (LinearLayout) findViewById(R.id.ll_more_setting);
        maxChoiceInput = (EditText) findViewById(R.id.et_max_chose);
        minChoiceInput = (EditText) findViewById(R.id.et_min_chose);
        requiredCheckBox = (CheckBox) findViewById(R.id.cb_required);
        if (isSelected) {
            requiredCheckBox.setChecked(true);
        } else {
            requiredCheckBox.setChecked(false);
        }
        contentInput.setText(propertyDesc);
        titleInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                event.getAction();
                return false;
            }
        });


        addOptionView = findViewById(R.id.tv_vote_add);
        addOptionView.setOnClickListener(this);

        // When the description gains focus while the keyboard is up, the option area shrinks to
        // 190dp so the description stays visible; any other combination restores 290dp.
        contentInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (options.size() < 7) {//选项小于7的的时候，不用动态判断输入框焦点事件
                    return;
                }
                isDescFocused = b;// 是否获得焦点
                if (b && isKeyboardShown) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
                    // The dp value is converted to pixels for the current screen density before
                    // being set as the layout height.
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());//190dp
                    optionLayout.setLayoutParams(layoutParams);
                } else {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
                    layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 290, getResources().getDisplayMetrics());//290dp
                    optionLayout.setLayoutParams(layoutParams);
                }
            }
        });

        // Keyboard show and hide events are routed to updateOptionHeight, which pairs them with
        // the focus state kept by the listener above.
        KeyboardStatusDetector keyboardStatusDetector = new KeyboardStatusDetector(this);
        keyboardStatusDetector.setKeyboardListener(keyboardVisible -> updateOptionHeight(keyboardVisible), this);// 键盘是否弹出时候，改每个题选项框的动态高度

    }

    /**
     * 改每个题选项框的动态高度事件
     * @param keyboardVisible 是否显示
     */
    private void updateOptionHeight(boolean keyboardVisible) {
        // Below seven options the area is left alone and the flags are not updated; the size check
        // is repeated here and in the focus listener.
        if (options.size() < 7) {//选项小于7的的时候，不用动态判断输入框焦点事件
            return;
        }
        isKeyboardShown = keyboardVisible;// 键盘是否弹出
        if (keyboardVisible && isDescFocused) {
            // Focus is requested again on the description after 300ms, once the keyboard has
            // finished opening and the layout has been resized.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    contentInput.requestFocus();
                }
            }, 300);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190, getResources().getDisplayMetrics());//190dp
            optionLayout.setLayoutParams(layoutParams);
        } else {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
            layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 290, getResources().getDisplayMetrics());//290dp
            optionLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Fills the title and header, then builds the option list; a manage-mode edit of an existing
     * item also locks the title and hides the add-option button.
     */
    private void setupForm() {

        applyQuestionType();
        loadOptions();

        // In manage mode only items flagged isNewAdd may have their title edited or options added.
        if ("manage".equals(fromSource) && !isNewAdd) {
            titleInput.setFocusable(false);
            titleInput.setLongClickable(false);
            addOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Only multi_vote shows the more-settings block and prefills the min/max choice fields; an
     * unknown type leaves the header text empty.
     */
    private void applyQuestionType() {
        String questionTypeText = "";
        if ("select".equals(questionType)) {
            questionTypeText = "下拉选择";
        } else if ("single_vote".equals(questionType)) {
            questionTypeText = "单选问题";
        } else if ("multi_vote".equals(questionType)) {
            questionTypeText = "多选问题";
            moreSettingLayout.setVisibility(View.VISIBLE);
            minChoiceInput.setText(minChoice);
            maxChoiceInput.setText(maxChoice);
        }
        titleText.setText(questionTypeText);

        titleInput.setText(questionTitle);
        // A non-empty incoming title means an existing question is being edited, so the button
        // reads confirm-edit instead of add.
        if (CommonUtils.isNotEmpty(questionTitle)) {
            okButton.setText("确认修改");
        } else {
            okButton.setText("添加");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                finishAnimRightOut();
                break;
            case R.id.tv_ok:
                submitQuestion();
                break;
            case R.id.tv_vote_add:
                addOption();
                break;
            case R.id.tv_save_template: //保存为模版
                // Builds the template entity from what is currently on screen, not from the values
                // the screen was opened with.
                JoinOptionEntity joinOptionEntity = new JoinOptionEntity();
                joinOptionEntity.name = titleInput.getText().toString().trim();
                joinOptionEntity.type = questionType;
                // Every option, blank ones included, is followed by "^", e.g. ["A","B",""] becomes
                // "A^B^^"; saveAsTemplate splits it again and drops the empty pieces.
                String strOps = "";
                for (int i = 0; i < options.size(); i++) {
                    String item = options.get(i);
                    strOps += item + "^";
                }
                joinOptionEntity.options = strOps;
                joinOptionEntity.propertyDesc = contentInput.getText().toString().trim();
                joinOptionEntity.maxChoice = maxChoiceInput.getText().toString().trim();
                joinOptionEntity.minChoice = minChoiceInput.getText().toString().trim();
                saveAsTemplate(joinOptionEntity);
                break;
        }
    }

    //判断重名
    private boolean isDuplicateTitle(String title) {
        // Adding compares against every existing title; editing skips its own index, e.g. editing
        // position 1 of ["Name","Phone"] with title "Phone" passes, but "Name" is reported as a
        // duplicate.
        if (existingTitles != null && existingTitles.length > 0) {
            for (int i = 0; i < existingTitles.length; i++) {
                //添加时对比已有表项的名字
                if (editPosition == -1 && title.equals(existingTitles[i])) {
                    return true;
                }
                //编辑时对比除开选中的表项外其它的名字
                if (editPosition != -1 && editPosition != i && title.equals(existingTitles[i])) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast or hint dialog and returns:
     * duplicate title, option count against title, repeated options, lengths, multi-choice range,
     * then empty title.
     */
    private void submitQuestion() {
        String title = titleInput.getText().toString().trim();
        String optionStr = "";
        String maxChoice = maxChoiceInput.getText().toString().trim();
        String minChoice = minChoiceInput.getText().toString().trim();

        if (isDuplicateTitle(title)) {
            showHintDialog("报名填写项不能重复");
            return;
        }

        // Every type this screen labels carries options; any other type goes straight to the
        // empty-title check and returns an empty option string.
        if (questionType.equals("single_vote") || questionType.equals("multi_vote") || questionType.equals("select")) {
            //检查选项
            int validOption = 0;
            for (String option : options) {
                if (!CommonUtils.isEmpty(option)) {
                    validOption++;
                }
            }
            // With at least one filled option but no title the user is asked for the question;
            // with no title and no options both checks pass and the empty-title check further down
            // reports it.
            if (validOption > 0 && !CommonUtils.isNotEmpty(title)) {
                ToastUtils.show("请输入问题");
                return;
            }

            // The blank rows that loadOptions pads in count as filled here only if the user typed
            // into them; fewer than two filled options blocks a titled question.
            if (validOption < 2 && !StringUtils.isEmpty(title)) {
                ToastUtils.show("请设置2个以上答案选项");
                return;
            }

            //判断选项有没有相同的
            for (int i = 0; i < options.size(); i++) {
                // Options are trimmed before comparing, so "A" and " A " count as the same; empty
                // options are never reported as duplicates.
                String option = options.get(i).trim();
                for (int j = 0; j < options.size(); j++) {
                    String option2 = options.get(j).trim();
                    if (i != j && !CommonUtils.isEmpty(option) && !CommonUtils.isEmpty(option) && option.equals(option2)) {
                        showHintDialog("选项不可以有相同的");
                        return;
                    }
                }
            }

            //获取选项
            if (validOption >= 2 && !StringUtils.isEmpty(title)) {
                // getStringLength is compared with 60 while the message speaks of 30 characters;
                // the per-option check further down likewise compares with 400 and speaks of 200.
                if (getStringLength(title) > 60) {
                    ToastUtils.show("问题请在30字以内");
                    return;
                }

                StringBuilder optionBuilder = new StringBuilder();
                for (int i = 0; i < options.size(); i++) {
                    String option = options.get(i);
                    if (getStringLength(option) > 400) {
                        ToastUtils.show(String.format("第%1$s个答案选项请在200字以内", (i + 1)));
                        return;
                    }
                    // A "^" typed inside an option is replaced with a space, so "x^y" becomes "x
                    // y" and cannot split into two options when the joined string is read back.
                    option = option.replaceAll("\\^", " ");
                    optionBuilder.append(option);
                    optionBuilder.append("^");
                }
                // Drops the final separator, e.g. ["A","B",""] builds "A^B^^" and becomes "A^B^";
                // the empty piece is discarded when loadOptions splits the string again.
                optionBuilder.deleteCharAt(optionBuilder.length() - 1);
                optionStr = optionBuilder.toString().trim();
            }

            // Runs for every option type, but checkChoiceRange only checks anything for
            // multi_vote; a true result means a toast was already shown.
            if (checkChoiceRange(minChoice, maxChoice, validOption)) {
                return;
            }
        }

        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("问题不能为空");
            return;
        }

        // The result uses the same extra keys that readIntent reads, so the caller can send it
        // back unchanged to open this question for editing again.
        Intent successIntent = new Intent(this, JoinOptionFormItemForHdbActivity.class);
        successIntent.putExtra("position", editPosition);
        successIntent.putExtra("type", questionType);
        successIntent.putExtra("title", title);
        successIntent.putExtra("option", optionStr);
        if (requiredCheckBox.isChecked()) {
            successIntent.putExtra("isSelect", true);
        } else {
            successIntent.putExtra("isSelect", false);
        }
        successIntent.putExtra("propertyDesc", contentInput.getText().toString().trim());
        successIntent.putExtra("maxChoice", maxChoice);
        successIntent.putExtra("minChoice", minChoice);

        // The caller receives the edited question under result code 10068 before the screen closes
        // with the slide-out animation.
        setResult(10068, successIntent);
        finishAnimRightOut();
    }

    /**
     * 检查多选范围
     */
    private boolean checkChoiceRange(String minChoice, String maxChoice, int validOption) {
        // Min and max are parsed with Integer.valueOf, so the fields are expected to hold digits
        // only. Either may be blank, and a blank one skips the checks that need it. For example,
        // with three filled options, min 3 and max 2 fails min>max, while min 2 and blank max
        // passes.
        if ("multi_vote".equals(questionType)) {
            if (CommonUtils.isNotEmpty(minChoice) && CommonUtils.isNotEmpty(maxChoice)) {
                if (Integer.valueOf(minChoice) == 0) {
                    ToastUtils.show("最少选择不能为0");
                    return true;
                }

                if (Integer.valueOf(maxChoice) == 0) {
                    ToastUtils.show("最多选择不能为0");
                    return true;
                }

                if (Integer.valueOf(minChoice) > Integer.valueOf(maxChoice)) {
                    ToastUtils.show("最少选择不能大于最多选择");
                    return true;
                }

                if (Integer.valueOf(minChoice) > validOption) {
                    ToastUtils.show("最少选择不能大于选项数量");
                    return true;
                }

                if (Integer.valueOf(maxChoice) > validOption) {
                    ToastUtils.show("最多选择不能大于选项数量");
                    return true;
                }
            }

            // Only min is filled: it must be non-zero and no larger than the number of filled
            // options.
            if (CommonUtils.isNotEmpty(minChoice) && !CommonUtils.isNotEmpty(maxChoice)) {
                if (Integer.valueOf(minChoice) == 0) {
                    ToastUtils.show("最少选择不能为0");
                    return true;
                }

                if (Integer.valueOf(minChoice) > validOption) {
                    ToastUtils.show("最少选择不能大于选项数量");
                    return true;
                }
            }

            // Only max is filled: it must be non-zero and no larger than the number of filled
            // options.
            if (CommonUtils.isNotEmpty(maxChoice) && !CommonUtils.isNotEmpty(minChoice)) {
                if (Integer.valueOf(maxChoice) == 0) {
                    ToastUtils.show("最多选择不能为0");
                    return true;
                }

                if (Integer.valueOf(maxChoice) > validOption) {
                    ToastUtils.show("最多选择不能大于选项数量");
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Appends an empty option row, scrolls to it and hides the add button once the list reaches 30
     * rows.
     */
    private void addOption() {
        DialogUtils.hideSoftInput(this);
        options.add("");
        optionAdapter.notifyDataSetChanged();
        scrollOptionsToBottom();
        if (options.size() < 30) {
            addOptionView.setVisibility(View.VISIBLE);
        } else {
            addOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the option list from the "^"-joined text, skipping empty pieces, e.g. "A^^B" gives
     * [A,B]. Such a short list is padded with blank rows to three unless the screen is in manage
     * mode or the data came from the server. An empty list always gets three blank rows.
     */
    private void loadOptions() {
        if (!StringUtils.isEmpty(optionsText)){
            String[] arrays = optionsText.split("\\^");
            for (int i = 0; i < arrays.length; i++) {
                if (!StringUtils.isEmpty(arrays[i])) {
                    options.add(arrays[i]);
                }
            }
        }

        if (options.size() > 0) {
            if (options.size() < 3 && !"manage".equals(fromSource) && !isFromServer) {
                for (int i = options.size(); i < 3; i++) {
                    options.add("");
                }
            }
        } else {
            //创建时默认显示三个空选项
            for (int i = 0; i < 3; i++) {
                options.add("");
            }
        }

        // The adapter gets the source mode and the isNewAdd flag as well as the options, so it can
        // restrict editing of existing rows the same way setupForm restricts the title.
        optionAdapter = new AddFormVoteOptionAdapter(this);
        optionAdapter.setOptions(options);
        optionAdapter.setMode(fromSource);
        optionAdapter.setEditable(isNewAdd);
        optionListView.setAdapter(optionAdapter);
        // Lists loaded with 30 or more options start with the add button hidden; addOption and
        // removeOption keep it in step afterwards.
        if (options.size() >= 30) {
            addOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Public so that other classes can remove a row by index. The fixed keyboard height is cleared
     * first so the shorter list can shrink, and the add button reappears below 30 rows.
     */
    public void removeOption(int position) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) optionLayout.getLayoutParams();
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        optionLayout.setLayoutParams(layoutParams);
        options.remove(position);
        optionAdapter.notifyDataSetChanged();
        if (options.size() >= 30) {
            addOptionView.setVisibility(View.GONE);
        } else {
            addOptionView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes with the same slide-out animation as the title-bar back button, and
        // the event is still passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void scrollOptionsToBottom() {
        // Posted so the selection happens after the list has laid out the row just added;
        // selecting the last index brings it into view.
        optionListView.post(new Runnable() {
            @Override
            public void run() {
                optionListView.setSelection(options.size() - 1);
            }
        });

    }

    /**
     * 保存为模版
     */
    private void saveAsTemplate(final JoinOptionEntity item) {

        // Validates the entity built in onClick much like submitQuestion does, then asks the
        // server whether a template with this name exists and saves it, after confirmation if one
        // does.
        String title = item.name;
        String maxChoice = maxChoiceInput.getText().toString().trim();
        String minChoice = minChoiceInput.getText().toString().trim();

        if (item.type.equals("single_vote") || item.type.equals("multi_vote") || item.type.equals("select")) {
            //检查选项
            List<String> optionsList = new ArrayList<>();
            // The joined string is split again and empty pieces are dropped, so the blank rows
            // padded in by loadOptions are not counted or saved as options.
            if (!StringUtils.isEmpty(item.options)) {
                String[] arrays = item.options.split("\\^");
                for (int i = 0; i < arrays.length; i++) {
                    if (!StringUtils.isEmpty(arrays[i])) {
                        optionsList.add(arrays[i]);
                    }
                }
            }
            int validOption = 0;
            for (String option : optionsList) {
                if (!CommonUtils.isEmpty(option)) {
                    validOption++;
                }
            }
            if (validOption > 0 && !CommonUtils.isNotEmpty(title)) {
                ToastUtils.show("请输入问题题目");
                return;
            }

            if (validOption < 2 && !StringUtils.isEmpty(title)) {
                ToastUtils.show("请设置2个以上答案选项");
                return;
            }

            //判断选项有没有相同的
            for (int i = 0; i < optionsList.size(); i++) {
                String option = optionsList.get(i).trim();
                for (int j = 0; j < optionsList.size(); j++) {
                    String option2 = optionsList.get(j).trim();
                    if (i != j && !CommonUtils.isEmpty(option) && !CommonUtils.isEmpty(option) && option.equals(option2)) {
                        showHintDialog("选项不可以有相同的");
                        return;
                    }
                }
            }

            //检查选项长度
            if (validOption >= 2 && !StringUtils.isEmpty(title)) {
                if (getStringLength(title) > 60) {
                    ToastUtils.show("问题请在30字以内");
                    return;
                }

                StringBuilder optionBuilder = new StringBuilder();
                for (int i = 0; i < optionsList.size(); i++) {
                    String option = optionsList.get(i);
                    if (getStringLength(option) > 400) {
                        ToastUtils.show(String.format("第%1$s个答案选项请在200字以内", (i + 1)));
                        return;
                    }
                    option.replaceAll("^", " ");
                    optionBuilder.append(option);
                    optionBuilder.append("^");
                }
                optionBuilder.deleteCharAt(optionBuilder.length() - 1);
            }

            if (checkChoiceRange(minChoice, maxChoice, validOption)) {
                return;
            }
        } else {
            // Types without options only get a title-length check, and only text and text_long are
            // rejected when it exceeds 60.
            if (!StringUtils.isEmpty(title) && getStringLength(title) > 60) {
                if ("text".equals(item.type)) {
                    ToastUtils.show("单行文本请在30个字以内");
                    return;
                }

                if ("text_long".equals(item.type)) {
                    ToastUtils.show("多行文本请在30个字以内");
                    return;
                }

            }
        }

        if (StringUtils.isEmpty(title)) {
            ToastUtils.show("问题不能为空");
            return;
        }

        // The loading dialog shown when the check starts is dismissed on either error callback,
        // before the overwrite prompt, or by the save callbacks.
        new TemplateCheckApi().request(item.name, new ResultCallbackAdapter() {

            @Override
            public void onBeginConnect() {
                showLoadingDialog(true);
            }

            @Override
            public void onComplete(Object o) {
                checkExist((String) o);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String failMsg) {
                dismissLoadingDialog();
            }

            public void checkExist(String msg) {
                super.onComplete(msg);
                try {
                    JSONObject json = new JSONObject(msg);
                    // The check response is JSON whose isExist field is "1" when the name is
                    // taken; in that case the user must confirm overwriting, and cancelling leaves
                    // the template unsaved.
                    if ("1".equals(json.optString("isExist"))) {
                        dismissLoadingDialog();
                        DialogUtils.showTwoButtonDialog(JoinOptionFormItemForHdbActivity.this, "已有同名模板，是否覆盖？",
                                "", "覆盖", "取消存模板", Gravity.CENTER, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        overwriteTemplate(item, v);
                                    }
                                }, null);
                    } else {
                        // No template has this name, so it is saved straight away while the
                        // loading dialog from the check is still showing.
                        saveTemplate(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Choosing overwrite runs the same save request as a new template; the entity is sent
            // unchanged.
            private void overwriteTemplate(JoinOptionEntity item, View v) {
                saveTemplate(item);
            }
        });

    }

    private void saveTemplate(JoinOptionEntity item) {
        // Performs the save request; a successful response dismisses the loading dialog and shows
        // a success toast.
        new TemplateSaveApi().request(item, new ResultCallbackAdapter() {

            @Override
            public void onBeginConnect() {
            }

            @Override
            public void onComplete(Object o) {
                saveSuccess((String) o);
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                dismissLoadingDialog();
                showErrorDialog(errorEntity);
            }

            @Override
            public void onNetError(String failMsg) {
                dismissLoadingDialog();
            }

            // The response text is passed to the adapter's own onComplete before the dialog is
            // dismissed.
            public void saveSuccess(String msg) {
                super.onComplete(msg);
                dismissLoadingDialog();
                ToastUtils.show("保存模板成功");
            }


        });
    }
}
