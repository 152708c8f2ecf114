/*
 * Runs a form for publishing a new party from a template, or for editing an existing one when the
 * isEdit extra is set. onCreate reads the extras, binds the views, requests topic options from the
 * server, then fills the form from a cached draft or from the passed entity. On submit,
 * collectFormData copies the widgets into the shared appointment entity and submitForm validates
 * it. uploadNextImage then walks photoItems one at a time, uploading local files and reusing
 * remote paths, before sending the entity with the release or update request. Leaving a new,
 * partly filled form offers to save it as a draft, and a broadcast receiver resubmits after login
 * or drops photos removed elsewhere.
 */
package com.belnevex.hudongba.activity.publish;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.DateTopicRequest;
import app.api.service.ReleaseInfoRequest;
import app.api.service.ReleasePartyService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.AppointmentEntity;
import app.api.service.result.entity.ReasonEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.BaseListAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.InvoiceSubmitFailedDialog;
import com.belnevex.hudongba.view.ReasonSelectPopup3;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模版发布(聚会)
 */
public class TemplateAppointmentActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Shows the chosen topic; updateSubmitButton reads this label and startTimeText to decide
     * whether the publish button is enabled.
     */
    TextView titleText;
    TextView startTimeText;
    private TextView locationText;
    private LinearLayout locationLayout;
    EditText personLimitEdit;

    EditText feeEdit;

    EditText contentEdit;
    TextView contentCountText;

    /**
     * 标识:是否来自编辑邀约界面
     */
    boolean isEdit = false;

    /**
     * 拍照
     */
    PhotoPickHelper photoPicker;
    Context context;
    private String sceneId;
    private String templateId;
    private String sceneName;
    /**
     * 选取照片集合
     */
    ArrayList<String> photoPaths = new ArrayList<>();

    String placeholderText = "";

    /**
     * One entity shared by every step: it is replaced by the intent's updateData or by the cached
     * draft, filled by collectFormData, and passed whole to the release or update request.
     */
    AppointmentEntity appointment = new AppointmentEntity();

    /**
     * Topic options filled by the server callback; showReasonPopup returns without showing
     * anything while this list is empty.
     */
    final List<ReasonEntity> reasonList = new ArrayList<>();

    /**
     * Index in photoItems of the next photo to handle; uploadNextImage advances it and finishes
     * once it equals the list size.
     */
    int uploadIndex = 0;
    /**
     * Server-side image entries in upload order, serialized into info_image once every photo has
     * been handled.
     */
    List<PhotoItem> uploadedImages = new ArrayList<>();
    /**
     * Backing list of the photo grid, which normally ends with one placeholder entry shown as the
     * add tile; fillForm drops that entry once the list holds more than six entries.
     */
    List<PhotoItem> photoItems = new ArrayList<PhotoItem>();

    /**
     * Draft object read from the cache key "release_date"; null when no draft was saved.
     */
    Object cachedEntity;
    CacheManager localCache;

    /**
     * 聚会费用输入上限
     */
    String inputFeeMaxLimit = CacheUtil.getString(MainApplication.appContext, "acache.inputfee_max_limit", "50000");

    /**
     * Matches an amount with three or more decimal places, for example "1.005" matches while
     * "1.05" does not.
     */
    private final String feePattern = "^\\d+\\.\\d{3,}$";

    /**
     * Gridview适配器
     */
    DatePhotoAdapter photoAdapter;

    /**
     * Inflated root layout, also used as the anchor for the topic, date and photo popups.
     */
    private View rootView;

    /**
     * 广播接收器：登录成功后提交，或删除所选的图片列表项
     */
    private ActionReceiver actionReceiver;

    private LinearLayout serviceExplainLayout;
    /**
     * A value of 0.0 means no location is chosen; collectFormData and fillForm treat the location
     * as set only when both coordinates are non-zero.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    private LinearLayout locationDetailsLayout;
    private EditText locationDetailsEdit;
    private TextView feeExplainText;
    private ScrollGridView photoGrid;
    private Button submitButton;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        rootView = View.inflate(this, R.layout.activity_template_appointment, null);
        setContentView(rootView);

        // Extras must be read before initViews, because the title bar text and the later choice
        // between loadDraft and fillForm depend on isEdit and the passed entity.
        readIntentExtras();
        context = this;

        // Cache handle that loadDraft uses to read the saved draft.
        localCache = CacheManager.get(this);

        // initViews must run before setupPhotoList, which uses the grid and edit fields it finds;
        // fillForm in turn needs the placeholder entry that setupPhotoList adds.
        initViews();
        setupPhotoList();
        // The topic request is asynchronous, so reasonList can still be empty when the form is
        // first shown.
        loadServerConfig();

        // A new party restores the draft, if any; edit mode shows the entity that came in with the
        // intent.
        if (!isEdit) {
            loadDraft();
        } else {
            fillForm();
        }

        // The picker helper is created after the form is filled; until then, the null checks in
        // onRequestPermissionsResult and onActivityResult skip it.
        photoPicker = new PhotoPickHelper(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.belnevex.hudongba.delete_image_list");
        intentFilter.addAction("com.belnevex.hudongba.login.success");
        actionReceiver = new ActionReceiver();
        // Registered here and unregistered in onDestroy.
        registerReceiver(actionReceiver, intentFilter);

        //设置动画
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper handles permission results for the camera and gallery flows it starts.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Reads the scene, template and mode extras. When updateData is present, its serialized entity
     * replaces the empty default appointment; with no intent, every field keeps its default.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getStringExtra("scene_id");
            templateId = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");
            isEdit = intent.getBooleanExtra("isEdit", false);
            if (intent.hasExtra("updateData")) {

                appointment = (AppointmentEntity) intent.getSerializableExtra("updateData");

            }

        }
    }


    /**
     * Title bar action. When logged in, edit mode asks for confirmation through a dialog whose
     * confirm listener gets this activity, and new mode submits at once. Otherwise it logs a
     * login-entry event and opens the login screen; the login-success broadcast then reaches
     * ActionReceiver, which calls submitForm.
     */
    @Override
    protected void rightClick() {
        if (HudongbaUtils.isLoggedIn()) {
            if (isEdit) {
                DialogUtils.showNoTitleTwoButtonDialog(TemplateAppointmentActivity.this, "确认修改聚会内容？", "确定", "取消", new AppointmentSaveClickListener(this), null);
            } else {
                submitForm();
            }
        } else {
            StatisticsUtils.trackEvent("p_login_enter", "enter_name", "聚会");
            startActivity(new Intent(this, LoginByWechatActivity.class));
        }
    }


    /**
     * 根据信息是否完整，是否允许提交按钮点击
     */
    final void updateSubmitButton() {
        // The button is enabled only when both the topic and start time labels are non-empty;
        // location, fee, description and photos do not affect it.
        String title = titleText.getText().toString();
        String startTime = startTimeText.getText().toString();

        if (title.length() > 0 && startTime.length() > 0) {
            submitButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            submitButton.setTextColor(getResources().getColor(R.color.white_color));
            submitButton.setClickable(true);
        } else {
            submitButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            submitButton.setBackgroundResource(R.drawable.title_bar_skip_down);
            submitButton.setClickable(false);
        }
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // The title and action text depend on isEdit, so readIntentExtras must already have run.
        if (isEdit) {
            initTitleBtnBar("", "编辑聚会", "保存");
        } else {
            initTitleBtnBar("", "发布聚会", "发布");
        }
        // Title bar action button whose look and clickability updateSubmitButton switches.
        submitButton = (Button) findViewById(R.id.btn_title_bar_skip);
        serviceExplainLayout = (LinearLayout) findViewById(R.id.layout_service_explain);
        serviceExplainLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.tv_date_title);

        feeExplainText = (TextView) findViewById(R.id.tv_fee_explain);

        findViewById(R.id.layout_date_title).setOnClickListener(this);
        findViewById(R.id.iv_service_explain).setOnClickListener(this);
        startTimeText = (TextView) findViewById(R.id.tv_date_start_time);
        findViewById(R.id.layout_date_start_time).setOnClickListener(this);

        locationText = (TextView) findViewById(R.id.tv_date_location);
        locationLayout = (LinearLayout) findViewById(R.id.layout_date_location);
        locationLayout.setOnClickListener(this);
        locationDetailsLayout = (LinearLayout) findViewById(R.id.layout_date_location_details);
        locationDetailsEdit = (EditText) findViewById(R.id.et_date_location_details);

        personLimitEdit = (EditText) findViewById(R.id.et_date_person_limit);

        feeEdit = (EditText) findViewById(R.id.et_date_fee);

        contentEdit = (EditText) findViewById(R.id.et_date_content);
        contentCountText = (TextView) findViewById(R.id.tv_content_num);

        photoGrid = (ScrollGridView) findViewById(R.id.sgv_date_photo);

        findViewById(R.id.tv_msg_statement).setOnClickListener(this);


        /**
         * 调整标题和发布按钮状态
         */
        updateSubmitButton();

    }


    /**
     * Binds photoItems to the grid and seeds it with one placeholder entry, which fillForm later
     * overwrites in place. Also attaches the watchers for head count, fee and description; the fee
     * hint shows the cached maximum, or 50000 when nothing is cached.
     */
    private void setupPhotoList() {
        photoAdapter = new DatePhotoAdapter(this);
        photoAdapter.setItems(photoItems);

        photoGrid.setAdapter(photoAdapter);

        addPlaceholderItem();

        photoAdapter.notifyDataSetChanged();

        personLimitEdit.addTextChangedListener(new AppointmentPeopleCountWatcher(this));
        feeEdit.setHint(inputFeeMaxLimit + "元以内");
        feeEdit.addTextChangedListener(new AppointmentFeeWatcher(this));

        contentEdit.addTextChangedListener(new AppointmentDescriptionWatcher(this));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 开始时间
            case R.id.layout_date_start_time:
                // Passes the current start_date so the picker opens on it; the picked value goes
                // to a listener bound to this activity.
                showDatePicker(appointment.start_date);
                break;
            // 活动选项
            case R.id.layout_date_title:
                showReasonPopup();
                break;
            // 体验即服务
            case R.id.layout_service_explain:
            case R.id.iv_service_explain:
                HudongbaUtils.openWebPage(TemplateAppointmentActivity.this,
                        WebUrls.dateDescriptionUrl, "");
                break;
            // 聚会位置
            case R.id.layout_date_location:
                // Opens the map picker with the current coordinates; its result returns to
                // onActivityResult under request code 20200, and eventFrom differs between edit
                // and new mode.
                Intent it = new Intent(context, GaodeMapNewActivity.class);
                it.putExtra("eventFrom", isEdit ? "modify_vote" : "release_vote");
                it.putExtra("position", "");
                it.putExtra("lat", latitude);
                it.putExtra("lon", longitude);
                startActivityForResult(it, 20200);
                break;

            // Same login gate as rightClick, but this path always shows the confirm dialog.
            case R.id.btn_submit:
                if (HudongbaUtils.isLoggedIn()) {
                    DialogUtils.showNoTitleTwoButtonDialog(TemplateAppointmentActivity.this, "确认修改聚会内容？", "确定", "取消", new AppointmentSubmitClickListener(this), null);
                } else {
                    StatisticsUtils.trackEvent("p_login_enter", "enter_name", "聚会");
                    startActivity(new Intent(this, LoginByWechatActivity.class));
                }
                break;
            case R.id.tv_msg_statement:
                HudongbaUtils.openWebPage(TemplateAppointmentActivity.this, WebUrls.serviceDutyUrl, "");
                break;
            default:
                break;
        }

    }

    /**
     * Wraps the fee as a one-element JSON array for payItem. An empty fee or head count is sent as
     * "0", and join_num is added only when editing; for example, fee "30" with an empty limit
     * gives price "30" and inventory "0". Returns the empty string if a JSONException occurs.
     */
    private String buildPayItemsJson() {
        String items = "";
        try {
            JSONArray arr = new JSONArray();
            JSONObject json = new JSONObject();
            json.put("id", appointment.pay_item_id);
            json.put("price", HudongbaUtils.isNullOrEmpty(appointment.date_fee) ? "0" : appointment.date_fee);
            json.put("inventory", HudongbaUtils.isNullOrEmpty(appointment.personLimit) ? "0" : appointment.personLimit);
            json.put("name", "聚会费用");
            if (isEdit)
                json.put("join_num", appointment.join_num);
            arr.put(json);
            items = arr.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }


    private void loadServerConfig() {
        // Asynchronous topic request whose callback is bound to this activity.
        new DateTopicRequest().loadDateTopics(new AppointmentReasonCallback(this));
    }

    /**
     * Shows the success dialog and posts an empty message one second later to a handler bound to
     * this activity; the dialog is also returned to the caller.
     */
    public Dialog showSuccessDialog() {
        InvoiceSubmitFailedDialog dialog = new InvoiceSubmitFailedDialog(this);
        dialog.setFailure(R.drawable.icon_submit_success, "修改成功");
        dialog.show();

        new AppointmentRefreshHandler(this).sendEmptyMessageDelayed(0, 1000);
        return dialog;
    }

    private void showReasonPopup() {
        // Closes the keyboard before the popup, even when no topics are loaded yet and nothing is
        // shown.
        DialogUtils.hideSoftInput(this);

        if (reasonList.size() <= 0) {
            return;
        }

        ReasonSelectPopup3 pop = new ReasonSelectPopup3(this, reasonList, new AppointmentReasonClickListener(this));
        // Alpha 0 makes the popup background fully transparent, so only its content is visible.
        pop.getBackground().setAlpha(0);
        pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 修改开始时间
     */
    private void showDatePicker(String startTime) {
        DialogUtils.hideSoftInput(this);

        DateTimePopup popPickTime = new DateTimePopup(this, new AppointmentDateTimeSureListener(this), startTime);
        //设置不显示结束时间
        popPickTime.setRangeMode(false);
        popPickTime.getBackground().setAlpha(0);
        popPickTime.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Copies widget values into appointment before a submit or a draft save. Title, start date and
     * area are not read from the labels here, so they must already be on the entity when this
     * runs.
     */
    private void collectFormData() {
        appointment.scene_id = sceneId;
        appointment.template_id = templateId;

        appointment.personLimit = personLimitEdit.getText().toString().trim();

        appointment.date_fee = feeEdit.getText().toString().trim();

        appointment.payItem = buildPayItemsJson();

        appointment.details = contentEdit.getText().toString().trim();

        // Area is stored with spaces between its parts by onActivityResult; they become the '|'
        // separators that formatArea splits, for example "A B C" becomes "A|B|C". A second call
        // changes nothing, since no spaces remain.
        if (!HudongbaUtils.isNullOrEmpty(appointment.area))
            appointment.area = appointment.area.replace(" ", "|");

        //添加聚会地点 详细地址信息
        appointment.area_details = locationDetailsEdit.getText().toString().trim();

        // Coordinates are copied only when both are non-zero; otherwise the entity keeps whatever
        // coordinates it already had.
        if (latitude != 0.0 && longitude != 0.0) {
            appointment.locationLat = String.valueOf(latitude);
            appointment.locationLon = String.valueOf(longitude);
        }
    }

    /**
     * 提交发布信息
     */
    final void submitForm() {
        // Checks run in order: topic, then start time, then the detailed address, which is
        // required and limited to 50 characters only when an area has been chosen.
        collectFormData();

        // 是否填写了聚会主题
        if (TextUtils.isEmpty(appointment.title)) {
            showToast("请选择聚会主题", 0);
            return;
        }

        if (TextUtils.isEmpty(appointment.start_date)) {
            showToast("请选择聚会开始时间", 0);
            return;
        }

        if (!HudongbaUtils.isNullOrEmpty(appointment.area)) {

            if (HudongbaUtils.isNullOrEmpty(appointment.area_details)) {
                showToast("请完善聚会的具体地点", 0);
                return;
            } else if (appointment.area_details.length() > 50) {
                showToast("聚会地点请在50字以内", 0);
                return;
            }
        }

        // 删除最后一个占位空的节点
        if (photoItems.size() > 0
                && photoItems.get(photoItems.size() - 1).isPlaceholder) {
            // Without this removal, the placeholder's empty url would reach uploadImage as if it
            // were a photo.
            photoItems.remove(photoItems.size() - 1);
        }

        // Starts the upload chain from the current uploadIndex.
        uploadNextImage();
    }


    /**
     * One step of the upload chain, handling photoItems at uploadIndex. Remote images are recorded
     * without uploading, and the next step runs at once; local files go to uploadImage, and the
     * chain pauses until this method is called again. Once the index reaches the list size, the
     * collected images become info_image and the entity is sent as an update in edit mode or as a
     * new party otherwise.
     */
    final void uploadNextImage() {
        if (photoItems.size() == uploadIndex) {
            dismissUploadLoading();

            appointment.info_image = imagesToJson(uploadedImages);
            if (isEdit) {
                publishDate();
            } else {
                publishParty();
            }

        } else {
            // Progress text is one-based, for example "(2/3)" while the second of three photos
            // uploads.
            showUploadLoading(false, "正在上传(" + (uploadIndex + 1) + "/" + photoItems.size() + ")");

            String imagePath = photoItems.get(uploadIndex).imageUrl;
            if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                //网络图片不需要上传
                PhotoItem item = new PhotoItem();
                item.id = photoItems.get(uploadIndex).id;
                item.imageUrl = imagePath.substring(imagePath.indexOf("/upload"));
                uploadedImages.add(item);

                uploadIndex++;
                uploadNextImage();
            } else {
                // File names follow the zero-based index, for example party_date0 for the first
                // photo.
                uploadImage("party_date" + (uploadIndex), imagePath);
            }
        }
    }


    private String imagesToJson(List<PhotoItem> photos) {
        return itemsToJson(photos);
    }

    /**
     * One grid entry: id is the server image id, imageUrl is either an http(s) url or a local file
     * path, and a placeholder has an empty url.
     */
    class PhotoItem {
        public String id = "";
        public String imageUrl = "";
        public boolean isPlaceholder = false;
    }

    /**
     * 上传图片
     */
    private void uploadImage(String filename, String imagePath) {
        // Uploads with the current user id under the "party" category; the result goes to a
        // callback bound to this activity.
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), "party", filename, imagePath, new AppointmentUploadCallback(this));
    }

    /**
     * Replaces appointment with the cached draft and fills the form from it; with no draft, the
     * form stays empty.
     */
    private void loadDraft() {
        cachedEntity = localCache.getAsObject("release_date");
        if (cachedEntity != null) {
            appointment = (AppointmentEntity) cachedEntity;
            fillForm();
        }
    }

    /**
     * Pushes appointment into the widgets; it is shared by draft restore and edit mode and needs
     * the trailing placeholder to exist.
     */
    private void fillForm() {
        titleText.setText(appointment.title);
        startTimeText.setText(HudongbaUtils.reformatDate(appointment.start_date, "yyyy-MM-dd HH:mm"));

        // Double.valueOf throws NumberFormatException if a non-empty coordinate string is not
        // numeric.
        latitude = HudongbaUtils.isNullOrEmpty(appointment.locationLat) ? 0.0 : Double.valueOf(appointment.locationLat);
        longitude = HudongbaUtils.isNullOrEmpty(appointment.locationLon) ? 0.0 : Double.valueOf(appointment.locationLon);
        // Area text and the detailed address are shown only when both coordinates are set.
        if (latitude != 0.0 && longitude != 0.0) {
            locationText.setText(formatArea(appointment.area));
            locationDetailsEdit.setText(appointment.area_details);
            locationDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            locationDetailsLayout.setVisibility(View.GONE);
        }

        // When editing, a zero or empty limit leaves the field blank so its hint shows; a new form
        // restores whatever text the draft held.
        if (isEdit && !HudongbaUtils.isNullOrEmpty(appointment.personLimit) && Integer.valueOf(appointment.personLimit) > 0) {
            personLimitEdit.setText(appointment.personLimit);
        }
        if (!isEdit) {
            personLimitEdit.setText(appointment.personLimit);
        }

        // The same rule as the head count: edit mode shows only a positive fee.
        if (isEdit && !HudongbaUtils.isNullOrEmpty(appointment.date_fee) && Double.valueOf(appointment.date_fee) > 0) {
            feeEdit.setText(appointment.date_fee);
        }
        if (!isEdit) {
            feeEdit.setText(appointment.date_fee);
        }

        contentEdit.setText(appointment.details);
        // Counter format is length over the limit, for example 120 characters gives "120/10000";
        // details must not be null here.
        contentCountText.setText(appointment.details.length() + "/10000");

        if (!HudongbaUtils.isNullOrEmpty(appointment.info_image))
            try {
                // Each element fills the current trailing placeholder and then appends a fresh
                // one, so the list stays as real photos followed by one placeholder. Edit entities
                // use "image_id" while drafts use "id", the key itemsToJson writes.
                JSONArray jsonArray = new JSONArray(appointment.info_image);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jo = jsonArray.getJSONObject(i);

                    PhotoItem item = photoItems.get(photoItems.size() - 1);
                    item.imageUrl = jo.optString("image_url");
                    if (isEdit) {
                        item.id = jo.optString("image_id");
                    } else {
                        item.id = jo.optString("id");
                    }
                    item.isPlaceholder = false;

                    photoPaths.add(item.imageUrl);

                    addPlaceholderItem();
                }

                // With six photos, the list holds seven entries, so the trailing placeholder is
                // dropped and no add tile shows at the limit of six that openPhotoPicker also
                // uses.
                if (photoItems.size() > 6) {
                    photoItems.remove(photoItems.size() - 1);
                }

                photoAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // 已有用户报名时，聚会费用不可修改
        if (!HudongbaUtils.isNullOrEmpty(appointment.join_num) && Integer.valueOf(appointment.join_num) > 0) {
            // Once anyone has joined, the field takes no focus, and its selection menu and click
            // handling are replaced by listeners bound to this activity.
            feeEdit.setFocusable(false);
            feeEdit.setFocusableInTouchMode(false);
            feeEdit.setCustomSelectionActionModeCallback(new AppointmentFeeActionModeCallback(this));
            feeEdit.setOnClickListener(new AppointmentLockedFeeClickListener(this));
        }

        updateSubmitButton();

    }

    @Override
    protected void leftClick() {
        // The title bar back action and the system back key both go through confirmExit.
        confirmExit();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(actionReceiver);
    }

    /**
     * 确认退出页面
     */
    private void confirmExit() {
        // Only a new party gets the draft prompt: the form is collected and the photos, minus the
        // placeholder, are written into info_image with local paths as they are. The dialog
        // appears when topic and start time are both set or the description is non-empty;
        // otherwise the screen closes at once.
        if (!isEdit) {
            collectFormData();
            appointment.info_image = imagesToJson(photoItems);

            if ((!TextUtils.isEmpty(appointment.title) && !TextUtils.isEmpty(appointment.start_date)) || !TextUtils.isEmpty(appointment.details)) {
                DialogUtils.showTwoButtonDialog(context, "提示", "是否保存为草稿，以便再次继续使用", "保存", "不保存", Gravity.CENTER, new AppointmentDraftSaveListener(this), new AppointmentDraftClearListener(this));
            } else {
                cancelToast();
                closeActivity();
            }
        } else {
            cancelToast();
            closeActivity();
        }
    }

    /**
     * The slide-down animation is set right after finish so it applies to this exit.
     */
    final void closeActivity() {
        finish();
        //设置退出动画
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }


    /**
     * 发布聚会
     */
    private void publishParty() {
        // Used for a new party; publishDate below sends edits through a different request.
        new ReleasePartyService().releaseAppointmentParty(appointment, new AppointmentPublishCallback(this));
    }

    private void publishDate() {
        new ReleaseInfoRequest().requestRelease(appointment, new AppointmentUpdateCallback(this));
    }


    /**
     * The second argument is sent under the infoType key, along with a fixed partyType of "date";
     * this screen closes after starting the result page.
     */
    final void openResultPage(String infoId, String address) {
        Intent intent = new Intent(this,
                PublishSuccessActivity.class);

        intent.putExtra("infoId", infoId);
        intent.putExtra("infoType", address);
        intent.putExtra("partyType", "date");
        startActivity(intent);
        finishAnimRightOut();
    }

    /**
     * Appends an empty entry flagged as the add tile; it does not notify the adapter, so callers
     * refresh the grid.
     */
    final void addPlaceholderItem() {

        PhotoItem item = new PhotoItem();
        item.isPlaceholder = true;
        photoItems.add(item);
    }


    /**
     * Serializes only real photos as id and image_url pairs, so [photo, placeholder] gives a
     * one-element array and an empty list gives "[]". Returns the empty string if an exception
     * occurs.
     */
    private String itemsToJson(List<PhotoItem> photos) {
        String values = "";
        try {
            JSONArray arr = new JSONArray();
            for (int i = 0; i < photos.size(); i++) {
                if (!photos.get(i).isPlaceholder) {
                    JSONObject json = new JSONObject();
                    json.put("id", photos.get(i).id);
                    json.put("image_url", photos.get(i).imageUrl);
                    arr.put(json);
                }
            }
            values = arr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return values;
    }

    /**
     * 聚会图片网格适配器
     */
    class DatePhotoAdapter extends BaseListAdapter<PhotoItem> {
        final TemplateAppointmentActivity activity = TemplateAppointmentActivity.this;

        public DatePhotoAdapter(Context context) {
            super(context);
        }

        @Override
        public BaseListAdapter<PhotoItem>.ViewHolder createViewHolder(View view) {
            return new PhotoViewHolder(view);
        }

        @Override
        public void bindItem(final int position, BaseListAdapter<PhotoItem>.ViewHolder holder, final PhotoItem item) {
            PhotoViewHolder h = (PhotoViewHolder) holder;


            if (item.isPlaceholder) {
                h.deleteButton.setVisibility(View.GONE);
            } else {
                h.deleteButton.setVisibility(View.VISIBLE);
            }

            if (item.imageUrl.startsWith("http://") || item.imageUrl.startsWith("https://")) {
                h.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                GlideLoader.loadWithFade(TemplateAppointmentActivity.this.context,
                        item.imageUrl,
                        R.drawable.face_default_liebiao,
                        h.photoImage);
            } else {
                if (!HudongbaUtils.isNullOrEmpty(item.imageUrl)) {
                    h.photoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    GlideLoader.loadWithFade(TemplateAppointmentActivity.this.context,
                            "file://" + item.imageUrl, R.drawable.face_default_liebiao, h.photoImage);
                } else {
                    h.photoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    GlideLoader.loadWithFade(TemplateAppointmentActivity.this.context,
                            item.imageUrl, R.drawable.icon_add_dateimg, h.photoImage);
                }
            }

            // New listeners are attached on each bind so they carry this row's position and item.
            h.deleteButton.setOnClickListener(new AppointmentPhotoRemoveListener(this, position));
            h.photoImage.setOnClickListener(new AppointmentPhotoClickListener(this, item, position));
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_datephoto_item;
        }


        /**
         * Looks up the delete and image views in layout_datephoto_item once per row view.
         */
        class PhotoViewHolder extends BaseListAdapter<PhotoItem>.ViewHolder {
            public ImageView deleteButton;
            public ImageView photoImage;

            public PhotoViewHolder(View view) {
                super(view);
                deleteButton = (ImageView) view.findViewById(R.id.delete);
                photoImage = (ImageView) view.findViewById(R.id.image);
            }
        }

    }


    final void openPhotoPicker() {
        DialogUtils.hideSoftInput(this);
        // Camera output goes to a file named with the current time under the app's image folder,
        // so each capture gets its own file.
        File chooseFile = new File(AppConfig.appRootDir + "/image/", "date_" + System.currentTimeMillis() + ".jpg");
        // Passes the current paths as the existing selection and six as the maximum photo count.
        photoPicker.showPopup(rootView, chooseFile, photoPaths, 6, true);
        photoPicker.setCallback(new AppointmentPhotoPickCallback(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (photoPicker != null) {
            // The picker helper sees every result first, for its own camera or gallery flows,
            // before the location case below.
            photoPicker.handleActivityResult(requestCode, resultCode, data);
        }

        switch (requestCode) {
            // Matches the request code used when opening the map picker in onClick.
            case 20200:
                // 聚会地点
                if (resultCode == 20023) {
                    latitude = 0.0;
                    longitude = 0.0;
                    locationDetailsEdit.setText("");
                    locationText.setText("");
                    appointment.area = "";
                    appointment.location_code = "";
                    appointment.area_details = "";
                    locationDetailsLayout.setVisibility(View.GONE);
                    appointment.isUpdateArea = "1";
                } else if (resultCode == 20022) {
                    if (data == null)
                        return;

                    // 地点经纬度
                    latitude = data.getDoubleExtra("lat", 0);
                    longitude = data.getDoubleExtra("lon", 0);
                    String province = data.getStringExtra("addressProvice");
                    String city = data.getStringExtra("addressCity");
                    String district = data.getStringExtra("addressDistrict");
                    String addressName = data.getStringExtra("addressName");
                    String code = data.getStringExtra("locationCode");

                    // Strips the province, city and district prefixes in that order; for example,
                    // province "P", city "C" and name "PCRoad 1" leave "Road 1". All four extras
                    // must be non-null.
                    if (addressName.startsWith(province)) {
                        addressName = addressName.substring(province.length());
                    }
                    if (addressName.startsWith(city)) {
                        addressName = addressName.substring(city.length());
                    }
                    if (addressName.startsWith(district)) {
                        addressName = addressName.substring(district.length());
                    }
                    locationDetailsEdit.setText(addressName);
                    // joinArea shortens the label when province and city are the same.
                    locationText.setText(joinArea(province, city, district));

                    // Stored space-separated; collectFormData later turns the spaces into '|'.
                    appointment.area = province + " " + city + " " + district;
                    appointment.location_code = code;
                    appointment.area_details = addressName;
                    appointment.isUpdateArea = "1";

                    locationDetailsLayout.setVisibility(View.VISIBLE);

                }
                break;
        }
    }

    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // After login, the form is submitted directly, without the edit-mode confirm dialog.
            if (action.equals("com.belnevex.hudongba.login.success")) {
                submitForm();
                return;
            }

            if (action.equals("com.belnevex.hudongba.delete_image_list")) {
                String imagePath = intent.getStringExtra("path");

                // update photo image grid
                for (int index = 0; index < photoItems.size(); index++) {
                    if (photoItems.get(index).imageUrl.equals(imagePath)) {
                        photoItems.remove(index);
                        photoPaths.remove(index);
                        break;
                    }
                }
                // Adds back the add tile when the removal left a full list without one; an emptied
                // list gets no placeholder here.
                if (photoItems.size() > 0 && !photoItems.get(photoItems.size() - 1).isPlaceholder) {
                    addPlaceholderItem();
                }
                photoAdapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * Splits the stored area on '|': three parts go through joinArea, two parts become
     * joinArea("", a, b), which gives " a b" with a leading space, and any other count is returned
     * unchanged.
     */
    private String formatArea(String area) {
        String areaLocation = "";
        if (HudongbaUtils.isNullOrEmpty(area)) {
            return areaLocation;
        }
        String[] arr = area.split("\\|");
        if (arr.length == 3) {
            areaLocation = joinArea(arr[0], arr[1], arr[2]);
        } else if (arr.length == 2) {
            areaLocation = joinArea("", arr[0], arr[1]);
        } else {
            areaLocation = area;
        }
        return areaLocation;
    }

    /**
     * Drops the repeated name when province equals city, for example ("X", "X", "Y") gives "X Y".
     */
    private String joinArea(String province, String city, String district) {
        if (province.equals(city)) {
            return city + " " + district;
        }
        return province + " " + city + " " + district;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

}
