/*
 * Runs a form screen that composes and publishes a party for a chosen scene and template: title,
 * rich details with images and video links, region, optional deadline, fee, sign-up fields,
 * location, a limit switch and an optional QQ group. onCreate reads the intent ids, finds the
 * views, and restores either text or an image passed in the intent, or else the stored draft;
 * onStop writes the draft back through DraftStore. Publishing checks the fields and copies them
 * into a fresh PartyEntity. uploadMedia then uploads pending images one at a time, each upload
 * callback resuming the chain, and finally submits the party. Popups, activity results and a
 * broadcast receiver all write into the shared partyEntity and the media maps inherited from
 * BasePublishActivity.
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 模板发布页面
 */

public class TemplateRecruitActivity extends BasePublishActivity implements
        View.OnClickListener {

    private ImageButton cameraButton, pictureButton, videoButton;
    LinearLayout inputPanel;
    GridView imageGrid, movieGrid;
    RelativeLayout panelLayout;
    Button movieToggleButton, imageToggleButton, styleButton, textStyleButton;
    private Button listModeButton, listModeButtonAlt, lockButton, lockButtonAlt;
    private Button submitButton;
    private Button saveButton;
    private Button clearButton;
    private Button resetButton;
    /**
     * Working copy of the form. Pickers, activity results and draft restore write into it, and
     * publish copies its fields into a new entity rather than sending this one.
     */
    PartyEntity partyEntity = new PartyEntity();
    private VideoInputPopupWindow videoPopup;
    /**
     * Photo target returned by DialogUtils.openCamera; it is handed to insertCameraImage when
     * request 1010 returns, so it must keep its value until then.
     */
    File cameraFile;
    private ResizeLayout party;
    /**
     * Passed as the type argument of every image upload made in uploadImage.
     */
    private String partyType = "party";
    /**
     * Assigned in onCreate. setDeadline, showAreaPicker, shareToQQ, the join-form intent and the
     * tracking events all read it, so none of them may run before onCreate.
     */
    Context context = null;

    private String sceneName;
    private TextView joinPropertyView, themeLabel, sceneTitleView,
            regionLabel, locationLabel, deadlineTitleView, detailsLabel,
            feeTitleView, feeValueView, deadlineView;
    TextView regionView;

    private EditText titleInput;
    View headerView;
    /**
     * Region data from loadAreaMap, handed to the address picker each time it opens.
     */
    private LinkedHashMap templateMap;
    private AddPosterPopup loadingPopup;
    ClipEditText detailsInput;
    /**
     * "1" sends taps on the QQ row to the bound-group screen; any other value shares to QQ
     * instead. DraftReceiver overwrites it from broadcasts.
     */
    String qqBound = "0";
    private RelativeLayout qqBoundLayout;
    private TextView qqGroupView, qqBoundHintView, feeHintView;
    private ImageView locationView;
    ImageView qqIconView;
    private TextView areaDetailsView;
    View videoPanel;
    private View swfPanel;
    /**
     * Empty until a submit succeeds. ArticleUploadCallback stores the returned id here and publish
     * copies it into the next entity, so a second submit from this screen carries the earlier id.
     */
    String updateId = "";
    private SlideSwitch limitSwitch;
    private View rootView;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private DraftReceiver receiver;

    /**
     * Zero in either coordinate means no point is chosen: publish sends coordinates only when both
     * are non-zero, and result code 20023 resets both to zero.
     */
    private double latitude = 0;
    private double longitude = 0;
    /**
     * Created in restoreDraft, which onCreate calls, so saveDraft, loadDraft and showEmpty depend
     * on onCreate having run first.
     */
    private DraftStore draftStore;
    ImageLoader imageLoader = ImageLoader.getInstance();

    //qq群
    /**
     * qq群logo
     */
    String qqGroupHeadImage = "";
    /**
     * qq群号码
     */
    String qqGroupNum = "";
    /**
     * qq群名称
     */
    String qqGroupName = "";
    /**
     * qq群加群链接pc端
     */
    String qqGroupJoinUrlPc = "";
    /**
     * qq群加群链接wap端
     */
    String qqGroupJoinUrlWap = "";
    /**
     * 活动的qq code
     */
    String qqCode = "";
    /**
     * 活动qq token
     */
    String qqToken = "";

    Handler handler = new SmsBalanceCallback(this);

    /**
     * 时间选择Dialog
     */
    private void showTimePicker(int clickType, boolean whetherMultiAreaRecruit, String hitTime) {
        // Hides the keyboard before the bottom popup opens. The callback gets clickType so it can
        // tell which row opened the picker.
        DialogUtils.hideSoftInput(this);
        DateTimePopup popup = new DateTimePopup(this, new TimePickerCallback(this, clickType), hitTime);
        // The deadline row, the only caller, passes false here.
        popup.setRangeMode(whetherMultiAreaRecruit);
        // Alpha 0 makes the popup's own background transparent.
        popup.getBackground().setAlpha(0);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 上传活动
     *
     * @param type 发布类型
     */
    private void uploadMedia(PartyEntity partyEntity, String type) {
        // 先上传图片，再提交活动
        if (imageUrls.size() > 0) {
            // Takes the first pending entry each time. Each successful step removes one entry
            // before calling back in, so the chain ends once imageUrls is empty; a failed upload
            // stops it instead.
            Iterator<Map.Entry<String, String>> iter = imageUrls.entrySet().iterator();
            Map.Entry<String, String> entry = iter.next();
            String locId = entry.getKey();
            String filePath = entry.getValue();

            // An image whose URL is already in uploadedUrls, for example one restored from a
            // draft, is not sent again. It is counted as done and its stored URL is reused.
            if (uploadedUrls.get(locId) != null) {
                imageFileMap.put(locId, filePath);
                String netUrl = uploadedUrls.get(locId);
                // Keeps the path from /upload on, so a stored URL ending in /upload/a.jpg becomes
                // /upload/a.jpg.
                netUrl = netUrl.substring(netUrl.indexOf("/upload"));
                // movieFileMap collects the server paths that later become imageUploadAfter. In
                // the progress text below, locId is counted both in imageUrls and in the
                // just-updated imageFileMap, hence the minus 1: with 3 pending and none done it
                // shows 1/3.
                movieFileMap.put(locId, netUrl);
                // 更新loading状态
                showUploadLoading(false, "正在上传(" + imageFileMap.size()
                        + "/"
                        + (imageUrls.size() + imageFileMap.size() - 1) + ")");
                // The entry leaves the pending map before the recursive call, otherwise the same
                // image would be picked again forever.
                imageUrls.remove(locId);
                uploadMedia(partyEntity, type);
            } else {
                // 更新loading状态
                showUploadLoading(false, "正在上传(" + (imageFileMap.size() + 1)
                        + "/"
                        + (imageUrls.size() + imageFileMap.size()) + ")");
                // Here the counter names the image about to upload: with 2 pending and 1 done it
                // shows 2/3. The upload is asynchronous, and ImageUploadCallback continues the
                // chain when it finishes.
                uploadImage(locId, filePath, partyEntity, type);
            }
        } else { // 所有图片上传完毕后，提交活动
            // Reached only when no image is pending. The three strings built below are the formats
            // the service receives for images, videos and links.
            dismissUploadLoading();
            String imageAfter = "";
            if (movieFileMap.size() > 0) {
                for (Map.Entry<String, String> item : movieFileMap.entrySet()) {
                    // Each image becomes id^serverPath| with a trailing bar. The value comes from
                    // movieFileMap, the server path, not from the local file path.
                    imageAfter += item.getKey() + "^" + item.getValue() + "|";
                }
            }
            partyEntity.imageUploadAfter = imageAfter;
            String movieAfter = "";
            if (movieUrls.size() > 0) {
                for (Map.Entry<String, String> item : movieUrls.entrySet()) {
                    // Key and value are joined with no separator, and each entry ends with the
                    // [^…^] marker. This is the same layout saveDraft writes for the draft.
                    movieAfter += item.getKey() + item.getValue()
                            + "[^\uffe5^]";
                }
            }
            partyEntity.movieUploadAfter = movieAfter;

            String swfAfter = "";
            if (movieLinks.size() > 0) {
                for (Map.Entry<String, String> item : movieLinks.entrySet()) {
                    swfAfter += item.getKey() + item.getValue()
                            + "[^\uffe5^]";
                }
            }
            partyEntity.swfUploadAfter = swfAfter;
            // Submission happens only after every image is uploaded, so the server receives final
            // paths.
            submitParty(partyEntity, type);
        }
    }

    /**
     * 上传图片资源
     */
    private void uploadImage(final String localId, String filePath, final PartyEntity partyEntity, final String type) {
        // Sends the signed-in user's id and partyType. The callback keeps localId and filePath so
        // that a success can move the entry from pending to done.
        UploadImageRequest imageService = new UploadImageRequest();
        imageService.uploadImage(AppConfig.getUserId(), partyType, localId, filePath, new ImageUploadCallback(this, localId, filePath, partyEntity, type));
    }

    /**
     * 提交活动
     */
    private void submitParty(PartyEntity entity, String entryType) {
        // entryType is passed through as given: the save button sends "1" and the publish button
        // sends "2". The reply arrives in ArticleUploadCallback.
        new ReleasePartyService().releaseParty(AppConfig.getUserId(), "", entryType, entity,
                new ArticleUploadCallback(this, entryType));
    }

    /**
     * 截止时间
     *
     * @param value
     */
    final void setDeadline(String value) {
        // For a time that is not after now, the label is cleared but partyEntity.deadline keeps
        // its previous value, so publish goes on checking that older value.
        boolean timeFlag = NetworkUtils.isAfterNow(value);
        if (timeFlag) {
            partyEntity.deadline = value;
            deadlineView.setText(partyEntity.deadline);
        } else {
            NetworkUtils.showToast(context, "截止时间必须大于当前时间",
                    Toast.LENGTH_SHORT);
            deadlineView.setText("");
        }

    }

    /**
     * 读取传递过来的参数
     */
    private void readIntentExtras() {
        // Must run before initViews, because the header shows sceneName, and before restoreDraft,
        // because drafts are keyed by scene_id and template_id. Missing extras leave these fields
        // null.
        Intent i = getIntent();
        if (i != null) {
            String sceneId = i.getStringExtra("scene_id");
            String templateId = i.getStringExtra("template_id");
            sceneName = i.getStringExtra("scene_name");
            partyEntity.scene_id = sceneId;
            partyEntity.template_id = templateId;
        }
    }

    /**
     * 恢复草稿
     */
    private void restoreDraft() {
        // Text passed in the intent wins over an image. Either one discards the stored draft for
        // this scene and template, and the draft is loaded only when neither is present.
        draftStore = new DraftStore(this);
        Intent i = getIntent();
        if (i != null) {
            String text = i.getStringExtra("text");
            String image = i.getStringExtra("image");
            if (!NetworkUtils.isEmpty(text)) {
                draftStore.delete(partyEntity.scene_id,
                        partyEntity.template_id);
                detailsInput.setText(text);
            } else if (!NetworkUtils.isEmpty(image)) {
                draftStore.delete(partyEntity.scene_id,
                        partyEntity.template_id);
                insertImage(image, detailsInput, imageUrls);
            } else {
                loadDraft();
            }
        }
        // Runs in every case so the publish button matches whatever title and details were
        // restored.
        updatePublishButton();
    }

    private void initViews() {
        LinearLayout header = (LinearLayout) findViewById(R.id.layout_header);
        header.setVisibility(View.VISIBLE);
        TextView backButton = (TextView) findViewById(R.id.back_button);
        backButton.setText("返回");
        submitButton = (Button) findViewById(R.id.btn_finished);
        submitButton.setText(R.string.publish_btn);
        saveButton = (Button) findViewById(R.id.btn_save);
        sceneTitleView = (TextView) findViewById(R.id.tv_headerTitle);
        // sceneName comes from readIntentExtras, which onCreate calls before this method.
        sceneTitleView.setText(sceneName);
        themeLabel = (TextView) findViewById(R.id.tv_article_theme);
        titleInput = (EditText) findViewById(R.id.art_title);
        findViewById(R.id.layout_competeJoin).setVisibility(View.GONE);
        findViewById(R.id.rlayout_competeJoin).setVisibility(View.GONE);

        deadlineTitleView = (TextView) findViewById(R.id.tv_deadlineTitle);
        deadlineView = (TextView) findViewById(R.id.tv_deadline);
        findViewById(R.id.layout_joinTime).setOnClickListener(this);
        regionLabel = (TextView) findViewById(R.id.tv_mainTitle);
        regionView = (TextView) findViewById(R.id.tv_area);
        headerView = findViewById(R.id.view_joinArea);
        locationLabel = (TextView) findViewById(R.id.tv_location);
        areaDetailsView = (TextView) findViewById(R.id.et_location);

        findViewById(R.id.layout_joinArea).setOnClickListener(this);
        feeTitleView = (TextView) findViewById(R.id.tv_joinCost);
        feeValueView = (TextView) findViewById(R.id.tv_joinCost_status);

        findViewById(R.id.layout_joinCost).setOnClickListener(this);
        detailsLabel = (TextView) findViewById(R.id.tv_des);
        detailsInput = (ClipEditText) findViewById(R.id.art_content);
        // The editor is given the same image and movie maps that the upload, draft and count code
        // in this class use.
        detailsInput.setImageMap(imageUrls);
        detailsInput.setMovieMap(movieUrls);

        party = (ResizeLayout) findViewById(R.id.layout_root);
        panelLayout = (RelativeLayout) findViewById(R.id.panel_layout);

        inputPanel = (LinearLayout) findViewById(R.id.panel_content);
        pictureButton = (ImageButton) findViewById(R.id.btn_picture);
        findViewById(R.id.btn_article_face).setOnClickListener(this);
        cameraButton = (ImageButton) findViewById(R.id.btn_camera);
        videoButton = (ImageButton) findViewById(R.id.btn_video);
        videoPopup = (VideoInputPopupWindow) findViewById(R.id.video_popup_window);
        videoPanel = findViewById(R.id.panel_video);
        swfPanel = findViewById(R.id.panel_swf_function);
        clearButton = (Button) findViewById(R.id.btn_clear);
        resetButton = (Button) findViewById(R.id.btn_reset);
        clearButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);

        imageGrid = (GridView) findViewById(R.id.layout_image_grid);
        movieGrid = (GridView) findViewById(R.id.layout_movie_grid);
        imageToggleButton = (Button) findViewById(R.id.btn_switch_image);
        textStyleButton = (Button) findViewById(R.id.btn_text_style);
        listModeButton = (Button) findViewById(R.id.btn_list_mode);
        listModeButtonAlt = (Button) findViewById(R.id.btn_list_mode_alt);
        movieToggleButton = (Button) findViewById(R.id.btn_switch_movie);
        styleButton = (Button) findViewById(R.id.btn_style);
        lockButtonAlt = (Button) findViewById(R.id.btn_lock_mode_alt);
        lockButton = (Button) findViewById(R.id.btn_lock_mode);

        findViewById(R.id.ll_join_property).setOnClickListener(this);
        joinPropertyView = (TextView) findViewById(R.id.ll_join_property_status);

        findViewById(R.id.tv_privacy).setOnClickListener(this);

        limitSwitch = (SlideSwitch) findViewById(R.id.ss_status);

        pictureButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        videoButton.setOnClickListener(this);
        imageToggleButton.setOnClickListener(this);
        textStyleButton.setOnClickListener(this);
        listModeButton.setOnClickListener(this);
        listModeButtonAlt.setOnClickListener(this);
        movieToggleButton.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        lockButtonAlt.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        // 标题头按钮监听
        header.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // bindListeners attaches listeners to the views found above, so it must come after all of
        // the findViewById calls.
        bindListeners();

        //地图控件
        locationView = (ImageView) findViewById(R.id.iv_location);
        locationView.setOnClickListener(this);
        //绑定QQ群模块
        qqBoundLayout = (RelativeLayout) findViewById(R.id.layout_qq);
        // The QQ row is shown only when the showQQBound preference is true.
        if (PrefUtils.getBoolean(this, "showQQBound", false)) {
            qqBoundLayout.setVisibility(View.VISIBLE);
        } else {
            qqBoundLayout.setVisibility(View.GONE);
        }
        qqGroupView = (TextView) findViewById(R.id.tv_qqTitle);
        qqIconView = (ImageView) findViewById(R.id.img_qq);
        qqBoundLayout.setOnClickListener(this);
        qqBoundHintView = (TextView) findViewById(R.id.tv_qq_hint);
        // These hints stay visible until their row is tapped once. onClick then stores
        // clickQQBound or clickFee, which keeps them hidden on later visits as well.
        if (!PrefUtils.getBoolean(this, "clickQQBound", false)) {
            qqBoundHintView.setVisibility(View.VISIBLE);
        } else {
            qqBoundHintView.setVisibility(View.GONE);
        }

        feeHintView = (TextView) findViewById(R.id.tv_cost_hint);
        if (!PrefUtils.getBoolean(this, "clickFee", false)) {
            feeHintView.setVisibility(View.VISIBLE);
        } else {
            feeHintView.setVisibility(View.GONE);
        }

    }

    private void initAdapters() {
        // setHints writes labels into views found by initViews, so initAdapters must run after it.
        setHints();
        ArticleImageAdapter imageAdapter = new ArticleImageAdapter(this);
        imageGrid.setAdapter(imageAdapter);

        VideoGridAdapter movieAdapter = new VideoGridAdapter(this);
        movieGrid.setAdapter(movieAdapter);
        templateMap = loadAreaMap();
    }

    private void setHints() {
        themeLabel.setText("活动主题：");
        regionLabel.setText("选择地区：");
        deadlineTitleView.setText("截止时间：");
        locationLabel.setText("详细位置：");
        detailsLabel.setText("活动详情");
        feeTitleView.setText("活动费用");
        // Allows numbers with decimals in the fee value view.
        feeValueView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    /**
     * The picture and camera buttons and grid cell 0 all open this chooser. ImageSourceListener
     * starts the camera or the album, and the picked image comes back as request 1010 or 1011.
     */
    private void showInputPopup() {
        loadingPopup = new AddPosterPopup(this,
                new ImageSourceListener(this));
        loadingPopup.getBackground().setAlpha(0);//设置背景为透明
        loadingPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showAreaPicker() {
        // Passes the current area and the region map; the choice comes back through
        // AreaPickerCallback.
        DialogUtils.hideSoftInput(this);
        DialogUtils.showAddressPicker(context, rootView,
                partyEntity.area, templateMap,
                new AreaPickerCallback(this));
    }

    private void saveDraft() {
        // Builds a separate entity holding only the fields the draft keeps, then hands it to
        // DraftStore.
        PartyEntity draft = new PartyEntity();
        draft.title = titleInput.getText().toString();
        draft.deadline = partyEntity.deadline;
        draft.area = partyEntity.area;
        // Also writes the trimmed detail address into partyEntity, so the working copy picks up
        // typed text even without a publish.
        partyEntity.area_details = areaDetailsView.getText().toString().trim();
        draft.area_details = partyEntity.area_details;
        draft.payItem = partyEntity.payItem;
        draft.joinBySms = partyEntity.joinBySms;
        draft.limited_type = partyEntity.limited_type;
        // 保存图片列表
        String imageUrls = "";
        // Entries with blank values are skipped. The format is id,path| for each image, and
        // loadDraft passes this string on to restoreContent.
        for (Map.Entry<String, String> item : this.imageUrls.entrySet()) {
            if (item.getValue() != null && item.getValue().trim().length() > 0) {
                imageUrls += item.getKey() + "," + item.getValue() + "|";
            }
        }
        draft.imageUrls = imageUrls;
        String netUrls = "";
        // Full URLs of images already uploaded, in the same id,url| form. loadDraft splits them
        // back into uploadedUrls so that a later publish skips re-uploading them.
        for (Map.Entry<String, String> item : uploadedUrls.entrySet()) {
            if (item.getValue() != null && item.getValue().trim().length() > 0) {
                netUrls += item.getKey() + "," + item.getValue() + "|";
            }
        }
        draft.imageNetUrls = netUrls;
        String movieUrls = "";
        for (Map.Entry<String, String> item : this.movieUrls.entrySet()) {
            if (item.getValue() != null && item.getValue().trim().length() > 0) {
                movieUrls += item.getKey() + item.getValue()
                        + "[^\uffe5^]";
            }
        }
        draft.movieUrls = movieUrls;
        String swfUrls = "";
        for (Map.Entry<String, String> item : movieLinks.entrySet()) {
            if (item.getValue() != null && item.getValue().trim().length() > 0) {
                swfUrls += item.getKey() + item.getValue() + "[^\uffe5^]";
            }
        }
        draft.swfUrls = swfUrls;
        // Details are stored in the markup that editableToMarkup builds, which is also the form
        // publish sends, not as plain text.
        draft.details = editableToMarkup(detailsInput
                .getEditableText());
        draft.join_property = partyEntity.join_property;
        draft.scene_id = partyEntity.scene_id;
        draft.template_id = partyEntity.template_id;

        // Called from onStop and whenever the editor asks for a save through
        // JoinTraceAdapter.onSave.
        draftStore.save(draft);
    }

    private void loadDraft() {
        // Nothing is restored when no draft exists for this scene and template.
        PartyEntity draft = draftStore.query(partyEntity.scene_id,
                partyEntity.template_id);
        if (draft != null) {
            titleInput.setText(draft.title);

            // 获得地区名称
            partyEntity.area = draft.area;

            // The region label drops a fixed prefix: 4 characters when the area contains 直辖市 and 6
            // when it contains 特别行政区; any other area is shown whole.
            if (partyEntity.area.contains("直辖市")) {
                String subStr = partyEntity.area.substring(4);
                regionView.setText(subStr);
            } else if (partyEntity.area.contains("非中国地区")) {
                regionView.setText("非中国地区");
            } else if (partyEntity.area.contains("特别行政区")) {
                String subStr = partyEntity.area.substring(6);
                regionView.setText(subStr);
            } else {
                regionView.setText(partyEntity.area);
            }
            partyEntity.area_details = draft.area_details;
            areaDetailsView.setText(partyEntity.area_details);
            partyEntity.deadline = draft.deadline;
            deadlineView.setText(partyEntity.deadline);
            partyEntity.personLimit = draft.personLimit;
            partyEntity.joinBySms = draft.joinBySms;
            partyEntity.limited_type = draft.limited_type;

            partyEntity.join_property = draft.join_property;
            // The restored sign-up fields also refresh their status label.
            setOptionStatus(joinPropertyView, true, partyEntity.join_property);

            partyEntity.payItem = draft.payItem;
            if (!StringUtils.isEmpty(partyEntity.payItem)) {
                feeValueView.setText("已设置");
            } else {
                feeValueView.setText("");
            }

            // limited_type "1" turns the switch off; any other value, null included, turns it on.
            if ("1".equals(partyEntity.limited_type)) {
                limitSwitch.setOpen(false);
            } else {
                limitSwitch.setOpen(true);
            }

            // 恢复已上传的图片
            if (!NetworkUtils.isEmpty(draft.imageNetUrls)) {
                // Each id,url| item goes back into uploadedUrls. Items with fewer than two comma
                // parts are skipped, and only the first two parts are kept.
                String[] items = draft.imageNetUrls.split("\\|");
                if (items.length > 0) {
                    for (String str : items) {
                        String[] pair = str.split(",");
                        if (pair.length >= 2) {
                            uploadedUrls.put(pair[0], pair[1]);
                        }
                    }
                }
            }
            // 恢复待上传的小动画列表
            if (!NetworkUtils.isEmpty(draft.swfUrls)) {
                // Splits on the same [^…^] marker that saveDraft appends after each link.
                String[] items = draft.swfUrls.split("\\[\\^\\\uffe5\\^\\]");
                if (items.length > 0) {
                    for (String str : items) {
                        String[] pair = str.split("(?=https?:)", 2);
                        if (pair.length >= 2) {
                            String lid = pair[0];
                            String url = pair[1];
                            movieLinks.put(lid, url);
                        }
                    }
                }
            }
            // 恢复编辑框内容
            if (!NetworkUtils.isEmpty(draft.details)) {
                // pasting is set before restoreContent fills the editor, and the clear buttons are
                // shown because the details are not empty.
                detailsInput.pasting = true;
                showDetailButtons();
            }
            restoreContent(detailsInput, draft.details, draft.imageUrls,
                    draft.movieUrls, imageUrls, movieUrls);
        }
    }

    /**
     * 绑定相关监听事件
     */
    private void bindListeners() {
        // Each listener below is a static nested class that holds this activity and calls back
        // into it.
        detailsInput
                .setOnFocusChangeListener(new FocusChangeListener(this));
        // The resize and touch callbacks together manage the tool panel: the first resize turns
        // resize listening off, and a tap turns it back on.
        party.setOnResizeListener(new ListScrollCallback(this));
        party.setOnTouchListener(new ListRefreshCallback(this));
        imageGrid.setOnItemClickListener(new FirstPageCallback(this));
        movieGrid.setOnItemClickListener(new RefreshListCallback(this));
        titleInput.addTextChangedListener(new NextPageCallback(this));
        detailsInput
                .setContentListener(new JoinTraceAdapter(this));

        inputPanel.setOnTouchListener(new InputPanelTouchListener(this));
        videoPopup.setOnInputListener(new VideoPopupCallback(this));
        regionView.addTextChangedListener(new AreaTextWatcher(this));

        limitSwitch.setSlideListener(new SlideSwitchListener(this));
    }

    private void showDetailButtons() {
        resetButton.setVisibility(View.VISIBLE);
        clearButton.setVisibility(View.VISIBLE);
    }

    final void hideDetailButtons() {
        resetButton.setVisibility(View.GONE);
        clearButton.setVisibility(View.GONE);
    }

    final void showMainLayout() {
        inputPanel.setVisibility(View.GONE);
        videoPanel.setVisibility(View.GONE);
        swfPanel.setVisibility(View.GONE);
        panelLayout.setVisibility(View.VISIBLE);
    }

    final void resetStyleButtons() {
        detailsInput.resetSpanStyle();

        styleButton.setBackgroundResource(R.drawable.selector_toolbar_bg);
        movieToggleButton
                .setBackgroundResource(R.drawable.selector_toolbar_bg);
        imageToggleButton
                .setBackgroundResource(R.drawable.selector_normal_toolbar_bg);
        textStyleButton
                .setBackgroundResource(R.drawable.selector_normal_toolbar_bg);
        listModeButton
                .setBackgroundResource(R.drawable.selector_simple_toolbar_bg);
        listModeButtonAlt
                .setBackgroundResource(R.drawable.selector_simple_toolbar_bg);
        lockButtonAlt.setBackgroundResource(R.drawable.selector_panel_bg);
        lockButton.setBackgroundResource(R.drawable.selector_panel_bg);
    }

    final void updatePublishButton() {
        // Only the title and details are checked. AreaTextWatcher also calls this method, but the
        // region never changes the result.
        String title = titleInput.getText().toString();
        String content = detailsInput.getText().toString();
        if (title.length() > 0 && content.length() > 0) {
            submitButton.setBackgroundResource(R.drawable.how_to_button_off);
            submitButton.setTextColor(getResources().getColor(
                    R.color.color_f9));
        } else {
            submitButton.setTextColor(getResources().getColor(
                    R.color.color_5d));
            submitButton.setBackgroundResource(R.drawable.selector_buttonbg);
        }

    }

    /**
     * 跳转绑定QQ群页面
     */
    public void openQQGroupBinding() {
        // Passes the current group fields and qqBound to the binding screen. Because startActivity
        // returns no result, this screen learns of changes only through DraftReceiver's qq and
        // deleteQQbound broadcasts.
        Intent boundQQ = new Intent(TemplateRecruitActivity.this,
                BoundQQGroupActivity.class);
        boundQQ.putExtra("qq_group_head_image", qqGroupHeadImage);
        boundQQ.putExtra("qq_group_num", qqGroupNum);
        boundQQ.putExtra("qq_group_name", qqGroupName);
        boundQQ.putExtra("qq_group_join_url_pc", qqGroupJoinUrlPc);
        boundQQ.putExtra("qq_group_join_url_wap", qqGroupJoinUrlWap);
        boundQQ.putExtra("qq_code", qqCode);
        boundQQ.putExtra("qq_token", qqToken);
        boundQQ.putExtra("Frome", "publish");
        boundQQ.putExtra("bound", qqBound);
        startActivity(boundQQ);
    }

    /*上传活动*/
    public void publish(String entryType) {
        // Checks stop at the first failure with a toast. The title comes first: it must not be
        // blank, and its getByteLength must be at most 70.
        String title = titleInput.getText().toString().trim();
        String details = detailsInput.getText().toString();
        // Blankness is tested on the trimmed details, but the 10 and 10000 limits use the
        // untrimmed text, so leading and trailing spaces count toward the length.
        String txtDetail = detailsInput.getText().toString().trim();
        PartyEntity newParty = new PartyEntity();
        if (NetworkUtils.isBlank(title)) {
            showToast(R.string.settings_prompt_null_title, Toast.LENGTH_SHORT);
            return;
        } else if (getByteLength(title) > 70) {
            showToast(R.string.settings_prompt_short_title, Toast.LENGTH_SHORT);
            return;
        } else {
            newParty.title = title;
        }
        if (NetworkUtils.isBlank(txtDetail)) {
            showToast(R.string.settings_prompt_null_details,
                    Toast.LENGTH_SHORT);
            return;
        } else if (getByteLength(details) < 10) {
            showToast(R.string.settings_prompt_short_details,
                    Toast.LENGTH_SHORT);
            return;
        } else if (getByteLength(details) > 10000) {
            showToast(R.string.settings_prompt_stated_details,
                    Toast.LENGTH_SHORT);
            return;
        } else {
            newParty.details = details;
        }
        // 检查媒体总数
        int imageCount = countMedia(detailsInput,
                imageUrls, movieUrls, movieLinks);
        // More than 30 media items blocks publishing. The add buttons match this cap by refusing
        // once the count is already above 29.
        if (imageCount > 30) {
            showToast(R.string.settings_prompt_media_limit, Toast.LENGTH_SHORT);
            return;
        }
        // The plain text set above served only the checks; the editor markup replaces it before
        // sending.
        newParty.details = editableToMarkup(detailsInput.getEditableText());
        // The deadline is optional. When it is set, it must still be in the future at publish
        // time, and it is sent with :00 appended.
        if (!StringUtils.isEmpty(partyEntity.deadline)) {
            newParty.deadline = partyEntity.deadline + ":00";
            if (!NetworkUtils.isAfterNow(partyEntity.deadline)) {
                showToast("招募截止时间必须大于当前时间", Toast.LENGTH_SHORT);
                return;
            }
            newParty.deadline = partyEntity.deadline + ":00";
        }
        // Space-separated region names become bar-separated, so A B C is sent as A|B|C.
        newParty.area = partyEntity.area.replaceAll(" ", "|");
        partyEntity.area_details = areaDetailsView.getText().toString().trim();
        newParty.area_details = partyEntity.area_details;

        if (latitude != 0 && longitude != 0) {
            newParty.locationLat = latitude + "";
            newParty.locationLon = longitude + "";
        }

        newParty.payItem = partyEntity.payItem;

        // 动态生成报名项
        if (StringUtils.isEmpty(partyEntity.join_property)) {
            // An empty sign-up field list is filled by buildJoinOptionsJson. The result stays in
            // partyEntity, so later publishes and drafts reuse it.
            partyEntity.join_property = buildJoinOptionsJson();
        }
        newParty.join_property = partyEntity.join_property;
        newParty.joinBySms = partyEntity.joinBySms;

        newParty.personLimit = partyEntity.personLimit;
        newParty.limited_type = partyEntity.limited_type;
        newParty.scene_id = partyEntity.scene_id;
        newParty.template_id = partyEntity.template_id;
        newParty.updateId = updateId;
        newParty.qq_group_head_image = qqGroupHeadImage;
        newParty.qq_group_num = qqGroupNum;
        newParty.qq_group_name = qqGroupName;
        newParty.qq_group_join_url_pc = qqGroupJoinUrlPc;
        newParty.qq_group_join_url_wap = qqGroupJoinUrlWap;
        newParty.qqcode = qqCode;
        newParty.qq_token = qqToken;

        // From here the work is asynchronous: images upload first, then the party is submitted.
        uploadMedia(newParty, entryType);
    }


    protected void onPublishResult(String type, String deadline, String replaceActivityId) {

    }


    @Override
    protected void showEmpty() {
        // The draft is deleted using the current ids before partyEntity is replaced. After that
        // the text views and every media map are emptied.
        draftStore.delete(partyEntity.scene_id,
                partyEntity.template_id);
        titleInput.setText("");
        regionView.setText("");
        areaDetailsView.setText("");
        deadlineView.setText("");
        detailsInput.setText("");
        partyEntity = new PartyEntity();
        imageUrls.clear();
        movieUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        movieFileMap.clear();
        uploadedUrls.clear();
    }

    public void shareToQQ() {
        // The current time fills placeholder {0} of AppConfig.qqGroupUrlFormat. Passing it as a
        // String keeps MessageFormat from inserting grouping separators into the number.
        Long random = System.currentTimeMillis();
        String qqGroupUrl = MessageFormat.format(AppConfig.qqGroupUrlFormat, String.valueOf(random));
        new Base64Utils();
        // The formatted address is Base64-encoded into the url_prefix parameter of the mqqapi
        // forward URL.
        String url = "mqqapi://forward/url?src_type=web&version=1&url_prefix=" + Base64Utils.encode(qqGroupUrl.getBytes());
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK together with SINGLE_TOP starts the handling app in its own task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location results are decided by result code before the request switch. 20023 clears the
        // point and switches the icon off; 20022 with data takes lat and lon, which default to 0
        // when missing.
        if (resultCode == 20023) {
            latitude = 0.0;
            longitude = 0.0;
            locationView.setBackgroundResource(R.drawable.icon_location_off);
        } else if (resultCode == 20022 && data == null) {
            // A 20022 result without data leaves before the request switch runs.
            return;
        } else if (resultCode == 20022 && data != null) {
            latitude = data.getDoubleExtra("lat", 0);
            longitude = data.getDoubleExtra("lon", 0);
            locationView.setBackgroundResource(R.drawable.icon_location_on);
        }
        switch (requestCode) {

            case 10023:// 报名费用
                if (data != null) {
                    String payItem = data.getStringExtra("payItem");
                    partyEntity.payItem = payItem;
                    if (!StringUtils.isEmpty(partyEntity.payItem)) {
                        feeValueView.setText("已设置");
                    } else {
                        feeValueView.setText("");
                    }

                }
                break;
            case 10036:
                if (data != null) {
                    String value = data.getStringExtra("data");
                    String joinBySms = data.getStringExtra("joinBySms");
                    partyEntity.join_property = value;
                    partyEntity.joinBySms = joinBySms;
                    // A non-empty joinBySms replaces the label that setOptionStatus just wrote
                    // with 已设置.
                    setOptionStatus(joinPropertyView, true, partyEntity.join_property);
                    if (!StringUtils.isEmpty(joinBySms)) {
                        joinPropertyView.setText("已设置");
                    }
                }
                break;

            case 1010: // 使用相机，处理指定照片
                // Camera results are passed on even when data is null, together with the
                // cameraFile saved when the camera opened.
                insertCameraImage(data, cameraFile, detailsInput, imageUrls);
                break;
            case 1011: // 使用图库，处理指定照片
                if (data != null) {
                    // Album results are used only when data is present.
                    insertAlbumImage(data, detailsInput, imageUrls);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_finished:
                // Fast double taps are dropped. A logged-out user is sent to the login screen
                // instead, and publish does not run.
                boolean isFastDoubleClick = NetworkUtils.isFastDoubleClick();
                if (!isFastDoubleClick) {
                    DialogUtils.hideSoftInput(this);
                    boolean flag = NetworkUtils.isLoggedIn();
                    if (flag) {
                        // "2" means a real publish. The save button below sends "1", which
                        // ArticleUploadCallback treats as a preview.
                        publish("2");
                    } else {
                        startActivity(new Intent(this, LoginByWechatActivity.class));
                    }
                }
                break;
            case R.id.btn_save:
                boolean isFast = NetworkUtils.isFastDoubleClick();
                if (!isFast) {
                    DialogUtils.hideSoftInput(this);
                    boolean flag = NetworkUtils.isLoggedIn();
                    if (flag) {
                        publish("1");
                    } else {
                        Intent intent = new Intent(this, LoginByWechatActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.ll_join_property:// 发布表单模版
            {// 动态生成表单域
                DialogUtils.hideSoftInput(this);
                Intent intent = new Intent(context,
                        JoinOptionFormActivity.class);
                intent.putExtra("data", partyEntity.join_property);
                intent.putExtra("from", "publish");
                intent.putExtra("joinBySms", partyEntity.joinBySms);
                // The edited field list and joinBySms come back as request 10036.
                startActivityForResult(intent, 10036);
                com.umeng.analytics.MobclickAgent.onEvent(context, "post_form");
            }
            break;
            case R.id.layout_header:// 返回按钮的标题头
                finishWithAnimation();
                break;
            case R.id.layout_joinTime:
                // Opens the picker at the current deadline, if one is set.
                showTimePicker(R.id.layout_joinTime, false, partyEntity.deadline);
                break;
            case R.id.layout_joinArea:// 显示地区选择器
                showAreaPicker();
                com.umeng.analytics.MobclickAgent.onEvent(context, "post_location");
                break;
            case R.id.btn_picture:
                // Each add path refuses once 30 media items exist, that is, once the count is
                // above 29; this is the same cap publish checks.
                if (countMedia(detailsInput, imageUrls,
                        movieUrls, movieLinks) > 29) {
                    showToast(R.string.settings_prompt_media_limit,
                            Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showInputPopup();
                }
                break;
            case R.id.btn_camera:
                if (countMedia(detailsInput, imageUrls,
                        movieUrls, movieLinks) > 29) {
                    showToast(R.string.settings_prompt_media_limit,
                            Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    showInputPopup();
                    if (!detailsInput.isFocused()) {
                        detailsInput.setSelection(detailsInput
                                .getEditableText().length());
                    }
                }
                break;
            case R.id.btn_video:
                if (countMedia(detailsInput, imageUrls,
                        movieUrls, movieLinks) > 29) {
                    showToast(R.string.settings_prompt_media_limit,
                            Toast.LENGTH_SHORT);
                } else {
                    // The video button toggles the URL input popup rather than opening a picker.
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hidePopup();
                    } else {
                        videoPopup.showPopup();
                    }
                }
                break;
            case R.id.btn_clear:
            case R.id.btn_reset:
                // Clearing the text also forgets the pending images, the movies and the video
                // links. uploadedUrls and the done maps keep their entries.
                detailsInput.setText("");
                imageUrls.clear();
                movieUrls.clear();
                movieLinks.clear();
                hideDetailButtons();
                break;
            case R.id.btn_article_face:
                if (countMedia(detailsInput, imageUrls,
                        movieUrls, movieLinks) > 29) {
                    showToast(R.string.settings_prompt_media_limit,
                            Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(this);
                    if (videoPopup.getVisibility() == View.VISIBLE) {
                        videoPopup.hidePopup();
                    } else {
                        videoPopup.showPopup();
                    }
                }
                break;
            case R.id.btn_switch_image:
                if (imageGrid.getVisibility() == View.GONE) {
                    imageGrid.setVisibility(View.VISIBLE);
                } else {
                    imageGrid.setVisibility(View.GONE);
                }

                break;
            case R.id.btn_switch_movie:
                if (movieGrid.getVisibility() == View.GONE) {
                    movieGrid.setVisibility(View.VISIBLE);
                } else {
                    movieGrid.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_style:
                ColorPopupMenu colorPopup = new ColorPopupMenu(this,
                        new ColorMenuCallback(this));
                colorPopup.showAsDropDown(styleButton, -NetworkUtils.dip2px(this, 40),
                        -NetworkUtils.dip2px(this, 92));
                break;
            case R.id.btn_text_style:
                FeeOptionPopup fontPopup = new FeeOptionPopup(this,
                        new FeeOptionCallback(this));
                fontPopup.showAsDropDown(textStyleButton, -NetworkUtils.dip2px(this, 40),
                        -NetworkUtils.dip2px(this, 142));
                break;
            case R.id.btn_list_mode:
            case R.id.btn_list_mode_alt:
                // fontStyle flips between 0 and 1, and both list buttons get the matching
                // background.
                if (detailsInput.fontStyle == 0) {
                    detailsInput.setFontStyle(1);
                    listModeButton
                            .setBackgroundResource(R.drawable.selector_simple_list_toolbar_bg);
                    listModeButtonAlt
                            .setBackgroundResource(R.drawable.selector_simple_list_toolbar_bg);
                } else {
                    detailsInput.setFontStyle(0);
                    listModeButton
                            .setBackgroundResource(R.drawable.selector_simple_toolbar_bg);
                    listModeButtonAlt
                            .setBackgroundResource(R.drawable.selector_simple_toolbar_bg);
                }
                break;

            case R.id.btn_lock_mode_alt:
            case R.id.btn_lock_mode:
                // The flag is flipped first and setUnderline then applies the new value; both lock
                // buttons mirror it.
                if (detailsInput.underline) {
                    detailsInput.underline = false;
                    lockButton.setBackgroundResource(R.drawable.selector_panel_bg);
                    lockButtonAlt.setBackgroundResource(R.drawable.selector_panel_bg);
                } else {
                    detailsInput.underline = true;

                    lockButton.setBackgroundResource(R.drawable.selector_normal_panel_bg);
                    lockButtonAlt.setBackgroundResource(R.drawable.selector_normal_panel_bg);
                }
                detailsInput.setUnderline(detailsInput.underline);
                break;

            case R.id.iv_location:
                // The map screen gets the current point. Its reply is handled by result codes
                // 20022 and 20023 in onActivityResult, not by request code 20200.
                Intent map = new Intent(this, GaodeMapNewActivity.class);
                map.putExtra("position", "");
                map.putExtra("lat", latitude);
                map.putExtra("lon", longitude);
                startActivityForResult(map, 20200);
                break;
            case R.id.layout_joinCost:
                PrefUtils.putBoolean(this, "clickFee", true);
                feeHintView.setVisibility(View.GONE);
                DialogUtils.hideSoftInput(this);
                Intent intent1 = new Intent(this, SetJoinFeeActivity.class);
                // The fee screen gets this class name and the current payItem; the edited value
                // comes back as request 10023.
                intent1.putExtra("clazz", getClass().getName());
                intent1.putExtra("payItem", partyEntity.payItem);
                intent1.putExtra("Frome", "publish");
                startActivityForResult(intent1, 10023);
                com.umeng.analytics.MobclickAgent.onEvent(context, "post_cost");
                break;
            case R.id.layout_qq:
                PrefUtils.putBoolean(this, "clickQQBound", true);
                com.umeng.analytics.MobclickAgent.onEvent(this, "post_qqg");
                qqBoundHintView.setVisibility(View.GONE);
                // Bound state decides the action: with a group bound the binding screen opens,
                // otherwise the group link is shared to QQ.
                if ("1".equals(qqBound)) {
                    openQQGroupBinding();
                } else {
                    shareToQQ();
                }
                break;
            case R.id.tv_privacy:
                Intent motive = new Intent(this, StatementActivity.class);
                // Opens the service agreement page on the configured site in StatementActivity.
                motive.putExtra("url", ApiConfig.wwwRealm + "/app/service_duty");
                motive.putExtra("title", "示例平台服务协议");
                startActivity(motive);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated layout is kept in rootView because every bottom popup anchors to it.
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_template_details, null);
        setContentView(rootView);
        context = TemplateRecruitActivity.this;
        // Order matters: the intent ids and scene name come first, then the views, then the hints
        // and adapters, and last the draft, which needs all of them.
        readIntentExtras();
        initViews();
        initAdapters();
        restoreDraft();
        //广播接收器
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("qq");//qq群
        intentFilter.addAction("deleteQQbound");//删除qq群绑定
        intentFilter.addAction("com.belnevex.hudongba.delete_image_list");
        receiver = new DraftReceiver(this);
        // The flag-taking overload is used from API 33 on. RECEIVER_NOT_EXPORTED keeps the
        // receiver from taking broadcasts from other apps.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, intentFilter);
        }
        // Plays the screen's enter animation.
        overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(receiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs finishWithAnimation and still passes the key on to super.
                finishWithAnimation();
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 防止草稿丢失
        if (imageFileMap.size() > 0) {
            // Images uploaded during an unfinished publish are put back into imageUrls, so the
            // saved draft keeps listing them.
            imageUrls.putAll(imageFileMap);
        }
        // Saving on every stop keeps the draft current whenever the screen is left or sent to the
        // background.
        saveDraft();
    }

    // ---------------- 监听器与回调 ----------------

    /**
     * Nothing posts to this handler (as in the other template screens); messages get the default
     * handling.
     */
    static class SmsBalanceCallback extends Handler {
        final TemplateRecruitActivity activity;

        SmsBalanceCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * 截止时间选好
     */
    static class TimePickerCallback implements ViewClickCallback {
        final TemplateRecruitActivity activity;
        final int clickType;

        TimePickerCallback(TemplateRecruitActivity activity, int clickType) {
            this.activity = activity;
            this.clickType = clickType;
        }

        @Override
        public void onClick(View view) {
            // Only the confirm button counts. Its tag carries the chosen time string, and an empty
            // tag is ignored.
            if (view.getId() != R.id.btn_datetime_sure) {
                return;
            }
            String time = (String) view.getTag();
            if (clickType == R.id.layout_joinTime && !StringUtils.isEmpty(time)) {
                activity.setDeadline(time);
            }
        }
    }

    /**
     * 单张图片上传：成功后记下地址，接着传下一张；失败时提示并停在这里
     */
    static class ImageUploadCallback implements TextDeleteCallback {
        final TemplateRecruitActivity activity;
        final String localId;
        final String filePath;
        final PartyEntity partyEntity;
        final String type;

        ImageUploadCallback(TemplateRecruitActivity activity, String localId, String filePath,
                            PartyEntity partyEntity, String type) {
            this.activity = activity;
            this.localId = localId;
            this.filePath = filePath;
            this.partyEntity = partyEntity;
            this.type = type;
        }

        @Override
        public void onComplete() {
        }

        /**
         * The upload hands the image address over here.
         */
        @Override
        public void onNetError(String url) {
            // On success the entry moves from pending imageUrls to done imageFileMap and the full
            // URL goes into uploadedUrls. movieFileMap gets the path from /upload on, or the whole
            // URL when it has no /upload. The next image then starts.
            activity.imageFileMap.put(localId, filePath);
            activity.imageUrls.remove(localId);
            activity.uploadedUrls.put(localId, url);
            activity.movieFileMap.put(localId, url.contains("/upload") ? url.substring(url.indexOf("/upload")) : url);
            activity.uploadMedia(partyEntity, type);
        }

        @Override
        public void onDataError(ResultErrorEntity error) {
            // On a server error the chain stops: nothing more is uploaded and nothing is
            // submitted, and keepPendingImages runs after the loading view is dismissed.
            activity.dismissUploadLoading();
            activity.showToast(error.errorContext, Toast.LENGTH_SHORT);
            activity.keepPendingImages();
        }

        /**
         * A network failure arrives here.
         */
        @Override
        public void onTextChanged(String error) {
            // A network failure ends the chain the same way as a server error, but shows a generic
            // retry toast.
            activity.dismissUploadLoading();
            activity.showToast(R.string.send_error_later, Toast.LENGTH_SHORT);
            activity.keepPendingImages();
        }
    }

    /**
     * 招募提交结果："1" 预览（本页留着），"2" 发布
     */
    static class ArticleUploadCallback implements PartyCallback {
        final TemplateRecruitActivity activity;
        final String entryType;

        ArticleUploadCallback(TemplateRecruitActivity activity, String entryType) {
            this.activity = activity;
            this.entryType = entryType;
        }

        @Override
        public void onComplete() {
            // Brings up the loading dialog while the submit request runs.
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
            // The returned id is kept so that the next publish sends it as updateId.
            activity.updateId = result.updateId;
            boolean isPreview = "1".equals(entryType);
            if (!isPreview) {
                // Cached image files are deleted only for a real publish; a preview keeps them.
                activity.deleteCachedImages(activity.imageFileMap);
            }
            activity.navigateAfterPublish(result.shareUrl, result.shareId, "party", "party",
                    activity.partyEntity.scene_id, activity.partyEntity.limited_type, isPreview);
        }
    }

    /**
     * 选图：拍照或相册（结果走 onActivityResult 的 1010、1011）
     */
    static class ImageSourceListener implements ViewClickCallback {
        final TemplateRecruitActivity activity;

        ImageSourceListener(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_taking_picturese) {
                // The returned file is stored on the activity so that result 1010 can use it.
                activity.cameraFile = DialogUtils.openCamera(activity);
            } else if (view.getId() == R.id.btn_photo_album) {
                DialogUtils.openAlbum(activity);
            }
        }
    }

    /**
     * 省市区选好：收到 "id,名称 id,名称 id,名称"，地区记为空格分隔的名称，详细位置清空待填
     */
    static class AreaPickerCallback implements LocationPickerPopup.OnLocationSelectedListener {
        final TemplateRecruitActivity activity;

        AreaPickerCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void OnOptionSelected(String address) {
            StringBuilder names = new StringBuilder();
            // Parts without a comma are skipped, so 1,A 2,B 3,C becomes A B C, which publish later
            // sends as A|B|C.
            for (String part : address.split(" ")) {
                String[] idName = part.split(",");
                if (idName.length >= 2) {
                    if (names.length() > 0) {
                        names.append(" ");
                    }
                    names.append(idName[1]);
                }
            }
            activity.partyEntity.area = names.toString();
            activity.regionView.setText(activity.partyEntity.area);
            // The detail address belonged to the old region, so it is cleared and focused for new
            // input.
            activity.areaDetailsView.setText("");
            activity.areaDetailsView.setHint("填写详细区域地址");
            activity.areaDetailsView.requestFocus();
        }
    }

    /**
     * 活动详情得到焦点时收起工具面板，有内容时显示清空按钮
     */
    static class FocusChangeListener implements View.OnFocusChangeListener {
        final TemplateRecruitActivity activity;

        FocusChangeListener(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // The panel collapses both when the details gain focus and when they lose it.
            activity.panelLayout.setVisibility(View.GONE);
            if (hasFocus) {
                // Resize listening is turned back on so the coming keyboard can collapse the
                // panel.
                activity.party.setListenResize(true);
                if (!StringUtils.isEmpty(activity.detailsInput.getEditableText().toString())
                        || activity.imageUrls.size() != 0 || activity.movieUrls.size() != 0) {
                    activity.showDetailButtons();
                } else {
                    activity.hideDetailButtons();
                }
            } else {
                activity.hideDetailButtons();
            }
        }
    }

    /**
     * 键盘弹出后不再监听大小变化，工具面板收起
     */
    static class ListScrollCallback implements ResizeLayout.OnResizeListener {
        final TemplateRecruitActivity activity;

        ListScrollCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResize(int w, int h, int oldw, int oldh) {
            // Listening stops at the first resize. Later resizes leave the panel alone until a tap
            // or a focus change turns listening on again.
            activity.party.setListenResize(false);
            activity.panelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点页面时收起工具面板，重新监听键盘；触摸照常往下传
     */
    static class ListRefreshCallback implements View.OnTouchListener {
        final TemplateRecruitActivity activity;

        ListRefreshCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                activity.panelLayout.setVisibility(View.GONE);
                activity.party.setListenResize(true);
            }
            // Returning false lets the touch reach the views underneath.
            return false;
        }
    }

    /**
     * 图片格子：第 0 格是添加图片（同样受 30 个上限），其余格子把图片地址插入或移出正文
     */
    static class FirstPageCallback implements AdapterView.OnItemClickListener {
        final TemplateRecruitActivity activity;

        FirstPageCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Cell 0 is the add-image cell, not a photo, so it opens the chooser and returns.
            if (position == 0) {
                if (activity.countMedia(activity.detailsInput, activity.imageUrls, activity.movieUrls, activity.movieLinks) > 29) {
                    activity.showToast(R.string.settings_prompt_media_limit, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.hideSoftInput(activity);
                    activity.showInputPopup();
                }
                return;
            }
            PhotoEntity entity = (PhotoEntity) parent.getAdapter().getItem(position);
            // The current isChoosed value decides whether the URL is removed or inserted. It is
            // flipped afterwards, and notifyDataSetChanged redraws the cell.
            toggleText(activity.detailsInput, entity.netUrl, entity.isChoosed);
            entity.isChoosed = !entity.isChoosed;
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 视频格子：把视频地址（[sp]…[/sp] 包着）插入或移出正文
     */
    static class RefreshListCallback implements AdapterView.OnItemClickListener {
        final TemplateRecruitActivity activity;

        RefreshListCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Video cells have no add cell, so every position maps to a video.
            VideoEntity entity = (VideoEntity) parent.getAdapter().getItem(position);
            toggleText(activity.detailsInput, "][sp]" + entity.netUrl + "[/sp][", entity.isChoosed);
            entity.isChoosed = !entity.isChoosed;
            ((BaseAdapter) parent.getAdapter()).notifyDataSetChanged();
        }
    }

    /**
     * 主题输入：刷新发布按钮
     */
    static class NextPageCallback implements TextWatcher {
        final TemplateRecruitActivity activity;

        NextPageCallback(TemplateRecruitActivity activity) {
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
            // Each title edit re-evaluates whether the publish button looks enabled.
            activity.updatePublishButton();
        }
    }

    /**
     * 活动详情变化：按钮状态跟着变；换行后样式复位；到了该保存时存草稿
     */
    static class JoinTraceAdapter implements ClipEditText.EditListener {
        final TemplateRecruitActivity activity;

        JoinTraceAdapter(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onChanged() {
            // Each details change re-evaluates the publish button.
            activity.updatePublishButton();
        }

        @Override
        public void onSave(boolean pendingSave) {
            // pendingSave is not read; every request writes the full draft.
            activity.saveDraft();
        }

        @Override
        public void onReset() {
            // Puts the editor styles and every toolbar button background back to their defaults.
            activity.resetStyleButtons();
        }
    }

    /**
     * 点工具栏时先收起键盘，工具按钮照常响应
     */
    static class InputPanelTouchListener implements View.OnTouchListener {
        final TemplateRecruitActivity activity;

        InputPanelTouchListener(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            DialogUtils.hideSoftInput(activity);
            // Returning false lets the toolbar buttons still get the touch.
            return false;
        }
    }

    /**
     * 输入的视频地址插入正文（[sp]…[/sp] 包着），并记进视频链接表（计数和发布用）
     */
    static class VideoPopupCallback implements VideoInputPopupWindow.UrlInputListener {
        final TemplateRecruitActivity activity;

        VideoPopupCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onUrlSubmit(String url) {
            // Keys are swf followed by a timestamp, the form that loadDraft's lookahead split
            // expects in front of the URL.
            activity.movieLinks.put("swf" + System.currentTimeMillis(), url);
            toggleText(activity.detailsInput, "][sp]" + url + "[/sp][", false);
            activity.videoPopup.hidePopup();
        }
    }

    /**
     * 地区变化：刷新发布按钮
     */
    static class AreaTextWatcher implements TextWatcher {
        final TemplateRecruitActivity activity;

        AreaTextWatcher(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every region change, although the button check reads only the title and
            // details.
            activity.updatePublishButton();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * 报名人数限制开关：开为 "0"（限制），关为 "1"（不限），与草稿还原时相反对应
     */
    static class SlideSwitchListener implements SlideSwitch.SlideStateListener {
        final TemplateRecruitActivity activity;

        SlideSwitchListener(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void slideState(View v, boolean open) {
            activity.partyEntity.limited_type = open ? "0" : "1";
        }
    }

    /**
     * 颜色菜单：选中项的 tag 是颜色（不带 # 的十六进制），之后输入的文字用它
     */
    static class ColorMenuCallback implements ViewClickCallback {
        final TemplateRecruitActivity activity;

        ColorMenuCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof String) {
                // A tag of FF0000 becomes #FF0000. Color.parseColor throws
                // IllegalArgumentException for text that is not a colour.
                activity.detailsInput.fontColor = Color.parseColor("#" + view.getTag());
            }
        }
    }

    /**
     * 字号菜单：选中项的 tag 是字号，之后输入的文字用它
     */
    static class FeeOptionCallback implements ViewClickCallback {
        final TemplateRecruitActivity activity;

        FeeOptionCallback(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            if (view.getTag() instanceof Integer) {
                // Tags that are not Integers leave the font size as it was.
                activity.detailsInput.fontSize = (Integer) view.getTag();
            }
        }
    }

    /**
     * 图片被删除、QQ群绑定和解绑的广播
     */
    static class DraftReceiver extends BroadcastReceiver {
        final TemplateRecruitActivity activity;

        DraftReceiver(TemplateRecruitActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.belnevex.hudongba.delete_image_list".equals(action)) {
                // The path extra names the deleted image and is passed to removeImage along with
                // the editor and imageUrls.
                activity.removeImage(intent.getStringExtra("path"), activity.detailsInput, activity.imageUrls);
            } else if ("qq".equals(action)) {
                activity.qqGroupHeadImage = intent.getStringExtra("qq_group_head_image");
                activity.qqGroupNum = intent.getStringExtra("qq_group_num");
                activity.qqGroupName = intent.getStringExtra("qq_group_name");
                activity.qqGroupJoinUrlPc = intent.getStringExtra("qq_group_join_url_pc");
                activity.qqGroupJoinUrlWap = intent.getStringExtra("qq_group_join_url_wap");
                activity.qqCode = intent.getStringExtra("qq_code");
                activity.qqToken = intent.getStringExtra("qq_token");
                // "1" makes the QQ row open the bound-group screen; anything else shares to QQ.
                activity.qqBound = intent.getStringExtra("bound");
                // The icon and name change only when both the head image and the number are
                // present; otherwise the fields are stored but the row keeps its old look.
                if (!StringUtils.isEmpty(activity.qqGroupHeadImage) && !StringUtils.isEmpty(activity.qqGroupNum)) {
                    activity.qqIconView.setVisibility(View.VISIBLE);
                    GlideLoader.loadWithFade(activity, activity.qqGroupHeadImage, R.drawable.poster_default, activity.qqIconView);
                    activity.qqGroupView.setText(activity.qqGroupName);
                }
            } else if ("deleteQQbound".equals(action) && "1".equals(intent.getStringExtra("deleteData"))) {
                activity.qqGroupHeadImage = "";
                activity.qqGroupNum = "";
                activity.qqGroupName = "";
                activity.qqGroupJoinUrlPc = "";
                activity.qqGroupJoinUrlWap = "";
                activity.qqCode = "";
                activity.qqToken = "";
                activity.qqBound = intent.getStringExtra("bound");
                activity.qqIconView.setVisibility(View.GONE);
                activity.qqGroupView.setText("");
                activity.showToast("已解除绑定", Toast.LENGTH_SHORT);
            }
        }
    }
}
