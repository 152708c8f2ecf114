/*
 * Edits one sign-up form element received in the "commonElementListEntity" extra and hands it back
 * to the caller. initViews, run once from onCreate, copies the element's type, edit flag, name,
 * options and required flag into fields. It then picks a title from the type code and shows or
 * hides the option list, tips, max-choice and button-colour sections to match. The option list
 * goes to an OptionEditAdapter, and the add buttons in onClick grow it through that adapter up to
 * 20 entries. save, reached through rightClick, validates the inputs, writes them back into the
 * same element and returns it with result code 20202.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.hudongba.view.uiview.SwitchButton;
import com.belnevex.pro.hudongba.adapter.OptionEditAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑报名表
 */
public class EditOtherTextFormActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set at the start of initViews and passed as the context to the helper, adapter and toast
     * calls.
     */
    Activity activity;

    OptionEditAdapter optionAdapter;

    /**
     * Replaced by the element's optionList in initViews; save stores this list back into
     * element.optionList.
     */
    List<OptionEntity> options;//选项
    private String name = "";//元素名称
    /**
     * Besides locking the name field, "0" also makes the title the element's own name instead of a
     * label chosen by type.
     */
    private String editFlag = "";//为"0"时名称不可编辑
    private String cachedValue = "";
    String type = "";//报名表元素类型
    private String pendingValue = "";
    /**
     * Copied from element.isNull; save writes whatever this field holds at that moment back to
     * element.isNull.
     */
    String nullable = "";//是否必填
    /**
     * Read from the "isNew" extra; for button elements (type 12) only "1" shows the colour
     * section.
     */
    private String isNew = "";
    /**
     * Read from the "isEdit" extra, but save always overwrites it with "1" before returning it
     * under the same key.
     */
    private String isEditResult;
    private CommonElementListEntity element;
    /**
     * Starts at the size of the incoming list and grows by one per add; addOption gets this value
     * plus one, so with 3 options the next add passes 4.
     */
    private int optionCount = 0;//选项数量
    private String title = "";

    private TextView nameLabel;
    MaxLengthEditText nameEditText, tipsEditText;
    private SwitchButton messageSwitch, requiredSwitch;
    private DragSortListView optionListView;
    private LinearLayout tipsLayout, requestLayout, listLayout, buttonLayout, maxChoiceLayout;
    private EditText colorEditText, maxChoiceEditText;
    TextView addOptionButton, addOtherButton;
    NestedScrollView scrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before initViews, because every findViewById there needs the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_other_text_form);
        initViews();
    }

    private void initViews() {
        activity = this;
        options = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            isNew = intent.getStringExtra("isNew");
            isEditResult = intent.getStringExtra("isEdit");
            element = intent.getParcelableExtra("commonElementListEntity");
            type = element.type;
            editFlag = element.isEdit;
            name = element.name;
            options = element.optionList;
            optionCount = options.size();
            nullable = element.isNull;
        }
        nameLabel = ((TextView) findViewById(R.id.tv_name));
        // A locked name wins over the type; otherwise a fixed label is chosen by type code, and a
        // code not listed leaves title empty so the bar shows only the fixed prefix.
        if ("0".equals(editFlag)) {
            title = element.name;
        } else if ("3".equals(type)) {//单选
            title = "\u5355\u9879\u9009\u62e9";
        } else if ("4".equals(type)) {//多选
            title = "\u591a\u9879\u9009\u62e9";
        } else if ("5".equals(type)) {//下拉框
            title = "\u4e0b\u62c9\u6846";
        } else if ("6".equals(type)) {//日期
            title = "\u65e5\u671f";
        } else if ("7".equals(type)) {//时间
            title = "\u65f6\u95f4";
        } else if ("8".equals(type)) {//输入框
            title = "\u8f93\u5165\u6846";
        } else if ("9".equals(type)) {//网址
            title = "\u7f51\u5740";
        } else if ("10".equals(type)) {//地址
            title = "\u5730\u5740";
        } else if ("11".equals(type)) {//数字
            title = "\u6570\u5b57";
        } else if ("12".equals(type)) {//按钮
            title = "\u6309\u94ae";
            // Type 12 also changes the label in front of the name field.
            nameLabel.setText("\u6309\u94ae\u540d\u79f0");
        } else if ("13".equals(type)) {//姓名
            title = "\u59d3\u540d";
        } else if ("14".equals(type)) {//手机号
            title = "\u624b\u673a";
        } else if ("15".equals(type)) {//性别
            title = "\u6027\u522b";
        } else if ("16".equals(type)) {//年龄
            title = "\u5e74\u9f84";
        } else if ("17".equals(type)) {//微信
            title = "\u5fae\u4fe1";
        } else if ("18".equals(type)) {//身份证
            title = "\u8eab\u4efd\u8bc1";
        } else if ("19".equals(type)) {//邮箱
            title = "\u90ae\u7bb1";
        } else if("22".equals(type)){//附件
            title = "\u9644\u4ef6";
        }
        initTitleBar("", "\u7f16\u8f91" + title, "\u4fdd\u5b58");
        ((TextView) findViewById(R.id.btn_title_bar_skip)).setTextColor(getResources().getColor(R.color.back_theme_text_color_selector));
        // 获取布局
        buttonLayout = ((LinearLayout) findViewById(R.id.button_layout));
        colorEditText = ((EditText) findViewById(R.id.button_color));
        requiredSwitch = ((SwitchButton) findViewById(R.id.is_required));
        scrollView = ((NestedScrollView) findViewById(R.id.scrollView));
        nameEditText = ((MaxLengthEditText) findViewById(R.id.et_name));
        tipsLayout = ((LinearLayout) findViewById(R.id.ll_tips));
        tipsEditText = ((MaxLengthEditText) findViewById(R.id.et_tips));
        messageSwitch = (SwitchButton) findViewById(R.id.switch_message);
        requestLayout = ((LinearLayout) findViewById(R.id.ll_request));
        listLayout = ((LinearLayout) findViewById(R.id.ll_list));
        maxChoiceLayout = (LinearLayout) findViewById(R.id.maxchoice_layout);
        maxChoiceEditText = ((EditText) findViewById(R.id.et_maxchoice));
        optionListView = ((DragSortListView) findViewById(R.id.listView));
        addOptionButton = ((TextView) findViewById(R.id.btn_add_option));
        addOptionButton.setOnClickListener(this);
        addOtherButton = ((TextView) findViewById(R.id.btn_add_other));
        addOtherButton.setOnClickListener(this);


        HudongbaUtils.setupInputLimit(activity, nameEditText);

        //多选
        if (HudongbaUtils.isNotBlank(element.maxChoice)) {
            maxChoiceEditText.setText(element.maxChoice + "");
        } else {
            maxChoiceEditText.setText("1");
        }
        if (type.equals("4")) {
            maxChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            maxChoiceLayout.setVisibility(View.GONE);
        }


        // Option-based types are single choice, multi choice, dropdown and gender. If any incoming
        // option already has isExtra "1", the add-other button is hidden so a second one cannot be
        // added from here.
        if (type.equals("3") ||
                type.equals("4") ||
                type.equals("5") ||
                type.equals("15")) {

            for (int i = 0; i < options.size(); i++) {
                if ("1".equals(options.get(i).isExtra)) {
                    addOtherButton.setVisibility(View.GONE);
                }
            }

            //选项个数达到20个时不能再添加
            if (options.size() >= 20) {
                // At 20 or more options both add buttons are hidden; below 20 only add-option is
                // made visible, and add-other keeps whatever state the layout or the loop above
                // gave it.
                addOptionButton.setVisibility(View.GONE);
                addOtherButton.setVisibility(View.GONE);
            } else {
                addOptionButton.setVisibility(View.VISIBLE);
            }
            listLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.GONE);
        }
        if (type.equals("5")) {//下拉框不允许 “其他”选项
            addOtherButton.setVisibility(View.GONE);
        }
        // Button elements hide the option list, tips and required sections; the colour section,
        // prefilled with element.color, appears only when isNew is "1".
        if (type.equals("12")) {
            listLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            requestLayout.setVisibility(View.GONE);
            if (isNew.equals("1")) {
                buttonLayout.setVisibility(View.VISIBLE);
                colorEditText.setText(element.color);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }
        // setTipMessage is called on the class, not on one field, so the tips branch below calls
        // it again after this for types that show tips.
        if ("12".equals(type)) {
            nameEditText.setMaxLength(10, activity);
            nameEditText.setHint("\u540d\u79f0\u6700\u591a\u53ef\u8f93\u516510\u4e2a\u5b57");
            MaxLengthEditText.setTipMessage("\u540d\u79f0\u6700\u591a\u53ef\u8f93\u516510\u4e2a\u5b57");
        } else {
            nameEditText.setMaxLength(200, activity);
            nameEditText.setHint("\u540d\u79f0\u6700\u591a\u53ef\u8f93\u5165200\u4e2a\u5b57");
            MaxLengthEditText.setTipMessage("\u540d\u79f0\u6700\u591a\u53ef\u8f93\u5165200\u4e2a\u5b57");
        }

        //输入框、数字、姓名、手机、年龄、微信、身份证、邮箱显示提示语
        if (type.equals("8") || type.equals("11") || type.equals("13") || type.equals("14") || type.equals("16") || type.equals("17") || type.equals("18") || type.equals("19")) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsEditText.setText(element.placeholder);
            // Puts the cursor after the prefilled text; element.placeholder must not be null for
            // these types, or length() throws.
            tipsEditText.setSelection(element.placeholder.length());
            MaxLengthEditText.setTipMessage("\u63d0\u793a\u8bed\u6700\u591a\u53ef\u8f93\u516520\u4e2a\u5b57");
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        nameEditText.setText(name);
        // The cursor position uses the trimmed length, so for "Name  " (6 chars) it lands at 4,
        // before the trailing spaces.
        nameEditText.setSelection(nameEditText.getText().toString().trim().length());

        //不能编辑
        if ("0".equals(editFlag)) {
            // A locked name uses the theme_color_2 text colour and cannot be enabled or focused;
            // the other branch restores theme_color_1 and editing.
            nameLabel.setTextColor(getResources().getColor(R.color.theme_color_2));
            nameEditText.setTextColor(getResources().getColor(R.color.theme_color_2));
            nameEditText.setEnabled(false);
            nameEditText.setFocusable(false);
        } else {
            nameLabel.setTextColor(getResources().getColor(R.color.theme_color_1));
            nameEditText.setTextColor(getResources().getColor(R.color.theme_color_1));
            nameEditText.setEnabled(true);
            nameEditText.setFocusable(true);
        }

        // The adapter gets the type so it can build rows for it; it is created only after options
        // holds the element's list.
        optionAdapter = new OptionEditAdapter(options, activity, type);
        optionListView.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();

        // The watcher is attached after the initial name is set, so setting that text does not
        // reach it.
        nameEditText.addTextChangedListener(new EditOtherTextWatcher(this));

        optionAdapter.setOnDeleteListener(new EditOtherOptionRemoveListener(this));
        // 默认是否是必填项
        if (HudongbaUtils.isNotBlank(nullable) && nullable.equals("1")) {
            requiredSwitch.setChecked(true);
        } else {
            requiredSwitch.setChecked(false);
        }
        requiredSwitch.setOnSwitchCheckedListener(new EditOtherSwitchListener(this));
    }

    @Override
    protected void rightClick() {
        // The title bar's right-hand action goes straight to save.
        save();
    }

    /**
     * 前端校验、保存数据
     */
    public void save() {
        // Checks run in order and each failure shows a toast and returns, leaving the screen open
        // with no result set. Fields assigned before a failing check (isNull, name, placeholder)
        // stay changed on the in-memory element.
        try {
            isEditResult = "1";
            DialogUtils.hideSoftInput(activity);
            element.isNull = nullable;
            String txt = nameEditText.getText().toString();
            // Only a blank name is rejected; a valid name is stored exactly as typed, untrimmed.
            if (!HudongbaUtils.isNotBlank(txt)) {
                ToastUtils.showToast(activity, "\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a");
                return;
            } else {
                element.name = txt;
            }
            String placeholder = tipsEditText.getText().toString();
            //附件不保存提示语
            if (!"22".equals(type)) {
                // For all other types the tips text is copied even when the tips section was
                // hidden.
                element.placeholder = placeholder;
            }
            if (type.equals("4")) {
                if (HudongbaUtils.isBlank(maxChoiceEditText.getText().toString().trim())) {
                    ToastUtils.showToast(activity, "\u9009\u9879\u6570\u4e0d\u80fd\u4e3a\u7a7a");
                    return;
                } else {

                    // A value that is not a whole number, or does not fit in an int, makes
                    // parseInt throw. A toast is shown, no result is set and the screen stays
                    // open.
                    int maxChoiceNum;
                    try {
                        maxChoiceNum = Integer.parseInt(maxChoiceEditText.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(activity, "\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u9009\u9879\u6570");
                        return;
                    }

                    // With 3 options, 4 fails this check, 0 fails the at-least-one check below,
                    // and 1 to 3 pass.
                    if (maxChoiceNum > options.size()) {
                        ToastUtils.showToast(activity, "\u4e0d\u53ef\u8d85\u8fc7\u9009\u9879\u6570\u91cf");
                        return;
                    }

                    if (maxChoiceNum < 1) {
                        ToastUtils.showToast(activity, "\u9009\u9879\u6570\u81f3\u5c11\u9009\u4e00\u4e2a");
                        return;
                    }
                }
            }
            // Stored trimmed for every type, not only multi choice.
            element.maxChoice = maxChoiceEditText.getText().toString().trim();
            if (type.equals("3") ||
                    type.equals("4") ||
                    type.equals("5") ||
                    type.equals("15")) {
                // Each pair of trimmed option texts is compared, so "A " and "A" count as
                // duplicates. A blank option is skipped by the pair test and then rejected by the
                // empty test below.
                for (int i = 0; i < options.size(); i++) {
                    String txt1 = options.get(i).content.trim();
                    for (int j = 0; j < options.size(); j++) {
                        String txt2 = options.get(j).content.trim();
                        if (i != j) {
                            if (!HudongbaUtils.isNullOrEmpty(txt1) && !HudongbaUtils.isNullOrEmpty(txt1) && txt1.equals(txt2)) {
                                ToastUtils.showToast(activity, "\u9009\u9879\u4e0d\u53ef\u4ee5\u6709\u76f8\u540c\u7684");
                                return;
                            }
                        }
                    }
                    if (HudongbaUtils.isNullOrEmpty(txt1)) {
                        ToastUtils.showToast(activity, "\u9009\u9879\u4e0d\u80fd\u4e3a\u7a7a");
                        return;
                    }
                }
            }
            // The colour is checked only for type 12 and only when not blank; it must contain "#"
            // somewhere, so "ff0000" is rejected and "#ff0000" accepted. A blank value leaves
            // element.color unchanged.
            String color = colorEditText.getText().toString().trim();
            if (type.equals("12") && HudongbaUtils.isNotBlank(color)) {
                if (!color.contains("#")) {
                    ToastUtils.showToast(activity, "\u8bf7\u6b63\u786e\u8f93\u5165\u6309\u94ae\u8272\u503c,\u5c11\u4e86\u52a0#\u53f7");
                    return;
                } else {
                    element.color = color;
                }
            }
            element.optionList = options;

            // The caller receives the edited element and "isEdit" "1" under result code 20202, and
            // the screen then closes with its exit animation.
            Intent intent = new Intent();
            intent.putExtra("commonElementListEntity", element);
            intent.putExtra("isEdit", isEditResult);
            setResult(20202, intent);
            finishAnimRightOut();
        } catch (Exception e) {
            // Any other exception is printed and swallowed, so the screen stays open without a
            // result.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_option://添加
                // A normal option passes "0" as the last argument, where add-other passes "1"; the
                // count is bumped only after the call.
                optionAdapter.addOption(optionCount + 1, type, "0");
                optionCount++;
                scrollToBottom();

                //选项个数达到20个时不能再添加
                if (options.size() >= 20) {
                    // The 20-option limit is checked again after the add, on this activity's
                    // options list.
                    addOptionButton.setVisibility(View.GONE);
                    addOtherButton.setVisibility(View.GONE);
                } else {
                    addOptionButton.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_add_other://添加其他
                optionAdapter.addOption(optionCount + 1, type, "1");
                optionCount++;
                scrollToBottom();
                //隐藏
                addOtherButton.setVisibility(View.GONE);

                // add-other is already hidden here, so only add-option depends on the limit.
                if (options.size() >= 20) {
                    addOptionButton.setVisibility(View.GONE);
                } else {
                    addOptionButton.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * scrollToBottom 滚到底部
     */
    public void scrollToBottom() {
        // Posting queues the runnable on the view so it runs after this click handling has
        // finished, once the new row has been added.
        scrollView.post(new EditOtherScrollRunnable(this));
    }
}
