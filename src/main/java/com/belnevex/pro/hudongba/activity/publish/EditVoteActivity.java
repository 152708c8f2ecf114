/*
 * Edits one form element, received in the intent extra "commonElementListEntity", and hands it
 * back to the caller. setupViews reads the element's type code, name, required flag and option
 * list. It then shows or hides the option list, the max-choice field, the tips field and the
 * button-color field according to the type code. The name watcher, option delete, required switch,
 * option image and upload callbacks are helper classes that are given this activity. save checks
 * the inputs, writes them into the same element object and returns it with result code 20202.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class EditVoteActivity extends BaseActivity implements View.OnClickListener {
    private String elementName = "";
    private String editable = "";
    private String unusedText = "";
    String elementType = "";
    private String pendingText = "";
    String requiredFlag = "";
    private String typeLabel = "";
    /**
     * Read from the "isEdit" extra, then set to "1" at the start of save, so the returned result
     * always carries "1".
     */
    private String editMode;
    private String isNewFlag;
    /**
     * Starts at the size of the incoming option list and rises by one on each add. addOption
     * receives this count plus one as the number of the new option.
     */
    private int optionCount = 0;
    private ImagePicker imagePicker;
    int counter;
    Activity activity;
    /**
     * Points at the element's own option list after setupViews. The same reference goes to the
     * adapter, is checked in save and is written back into element.
     */
    List<OptionEntity> optionList;
    OptionEditAdapter optionAdapter;
    NestedScrollView scrollView;
    private CommonElementListEntity element;

    private LinearLayout requestLayout;
    MaxLengthEditText nameEdit;
    private TextView nameLabel;
    private LinearLayout tipsLayout;
    private MaxLengthEditText tipsEdit;
    private SwitchButton messageSwitch;
    private SwitchButton requiredSwitch;

    private LinearLayout listLayout;
    private LinearLayout maxChoiceLayout;
    private EditText maxChoiceEdit;
    private DragSortListView optionListView;
    TextView addOptionButton;
    TextView addOtherButton;

    private LinearLayout buttonLayout;
    private EditText colorEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vote);
        setupViews();
        initImagePicker();
    }

    private void setupViews() {
        activity = this;
        optionList = new ArrayList<>();
        Intent intent = getIntent();
        if (intent != null) {
            isNewFlag = intent.getStringExtra("isNew");
            editMode = intent.getStringExtra("isEdit");
            element = intent.getParcelableExtra("commonElementListEntity");
            // Each value below is read from the parceled element. elementType is a numeric string
            // code that picks the title label and decides which rows are visible.
            elementType = element.type;
            editable = element.isEdit;
            elementName = element.name;
            optionList = element.optionList;
            optionCount = optionList.size();
            requiredFlag = element.isNull;
        }

        nameLabel = (TextView) findViewById(R.id.tv_name);
        // A non-editable element ("0") is titled with its own name. Otherwise codes "3" to "21"
        // each pick a fixed label, and an unmatched code keeps typeLabel's initial value.
        if ("0".equals(editable)) {
            typeLabel = element.name;
        } else if ("3".equals(elementType)) {
            typeLabel = "单项选择";
        } else if ("4".equals(elementType)) {
            typeLabel = "多项选择";
        } else if ("5".equals(elementType)) {
            typeLabel = "下拉框";
        } else if ("6".equals(elementType)) {
            typeLabel = "日期";
        } else if ("7".equals(elementType)) {
            typeLabel = "时间";
        } else if ("8".equals(elementType)) {
            typeLabel = "输入框";
        } else if ("9".equals(elementType)) {
            typeLabel = "网址";
        } else if ("10".equals(elementType)) {
            typeLabel = "地址";
        } else if ("11".equals(elementType)) {
            typeLabel = "数字";
        } else if ("12".equals(elementType)) {
            typeLabel = "按钮";
            // Only the button type ("12") also relabels the name field.
            nameLabel.setText("按钮名称");
        } else if ("13".equals(elementType)) {
            typeLabel = "姓名";
        } else if ("14".equals(elementType)) {
            typeLabel = "手机";
        } else if ("15".equals(elementType)) {
            typeLabel = "性别";
        } else if ("16".equals(elementType)) {
            typeLabel = "年龄";
        } else if ("17".equals(elementType)) {
            typeLabel = "微信";
        } else if ("18".equals(elementType)) {
            typeLabel = "身份证";
        } else if ("19".equals(elementType)) {
            typeLabel = "邮箱";
        } else if ("20".equals(elementType)) {
            typeLabel = "文字投票";
        } else if ("21".equals(elementType)) {
            typeLabel = "图片投票";
        }

        // The title is a fixed prefix followed by typeLabel. The right-hand text triggers saving
        // through the rightClick override below.
        initTitleBar("", "编辑" + typeLabel, "保存");
        ((TextView) findViewById(R.id.btn_title_bar_skip)).setTextColor(getResources().getColor(R.color.back_theme_text_color_selector));

        buttonLayout = findViewById(R.id.button_layout);
        colorEdit = findViewById(R.id.button_color);
        requiredSwitch = findViewById(R.id.is_required);
        scrollView = findViewById(R.id.scrollView);
        nameEdit = findViewById(R.id.et_name);
        tipsLayout = findViewById(R.id.ll_tips);
        tipsEdit = findViewById(R.id.et_tips);
        messageSwitch = findViewById(R.id.switch_message);
        requestLayout = findViewById(R.id.ll_request);
        listLayout = findViewById(R.id.ll_list);
        maxChoiceLayout = findViewById(R.id.maxchoice_layout);
        maxChoiceEdit = findViewById(R.id.et_maxchoice);
        optionListView = findViewById(R.id.listView);
        addOptionButton = findViewById(R.id.btn_add_option);
        addOptionButton.setOnClickListener(this);
        addOtherButton = findViewById(R.id.btn_add_other);
        addOtherButton.setOnClickListener(this);

        HudongbaUtils.setupInputLimit(activity, nameEdit);

        // A blank stored maxChoice shows as "1", so a new multiple-choice element starts out
        // allowing one choice.
        if (HudongbaUtils.isNotBlank(element.maxChoice)) {
            maxChoiceEdit.setText(element.maxChoice + "");
        } else {
            maxChoiceEdit.setText("1");
        }

        // The max-choice row appears only for type "4", which is also the only type whose value is
        // range-checked in save.
        if (elementType.equals ("4")) {
            maxChoiceLayout.setVisibility(View.VISIBLE);
        } else {
            maxChoiceLayout.setVisibility(View.GONE);
        }
        // These six types carry options. Any existing option with isExtra "1" hides the add-other
        // button, so at most one extra option is offered. At 20 options both add buttons are
        // hidden. Below 20 only add-option is forced visible, and add-other keeps whatever state
        // the loop left it in.
        if (elementType.equals("3") || elementType.equals("4") || elementType.equals("5") || elementType.equals("15")
            || elementType.equals("20") || elementType.equals("21")) {
            for (int i = 0; i < optionList.size(); i++) {
                if ("1".equals(optionList.get(i).isExtra)) {//含其他不可再添加
                    addOtherButton.setVisibility(View.GONE);
                }
            }
            if (optionList.size() >= 20) {
                addOptionButton.setVisibility(View.GONE);
                addOtherButton.setVisibility(View.GONE);
            } else {
                addOptionButton.setVisibility(View.VISIBLE);
            }
            listLayout.setVisibility(View.VISIBLE);
        } else {
            listLayout.setVisibility(View.GONE);
        }
        // The drop-down type ("5") never offers an extra option, even below 20 options.
        if (elementType.equals("5")) {
            addOtherButton.setVisibility(View.GONE);
        }

        // The button type hides the option, tips and required rows. The color field appears only
        // when the "isNew" extra is "1", and it is filled with the element's current color.
        // isNewFlag must be non-null here.
        if (elementType.equals("12")) {
            listLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.GONE);
            requestLayout.setVisibility(View.GONE);
            if (isNewFlag.equals("1")) {
                buttonLayout.setVisibility(View.VISIBLE);
                colorEdit.setText(element.color);
            } else {
                buttonLayout.setVisibility(View.GONE);
            }
        }

        // The button name is capped at 10 characters and every other name at 200. For the tips
        // types, the tip message is set again further down.
        if ("12".equals(elementType)) {
            nameEdit.setMaxLength(10, activity);
            nameEdit.setHint("名称最多可输入10个字");
            MaxLengthEditText.setTipMessage("名称最多可输入10个字");
        } else {
            nameEdit.setMaxLength(200, activity);
            nameEdit.setHint("名称最多可输入200个字");
            MaxLengthEditText.setTipMessage("名称最多可输入200个字");
        }

        // Only these eight input-like types show a tips row. Its text comes from
        // element.placeholder, which must be non-null because its length sets the cursor at the
        // end.
        if (elementType.equals("8") || elementType.equals("11") || elementType.equals("13") || elementType.equals("14") || elementType.equals("16") || elementType.equals("17") || elementType.equals("18") || elementType.equals("19")) {
            tipsLayout.setVisibility(View.VISIBLE);
            tipsEdit.setText(element.placeholder);
            tipsEdit.setSelection(element.placeholder.length());
            MaxLengthEditText.setTipMessage("提示语最多可输入20个字");
        } else {
            tipsLayout.setVisibility(View.GONE);
        }

        // The cursor goes to the trimmed length. For a name "abc  " it lands at 3, before the
        // trailing spaces.
        nameEdit.setText(elementName);
        nameEdit.setSelection(nameEdit.getText().toString().trim().length());

        // A non-editable name is shown in a different theme color and cannot be focused or
        // changed.
        if ("0".equals(editable)) {
            nameLabel.setTextColor(getResources().getColor(R.color.theme_color_2));
            nameEdit.setTextColor(getResources().getColor(R.color.theme_color_2));
            nameEdit.setEnabled(false);
            nameEdit.setFocusable(false);
        } else {
            nameLabel.setTextColor(getResources().getColor(R.color.theme_color_1));
            nameEdit.setTextColor(getResources().getColor(R.color.theme_color_1));
            nameEdit.setEnabled(true);
            nameEdit.setFocusable(true);
        }

        // The adapter is built on optionList, so adds and deletes made through it are seen by the
        // size checks in onClick and in save.
        optionAdapter = new OptionEditAdapter(optionList, activity, elementType);
        optionListView.setAdapter(optionAdapter);
        optionAdapter.notifyDataSetChanged();

        nameEdit.addTextChangedListener(new EditVoteTextWatcher(this));
        optionAdapter.setOnDeleteListener(new EditVoteOptionRemoveListener(this));

        // The switch starts checked only when the flag is exactly "1". Any other value, null
        // included, leaves it unchecked.
        if (HudongbaUtils.isNotBlank(requiredFlag) && requiredFlag.equals("1")) {
            requiredSwitch.setChecked(true);
        } else {
            requiredSwitch.setChecked(false);
        }
        // save copies requiredFlag into element.isNull and does not read the switch itself.
        requiredSwitch.setOnSwitchCheckedListener(new EditVoteSwitchListener(this));
        optionAdapter.setOnImageClickListener(new EditVoteImagePickListener(this));
    }

    /**
     * Configures the picker for a single gallery image with no camera, cropped to a 500 by 500
     * rectangle and written out at 500 by 500 pixels.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(1);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(500);
        imagePicker.setFocusHeight(500);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);
    }

    @Override
    protected void rightClick() {
        save();
    }

    /**
     * Checks the name, the max-choice value, the option texts and the button color in that order.
     * Each failed check shows a toast and returns, leaving the screen open.
     */
    public void save() {
        try {
            editMode = "1";

            DialogUtils.hideSoftInput(activity);

            // Fields are written into element as each check passes. An early return after a failed
            // check leaves isNull, name and placeholder already changed in that object.
            element.isNull = requiredFlag;
            String nameStr = nameEdit.getText().toString();
            if (HudongbaUtils.isNotBlank(nameStr)) {
                element.name = nameStr;
            } else {
                ToastUtils.showToast(activity, "名称不能为空");
                return;
            }

            // The placeholder is copied for every type, including those whose tips row is hidden.
            String placeholderStr = tipsEdit.getText().toString();
            element.placeholder = placeholderStr;

            if (elementType.equals("4")) {
                if (HudongbaUtils.isBlank(maxChoiceEdit.getText().toString().trim())) {
                    ToastUtils.showToast(activity,"选项数不能为空");
                    return;
                } else {
                    // Input that does not parse as an integer gets a toast, so nothing is returned.
                    // The accepted range is 1 to the option count; with 3 options, 1..3 passes.
                    int intMaxChoice;
                    try {
                        intMaxChoice = Integer.parseInt(maxChoiceEdit.getText().toString().trim());
                    } catch (NumberFormatException nfe) {
                        ToastUtils.showToast(activity, "请输入正确的选项数");
                        return;
                    }
                    if (intMaxChoice > optionList.size()) {
                        ToastUtils.showToast(activity, "不可超过选项数量");
                        return;
                    } else if (intMaxChoice < 1) {
                        ToastUtils.showToast(activity, "选项数至少选一个");
                        return;
                    }
                }
            }

            // Stored for every type, so non-multiple-choice elements also get the field's text,
            // "1" by default.
            element.maxChoice = maxChoiceEdit.getText().toString().trim();

            // Duplicate and empty checks cover only types 3, 4, 5 and 15, so the two vote types
            // skip them. Every pair is compared after trimming, so "A" and "A " clash. With
            // options "A", "B", "A", the pair i=0, j=2 stops the save. An empty option skips the
            // pair test and is caught once its inner loop ends.
            if (elementType.equals("3") || elementType.equals("4") || elementType.equals("5") || elementType.equals("15")) {
                for (int i = 0; i < optionList.size(); i++) {
                    String optionStr = optionList.get(i).content.trim();
                    for (int j = 0; j < optionList.size(); j++) {
                        String optionJStrStr = optionList.get(j).content.trim();
                        if (i != j) {
                            if (HudongbaUtils.isNullOrEmpty(optionStr) || HudongbaUtils.isNullOrEmpty(optionStr)) {
                                continue;
                            } else {
                                if (optionStr.equals(optionJStrStr)) {
                                    ToastUtils.showToast(activity, "选项不可以有相同的");
                                    return;
                                }
                            }

                        }
                    }
                    if (HudongbaUtils.isNullOrEmpty(optionStr)) {
                        ToastUtils.showToast(activity, "选项不能为空");
                        return;
                    }
                }
            }

            // The color is checked only for the button type and only when it is not blank. It must
            // contain "#" somewhere. A blank field keeps the element's previous color.
            String colorStr = colorEdit.getText().toString().trim();
            if (elementType.equals("12") && HudongbaUtils.isNotBlank(colorStr)) {
                if (colorStr.contains("#")) {
                    element.color = colorStr;
                } else {
                    ToastUtils.showToast(activity, "请正确输入按钮色值,少了加#号");
                    return;
                }
            }

            element.optionList = optionList;

            // The edited element goes back under the same extra key it arrived with, together with
            // editMode, under result code 20202.
            Intent intent = new Intent();
            intent.putExtra("commonElementListEntity", element);
            intent.putExtra("isEdit", editMode);
            setResult(20202, intent);
            finishAnimRightOut();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_option:
                // The third argument marks a normal option ("0"). With 3 options and optionCount
                // 3, the new option is numbered 4.
                optionAdapter.addOption(optionCount + 1, elementType, "0");
                optionCount++;
                scrollToBottom();

                // Reaching 20 options hides both add buttons, which matches the limit applied in
                // setupViews.
                if (optionList.size() >= 20) {
                    addOptionButton.setVisibility(View.GONE);
                    addOtherButton.setVisibility(View.GONE);
                } else {
                    addOptionButton.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.btn_add_other:
                // "1" marks the extra option, and only one is offered, so its button is hidden
                // right after.
                optionAdapter.addOption(optionCount + 1, elementType, "1");
                optionCount++;
                scrollToBottom();

                addOtherButton.setVisibility(View.GONE);

                if (optionList.size() >= 20) {
                    addOptionButton.setVisibility(View.GONE);
                } else {
                    addOptionButton.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Scrolling is posted to the view's message queue rather than done at once, so it runs later
     * on the UI thread, after the row added just before this call.
     */
    public void scrollToBottom() {
        scrollView.post(new EditVoteScrollRunnable(this));
    }

    @Override
    protected void onActivityResult(int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to request code 100 with result code 1004 and non-null data. The selected
        // items are read from "extra_result_items".
        if (resultCode == 1004 && data != null && requestCode == 100) {
            showLoadingDialog(false);

            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            String pic_from = "";
            if (data.hasExtra("pic_from")) {
                pic_from = data.getStringExtra("pic_from");
            }

            uploadImage(images);

            //删除文件
            String deletePath = Environment.getExternalStorageDirectory().getPath() + "/hudongba/download";
            // Once the upload has been started, the hudongba/download folder under external
            // storage is deleted recursively.
            HudongbaUtils.deleteRecursively(new File(deletePath));
        }
    }

    /**
     * Only the first picked image is used, so the list must be non-empty. Its file is read into
     * base64, and the path and the encoded text are sent together to the upload request.
     */
    public void uploadImage(ArrayList<ImageItem> imageArray) {

        String mFileBase64 = FileBase64Util.encodeFileToBase64(imageArray.get(0).path);

        ImageUploadRequest requestUtil = new ImageUploadRequest();
        requestUtil.requestImageUpload(imageArray.get(0).path, mFileBase64, new EditVoteUploadCallback(this));
    }
}
