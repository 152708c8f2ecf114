/*
 * Lets the user edit the body text and embedded images and videos of an existing item, then
 * resubmits it. onCreate reads the item id, type and template from the intent, binds the editor
 * and toolbar, and asks DetailService for the current details. restoreMedia records which images
 * already sit on the server (remotePaths) and which video links exist (uploadedUrls). Submit runs
 * the validator for infoType, then uploadPendingImages drains pendingImages one entry at a time,
 * and submitModification sends text, image paths, videos and links through SubmitService.
 */
package com.belnevex.hudongba.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.DetailService;
import app.api.service.InfoService;
import app.api.service.ImageUploader;
import app.api.service.SubmitService;
import app.api.service.result.entity.ShareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.image.GalleryActivity;
import com.belnevex.hudongba.activity.publish.BasePublishActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.util.AppConfig;
import com.belnevex.hudongba.util.NetworkUtils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.ImageSourcePopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The editor shares pendingImages and pendingVideos by reference, so whatever the editor inserts
 * is exactly what the submit path reads and uploads.
 */
public class ModifyContentActivity extends BasePublishActivity implements View.OnClickListener {

    /**
     * onActivityResult matches the camera and gallery results by the literals 1010 and 1011, so
     * changing only these constants would stop those results being handled.
     */
    private final int requestCodeCamera = 1010;
    private final int requestCodeGallery = 1011;
    protected final int requestCodeImageEdit = 1001;
    protected final int requestCodeVideoEdit = 1002;
    protected final int requestCodeLink = 1003;

    /**
     * Handed to fillEditor by saveContent; starts as the empty string.
     */
    String contentText = "";

    private View rootView;
    private String targetClass;
    private String infoId;
    String infoType;
    private String templateId;
    /**
     * Set from the "isHide" extra; when true, finishWithResult also broadcasts a state-change
     * intent.
     */
    private boolean notifyStateChanged;
    /**
     * Target file of the most recent camera launch, read back in onActivityResult because the
     * camera writes the photo there.
     */
    private File cameraFile;
    private ResizeLayout resizeLayout;
    private ArticleImageAdapter imageAdapter;
    private ImageSourcePopup popupImageSource;
    private VideoInputPopupWindow videoInputPopup;
    private DeleteImageReceiver deleteImageReceiver;

    private TextView titleText;
    private Button btnSubmit;
    ClipEditText contentEditor;
    GridView gridImages;
    GridView gridVideos;
    Button btnToggleImageGrid;
    Button btnToggleVideoGrid;
    Button btnFeeOptions;
    Button btnColorMenu;
    Button btnStyleToggle;
    Button btnStyleToggleAlt;
    Button btnFlagToggle;
    Button btnFlagToggleAlt;
    private ImageButton btnAddMedia;
    private ImageButton btnInsertImage;
    private ImageButton btnInsertPhoto;
    View panelAddons;
    private View panelExtra;
    LinearLayout layoutToolbar;
    RelativeLayout layoutInputBar;

    /**
     * Images inserted but not yet resolved for this submit, keyed by name; uploadPendingImages
     * always takes the first entry, so LinkedHashMap insertion order is processing order.
     */
    protected Map pendingImages = new LinkedHashMap();
    /**
     * Shared with the editor through setVideoMap; each key and value are concatenated into the
     * videos string at submit.
     */
    protected Map pendingVideos = new LinkedHashMap();
    /**
     * Video links restored by restoreMedia, keyed by the text before "http"; submitModification
     * rejoins them with "[^￥^]", the same delimiter restoreMedia splits on.
     */
    protected Map uploadedUrls = new LinkedHashMap();
    /**
     * Image name to full URL for images already on the server, filled by restoreMedia from the
     * "name^url" list.
     */
    Map remotePaths = new HashMap();
    /**
     * Images counted as done during the current submit; here it only feeds the progress counter.
     */
    Map finishedUploads = new HashMap();
    /**
     * Image name to the server path from "/upload" onward; as a HashMap its iteration order, and
     * so the order in the submitted images string, is not insertion order.
     */
    Map uploadedRelativePaths = new HashMap();
    Handler uiHandler = new ContentHandler(this);

    /**
     * Uses the editor's window token; called before the image-source popup and the video popup are
     * shown.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(contentEditor.getWindowToken(), 0);
    }

    /**
     * Passes the stored text, the server response and describe to fillEditor together with both
     * pending maps.
     */
    private void saveContent(String response, String describe) {
        fillEditor(contentEditor, this.contentText.toString(), response, describe, pendingImages, pendingVideos);
    }

    /**
     * Builds the result intent with result code 10015, carrying the content and, when present, the
     * share entity.
     */
    private void finishWithResult(String content, String describe, ShareEntity share) {
        Class clazz = null;
        try {
            clazz = Class.forName(targetClass);
        } catch (ClassNotFoundException ignored) {
        }
        Intent intent = new Intent(this, clazz);
        intent.putExtra("content", content);
        if (share != null) {
            intent.putExtra("share", share);
        }
        setResult(10015, intent);

        // The broadcast carries the item id, type, describe and the literal state "7" for any
        // receiver of the state-change action.
        if (notifyStateChanged) {
            Intent localIntent = new Intent("com.belnevex.hudongba.info.state.change");
            localIntent.putExtra("id", infoId);
            localIntent.putExtra("infoType", infoType);
            localIntent.putExtra("describe", describe);
            localIntent.putExtra("state", "7");
            sendBroadcast(localIntent);
        }
    }

    /**
     * The task receives content before describe, the reverse of this method's parameter order.
     */
    private void startUpdateTask(String describe, String content, String images, String videos) {
        new UpdateContentTask(this, content, describe, images, videos).execute(new Void[] { null, null });
    }

    /**
     * Chooses the top-bar title and editor hint for the item type; an unrecognised or null type
     * keeps the default title set in initViews.
     */
    private void setTitleByType(String type) {
        if ("article".equals(type)) {
            titleText.setText("修改文章内容");
            contentEditor.setHint(2131427345);
        } else if ("job".equals(type)) {
            titleText.setText("修改招聘内容");
            contentEditor.setHint(2131427527);
        } else if ("party".equals(type)) {
            // Template "103" uses its own literal title and hint instead of the party resources.
            if ("103".equals(templateId)) {
                titleText.setText("修改会议内容");
                contentEditor.setHint("会议内容，详细说明时间、地点、事件");
            } else {
                titleText.setText("修改活动详情");
                contentEditor.setHint(2131427607);
            }
        } else if ("recruit".equals(type)) {
            titleText.setText("修改招募详情");
            contentEditor.setHint(2131427679);
        } else if ("vote".equals(type)) {
            titleText.setText("修改投票详情");
            contentEditor.setHint(2131427787);
        } else if ("welfare".equals(type)) {
            titleText.setText("修改补充说明");
            contentEditor.setHint(2131427757);
            // Hides the video, media, grid and formatting buttons; the image, photo and flag
            // buttons stay visible.
            findViewById(R.id.btn_insert_video).setVisibility(View.GONE);
            btnAddMedia.setVisibility(View.GONE);
            btnToggleImageGrid.setVisibility(View.GONE);
            btnFeeOptions.setVisibility(View.GONE);
            btnStyleToggle.setVisibility(View.GONE);
            btnStyleToggleAlt.setVisibility(View.GONE);
            btnToggleVideoGrid.setVisibility(View.GONE);
            btnColorMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Handles one image per call and recurses: an image already on the server is recorded and
     * removed at once, any other goes to uploadImageFile. When the map is empty it closes the
     * dialog and submits, and content is carried unchanged through every step.
     */
    final void uploadPendingImages(String content) {
        if (pendingImages.size() <= 0) {
            dismissUploadDialog();
            submitModification(content);
        } else {
            // Takes the first entry each time, so images are processed oldest-inserted first.
            Map.Entry entry = (Map.Entry) pendingImages.entrySet().iterator().next();
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            // images already on the server are not uploaded again
            if (remotePaths.get(key) != null) {
                finishedUploads.put(key, value);
                String url = (String) remotePaths.get(key);
                String relativePath = url.substring(url.indexOf("/upload"));
                System.out.println(relativePath);
                uploadedRelativePaths.put(key, relativePath);
                // The image already counts as finished and is still pending, so the total is
                // pending + finished - 1. With 3 pending and 1 finished it shows "(1/3)".
                showUploadDialog(false, "正在上传(" + finishedUploads.size() + "/" + (pendingImages.size() + finishedUploads.size() - 1) + ")");
                // Removing the entry before recursing shrinks the map by one per call, which is
                // what ends the recursion.
                pendingImages.remove(key);
                uploadPendingImages(content);
            } else {
                // The image about to upload is not yet in finishedUploads, so the index is
                // finished+1 out of pending+finished; with 2 pending and 1 finished it shows
                // "(2/3)".
                showUploadDialog(false, "正在上传(" + (finishedUploads.size() + 1) + "/" + (pendingImages.size() + finishedUploads.size()) + ")");
                // Returns at once without recursing; the callback receives key, value and content.
                uploadImageFile(key, value, content);
            }
        }
    }

    private void uploadImageFile(String key, String value, String content) {
        // Sends the login token and infoType with the image name and local value.
        new ImageUploader().upload(AppConfig.getToken(), infoType, key, value, new UploadCallback(this, key, value, content));
    }

    /**
     * Joins the three maps into delimited strings. Images {a:"/upload/x.jpg"} give
     * "a^/upload/x.jpg|" with a trailing '|'. Videos and links are key and value run together with
     * no separator, each followed by "[^￥^]".
     */
    private void submitModification(String content) {
        String images = "";
        if (uploadedRelativePaths.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) uploadedRelativePaths.entrySet()) {
                images += (String) entry.getKey() + "^" + (String) entry.getValue() + "|";
            }
        }
        String videos = "";
        if (pendingVideos.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) pendingVideos.entrySet()) {
                videos += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        // Uses the same layout that restoreMedia parses back: it splits on "[^￥^]" and cuts each
        // piece at "http".
        String urls = "";
        if (uploadedUrls.size() > 0) {
            for (Map.Entry entry : (Set<Map.Entry>) uploadedUrls.entrySet()) {
                urls += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }
        // The SubmitCallback holds this activity; the service is given the token, id, type and all
        // four strings.
        new SubmitService().submit(AppConfig.getToken(), infoId, infoType, content, images, videos, urls, new SubmitCallback(this));
    }

    /**
     * Runs FetchDetailTask with the given string.
     */
    private void fetchDetailAsync(String type) {
        new FetchDetailTask(this, type).execute(new Void[] { null, null });
    }

    /**
     * Queries InfoService by type, with FetchInfoCallback holding this activity.
     */
    final void fetchData(String type) {
        new InfoService().query(type, new FetchInfoCallback(this));
    }

    /**
     * With no intent all fields stay null, so setTitleByType and validateAndSubmit match no branch
     * and submit does nothing.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            infoId = intent.getStringExtra("id");
            targetClass = intent.getStringExtra("clazz");
            infoType = intent.getStringExtra("infoType");
            templateId = intent.getStringExtra("template_id");
            notifyStateChanged = intent.getBooleanExtra("isHide", false);
        }
    }

    /**
     * Sets a default title that setTitleByType then overrides for known types, and gives the
     * editor the shared media maps.
     */
    private void initViews() {
        titleText = (TextView) findViewById(R.id.common_topbar_title);
        titleText.setText("修改活动主题");
        LinearLayout backButton = (LinearLayout) findViewById(R.id.layout_topbar_back);
        backButton.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.common_topbar_back)).setText(2131427364);
        btnSubmit = (Button) findViewById(R.id.common_topbar_right);
        btnSubmit.setVisibility(View.VISIBLE);
        btnSubmit.setText(2131427403);
        contentEditor = (ClipEditText) findViewById(R.id.edit_content_id);
        contentEditor.setImageMap(pendingImages);
        contentEditor.setVideoMap(pendingVideos);

        resizeLayout = (ResizeLayout) findViewById(R.id.root_resize_layout);
        layoutInputBar = (RelativeLayout) findViewById(R.id.layout_input_bar);
        layoutToolbar = (LinearLayout) findViewById(R.id.layout_format_toolbar);

        btnInsertImage = (ImageButton) findViewById(R.id.btn_insert_image);
        findViewById(R.id.btn_insert_video).setOnClickListener(this);
        btnInsertPhoto = (ImageButton) findViewById(R.id.btn_insert_photo);
        btnAddMedia = (ImageButton) findViewById(R.id.btn_add_media);

        gridImages = (GridView) findViewById(R.id.grid_format_images);
        gridVideos = (GridView) findViewById(R.id.grid_format_videos);
        btnToggleImageGrid = (Button) findViewById(R.id.btn_toggle_image_grid);
        btnFeeOptions = (Button) findViewById(R.id.btn_options_a);
        btnStyleToggle = (Button) findViewById(R.id.btn_style_toggle);
        btnStyleToggleAlt = (Button) findViewById(R.id.btn_style_toggle_alt);
        btnToggleVideoGrid = (Button) findViewById(R.id.btn_toggle_video_grid);
        btnColorMenu = (Button) findViewById(R.id.btn_options_b);
        btnFlagToggleAlt = (Button) findViewById(R.id.btn_flag_toggle_alt);
        btnFlagToggle = (Button) findViewById(R.id.btn_flag_toggle);
        panelAddons = findViewById(R.id.layout_format_addons);
        panelExtra = findViewById(R.id.layout_format_extra);

        // Found as a view in the layout; onClick shows or hides it by checking its visibility.
        videoInputPopup = (VideoInputPopupWindow) findViewById(R.id.popup_video_input);

        btnToggleImageGrid.setOnClickListener(this);
        btnFeeOptions.setOnClickListener(this);
        btnStyleToggle.setOnClickListener(this);
        btnStyleToggleAlt.setOnClickListener(this);
        btnToggleVideoGrid.setOnClickListener(this);
        btnColorMenu.setOnClickListener(this);
        btnFlagToggleAlt.setOnClickListener(this);
        btnFlagToggle.setOnClickListener(this);

        backButton.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnInsertImage.setOnClickListener(this);
        btnInsertPhoto.setOnClickListener(this);
        btnAddMedia.setOnClickListener(this);

        setTitleByType(infoType);
        if (!"vote".equals(infoType)) {
            if ("welfare".equals(infoType)) {
            }
        }
    }

    /**
     * Views must be bound first; fetchDetails runs last so adapters and listeners exist before the
     * detail request is sent.
     */
    private void setupViews() {
        setAdapters();
        setListeners();
        fetchDetails();
    }

    private void setAdapters() {
        imageAdapter = new ArticleImageAdapter(this);
        gridImages.setAdapter(imageAdapter);
        VideoGridAdapter videoAdapter = new VideoGridAdapter(this);
        gridVideos.setAdapter(videoAdapter);
    }

    private void setListeners() {
        contentEditor.setOnFocusChangeListener(new FocusChangeListener(this));
        resizeLayout.setOnResizeListener(new ResizeListener(this));
        contentEditor.setEditorListener(new EditorTextListener(this));
        resizeLayout.setOnTouchListener(new EditorTouchListener(this));
        gridImages.setOnItemClickListener(new ImageItemClickListener(this));
        gridVideos.setOnItemClickListener(new VideoItemClickListener(this));
        videoInputPopup.setOnVideoInputListener(new VideoInputListener(this));
        layoutToolbar.setOnTouchListener(new ToolbarTouchListener(this));
    }

    /**
     * An unknown infoType matches no branch, and submit then does nothing.
     */
    private void validateAndSubmit() {
        if ("article".equals(infoType)) {
            validateArticle();
        } else if ("job".equals(infoType)) {
            validateJob();
        } else if ("party".equals(infoType)) {
            validateParty();
        } else if ("recruit".equals(infoType)) {
            validateRecruit();
        } else if ("vote".equals(infoType)) {
            validateVote();
        } else if ("welfare".equals(infoType)) {
            validateWelfare();
        }
    }

    /**
     * Checks in order and stops at the first failure with a toast: blank text, a getByteLength
     * result of 10 or less, over 40000, or a media count over 30. On success the formatted
     * editable text starts the upload chain.
     */
    private void validateArticle() {
        String trimmed = contentEditor.getText().toString().trim();
        String raw = contentEditor.getText().toString();
        // The blank test uses trimmed text, but the length limits use the raw text, so leading and
        // trailing spaces count toward them.
        if ("".equals(trimmed) || NetworkUtils.isBlankText(trimmed)) {
            showToast(2131427585, 0);
        } else if (getByteLength(raw) <= 10) {
            showToast(2131427663, 0);
        } else if (getByteLength(raw) > 40000) {
            showToast(2131427661, 0);
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            final String processedContent = formatContent(contentEditor.getEditableText());
            uploadPendingImages(processedContent);
        }
    }

    /**
     * The same checks as an article with an upper limit of 20000 and job-specific messages.
     */
    private void validateJob() {
        String trimmed = contentEditor.getText().toString().trim();
        String raw = contentEditor.getText().toString();
        if ("".equals(trimmed) || NetworkUtils.isBlankText(trimmed)) {
            showToast(2131427632, 0);
        } else if (getByteLength(raw) <= 10) {
            showToast(2131427663, 0);
        } else if (getByteLength(raw) > 20000) {
            showToast(2131427662, 0);
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            final String processedContent = formatContent(contentEditor.getEditableText());
            uploadPendingImages(processedContent);
        }
    }

    /**
     * Upper limit 10000; template "103" swaps each message for a literal meeting-specific toast.
     */
    private void validateParty() {
        String trimmed = contentEditor.getText().toString().trim();
        String raw = contentEditor.getText().toString();
        if ("".equals(trimmed) || NetworkUtils.isBlankText(trimmed)) {
            if ("103".equals(templateId)) {
                showToast("请输入会议内容", 0);
            } else {
                showToast(2131427634, 0);
            }
        } else if (getByteLength(raw) <= 10) {
            if ("103".equals(templateId)) {
                showToast("会议内容写得太少了", 0);
            } else {
                showToast(2131427666, 0);
            }
        } else if (getByteLength(raw) > 10000) {
            if ("103".equals(templateId)) {
                showToast("会议内容写得有点多了", 0);
            } else {
                showToast(2131427665, 0);
            }
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            final String processedContent = formatContent(contentEditor.getEditableText());
            uploadPendingImages(processedContent);
        }
    }

    /**
     * Upper limit 5000, with recruit-specific messages for blank, short and long text.
     */
    private void validateRecruit() {
        String trimmed = contentEditor.getText().toString().trim();
        String raw = contentEditor.getText().toString();
        if ("".equals(trimmed) || NetworkUtils.isBlankText(trimmed)) {
            showToast(2131427636, 0);
        } else if (getByteLength(raw) <= 10) {
            showToast(2131427669, 0);
        } else if (getByteLength(raw) > 5000) {
            showToast(2131427668, 0);
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            final String processedContent = formatContent(contentEditor.getEditableText());
            uploadPendingImages(processedContent);
        }
    }

    /**
     * No blank or minimum check, so empty text passes; only the trimmed text's length and the
     * media count are limited.
     */
    private void validateVote() {
        String trimmed = contentEditor.getText().toString().trim();
        contentEditor.getText().toString();
        if (getByteLength(trimmed) > 10000) {
            showToast(2131427672, 0);
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            final String processedContent = formatContent(contentEditor.getEditableText());
            uploadPendingImages(processedContent);
        }
    }

    /**
     * Checks only the 10000 limit and media count, and uploads the raw text without formatContent.
     */
    private void validateWelfare() {
        String raw = contentEditor.getText().toString();
        if (getByteLength(raw) > 10000) {
            showToast(2131427798, 0);
        } else if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 30) {
            showToast(2131427511, 0);
        } else {
            uploadPendingImages(raw);
        }
    }

    /**
     * Requests the item's details with the login token; DetailCallback holds this activity.
     */
    private void fetchDetails() {
        new DetailService().fetch(AppConfig.getToken(), infoId, infoType, new DetailCallback(this));
    }

    /**
     * A new popup is built on every call, with a fully transparent background and anchored to the
     * bottom centre of rootView, which onCreate must have set.
     */
    private void showImageSourcePopup() {
        popupImageSource = new ImageSourcePopup(this, new ImageSourceCallback(this));
        popupImageSource.getBackground().setAlpha(0);
        popupImageSource.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * "output" is the camera intent's output-file extra, so the photo is written to cameraFile and
     * the returned intent may be null.
     */
    final void openCamera() {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        cameraFile = new File(AppConfig.storagePath + "/image/", "camera_" + System.currentTimeMillis() + ".jpg");
        intent.putExtra("output", Uri.fromFile(cameraFile));
        startActivityForResult(intent, requestCodeCamera);
    }

    /**
     * Passes the current media count as "currentSize", with "selectType" false and the caller
     * class.
     */
    final void openGallery() {
        Intent intent = new Intent(this, GalleryActivity.class);
        intent.putExtra("selectType", false);
        intent.putExtra("currentSize", countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls));
        intent.putExtra("clazz", targetClass);
        startActivityForResult(intent, requestCodeGallery);
    }

    /**
     * Collapses the formatting toolbar and both extra panels and shows the input bar again.
     */
    final void hidePanels() {
        layoutToolbar.setVisibility(View.GONE);
        panelAddons.setVisibility(View.GONE);
        panelExtra.setVisibility(View.GONE);
        layoutInputBar.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the screen with a custom exit animation pair.
     */
    protected void exitWithTransition() {
        finish();
        overridePendingTransition(2130968595, 2130968598);
    }

    /**
     * Image entries need exactly one '^'. Anything else is skipped, and a repeated name overwrites
     * the earlier one. A video entry is split at its first "http", e.g. "v1https:abc" gives key
     * "v1" and value "https:abc". An entry with no "http", or that starts with it, is skipped.
     */
    protected void restoreMedia(String incoming, String content, String imagesAndVideos) {
        // entries are "name^url" pairs separated by '|'
        String[] imageArray = incoming.split("\\|");
        for (String s : imageArray) {
            String[] parts = s.split("\\^");
            if (parts.length == 2) {
                remotePaths.put(parts[0], parts[1]);
            }
        }
        if (!NetworkUtils.isEmpty(imagesAndVideos)) {
            String[] videoArray = imagesAndVideos.split("\\[\\^\\￥\\^\\]");
            if (videoArray.length > 0) {
                for (String s : videoArray) {
                    int index = s.indexOf("http");
                    if (index > 0) {
                        String key = s.substring(0, index);
                        String value = s.substring(index);
                        uploadedUrls.put(key, value);
                    }
                }
            }
        }
        // content is passed on as the string given to FetchDetailTask.
        fetchDetailAsync(content);
    }

    /**
     * Deliberately empty; this screen takes no action on these base-class hooks.
     */
    @Override
    protected void onPublishResult(String url, String hint, String text) {
    }

    @Override
    protected void onDataRefresh() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The case values equal requestCodeCamera and requestCodeGallery; the camera branch runs
        // even when data is null because the photo is in cameraFile.
        switch (requestCode) {
            case 1010:
                handleCameraResult(data, cameraFile, contentEditor, pendingImages);
                break;
            case 1011:
                if (data != null) {
                    handleGalleryResult(data, contentEditor, pendingImages);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_topbar_right:
                validateAndSubmit();
                break;
            case R.id.layout_topbar_back:
                exitWithTransition();
                break;
            case R.id.btn_insert_image:
                // An insert is refused once the media count reaches 30, so accepted inserts keep
                // the total within the validators' limit of 30.
                if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 29) {
                    showToast(2131427791, 0);
                } else {
                    hideKeyboard();
                    showImageSourcePopup();
                }
                break;
            case R.id.btn_insert_photo:
                if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 29) {
                    showToast(2131427791, 0);
                } else {
                    hideKeyboard();
                    showImageSourcePopup();
                }
                break;
            // Both buttons toggle the same video input view.
            case R.id.btn_add_media:
            case R.id.btn_insert_video:
                if (countMedia(contentEditor, pendingImages, pendingVideos, uploadedUrls) > 29) {
                    showToast(2131427511, 0);
                } else {
                    hideKeyboard();
                    if (videoInputPopup.getVisibility() == View.VISIBLE) {
                        videoInputPopup.hidePopup();
                    } else {
                        videoInputPopup.showPopup();
                    }
                }
                break;
            case R.id.btn_toggle_image_grid:
                if (gridImages.getVisibility() == View.GONE) {
                    gridImages.setVisibility(View.VISIBLE);
                } else {
                    gridImages.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_options_a:
                PopupWindow feePopup = new FeeOptionPopup(this, new FeeOptionCallback(this));
                // The negative offsets move the popup 40dp left and 142dp up from its drop-down
                // position under the button.
                feePopup.showAsDropDown(btnFeeOptions, -NetworkUtils.dpToPx(this, 40), -NetworkUtils.dpToPx(this, 142));
                break;
            case R.id.btn_style_toggle:
            case R.id.btn_style_toggle_alt:
                // styleState flips between 0 and 1, and both style buttons get the matching
                // background.
                if (contentEditor.styleState == 0) {
                    contentEditor.setStyleState(1);
                    btnStyleToggle.setBackgroundResource(2130838196);
                    btnStyleToggleAlt.setBackgroundResource(2130838196);
                } else {
                    contentEditor.setStyleState(0);
                    btnStyleToggle.setBackgroundResource(2130838195);
                    btnStyleToggleAlt.setBackgroundResource(2130838195);
                }
                break;
            case R.id.btn_toggle_video_grid:
                if (gridVideos.getVisibility() == View.GONE) {
                    gridVideos.setVisibility(View.VISIBLE);
                } else {
                    gridVideos.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_options_b:
                PopupWindow colorPopup = new ColorPopupMenu(this, new ColorMenuCallback(this));
                colorPopup.showAsDropDown(btnColorMenu, -NetworkUtils.dpToPx(this, 40), -NetworkUtils.dpToPx(this, 92));
                break;
            case R.id.btn_flag_toggle_alt:
            case R.id.btn_flag_toggle:
                if (contentEditor.flagEnabled) {
                    contentEditor.flagEnabled = false;
                    btnFlagToggle.setBackgroundResource(2130838219);
                    btnFlagToggleAlt.setBackgroundResource(2130838219);
                } else {
                    contentEditor.flagEnabled = true;
                    btnFlagToggle.setBackgroundResource(2130838220);
                    btnFlagToggleAlt.setBackgroundResource(2130838220);
                }
                // Applied after the flip, so the editor receives the new value.
                contentEditor.applyFlag(contentEditor.flagEnabled);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readIntentExtras must run before initViews because setTitleByType reads infoType and
        // templateId, and setupViews needs both the views and infoId.
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = inflater.inflate(2130903092, null);
        setContentView(rootView);
        readIntentExtras();
        initViews();
        setupViews();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        deleteImageReceiver = new DeleteImageReceiver(this);
        // Registered here and unregistered in onDestroy, so its lifetime matches the activity.
        registerReceiver(deleteImageReceiver, filter);
        overridePendingTransition(2130968597, 2130968596);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(deleteImageReceiver);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back runs the same exit as the top-bar back button.
                exitWithTransition();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics pause and resume are reported in pairs with onResume.
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onResume(this);
    }
}
