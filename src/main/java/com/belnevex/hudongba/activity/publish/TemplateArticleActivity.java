/*
 * Edits an article from a scene template and sends it either as a draft or for publication.
 * onCreate reads the scene arguments, binds the views and fills the form from shared text, a
 * shared image or the locally stored draft. The content editor is handed the inherited pending
 * image and movie maps, and the publish path, the media count and the draft all read those same
 * maps. Publishing checks title, length and media count, then walks the pending images one at a
 * time, uploading those without a remote URL, and finally submits through ArticleUploader. onStop
 * writes the current form back to the draft store.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.config.ApiConfig;
import app.api.service.ArticleUploader;
import app.api.service.ImageUploader;
import app.api.service.result.entity.ArticleEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.StatementActivity;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ArticleImageAdapter;
import com.belnevex.hudongba.adapter.VideoGridAdapter;
import com.belnevex.hudongba.db.ArticleDraftDao;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.NetworkUtils;
import com.belnevex.hudongba.view.ClipEditText;
import com.belnevex.hudongba.view.ColorPopupMenu;
import com.belnevex.hudongba.view.FeeOptionPopup;
import com.belnevex.hudongba.view.ImageSourcePopup;
import com.belnevex.hudongba.view.ResizeLayout;
import com.belnevex.hudongba.view.VideoInputPopupWindow;
import com.belnevex.hudongba.view.uiview.OnSwitchChangeListener;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.io.File;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 基于模板的文章编辑发表
 */
public class TemplateArticleActivity extends BasePublishActivity implements
        View.OnClickListener, OnSwitchChangeListener {

    // 报名按钮
    private Button publishButton;
    // 保存草稿按钮
    private Button draftButton;
    // 场景名称View
    private TextView sceneNameView;
    // 标题编辑框
    private EditText titleEdit;
    // 标题框Label
    private TextView titleLabel;
    // 内容编辑框
    ClipEditText contentEdit;
    // 内容编辑框Label
    private TextView contentLabel;
    // 监听尺寸变化的布局
    private ResizeLayout resizeLayout;
    // 下方图文混排面板
    LinearLayout mediaPanel;
    // 文本编辑工具栏
    RelativeLayout textPanel;
    // 添加照片按钮
    private ImageButton insertImageButton;
    // 添加文本按钮
    private ImageButton insertTextButton;
    // 添加视频按钮
    private ImageButton insertVideoButton;
    // 插入文本时的清除按钮
    private Button clearButton;
    // 插入文本时的清除按钮
    private Button clearButtonBottom;
    // 视频popup
    private VideoInputPopupWindow videoInputPopup;
    // 图片网格列表
    GridView imageGridView;
    // 视频网格列表
    GridView movieGridView;
    // 图片列表显示与隐藏
    Button imageGridToggle;
    // 文字样式设置
    Button styleButton;
    // 视频列表显示与隐藏
    Button movieGridToggle;
    // 颜色设置按钮
    Button colorButton;
    // 对齐方式选择按钮
    private Button alignToggleButton;
    /**
     * Top copy of the align toggle; onClick and resetToolbar always set this and alignToggleButton
     * together, so both show the same state.
     */
    private Button alignToggleButtonTop;
    // 加粗选项按钮
    private Button boldToggleButton;
    /**
     * Top copy of the bold toggle; every place that changes boldToggleButton changes this one with
     * it.
     */
    private Button boldToggleButtonTop;
    // 限制状态Switch
    private SlideSwitch limitSwitch;
    // 选择图片popup
    private ImageSourcePopup imageSourcePopup;
    // 视频输入代码内容Panel
    View videoInputPanel;
    // 图片输入代码内容Panel
    private View imageInputPanel;
    // 摄像头照片路径
    File cameraImageFile;
    // 根布局view
    private View rootView;
    // 保存临时草稿用
    private ArticleDraftDao draftStore;
    /**
     * Set to this in onCreate and passed to DialogUtils.setKeyboardVisible when hiding the
     * keyboard; it is null before onCreate runs.
     */
    Context context = null;
    // 当前活动场景信息
    String sceneId;
    /**
     * Together with sceneId this is the pair passed to every queryDraft and deleteDraft call, so
     * drafts are handled per scene and template.
     */
    private String templateId;
    private String sceneName;
    public final String articleType = "article";
    /**
     * Sent as joinLimitPub and saved as limited_type: "0" while the switch is on, "1" while it is
     * off. It starts at "0" and is overwritten from the draft in loadEntityIntoForm.
     */
    private String limitedType = "0";

    // 更新标记，用于编辑文章时的更新记录
    String updateId = "";


    // 页面消息处理
    Handler handler = new ArticleHandler(this);

    /**
     * 根据intent的附加信息，加载相关的场景和数据
     */
    private void loadSceneArgs() {
        Intent intent = getIntent();
        if (intent != null) {
            // Any missing extra leaves its field null; initViews shows sceneName, and the draft
            // store is queried with sceneId and templateId.
            sceneId = intent.getStringExtra("scene_id");
            templateId = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");
        }
    }

    /**
     * 递归上传图片，上传完毕后提交活动
     *
     * @param result 待发布的文章
     * @param draft  1保存草稿,2发布
     */
    private void uploadImagesThenSubmit(final ArticleEntity result,
                                        final String draft) {
        // 进入上传图片分支
        if (pendingImages.size() > 0) {
            // 获取第一张待上传图片的key和路径
            Entry<String, String> image = pendingImages.entrySet().iterator()
                    .next();
            // The entry leaves pendingImages only in the skip branch below; in the upload branch
            // the key stays pending, and ImageUploadCallback receives the same key, path, result
            // and draft.
            final String key = image.getKey();
            final String path = image.getValue();

            // A key with a recorded remote URL, filled from the draft's imageNetUrls, needs no
            // upload: its local path moves to uploadedImages and the server path is reused.
            if (imageNetUrls.get(key) != null) {
                //如果当前图片有远程地址，就跳过上传
                uploadedImages.put(key, path);
                String upPath = imageNetUrls.get(key);
                // Keeps the URL from its first "/upload" onward, so a value ending in
                // /upload/a.jpg becomes /upload/a.jpg; the stored URL is expected to contain that
                // segment.
                upPath = upPath.substring(upPath.indexOf("/upload"));
                uploadedImagePaths.put(key, upPath);
                // The put above already counts this image, hence the -1: with 3 pending and 0
                // uploaded, the put makes 1 uploaded and the text reads 1/3.
                showUploadDialog(false, "正在上传(" + uploadedImages.size() + "/"
                        + (pendingImages.size() + uploadedImages.size() - 1) + ")");
                // Removing before recursing shrinks the map by one, so the skip path ends once
                // pendingImages is empty or an upload is started.
                pendingImages.remove(key);
                uploadImagesThenSubmit(result, draft);
            } else {
                // Nothing has been added yet here, so the number shown is uploaded+1 over
                // pending+uploaded: with 3 pending and 0 uploaded it reads 1/3.
                showUploadDialog(false, "正在上传(" + (uploadedImages.size() + 1) + "/"
                        + (pendingImages.size() + uploadedImages.size()) + ")");
                uploadImage(key, path, result, draft);
            }
        }
        // 开始提交活动
        else {
            // Reached once pendingImages is empty, including when there were no images at all; the
            // three media strings below are attached before the submit.
            dismissUploadDialog();
            String uploadedImg = "";
            if (uploadedImagePaths.size() > 0) {
                for (Entry<String, String> item : uploadedImagePaths
                        .entrySet()) {
                    // Each image becomes key^serverPath| with a trailing separator, e.g. two
                    // skipped images give k1^/upload/a.jpg|k2^/upload/b.jpg|.
                    uploadedImg += item.getKey() + "^" + item.getValue() + "|";
                }
            }
            result.imageUploadAfter = uploadedImg;
            //视频上传完毕
            String uploadedMovies = "";
            if (pendingMovies.size() > 0) {
                for (Entry<String, String> item : pendingMovies.entrySet()) {
                    // Movies and swfs are written as key and value joined with no separator, each
                    // closed by [^￥^], the same form buildAndSaveDraft writes.
                    uploadedMovies += item.getKey() + item.getValue() + "[^￥^]";
                }
            }
            result.movieUploadAfter = uploadedMovies;
            //flash动画
            String uploadedSwfs = "";
            if (pendingSwfs.size() > 0) {
                for (Entry<String, String> item : pendingSwfs.entrySet()) {
                    uploadedSwfs += item.getKey() + item.getValue() + "[^￥^]";
                }
            }
            result.swfUploadAfter = uploadedSwfs;

            submitArticle(result, draft);
        }
    }

    /**
     * 上传单张图片
     *
     * @param key    内容中标记的key
     * @param path   图片的本地路径
     * @param result 待发布的文章
     */
    private void uploadImage(final String key, final String path,
                             final ArticleEntity result, final String draft) {
        // Each call builds fresh request params from AppConfig; the callback is given every
        // argument of this call together with this activity.
        final ImageUploader imageUploader = new ImageUploader();
        final Map<String, String> params = AppConfig.getRequestParams();
        imageUploader.upload(params, "article", key, path,
                new ImageUploadCallback(this, key, path, result, draft));
    }

    /**
     * 提交文章
     *
     * @param result 待发布的文章
     * @param draft  1保存草稿,2发布
     */
    private void submitArticle(final ArticleEntity result, String draft) {
        final ArticleUploader articleUploader = new ArticleUploader();
        final Map<String, String> params = AppConfig.getRequestParams();
        // draft passes through unchanged as "1" or "2", both into the request and into
        // ArticleUploadCallback.
        articleUploader.submit(params, draft, result, new ArticleUploadCallback(
                this, draft));
    }

    /**
     * 初始化布局文件
     */
    private void initViews() {
        limitSwitch = (SlideSwitch) findViewById(R.id.swb_limit);
        limitSwitch.setOnSwitchChangeListener(this);
        LinearLayout buttonLeft = (LinearLayout) findViewById(R.id.ll_return);
        buttonLeft.setVisibility(View.VISIBLE);
        TextView titleLeft = (TextView) findViewById(R.id.edit_earn_edittitle);
        titleLeft.setText("返回");
        publishButton = (Button) findViewById(R.id.btn_create_activity);
        publishButton.setText(R.string.join_apply);
        draftButton = (Button) findViewById(R.id.btn_create_draft);
        sceneNameView = (TextView) findViewById(R.id.edit_earn_edittitle_middle);
        sceneNameView.setText(sceneName);
        titleLabel = (TextView) findViewById(R.id.edit_earn_edittitle_middle2);
        titleEdit = (EditText) findViewById(R.id.edit_earn_activitytitle);
        contentLabel = (TextView) findViewById(R.id.tv_content);
        contentEdit = (ClipEditText) findViewById(R.id.edit_earn_activitycontent);
        // Hands the inherited pending image and movie maps to the editor; onCreate clears both
        // maps before this call.
        contentEdit.setImageMap(pendingImages);
        contentEdit.setMovieMap(pendingMovies);
        resizeLayout = (ResizeLayout) findViewById(R.id.ll_earn_allcontent);
        textPanel = (RelativeLayout) findViewById(R.id.rl_option_bar);
        mediaPanel = (LinearLayout) findViewById(R.id.ll_select_img_video);
        insertImageButton = (ImageButton) findViewById(R.id.ib_enroll_activity_bottom_picture);
        // This button has no field because only its click listener is needed; onClick uses it to
        // toggle the video input popup.
        findViewById(R.id.ib_enroll_activity_bottom_picture_code)
                .setOnClickListener(this);
        insertTextButton = (ImageButton) findViewById(R.id.ib_enroll_activity_fengefu);
        insertVideoButton = (ImageButton) findViewById(R.id.ib_enroll_activity_video_code);
        videoInputPopup = (VideoInputPopupWindow) findViewById(R.id.video_input_popup);
        videoInputPanel = findViewById(R.id.rl_enroll_activity_video_code);
        imageInputPanel = findViewById(R.id.rl_enroll_activity_bottom_picture_code);
        clearButtonBottom = (Button) findViewById(R.id.btn_enroll_video_bottom_finish);
        clearButton = (Button) findViewById(R.id.btn_enroll_video_finish);
        clearButtonBottom.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        imageGridView = (GridView) findViewById(R.id.imgs);
        movieGridView = (GridView) findViewById(R.id.grid_enroll_movie);
        imageGridToggle = (Button) findViewById(R.id.rlimg);
        styleButton = (Button) findViewById(R.id.rlstl);
        alignToggleButton = (Button) findViewById(R.id.rlalign);
        alignToggleButtonTop = (Button) findViewById(R.id.rlalign_top);
        movieGridToggle = (Button) findViewById(R.id.rlmov);
        colorButton = (Button) findViewById(R.id.rlcol);
        boldToggleButton = (Button) findViewById(R.id.rlbold);
        boldToggleButtonTop = (Button) findViewById(R.id.rlbold_top);

        findViewById(R.id.tv_organization_service_duty).setOnClickListener(
                this);
        insertImageButton.setOnClickListener(this);
        insertTextButton.setOnClickListener(this);
        insertVideoButton.setOnClickListener(this);
        imageGridToggle.setOnClickListener(this);
        styleButton.setOnClickListener(this);
        alignToggleButton.setOnClickListener(this);
        alignToggleButtonTop.setOnClickListener(this);
        movieGridToggle.setOnClickListener(this);
        colorButton.setOnClickListener(this);
        boldToggleButton.setOnClickListener(this);
        boldToggleButtonTop.setOnClickListener(this);
        buttonLeft.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        draftButton.setOnClickListener(this);
        // Must come after all the lookups above, since it attaches listeners to titleEdit,
        // contentEdit, resizeLayout, both grids, mediaPanel and videoInputPopup.
        bindListeners();
    }


    /**
     * 初始化配数据与适配器
     */
    private void initAdapters() {
        // initContent needs the views from initViews and the ids from loadSceneArgs, which is why
        // onCreate calls this method last.
        setLabels();
        initContent();
        ArticleImageAdapter imageAdapter = new ArticleImageAdapter(this);
        imageGridView.setAdapter(imageAdapter);
        VideoGridAdapter movieAdapter = new VideoGridAdapter(this);
        movieGridView.setAdapter(movieAdapter);
    }

    /**
     * 获取编辑内容
     */
    private void initContent() {
        // 使用传入的文字或图片，否则从本地草稿箱获取
        draftStore = new ArticleDraftDao(this);
        Intent intent = getIntent();
        if (intent != null) {
            String text = intent.getStringExtra("text");
            String img = intent.getStringExtra("image");
            // 从分享获得了内容
            if (!NetworkUtils.isEmpty(text)) {
                // Shared text wins over the stored draft: the draft for this scene and template is
                // deleted first, so the old draft gives way to the shared content.
                draftStore.deleteDraft(sceneId, templateId);

                contentEdit.setText(text);
            } else if (!NetworkUtils.isEmpty(img)) {
                draftStore.deleteDraft(sceneId, templateId);
                // 加载图片
                insertImageFromPath(img, contentEdit, pendingImages);
            } else {
                // The saved draft is restored only when neither extra is present; when both are,
                // text is used and the image is ignored.
                loadEntityIntoForm();
            }


        }
        // Runs even when nothing was loaded, so the button starts in the matching green or gray
        // look.
        refreshPublishButton();
    }


    /**
     * 设置相关状态标签
     */
    private void setLabels() {
        titleLabel.setText("文章标题：");
        contentLabel.setText("文章内容");
    }

    /**
     * 显示底部的清除按钮
     */
    private void showBottomButtons() {
        clearButton.setVisibility(View.VISIBLE);
        clearButtonBottom.setVisibility(View.VISIBLE);
    }

    /**
     * 弹出选择图片的popup
     */
    private void showMediaPopup() {
        // A new popup is built on each call, with a fully transparent background, and it is
        // anchored to rootView, which onCreate sets before any click can arrive.
        imageSourcePopup = new ImageSourcePopup(this,
                new ImageSourceListener(this));
        imageSourcePopup.getBackground().setAlpha(0);
        imageSourcePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 绑定事件
     */
    private void bindListeners() {
        titleEdit.addTextChangedListener(new TitleTextWatcher(this));
        contentEdit.setOnFocusChangeListener(new ContentFocusListener(this));
        // 键盘收起与弹出的处理
        resizeLayout.setOnResizeListener(new ResizeLayoutListener(this));
        resizeLayout.setOnTouchListener(new ResizeTouchListener(this));
        // 点击图片后的插入操作
        imageGridView.setOnItemClickListener(new ImageGridItemListener(this));
        // 点击视频插入代码
        movieGridView.setOnItemClickListener(new MovieGridItemListener(this));
        // 光标处理
        contentEdit.setSelectionListener(new ContentSelectionListener(this));
        // 禁止事件透传
        mediaPanel.setOnTouchListener(new ScrollTouchListener(this));
        // 视频输入Popup的监听
        videoInputPopup.setOnVideoInputListener(new MediaInputListener(this));
    }

    // *****START***** 视图切换

    /**
     * 显示文字编辑栏
     */
    final void showTextPanel() {
        mediaPanel.setVisibility(View.GONE);
        videoInputPanel.setVisibility(View.GONE);
        imageInputPanel.setVisibility(View.GONE);
        textPanel.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏底部的清除按钮
     */
    final void hideBottomButtons() {
        clearButton.setVisibility(View.GONE);
        clearButtonBottom.setVisibility(View.GONE);
    }

    /**
     * 恢复默认的工具栏样式
     */
    final void resetToolbar() {
        // Resets the editor's own style first, then puts the color, movie, image, style, align and
        // bold icons back to their defaults.
        contentEdit.resetStyle();
        colorButton.setBackgroundResource(R.drawable.yuanwenhui);
        movieGridToggle.setBackgroundResource(R.drawable.yuanwenhui);
        imageGridToggle.setBackgroundResource(R.drawable.tupian);
        styleButton.setBackgroundResource(R.drawable.tupian);
        alignToggleButton.setBackgroundResource(R.drawable.duiqi_left);
        alignToggleButtonTop.setBackgroundResource(R.drawable.duiqi_left);
        boldToggleButton.setBackgroundResource(R.drawable.jiacu);
        boldToggleButtonTop.setBackgroundResource(R.drawable.jiacu);
    }

    /**
     * 刷新报名/编辑按钮状态
     */
    final void refreshPublishButton() {
        // Only the button's look changes here; it stays clickable, and publishWithType runs its
        // own checks on every tap.
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();

        // Lengths here are untrimmed, so a title of only spaces turns the button green even though
        // publishWithType rejects it.
        if ((title.length() > 0) && (content.length() > 0)) {
            publishButton
                    .setBackgroundResource(R.drawable.base_green_bg);
            publishButton.setTextColor(getResources().getColor(
                    R.color.white));
        } else {
            publishButton.setTextColor(getResources().getColor(
                    R.color.gray_five));
            publishButton
                    .setBackgroundResource(R.drawable.bg_publish_activity_button);
        }
    }

    /**
     * 读取本地草稿并填入相应的表单域中
     */
    private void loadEntityIntoForm() {
        // queryDraft returning null means nothing is stored for this pair, and the form is then
        // left unchanged.
        ArticleEntity entity = draftStore.queryDraft(sceneId, templateId);
        if (entity != null) {
            titleEdit.setText(entity.title);
            //处理远程图片地址
            if(!NetworkUtils.isEmpty(entity.imageNetUrls)){
                // Reads the key,url| form written by buildAndSaveDraft: k1,u1|k2,u2| gives k1→u1
                // and k2→u2, the trailing | adds no entry, and a part without a comma is skipped.
                String[] images = entity.imageNetUrls.split("\\|");
                if (images.length > 0) {
                    for (String path : images) {
                        String[] mapItem = path.split(",");
                        if (mapItem.length >= 2) {
                            imageNetUrls.put(mapItem[0], mapItem[1]);
                        }
                    }
                }
            }
            //视频动画处理
            if (!NetworkUtils.isEmpty(entity.swfUrls)) {
                // Expects key+url[^￥^] entries, where the URL begins with "http:" or "https:".
                // Splitting before the first of them separates the key from the URL. An entry
                // with neither is dropped.
                String[] swfs = entity.swfUrls.split("\\[\\^￥\\^\\]");
                if (swfs.length > 0) {
                    for (String sUrl : swfs) {
                        // The limit of 2 keeps the URL whole even if "http:" appears again later
                        // in it.
                        String[] dataArray = sUrl.split("(?=https?:)", 2);
                        if (dataArray.length >= 2) {
                            String key = dataArray[0];
                            String url = dataArray[1];
                            pendingSwfs.put(key, url);
                        }
                    }
                }
            }
            // The content-loaded flag and the clear buttons depend on the draft having text, while
            // restoreContent is called either way with the image and movie strings and the pending
            // maps.
            if (!NetworkUtils.isEmpty(entity.content)) {
                contentEdit.setContentLoaded(true);
                showBottomButtons();
            }
            restoreContent(contentEdit, entity.content, entity.imageUrls, entity.movieUrls, pendingImages, pendingMovies);
            // Any value other than "0", including null, turns the switch off and sets "1".
            if ("0".equals(entity.limited_type)) {
                limitSwitch.setChecked(true);
                limitedType = "0";
            } else {
                limitSwitch.setChecked(false);
                limitedType = "1";
            }
        }
    }

    /**
     * 构建活动信息并保存到本地草稿箱
     */
    private void buildAndSaveDraft() {
        String title = titleEdit.getText().toString();
        String content = contentEdit.getText().toString();
        limitSwitch.updateState();
        ArticleEntity entity = new ArticleEntity();
        entity.scene_id = sceneId;
        entity.template_id = templateId;
        entity.title = title;
        // The plain text is set here only to be replaced below by the encoded editable.
        entity.content = content;
        // 持久化图片内容
        String images = "";
        // Entries with a null or blank value are left out; each kept one is key,path|, the same
        // separators loadEntityIntoForm splits for remote URLs.
        for (Entry<String, String> item : pendingImages.entrySet()) {
            if (item.getValue() != null
                    && item.getValue().trim().length() > 0) {
                images += item.getKey() + "," + item.getValue() + "|";
            }
        }
        entity.imageUrls = images;
        //远程图片
        String netImages= "";
        for (Entry<String, String> item : imageNetUrls.entrySet()) {
            if (item.getValue() != null
                    && item.getValue().trim().length() > 0) {
                netImages += item.getKey() + "," + item.getValue() + "|";
            }
        }
        entity.imageNetUrls=netImages;
        //前面视频
        String movies = "";
        // Movies and swfs use key+value[^￥^] with nothing between key and value, which the swf
        // parsing in loadEntityIntoForm separates again at the URL scheme.
        for (Entry<String, String> item : pendingMovies.entrySet()) {
            if (item.getValue() != null
                    && item.getValue().trim().length() > 0) {
                movies += item.getKey() + item.getValue() + "[^￥^]";
            }
        }
        entity.movieUrls = movies;
        //flash
        String swfEntity = "";
        for (Entry<String, String> item : pendingSwfs.entrySet()) {
            if (item.getValue() != null
                    && item.getValue().trim().length() > 0) {
                swfEntity += item.getKey() + item.getValue() + "[^￥^]";
            }
        }
        entity.swfUrls = swfEntity;
        // 编码内容
        content = encodeContent(contentEdit.getEditableText());
        entity.content = content;
        entity.limited_type = limitedType;
        draftStore.saveDraft(entity);
    }

    /**
     * 切换限制状态
     */
    @Override
    public void onSwitchChanged(View switcher, boolean isChecked) {
        // Checked maps to "0" and unchecked to "1", the reverse of the mapping loadEntityIntoForm
        // applies when restoring.
        if (isChecked) {
            limitedType = "0";
        } else {
            limitedType = "1";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rlstl:
                // 文字样式
                FeeOptionPopup optionPopup = new FeeOptionPopup(this,
                        new StyleMenuListener(this));
                // Negative offsets move the drop-down 40dp left and 142dp up from the button; the
                // color menu below uses 92dp upward instead.
                optionPopup.showAsDropDown(styleButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this,
                        142));
                break;
            case R.id.rlcol:
                // 颜色处理
                ColorPopupMenu colorPopupMenu = new ColorPopupMenu(this,
                        new ColorMenuListener(this));
                colorPopupMenu.showAsDropDown(colorButton, -NetworkUtils.dp2px(this, 40), -NetworkUtils.dp2px(this,
                        92));
                break;
            case R.id.rlbold:
            case R.id.rlbold_top:
                // A single flag on the editor drives both bold buttons; setBold gets the value
                // after the flip.
                if (contentEdit.isBold) {
                    contentEdit.isBold = false;
                    boldToggleButtonTop.setBackgroundResource(R.drawable.jiacu);
                    boldToggleButton.setBackgroundResource(R.drawable.jiacu);
                } else {
                    contentEdit.isBold = true;
                    boldToggleButtonTop.setBackgroundResource(R.drawable.jiacu_true);
                    boldToggleButton.setBackgroundResource(R.drawable.jiacu_true);
                }
                contentEdit.setBold(contentEdit.isBold);
                break;
            case R.id.rlimg:
                // 切换图片列表显示与否
                if (imageGridView.getVisibility() == View.GONE) {
                    imageGridView.setVisibility(View.VISIBLE);
                } else {
                    imageGridView.setVisibility(View.GONE);
                }
                break;
            case R.id.rlmov:
                // 切换视频列表显示与否
                if (movieGridView.getVisibility() == View.GONE) {
                    movieGridView.setVisibility(View.VISIBLE);
                } else {
                    movieGridView.setVisibility(View.GONE);
                }
                break;
            case R.id.rlalign:
            case R.id.rlalign_top:
                // Two-state toggle: mode 0 goes to 1 with the centered icon, and any other mode
                // goes back to 0 with the left icon.
                if (contentEdit.alignMode == 0) {
                    contentEdit.setAlignment(1);
                    alignToggleButton.setBackgroundResource(R.drawable.duiqi_center);
                    alignToggleButtonTop.setBackgroundResource(R.drawable.duiqi_center);
                } else {
                    contentEdit.setAlignment(0);
                    alignToggleButton.setBackgroundResource(R.drawable.duiqi_left);
                    alignToggleButtonTop.setBackgroundResource(R.drawable.duiqi_left);
                }
                break;
            case R.id.ib_enroll_activity_bottom_picture:
                // Inserting is refused once 30 or more media items exist (count > 29), while
                // publishing refuses only above 30, so exactly 30 can still be sent.
                if (countMedia(contentEdit, pendingImages, pendingMovies, pendingSwfs) > (30 - 1)) {
                    showToast(2131427511, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.setKeyboardVisible(context, false, contentEdit,
                            titleEdit);
                    // 选择图片/拍照
                    showMediaPopup();
                }
                break;
            case R.id.ib_enroll_activity_fengefu:
                if (countMedia(contentEdit, pendingImages, pendingMovies, pendingSwfs) > (30 - 1)) {
                    showToast(2131427511, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.setKeyboardVisible(context, false, contentEdit,
                            titleEdit);
                    // 选择图片/拍照
                    showMediaPopup();
                    // After the popup opens, an unfocused editor gets its selection moved to the
                    // end of the text.
                    if (!contentEdit.isFocused()) {
                        contentEdit.setSelection(contentEdit
                                .getEditableText().length());
                    }
                }
                break;
            case R.id.ib_enroll_activity_bottom_picture_code:
                if (countMedia(contentEdit, pendingImages, pendingMovies, pendingSwfs) > (30 - 1)) {
                    showToast(2131427511, Toast.LENGTH_SHORT);
                } else {
                    DialogUtils.setKeyboardVisible(context, false, contentEdit,
                            titleEdit);
                    // The same button shows the video input popup when it is hidden and hides it
                    // when it is shown.
                    if (videoInputPopup.getVisibility() == View.VISIBLE) {
                        videoInputPopup.hidePanel();
                    } else {
                        videoInputPopup.showPanel();
                    }
                }
                break;
            case R.id.ib_enroll_activity_video_code:
                if (countMedia(contentEdit, pendingImages, pendingMovies, pendingSwfs) > (30 - 1)) {
                    showToast(2131427511, Toast.LENGTH_SHORT);
                } else {
                    // Unlike the previous case, the keyboard is not hidden first.
                    if (videoInputPopup.getVisibility() == View.VISIBLE) {
                        videoInputPopup.hidePanel();
                    } else {
                        videoInputPopup.showPanel();
                    }
                }
                break;
            case R.id.btn_enroll_video_bottom_finish:
            case R.id.btn_enroll_video_finish:
                // Clears the text and the pending images; pending movies and swfs keep their
                // entries.
                contentEdit.setText("");
                pendingImages.clear();
                hideBottomButtons();
                break;
            case R.id.tv_organization_service_duty:
                // 显示协议
                Intent intent = new Intent(this, StatementActivity.class);
                // The agreement page is the configured web realm plus a fixed path.
                intent.putExtra("url", ApiConfig.wwwRealm
                        + "/app/service_duty");
                intent.putExtra("title", "示例平台服务协议");
                startActivity(intent);
                break;
            case R.id.btn_create_activity:
                // 调整判断的开关
                if (!NetworkUtils.isFastDoubleClick()) {
                    DialogUtils.setKeyboardVisible(context, false, contentEdit,
                            titleEdit);
                    // 发表活动
                    if (!NetworkUtils.isLoggedIn()) {
                        startActivity(new Intent(this,
                                LoginByWechatActivity.class));
                    } else {
                        // "2" publishes and the draft button below sends "1"; both go through the
                        // same checks in publishWithType.
                        publishWithType("2");
                    }
                }
                break;
            case R.id.btn_create_draft:
                // 发表草稿
                // 调整判断的开关
                if (!NetworkUtils.isFastDoubleClick()) {
                    DialogUtils.setKeyboardVisible(context, false, contentEdit,
                            titleEdit);
                    if (!NetworkUtils.isLoggedIn()) {
                        startActivity(new Intent(this,
                                LoginByWechatActivity.class));
                    } else {
                        publishWithType("1");
                    }
                }
                break;
            case R.id.ll_return:
                // 返回
                finishWithAnim();
                break;
        }
    }

    /**
     * 提交活动信息
     *
     * @param type 1,保存草稿； 2，发布活动
     */
    public void publishWithType(String type) {
        // The trimmed copies serve only the emptiness checks; the length count and the stored
        // content use the untrimmed text.
        String title = titleEdit.getText().toString().trim();
        String content = contentEdit.getText().toString().trim();
        String finalContent = contentEdit.getText().toString();

        ArticleEntity result = new ArticleEntity();
        if ("".equals(title) || NetworkUtils.isBlank(title)) {
            showToast(2131427580, Toast.LENGTH_SHORT);
            return;
        }
        // A countWords result above 70 for the title stops with a toast.
        int titleWordCount = countWords(title);
        if (titleWordCount > 70) {
            showToast(2131427775, Toast.LENGTH_SHORT);
            return;
        }
        result.title = title;
        if ("".equals(content) || NetworkUtils.isBlank(content)) {
            showToast(2131427585, Toast.LENGTH_SHORT);
            return;
        }
        // countWords on the untrimmed content must lie between 10 and 40000 inclusive; 9 or 40001
        // stops with a toast.
        int length = countWords(finalContent);
        if (length < 10) {
            showToast(2131427663, Toast.LENGTH_SHORT);
            return;
        }
        if (length > 40000) {
            showToast(2131427661, Toast.LENGTH_SHORT);
            return;
        }
        result.content = finalContent;
        // 获取图片和视频的数量
        int count = countMedia(contentEdit, pendingImages, pendingMovies, pendingSwfs);
        if (count > 30) {
            showToast(2131427511, Toast.LENGTH_SHORT);
            return;
        }
        result.joinLimitPub = limitedType;
        // Overwrites the plain content set above with the encoded editable, which is what gets
        // submitted.
        result.content = encodeContent(contentEdit.getEditableText());
        result.updateId = updateId;
        // Reached only when every check above passed; starts the image loop that ends in
        // submitArticle.
        uploadImagesThenSubmit(result, type);
    }

    @Override
    protected void onPublishResult(String result, String articleRequest,
                                   String draft) {
    }

    /**
     * 清除草稿，非覆盖
     */
    @Override
    protected void clearForm() {
        // 持久化删除活动信息
        draftStore.deleteDraft(sceneId, templateId);

        titleEdit.setText("");
        contentEdit.setText("");
        // Back to on, the same state a draft with limited_type "0" restores.
        limitSwitch.setChecked(true);
        pendingImages.clear();
        pendingMovies.clear();
        pendingSwfs.clear();
        // Upload bookkeeping is cleared too, so a later publish starts counting from zero.
        uploadedImages.clear();
        uploadedImagePaths.clear();
        //远程
        imageNetUrls.clear();

    }

    /**
     * 接收拍照与选择图片的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 拍照
            case 1010:
                // Unlike request 1011, data is not checked for null here; cameraImageFile is
                // passed along with it.
                handleCameraResult(data, cameraImageFile, contentEdit, pendingImages);
                break;
            // 选择图片
            case 1011:
                if (data != null) {
                    handlePickedImages(data, contentEdit, pendingImages);
                }
                break;
        }
    }

    /**
     * 对Activity初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 先将根布局设置为全局变量
        rootView = LayoutInflater.from(this).inflate(
                R.layout.activity_text_article_create, null);
        // rootView is kept in a field because showMediaPopup anchors its popup to it.
        setContentView(rootView);
        context = this;

        // Emptied before initViews hands the maps to the editor, so the editor and any draft
        // restore start from empty maps.
        pendingImages.clear();
        pendingMovies.clear();

        // Order matters: initViews shows sceneName, and initAdapters restores the draft for
        // sceneId and templateId.
        loadSceneArgs();
        initViews();

        // 初始化适配器和数据
        initAdapters();
        overridePendingTransition(R.anim.bottom_menu_play,
                R.anim.bottom_menu_close);

    }

    /**
     * 返回键时关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // finishWithAnim runs, and the event is then still passed to super, whose result
                // is returned.
                finishWithAnim();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 保存到历史记录，持久化
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The skip path of the upload loop moves images out of pendingImages into uploadedImages;
        // putting them back keeps them in the saved draft's imageUrls.
        if (uploadedImages.size() > 0) {
            pendingImages.putAll(uploadedImages);
        }
        // Every onStop rewrites the draft from the form as it stands.
        buildAndSaveDraft();

    }
}
