/*
 * Lets the user rename one form field and, for choice-type fields, edit its option list. The field
 * bean, the names of all form fields and a mode tag arrive in the launching intent. The name box
 * writes every edit straight into the bean through afterTextChanged. Tapping the title-bar action
 * checks that the trimmed name is non-empty and not already used. For choice types it then
 * rebuilds the options, and it returns the bean with result code 101.
 */
package com.belnevex.pro.hudongba.activity.marketing;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.EditableOptionAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.pro.hudongba.entity.EditFormBean;

import java.util.ArrayList;
import java.util.List;

/**
 * "修改表单项名称"页面
 */
public class ChangeFormNameActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    private TextView titleView;
    private ListView optionListView;
    private TextView tipsView;
    private LinearLayout addOptionLayout;
    private EditText nameEdit;
    private Button addOptionButton;
    /**
     * Field being edited; it must be set before the name box's text changes, because
     * afterTextChanged writes into it.
     */
    private EditFormBean formBean;
    private TextView skipView;

    /**
     * Option labels shown in the list; this same list object is handed to the adapter, so adding
     * or removing here followed by notifyDataSetChanged updates the rows.
     */
    private List<String> optionNames;
    /**
     * In edit mode the field's own current name is taken out, so keeping the name unchanged is not
     * reported as a duplicate.
     */
    private List<String> allFormNames;      //所有表单项名称
    private List<EditFormBean.InputDataBean> inputDataList;
    private EditableOptionAdapter optionAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_form_name);
        initViews();
    }

    private void initViews() {
        initTitleBar("", "", "完成");
        skipView = findViewById(R.id.btn_title_bar_skip);
        skipView.setOnClickListener(this);

        nameEdit = (EditText) findViewById(R.id.edit_name);
        nameEdit.addTextChangedListener(this);
        addOptionButton = (Button) findViewById(R.id.btn_add_option);
        addOptionButton.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            formBean = intent.getParcelableExtra("editFormBean");
            allFormNames = intent.getStringArrayListExtra("allFormName");
            String tag = intent.getStringExtra("tag");
            // With tag "edit" the current name is filled in as text; with any other tag it appears
            // only as a hint and the box starts empty. Because the watcher is already attached,
            // setText here also writes the same name back into the bean.
            if (tag.equals("edit")) {
                nameEdit.setText(formBean.getName());
                if (allFormNames.contains(formBean.getName())) {
                    allFormNames.remove(formBean.getName());
                }
            } else {
                nameEdit.setHint(formBean.getName());
            }
            // Places the cursor at the end; the trimmed length is never larger than the text
            // length, so the index stays in range.
            nameEdit.setSelection(nameEdit.getText().toString().trim().length());
        }

        titleView = (TextView) findViewById(R.id.tv_title);
        tipsView = (TextView) findViewById(R.id.tips);
        addOptionLayout = (LinearLayout) findViewById(R.id.ll_add);

        //标题与提示处理
        String formType = formBean.getType();
        // Only the three choice types (select, single_vote, multi_vote) show the add-option area;
        // an unknown type falls back to the single-line title with no tips and no options.
        if (formType.equals("text")) {
            titleView.setText("单行文本编辑");
            tipsView.setVisibility(View.GONE);
            addOptionLayout.setVisibility(View.GONE);
        } else if (formType.equals("text_long")) {
            titleView.setText("多行文本编辑");
            addOptionLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("需要报名者填写文字较多的信息，如个人简介、项目介绍等。");
        } else if (formType.equals("number")) {
            titleView.setText("数字输入框编辑");
            addOptionLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.VISIBLE);
            tipsView.setText("需要报名者填写数字信息，如手机号、年龄等。");
        } else if (formType.equals("select")) {
            titleView.setText("下拉框编辑");
            addOptionLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        } else if (formType.equals("single_vote")) {
            titleView.setText("单项选择编辑");
            addOptionLayout.setVisibility(View.VISIBLE);
            tipsView.setVisibility(View.GONE);
        } else if (formType.equals("multi_vote")) {
            addOptionLayout.setVisibility(View.VISIBLE);
            titleView.setText("多项选择编辑");
            tipsView.setVisibility(View.GONE);
        } else {
            titleView.setText("单行文本编辑");
            addOptionLayout.setVisibility(View.GONE);
            tipsView.setVisibility(View.GONE);
        }

        optionListView = (ListView) findViewById(R.id.listView);
        inputDataList = new ArrayList<>();
        optionNames = new ArrayList<>();
        // Option labels are seeded from the bean's existing input data; with no input data the
        // list starts empty.
        if (formBean.getInputData() != null) {
            inputDataList = formBean.getInputData();
            for (int i = 0; i < inputDataList.size(); i++) {
                optionNames.add(inputDataList.get(i).getName());
            }
        }
        optionAdapter = new EditableOptionAdapter(this);
        optionAdapter.setItems(optionNames);
        optionAdapter.setMode("");
        optionListView.setAdapter(optionAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_option:
                optionNames.add("");
                optionAdapter.notifyDataSetChanged();
                // Caps the list at 30: with 29 options, one more tap makes 30 and the add button
                // is hidden.
                if (optionNames.size() >= 30) {
                    addOptionButton.setVisibility(View.GONE);
                }
                break;

            case R.id.btn_title_bar_skip:
                // Checks the trimmed text, while afterTextChanged stores the untrimmed text in the
                // bean.
                if (nameEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.showToast(this, "请输入编辑名称");
                    return;
                }

                //判断表单名称是否和其他表单名重复
                for (int i = 0; i < allFormNames.size(); i++) {
                    if (allFormNames.get(i).equals(nameEdit.getText().toString().trim())) {
                        showErrorHint("表单项不能重复");
                        return;
                    }
                }

                //判断可选项个数
                String formType = formBean.getType();
                if (formType.equals("single_vote") ||
                        formType.equals("multi_vote") ||
                        formType.equals("select")) {
                    // Replaces the bean's input data with one entry per option whose label is not
                    // exactly the empty string, each with an empty id; a label of only spaces
                    // still counts. Example: ["A", "", "B"] yields two entries and passes, ["A",
                    // ""] yields one and is rejected.
                    formBean.setInputData(new ArrayList<>());
                    int index = 0;
                    for (int i = 0; i < optionNames.size(); i++) {
                        if (!optionNames.get(i).equals("")) {
                            EditFormBean.InputDataBean inputDataBean = new EditFormBean.InputDataBean();
                            inputDataBean.setName(optionNames.get(i));
                            inputDataBean.setId("");
                            formBean.getInputData().add(inputDataBean);
                            index++;
                        }
                    }
                    // On rejection the bean's input data has already been replaced, and the screen
                    // stays open.
                    if (index < 2) {
                        ToastUtils.showToast(this, "请设置2个以上的选项");
                        return;
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("editFormBean", formBean);
                // Result code 101 carries the updated bean back under the same "editFormBean" key
                // it arrived with.
                setResult(101, intent);
                finishAnimRightOut();
                break;
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the bean's name in step with every keystroke, so the bean holds the box's raw,
        // untrimmed text.
        formBean.setName(s.toString());
    }

    /**
     * Drops the option at the given position and recomputes the add button: falling below 30 shows
     * it again.
     */
    public void removeOption(int position) {
        optionNames.remove(position);
        optionAdapter.notifyDataSetChanged();
        if (optionNames.size() >= 30) {
            addOptionButton.setVisibility(View.GONE);
        } else {
            addOptionButton.setVisibility(View.VISIBLE);
        }
    }
}
