/*
 * Builds or edits a form, either as a new template (isNew "1") or for an existing item chosen by
 * the "type" extra. One adapter over the elements list feeds both recyclers, and only one of them
 * is shown. Types 1–5 load the saved form, and the element-dialog configuration is always loaded.
 * Adapter callbacks open dialogs and screens; their results return to onActivityResult and change
 * the element at editIndex. submitForm copies the elements into formEntity and then saves a
 * template, saves the form, or first sends the user to log in. A login-success broadcast re-runs
 * the submit, and a publish broadcast closes the screen.
 */
package com.belnevex.pro.hudongba.activity.publish;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.view.ClearEditText;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.adapter.FormListAdapter;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.CreationFormEntity;
import com.belnevex.pro.hudongba.entity.FormPopEntity;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import com.belnevex.pro.hudongba.imagepicker.GlideImageLoader;
import com.belnevex.pro.hudongba.request.CreationFormRequest;
import com.belnevex.pro.hudongba.request.FormDetailRequest;
import com.belnevex.pro.hudongba.request.FormPopRequest;
import com.belnevex.pro.hudongba.request.FormShareSettingSaveRequest;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;
import com.belnevex.pro.hudongba.utils.ScrollGridView;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CreationFormPartyActivity extends BaseActivity implements View.OnClickListener {

    Activity activity;

    LoadingLayout loadingLayout;

    /**
     * "1" means template-design mode: the back action closes without a prompt and submitForm goes
     * to saveTemplate.
     */
    String isNew = "";

    String promotionId = "";

    /**
     * "1" for preview, "0" for a plain save; set just before submitForm and sent inside
     * formEntity.
     */
    String isPreview = "0";

    private TextView previewButton;

    private ActionReceiver receiver;

    CreationFormEntity formEntity;

    List<CommonElementListEntity> elements;

    FormPopEntity formPop;

    RecyclerView formRecycler;

    FormListAdapter formAdapter;

    FrameLayout backgroundLayout;

    ClearEditText titleEdit, bgColorEdit, bg2ColorEdit, bg2ImageEdit, bgOpacityEdit;

    private ImageView addImage;

    private LinearLayout newLayout;

    private RecyclerView newRecycler;

    private NestedScrollView scrollView;

    /**
     * Chosen in initView: "2310" for types 1 and 5, "2204" for all others; passed to
     * FormDetailRequest.
     */
    private String apiType = "";

    /**
     * Empty unless the intent supplies it; this decides whether a saved form is loaded, which
     * layout is shown and how submitForm fills formEntity.
     */
    String type = "";

    private LinearLayout customLayout;

    private MaxLengthEditText customTitleEdit;

    String initialFlag = "1";

    private String pendingText = "";

    /**
     * Index of the element being edited by the screen whose result arrives next; each handled
     * result resets it to 0.
     */
    int editIndex;

    /**
     * Becomes "1" once the type 6 placeholder elements are added; type 4 submits and confirmExit
     * check it.
     */
    private String templateLoaded = "0";

    /**
     * Becomes "1" after a removal or a title change, or takes the value returned with result
     * 20202; confirmExit asks to save only when it is "1".
     */
    String isEdited = "0";

    ImagePicker imagePicker;

    ScrollGridView fieldGrid;

    LinearLayout parentLayout;

    String extraText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_form_party);
        initView();
        initImagePicker();
        // initView must run first because it reads type from the intent; only types 1–5 fetch the
        // saved form.
        if (type.equals("1")
                || type.equals("2")
                || type.equals("3")
                || type.equals("4")
                || type.equals("5")) {
            loadForm();
        }
        loadFormConfig();
    }

    private void initView() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("publish.action");
        receiver = new ActionReceiver();
        // Registered with a permission, so only senders holding it are delivered; unregistered in
        // onDestroy.
        registerReceiver(receiver, filter, HudongbaUtils.BROADCAST_PERMISSION, null);

        activity = this;

        formEntity = new CreationFormEntity();
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("isNew")) {
                isNew = intent.getStringExtra("isNew");
            }
            promotionId = intent.getStringExtra("promotionId36");
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }

        }


        // Selects the detail endpoint used by loadForm.
        if(type.equals("1") || type.equals("5")){
            apiType = "2310";
        }else{
            apiType = "2204";
        }

        formPop = new FormPopEntity();
        elements = new ArrayList<>();

        initWebViewTitleBar("", "", "6");

        customLayout = (LinearLayout) findViewById(R.id.custom_layout);
        customTitleEdit = (MaxLengthEditText) findViewById(R.id.custom_title);
        customTitleEdit.setTipMessage("主题不可超过30个字");
        HudongbaUtils.setupInputLimit(activity, customTitleEdit);

        scrollView = (NestedScrollView) findViewById(R.id.new_formscr);

        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);

        findViewById(R.id.layout_title_bar_back).setOnClickListener(this);
        previewButton = (TextView) findViewById(R.id.preview);
        previewButton.setOnClickListener(this);

        backgroundLayout = (FrameLayout) findViewById(R.id.background_layout);

        TextView skipButton = (TextView) findViewById(R.id.btn_title_bar_skip);

        newLayout = (LinearLayout) findViewById(R.id.new_layout);

        skipButton.setOnClickListener(this);

        if (type.equals("2")) {
            skipButton.setText("");
            previewButton.setVisibility(View.GONE);
        } else {
            skipButton.setText("");
            previewButton.setVisibility(View.VISIBLE);
        }

        titleEdit = (ClearEditText) findViewById(R.id.title_et);
        bgColorEdit = (ClearEditText) findViewById(R.id.bgcolor);
        bg2ColorEdit = (ClearEditText) findViewById(R.id.bg2color);
        bg2ImageEdit = (ClearEditText) findViewById(R.id.bg2Image);
        bgOpacityEdit = (ClearEditText) findViewById(R.id.bgOpacity);

        addImage = (ImageView) findViewById(R.id.add_iv);
        addImage.setOnClickListener(this);

        formRecycler = (RecyclerView) findViewById(R.id.form_recy);
        formRecycler.setHasFixedSize(true);

        newRecycler = (RecyclerView) findViewById(R.id.new_recy);
        newRecycler.setHasFixedSize(true);
        newRecycler.setNestedScrollingEnabled(false);

        // Template mode and type 6 show the scroll view with newRecycler; type 6 shows the custom
        // title area and template mode shows the design area. All other cases show formRecycler
        // alone.
        if (isNew.equals("1") || type.equals("6")) {
            if(type.equals("6")){
                customLayout.setVisibility(View.VISIBLE);
                newLayout.setVisibility(View.GONE);
            }else{
                newLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
            }

            scrollView.setVisibility(View.VISIBLE);
            newRecycler.setVisibility(View.VISIBLE);
            formRecycler.setVisibility(View.GONE);
        } else {
            newRecycler.setVisibility(View.GONE);
            formRecycler.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
        }

        // Turns off the change cross-fade, so item-changed notifications redraw rows in place.
        RecyclerView.ItemAnimator itemAnimator = formRecycler.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        formRecycler.setLayoutManager(new LinearLayoutManager(activity));

        newRecycler.setLayoutManager(new LinearLayoutManager(activity));

        // The same adapter and list back both recyclers, so edits show in whichever one is
        // visible.
        formAdapter = new FormListAdapter(elements, activity);
        formRecycler.setAdapter(formAdapter);
        newRecycler.setAdapter(formAdapter);

        // Type 6 starts with four placeholder rows at indexes 0–3; the third gets the two-option
        // list.
        if(type.equals("6")){
            loadTemplateElements();
            templateLoaded = "1";
        }

        bindListeners();

        fieldGrid = (ScrollGridView) findViewById(R.id.field_grid);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
    }

    private void bindListeners() {


        loadingLayout.setOnReloadListener(new ReloadClickListener(this));

        formAdapter.setRowClickCallback(new ElementItemClickListener(this));

        formAdapter.setRowAddCallback(new ElementPopupPositionListener(this));

        formAdapter.setRowRemoveCallback(new DeleteElementListener(this));

        formAdapter.setRowOptionCallback(new FormElementItemClickListener(this));
    }

    /**
     * Marks the form edited. When position differs from elements.size(), the rows from position to
     * the end are rebound so their indexes refresh; for example, with 4 elements left and position
     * 1, rows 1–3 are notified.
     */
    public void removeElement(int position) {
        formAdapter.removeEntry(position);
        formAdapter.notifyItemRemoved(position);
        isEdited = "1";
        if (position != elements.size()) {
            formAdapter.notifyItemRangeChanged(position, elements.size()
                    - position);
        }
    }

    /**
     * top is the dialog's vertical offset; isAdd and position are handed to
     * FormElementAddListener, which handles the chosen element.
     */
    public void showElementDialog(int top, String type, int position, String isAdd) {
        DialogHelper.showFormDialog(activity, type, top, formPop,
                new FormElementAddListener(this, isAdd, position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branches on the result code; only the image case also checks the request code.
        switch (resultCode) {
            case 1004:
                // Image picker result. When the type extra says "1", the image is handled in mode
                // "2". Otherwise the element at editIndex decides: a named element gives "1" and a
                // blank one gives "2".
                if (data != null && requestCode == 100) {
                    showLoadingDialog(false);
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

                    String mType = "";
                    if (data.hasExtra("")) {
                        mType = data.getStringExtra("");
                    }
                    if (HudongbaUtils.isNotBlank(mType)) {
                        if ("1".equals(mType)) {
                            showPickedImage("2", images);
                        }
                    } else {
                        if (HudongbaUtils.isNotBlank(elements.get(editIndex).name)) {
                            showPickedImage("1", images);
                        } else {
                            showPickedImage("2", images);
                        }
                    }
                    // Deletes the download folder under external storage once the picked image has
                    // been handed off.
                    HudongbaUtils.deleteRecursively(new File(Environment.getExternalStorageDirectory().getPath() + "/hudongba/download"));
                }
                break;
            case 10202:
                if (data == null) {
                    return;
                }
                try {
                    CommonElementListEntity info = data.getParcelableExtra("commonElementListEntity");
                    if (data.hasExtra("rich_from")) {
                        // "1" inserts a new entry at editIndex with the returned name and type and
                        // an empty option list, then makes it the only element with isShow "1".
                        // Any other value replaces the element at editIndex.
                        if (data.getStringExtra("rich_from").equals("1")) {
                            List<OptionEntity> typeList = new ArrayList<OptionEntity>();
                            formAdapter.addEntry(info.name, info.type, "",
                                    "", editIndex, "", "", typeList);
                            for (int i = 0; i < elements.size(); i++) {
                                if (elements.get(i).isShow.equals("1")) {
                                    elements.get(i).isShow = "0";
                                }
                            }
                            elements.get(editIndex).isShow = "1";
                        } else {
                            elements.set(editIndex, info);
                        }
                    }
                    formAdapter.notifyDataSetChanged();
                    editIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case 20202:
                if (data == null) {
                    return;
                }
                try {
                    // The returned isEdit value overwrites isEdited outright, so it can also clear
                    // it.
                    isEdited = data.getStringExtra("isEdit");
                    CommonElementListEntity info = data.getParcelableExtra("commonElementListEntity");
                    elements.set(editIndex, info);
                    formAdapter.notifyDataSetChanged();
                    editIndex = 0;

                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    /**
     * Uploads only the first image, sending its path and Base64 content; the callback keeps the
     * mode and the full list.
     */
    public void uploadImages(String mType, ArrayList<ImageItem> images) {
        String base64 = FileBase64Util.encodeFileToBase64(images.get(0).path);
        new ImageUploadRequest().requestImageUpload(images.get(0).path, base64, new ImageUploadCallback(this, mType, images));
    }

    /**
     * Single-selection picker with no camera and no cropping; the 500×500 values set the rectangle
     * crop frame and output size.
     */
    private void initImagePicker() {
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(500);
        imagePicker.setFocusHeight(500);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);

    }

    @Override
    public void onClick(View v) {
        // Repeated clicks on the same view id are dropped before any action runs.
        if (ClickGuard.isDuplicateCall(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                if (isNew.equals("1")) {
                    finishAnimRightOut();
                } else {
                    confirmExit();
                }
                break;
            case R.id.preview:
                isPreview = "1";
                submitForm();
                break;
            case R.id.btn_title_bar_skip:
                isPreview = "0";
                submitForm();
                break;
            case R.id.add_iv:
                Rect frame = new Rect();
                addImage.getGlobalVisibleRect(frame);
                // frame.top is the add icon's top edge in global coordinates, and the dialog opens
                // 20 pixels below it.
                int statusBarHeight = frame.top;
                showElementDialog(statusBarHeight + 20, "1", 0, "2");
                break;
        }
    }

    public void submitForm() {
        // An empty list is rejected before any field of formEntity is touched.
        if (elements.size() <= 0) {
            ToastUtils.showToast(activity, "至少有一个表单项");
            return;
        }
        // Types 1 and 5 send the id as templateId with an empty promotionId36; type 3 also clears
        // promotionId36.
        if (type.equals("1") || type.equals("5")) {
            formEntity.templateId = promotionId;
            formEntity.promotionId36 = "";
        }
        if (type.equals("3")) {
            formEntity.promotionId36 = "";
        }

        formEntity.formElementList.clear();
        String title = customTitleEdit.getText().toString();
        formEntity.formElementList.clear();
        formEntity.formElementList.addAll(elements);
        // For type 4 after the template is loaded, and for type 6, a title is required. A first
        // element with a blank name is treated as an unused placeholder and dropped. For example,
        // 4 elements whose first name is blank send 3.
        if (type.equals("4")) {
            if(templateLoaded.equals("1")){
                if(HudongbaUtils.isNotBlank(title)){
                    formEntity.title = title;
                }else{
                    ToastUtils.showToast(activity, "表单主题内容不能为空");
                    return;
                }
                if(HudongbaUtils.isNotBlank(elements.get(0).name)){
                    formEntity.formElementList.clear();
                    formEntity.formElementList.addAll(elements);
                }else{
                    List<CommonElementListEntity> tempList = new ArrayList<>();
                    tempList.addAll(elements);
                    tempList.remove(0);
                    formEntity.formElementList.clear();
                    formEntity.formElementList.addAll(tempList);
                }
            }
        }
        if (type.equals("6")) {

            if(HudongbaUtils.isNotBlank(title)){
                formEntity.title = title;
            }else{
                ToastUtils.showToast(activity, "表单主题内容不能为空");
                return;
            }
            if(HudongbaUtils.isNotBlank(elements.get(0).name)){
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(elements);
            }else{
                List<CommonElementListEntity> tempList = new ArrayList<>();
                tempList.addAll(elements);
                tempList.remove(0);
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(tempList);
            }
        }
        if (type.equals("4")) {
            formEntity.promotionId36 = promotionId;
        }
        formEntity.isPreview = isPreview;
        // Template mode needs a template title and sends the trimmed background fields. Otherwise
        // the user must be logged in; the login-success broadcast later calls submitForm again,
        // keeping the same isPreview.
        if (isNew.equals("1")) {
            if(HudongbaUtils.isBlank(titleEdit.getText().toString())){
                ToastUtils.showToast(activity, "表单标题不能为空");
                return;
            }
            formEntity.templateTitle = titleEdit.getText().toString();
            formEntity.bgColor = bgColorEdit.getText().toString().trim();
            formEntity.bg2Color = bg2ColorEdit.getText().toString().trim();
            formEntity.bg2Image = bg2ImageEdit.getText().toString().trim();
            formEntity.bgOpacity = bgOpacityEdit.getText().toString().trim();
            saveTemplate();
        } else {
            if (!HudongbaUtils.isLoggedIn()) {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                return;
            }

            saveForm();
        }
    }

    private void loadTemplateElements() {
        List<OptionEntity> option1 = new ArrayList<OptionEntity>();
        List<OptionEntity> option2 = new ArrayList<OptionEntity>();
        option1.add(new OptionEntity("", "0", "0"));
        option1.add(new OptionEntity("", "1", "0"));
        formAdapter.addEntry("", "", "", "",
                0, "", "", option2);
        formAdapter.addEntry("", "", "", "",
                1, "", "", option2);
        formAdapter.addEntry("", "", "", "",
                2, "", "", option1);
        formAdapter.addEntry("", "", "", "",
                3, "", "", option2);
        formAdapter.notifyDataSetChanged();
    }

    /**
     * Its callback fills the dialog configuration; formPop is what showElementDialog passes to
     * each element dialog.
     */
    public void loadFormConfig() {
        new FormPopRequest().requestFormPop(new FormPopCallback(this));
    }

    public void saveTemplate() {
        new CreationFormRequest().submitCreationForm(formEntity, new PublishResultCallback(this));
    }

    public void saveForm() {
        new FormShareSettingSaveRequest().saveFormShareSettings(type, formEntity, new FormShareSettingCallback(this));
    }

    public void loadForm() {
        new FormDetailRequest(apiType).requestFormDetail(promotionId, new FormDataCallback(this));
    }

    public void showPickedImage(String mType, ArrayList<ImageItem> images) {
        if (!FileUtils2.isSdCardMounted()) {

            ToastUtils.showToast(activity, "");

            return;
        }

        try {
            GlideLoader.loadIntoUncachedTarget(activity,
                    (images.get(0).path.startsWith("http://")
                            || images.get(0).path.startsWith("https://")) ?
                            images.get(0).path
                            : "file://" + images.get(0).path,
                    new BitmapSaveTarget(this, images, mType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every failing branch dismisses the loading dialog, so it never stays on screen after a
     * failure.
     */
    public void showImagePreview(Context mContext, String url) {
        if (!HudongbaUtils.isNetworkAvailable(mContext)) {
            dismissLoadingDialog();
            ToastUtils.showToast(mContext, "");
            return;
        }

        if (FileUtils2.isSdCardMounted()) {
            showLoadingDialog(false);
            //SDCard已装入
            try {
                GlideLoader.loadIntoUncachedTarget(mContext,
                        (url.startsWith("http://")
                                || url.startsWith("https://")) ? url
                                : "file://" + url,
                        new ImageDownloadTarget(this, url, mContext));
            } catch (Exception e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }
        } else {
            dismissLoadingDialog();

            ToastUtils.showToast(mContext, "");
        }
    }

    /**
     * Same behaviour as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        if (isNew.equals("1")) {
            finishAnimRightOut();
        } else {
            confirmExit();
        }
    }

    public void confirmExit() {
        // Sets preview mode for a save chosen from the dialog: type 2 saves directly, and every
        // other type previews.
        if (type.equals("2")) {
            isPreview = "0";
        } else {
            isPreview = "1";
        }
        String title = customTitleEdit.getText().toString();
        // A changed custom title counts as an edit only once the template placeholders are loaded.
        if(!formEntity.title.equals(title) &&
                templateLoaded.equals("1")){
            isEdited = "1";
        }
        if (isEdited.equals("1")) {
            DialogHelper.showDefineDialogWithClose(activity, "",
                    "是否保存更改后的内容？", "",
                    "", new EditFormClickListener(this),
                    new CloseFormClickListener(this));

        } else {
            finishAnimRightOut();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }


    /**
     * Login success resubmits the pending form; the publish action closes this screen.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.belnevex.hudongba.login.success")) {
                submitForm();
            } else if (action.equals("publish.action")) {
                CreationFormPartyActivity.this.finish();
            }
        }
    }
}
