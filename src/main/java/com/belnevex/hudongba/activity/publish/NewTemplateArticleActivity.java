/*
 * Lets a signed-in user enter an article title, edit the article body in a separate editor, and
 * preview or publish it, with a draft kept in a CacheManager store. onCreate reads the scene and
 * template extras, binds views and text watchers, and restores a cached draft through
 * fillFromEntity. It then registers a receiver for login, finish and delete broadcasts. Publishing
 * runs onPublishSetEmpty, which validates the input and rebuilds the inherited url maps.
 * uploadImagesThenSave then walks imageUrls one entry at a time before submitArticle sends the
 * entity. The back button and back key both go through handleBack, which either clears everything
 * or asks whether to save a draft.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ReleaseArticleService;
import app.api.service.UploadImageRequest;
import app.api.service.result.entity.ArticleEntity;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheManager;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.WebUrls;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.SlideSwitch;

import java.util.Map;

/**
 * 新模板发布文章界面
 */
public class NewTemplateArticleActivity extends BasePublishActivity implements View.OnClickListener,
        SlideSwitch.SlideStateListener {

    /**
     * Open state means joinLimitPub is "0"; slideState and fillFromEntity keep the two in step.
     */
    private SlideSwitch switchRecommend;

    private LinearLayout guideLayout;
    private TextView contentPreviewText;
    private ImageView previewImageView;
    private EditText titleEdit;

    /**
     * Kept as a field so that, after a login started from onClick, the login.success broadcast can
     * rerun onPublishSetEmpty with the same mode.
     */
    private String publishMode = "";//发布状态，一共有两个值：1--预览；2--完成
    /**
     * Passed to UploadImageRequest as the content kind of every uploaded image.
     */
    public final String contentType = "article";
    private TextView titleLabel;
    private View rootView;

    /**
     * "0" when the recommend switch is open, "1" when closed; handleBack copies it into both
     * joinLimitPub and limited_type of the draft.
     */
    private String joinLimitPub = "0";
    private String templateId;
    String sceneId;
    private String sceneName;
    private String postAction = "post_article";//post_article=>发布文章
    /**
     * Holds the draft under "release_atricle", or under "release_one_more_atricle" when the intent
     * carries release_one_more; showEmpty removes only the first key.
     */
    CacheManager draftStore;

    /**
     * Copied as is into the entity built by onPublishSetEmpty.
     */
    String updateId = "";
    /**
     * onStop calls handleBack only while this is true.
     */
    private boolean shouldSaveDraft = false;//是否需要存草稿
    private PublishActionReceiver receiver;
    private Button skipButton, previewButton;//跳过，预览按钮
    private TextView titleBarTitle;//头部View

    /**
     * Set in onCreate and used as the context of the draft dialog in handleBack.
     */
    Context context8 = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_new_template_article, null);
        setContentView(rootView);

        context8 = this;

        // Start with empty url maps; fillFromEntity and the editor fill them later.
        imageUrls.clear();
        movieUrls.clear();

        draftStore = CacheManager.get(this);

        // Order matters: extras must be read before a draft entity is built, and views must exist
        // before initData fills them from the draft.
        subscribePublishEvents();
        initViews();
        initData();

        // Registered after the views exist, since a login.success broadcast runs
        // onPublishSetEmpty, which reads titleEdit; onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.belnevex.hudongba.delete_image_list");
        filter.addAction("com.belnevex.hudongba.login.success");
        filter.addAction("com.belnevex.hudongba.public.finish");
        receiver = new PublishActionReceiver();
        registerReceiver(receiver, filter);

        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        getWindow().getDecorView().setBackgroundColor(Color.BLACK);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }

    /**
     * ------------------------------------    界面初始化  ---------------------------------
     * 1.读取传入的场景和模板参数
     */
    private void subscribePublishEvents() {
        // Missing extras leave the three fields null; handleBack copies scene and template ids
        // into the draft entity.
        final Intent intent = getIntent();
        if (intent != null) {
            sceneId = intent.getStringExtra("scene_id");
            templateId = intent.getStringExtra("template_id");
            sceneName = intent.getStringExtra("scene_name");
        }
    }

    /**
     * 2.初始化控件
     */
    private void initViews() {
        /*文章是否加入首页推荐*/
        switchRecommend = (SlideSwitch) findViewById(R.id.switch_publish_allow_recommend);
        // slideState keeps joinLimitPub in step with this switch.
        switchRecommend.setSlideListener(this);

        /*header*/
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backText.setText("返回");
        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setText(R.string.publish);
        previewButton = (Button) findViewById(R.id.btn_title_bar_preview);
        titleBarTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        titleBarTitle.setText("发布文章");
        contentPreviewText = (TextView) findViewById(R.id.tv_preview_template_artical);
        previewImageView = (ImageView) findViewById(R.id.iv_preview_template_artical);

        titleLabel = (TextView) findViewById(R.id.tv_title);
        titleEdit = (EditText) findViewById(R.id.et_post_title);

        //声明栏
        findViewById(R.id.tv_msg_statement).setOnClickListener(this);

        // All four click sources go to onClick, which tells them apart by view id.
        backLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

        guideLayout = (LinearLayout) findViewById(R.id.rl_guide);
        RelativeLayout modifyLayout = (RelativeLayout) findViewById(R.id.ll_modify_content);
        modifyLayout.setOnClickListener(NewTemplateArticleActivity.this);

        // Must run after titleEdit and contentPreviewText are found, since the watcher is attached
        // to both.
        bindTextWatchers();
    }

    /**
     * 3.初始化数据
     */
    private void initData() {
        // setTitleLabel only sets fixed text; loadReleasedArticle then restores any draft and sets
        // the button state.
        setTitleLabel();
        loadReleasedArticle();
    }

    /**
     * 加载缓存的文章草稿
     */
    private void loadReleasedArticle() {
        final Intent intent = getIntent();
        if (intent != null) {
            final ArticleEntity articleEntity;
            // The release_one_more extra picks a separate cache key; only its presence is checked,
            // not its value.
            if (intent.hasExtra("release_one_more")) {
                articleEntity = (ArticleEntity) draftStore.getAsObject("release_one_more_atricle");
            } else {
                articleEntity = (ArticleEntity) draftStore.getAsObject("release_atricle");
            }
            // A null result, meaning no cached draft, leaves the screen as it is.
            fillFromEntity(articleEntity);
        }
        // Runs even without a draft, so the publish and preview buttons start disabled on an empty
        // form.
        updateSkipButtonState();
    }

    private void setTitleLabel() {
        titleLabel.setText("文章标题：");
    }


    /**
     * 4.界面不可见时，合并已处理的图片并按需保存草稿
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Entries moved to imageFileMap during an upload run are copied back into imageUrls, so
        // the screen keeps the full set of image paths.
        if (imageFileMap.size() > 0) {
            imageUrls.putAll(imageFileMap);
        }
        if (shouldSaveDraft) {
            handleBack();
        }
    }

    /**
     * 5.清空草稿
     */
    @Override
    protected void showEmpty() {
        // Only the ordinary draft key is removed; the release_one_more key stays in the store.
        draftStore.remove("release_atricle");
        titleEdit.setText("");
        contentPreviewText.setText("");
        contentPreviewText.setHint("活动详细描述");
        contentPreviewText.setTextSize(15);
        guideLayout.setVisibility(View.INVISIBLE);
        switchRecommend.setOpen(true);
        // Clears every url map so a later draft or publish starts from nothing.
        this.imageUrls.clear();
        movieUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        movieFileMap.clear();
        uploadedUrls.clear();
    }

    /**
     * --------------------------- 核心业务方法  ----------------------------
     * 校验输入，上传图片后提交文章
     */
    public void onPublishSetEmpty(String publishMode) {
        // Checks run in order and stop at the first failure with a toast: blank title, title over
        // 70 bytes by getByteLength, content over 40000 bytes, more than 30 rich items.
        String articleTitle = titleEdit.getText().toString().trim();
        // mContent joins the trimmed paragraphs only for the length check; the stored content is
        // replaced by buildMarkup further down.
        String mContent = "";
        if (paragraphs != null) {
            for (int j = 0; j < paragraphs.size(); j++) {
                mContent += paragraphs.get(j).toString().trim();
            }
        }

        ArticleEntity articleEntity = new ArticleEntity();

        // A title made only of blanks or newlines counts as empty.
        if ("".equals(articleTitle) || HudongbaUtils.isBlankIgnoringNewlines(articleTitle)) {
            showToast(R.string.no_article_title, Toast.LENGTH_SHORT);
            return;
        } else if (getByteLength(articleTitle) > 70) {
            showToast(R.string.title_too_long, Toast.LENGTH_SHORT);
            return;
        }

        articleEntity.title = articleTitle;

        if (getByteLength(mContent) > 40000) {
            showToast(R.string.publish_content_too_long, Toast.LENGTH_SHORT);
            return;
        }

        articleEntity.content = mContent;

        // The limit counts all rich items, images and others together.
        if (richEntities.size() > 30) {
            showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
            return;
        }

        articleEntity.joinLimitPub = joinLimitPub;
        articleEntity.content = buildMarkup(richEntities, paragraphs);
        articleEntity.updateId = updateId;
        // The maps are rebuilt from richEntities so only items still in the editor are uploaded;
        // imageFileMap is emptied so progress is counted afresh, while movieFileMap and
        // uploadedUrls are kept.
        movieUrls.clear();
        imageUrls.clear();
        movieLinks.clear();
        imageFileMap.clear();
        for (int i = 0, size = richEntities.size(); i < size; i++) {
            // Non-image items go into both movieUrls and movieLinks under their file name.
            if (richEntities.get(i).type != RichEditorEntity.TYPE_IMAGE) {
                movieUrls.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
                movieLinks.put(richEntities.get(i).fileName, richEntities.get(i).movieUrl);
            }
            // Every item, image or not, adds its imageUrl to imageUrls, so each gets one upload
            // step. Example: two images and one video give three entries and a total of 3 in the
            // progress text.
            imageUrls.put(richEntities.get(i).fileName, richEntities.get(i).imageUrl);
        }

        uploadImagesThenSave(articleEntity, publishMode);
    }

    /**
     * 上传图片，并依次保存图片
     */
    void uploadImagesThenSave(final ArticleEntity articleEntity,
                                      final String publishMode) {
        //真实图片数组,uploadedUrls为服务器现存的数据
        if (imageUrls.size() > 0) {
            // Takes whichever entry the map's iterator yields first. The already-uploaded branch
            // removes that entry before recursing, and the upload branch hands the rest of the run
            // to ArticleUploadCallback.
            Map.Entry<String, String> entry = imageUrls.entrySet().iterator().next();
            final String imageFileName = entry.getKey();
            final String imagePath = entry.getValue();

            // A file name found in uploadedUrls is already on the server, so it is not sent again.
            if (uploadedUrls.get(imageFileName) != null) {
                imageFileMap.put(imageFileName, imagePath);
                String swf = uploadedUrls.get(imageFileName);
                // Keeps the server path from the first /upload on, dropping the scheme and host in
                // front of it.
                swf = swf.substring(swf.indexOf("/upload"));
                movieFileMap.put(imageFileName, swf);
                // imageFileMap already counts this file and imageUrls still holds it, hence the
                // minus one. Example: three files with the first already uploaded gives 1 done and
                // 3 in imageUrls, shown as (1/3).
                showUploadLoading(false, "正在上传(" + imageFileMap.size() + "/" + (imageUrls.size() + imageFileMap.size() - 1) + ")");
                imageUrls.remove(imageFileName);
                uploadImagesThenSave(articleEntity, publishMode);
                return;
            } else {
                // The file about to be sent counts as done plus one. Example: one done and two
                // left in imageUrls gives (2/3).
                showUploadLoading(false, "正在上传(" + (imageFileMap.size() + 1) + "/" + (imageUrls.size() + imageFileMap.size()) + ")");
                // ArticleUploadCallback receives the same file name, path, entity and mode.
                uploadImage(imageFileName, imagePath, articleEntity, publishMode);
            }
        } else {
            // All images are handled, so the maps are flattened into delimited strings on the
            // entity.
            dismissUploadLoading();
            String imageAfter = "";

            if (movieFileMap.size() > 0) {
                for (Map.Entry entry : movieFileMap.entrySet()) {
                    // Pairs are written as name^path, each ending with |, for example
                    // a^/upload/a.jpg|.
                    imageAfter += (String) entry.getKey() + "^" + (String) entry.getValue() + "|";
                }
            }
            articleEntity.imageUploadAfter = imageAfter;
            String movieAfter = "";
            if (movieUrls.size() > 0) {
                for (Map.Entry entry : movieUrls.entrySet()) {
                    // Name and url are joined with no separator, and each pair ends with [^￥^];
                    // fillFromEntity later splits such a pair at the first http: or https:.
                    movieAfter += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
                }
            }
            articleEntity.movieUploadAfter = movieAfter;
            String swfAfter = "";
            if (movieLinks.size() > 0) {
                for (Map.Entry entry : movieLinks.entrySet()) {
                    swfAfter += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
                }
            }
            articleEntity.swfUploadAfter = swfAfter;
            // Only reached once imageUrls is empty, so the entity is sent after every image step.
            submitArticle(articleEntity, publishMode);
        }
    }

    private void uploadImage(String imageFileName, String imagePath, ArticleEntity articleEntity, String publishMode) {
        new UploadImageRequest().uploadImage(AppConfig.getUserId(), contentType,
                imageFileName, imagePath,
                new ArticleUploadCallback(this, imageFileName, imagePath, articleEntity, publishMode));
    }

    private void submitArticle(ArticleEntity articleEntity, String publishMode) {
        // ArticleSubmitCallback is given this activity along with the mode and entity.
        new ReleaseArticleService().releaseArticle(AppConfig.getUserId(), publishMode, articleEntity,
                new ArticleSubmitCallback(this, publishMode, articleEntity));
    }

    /**
     * -----------------------------------   按钮点击事件  --------------------------------------
     * 包括：发布，预览，返回，跳转到编辑详情界面，声明
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_bar_preview:
                // A tap rejected by isFastClick does nothing, not even set the mode.
                if (HudongbaUtils.isFastClick()) return;
                // The mode is stored before the login check so the login.success broadcast can
                // replay the same action.
                publishMode = "1";
                if (HudongbaUtils.isLoggedIn()) {
                    onPublishSetEmpty(publishMode);
                    StatisticsUtils.onEvent("release_article_preview");
                } else {
                    // Not logged in: open login; publishing resumes in PublishActionReceiver once
                    // login.success arrives.
                    Intent intent = new Intent(this, LoginByWechatActivity.class);
                    startActivity(intent);
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "文章");
                }
                break;
            case R.id.btn_title_bar_skip:
                if (HudongbaUtils.isFastClick()) return;
                publishMode = "2";
                if (HudongbaUtils.isLoggedIn()) {
                    onPublishSetEmpty(publishMode);
                    StatisticsUtils.onEvent("release_article_finish");
                } else {
                    Intent intent = new Intent(this, LoginByWechatActivity.class);
                    startActivity(intent);
                    StatisticsUtils.onEvent("p_login_enter", "enter_name", "文章");
                }
                break;
            case R.id.layout_title_bar_back:
                handleBack();
                break;
            case R.id.ll_modify_content://跳转到编辑页面
                StatisticsUtils.onEvent("release_article_content_detailed");
                // The lists go to the editor through static fields of PublishContentEntity, not
                // through the intent; onActivityResult reads them back under request code 10079.
                PublishContentEntity.contentList = paragraphs;
                PublishContentEntity.image = this.richEntities;
                Intent intent = new Intent(this, PublishEditActivity.class);
                intent.putExtra("from", 1);
                intent.putExtra("infoType", "article");
                intent.putExtra("partyType", "article");
                startActivityForResult(intent, 10079);
                break;
            case R.id.tv_msg_statement:
                HudongbaUtils.openWebPage(this, WebUrls.serviceDutyUrl, "");
                break;
        }

    }

    /**
     * 文章是否加入首页推荐
     */
    @Override
    public void slideState(View v, boolean isOpen) {
        // Open means the article may join the home recommendation, stored as "0"; closed stores
        // "1".
        if (isOpen) {
            joinLimitPub = "0";
        } else {
            joinLimitPub = "1";
        }
    }

    private void bindTextWatchers() {
        // One watcher serves both the title and the preview text, so a change to either re-checks
        // the button state; onResume setting the preview text triggers it too.
        FormTextWatcher titleTextWatcher = new FormTextWatcher(this::updateSkipButtonState);
        this.contentPreviewText.addTextChangedListener(titleTextWatcher);
        titleEdit.addTextChangedListener(titleTextWatcher);
    }

    /**
     * 更新完成或者预览按钮的状态
     */
    final void updateSkipButtonState() {
        /*没有标题或内容时，发布和预览按钮不可点击*/
        if (titleEdit.getText().toString().length() > 0
                &&
                ((this.richEntities != null && this.richEntities.size() > 0)
                        || (paragraphs != null && paragraphs.size() > 0 && paragraphs.get(0).length() > 0))) {
            // Enabled when the untrimmed title is non-empty and there is at least one rich item or
            // a non-empty first paragraph; a title of only spaces passes here and is caught by
            // onPublishSetEmpty.
            skipButton.setClickable(true);
            previewButton.setClickable(true);
            skipButton.setBackgroundResource(R.drawable.btn_title_bar_skip_new);
            skipButton.setTextColor(getResources().getColor(R.color.white_color));
            previewButton.setTextColor(getResources().getColor(R.color.light_blue_text_color));
        } else {
            // setClickable(false) stops taps; the colours only show the state.
            skipButton.setClickable(false);
            previewButton.setClickable(false);
            skipButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
            skipButton.setBackgroundResource(R.drawable.title_bar_skip_down);
            previewButton.setTextColor(getResources().getColor(R.color.light_gray_text_color));
        }
    }

    /**
     * 用实体对象填充界面
     *
     * @param entity ArticleEntity 实例
     */
    private void fillFromEntity(ArticleEntity entity) {
        // No cached draft, so there is nothing to fill.
        if (entity == null) {
            return;
        }

        titleEdit.setText(entity.title);
        // imageNetUrls is the name,url| list written by handleBack; it refills uploadedUrls so
        // files already on the server are skipped on publish.
        if (!HudongbaUtils.isNullOrEmpty(entity.imageNetUrls)) {
            // split drops the trailing empty piece after the last |; a piece without a comma is
            // skipped, and only its first two comma fields are used.
            String[] urlArray = entity.imageNetUrls.split("\\|");
            if (urlArray.length > 0) {
                String[] imageArray;
                for (String imageNetUrl : urlArray) {
                    imageArray = imageNetUrl.split(",");
                    if (imageArray.length >= 2) {
                        uploadedUrls.put(imageArray[0], imageArray[1]);
                    }
                }
            }
        }
        if (!HudongbaUtils.isNullOrEmpty(entity.swfUrls)) {
            // swfUrls has [^￥^] between pairs, as written by handleBack, and refills movieLinks.
            String[] splitStr1 = entity.swfUrls.split("\\[\\^\\￥\\^\\]");
            if (splitStr1.length > 0) {
                for (String aSplitStr1 : splitStr1) {
                    // The value is taken to start at the first "http:" or "https:". A link
                    // without either is dropped by the length check.
                    String[] splitStr2 = aSplitStr1.split("(?=https?:)", 2);
                    if (splitStr2.length >= 2) {
                        String first = splitStr2[0];
                        String second = splitStr2[1];
                        movieLinks.put(first, second);
                    }
                }
            }
        }
        // Rebuilds the editor content from the markup and the saved image and movie strings.
        markupToEditable(entity.content, entity.imageUrls, entity.movieUrls);
        // Only "0" opens the switch; null or any other value closes it and stores "1".
        if ("0".equals(entity.joinLimitPub)) {
            switchRecommend.setOpen(true);
            joinLimitPub = "0";
        } else {
            switchRecommend.setOpen(false);
            joinLimitPub = "1";
        }
    }

    /**
     * 发布过程中按返回键的处理逻辑，有内容时提示是否保存为草稿
     */
    private void handleBack() {
        // The title is taken untrimmed; StringHelper judges blankness below.
        String articleTitle = titleEdit.getText().toString();
        switchRecommend.updateLayout();
        ArticleEntity articleEntity = new ArticleEntity();
        articleEntity.scene_id = sceneId;
        articleEntity.template_id = templateId;
        articleEntity.title = articleTitle;
        // Built from the current state like a publish, but without validation and with the scene
        // and template ids.
        articleEntity.content = buildMarkup(richEntities, paragraphs);
        articleEntity.imageUrls = serializeImageUrls();
        String imageNetUrls = "";

        // Entries with null or blank values are left out. Example: {a→u1, b→""} gives a,u1|.
        for (Map.Entry entry : uploadedUrls.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                imageNetUrls += (String) entry.getKey() + "," + (String) entry.getValue() + "|";
            }
        }

        articleEntity.imageNetUrls = imageNetUrls;

        String movieUrl = "";

        // Uses the same name+url[^￥^] form as the upload step.
        for (Map.Entry entry : movieUrls.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                movieUrl += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }

        articleEntity.movieUrls = movieUrl;

        String swfUrl = "";

        for (Map.Entry entry : movieLinks.entrySet()) {
            if (entry.getValue() != null && ((String) entry.getValue()).trim().length() > 0) {
                swfUrl += (String) entry.getKey() + (String) entry.getValue() + "[^￥^]";
            }
        }

        articleEntity.swfUrls = swfUrl;

        articleEntity.limited_type = joinLimitPub;
        articleEntity.joinLimitPub = joinLimitPub;

        // Nothing entered: clear the stored draft and close without asking.
        if (StringHelper.isBlankOrNull(articleEntity.title) && StringHelper.isBlankOrNull(articleEntity.content)) {
            showEmpty();
            finishWithAnimation3();
        } else {
            // Otherwise ask; the first listener receives the draft entity, and the second gets
            // only this activity.
            DialogUtils.showTwoButtonDialog(this.context8, "提示", "是否保存为草稿，以便再次继续使用", "保存", "不保存", Gravity.CENTER, new ArticleShareClickListener(this, articleEntity), new ArticleReleaseClickListener(this));
        }
    }

    /**
     * Closes with the downward slide that mirrors the upward one set in onCreate.
     */
    final void finishWithAnimation3() {
        finish();
        overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
    }

    /**
     * 监听返回按键事件
     *
     * @param keyCode keyCode
     * @param event   KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // handleBack replaces the default handling, so the back key gets the same draft prompt
        // as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With rich items, the first item's image is the preview and the first paragraph, if any,
        // is the text.
        if (this.richEntities != null && this.richEntities.size() > 0) {
            previewImageView.setVisibility(View.VISIBLE);
            GlideLoader.loadImage(this, this.richEntities.get(0).getImageUrl(), previewImageView);

            if (paragraphs != null && paragraphs.size() > 0) {
                contentPreviewText.setHint("");
                contentPreviewText.setText(paragraphs.get(0));
            } else {
                contentPreviewText.setText("");
            }
            guideLayout.setVisibility(View.VISIBLE);
        } else {
            // Without items, the guide shows only when the first paragraph has text; otherwise the
            // hint returns.
            if (paragraphs != null && paragraphs.size() > 0 && paragraphs.get(0).length() > 0) {
                contentPreviewText.setText(paragraphs.get(0));
                guideLayout.setVisibility(View.VISIBLE);
            } else {
                contentPreviewText.setText("");
                contentPreviewText.setHint("文章详细描述");
                contentPreviewText.setTextSize(15);
                guideLayout.setVisibility(View.INVISIBLE);
            }
            previewImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 美编界面编辑操作后
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked: the lists the editor left in PublishContentEntity are taken
        // as they are, possibly null, and the static fields are then nulled; onResume redraws the
        // preview afterwards.
        if (requestCode == 10079) {
            paragraphs = PublishContentEntity.contentList;
            this.richEntities = PublishContentEntity.image;
            PublishContentEntity.contentList = null;
            PublishContentEntity.image = null;
        }
    }

    /**
     * 发布相关的广播接受类
     */
    class PublishActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // login.success replays the last tapped action with the stored publishMode, which is
            // still empty if no button was tapped.
            if (action.equals("com.belnevex.hudongba.login.success")) {
                onPublishSetEmpty(publishMode);
            } else if (action.equals("com.belnevex.hudongba.public.finish")) {
                showEmpty();
                finish();
            } else if (action.equals("com.belnevex.hudongba.delete_image_list")) {
                intent.getStringExtra("path");
            }
        }
    }
}
