/*
 * Runs the publish screen for a sport-type activity. It gathers a title, a start~end time range, a
 * sign-up deadline, an area, a fee, a person limit, a join form, QQ group data and rich content
 * with images and videos, and keeps most of these values in the `party` field. On create it reads
 * the scene and template ids, wires the views, then restores the draft stored under those ids
 * unless the launching intent carries text or an image. Publishing validates the inputs and copies
 * them into a fresh PartyEntity. uploadPending then uploads pending local images one at a time,
 * each upload callback calling it again, and finally submits everything through
 * ReleasePartyService. The static nested listener classes each hold the activity and write
 * straight into its fields, and the draft is saved again in onStop.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.ReleasePartyService;
import app.api.service.UploadImageRequest;
import app.api.service.callback.PartyCallback;
import app.api.service.callback.TextDeleteCallback;
import app.api.service.result.entity.PartyEntity;
import app.api.service.result.entity.PhotoEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.VideoEntity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.db.DraftStore;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.codec.Base64Utils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.AddPosterPopup;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.DateTimePopup;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.LocationPickerPopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.ViewClickCallback;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运动模板发布页面
 */
public class TemplateSportActivity extends BasePublishActivity implements View.OnClickListener {

    EditText personLimitEdit;
    RelativeLayout mediaPanel;
    LinearLayout toolPanel;
    View imagePanel;
    GridView imageGrid;
    GridView videoGrid;
    Button imageToggleButton;
    Button feeButton;
    Button videoToggleButton;
    Button colorButton;
    EditText feeEdit;
    File cameraFile;
    ClipEditText contentEdit;
    /**
     * Working copy that the date, deadline, area, fee, limit, switch and join-form handlers write
     * into. Times here have no seconds, in the form "yyyy-MM-dd HH:mm"; publish appends ":00" only
     * on the separate entity it submits.
     */
    PartyEntity party = new PartyEntity();
    /**
     * Set to this in onCreate before any view is wired, so every handler that uses it sees a
     * non-null value.
     */
    Context context = null;
    TextView areaText;
    View areaRow;
    /**
     * Used only as a tag handed to SportDatePickCallback: a picker opened with this id writes the
     * start~end range, and any other id is treated as the deadline.
     */
    private static final int BEGIN_DATE = 2131297063;
    private static final int END_DATE = 2131297064;
    private View rootView;
    private SportReceiver receiver;
    private TextView topicLabel;
    private TextView titleText;
    private TextView dateLabel;
    private TextView dateText;
    private TextView deadlineText;
    private TextView addressLabel;
    private Button clearButton;
    private Button clearBottomButton;
    private ResizeLayout resizeLayout;
    private ImageButton imageButton;
    private ImageButton imageInputButton;
    private ImageButton videoInputButton;
    private VideoInputPopupWindow videoPopup;
    private View moviePanel;
    private TextView areaDetailLabel;
    private TextView contentLabel;
    private EditText areaDetailEdit;
    private Button toggleButton1;
    private Button toggleButton2;
    private TextView feeLabel;
    private TextView personLimitLabel;
    private SlideSwitch limitSwitch;
    private TextView deadlineLabel;
    /**
     * Filled by loadAreaMap in initAdapters and handed to the address picker each time it opens.
     */
    private LinkedHashMap areaMap;
    private Button alignButton1;
    private Button alignButton2;
    private EditText headerEdit; //活动主题
    private DraftStore draftStore;
    private Button draftButton;
    private Button publishButton;
    private String sceneName;
    /**
     * Sent with every image upload request as its type argument.
     */
    private String uploadType = "party";//上传文件类型
    private TextView joinPropertyText;

    /**
     * Holds the activity through SportHandler; no message is sent to it anywhere in this class.
     */
    Handler handler = new SportHandler(this);

    /**
     * Stays empty until a submit succeeds, when SportPublishCallback stores result.updateId here;
     * every later publish copies it into the submitted entity.
     */
    String updateId = "";
    /**
     * Together with longitude, 0 means no location chosen: publish attaches coordinates only when
     * both are non-zero, and result code 20023 resets both to 0.
     */
    private double latitude = 0;// 纬度
    private double longitude = 0;// 经度
    private ImageView locationButton;
    ImageLoader imageLoader = ImageLoader.getInstance();
    //qq群信息
    private RelativeLayout qqBoundLayout;
    private TextView qqBoundText;
    ImageView qqBoundIcon;
    String qqHeadImage = "";
    String qqGroupNum = "";
    String qqGroupName = "";
    String qqJoinUrlPc = "";
    String qqJoinUrlWap = "";
    String qqCode = "";
    String qqToken = "";
    /**
     * Starts at "0", so a tap on the QQ row shares to QQ until a "qq" broadcast sets it to "1".
     */
    String boundFlag = "0";
    private TextView qqBoundTip;

    /**
     * Returns "" when no fee is entered, which callers treat as no pay item. Otherwise it returns
     * a one-element array; with fee "20" and limit "50" the object has empty id and name, price
     * "20" and inventory "50". With a null personLimit, org.json's put drops the inventory key.
     */
    private String buildPayItemJson() {
        String payItem = "";
        if (!StringUtils.isEmpty(party.joinFeeNum)) {
            try {
                JSONArray itemArray = new JSONArray();
                JSONObject item = new JSONObject();
                item.put("id", "");
                item.put("price", party.joinFeeNum);
                item.put("inventory", party.personLimit);
                item.put("name", "");
                itemArray.put(item);
                payItem = itemArray.toString();
            } catch (JSONException e) {
                // A JSON failure is only logged, and the method returns "" as if no fee were set.
                e.printStackTrace();
            }
        }
        return payItem;
    }

    private void showDatePicker(final int viewId, boolean isStart, String dateString) {
        // The keyboard is hidden first so the bottom popup is not covered by it.
        DialogUtils.hideSoftInput(this);
        // The start row picks a range (start~end); the deadline row one time.
        DateTimePopup popup = new DateTimePopup(this, new SportDatePickCallback(this, viewId), dateString);
        popup.setRangeMode(isStart);
        // Alpha 0 makes the popup's own background fully transparent.
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Uploads pending images one per pass and recurses until imageUrls is empty. imageUrls holds
     * images still to upload, imageFileMap collects finished ones with their local paths, and
     * movieFileMap, despite its name, collects image keys with server paths. An image already in
     * uploadedUrls, from an earlier attempt or a restored draft, is not sent again. Other images
     * go through uploadLocalImage, whose callback does the same bookkeeping and calls back here. A
     * failed upload ends the chain, so the party is submitted only after every image is done.
     */
    private void uploadPending(final PartyEntity party, final String publishStatus) {
        if (imageUrls.size() > 0) {
            // Only the first entry is taken on each pass; that entry is removed before the next
            // pass, so the loop always moves forward.
            Map.Entry entry = (Map.Entry) imageUrls.entrySet().iterator().next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (uploadedUrls.get(key) != null) {
                imageFileMap.put(key, value);
                String netString = uploadedUrls.get(key);
                // Keeps only the path from "/upload" onward, so a stored ".../upload/a.jpg"
                // becomes "/upload/a.jpg".
                String netStr = netString.substring(netString.indexOf("/upload"));
                movieFileMap.put(key, netStr);
                // The current image is already in imageFileMap but not yet removed from imageUrls,
                // hence the "- 1". With 1 done and 3 still listed, including this one, the text
                // reads (1/3).
                showUploadLoading(false, "正在上传(" + imageFileMap.size() + "/" + (imageUrls.size() + imageFileMap.size() - 1) + ")");
                imageUrls.remove(key);
                uploadPending(party, publishStatus);
            } else {
                // Counts the image about to upload: with 0 done and 3 pending the text reads
                // (1/3), and after one finishes it reads (2/3).
                showUploadLoading(false, "正在上传(" + (imageFileMap.size() + 1) + "/" + (imageUrls.size() + imageFileMap.size()) + ")");
                uploadLocalImage(key, value, party, publishStatus);
            }
        } else {
            // Nothing is pending, so the collected maps are flattened into the submission strings.
            dismissUploadLoading();
            String uploadImages = "";
            for (Map.Entry entry2 : movieFileMap.entrySet()) {
                // Each image becomes "key^serverPath|"; for keys k1 and k2 this gives
                // "k1^/upload/a.jpg|k2^/upload/b.jpg|".
                uploadImages += (String) entry2.getKey() + "^" + (String) entry2.getValue() + "|";
            }
            party.imageUploadAfter = uploadImages;
            String uploadMovies = "";
            for (Map.Entry entry3 : movieUrls.entrySet()) {
                // Key and value are joined with no separator, and each entry ends with "[^￥^]";
                // the same form is used for the swf links below and in saveDraft.
                uploadMovies += (String) entry3.getKey() + (String) entry3.getValue() + "[^￥^]";
            }
            party.movieUploadAfter = uploadMovies;
            String uploadSwf = "";
            for (Map.Entry entry4 : movieLinks.entrySet()) {
                uploadSwf += (String) entry4.getKey() + (String) entry4.getValue() + "[^￥^]";
            }
            party.swfUploadAfter = uploadSwf;
            submitParty(party, publishStatus);
        }
    }

    private void uploadLocalImage(final String key, final String value, final PartyEntity party, final String publishStatus) {

        UploadImageRequest service = new UploadImageRequest();
        // One request per image; the callback gets the key, the local path, the party and the
        // status so that it can continue the chain.
        service.uploadImage(AppConfig.getUserId(), uploadType, key, value, new SportImageUploadCallback(this, key, value, party, publishStatus));

    }

    private void submitParty(PartyEntity party, String publishStatus) {
        ReleasePartyService service = new ReleasePartyService();
        // publishStatus is "1" from the draft button and "2" from the publish button, and the same
        // value is passed to the result callback.
        service.releaseParty(AppConfig.getUserId(), "", publishStatus, party, new SportPublishCallback(this, publishStatus));
    }

    /**
     * Applies a picked deadline against the activity's time range. An empty pick changes nothing.
     * With no end time set, the pick is kept only if it is later than now; otherwise a toast
     * shows, the row is cleared and party.deadline keeps its old value. With a range of
     * 09:00~18:00 on one day, 20:00 is after the end and 08:00 is before the start, so both become
     * 18:00, while 12:00 is kept. This branch does no check against the current time.
     */
    final void setDeadline(String deadline) {
        if (StringUtils.isEmpty(deadline) || StringUtils.isEmpty(party.end_date)) {
            if (!StringUtils.isEmpty(deadline) && StringUtils.isEmpty(party.end_date)) {
                if (NetworkUtils.isAfterNow(deadline)) {
                    deadlineText.setText(deadline);
                    party.deadline = deadline;
                } else {
                    NetworkUtils.showToast(context, "截止时间应大于当前时间", Toast.LENGTH_SHORT);
                    deadlineText.setText("");
                }
            }
        } else {
            if (NetworkUtils.isEarlier(party.end_date, deadline, "yyyy-MM-dd HH:mm")) {
                deadlineText.setText(party.end_date);
                party.deadline = party.end_date;
            } else {
                if (NetworkUtils.isEarlier(deadline, party.start_date, "yyyy-MM-dd HH:mm")) {
                    deadlineText.setText(party.end_date);
                    party.deadline = party.end_date;
                } else {
                    deadlineText.setText(deadline);
                    party.deadline = deadline;
                }
            }
        }
    }

    /**
     * Reads only the first object of the stored pay-item array. A missing or empty price or
     * inventory leaves the field as it is. An empty array makes getJSONObject(0) throw, and the
     * exception is only logged.
     */
    private void fillFeeFromJson(String payItem) {
        if (!StringUtils.isEmpty(payItem)) {
            try {
                JSONArray array = new JSONArray(payItem);
                JSONObject first = array.getJSONObject(0);
                if (first.has("inventory")) {
                    String inventory = first.getString("inventory");
                    if (!StringUtils.isEmpty(inventory)) {
                        party.personLimit = inventory;
                        // setText also triggers SportPersonLimitWatcher, which writes the trimmed
                        // text back into party.personLimit.
                        personLimitEdit.setText(inventory);
                    }
                }
                if (first.has("price")) {
                    String feeString = first.getString("price");
                    if (!StringUtils.isEmpty(feeString)) {
                        party.joinFeeNum = feeString;
                        feeEdit.setText(feeString);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run before initViews and initDraft: the title bar shows sceneName, and drafts are
     * stored and deleted under scene_id and template_id.
     */
    private void readSceneIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            String sceneId = intent.getStringExtra("scene_id");
            String templateId = intent.getStringExtra("template_id");
            this.sceneName = intent.getStringExtra("scene_name");
            party.scene_id = sceneId;
            party.template_id = templateId;
        }
    }

    /**
     * Text or an image passed in the intent starts a fresh edit: the stored draft is deleted and
     * the content is seeded with that text or image. With neither extra, the saved draft is
     * restored. When getIntent returns null, nothing is seeded or restored.
     */
    private void initDraft() {
        draftStore = new DraftStore(this);
        Intent intent = getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("text");
            String image = intent.getStringExtra("image");
            if (!NetworkUtils.isEmpty(text)) {
                draftStore.delete(party.scene_id, party.template_id);
                contentEdit.setText(text);
            } else if (!NetworkUtils.isEmpty(image)) {
                draftStore.delete(party.scene_id, party.template_id);
                insertImage(image, contentEdit, imageUrls);
            } else {
                loadDraft();
            }
        }
        // Runs even when nothing was restored, so the publish button starts in the grey state for
        // empty input.
        updatePublishButton();
    }

    /**
     * Looks up every view and registers this activity as the click handler. The rows and buttons
     * handled in onClick must be registered here, and bindListeners runs only once all the views
     * it uses exist.
     */
    private void initViews() {
        LinearLayout navigationPanel = (LinearLayout) findViewById(R.id.scan_title_link_ll);
        navigationPanel.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.scan_tv_back)).setText("返回");
        publishButton = (Button) findViewById(R.id.publish_title_publish_btn);
        publishButton.setText(R.string.template_btn_submit);
        draftButton = (Button) findViewById(R.id.publish_title_draft_btn);
        titleText = (TextView) findViewById(R.id.scan_tv_title);
        titleText.setText(this.sceneName);
        topicLabel = (TextView) findViewById(R.id.text_label_1);
        headerEdit = (EditText) findViewById(R.id.edittext_header);
        dateLabel = (TextView) findViewById(R.id.label_date);
        dateText = (TextView) findViewById(R.id.text_date);
        deadlineLabel = (TextView) findViewById(R.id.text_label_details);
        deadlineText = (TextView) findViewById(R.id.text_deadline);
        findViewById(R.id.relativelayout_start_date).setOnClickListener(this);
        findViewById(R.id.relativelayout_deadline).setOnClickListener(this);
        addressLabel = (TextView) findViewById(R.id.text_label_address);
        areaText = (TextView) findViewById(R.id.text_area);
        areaRow = findViewById(R.id.relativelayout_area);
        areaDetailLabel = (TextView) findViewById(R.id.text_label_area_detail);
        areaDetailEdit = (EditText) findViewById(R.id.edittext_area_detail);
        // 活动地点选择
        findViewById(R.id.relativelayout_area_details).setOnClickListener(this);
        feeLabel = (TextView) findViewById(R.id.text_label_fee);
        feeEdit = (EditText) findViewById(R.id.edittext_fee);
        personLimitLabel = (TextView) findViewById(R.id.text_label_person_limit);
        personLimitEdit = (EditText) findViewById(R.id.edittext_person_limit);
        limitSwitch = (SlideSwitch) findViewById(R.id.slide_switch_hide);
        contentLabel = (TextView) findViewById(R.id.text_deadline_label);
        contentEdit = (ClipEditText) findViewById(R.id.edittext_content);
        contentEdit.setImageMap(imageUrls);
        contentEdit.setMovieMap(movieUrls);
        resizeLayout = (ResizeLayout) findViewById(R.id.main_view);
        mediaPanel = (RelativeLayout) findViewById(R.id.relativelayout_media_panel);
        toolPanel = (LinearLayout) findViewById(R.id.linearlayout_options);
        // init the tool bar.
        imageButton = (ImageButton) findViewById(R.id.imagebutton_image);
        findViewById(R.id.publish_sport_icon_button).setOnClickListener(this);
        imageInputButton = (ImageButton) findViewById(R.id.imagebutton_add_image);
        videoInputButton = (ImageButton) findViewById(R.id.imagebutton_add_video);
        videoPopup = (VideoInputPopupWindow) findViewById(R.id.linearlayout_video_input);
        imagePanel = findViewById(R.id.linearlayout_image_panel);
        moviePanel = findViewById(R.id.linearlayout_movie_panel);
        clearBottomButton = (Button) findViewById(R.id.imagebutton_clear_bottom);
        clearButton = (Button) findViewById(R.id.imagebutton_clear);
        clearBottomButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        imageGrid = (GridView) findViewById(R.id.gridview_images);
        videoGrid = (GridView) findViewById(R.id.gridview_movies);
        imageToggleButton = (Button) findViewById(R.id.imagebutton_toggle_image);
        feeButton = (Button) findViewById(R.id.imagebutton_toggle_fee_options);
        alignButton1 = (Button) findViewById(R.id.imagebutton_toggle_alignment);
        alignButton2 = (Button) findViewById(R.id.imagebutton_toggle_align_center);
        videoToggleButton = (Button) findViewById(R.id.imagebutton_toggle_video);
        colorButton = (Button) findViewById(R.id.imagebutton_toggle_color_picker);
        toggleButton1 = (Button) findViewById(R.id.imagebutton_toggle_list_style);
        // Looked up by a raw id; onClick matches the same number, so the two must stay equal.
        toggleButton2 = (Button) findViewById(2131297528);
        findViewById(R.id.relativelayout_join_confirm_property).setOnClickListener(this);
        joinPropertyText = (TextView) findViewById(R.id.sport_form_text);
        findViewById(R.id.text_statement_business).setOnClickListener(this);
        imageButton.setOnClickListener(this);
        imageInputButton.setOnClickListener(this);
        videoInputButton.setOnClickListener(this);
        imageToggleButton.setOnClickListener(this);
        feeButton.setOnClickListener(this);
        alignButton1.setOnClickListener(this);
        alignButton2.setOnClickListener(this);
        videoToggleButton.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        toggleButton1.setOnClickListener(this);
        toggleButton2.setOnClickListener(this);
        navigationPanel.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        bindListeners();
        // 地址选择打开地图
        locationButton = (ImageView) findViewById(R.id.imageview_location);
        locationButton.setOnClickListener(this);
        //qq群绑定
        qqBoundLayout = (RelativeLayout) findViewById(R.id.relativelayout_qqgroup_bound);
        // The QQ group row appears only when the "showQQBound" preference is true.
        if (PrefUtils.getBoolean(TemplateSportActivity.this, "showQQBound", false)) {
            qqBoundLayout.setVisibility(View.VISIBLE);
        } else {
            qqBoundLayout.setVisibility(View.GONE);
        }
        qqBoundText = (TextView) findViewById(R.id.textview_qq_boud);
        qqBoundIcon = (ImageView) findViewById(R.id.imageview_qq);
        qqBoundLayout.setOnClickListener(this);
        qqBoundTip = (TextView) findViewById(R.id.textview_troop);
        // The hint under the QQ row shows until the row has been tapped once; onClick then sets
        // "clickQQBound".
        if (!PrefUtils.getBoolean(TemplateSportActivity.this, "clickQQBound", false)) {
            qqBoundTip.setVisibility(View.VISIBLE);
        } else {
            qqBoundTip.setVisibility(View.GONE);
        }
    }

    private void initAdapters() {
        // setLabels touches feeEdit and personLimitEdit, so it needs initViews to have run first.
        setLabels();
        ArticleImageAdapter imageAdapter = new ArticleImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        VideoGridAdapter videoAdapter = new VideoGridAdapter(this);
        videoGrid.setAdapter(videoAdapter);
        areaMap = loadAreaMap();
    }

    private void setLabels() {
        topicLabel.setText("活动主题：");
        dateLabel.setText("活动时间：");
        deadlineLabel.setText("报名截止：");
        addressLabel.setText("活动地点：");
        areaDetailLabel.setText("详细位置：");
        contentLabel.setText("活动详情");
        feeLabel.setText("活动费用：");
        // The fee field accepts decimals, while the person limit below accepts whole numbers only.
        feeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        personLimitLabel.setText("人数上限：");
        personLimitEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void showImageSourcePopup() {
        AddPosterPopup source = new AddPosterPopup(TemplateSportActivity.this, new SportImageSourceCallback(this));
        // Transparent popup background, as in showDatePicker; the camera or album choice returns
        // through SportImageSourceCallback.
        source.getBackground().setAlpha(0);
        source.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showAreaPicker() {
        DialogUtils.hideSoftInput(this);
        // The current party.area is passed in with the area map, and the result goes to
        // SportAreaPickCallback.
        DialogUtils.showAddressPicker(context, rootView, party.area, areaMap, new SportAreaPickCallback(this));
    }

    /**
     * Writes the screen's state to the draft store under scene_id and template_id. It builds a
     * separate entity, so the only change to party is area_details being refreshed from its field.
     * Map entries with blank values are left out.
     */
    private void saveDraft() {
        PartyEntity p = new PartyEntity();
        p.title = this.headerEdit.getText().toString();
        p.start_date = party.start_date;
        p.end_date = party.end_date;
        p.deadline = party.deadline;
        p.area = party.area;
        party.area_details = areaDetailEdit.getText().toString().trim();
        p.area_details = party.area_details;
        // No fee gives an empty pay item. A person limit alone is then saved as an array holding
        // just inventory, such as inventory "50", so fillFeeFromJson can restore it.
        p.payItem = buildPayItemJson();
        if (StringUtils.isEmpty(p.payItem) && !StringUtils.isEmpty(party.personLimit)) {
            try {
                JSONObject item = new JSONObject();
                item.put("inventory", party.personLimit);
                p.payItem = new JSONArray().put(item).toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        p.joinPropertyId = party.joinPropertyId;
        p.joinPropertyName = party.joinPropertyName;
        p.joinPropertyNameSort = party.joinPropertyNameSort;
        p.joinBySms = party.joinBySms;
        p.limited_type = party.limited_type;

        String images = "";
        // Local images are saved as "key,path|" entries, which restoreContent receives when the
        // draft is loaded.
        for (Map.Entry entry : imageUrls.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                images += (String) entry.getKey() + "," + (String) entry.getValue() + "|";
            }
        }
        p.imageUrls = images;
        images = "";
        // Uploaded addresses are saved as "key,url|" so a restored draft skips images already on
        // the server; loadDraft splits on "|" and ",".
        for (Map.Entry entry : uploadedUrls.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                images += (String) entry.getKey() + "," + (String) entry.getValue() + "|";
            }
        }
        p.imageNetUrls = images;
        String mov = "";
        for (Map.Entry entry : movieUrls.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                mov += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        p.movieUrls = mov;
        mov = "";
        // Typed video links are saved as key+url with no separator; the key starts with "swf" and
        // loadDraft splits it off before "http:" or "https:".
        for (Map.Entry entry : movieLinks.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                mov += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        p.swfUrls = mov;
        // The content is saved as markup from editableToMarkup rather than as plain text, so its
        // formatting can be rebuilt.
        p.details = editableToMarkup(contentEdit.getEditableText());
        p.join_property = party.join_property;
        p.scene_id = party.scene_id;
        p.template_id = party.template_id;
        draftStore.save(p);
    }

    private void loadDraft() {
        // Returns null when nothing is stored for this scene and template, and then the screen is
        // left empty.
        PartyEntity p = draftStore.load(party.scene_id, party.template_id);
        if (p != null) {
            headerEdit.setText(p.title);
            party.start_date = p.start_date;
            party.end_date = p.end_date;
            // refreshDateText runs before the saved deadline is assigned; the deadline is then set
            // straight from the draft and shown as saved.
            refreshDateText();
            party.deadline = p.deadline;
            deadlineText.setText(party.deadline);
            party.area = p.area;
            // The area shown is shortened while party.area keeps the full string: with "直辖市" the
            // first 4 characters are dropped, with "特别行政区" the first 6, and "非中国地区" is shown on
            // its own.
            if (party.area.contains("直辖市")) {
                String area = party.area.substring(4);
                areaText.setText(area);
            } else if (party.area.contains("非中国地区")) {
                areaText.setText("非中国地区");
            } else if (party.area.contains("特别行政区")) {
                String area = party.area.substring(6);
                areaText.setText(area);
            } else {
                areaText.setText(party.area);
            }
            party.area_details = p.area_details;
            areaDetailEdit.setText(party.area_details);
            party.joinBySms = p.joinBySms;
            party.limited_type = p.limited_type;
            party.join_property = p.join_property;
            setOptionStatus(joinPropertyText, true, party.join_property);
            // "1" closes the switch, and any other value, null included, opens it.
            if ("1".equals(party.limited_type)) {
                limitSwitch.setOpen(false);
            } else {
                limitSwitch.setOpen(true);
            }
            fillFeeFromJson(p.payItem);
            // fillFeeFromJson may already have set this text; setting it again makes the limit
            // watcher store the trimmed value.
            personLimitEdit.setText(party.personLimit);
            if (!NetworkUtils.isEmpty(p.imageNetUrls)) {
                String[] urls = p.imageNetUrls.split("\\|");
                if (urls.length > 0) {
                    for (String url : urls) {
                        // Entries without a comma are skipped, and only the part between the first
                        // and second comma is kept as the URL.
                        String[] nets = url.split(",");
                        if (nets.length >= 2) {
                            uploadedUrls.put(nets[0], nets[1]);
                        }
                    }
                }
            }
            if (!NetworkUtils.isEmpty(p.swfUrls)) {
                // Splits the saved swf string on the literal "[^￥^]" separator written by
                // saveDraft.
                String[] urls = p.swfUrls.split("\\[\\^\\￥\\^\\]");
                if (urls.length > 0) {
                    for (String url : urls) {
                        // Splits at the start of "http:" or "https:" only, so "swf123https:…"
                        // gives key "swf123" and the whole URL as value.
                        String[] nets = url.split("(?=https?:)", 2);
                        if (nets.length >= 2) {
                            String key = nets[0];
                            String value = nets[1];
                            movieLinks.put(key, value);
                        }
                    }
                }
            }
            if (!NetworkUtils.isEmpty(p.details)) {
                // pasting is set before restoreContent rebuilds the text, and only when there is
                // saved content.
                contentEdit.pasting = true;
                showClearButtons();
            }
            // Rebuilds the editor from the saved markup and refills imageUrls and movieUrls from
            // the saved "key,path|" and movie strings.
            restoreContent(contentEdit, p.details, p.imageUrls, p.movieUrls, imageUrls, movieUrls);
        }
    }

    /**
     * Attaches the listener objects declared at the bottom of this class; each holds this activity
     * and works on its fields directly.
     */
    private void bindListeners() {
        contentEdit.setOnFocusChangeListener(new SportContentFocusListener(this));
        resizeLayout.setOnResizeListener(new SportResizeListener(this));

        resizeLayout.setOnTouchListener(new SportResizeTouchListener(this));
        // 选择图片
        imageGrid.setOnItemClickListener(new SportImageGridClickListener(this));
        // 选择视频
        videoGrid.setOnItemClickListener(new SportVideoGridClickListener(this));
        contentEdit.setContentListener(new SportContentListener(this));
        headerEdit.addTextChangedListener(new SportTitleWatcher(this));
        toolPanel.setOnTouchListener(new SportToolPanelTouchListener(this));
        videoPopup.setOnInputListener(new SportVideoInputListener(this));
        areaText.addTextChangedListener(new SportAreaWatcher(this));
        feeEdit.setOnClickListener(new SportFeeClickListener(this));
        feeEdit.addTextChangedListener(new SportFeeWatcher(this));
        personLimitEdit.addTextChangedListener(new SportPersonLimitWatcher(this));
        limitSwitch.setSlideListener(new SportLimitSwitchListener(this));
    }

    private void showClearButtons() {
        clearButton.setVisibility(View.VISIBLE);
        clearBottomButton.setVisibility(View.VISIBLE);
    }

    final void hideClearButtons() {
        clearButton.setVisibility(View.GONE);
        clearBottomButton.setVisibility(View.GONE);
    }

    /**
     * Opens the outer media panel with the tool, image and movie sub-panels all hidden.
     */
    final void showMediaPanel() {
        toolPanel.setVisibility(View.GONE);
        imagePanel.setVisibility(View.GONE);
        moviePanel.setVisibility(View.GONE);
        mediaPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Called through SportContentListener.onReset; it returns the span style and every toolbar
     * button to its unselected look, including alignment and list style.
     */
    final void resetBackgrounds() {
        contentEdit.resetSpanStyle();
        colorButton.setBackgroundResource(R.drawable.input_bar_btn_normal_color_picker);
        videoToggleButton.setBackgroundResource(R.drawable.input_bar_btn_normal_color_picker);
        imageToggleButton.setBackgroundResource(R.drawable.input_bar_btn_normal);
        feeButton.setBackgroundResource(R.drawable.input_bar_btn_normal);
        alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_left);
        alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_left);
        toggleButton1.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
        toggleButton2.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
    }

    /**
     * Changes only the button's look: it looks enabled once both title and content hold any
     * characters, even spaces. publish still runs its own checks on tap.
     */
    final void updatePublishButton() {
        String topic = headerEdit.getText().toString();
        String content = contentEdit.getText().toString();
        if (topic.length() > 0 && content.length() > 0) {
            publishButton.setBackgroundResource(R.drawable.label_btn_normal);
            publishButton.setTextColor(getResources().getColor(R.color.white));
        } else {
            publishButton.setTextColor(getResources().getColor(R.color.text_gray_line));
            publishButton.setBackgroundResource(R.drawable.login_btn_no_click);
        }
    }

    /**
     * Shows the range without the year: for start and end in "YYYY-MM-DD HH:mm" form, everything
     * up to the first "-" is dropped, giving "MM-DD HH:mm~MM-DD HH:mm". An empty deadline takes
     * the end time while the deadline row text stays unchanged. A deadline after the end is pulled
     * back to the end, as in setDeadline.
     */
    final void refreshDateText() {
        String start = party.start_date.substring(party.start_date.indexOf("-") + 1, party.start_date.length());
        String end = party.end_date.substring(party.end_date.indexOf("-") + 1, party.end_date.length());
        if (!StringUtils.isEmpty(start) && !StringUtils.isEmpty(end)) {
            dateText.setText(start + "~" + end);
            if (StringUtils.isEmpty(party.deadline)) {
                party.deadline = party.end_date;
            } else {
                if (NetworkUtils.isEarlier(party.end_date, party.deadline, "yyyy-MM-dd HH:mm")) {
                    deadlineText.setText(party.end_date);
                    party.deadline = party.end_date;
                } else {
                    deadlineText.setText(party.deadline);
                }
            }
        }
    }


    /**
     * 打开QQ群绑定进行下一步操作
     */
    public void openQqBound() {
        // Opens the bound-group screen with the group data last received in the "qq" broadcast and
        // the current bound flag; the "Frome" key is sent exactly as spelled.
        Intent intent = new Intent(this, BoundQQGroupActivity.class);
        intent.putExtra("qq_group_head_image", qqHeadImage);
        intent.putExtra("qq_group_num", qqGroupNum);
        intent.putExtra("qq_group_name", qqGroupName);
        intent.putExtra("qq_group_join_url_pc", qqJoinUrlPc);
        intent.putExtra("qq_group_join_url_wap", qqJoinUrlWap);
        intent.putExtra("qq_code", qqCode);
        intent.putExtra("qq_token", qqToken);
        intent.putExtra("Frome", "publish");
        intent.putExtra("bound", boundFlag);
        startActivity(intent);
    }

    /**
     * 活动或者模板草稿 发布
     */
    public void publish(String publishStatus) {
        // Checks run in order, and the first failure shows a toast and stops: empty title, title
        // over 70 bytes, empty content, content under 10 or over 10000 bytes, more than 30 media
        // items, and a start time not later than now. The local party shadows the field, so
        // this.party is the source and the local copy is what gets uploaded and submitted.
        String topic = headerEdit.getText().toString().trim();
        String content = contentEdit.getText().toString();
        String contentTemp = content.trim();
        PartyEntity party = new PartyEntity();
        if (NetworkUtils.isBlank(topic)) {
            showToast(R.string.toast_empty_topic, Toast.LENGTH_SHORT);

        } else if (this.getByteLength(topic) > 70) {
            showToast(R.string.warning_topic_too_long, Toast.LENGTH_SHORT);
        } else {
            party.title = topic;
            if (NetworkUtils.isBlank(contentTemp)) {
                showToast(R.string.toast_empty_content, Toast.LENGTH_SHORT);
            } else if (this.getByteLength(content) < 10) {
                showToast(R.string.warning_content_too_short, Toast.LENGTH_SHORT);
            } else if (this.getByteLength(content) > 10000) {
                showToast(R.string.warning_content_too_long, Toast.LENGTH_SHORT);
            } else {
                party.details = content;
                // The limit is 30 here, while the add buttons refuse at more than 29, so a 30th
                // item can still be added.
                if (countMedia(contentEdit, imageUrls, movieUrls, movieLinks) > 30) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    party.details = editableToMarkup(contentEdit.getEditableText());
                    if (!StringUtils.isEmpty(this.party.start_date)) {
                        // Seconds are added for the server, so "yyyy-MM-dd HH:mm" becomes
                        // "yyyy-MM-dd HH:mm:00".
                        party.start_date = this.party.start_date + ":00";
                        party.end_date = this.party.end_date + ":00";
                        if (!NetworkUtils.isAfterNow(this.party.start_date)) {
                            showToast("活动开始时间必须大于当前时间", Toast.LENGTH_SHORT);
                            return;
                        } else {
                            party.start_date = this.party.start_date + ":00";
                        }
                    }
                    if (!StringUtils.isEmpty(this.party.deadline)) {
                        party.deadline = this.party.deadline + ":00";
                    }
                    // The space-separated area from SportAreaPickCallback is sent with bars, so "A
                    // B C" becomes "A|B|C".
                    party.area = this.party.area.replaceAll(" ", "|");
                    this.party.area_details = areaDetailEdit.getText().toString().trim();
                    party.area_details = this.party.area_details;
                    if (latitude != 0 && longitude != 0) {
                        party.locationLat = latitude + "";
                        party.locationLon = longitude + "";
                    }
                    party.payItem = buildPayItemJson();
                    if (StringUtils.isEmpty(this.party.join_property)) {
                        // The default join options are stored back into this.party, so later
                        // publishes and drafts reuse them.
                        this.party.join_property = buildJoinOptionsJson();
                    }
                    party.join_property = this.party.join_property;
                    party.joinBySms = this.party.joinBySms;
                    party.limited_type = this.party.limited_type;
                    party.scene_id = this.party.scene_id;
                    party.template_id = this.party.template_id;
                    party.updateId = updateId;
                    party.personLimit = this.party.personLimit;
                    //qq群信息
                    party.qq_group_head_image = qqHeadImage;
                    party.qq_group_num = qqGroupNum;
                    party.qq_group_name = qqGroupName;
                    party.qq_group_join_url_pc = qqJoinUrlPc;
                    party.qq_group_join_url_wap = qqJoinUrlWap;
                    party.qqcode = qqCode;
                    party.qq_token = qqToken;
                    // Submission happens only after uploadPending has worked through every pending
                    // image.
                    uploadPending(party, publishStatus);
                }
            }
        }
    }

    protected void handleResult(String s, String successText, String failureText) {

    }

    /**
     * Deletes the stored draft, empties the visible fields and clears all media maps. party is
     * replaced, and since the nested listeners read activity.party each time, they write into the
     * new instance. feeEdit is cleared before the replacement, so its watcher writes "" into the
     * old instance.
     */
    @Override
    protected void showEmpty() {
        //删除草稿 清空输入框所有内容
        draftStore.delete(party.scene_id, party.template_id);
        headerEdit.setText("");
        dateText.setText("");
        deadlineText.setText("");
        areaText.setText("");
        areaDetailEdit.setText("");
        contentEdit.setText("");
        feeEdit.setText("");
        //清空数据
        party = new PartyEntity();
        imageUrls.clear();
        movieUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        movieFileMap.clear();
        uploadedUrls.clear();
    }

    /**
     * 分享到qq
     */
    public void shareToQq() {
        // The current time in milliseconds fills AppConfig.QQ_SHARE_PATTERN; the result is
        // Base64-encoded with the platform default charset and put into the url_prefix of an
        // mqqapi URI opened by a VIEW intent.
        long l1 = System.currentTimeMillis();
        String jsonToQQ = MessageFormat.format(AppConfig.QQ_SHARE_PATTERN, String.valueOf(l1));
        new Base64Utils();
        String url = "mqqapi://forward/url?src_type=web&version=1&url_prefix=" + Base64Utils.encode(jsonToQQ.getBytes());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        // NEW_TASK and SINGLE_TOP start the external app in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result codes are checked before the request switch and whatever the request was: 20023
        // clears the location and 20022 reads "lat" and "lon", which default to 0.
        if (resultCode == 20023) {
            latitude = 0;
            longitude = 0;
            locationButton.setBackgroundResource(R.drawable.activity_publish_icon_location_nor);
        } else if (resultCode == 20022) {
            if (data == null) {
                return;
            }
            latitude = data.getDoubleExtra("lat", 0);
            longitude = data.getDoubleExtra("lon", 0);
            locationButton.setBackgroundResource(R.drawable.activity_publish_icon_location_clk);
        }
        switch (requestCode) {
            case 1010:
                // 1010 is the camera request, and cameraFile was set by SportImageSourceCallback
                // when the camera opened; data is passed on without a null check here.
                insertCameraImage(data, cameraFile, contentEdit, imageUrls);
                break;
            case 1011:
                if (data != null) {
                    insertAlbumImage(data, contentEdit, imageUrls);
                }
                break;
            // 10036 is the request code used to start JoinOptionFormActivity. Its "data" extra
            // becomes party.join_property and "joinBySms" becomes party.joinBySms.
            case 10036:
                if (data != null) {
                    String date = data.getStringExtra("data");
                    String joinBySms = data.getStringExtra("joinBySms");
                    party.join_property = date;
                    party.joinBySms = joinBySms;
                    setOptionStatus(joinPropertyText, true, party.join_property);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The draft button submits with status "1" and the publish button with "2". Both skip
            // the tap when isFastClick reports true, and both send a user who is not logged in to
            // the login screen.
            case R.id.publish_title_draft_btn:
                if (!NetworkUtils.isFastClick()) {
                    DialogUtils.hideSoftInput(this);
                    boolean hasToken = NetworkUtils.isLoggedIn();
                    if (hasToken) {
                        publish("1");
                    } else {
                        startActivity(new Intent(this, LoginByWechatActivity.class));
                    }
                }
                break;
            case R.id.publish_title_publish_btn:
                if (!NetworkUtils.isFastClick()) {
                    DialogUtils.hideSoftInput(this);
                    boolean hasToken = NetworkUtils.isLoggedIn();
                    if (hasToken) {
                        publish("2");
                    } else {
                        startActivity(new Intent(this, LoginByWechatActivity.class));
                    }
                }
                break;
            case R.id.relativelayout_join_confirm_property:
                DialogUtils.hideSoftInput(this);
                // The current join form and SMS flag go out, and the edited values come back in
                // onActivityResult under 10036.
                Intent intent = new Intent(context, JoinOptionFormActivity.class);
                intent.putExtra("data", party.join_property);
                intent.putExtra("from", "publish");
                intent.putExtra("joinBySms", party.joinBySms);
                startActivityForResult(intent, 10036);
                com.umeng.analytics.MobclickAgent.onEvent(context, "post_form");
                break;
            case R.id.scan_title_link_ll:
                finishWithAnimation();
                break;
            case R.id.text_statement_business: // 服务协议
                Intent toStatementIntent = new Intent(this, StatementActivity.class);
                toStatementIntent.putExtra("url", ApiConfig.wwwRealm + "/app/service_duty");
                toStatementIntent.putExtra("title", "示例平台服务协议");
                startActivity(toStatementIntent);
                break;
            case R.id.relativelayout_qqgroup_bound:      //qq群绑定
                // The first tap hides the hint for good. A bound flag of "1" opens the bound-group
                // screen, and anything else shares to QQ.
                PrefUtils.putBoolean(this, "clickQQBound", true);
                com.umeng.analytics.MobclickAgent.onEvent(this, "post_qqg");
                qqBoundTip.setVisibility(View.GONE);
                if ("1".equals(boundFlag)) {
                    openQqBound();  // 跳转绑定qq群界面
                } else {
                    shareToQq(); //分享到qq
                }
                break;
            case R.id.relativelayout_area_details:
                showAreaPicker();
                com.umeng.analytics.MobclickAgent.onEvent(context, "post_location");
                break;
            case R.id.imageview_location:
                // The map screen gets the current coordinates, which are 0 when none are set,
                // under request code 20200.
                Intent arrangeIntent = new Intent(this, GaodeMapNewActivity.class);
                arrangeIntent.putExtra("position", "");
                arrangeIntent.putExtra("lat", latitude);
                arrangeIntent.putExtra("lon", longitude);
                startActivityForResult(arrangeIntent, 20200);
                break;
            case R.id.relativelayout_start_date:
                showDatePicker(BEGIN_DATE, true, this.party.start_date);
                break;
            case R.id.relativelayout_deadline:
                showDatePicker(END_DATE, false, this.party.deadline);
                break;
            case R.id.imagebutton_toggle_alignment:
            case R.id.imagebutton_toggle_align_center:
                // Both alignment buttons toggle one shared fontStyle between 0 and 1 and always
                // show the same state.
                if (contentEdit.fontStyle == 0) {
                    contentEdit.setFontStyle(1);
                    alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_disabled);
                    alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_disabled);
                } else {
                    contentEdit.setFontStyle(0);
                    alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_left);
                    alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_left);
                }
                break;
            case R.id.imagebutton_toggle_list_style:
            case 2131297528:
                // Both list-style buttons toggle contentEdit.underline together and pass the new
                // value to setUnderline.
                if (contentEdit.underline) {
                    contentEdit.underline = false;
                    toggleButton1.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
                    toggleButton2.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
                } else {
                    contentEdit.underline = true;
                    toggleButton1.setBackgroundResource(R.drawable.btn_list_number_down);
                    toggleButton2.setBackgroundResource(R.drawable.btn_list_number_down);
                }
                contentEdit.setUnderline(contentEdit.underline);
                break;
            case R.id.imagebutton_toggle_image:
                if (imageGrid.getVisibility() == View.GONE) {
                    imageGrid.setVisibility(View.VISIBLE);
                } else {
                    imageGrid.setVisibility(View.GONE);
                }
                break;
            case R.id.imagebutton_toggle_video:
                if (videoGrid.getVisibility() == View.GONE) {
                    videoGrid.setVisibility(View.VISIBLE);
                } else {
                    videoGrid.setVisibility(View.GONE);
                }
                break;
            case R.id.imagebutton_image:
                // Refuses at more than 29 items so that adding one more cannot pass the 30 publish
                // checks; the same limit is used on every add path.
                if (countMedia(contentEdit, imageUrls, movieUrls, movieLinks) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showImageSourcePopup();
                }
                break;
            case R.id.publish_sport_icon_button:
                if (countMedia(contentEdit, imageUrls, movieUrls, movieLinks) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hidePopup();
                    } else {
                        videoPopup.showPopup();
                    }
                }
                break;
            case R.id.imagebutton_clear:
            case R.id.imagebutton_clear_bottom:
                // Clears the content and the local media maps. uploadedUrls is kept, so an image
                // added again under the same key is not uploaded again.
                contentEdit.setText("");
                imageUrls.clear();
                movieUrls.clear();
                movieLinks.clear();
                hideClearButtons();
                break;
            case R.id.imagebutton_toggle_fee_options:
                // Although named for fees, this popup sets the font size through
                // SportFeeOptionCallback. It drops down from the button shifted 40dp left and
                // 142dp up; the colour menu below uses 92dp.
                FeeOptionPopup feePopupMenu = new FeeOptionPopup(this, new SportFeeOptionCallback(this));
                feePopupMenu.showAsDropDown(feeButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this, 142));
                break;
            case R.id.imagebutton_toggle_color_picker:
                ColorPopupMenu popupMenu = new ColorPopupMenu(this, new SportColorCallback(this));
                popupMenu.showAsDropDown(colorButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this, 92));
                break;
            case R.id.imagebutton_add_image:
                if (countMedia(contentEdit, imageUrls, movieUrls, movieLinks) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showImageSourcePopup();
                    if (!contentEdit.isFocused()) {
                        // With the content unfocused, the cursor moves to the end so that the
                        // picked image is added after the existing content.
                        contentEdit.setSelection(contentEdit.getEditableText().length());
                    }
                }
                break;
            case R.id.imagebutton_add_video:
                if (countMedia(contentEdit, imageUrls, movieUrls, movieLinks) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hidePopup();
                    } else {
                        videoPopup.showPopup();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is kept in rootView because every bottom popup is anchored to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_edit_sport, null);
        setContentView(rootView);
        context = this;
        // The order matters: scene ids, then views, then adapters and labels, then the draft,
        // which needs all of them.
        readSceneIntent();
        initViews();
        initAdapters();
        initDraft();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        filter.addAction("qq");
        filter.addAction("deleteQQbound");
        receiver = new SportReceiver(this);
        // From API 33, a receiver registered at runtime must say whether it is exported;
        // RECEIVER_NOT_EXPORTED limits it to broadcasts sent within this app.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        overridePendingTransition(R.anim.act_right_in, R.anim.act_scale_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver holds the activity, so it must be
        // removed here.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs finishWithAnimation, and the event still goes on to the default
                // handling.
                finishWithAnimation();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // uploadPending moves finished images out of imageUrls. Putting them back first keeps
        // their local paths in the saved draft, while their server addresses stay in uploadedUrls.
        if (imageFileMap.size() > 0) {
            imageUrls.putAll(imageFileMap);
        }
        saveDraft();
    }

    // ---------------- 监听器与回调 ----------------

    /**
     * Nothing posts to this handler (as in the other template screens); messages get the default
     * handling.
     */
    static class SportHandler extends Handler {
        /**
         * Kept for the handler's lifetime, which matches that of the activity field holding it.
         */
        final TemplateSportActivity activity;

        SportHandler(TemplateSportActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * 图片被删除、QQ群绑定和解绑的广播
     */
    static class SportReceiver extends BroadcastReceiver {
        final TemplateSportActivity activity;

        SportReceiver(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.delete_image_list".equals(action)) {
                // The "path" extra names the image to remove from both the content and imageUrls.
                activity.removeImage(intent.getStringExtra("path"), activity.contentEdit, activity.imageUrls);
            } else if ("qq".equals(action)) {
                activity.qqHeadImage = intent.getStringExtra("qq_group_head_image");
                activity.qqGroupNum = intent.getStringExtra("qq_group_num");
                activity.qqGroupName = intent.getStringExtra("qq_group_name");
                activity.qqJoinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
                activity.qqJoinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
                activity.qqCode = intent.getStringExtra("qq_code");
                activity.qqToken = intent.getStringExtra("qq_token");
                // "1" makes the QQ row open the bound-group screen; anything else shares to QQ.
                activity.boundFlag = intent.getStringExtra("bound");
                // The icon and group name appear only when both the head image and the group
                // number are present; other fields are stored in any case.
                if (!StringUtils.isEmpty(activity.qqHeadImage) && !StringUtils.isEmpty(activity.qqGroupNum)) {
                    activity.qqBoundIcon.setVisibility(View.VISIBLE);
                    GlideLoader.loadWithFade(activity, activity.qqHeadImage, R.drawable.poster_default, activity.qqBoundIcon);
                    activity.qqBoundText.setText(activity.qqGroupName);
                }
            } else if ("deleteQQbound".equals(action) && "1".equals(intent.getStringExtra("deleteData"))) {
                activity.qqHeadImage = "";
                activity.qqGroupNum = "";
                activity.qqGroupName = "";
                activity.qqJoinUrlPc = "";
                activity.qqJoinUrlWap = "";
                activity.qqCode = "";
                activity.qqToken = "";
                activity.boundFlag = intent.getStringExtra("bound");
                activity.qqBoundIcon.setVisibility(View.GONE);
                activity.qqBoundText.setText("");
                activity.showToast("已解除绑定", Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * 时间选择：开始一行选的是 "开始~结束"，截止一行选一个时间
     */
    static class SportDatePickCallback implements ViewClickCallback {
        final TemplateSportActivity activity;
        final int viewId;

        SportDatePickCallback(TemplateSportActivity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        @Override
        public void onClick(View view) {
            // Taps on anything but the confirm button, and confirms with an empty tag, are
            // ignored.
            if (view.getId() != R.id.btn_datetime_sure) {
                return;
            }
            String time = (String) view.getTag();
            if (StringUtils.isEmpty(time)) {
                return;
            }
            if (viewId == BEGIN_DATE) {
                // A range needs exactly two parts, as in "YYYY-MM-DD 09:00~YYYY-MM-DD 18:00"; any
                // other shape is ignored and the old range stays.
                String[] range = time.split("~");
                if (range.length == 2) {
                    activity.party.start_date = range[0];
                    activity.party.end_date = range[1];
                    activity.refreshDateText();
                }
            } else {
                // Every non-range id goes to setDeadline, which clamps the pick to the range.
                activity.setDeadline(time);
            }
        }
    }

    /**
     * 单张图片上传：成功后记下地址，接着传下一张；失败时提示并停在这里
     */
    static class SportImageUploadCallback implements TextDeleteCallback {
        /**
         * The fields hold what one upload needs to report back and let uploadPending continue with
         * the same party and status.
         */
        final TemplateSportActivity activity;
        final String key;
        final String path;
        final PartyEntity party;
        final String publishStatus;

        SportImageUploadCallback(TemplateSportActivity activity, String key, String path, PartyEntity party,
                                 String publishStatus) {
            this.activity = activity;
            this.key = key;
            this.path = path;
            this.party = party;
            this.publishStatus = publishStatus;
        }

        @Override
        public void onComplete() {
        }

        /**
         * The upload hands the image address over here.
         */
        @Override
        public void onNetError(String url) {
            // Same bookkeeping as the already-uploaded branch of uploadPending: the image moves
            // from pending to done, its URL is recorded for reuse, and the path from "/upload" on,
            // or the whole URL if that text is absent, goes to movieFileMap.
            activity.imageFileMap.put(key, path);
            activity.imageUrls.remove(key);
            activity.uploadedUrls.put(key, url);
            activity.movieFileMap.put(key, url.contains("/upload") ? url.substring(url.indexOf("/upload")) : url);
            // Continues with the next pending image, or submits when none is left.
            activity.uploadPending(party, publishStatus);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            activity.dismissUploadLoading();
            activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
            // The chain stops here; publish must be tapped again to retry, and images already
            // uploaded are skipped through uploadedUrls.
            activity.keepPendingImages();
        }

        /**
         * A network failure arrives here.
         */
        @Override
        public void onTextChanged(String error) {
            activity.dismissUploadLoading();
            activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            activity.keepPendingImages();
        }
    }

    /**
     * 活动提交结果："1" 预览（本页留着），"2" 发布
     */
    static class SportPublishCallback implements PartyCallback {
        final TemplateSportActivity activity;
        final String publishStatus;

        SportPublishCallback(TemplateSportActivity activity, String publishStatus) {
            this.activity = activity;
            this.publishStatus = publishStatus;
        }

        @Override
        public void onComplete() {
            // Called with false, its meaning left to showLoadingDialog; the other callbacks
            // dismiss this dialog.
            activity.showLoadingDialog(false);
        }

        @Override
        public void onNetError(String err) {
            activity.dismissLoadingDialog();
            activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            activity.dismissLoadingDialog();
            activity.showErrorDialog(error);
        }

        @Override
        public void onParty(PartyEntity result) {
            activity.dismissLoadingDialog();
            // Kept so later publishes from this screen carry the returned update id.
            activity.updateId = result.updateId;
            boolean isPreview = "1".equals(publishStatus);
            if (!isPreview) {
                // Cached image files are deleted only for status "2"; a preview ("1") keeps them
                // for a later publish.
                activity.deleteCachedImages(activity.imageFileMap);
            }
            // The scene id and limit type come from the activity's own party, not from the server
            // result.
            activity.navigateAfterPublish(result.shareUrl, result.shareId, "party", "party",
                    activity.party.scene_id, activity.party.limited_type, isPreview);
        }
    }

    /**
     * 选图：拍照或相册（结果走 onActivityResult 的 1010、1011）
     */
    static class SportImageSourceCallback implements ViewClickCallback {
        final TemplateSportActivity activity;

        SportImageSourceCallback(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_taking_picturese) {
                // The returned file is kept so that onActivityResult, under 1010, can insert the
                // photo once the camera returns.
                activity.cameraFile = DialogUtils.openCamera(activity);
            } else if (view.getId() == R.id.btn_photo_album) {
                DialogUtils.openAlbum(activity);
            }
        }
    }

    /**
     * 省市区选好：收到 "id,名称 id,名称 id,名称"，活动地点记为空格分隔的名称，详细位置清空待填
     */
    static class SportAreaPickCallback implements LocationPickerPopup.OnLocationSelectedListener {
        final TemplateSportActivity activity;

        SportAreaPickCallback(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnOptionSelected(String address) {
            StringBuilder names = new StringBuilder();
            // Parts without a comma are skipped. "11,A 22,B 33,C" gives "A B C", which publish
            // later turns into "A|B|C".
            for (String part : address.split(" ")) {
                String[] idName = part.split(",");
                if (idName.length >= 2) {
                    if (names.length() > 0) {
                        names.append(" ");
                    }
                    names.append(idName[1]);
                }
            }
            activity.party.area = names.toString();
            activity.areaText.setText(activity.party.area);
            // A new area empties the detail field and moves focus there for the street address.
            activity.areaDetailEdit.setText("");
            activity.areaDetailEdit.setHint("填写详细区域地址");
            activity.areaDetailEdit.requestFocus();
        }
    }

    /**
     * 正文得到焦点时收起工具面板，有内容时显示清空按钮
     */
    static class SportContentFocusListener implements View.OnFocusChangeListener {
        final TemplateSportActivity activity;

        SportContentFocusListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Hidden on every focus change, whether gained or lost.
            activity.mediaPanel.setVisibility(View.GONE);
            if (hasFocus) {
                activity.resizeLayout.setListenResize(true);
                // The clear buttons appear only while the content has text or any local image or
                // movie.
                if (!StringUtils.isEmpty(activity.contentEdit.getEditableText().toString())
                        || activity.imageUrls.size() != 0 || activity.movieUrls.size() != 0) {
                    activity.showClearButtons();
                } else {
                    activity.hideClearButtons();
                }
            } else {
                activity.hideClearButtons();
            }
        }
    }

    /**
     * 键盘弹出后不再监听大小变化，工具面板收起
     */
    static class SportResizeListener implements ResizeLayout.OnResizeListener {
        final TemplateSportActivity activity;

        SportResizeListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResize(int w, int h, int oldw, int oldh) {
            // Only the first resize after listening is switched on is handled, and the touch and
            // focus listeners switch it back on.
            activity.resizeLayout.setListenResize(false);
            activity.mediaPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 点页面时收起工具面板，重新监听键盘；触摸照常往下传
     */
    static class SportResizeTouchListener implements View.OnTouchListener {
        final TemplateSportActivity activity;

        SportResizeTouchListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.mediaPanel.setVisibility(View.GONE);
                activity.resizeLayout.setListenResize(true);
            }
            // Returning false lets the touch carry on to the views below.
            return false;
        }
    }

    /**
     * 图片格子：第 0 格是添加图片（同样受 30 个上限），其余格子把图片地址插入或移出正文
     */
    static class SportImageGridClickListener implements AdapterView.OnItemClickListener {
        final TemplateSportActivity activity;

        SportImageGridClickListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cell 0 opens the image source popup under the same 29-item limit as the other add
            // buttons.
            if (position == 0) {
                if (activity.countMedia(activity.contentEdit, activity.imageUrls, activity.movieUrls, activity.movieLinks) > 29) {
                    activity.showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(activity);
                    activity.showImageSourcePopup();
                }
                return;
            }
            PhotoEntity entity = (PhotoEntity) parent.getAdapter().getItem(position);
            // The current isChoosed flag tells toggleText whether to remove or insert, and the
            // flag is flipped only after the change is made.
            toggleText(activity.contentEdit, entity.netUrl, entity.isChoosed);
            entity.isChoosed = !entity.isChoosed;
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 视频格子：把视频地址（[sp]…[/sp] 包着）插入或移出正文
     */
    static class SportVideoGridClickListener implements AdapterView.OnItemClickListener {
        final TemplateSportActivity activity;

        SportVideoGridClickListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            VideoEntity entity = (VideoEntity) parent.getAdapter().getItem(position);
            // Videos are wrapped in "][sp]"…"[/sp][", the same form SportVideoInputListener
            // inserts.
            toggleText(activity.contentEdit, "][sp]" + entity.netUrl + "[/sp][", entity.isChoosed);
            entity.isChoosed = !entity.isChoosed;
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 正文变化：按钮状态跟着变；换行后样式复位；到了该保存时存草稿
     */
    static class SportContentListener implements ClipEditText.EditListener {
        final TemplateSportActivity activity;

        SportContentListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            activity.updatePublishButton();
        }

        @Override
        public void onSave(boolean pendingSave) {
            // Saves on every call; the pendingSave flag is not read.
            activity.saveDraft();
        }

        @Override
        public void onReset() {
            activity.resetBackgrounds();
        }
    }

    /**
     * 主题输入：刷新发布按钮
     */
    static class SportTitleWatcher implements TextWatcher {
        final TemplateSportActivity activity;

        SportTitleWatcher(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The title is one of the two inputs that decide the publish button's look.
            activity.updatePublishButton();
        }
    }

    /**
     * 点工具栏时先收起键盘，工具按钮照常响应
     */
    static class SportToolPanelTouchListener implements View.OnTouchListener {
        final TemplateSportActivity activity;

        SportToolPanelTouchListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false below keeps the touch going to the toolbar buttons.
            DialogUtils.hideSoftInput(activity);
            return false;
        }
    }

    /**
     * 输入的视频地址插入正文（[sp]…[/sp] 包着），并记进视频链接表（计数和发布用）
     */
    static class SportVideoInputListener implements VideoInputPopupWindow.UrlInputListener {
        final TemplateSportActivity activity;

        SportVideoInputListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUrlSubmit(String url) {
            // A "swf" key with the current milliseconds matches the "swf…" prefix that loadDraft
            // splits on; a second link in the same millisecond replaces the first.
            activity.movieLinks.put("swf" + System.currentTimeMillis(), url);
            // false always asks toggleText to insert, never to remove.
            toggleText(activity.contentEdit, "][sp]" + url + "[/sp][", false);
            activity.videoPopup.hidePopup();
        }
    }

    /**
     * 地点变化：刷新发布按钮
     */
    static class SportAreaWatcher implements TextWatcher {
        final TemplateSportActivity activity;

        SportAreaWatcher(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change, including the change made when a draft area is restored.
            activity.updatePublishButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 点费用框时光标放到末尾
     */
    static class SportFeeClickListener implements View.OnClickListener {
        final TemplateSportActivity activity;

        SportFeeClickListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            // setSelection at length() moves the cursor to the end of the text.
            activity.feeEdit.setSelection(activity.feeEdit.length());
        }
    }

    /**
     * 费用输入记进活动（buildPayItemJson 读它）
     */
    static class SportFeeWatcher implements TextWatcher {
        final TemplateSportActivity activity;

        SportFeeWatcher(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is stored; an empty field leaves "" here, which buildPayItemJson
            // reads as no fee.
            activity.party.joinFeeNum = s.toString().trim();
        }
    }

    /**
     * 人数上限输入记进活动
     */
    static class SportPersonLimitWatcher implements TextWatcher {
        final TemplateSportActivity activity;

        SportPersonLimitWatcher(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed; an empty value means no inventory unless a fee is set, and then inventory
            // is sent as "".
            activity.party.personLimit = s.toString().trim();
        }
    }

    /**
     * 报名人数限制开关：开为 "0"（限制），关为 "1"（不限），与草稿还原时相反对应
     */
    static class SportLimitSwitchListener implements SlideSwitch.SlideStateListener {
        final TemplateSportActivity activity;

        SportLimitSwitchListener(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void slideState(View v, boolean open) {
            activity.party.limited_type = open ? "0" : "1";
        }
    }

    /**
     * 字号菜单：选中项的 tag 是字号，之后输入的文字用它
     */
    static class SportFeeOptionCallback implements ViewClickCallback {
        final TemplateSportActivity activity;

        SportFeeOptionCallback(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            // Tags that are not Integer are ignored, leaving the size unchanged.
            if (view.getTag() instanceof Integer) {
                activity.contentEdit.fontSize = (Integer) view.getTag();
            }
        }
    }

    /**
     * 颜色菜单：选中项的 tag 是颜色（不带 # 的十六进制），之后输入的文字用它
     */
    static class SportColorCallback implements ViewClickCallback {
        final TemplateSportActivity activity;

        SportColorCallback(TemplateSportActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof String) {
                // Tag "FF0000" becomes "#FF0000", which Color.parseColor reads as opaque red; tags
                // that are not String are ignored.
                activity.contentEdit.fontColor = Color.parseColor("#" + view.getTag());
            }
        }
    }
}
