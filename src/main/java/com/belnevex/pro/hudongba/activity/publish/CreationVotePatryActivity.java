/*
 * Edits a form's element list and then saves it as a template or publishes it. The list is shown
 * in one of two RecyclerViews, and both share a single FormListAdapter backed by elementList.
 * onCreate reads the intent mode, sets up the views and the shared image picker, and may load an
 * existing form before loading the add-element popup configuration. Helper listener classes call
 * back into the public methods, and results from other screens update the element at
 * selectedIndex. submitForm copies elementList into formEntity; a login-success broadcast runs
 * submitForm again, and a publish broadcast closes the page.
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
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;
import com.belnevex.pro.hudongba.utils.DialogHelper;
import com.belnevex.pro.hudongba.utils.FileBase64Util;
import com.belnevex.pro.hudongba.utils.MaxLengthEditText;
import com.belnevex.pro.hudongba.utils.ScrollGridView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：表单编辑页
 */
public class CreationVotePatryActivity extends BaseActivity implements View.OnClickListener {
    LoadingLayout loadingLayout;
    ClearEditText bgOpacityEt;
    private LinearLayout customLayout;
    private MaxLengthEditText customTitleEt;
    private TextView previewButton;
    /**
     * Registered in initViews and unregistered in onDestroy, so it listens for the whole life of
     * the activity.
     */
    private CreationVotePatryActivity.ActionReceiver receiver;
    Activity activity;
    RecyclerView formRecycler;
    FormPopEntity formPopEntity;
    FormListAdapter adapter;
    /**
     * The same list instance is handed to FormListAdapter, and submitForm copies
     * formEntity.formElementList from it.
     */
    List<CommonElementListEntity> elementList;
    /**
     * Position of the element that a returning result applies to; onActivityResult resets it to 0
     * after applying an element result.
     */
    int selectedIndex;
    ClearEditText titleEt;
    ClearEditText bgColorEt;
    FrameLayout backgroundLayout;
    ImagePicker imagePicker;
    ScrollGridView fieldGrid;
    LinearLayout parentLayout;
    private LinearLayout newLayout;
    private ImageView addImageView;
    CreationFormEntity formEntity;
    private RecyclerView newRecycler;
    private NestedScrollView formScrollView;
    ClearEditText bg2ColorEt;
    ClearEditText bg2ImageEt;

    /**
     * "1" means template creation: back exits without prompting, and submitForm requires titleEt
     * and saves a template instead of publishing.
     */
    String newFlag = "";
    String promotionId = "";
    String previewFlag = "0";// 0 不预览 1 预览
    private String apiCode = "";
    /**
     * Selects the mode: "1" to "5" load an existing form, "2" hides preview, "6" starts a custom
     * form with four blank rows; it stays "" when the extra is absent.
     */
    String type = "";
    String stateFlag = "1";
    private String tempText = "";
    /**
     * Set to "1" for type 6; together with type "4" it turns on the custom title check in
     * submitForm, and it also enables the title comparison in handleExit.
     */
    private String templateLoaded = "0";
    /**
     * Set to "1" by removeElement and by handleExit's title comparison, or copied from the
     * "isEdit" extra of a 20202 result.
     */
    String formChanged = "0";// 表单是否发生变化
    String pendingText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creation_form_party);
        initViews();
        initImagePicker();// 加载单图控件
        // initViews must run first because it parses type from the intent; before that, type is ""
        // and no form would be loaded.
        if (type.equals("1") || type.equals("2") || type.equals("3") || type.equals("4") || type.equals("5")) {
            loadPromotionForm();
        }
        // Popup configuration is requested for every type, independent of the form load above.
        loadFormConfig();
    }

    private void initViews() {
        // The receiver is registered with HudongbaUtils.BROADCAST_PERMISSION, so it only gets
        // broadcasts from senders that hold that permission.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.login.success");
        intentFilter.addAction("publish.action");
        receiver = new CreationVotePatryActivity.ActionReceiver();
        registerReceiver(receiver, intentFilter, HudongbaUtils.BROADCAST_PERMISSION, null);
        activity = CreationVotePatryActivity.this;
        formEntity = new CreationFormEntity();
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("isNew")) {
                newFlag = intent.getStringExtra("isNew");
            }
            // promotionId is read directly, while newFlag and type keep their "" defaults when
            // their extras are absent.
            promotionId = intent.getStringExtra("promotionId36");
            if (intent.hasExtra("type")) {
                type = intent.getStringExtra("type");
            }
        }
        // Types "1" and "5" use form API 2310; every other value, including "", uses 2204.
        // loadPromotionForm passes this code on.
        if (type.equals("1") || type.equals("5")) {
            apiCode = "2310";
        } else {
            apiCode = "2204";
        }
        formPopEntity = new FormPopEntity();
        elementList = new ArrayList<>();
        initWebViewTitleBar("", "", "6");
        customLayout = (LinearLayout) findViewById(R.id.custom_layout);
        customTitleEt = (MaxLengthEditText) findViewById(R.id.custom_title);
        customTitleEt.setTipMessage("主题不可超过30个字");
        HudongbaUtils.setupInputLimit(activity, customTitleEt);
        formScrollView = (NestedScrollView) this.findViewById(R.id.new_formscr);
        loadingLayout = (LoadingLayout) findViewById(R.id.layout_loading);
        findViewById(R.id.layout_title_bar_back).setOnClickListener(this);
        previewButton = (TextView) findViewById(R.id.preview);
        previewButton.setOnClickListener(this);
        backgroundLayout = (FrameLayout) findViewById(R.id.background_layout);
        TextView skipButton = (TextView) findViewById(R.id.btn_title_bar_skip);
        newLayout = (LinearLayout) findViewById(R.id.new_layout);
        skipButton.setOnClickListener(this);
        // Type "2" hides the preview button; the other types show it.
        if (type.equals("2")) {
            skipButton.setText("");
            previewButton.setVisibility(View.GONE);
        } else {
            skipButton.setText("");
            previewButton.setVisibility(View.VISIBLE);
        }
        titleEt = (ClearEditText) findViewById(R.id.title_et);
        bgColorEt = (ClearEditText) findViewById(R.id.bgcolor);
        bg2ColorEt = (ClearEditText) findViewById(R.id.bg2color);
        bg2ImageEt = (ClearEditText) findViewById(R.id.bg2Image);
        bgOpacityEt = (ClearEditText) findViewById(R.id.bgOpacity);
        addImageView = (ImageView) findViewById(R.id.add_iv);
        addImageView.setOnClickListener(this);
        formRecycler = (RecyclerView) findViewById(R.id.form_recy);
        formRecycler.setHasFixedSize(true);
        newRecycler = (RecyclerView) findViewById(R.id.new_recy);
        newRecycler.setHasFixedSize(true);
        newRecycler.setNestedScrollingEnabled(false);
        // New templates and type "6" use the scroll view with newRecycler, showing newLayout
        // (template fields) or customLayout (title input) respectively; every other case uses
        // formRecycler alone.
        if (newFlag.equals("1") || type.equals("6")) {
            if (type.equals("6")) {
                customLayout.setVisibility(View.VISIBLE);
                newLayout.setVisibility(View.GONE);
            } else {
                newLayout.setVisibility(View.VISIBLE);
                customLayout.setVisibility(View.GONE);
            }
            formScrollView.setVisibility(View.VISIBLE);
            newRecycler.setVisibility(View.VISIBLE);
            formRecycler.setVisibility(View.GONE);
        } else {
            newRecycler.setVisibility(View.GONE);
            formRecycler.setVisibility(View.VISIBLE);
            formScrollView.setVisibility(View.GONE);
        }
        // Turning off change animations makes rows rebound through notifyItemRangeChanged update
        // in place instead of cross-fading.
        RecyclerView.ItemAnimator animator = formRecycler.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        formRecycler.setLayoutManager(new LinearLayoutManager(activity));
        newRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // One adapter serves both recyclers; only one of them is visible, as chosen above.
        adapter = new FormListAdapter(elementList, activity);
        formRecycler.setAdapter(adapter);
        newRecycler.setAdapter(adapter);
        // Custom forms start with four blank rows and are flagged so that submitForm requires a
        // custom title.
        if (type.equals("6")) {// 自定义
            addDefaultElements();
            templateLoaded = "1";
        }
        // Must run after the adapter is created, because it installs callbacks on it.
        bindListeners();
        fieldGrid = (ScrollGridView) findViewById(R.id.field_grid);
        parentLayout = (LinearLayout) findViewById(R.id.ll_parent);
    }

    /**
     * 设置监听器
     */
    private void bindListeners() {
        // Each listener keeps a reference to this activity and calls back into its public methods.
        loadingLayout.setOnReloadListener(new VoteLoadingReloadListener(this));
        adapter.setRowClickCallback(new FormElementClickListener(this));
        adapter.setRowAddCallback(new PopupPositionListener(this));
        adapter.setRowRemoveCallback(new FormElementDeleteListener(this));
        adapter.setRowOptionCallback(new PatryItemClickListener(this));
    }

    /**
     * 删除表单元素
     */
    public void removeElement(int index) {
        // removeEntry shrinks elementList. If the removed row was not the last one, the rows after
        // it are rebound so their positions update. Example: 5 rows, remove index 1 → size 4, rows
        // 1..3 rebound; remove index 4 → size 4 equals index, nothing to rebind.
        adapter.removeEntry(index);// 删掉该项
        adapter.notifyItemRemoved(index);
        formChanged = "1";
        if (index != elementList.size()) {
            adapter.notifyItemRangeChanged(index, elementList.size() - index);
        }
    }

    /**
     * 表单添加元素弹框
     *
     * @param top     弹框顶部的位置距离屏幕顶部的距离
     * @param flag    传给弹框的标识
     * @param pos     添加元素的位置
     * @param addType 传给添加回调的标识
     */
    public void showElementDialog(int top, String flag, int pos, String addType) {
        // pos and addType travel in PatryAddElementListener, which handles the element picked in
        // the dialog; formPopEntity supplies the dialog's content.
        DialogHelper.showFormDialog(activity, flag, top, formPopEntity, new PatryAddElementListener(this, addType, pos));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not requestCode. 1004 comes back from the image picker and is
        // accepted only for request 100; 10202 and 20202 carry edited elements.
        switch (resultCode) {
            case 1004:
                if (data != null && requestCode == 100) {
                    showLoadingDialog(false);
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    String type = "";
                    if (data.hasExtra("")) {
                        type = data.getStringExtra("");
                    }
                    // A non-empty extra type of "1" shows the image in mode "2", and other
                    // non-empty values do nothing. Without the extra, the mode depends on the
                    // selected element: a named element gives "1", an unnamed one gives "2".
                    if (HudongbaUtils.isNotEmpty(type)) {
                        if ("1".equals(type)) {
                            showPickedImage("2", images);
                        }
                    } else {
                        if (HudongbaUtils.isNotEmpty(elementList.get(selectedIndex).name)) {
                            showPickedImage("1", images);
                        } else {
                            showPickedImage("2", images);
                        }
                    }
                    // 清理下载目录
                    HudongbaUtils.deleteFile(new File(Environment.getExternalStorageDirectory().getPath() + "/hudongba/download"));
                }
                break;
            // Handles a 10202 result. When "rich_from" is "1", a new entry is added via addEntry
            // at selectedIndex and becomes the only row with isShow "1". Any other "rich_from"
            // value replaces the element at selectedIndex. Without the extra, only a refresh
            // happens.
            case 10202:
                if (null == data) {
                    return;
                }
                try {
                    CommonElementListEntity commonElementListEntity = data.getParcelableExtra("commonElementListEntity");
                    if (data.hasExtra("rich_from")) {
                        if (data.getStringExtra("rich_from").equals("1")) {
                            ArrayList<OptionEntity> objList = new ArrayList<>();
                            adapter.addEntry(commonElementListEntity.name, commonElementListEntity.type, "", "", selectedIndex, "", "", objList);
                            for (int i = 0; i < elementList.size(); i++) {
                                if (elementList.get(i).isShow.equals("1")) {
                                    elementList.get(i).isShow = "0";
                                }
                            }
                            elementList.get(selectedIndex).isShow = "1";
                        } else {
                            elementList.set(selectedIndex, commonElementListEntity);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    selectedIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Handles a 20202 result: the edited element replaces the one at selectedIndex, and
            // formChanged takes the editor's "isEdit" value.
            case 20202:
                if (null == data) {
                    return;
                }
                try {
                    formChanged = data.getStringExtra("isEdit");
                    CommonElementListEntity commonElementListEntity = data.getParcelableExtra("commonElementListEntity");
                    elementList.set(selectedIndex, commonElementListEntity);
                    adapter.notifyDataSetChanged();
                    selectedIndex = 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 上传图片
     */
    public void uploadPickedImage(String type, final ArrayList<ImageItem> images) {
        // Only the first picked image is used; its file is Base64-encoded and sent with its path.
        // The callback receives type and images so it can continue the flow.
        String data = FileBase64Util.encodeFileToBase64(images.get(0).path);
        new ImageUploadRequest().requestImageUpload(images.get(0).path, data, new PatryImageUploadCallback(this, type, images));
    }

    /*
     * 图片选择控件初始化
     * */
    private void initImagePicker() {
        // ImagePicker is a shared singleton, so these settings replace whatever another screen
        // configured before it opens the picker.
        imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(false);
        imagePicker.setCrop(false);
        imagePicker.setSaveRectangle(true);
        imagePicker.setSelectLimit(5);
        imagePicker.setMultiMode(false);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        imagePicker.setFocusWidth(500);
        imagePicker.setFocusHeight(500);
        imagePicker.setOutPutX(500);
        imagePicker.setOutPutY(500);
    }

    @Override
    public void onClick(View v) {
        // ClickGuard drops repeated taps on the same view id, so one rapid double tap cannot
        // submit twice.
        if (ClickGuard.isDuplicateCall(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                // New templates exit right away; other modes go through handleExit, which may ask
                // to save.
                if (newFlag.equals("1")) {
                    finishAnimRightOut();
                } else {
                    handleExit();
                }
                break;
            case R.id.preview:// 预览
                // Preview and skip both submit and differ only in previewFlag, which submitForm
                // copies into formEntity.isPreview.
                previewFlag = "1";
                submitForm();
                break;
            case R.id.btn_title_bar_skip:
                previewFlag = "0";
                submitForm();
                break;
            case R.id.add_iv:
                // The dialog opens 20 px below the add button's top edge in screen coordinates.
                // Example: button top 800 → dialog top 820, inserting at position 0.
                Rect outRect = new Rect();
                addImageView.getGlobalVisibleRect(outRect);// 获取添加按钮的位置
                showElementDialog(outRect.top + 20, "1", 0, "2");
                break;
            default:
                break;
        }
    }

    /*
     * 表单提交
     * */
    public void submitForm() {
        // An empty list is rejected before formEntity is touched.
        if (elementList.size() <= 0) {
            ToastUtils.showToast(activity, "至少有一个表单项");
            return;
        }
        // Types "1" and "5" send promotionId as the template id with a blank promotionId36; type
        // "3" blanks promotionId36; type "4" sets it to promotionId further down.
        if (type.equals("1") || type.equals("5")) {
            formEntity.templateId = promotionId;
            formEntity.promotionId36 = "";
        }

        if (type.equals("3")) {
            formEntity.promotionId36 = "";
        }
        formEntity.formElementList.clear();
        String customTitle = customTitleEt.getText().toString();
        formEntity.formElementList.clear();
        // Default payload: every row of elementList, in order.
        formEntity.formElementList.addAll(elementList);
        // For type "4" with templateLoaded "1", a non-empty custom title is required. If the first
        // row has no name, it is left out. Example: rows [unnamed, A, B] → submits [A, B]; rows
        // [X, A] → submits both.
        if (type.equals("4") && templateLoaded.equals("1")) {
            if (!HudongbaUtils.isNotEmpty(customTitle)) {
                ToastUtils.showToast(activity, "表单主题内容不能为空");
                return;
            } else {
                formEntity.title = customTitle;
            }
            if (HudongbaUtils.isNotEmpty(elementList.get(0).name)) {
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(elementList);// 表单列表
            } else {// 需要截取
                List<CommonElementListEntity> tempList = new ArrayList<>();
                tempList.addAll(elementList);
                tempList.remove(0);
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(tempList);// 表单列表
            }

        }
        // Custom forms (type "6") follow the same title rule and first-row trimming as type "4".
        if (type.equals("6")) {
            if (!HudongbaUtils.isNotEmpty(customTitle)) {
                ToastUtils.showToast(activity, "表单主题内容不能为空");
                return;
            } else {
                formEntity.title = customTitle;
            }
            if (HudongbaUtils.isNotEmpty(elementList.get(0).name)) {
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(elementList);// 表单列表
            } else {// 需要截取
                List<CommonElementListEntity> tempList = new ArrayList<>();
                tempList.addAll(elementList);
                tempList.remove(0);
                formEntity.formElementList.clear();
                formEntity.formElementList.addAll(tempList);// 表单列表
            }
        }
        if (type.equals("4")) {
            formEntity.promotionId36 = promotionId;
        }
        formEntity.isPreview = previewFlag;
        // Template mode requires a title, trims the background fields and saves through
        // saveFormTemplate without any login check.
        if (newFlag.equals("1")) {
            if (HudongbaUtils.isEmpty(titleEt.getText().toString())) {
                ToastUtils.showToast(activity, "表单标题不能为空");
                return;
            }
            formEntity.templateTitle = titleEt.getText().toString();
            formEntity.bgColor = bgColorEt.getText().toString().trim();// 背景色
            formEntity.bg2Color = bg2ColorEt.getText().toString().trim();
            formEntity.bg2Image = bg2ImageEt.getText().toString().trim();
            formEntity.bgOpacity = bgOpacityEt.getText().toString().trim();
            saveFormTemplate();
        } else {
            // Publishing requires login. Otherwise the WeChat login screen opens, and the
            // login-success broadcast makes ActionReceiver call submitForm again with previewFlag
            // unchanged.
            if (!HudongbaUtils.isLogin()) {
                ActivityNavigator.startActivity(this, LoginByWechatActivity.class);
                return;
            }
            publishForm();
        }
    }

    /*
     * 添加默认表单项
     * */
    private void addDefaultElements() {// 默认添加4个表单项
        // Adds four blank rows at positions 0 to 3. Only the third gets the two-option list; the
        // same objList is passed to the other three calls.
        List<OptionEntity> list = new ArrayList<>();
        ArrayList<OptionEntity> objList = new ArrayList<>();
        OptionEntity optionEntity = new OptionEntity("", "0", "0");
        list.add(optionEntity);
        optionEntity = new OptionEntity("", "1", "0");
        list.add(optionEntity);
        adapter.addEntry("", "", "", "", 0, "", "", objList);
        adapter.addEntry("", "", "", "", 1, "", "", objList);
        adapter.addEntry("", "", "", "", 2, "", "", list);
        adapter.addEntry("", "", "", "", 3, "", "", objList);
        adapter.notifyDataSetChanged();
    }

    /*
     * 表单配置加载
     * */
    public void loadFormConfig() {
        // The result goes to PatryFormLoadCallback; showElementDialog hands formPopEntity to the
        // add-element dialog.
        new FormPopRequest().requestFormPop(new PatryFormLoadCallback(this));
    }

    /*
     * 表单模板保存
     * */
    public void saveFormTemplate() {
        // Used for new templates only; submitForm has already filled formEntity.
        new CreationFormRequest().submitCreationForm(formEntity, new PatryCommitCallback(this));
    }

    /*
     * 表单发布
     * */
    public void publishForm() {
        // Publishes with the page type, so the request can tell the modes apart.
        new FormShareSettingSaveRequest().saveFormShareSettings(type, formEntity, new VoteShareCallback(this));
    }

    /*
     * 表单数据加载
     * */
    public void loadPromotionForm() {
        // Uses the apiCode chosen in initViews, so this must not run before initViews.
        new FormDetailRequest(apiCode).requestFormDetail(promotionId, new FormDataCallback2(this));
    }

    /*
     * 展示图片并上传
     * */
    public void showPickedImage(final String type, final ArrayList<ImageItem> images) {
        if (FileUtils2.isSdCardMounted()) {
            try {
                String sourcePath;
                if (!images.get(0).path.startsWith("http://") && !images.get(0).path.startsWith("https://")) {
                    sourcePath = "file://" + images.get(0).path;
                } else {
                    sourcePath = images.get(0).path;
                }
                // BitmapSaveTarget2 receives the loaded bitmap together with images and type.
                GlideLoader.loadIntoUncachedTarget(activity, sourcePath, new BitmapSaveTarget2(this, images, type));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast(activity, "");
        }
    }

    public void loadImage(final Context context, final String imagePath) {
        // With no network, this dismisses any loading dialog, shows a toast and stops before
        // loading.
        if (!HudongbaUtils.isNetworkAvailable(context)) {
            dismissLoadingDialog();
            ToastUtils.showToast(context, "");
            return;
        }
        if (FileUtils2.isSdCardMounted()) {
            showLoadingDialog(false);
            String sourcePath;
            try {
                if (!imagePath.startsWith("http://") && !imagePath.startsWith("https://")) {
                    sourcePath = "file://" + imagePath;
                } else {
                    sourcePath = imagePath;
                }
                // Same path prefixing as showPickedImage. Each failure branch dismisses the
                // loading dialog shown above, so it never stays on screen.
                GlideLoader.loadIntoUncachedTarget(context, sourcePath, new BitmapCropTarget(this, imagePath, context));
            } catch (Exception e) {
                dismissLoadingDialog();
                e.printStackTrace();
            }
        } else {
            dismissLoadingDialog();
            ToastUtils.showToast(context, "");
        }
    }

    @Override
    public void onBackPressed() {
        // Same exit logic as the toolbar back button.
        if (newFlag.equals("1")) {
            finishAnimRightOut();
        } else {
            handleExit();
        }
    }

    /*
     * 页面退出，判断是否发生变化，提示用户保存
     * */
    public void handleExit() {
        // previewFlag is set before the dialog: "0" for type "2", "1" otherwise, so a later submit
        // sends that value.
        if (type.equals("2")) {
            previewFlag = "0";
        } else {
            previewFlag = "1";
        }
        String customTitle = customTitleEt.getText().toString();
        // A custom title that differs from formEntity.title counts as a change, but only when
        // templateLoaded is "1". Example: title "A", field "AB" → formChanged "1".
        if (!formEntity.title.equals(customTitle) && templateLoaded.equals("1")) {
            formChanged = "1";
        }
        // On changes, a dialog offers save (VoteModeClickListener) or close (CloseClickListener);
        // with no changes, the page simply finishes.
        if (formChanged.equals("1")) {
            DialogHelper.showDefineDialogWithClose(activity, "", "是否保存更改后的内容？", "", "", new VoteModeClickListener(this), new CloseClickListener(this));
        } else {
            finishAnimRightOut();
        }
    }

    /**
     * 注销广播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initViews.
        unregisterReceiver(receiver);
    }

    /**
     * A login-success broadcast retries submitForm; a "publish.action" broadcast closes this page.
     */
    class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String activityAction = intent.getAction();
            if (activityAction.equals("com.belnevex.hudongba.login.success")) {// 登陆通知
                submitForm();
            } else if (activityAction.equals("publish.action")) {
                finish();
            }
        }

    }

}
