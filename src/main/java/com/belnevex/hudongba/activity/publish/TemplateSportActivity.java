package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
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
import app.api.service.ImageUploader;
import app.api.service.PartyPublishService;
import app.api.service.result.entity.PartyEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.GaodeMapNewActivity;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.data.DraftStore;
import com.belnevex.hudongba.data.ImageCacheManager;
import com.belnevex.hudongba.engine.PhotoLoader;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.utils.PrefUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.codec.Base64Utils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.ImageSourcePopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.text.MessageFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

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
    PartyEntity party = new PartyEntity();
    Context context = null;
    TextView areaText;
    View areaRow;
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
    private LinkedHashMap areaMap;
    private Button alignButton1;
    private Button alignButton2;
    private EditText headerEdit; //活动主题
    private DraftStore draftStore;
    private Button draftButton;
    private Button publishButton;
    private String sceneName;
    private String uploadType = "party";//上传文件类型
    private TextView joinPropertyText;

    Handler handler = new SportHandler(this);

    String updateId = "";
    private double latitude = 0;// 纬度
    private double longitude = 0;// 经度
    private ImageView locationButton;
    com.f.a.b.g imageLoader = com.f.a.b.g.a();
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
    String boundFlag = "0";
    private TextView qqBoundTip;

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
                e.printStackTrace();
            }
        }
        return payItem;
    }

    private void showDatePicker(final int viewId, boolean isStart, String dateString) {
        DialogUtils.hideSoftInput(this);
        DialogUtils.showDatePicker(context, rootView, dateString, isStart, new SportDatePickCallback(this, viewId));
    }

    private void uploadPending(final PartyEntity party, final String publishStatus) {
        if (localImages.size() > 0) {
            Map.Entry entry = (Map.Entry) localImages.entrySet().iterator().next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (netImages.get(key) != null) {
                uploadedLocal.put(key, value);
                String netString = (String) netImages.get(key);
                String netStr = netString.substring(netString.indexOf("/upload"));
                uploadedNet.put(key, netStr);
                showUploadDialog(false, "正在上传(" + (uploadedLocal.size() + 1) + "/" + (localImages.size() + uploadedLocal.size()) + ")");
                localImages.remove(key);
                uploadPending(party, publishStatus);
            } else {
                showUploadDialog(false, "正在上传(" + (uploadedLocal.size() + 1) + "/" + (localImages.size() + uploadedLocal.size()) + ")");
                uploadLocalImage(key, value, party, publishStatus);
            }
        } else {
            dismissUploadDialog();
            String uploadImages = "";
            for (Map.Entry entry2 : (Set<Map.Entry>) uploadedNet.entrySet()) {
                uploadImages += (String) entry2.getKey() + "^" + (String) entry2.getValue() + "|";
            }
            party.imageUploadAfter = uploadImages;
            String uploadMovies = "";
            for (Map.Entry entry3 : (Set<Map.Entry>) movies.entrySet()) {
                uploadMovies += (String) entry3.getKey() + (String) entry3.getValue() + "[^￥^]";
            }
            party.movieUploadAfter = uploadMovies;
            String uploadSwf = "";
            for (Map.Entry entry4 : (Set<Map.Entry>) swfs.entrySet()) {
                uploadSwf += (String) entry4.getKey() + (String) entry4.getValue() + "[^￥^]";
            }
            party.swfUploadAfter = uploadSwf;
            submitParty(party, publishStatus);
        }
    }

    private void uploadLocalImage(final String key, final String value, final PartyEntity party, final String publishStatus) {

        ImageUploader service = new ImageUploader();
        String token = AppConfig.getToken();
        service.upload(token, uploadType, key, value, new SportImageUploadCallback(this, key, value, party, publishStatus));

    }

    private void submitParty(PartyEntity party, String publishStatus) {
        PartyPublishService service = new PartyPublishService();
        String token = AppConfig.getToken();
        service.publish(token, publishStatus, party, new SportPublishCallback(this, publishStatus));
    }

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

    private void fillFeeFromJson(String payItem) {
        if (!StringUtils.isEmpty(payItem)) {
            try {
                JSONArray array = new JSONArray(payItem);
                JSONObject first = array.getJSONObject(0);
                if (first.has("inventory")) {
                    String inventory = first.getString("inventory");
                    if (!StringUtils.isEmpty(inventory)) {
                        party.personLimit = inventory;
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
                insertImage(image, contentEdit, localImages);
            } else {
                loadDraft();
            }
        }
        updatePublishButton();
    }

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
        contentEdit.setImageMap(localImages);
        contentEdit.setMovieMap(movies);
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
        if (PrefUtils.getBoolean(TemplateSportActivity.this, "showQQBound", false)) {
            qqBoundLayout.setVisibility(View.VISIBLE);
        } else {
            qqBoundLayout.setVisibility(View.GONE);
        }
        qqBoundText = (TextView) findViewById(R.id.textview_qq_boud);
        qqBoundIcon = (ImageView) findViewById(R.id.imageview_qq);
        qqBoundLayout.setOnClickListener(this);
        qqBoundTip = (TextView) findViewById(R.id.textview_troop);
        if (!PrefUtils.getBoolean(TemplateSportActivity.this, "clickQQBound", false)) {
            qqBoundTip.setVisibility(View.VISIBLE);
        } else {
            qqBoundTip.setVisibility(View.GONE);
        }
    }

    private void initAdapters() {
        setLabels();
        ArticleImageAdapter imageAdapter = new ArticleImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);
        VideoGridAdapter videoAdapter = new VideoGridAdapter(this);
        videoGrid.setAdapter(videoAdapter);
        ImageCacheManager.init(context);
        areaMap = PhotoLoader.loadAreas(ImageCacheManager.getInstance());
    }

    private void setLabels() {
        topicLabel.setText("活动主题：");
        dateLabel.setText("活动时间：");
        deadlineLabel.setText("报名截止：");
        addressLabel.setText("活动地点：");
        areaDetailLabel.setText("详细位置：");
        contentLabel.setText("活动详情");
        feeLabel.setText("活动费用：");
        feeEdit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        personLimitLabel.setText("人数上限：");
        personLimitEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    private void showImageSourcePopup() {
        ImageSourcePopup source = new ImageSourcePopup(TemplateSportActivity.this, new SportImageSourceCallback(this));
        source.getBackground().setAlpha(0);
        source.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showAreaPicker() {
        DialogUtils.hideSoftInput(this);
        DialogUtils.showAreaPicker(context, rootView, party.area, areaMap, new SportAreaPickCallback(this));
    }

    private void saveDraft() {
        PartyEntity p = new PartyEntity();
        p.title = this.headerEdit.getText().toString();
        p.start_date = party.start_date;
        p.end_date = party.end_date;
        p.deadline = party.deadline;
        p.area = party.area;
        party.area_details = areaDetailEdit.getText().toString().trim();
        p.area_details = party.area_details;
        p.payItem = buildPayItemJson();
        p.joinPropertyId = party.joinPropertyId;
        p.joinPropertyName = party.joinPropertyName;
        p.joinPropertyNameSort = party.joinPropertyNameSort;
        p.joinBySms = party.joinBySms;
        p.limited_type = party.limited_type;

        String images = "";
        for (Map.Entry entry : (Set<Map.Entry>) localImages.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                images += (String) entry.getKey() + "," + (String) entry.getValue() + "|";
            }
        }
        p.imageUrls = images;
        images = "";
        for (Map.Entry entry : (Set<Map.Entry>) netImages.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                images += (String) entry.getKey() + "," + (String) entry.getValue() + "|";
            }
        }
        p.imageNetUrls = images;
        String mov = "";
        for (Map.Entry entry : (Set<Map.Entry>) movies.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                mov += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        p.movieUrls = mov;
        mov = "";
        for (Map.Entry entry : (Set<Map.Entry>) swfs.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                mov += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        p.swfUrls = mov;
        p.details = editableToString(contentEdit.getEditableText());
        p.join_property = party.join_property;
        p.scene_id = party.scene_id;
        p.template_id = party.template_id;
        draftStore.save(p);
    }

    private void loadDraft() {
        PartyEntity p = draftStore.load(party.scene_id, party.template_id);
        if (p != null) {
            headerEdit.setText(p.title);
            party.start_date = p.start_date;
            party.end_date = p.end_date;
            refreshDateText();
            party.deadline = p.deadline;
            deadlineText.setText(party.deadline);
            party.area = p.area;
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
            showJoinProperty(joinPropertyText, party.join_property);
            if ("1".equals(party.limited_type)) {
                limitSwitch.setState(false);
            } else {
                limitSwitch.setState(true);
            }
            fillFeeFromJson(p.payItem);
            personLimitEdit.setText(party.personLimit);
            if (!NetworkUtils.isEmpty(p.imageNetUrls)) {
                String[] urls = p.imageNetUrls.split("\\|");
                if (urls.length > 0) {
                    for (String url : urls) {
                        String[] nets = url.split(",");
                        if (nets.length >= 2) {
                            netImages.put(nets[0], nets[1]);
                        }
                    }
                }
            }
            if (!NetworkUtils.isEmpty(p.swfUrls)) {
                String[] urls = p.swfUrls.split("\\[\\^\\￥\\^\\]");
                if (urls.length > 0) {
                    for (String url : urls) {
                        String[] nets = url.split("http:");
                        if (nets.length >= 2) {
                            String key = nets[0];
                            String value = "http:" + nets[1];
                            swfs.put(key, value);
                        }
                    }
                }
            }
            if (!NetworkUtils.isEmpty(p.details)) {
                contentEdit.setEdited(true);
                showClearButtons();
            }
            restoreContent(contentEdit, p.details, p.imageUrls, p.movieUrls, localImages, movies);
        }
    }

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
        limitSwitch.setOnStateChangedListener(new SportLimitSwitchListener(this));
    }

    private void showClearButtons() {
        clearButton.setVisibility(View.VISIBLE);
        clearBottomButton.setVisibility(View.VISIBLE);
    }

    final void hideClearButtons() {
        clearButton.setVisibility(View.GONE);
        clearBottomButton.setVisibility(View.GONE);
    }

    final void showMediaPanel() {
        toolPanel.setVisibility(View.GONE);
        imagePanel.setVisibility(View.GONE);
        moviePanel.setVisibility(View.GONE);
        mediaPanel.setVisibility(View.VISIBLE);
    }

    final void resetBackgrounds() {
        contentEdit.resetStyle();
        colorButton.setBackgroundResource(R.drawable.input_bar_btn_normal_color_picker);
        videoToggleButton.setBackgroundResource(R.drawable.input_bar_btn_normal_color_picker);
        imageToggleButton.setBackgroundResource(R.drawable.input_bar_btn_normal);
        feeButton.setBackgroundResource(R.drawable.input_bar_btn_normal);
        alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_left);
        alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_left);
        toggleButton1.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
        toggleButton2.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
    }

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
                if (countMedia(contentEdit, localImages, movies, swfs) > 30) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    party.details = editableToString(contentEdit.getEditableText());
                    if (!StringUtils.isEmpty(this.party.start_date)) {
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
                    party.area = this.party.area.replaceAll(" ", "|");
                    this.party.area_details = areaDetailEdit.getText().toString().trim();
                    party.area_details = this.party.area_details;
                    if (latitude != 0 && longitude != 0) {
                        party.locationLat = latitude + "";
                        party.locationLon = longitude + "";
                    }
                    party.payItem = buildPayItemJson();
                    if (StringUtils.isEmpty(this.party.join_property)) {
                        this.party.join_property = buildJoinProperty();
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
                    uploadPending(party, publishStatus);
                }
            }
        }
    }

    @Override
    protected void handleResult(String s, String successText, String failureText) {

    }

    @Override
    protected void clearContent() {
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
        localImages.clear();
        movies.clear();
        swfs.clear();
        uploadedLocal.clear();
        uploadedNet.clear();
        netImages.clear();
    }

    /**
     * 分享到qq
     */
    public void shareToQq() {
        long l1 = System.currentTimeMillis();
        String jsonToQQ = MessageFormat.format(AppConfig.QQ_SHARE_PATTERN, String.valueOf(l1));
        new Base64Utils();
        String url = "mqqapi://forward/url?src_type=web&version=1&url_prefix=" + Base64Utils.encode(jsonToQQ.getBytes());
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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
                insertCameraImage(data, cameraFile, contentEdit, localImages);
                break;
            case 1011:
                if (data != null) {
                    insertAlbumImage(data, contentEdit, localImages);
                }
                break;
            case 10036:
                if (data != null) {
                    String date = data.getStringExtra("data");
                    String joinBySms = data.getStringExtra("joinBySms");
                    party.join_property = date;
                    party.joinBySms = joinBySms;
                    showJoinProperty(joinPropertyText, party.join_property);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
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
                Intent intent = new Intent(context, JoinOptionFormActivity.class);
                intent.putExtra("data", party.join_property);
                intent.putExtra("from", "publish");
                intent.putExtra("joinBySms", party.joinBySms);
                startActivityForResult(intent, 10036);
                com.g.a.g.a(context, "post_form");
                break;
            case R.id.scan_title_link_ll:
                finishWithAnim();
                break;
            case R.id.text_statement_business: // 服务协议
                Intent toStatementIntent = new Intent(this, StatementActivity.class);
                toStatementIntent.putExtra("url", ApiConfig.wwwRealm + "/app/service_duty");
                toStatementIntent.putExtra("title", "示例平台服务协议");
                startActivity(toStatementIntent);
                break;
            case R.id.relativelayout_qqgroup_bound:      //qq群绑定
                PrefUtils.putBoolean(this, "clickQQBound", true);
                com.g.a.g.a(this, "post_qqg");
                qqBoundTip.setVisibility(View.GONE);
                if ("1".equals(boundFlag)) {
                    openQqBound();  // 跳转绑定qq群界面
                } else {
                    shareToQq(); //分享到qq
                }
                break;
            case R.id.relativelayout_area_details:
                showAreaPicker();
                com.g.a.g.a(context, "post_location");
                break;
            case R.id.imageview_location:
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
                if (contentEdit.listMode == 0) {
                    contentEdit.setListMode(1);
                    alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_disabled);
                    alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_disabled);
                } else {
                    contentEdit.setListMode(0);
                    alignButton1.setBackgroundResource(R.drawable.input_bar_btn_align_left);
                    alignButton2.setBackgroundResource(R.drawable.input_bar_btn_align_left);
                }
                break;
            case R.id.imagebutton_toggle_list_style:
            case 2131297528:
                if (contentEdit.numbered) {
                    contentEdit.numbered = false;
                    toggleButton1.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
                    toggleButton2.setBackgroundResource(R.drawable.input_bar_btn_list_normal);
                } else {
                    contentEdit.numbered = true;
                    toggleButton1.setBackgroundResource(R.drawable.btn_list_number_down);
                    toggleButton2.setBackgroundResource(R.drawable.btn_list_number_down);
                }
                contentEdit.setNumbered(contentEdit.numbered);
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
                if (countMedia(contentEdit, localImages, movies, swfs) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showImageSourcePopup();
                }
                break;
            case R.id.publish_sport_icon_button:
                if (countMedia(contentEdit, localImages, movies, swfs) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hide();
                    } else {
                        videoPopup.show();
                    }
                }
                break;
            case R.id.imagebutton_clear:
            case R.id.imagebutton_clear_bottom:
                contentEdit.setText("");
                localImages.clear();
                hideClearButtons();
                break;
            case R.id.imagebutton_toggle_fee_options:
                FeeOptionPopup feePopupMenu = new FeeOptionPopup(this, new SportFeeOptionCallback(this));
                feePopupMenu.showAsDropDown(feeButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this, 142));
                break;
            case R.id.imagebutton_toggle_color_picker:
                ColorPopupMenu popupMenu = new ColorPopupMenu(this, new SportColorCallback(this));
                popupMenu.showAsDropDown(colorButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this, 92));
                break;
            case R.id.imagebutton_add_image:
                if (countMedia(contentEdit, localImages, movies, swfs) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showImageSourcePopup();
                    if (!contentEdit.isFocused()) {
                        contentEdit.setSelection(contentEdit.getEditableText().length());
                    }
                }
                break;
            case R.id.imagebutton_add_video:
                if (countMedia(contentEdit, localImages, movies, swfs) > 29) {
                    showToast(R.string.warning_image_count, Toast.LENGTH_SHORT);
                } else {
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hide();
                    } else {
                        videoPopup.show();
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
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_edit_sport, null);
        setContentView(rootView);
        context = this;
        readSceneIntent();
        initViews();
        initAdapters();
        initDraft();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        filter.addAction("qq");
        filter.addAction("deleteQQbound");
        receiver = new SportReceiver(this);
        registerReceiver(receiver, filter);
        overridePendingTransition(R.anim.act_right_in, R.anim.act_scale_out);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finishWithAnim();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (uploadedLocal.size() > 0) {
            localImages.putAll(uploadedLocal);
        }
        saveDraft();
    }

}
