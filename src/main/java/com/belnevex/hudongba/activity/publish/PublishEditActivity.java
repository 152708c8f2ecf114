/*
 * Runs a rich-text editor screen for the long description of a party, vote, article or voice-live
 * item, either editing content fetched from the server or handing a draft back to a publishing
 * screen. The content lives in two parallel lists: textSegments holds styled Editables and
 * mediaEntities holds images and videos, with segment i placed before media item i. On completion,
 * buildContentString and serializeEditable turn the lists into HDB tag markup, uploadNext uploads
 * the queued media one at a time, and submitContent saves everything. parseContent and
 * parseStyledText rebuild the lists from that markup. Formatting choices go into static defaults
 * on BaseRichEditor, which onDestroy resets.
 */
package com.belnevex.hudongba.activity.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.ContentSaveService;
import app.api.service.EditContentService;
import app.api.service.UploadImageRequest;
import app.api.service.VideoAnalysisRequest;
import app.api.service.result.entity.PublishContentEntity;
import app.api.service.result.entity.RichEditorEntity;
import app.api.service.result.entity.ShareEntity;
import app.api.service.result.entity.SizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.ColorPickerAdapter;
import com.belnevex.hudongba.adapter.FontSizeAdapter;
import com.belnevex.hudongba.adapter.RichEditorAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.RxBus;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.UserSessionManager;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.uiview.BaseRichEditor;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Implements View.OnClickListener itself, so every toolbar and title-bar button routes through the
 * single onClick switch below.
 */
public class PublishEditActivity extends BaseActivity implements View.OnClickListener{

	private View rootView;
	/**
	 * Holds one row per text segment and media item, built by the adapter from textSegments and
	 * mediaEntities; it is re-bound whenever the lists are rebuilt.
	 */
	RecyclerView editorList;
    private TextView titleText; // 标题文字显示

    private LinearLayout backLayout; // 标题的返回按钮
    private Button titleSkipButton; // 标题的完成按钮

    private RelativeLayout rootLayout; // 根布局
    private ImageView cameraButton; // 拍照按钮
    private GridView colorGrid; // 颜色GridView
    private GridView sizeGrid; // 字体大小GridView

    private View colorPanel, sizePanel; // 选择颜色布局, 选择字体布局
    private TextView colorText;
    private ImageView boldIcon, sizeIcon, underlineIcon; // 粗体，字体大小,
    // 下划线——的图标

    public int textColor = 0xff000000; // 当前默认的字体颜色
    public int textSize = 16; // 当前默认的字体大小
    /**
     * 0 is plain and 1 is bold; the value is passed straight to setFontStyle and mirrored into
     * BaseRichEditor.defaultFontStyle.
     */
    public int boldState = 0; // 当前默认的字体样式
    public boolean underlined = false; // 当前默认的下划线样式

    /**
     * Overwritten with the screen width in initViews before createContentAdapter passes it to the
     * adapter; 200 is only the starting value.
     */
    private int displayWidth = 200;

    /**
     * Any value other than 0 or 1 leaves editMode null, so statistics event names would then start
     * with "null".
     */
    private int fromMode; // 来自哪里 0：从修改页面进入编辑页面，1：从发布页面进入编辑页面
    private String editMode;

    private String partyId;
    private String partyType = ""; // 活动内容的详细类型
    private String infoType = ""; // 发布类型
    private String templateId; // 模板ID
    /**
     * Resolved with Class.forName in finishWithResult to build the result Intent, so it must be a
     * fully qualified class name when fromMode is 0.
     */
    private String targetClassName; // 来源页的classname，回退时传递回去的classname

    /**
     * When true, finishWithResult also broadcasts a state change for this item after the save.
     */
    private boolean hidden; // 表示隐藏状态

    /**
     * Markup fetched from the server; refreshContent parses it, so it must be filled before that
     * method runs.
     */
    String htmlContent = "";

    /**
     * 图片相关
     */
    // 已经保存的图片地址集合
    protected Map<String, String> savedImageUrls = new LinkedHashMap<>();
    /**
     * Maps a media key to its remote video address; uploadNext adds video entries and
     * submitContent joins the map with the "[^￥^]" separator.
     */
    protected Map<String, String> remoteUrls = new LinkedHashMap<>();
    /**
     * Same key-to-address form as remoteUrls, filled by parseContent, parseUploadedFiles and
     * uploadNext, and sent to the server as a separate field.
     */
    protected Map<String, String> movieUrls = new LinkedHashMap<>();
    /**
     * Entities already handled in this upload pass; its size drives the "uploaded/total" progress
     * text in uploadNext.
     */
    protected ArrayList<RichEditorEntity> uploadedEntities = new ArrayList<>();
    /**
     * Key to server path for files ready to submit; submitContent joins these as key^path| pairs.
     */
    protected Map<String, String> uploadedPaths = new HashMap<>();
    /**
     * Key to server path for media already on the server; an entity whose key is found here is not
     * uploaded again, so removing a key forces a fresh upload.
     */
    protected Map<String, String> pendingPaths = new HashMap<>();

    /**
     * 内容相关
     */
    protected ArrayList<Editable> textSegments = new ArrayList<>();
    protected ArrayList<RichEditorEntity> mediaEntities = new ArrayList<>();
    /**
     * Working queue for an upload pass, copied from mediaEntities in checkAndPublish and drained
     * from the front by uploadNext.
     */
    protected ArrayList<RichEditorEntity> pendingEntities = new ArrayList<>();
    /**
     * Used as a list index when a crop result arrives, and 100 is also the position value meaning
     * "append a new video" in updateMediaAt.
     */
    int newItemMarker = 100;

    /**
     * 页面控制类
     */
    File cameraFile;
    public PhotoPickHelper photoPicker;
	protected RichEditorAdapter contentAdapter;

    private String discardMessage;

    private EditText2BtnDialog videoDialog;
    /**
     * Index of the focused segment in textSegments; the formatting handlers write the focused
     * editor's text back into this slot.
     */
    int currentEditorIndex = 0;
    /**
     * Null means no editor has focus; media inserts then append at the end instead of splitting
     * text at the cursor.
     */
    protected BaseRichEditor currentEditor = null;
	private ColorPickerAdapter colorAdapter;
	private FontSizeAdapter sizeAdapter;
    private Observable<String> eventSubscription;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The subscription is kept in eventSubscription so onDestroy can unregister the same
        // Observable.
        subscribeEvents();
        photoPicker = new PhotoPickHelper(this);
		rootView = LayoutInflater.from(this).inflate(R.layout.activity_new_modify_content,null);
		setContentView(rootView);
		// Must run before initViews, which picks the title and discard prompt from partyType and
		// fromMode.
		readIntent();
		initViews();
        bindListeners();
        // Runs last because it needs the grids found in initViews and may set the list adapter
        // right away.
        setupAdapters();
	}

    private void subscribeEvents() {
        // Listens on the shared RxBus topic "onEventBusPublishSetEmpty"; each String posted there
        // goes to a SaveResultAction bound to this screen.
        eventSubscription = RxBus.getInstance().observe("onEventBusPublishSetEmpty", String.class);
        eventSubscription.subscribeOn(AndroidSchedulers.mainThread()).subscribe(new SaveResultAction(this));
    }

    private void readIntent() {
        Intent intent = getIntent();
        fromMode = intent.getIntExtra("from", 0);
        partyType = intent.getStringExtra("partyType");

        // Modify mode needs the item id, the caller's class name and the hidden flag for saving
        // and returning; release mode only needs infoType because the content stays local.
        if (fromMode == 0) { // 来自修改
            editMode = "modify";
            partyId = intent.getStringExtra("id");
            targetClassName = intent.getStringExtra("clazz");
            infoType = intent.getStringExtra("infoType");
            templateId = intent.getStringExtra("template_id");

            hidden = intent.getBooleanExtra("isHide", false);
        } else if (fromMode == 1) {
            editMode = "release";
            infoType = intent.getStringExtra("infoType");
        }
    }

    private void setupAdapters() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float density = dm.density;
        colorAdapter = new ColorPickerAdapter(this, density);
        // Highlights the current text colour in the grid before the adapter is attached.
        colorAdapter.selectedColor = textColor;
        colorGrid.setAdapter(colorAdapter);

        sizeAdapter = new FontSizeAdapter(this);
        sizeGrid.setAdapter(sizeAdapter);

        // Modify mode waits for the server content through PublishSubmitCallback, while release
        // mode can build the list at once from the shared draft.
        if (fromMode == 0) {
            loadEditContent();
        } else {
            loadReleaseContent();
        }
    }

    private void loadEditContent() {
        requestEditContent();
    }

    private void loadReleaseContent() {
        // 填充用于修改使用的content
        if (PublishContentEntity.contentList != null) {
            // PublishContentEntity.contentList and image are static lists shared with the
            // publishing screen; they are copied here so edits don't touch them until the user
            // taps complete.
            textSegments.addAll(PublishContentEntity.contentList);
        }
        if (PublishContentEntity.image != null) {
            mediaEntities.addAll(PublishContentEntity.image);
        }

        // 填充完数据后创建Adapter并填充到编辑列表中
        createContentAdapter();
        editorList.setAdapter(contentAdapter);
    }

    private void createContentAdapter() {
        // Passes this activity twice, once as Context and once as the owner whose lists and
        // callbacks the adapter uses.
        contentAdapter = new PublishMediaAdapter(this, textSegments, mediaEntities, this, displayWidth);
    }

    // 点击列表下方空白处时让最后一个编辑框获取焦点并弹出键盘
    @SuppressLint("ClickableViewAccessibility")
    View.OnTouchListener touchListener = (v, event) -> {
        try {
            // A release below the total scroll range means the tap landed under the last row, so
            // the trailing text segment gets focus.
            if (event.getAction() == MotionEvent.ACTION_UP
                    && event.getRawY() >= editorList.computeVerticalScrollRange()) {

                // Because there is one more segment than media items, index mediaEntities.size()
                // is taken as the row of the last text editor.
                int lastPosition = mediaEntities.size();
                View lastItem = editorList.getChildAt(lastPosition);
                BaseRichEditor lastEditor = lastItem.findViewById(R.id.editor);
                if (lastEditor != null) {
                    lastEditor.requestFocus();

                    // Delayed so the editor has focus before the soft keyboard is asked to show;
                    // showing it at once can be ignored.
                    lastEditor.postDelayed(() -> showKeyboard(lastEditor), 100);
                }
            }
        } catch (Exception e) {
            // Any exception, such as no child at that index, is printed and the touch still passes
            // on because false is returned.
            e.printStackTrace();
        }
        return false;
    };

    private void showKeyboard(BaseRichEditor editor) {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.showSoftInput(editor, 0);
        }
    }

    private void initViews() {
		 /* 获取屏幕的宽度 */
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Display.getWidth gives the width in pixels; it feeds the adapter so media rows can be
        // sized to the screen.
        displayWidth = display.getWidth();
        titleText = findViewById(R.id.tv_title_bar_title);

        backLayout = findViewById(R.id.layout_title_bar_back);
        TextView backText = findViewById(R.id.tv_title_bar_back_text);
        titleSkipButton = findViewById(R.id.btn_title_bar_skip);
        titleSkipButton.setOnClickListener(this);
        backLayout.setVisibility(View.VISIBLE);
        backText.setText(R.string.back);
        titleSkipButton.setVisibility(View.VISIBLE);
        titleSkipButton.setText(R.string.complete);


        // ==================================================
        // ----------------------编辑器部分
        // ==================================================
        // 拍照图标
		cameraButton = findViewById(R.id.ib_rich_text_camera);

        colorGrid = findViewById(R.id.gv_rich_text_color); // 颜色选择区

        sizeGrid = findViewById(R.id.gv_rich_text_size); // 选择大小区

        colorText = findViewById(R.id.tv_color); // 颜色图标

        boldIcon = findViewById(R.id.tv_bolb); // 加粗图标

        sizeIcon = findViewById(R.id.tv_size); // 字体大小图标

        underlineIcon = findViewById(R.id.tv_underline); // 下划线图标

        findViewById(R.id.rl_bolb).setOnClickListener(this); // 加粗按钮

		 findViewById(R.id.rl_underline).setOnClickListener(this); // 下划线按钮

        findViewById(R.id.rl_color).setOnClickListener(this); // 字体颜色按钮

        findViewById(R.id.rl_size).setOnClickListener(this); // 字体大小按钮

        findViewById(R.id.rl_rich_text_camera).setOnClickListener(this); // 拍照按钮

		findViewById(R.id.rl_rich_text_video).setOnClickListener(this); // 插入视频按钮

		editorList = rootView.findViewById(R.id.rl);
        editorList.setLayoutManager(new LinearLayoutManager(this));
        editorList.setOnTouchListener(touchListener);

		rootLayout = findViewById(R.id.rl_root);

        // 颜色选择部分
        colorPanel = findViewById(R.id.ll_textColor);
        // Looks up the same view id as earlier but with the ScrollGridView cast, then attaches the
        // item handler.
        colorGrid = (ScrollGridView) findViewById(R.id.gv_rich_text_color);
        colorGrid.setOnItemClickListener((arg0, arg1, arg2, arg3) -> onColorSelected(arg0, arg1, arg2, arg3));

        sizePanel = findViewById(R.id.ll_textSize);
        sizeGrid = findViewById(R.id.gv_textsize);
        sizeGrid.setOnItemClickListener((arg0, arg1, arg2, arg3) -> onSizeSelected(arg0, arg1, arg2, arg3));

        // 标题设置
        if (!CommonUtils.isEmpty(partyType)) {
            // 标题
            if (partyType.equals("party")) {
                if (fromMode == 0) {
                    titleText.setText("修改活动详细描述");
                } else {
                    titleText.setText("活动详细描述");
                }
                discardMessage = "确定放弃编辑活动详细描述？";
            } else if (partyType.equals("vote")) {
                if (fromMode == 0) {
                    titleText.setText("修改投票详细描述");
                } else {
                    titleText.setText("投票详细描述");
                }
                discardMessage = "确定放弃编辑投票详细描述？";
            } else if (partyType.equals("article")) {
                if (fromMode == 0) {
                    titleText.setText("修改文章详细描述");
                } else {
                    titleText.setText("文章详细描述");
                }
                discardMessage = "确定放弃编辑文章详细描述？";
            } else if (partyType.equals("voiceLive")) {
                if (fromMode == 0) {
                    titleText.setText("修改活动简介");
                } else {
                    titleText.setText("活动简介");
                }
                discardMessage = "确定放弃编辑活动简介？";
            }
        }
    }

    private void onColorSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // The adapter item is the ARGB int itself, so the pick becomes the selection, the current
        // colour and the static default for new editors.
        colorAdapter.selectedColor = (Integer) colorAdapter.getItem(arg2);
        colorAdapter.notifyDataSetChanged();
        textColor = colorAdapter.selectedColor;
        BaseRichEditor.defaultColor = textColor;
        if (currentEditor != null) {
            currentEditor.setFontColor(textColor);
            // The span change lands on the focused editor first; after 100 ms refocusAfterColor
            // copies the editor's text back into textSegments and reopens the keyboard.
            currentEditor.postDelayed(() -> refocusAfterColor(), 100L);
        }
        colorText.setTextColor(BaseRichEditor.defaultColor);
        colorPanel.setVisibility(View.GONE);
    }

    /**
     * Relies on currentEditor still being non-null and currentEditorIndex pointing at its segment
     * when the delayed call runs.
     */
    private void refocusAfterSize() {
        // 将编辑内容返回给当前活动内容
        this.textSegments.set(currentEditorIndex, this.currentEditor.getEditableText());
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.showSoftInput(this.currentEditor, 0);
    }

    private void refocusAfterColor() {
        // 将编辑内容返回给当前活动内容
        this.textSegments.set(currentEditorIndex, this.currentEditor.getEditableText());
        InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        imm.showSoftInput(this.currentEditor, 0);
    }

    private void onSizeSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Stores the grid position so the adapter can highlight it; the point size comes from the
        // SizeEntity at that position.
        sizeAdapter.selectedIndex = arg2;
        sizeAdapter.notifyDataSetChanged();
        textSize = ((SizeEntity) sizeAdapter.getItem(arg2)).size;

        BaseRichEditor.defaultFontSize = textSize;
        if (currentEditor != null) {
            currentEditor.setFontSize(textSize);
            currentEditor.postDelayed(() -> refocusAfterSize(), 100L);
        }
        sizePanel.setVisibility(View.GONE);
    }

	private void bindListeners() {
        backLayout.setOnClickListener(this);
        titleSkipButton.setOnClickListener(this);
        // Touches on the root layout are only inspected to hide panels; returning false lets them
        // reach the views below.
        rootLayout.setOnTouchListener((v, event) -> hidePanelsOnTouch(v, event));
    }

    private boolean hidePanelsOnTouch(View v, MotionEvent event) {
        int y = (int) event.getY();
        // Entry 1 of getScreenSize is used as the screen height for this check.
        int screenHeight = CommonUtils.getScreenSize()[1];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down-press above a panel's top edge (screen height minus the panel's fixed
                // layout height) closes that panel, so the panels need an explicit height in
                // pixels.
                if (y < screenHeight - colorPanel.getLayoutParams().height) {
                    colorPanel.setVisibility(View.GONE);
                }
                if (y < screenHeight - sizePanel.getLayoutParams().height) {
                    sizePanel.setVisibility(View.GONE);
                }
                break;
        }
        return false;
    }

	private void requestEditContent() {
        EditContentService editService = new EditContentService();
        // The "0" argument and the callback decide how the fetched content is delivered;
        // PublishSubmitCallback receives the server reply for this screen.
        editService.requestEditContent(AppConfig.getUserId(), partyId, infoType, "0", new PublishSubmitCallback(PublishEditActivity.this));
    }


    protected void prepareAndPublish(String pathSpec, String remoteUrlSpec, String movieUrlSpec) {
        // Fills pendingPaths and one of the URL maps before the download task starts.
        parseUploadedFiles(pathSpec, remoteUrlSpec, movieUrlSpec);
        // Picks the spec with more parsed entries; on a tie, including both empty, the remote spec
        // is used.
        if (remoteUrls.size() >= movieUrls.size()) {
            uploadFile(remoteUrlSpec);
        } else {
            uploadFile(movieUrlSpec);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void uploadFile(String patchinfo) {
        ImageDownloadTask upload = new ImageDownloadTask(this, patchinfo);
        // The task runs off the main thread, and the two null arguments are its execute
        // parameters.
        upload.execute(null, null);
    }

    void refreshContent(String image, String movie) {
        // Parses htmlContent into textSegments and mediaEntities; the lists should be empty first
        // or the new pieces are added after old ones.
        parseContent(htmlContent, image, movie, savedImageUrls, remoteUrls);

        createContentAdapter();
        editorList.setAdapter(contentAdapter);

        // With no focused editor, the list scrolls to the end so the loaded media is visible.
        if (currentEditor == null && mediaEntities.size() > 0) {
            editorList.smoothScrollToPosition(contentAdapter.getItemCount());
        }
        dismissLoadingDialog();
    }


    /**
     * Clears the focus, the remote map, both content lists and the formatting fields; other maps
     * and the static editor defaults keep their values.
     */
    final void resetState() {
        currentEditor = null;

        remoteUrls.clear();

        mediaEntities.clear();
        textSegments.clear();

        boldState = 0;
        textColor = 0xff000000;
        textSize = 16;
        underlined = false;
    }



	@Override
	public void onClick(View v) {
		// The dialog is built on every click, but only the video branch uses it; validateVideoUrl
		// later dismisses this instance.
		videoDialog = new EditText2BtnDialog(this,"目前仅支持腾讯视频和优酷视频","请粘贴视频地址到下面的输入框","","确定","取消");
		switch (v.getId()) {
		case R.id.btn_title_bar_skip: // 完成，来自发布时把内容写到contentList变量中
            // In release mode the draft goes back through the static PublishContentEntity lists
            // rather than the network; they are cleared and refilled so the caller keeps the same
            // list objects.
            if (fromMode == 1) {
                StatisticsUtils.onEvent(editMode + "_party_txt_finish");
                if (PublishContentEntity.contentList != null) {
                    PublishContentEntity.contentList.clear();
                } else {
                    PublishContentEntity.contentList = new ArrayList<Editable>();
                }

                PublishContentEntity.contentList.addAll(textSegments);
                if (PublishContentEntity.image != null) {
                    PublishContentEntity.image.clear();
                } else {
                    PublishContentEntity.image = new ArrayList<>();
                }
                PublishContentEntity.image.addAll(mediaEntities);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finishAnimRightOut();
            } else {
                StatisticsUtils.onEvent(editMode + "_party_txt_finish");
                // Modify mode validates, uploads the media and saves to the server instead.
                checkAndPublish();
            }
			break;
		case R.id.layout_title_bar_back: // 返回
            StatisticsUtils.onEvent(editMode + "_party_txt_back");
            // Uses the per-type prompt from initViews; FinishOnClickListener gets this screen to
            // act on when the user confirms.
            DialogUtils.showNoTitleTwoButtonDialog(PublishEditActivity.this, discardMessage, "确定", "取消", new FinishOnClickListener(this), null);
			break;
		case R.id.rl_bolb: // 设置粗体
            StatisticsUtils.onEvent(editMode + "_party_txt_overstriking");
            // Toggles between 0 and 1, updates the icon, and stores the value as the default for
            // editors made later.
            if (boldState == 0) {
				boldState = 1;
				boldIcon.setBackgroundResource(R.drawable.rich_button_b_yes_new);
			} else {
				boldState = 0;
				boldIcon.setBackgroundResource(R.drawable.rich_button_b_no_new);
			}
			BaseRichEditor.defaultFontStyle = boldState;
			if (currentEditor != null) {
				currentEditor.setFontStyle(boldState);
				// Writes the editor's Editable back so the change survives the next serialization.
				this.textSegments.set(currentEditorIndex, this.currentEditor.getEditableText());
			}
			break;
		case R.id.rl_underline: //设置下划线
            StatisticsUtils.onEvent(editMode + "_party_txt_underline");
            if(underlined == false) {
				underlined = true;
				underlineIcon.setBackgroundResource(R.drawable.rich_button_u_yes_new);
			} else{
				underlined = false;
				underlineIcon.setBackgroundResource(R.drawable.rich_button_u_no_new);
			}

			BaseRichEditor.defaultUnderline = underlined;
			if(currentEditor != null){
				currentEditor.setUnderline(underlined);
				this.textSegments.set(currentEditorIndex, this.currentEditor.getEditableText());
			}
			break;
		case R.id.rl_color: // 设置字体颜色
            StatisticsUtils.onEvent(editMode + "_party_txt_color");
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			// hideSoftInputFromWindow returns true only if the keyboard was showing; the panel
			// then waits 100 ms so it isn't drawn under a keyboard that is still closing.
			if (imm.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
				new Handler().postDelayed(() -> showColorPanel(), 100);
			} else {
				colorPanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_size: // 设置字体大小
            StatisticsUtils.onEvent(editMode + "_party_txt_size");
            InputMethodManager imm2 = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm2.hideSoftInputFromWindow(v.getWindowToken(), 0)) {
				new Handler().postDelayed(() -> showSizePanel(), 100);
			} else {
				sizePanel.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_rich_text_camera: // 选取图片
            StatisticsUtils.onEvent(editMode + "_party_what_photo");
            // Thirty is the media cap for the whole description; images and videos count together.
            if (mediaEntities.size() >= 30) {
				showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
				return;
			}
			hideKeyboard();
            // The picker is opened only after the keyboard is hidden so the popup isn't covered.
            capturePhoto();
			break;
		case R.id.rl_rich_text_video: //插入视频

            StatisticsUtils.onEvent(editMode + "_party_what_video");

            if (mediaEntities.size() >= 30) {
                showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
                return;
            }
            hideKeyboard();
            // The confirm handler passes position 100, which later means "insert a new video"
            // rather than replace one.
            videoDialog.setConfirmListener(editText -> insertVideoFromInput(editText));
            videoDialog.show();
            break;
		}
	}

    private void showColorPanel(){
        colorPanel.setVisibility(View.VISIBLE);
    }

	private void showSizePanel() {
		sizePanel.setVisibility(View.VISIBLE);
	}

    private void insertVideoFromInput(EditText editText) {
        validateVideoUrl(videoDialog, editText, 100);
    }

    /**
     * Accepts any address containing "youku" or "qq"; on success the dialog closes while the
     * lookup runs, and on rejection the input is cleared and the dialog stays open.
     */
    void validateVideoUrl(EditText2BtnDialog dialog, EditText editText, int position) {
        String content = editText.getText().toString().trim();
        if (CommonUtils.isEmpty(content)) {
            showToast("请插入视频地址", Toast.LENGTH_SHORT);
            return;
        }
        if (content.contains("youku") || content.contains("qq")) {
            requestVideoInfo(content, position);
            dialog.dismiss();
        } else {
            showToast("暂不支持您输入的视频", Toast.LENGTH_SHORT);
            editText.getText().clear();
        }
    }

    private void checkAndPublish() {
        // Stopping the scroll settles the rows so no editor is changed while the lists are read.
        editorList.stopScroll();
        pendingEntities.clear();
        // The queue is a copy, so uploadNext can drain it without changing the media shown in the
        // editor.
        pendingEntities.addAll(mediaEntities);
        // Only these four types get validated and saved; any other partyType makes the complete
        // button do nothing here.
        if ("article".equals(partyType)) { // 文章类型校验
            checkArticle();
        }  else if ("party".equals(partyType)) { // 活动类型校验
            checkParty();
        } else if ("vote".equals(partyType)) { // 投票类型校验
            checkVote();
        } else if ("voiceLive".equals(partyType)) { // 声音直播类型校验
            checkVoiceLive();
        }
    }

    private void checkVoiceLive() {
        String content = "";
        if (textSegments != null) {
            for (int i = 0; i < textSegments.size(); i++) {
                // Trimmed segment texts are joined with no separator, so the limit checks measure
                // text only and ignore media tags.
                content += textSegments.get(i).toString().trim();
            }
        }

        // getStringLength counts each character above 0xFF as two, so this allows up to 20000
        // Latin-1 characters or 10000 Chinese ones.
        if (getStringLength(content) > 20000) {
            showToast("活动简介写得有点多了", Toast.LENGTH_SHORT);
            return;
        }
        if (mediaEntities.size() > 30) {
            showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
            return;
        }
        // buildContentString runs before any upload, so the markup uses each entity's current file
        // name as its key.
        uploadNext(buildContentString());
    }

    private void checkArticle() {
        String content = "";
        if (textSegments != null) {
            for (int i = 0; i < textSegments.size(); i++) {
                content += textSegments.get(i).toString().trim();
            }
        }

        // Articles get twice the room of the other types: 40000 length units.
        if (getStringLength(content) > 40000) {
            showToast(R.string.publish_content_too_long, Toast.LENGTH_SHORT);
            return;
        }
        if (mediaEntities.size() > 30) {
            showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
            return;
        }
        uploadNext(buildContentString());
    }

    private void checkParty() {
        String content = "";
        if (textSegments != null) {
            for (int i = 0; i < textSegments.size(); i++) {
                content += textSegments.get(i).toString().trim();
            }
        }

        if (getStringLength(content) > 20000) {
            showToast(R.string.publish_party_content_too_long, Toast.LENGTH_SHORT);
            return;
        }
        if (mediaEntities.size() > 30) {
            showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
            return;
        }
        uploadNext(buildContentString());
    }

    private void checkVote() {
        String content = "";
        if (textSegments != null) {
            for (int i = 0; i < textSegments.size(); i++) {
                content += textSegments.get(i).toString().trim();
            }
        }

        if (getStringLength(content) > 20000) {
            showToast(R.string.publish_vote_content_too_long, Toast.LENGTH_SHORT);
            return;
        }

        if (mediaEntities.size() > 30) {
            showToast(R.string.image_size_too_long, Toast.LENGTH_SHORT);
            return;
        }
        uploadNext(buildContentString());
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
            StatisticsUtils.onEvent(editMode + "_party_txt_back");
            // Back closes an open panel first and stops there, the size panel before the colour
            // panel.
            if(sizePanel.getVisibility() == View.VISIBLE){
				sizePanel.setVisibility(View.GONE);
				return true;
			}
			if(colorPanel.getVisibility() == View.VISIBLE){
				colorPanel.setVisibility(View.GONE);
				return true;
			}

			// Modify mode leaves at once; release mode asks first and returns true so the default
			// back handling does not also run.
			if (fromMode == 0) {
				finishAnimRightOut();
			} else {
				DialogUtils.showNoTitleTwoButtonDialog(PublishEditActivity.this, "确定放弃编辑活动详细描述？", "确定", "取消", new CloseOnClickListener(this),null);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}



	/**
	 * 拍照选择
	 */
	private void capturePhoto() {
        // New camera shots go to the public DCIM/Camera folder with a millisecond timestamp, so
        // names don't clash.
        File file = new File(
                Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera",
                "camera_" + System.currentTimeMillis() + ".jpg");
        // The picker may add only as many images as are left under the cap of 30.
        photoPicker.showPopup(rootView, file, 30 - mediaEntities.size(), true);
        photoPicker.setCallback(new PhotoPickerCallback(this));
	}

    /**
     * 更新某一位置的图片
     */
    void capturePhotoAt(int position) {
        File file = new File(
                AppConfig.appRootDir + "/image/",
                "camera_" + System.currentTimeMillis() + ".jpg");
        // Only one image may be picked, because it replaces the entity at position.
        photoPicker.showPopup(rootView, file, 1, true);
        photoPicker.setCallback(new PhotoPickerIndexCallback(this, position));
    }

    void replaceImageAt(ArrayList<String> photos, int position) {
        // Only the first picked path is used; the entity keeps its file name, so its tag in the
        // markup stays the same.
        mediaEntities.get(position).setImageUrl(photos.get(0));
        // Removing the stored server path makes uploadNext upload the new local file instead of
        // reusing the old one.
        pendingPaths.remove(mediaEntities.get(position).getFileName());
        contentAdapter.notifyDataSetChanged();
    }

    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // The picker sees every result first; the crop handling below only acts on request code
        // 69, the code UCrop uses for its crop screen.
        photoPicker.handleActivityResult(requestCode, resultCode, data);

        if (requestCode == 69 && resultCode == RESULT_OK) {
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri != null) {
                RichEditorEntity entity = new RichEditorEntity();
                entity.setType(RichEditorEntity.TYPE_IMAGE);
                entity.setImageUrl(cameraFile.getAbsolutePath());
                // The replacement keeps the old entity's file name so the text markup still points
                // at it, and it takes its image from cameraFile.
                entity.setFileName(mediaEntities.get(newItemMarker).getFileName());
                mediaEntities.remove(newItemMarker);
                mediaEntities.add(newItemMarker, entity);
                contentAdapter.notifyItemChanged(newItemMarker);
                // Drops the stored server path so the cropped image is uploaded on the next save.
                pendingPaths.remove(mediaEntities.get(newItemMarker).getFileName());
            }
        } else if (requestCode == 69 && resultCode == UCrop.RESULT_ERROR) {
            final Throwable cropError = UCrop.getError(data);
            if (cropError != null) {
                showToast("未获取图片资源", Toast.LENGTH_LONG);
            } else {
                showToast("未知错误", Toast.LENGTH_SHORT);
            }
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters with the same topic string used in subscribeEvents.
        RxBus.getInstance().unregister("onEventBusPublishSetEmpty", eventSubscription);
        // The defaults are static on BaseRichEditor, so they are reset here or the next editor
        // screen would start with this screen's formatting.
        BaseRichEditor.defaultColor = 0xff000000;
        BaseRichEditor.defaultFontStyle = 0;
        BaseRichEditor.defaultFontSize = 16;
        BaseRichEditor.defaultUnderline = false;
    }

    protected void updateMediaAt(String fileName, String path, String movieUrl, int position) {
        // 100 means "insert a new video"; any other value replaces the file name, cover and video
        // address of the entity at that index.
        if (position != 100) { // 替换某一位置的图片
            RichEditorEntity moduleEntity = mediaEntities.get(position);
            moduleEntity.setFileName(fileName);
            moduleEntity.setImageUrl(path);
            moduleEntity.setMovieUrl(movieUrl);
            mediaEntities.set(position, moduleEntity);
            contentAdapter.notifyDataSetChanged();
        } else { // 插入一个新的视频
            // A new video is added only when a cover path is present; an empty cover drops the
            // insert.
            if (!CommonUtils.isEmpty(path)) {
                addMovieEntity(fileName, path, movieUrl);
            }
        }
    }

    protected void addMovieEntity(String fileName, String cover, String movieUrl) {
        RichEditorEntity movie = new RichEditorEntity();
        movie.setImageUrl(cover);
        movie.setMovieUrl(movieUrl);
        movie.setFileName(fileName);
        movie.setType(RichEditorEntity.TYPE_MOVIE);
        // 插入到指定位置
        if (currentEditor == null) {
            // With no focus, the video goes at the end and a new empty segment is added after it,
            // keeping one more segment than media.
            mediaEntities.add(movie);
            textSegments.add(textSegments.size(), Editable.Factory.getInstance().newEditable(""));
            contentAdapter.notifyDataSetChanged();
        } else {
            int maxLength = currentEditor.getText().length();
            Editable editable = currentEditor.getEditableText();
            // A copy is taken before the cut because delete changes the focused editor's own
            // Editable, which becomes the text before the video.
            Editable str2 = Editable.Factory.getInstance().newEditable(editable);
            int start = currentEditor.getSelectionStart();
            // The editor's tag holds its segment index, so the video is put before the segment's
            // old slot.
            int currentIndex = (int) currentEditor.getTag();

            mediaEntities.add(currentIndex, movie);
            textSegments.add(currentIndex, Editable.Factory.getInstance().newEditable(""));
            // At cursor 0 the whole text moves after the video and the new empty segment stays
            // before it; otherwise "hello" with the cursor at 2 splits into "he" before and "llo"
            // after.
            if (start == 0) {
                textSegments.set(currentIndex + 1, editable);
            } else {
                Editable newEditable = editable.delete(start, maxLength);
                textSegments.set(currentIndex, newEditable);
                newEditable = str2.delete(0, start);
                textSegments.set(currentIndex + 1, newEditable);
            }
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Null paths are dropped from images as it goes, so images.size() afterwards counts only the
     * inserted items.
     */
    protected void insertImages(ArrayList<String> images) {
        if (currentEditor == null) {
            for (int i = 0; i < images.size(); i++) {
                RichEditorEntity moduleEntity = new RichEditorEntity();
                moduleEntity.setType(RichEditorEntity.TYPE_IMAGE);
                if (images.get(i) != null) {
                    moduleEntity.setImageUrl(images.get(i));
                    moduleEntity.setFileName(new File(images.get(i)).getName());
                    mediaEntities.add(moduleEntity);
                    textSegments.add(Editable.Factory.getInstance().newEditable(""));
                } else {
                    // Removing the entry moves later ones down, and the i-- makes the loop look at
                    // the same index again.
                    images.remove(i);
                    i--;
                }
            }
        } else {
            int maxLength = currentEditor.getText().length();
            Editable editable = currentEditor.getEditableText();
            Editable newEditable = Editable.Factory.getInstance().newEditable(editable);
            // The selection end is read and then replaced by the start, so the split point is the
            // selection start.
            int start = currentEditor.getSelectionEnd();
            start = currentEditor.getSelectionStart();
            int currentIndex = (int) currentEditor.getTag();

            for (int i = 0; i < images.size(); i++) {
                RichEditorEntity moduleEntity = new RichEditorEntity();
                moduleEntity.setType(RichEditorEntity.TYPE_IMAGE);
                if (images.get(i) != null) {
                    moduleEntity.setImageUrl(images.get(i));
                    moduleEntity.setFileName(new File(images.get(i)).getName());
                    // Images go in order from the focused segment's index, each with an empty
                    // segment before it; the focused text is pushed to currentIndex plus the
                    // count.
                    mediaEntities.add(currentIndex + i, moduleEntity);
                    textSegments.add(currentIndex + i, Editable.Factory.getInstance().newEditable(""));
                } else {
                    images.remove(i);
                    i--;
                }
            }
            if (start == 0) {
                // Example: segments ["hello"], focus at index 0, cursor 2, two images: the inserts
                // give ["", "", "hello"], then the split sets index 0 to "he" and index 2 to
                // "llo".
                textSegments.set(currentIndex + images.size(), editable);
            } else {
                Editable textEdit = editable.delete(start, maxLength);
                textSegments.set(currentIndex, textEdit);
                newEditable = newEditable.delete(0, start);
                textSegments.set(currentIndex + images.size(), newEditable);
            }
        }
        contentAdapter.notifyDataSetChanged();
    }

    protected void deleteCachedFiles(Map<String, String> savedImageUrl) {
        // 删除系统中已保存的图片
        for (Map.Entry<String, String> set : savedImageUrl.entrySet()) {
            try {
                File imageFile = new File(AppConfig.appRootDir + "/image/", set.getKey());
                if (imageFile.exists()) {
                    FileUtils2.deleteRecursive(imageFile);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 从Editable中获取字符串内容（文字、样式、大小、颜色、下划线的属性）
     */
    protected String serializeEditable(Editable edit) {
        // Null or empty text gives an empty string, so a blank segment adds no HDB block at all.
        if (edit == null || edit.length() == 0) {
            return "";
        }

        int[] colors = new int[edit.length()]; // 颜色
        int[] styles = new int[edit.length()]; // 样式
        int[] sizes = new int[edit.length()]; // 字体大小
        int[] under = new int[edit.length()]; // 下划线

        // Defaults match an unstyled character: colour 0 (which prints as 000000), plain, size 16,
        // no underline.
        for (int i = 0; i < edit.length(); i++) {
            colors[i] = 0;
            styles[i] = 0;
            sizes[i] = 16;
            under[i] = 0;
        }

        ForegroundColorSpan colorSpans[] = edit.getSpans(0, edit.length(), ForegroundColorSpan.class);

        // 设置ForegroundColorSpan
        if (colorSpans.length > 0) {
            for (ForegroundColorSpan span : colorSpans) {
                int begin = edit.getSpanStart(span);
                int end = edit.getSpanEnd(span);
                // Adding 0x01000000 wraps the alpha away for opaque colours: 0xffff0000 becomes
                // 0x00ff0000, which prints as ff0000, and opaque black becomes 0.
                int id = span.getForegroundColor() + 0x01000000;
                // Spans set values per character, so where spans of one kind overlap, the one
                // returned later by getSpans wins.
                for (; begin < end; begin++) {
                    colors[begin] = id;
                }
            }
        }

        // 设置StyleSpan
        StyleSpan styleSpans[] = edit.getSpans(0, edit.length(), StyleSpan.class);
        if (styleSpans.length > 0) {
            for (StyleSpan span : styleSpans) {
                int begin = edit.getSpanStart(span);
                int end = edit.getSpanEnd(span);
                int id = span.getStyle();

                for (; begin < end; begin++) {
                    styles[begin] = id;
                }
            }
        }

        // 设置字体的大小
        AbsoluteSizeSpan sizeSpans[] = edit.getSpans(0, edit.length(), AbsoluteSizeSpan.class);
        if (sizeSpans.length > 0) {
            for (AbsoluteSizeSpan span : sizeSpans) {
                int begin = edit.getSpanStart(span);
                int end = edit.getSpanEnd(span);
                int id = span.getSize();

                for (; begin < end; begin++) {
                    sizes[begin] = id;
                }
            }
        }

        // 设置下划线UnderlineSpan
        UnderlineSpan underSpans[] = edit.getSpans(0, edit.length(), UnderlineSpan.class);
        if (underSpans.length > 0) {
            for (UnderlineSpan span : underSpans) {
                int begin = edit.getSpanStart(span);
                int end = edit.getSpanEnd(span);
                int id = 1;

                for (; begin < end; begin++) {
                    under[begin] = id;
                }
            }
        }

        // 遍历，组装所有的样式数据
        StringBuilder sb = new StringBuilder();
        int preColor = -1;
        int preStyle = -1;
        int preSize = -1;
        int preUnder = -1;

        for (int i = 0; i < edit.length(); i++) {
            int color = colors[i];
            int style = styles[i];
            int size = sizes[i];
            int under2 = under[i];

            String hexColor = toHexColor(color);

            // All four previous values start at -1, which no character can have, so the first
            // character always opens a block.
            if (preColor == -1 && preStyle == -1 && preSize == -1 && preUnder == -1) {
                System.out.println("0211-->**color" + hexColor);
                sb.append("[HDB_" + style + "_" + size + "_#" + hexColor + "_" + under2 + "]");
                String firstChar = String.valueOf(edit.charAt(i));
                // Characters found in the emoji map are written as their mapped text; all other
                // characters are written as they are.
                String strFirst = AppConfig.getEmojiTextMap().get(firstChar);
                sb.append(strFirst != null ? strFirst : firstChar);
            } else {
                if (color != preColor ||
                        style != preStyle ||
                        size != preSize ||
                        under2 != preUnder) {
                    System.out.println("0211-->**color" + hexColor);
                    sb.append("[/HDB]");
                    sb.append("[HDB_" + style + "_" + size + "_#" + hexColor + "_" + under2 + "]");
                }

                String currentChar = String.valueOf(edit.charAt(i));
                String strCurrent = AppConfig.getEmojiTextMap().get(currentChar);
                if (strCurrent != null) {
                    sb.append(strCurrent);
                } else {
                    sb.append(currentChar);
                }
            }
            preColor = color;
            preStyle = style;
            preSize = size;

            preUnder = under2;
        }
        // Closes the last open block; parseStyledText splits on this same closing tag.
        String content = sb.append("[/HDB]").toString();
        return content;
    }

    /**
     * 补齐为6位的十六进制颜色
     */
    private static String toHexColor(int color) {
        // Pads to six hex digits, so 0xff becomes 0000ff; values with six or more digits, such as
        // a colour with partial alpha, are returned unchanged.
        String hexColor = Integer.toHexString(color);
        if (hexColor.length() == 1) {
            hexColor = "00000" + hexColor;
        } else if (hexColor.length() == 2) {
            hexColor = "0000" + hexColor;
        } else if (hexColor.length() == 3) {
            hexColor = "000" + hexColor;
        } else if (hexColor.length() == 4) {
            hexColor = "00" + hexColor;
        } else if (hexColor.length() == 5) {
            hexColor = "0" + hexColor;
        }
        return hexColor;
    }

    /**
     * 追加文字
     */
    public void appendStyledText(String sizeStr, String styleStr, String colorStr, String underStr,
                                 Editable editText, String content) {
        SpannableString styledText = new SpannableString(content);
        int size = 16;
        try {
            // A bad number keeps size 16, and the span's true flag makes the size in dip.
            size = Integer.valueOf(sizeStr);
        } catch (Exception e) {
        }

        styledText.setSpan(new AbsoluteSizeSpan(size, true), 0, styledText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int color = 0xff000000;
        try {
            // Color.parseColor accepts the #RRGGBB form written by serializeEditable; anything
            // else leaves opaque black.
            color = Color.parseColor(colorStr);
        } catch (Exception e) {
        }
        styledText.setSpan(new ForegroundColorSpan(color), 0, styledText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int style = 0;
        try {
            style = Integer.valueOf(styleStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The style number is passed to StyleSpan as is, so 1 means bold, as set by the toolbar.
        styledText.setSpan(new StyleSpan(style), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the exact string "1" adds an underline, and underStr must not be null.
        if (underStr.equals("1")) {
            styledText.setSpan(new UnderlineSpan(), 0, styledText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        editText.append(styledText);
    }


	/**
	 * 活动内容分割
	 *
	 */
    protected Editable parseContent(String html, String image, String movie, Map<String, String> savedImageUrls,
                                    Map<String, String> remoteUrls) {
        // The parsed pieces are added to textSegments and mediaEntities rather than returned; the
        // method itself returns null.
        Editable editText = parseStyledText(html);
        Map<String, String> besaveimg = new HashMap<String, String>();
        // 分离image链接
        if (image != null && image.length() > 0) {
            // The image spec has the form key,url|key,url; pairs without both parts are skipped.
            String[] imageArr = image.split("\\|");
            if (imageArr.length > 0) {
                for (String imageStr : imageArr) {
                    String[] oneArr = imageStr.split(",");
                    if (oneArr.length >= 2) {
                        besaveimg.put(oneArr[0], oneArr[1]);
                    }
                }
            }
        }

        // 分离视频链接
        Map<String, String> besavemov = new HashMap<String, String>();
        if (!CommonUtils.isEmpty(movie)) {
            // Movie entries are joined by the "[^￥^]" separator; each entry is a key prefix
            // followed directly by its http or https address.
            String[] movieArr = movie.split("\\[\\^￥\\^\\]");
            if (movieArr.length > 0) {
                for (String str : movieArr) {
                    int startIndex = str.indexOf("http");
                    boolean isNull = startIndex > 0;
                    // | binds tighter than &&, so both substring tests run only when the key
                    // prefix before "http" is non-empty (startIndex > 0).
                    boolean isHttp = isNull &&
                            str.substring(startIndex, startIndex + 6).equals("https:")
                            | str.substring(startIndex, startIndex + 5).equals("http:");
                    if (isHttp) {
                        // str: [/mov-umIlcjig]http://v.qq.com/x/page/p0317xq99jn.html
                        String key = str.substring(0, startIndex);
                        // The key is everything before "http", so an entry with nothing before the
                        // address is skipped.
                        String value = str.substring(startIndex);
                        movieUrls.put(key, value);
                    }
                }
            }
        }

        int currentState = 0;
        int currentTagIndex = 0;
        String currentTag = "";
        int currentPostionIndex = 0;
        // Scans for bracketed tags, and each time a media tag is matched the text is cut and the
        // scan starts again from index 0.
        for (int i = 0; i < editText.length(); i++) {
            // Each loop pass makes a fresh copy, so the cut below works on a snapshot and not on
            // the text being scanned.
            Editable editCopy = Editable.Factory.getInstance().newEditable(editText);
            char currentchar = editText.charAt(i);
            if ('[' == currentchar) {
                currentTag = "";
                currentTagIndex = i;
                currentState = 1;
            }
            if (currentState != 0) {
                currentTag += currentchar;
            }
            if (']' == currentchar) {
                int tagEnd = i + 1;
                // With image data present, only tags whose key is in that map become media items;
                // other bracketed text stays as text.
                if (besaveimg.size() > 0) {
                    for (Map.Entry<String, String> entry : besaveimg.entrySet()) {
                        if (entry.getValue() == null || entry.getValue().trim().length() <= 0) {
                            continue;
                        }
                        // For "[/img-abc]", the '[' sits at i - 6 - 3 because the tag is 6 + key
                        // length + 1 characters long, so the delete keeps only the text before the
                        // tag.
                        if (currentTag.equals("[/img-" + entry.getKey() +
                                "]")) {
                            RichEditorEntity moduleEntity = new RichEditorEntity();
                            String imagekey = entry.getKey();
                            String imageUrl = entry.getValue();
                            moduleEntity.setType(RichEditorEntity.TYPE_IMAGE);
                            moduleEntity.setImageUrl(imageUrl);
                            moduleEntity.setFileName(imagekey);
                            mediaEntities.add(moduleEntity);

                            editCopy = Editable.Factory.getInstance().newEditable(editText);
                            textSegments.add(currentPostionIndex, editCopy
                                    .delete(i - 6 - entry.getKey().length(),
                                            editCopy.length()));
                            // Removes the text and the tag, so the rest of the content becomes the
                            // new text to scan.
                            editText.delete(0, tagEnd);
                            currentPostionIndex += 1;
                            // 删除已解析部分后重新开始遍历
                            i = -1;
                            break;
                        } else if (currentTag
                                .equals("[/mov-" + entry.getKey() + "]")) {
                            RichEditorEntity moduleEntity = new RichEditorEntity();
                            String imagekey = entry.getKey();
                            String imageUrl = entry.getValue();
                            // The cover comes from the image map and the video address from
                            // movieUrls under the same key.
                            String movieUrl = movieUrls.get(imagekey);

                            moduleEntity.setType(RichEditorEntity.TYPE_MOVIE);
                            moduleEntity.setImageUrl(imageUrl);
                            moduleEntity.setMovieUrl(movieUrl);
                            moduleEntity.setFileName(imagekey);
                            mediaEntities.add(moduleEntity);

                            editCopy = Editable.Factory.getInstance().newEditable(editText);

                            textSegments.add(currentPostionIndex, editCopy
                                    .delete(i - 6 - entry.getKey().length(),
                                            editCopy.length()));

                            currentPostionIndex += 1;
                            editText.delete(0, tagEnd);
                            i = -1;
                            break;
                        }
                    }
                } else {
                    // With no image data, tags like [/img-x] or [/mov-x] with lower-case letters
                    // or digits are just removed from the text.
                    if (currentTag
                            .matches("\\[/img\\-([a-z0-9]+)\\]") || currentTag.matches("\\[/mov\\-([a-z0-9]+)\\]")) {
                        editText.replace(currentTagIndex, tagEnd, "");
                        // Moves the index back by the removed tag's length so the scan continues
                        // at the character that moved into its place.
                        i = i - currentTag.length();
                    }
                }

                currentTag = "";
                currentState = 0;
                currentTagIndex = 0;
            }
        }
        // Whatever is left after the last media tag becomes the final segment, keeping one more
        // segment than media.
        textSegments.add(editText);
        return null;
    }

    Editable parseStyledText(String html) {
        Editable editText = Editable.Factory.getInstance().newEditable("");
        // Splitting on "[/HDB]" leaves each piece starting with its opening tag; any text after
        // the last closing tag becomes a piece of its own.
        String[] htmlArray = html.split("\\[\\/HDB\\]");
        // Content without HDB markup, or a single piece too short to hold a tag, is added as plain
        // unstyled text.
        if ((htmlArray.length == 1 && htmlArray[0].length() < 18) || !html.contains(
                "[/HDB]")) {
            editText.append(html);
        } else {
            for (String htmlItem : htmlArray) {
                String styleString;
                int textBegin;
                // An 18-character tag such as [HDB_0_16_#000000] has no underline field, and the
                // 20-character [HDB_0_16_#000000_0] has one; both assume a one-digit style and a
                // two-digit size.
                if (htmlItem.substring(17, 18).equals("]")) {
                    textBegin = 18;
                } else {
                    textBegin = 20;
                }
                styleString = htmlItem.substring(0, textBegin);
                String contentString = htmlItem.substring(textBegin, htmlItem.length());
                // The text between the brackets splits on "_" into HDB, style, size, colour and,
                // if present, underline.
                String[] styleArr = styleString.substring(styleString.indexOf("[") + 1,
                        styleString.indexOf("]")).split("_");
                String boldStr = styleArr[1];
                String sizeStr = styleArr[2];
                String colorStr = styleArr[3];
                String underStr = "0";
                if (styleArr.length > 4) {
                    underStr = styleArr[4];
                }
                System.out.println("0211-->colors:" + colorStr);
                appendStyledText(sizeStr, boldStr, colorStr, underStr, editText, contentString);
            }
        }
        return editText;
    }


    protected void requestVideoInfo(String url, int position) {
        VideoAnalysisRequest request = new VideoAnalysisRequest();
        request.analyzeVideo(url, new VideoParseUploadCallback(this, position));
    }

    @SuppressLint("StaticFieldLeak")
    void processMedia(String name, String url, String fileName, String dirName, int position) {
        ImageUploadTask upload = new ImageUploadTask(this, url, name, fileName, dirName, position);
        upload.execute(null, null);
    }

    protected void parseUploadedFiles(String patchInfo, String remoteUrlSpec, String movieUrlSpec) {
        // Path entries look like key^path and are joined by |; entries without exactly two parts
        // are ignored.
        String[] dataArr = patchInfo.split("\\|");
        for (String data : dataArr) {
            String[] imgData = data.split("\\^");
            if (imgData.length == 2) {
                pendingPaths.put(imgData[0], imgData[1]);
            }
        }

        // Remote addresses are read if given; the movie spec is parsed only when the remote spec
        // is empty.
        if (!CommonUtils.isEmpty(remoteUrlSpec)) {
            String[] remoteUrlArr = remoteUrlSpec.split("\\[\\^￥\\^\\]");
            if (remoteUrlArr.length > 0) {
                for (String str : remoteUrlArr) {
                    int startIndex = str.indexOf("http");
                    boolean isNull = startIndex > 0;
                    // Same grouping as in parseContent: the scheme tests run only when some key
                    // text comes before "http".
                    boolean isHttp = isNull &&
                            str.substring(startIndex, startIndex + 6).equals("https:")
                            | str.substring(startIndex, startIndex + 5).equals("http:");
                    if (isHttp) {
                        // str: [/mov-umIlcjig]http://v.qq.com/x/page/p0317xq99jn.html
                        String key = str.substring(0, startIndex);
                        String value = str.substring(startIndex);
                        remoteUrls.put(key, value);
                    }
                }
            }
        } else if (!CommonUtils.isEmpty(movieUrlSpec)){
            String[] remoteUrlArr = movieUrlSpec.split("\\[\\^￥\\^\\]");
            if (remoteUrlArr.length > 0) {
                for (String str : remoteUrlArr) {
                    int startIndex = str.indexOf("http");
                    boolean isNull = startIndex > 0;
                    boolean isHttp = isNull &&
                            str.substring(startIndex, startIndex + 6).equals("https:")
                            | str.substring(startIndex, startIndex + 5).equals("http:");
                    if (isHttp) {
                        // str: [/mov-umIlcjig]http://v.qq.com/x/page/p0317xq99jn.html
                        String key = str.substring(0, startIndex);
                        String value = str.substring(startIndex);
                        movieUrls.put(key, value);
                    }
                }
            }
        }

    }

    /**
     * Takes the queue's first item each call. Items whose key is in pendingPaths are reused and
     * handled by a recursive call; any other item is uploaded, and this call returns without
     * recursing.
     */
    final void uploadNext(String content) {
        if (pendingEntities.size() > 0) {
            RichEditorEntity entity = pendingEntities.iterator().next();
            String hash = entity.getFileName();
            String image = entity.getImageUrl();
            // Video items always go into both URL maps so submitContent sends their addresses.
            if (entity.getType() == RichEditorEntity.TYPE_MOVIE) {
                remoteUrls.put(entity.getFileName(), entity.getMovieUrl());
                movieUrls.put(entity.getFileName(), entity.getMovieUrl());
            }
            if (pendingPaths.get(hash) == null) {
                // Progress shows the next item number over the total, for example 2 done and 3
                // waiting gives 3/5.
                showUploadLoading(false, "正在上传(" + (uploadedEntities.size() + 1) + "/" + (pendingEntities.size() + uploadedEntities.size()) + ")");
                // Further progress here depends on RichEditorUploadCallback, which gets the
                // entity, key and content.
                uploadMedia(hash, image, content, entity);
            } else {
                uploadedEntities.add(entity);
                String filePath = pendingPaths.get(hash);
                // The stored path must contain "/upload"; only the part from there on is sent, so
                // a path ending in /upload/x.jpg gives /upload/x.jpg.
                int startIndex = filePath.indexOf("/upload");
                String filepath = filePath.substring(startIndex);
                uploadedPaths.put(hash, filepath);
                showUploadLoading(false, "正在上传(" + (uploadedEntities.size() + 1) + "/" + (pendingEntities.size() + uploadedEntities.size()) + ")");
                pendingEntities.remove(entity);
                uploadNext(content);
            }
        } else {
            // With the queue empty, the loading indicator closes and the markup is saved.
            dismissUploadLoading();
            submitContent(content);
        }
    }

    private void submitContent(String content) {
        String patchinfo = "";
        if (uploadedPaths.size() > 0) {
            for (Map.Entry<String, String> entry : uploadedPaths.entrySet()) {
                // Builds key^path| pairs with a trailing |, the same shape parseUploadedFiles
                // splits.
                patchinfo += entry.getKey() + "^" + entry.getValue() + "|";
            }
        }


        String remoteUrls1 = "";
        if (remoteUrls.size() > 0) {
            for (Map.Entry<String, String> entry : remoteUrls.entrySet()) {
                // Each entry is the key followed directly by its address, ending in "[^￥^]", the
                // form parseContent and parseUploadedFiles read back.
                remoteUrls1 += entry.getKey() + entry.getValue() + "[^￥^]";
            }
        }

        String movieUrls1 = "";
        if (movieUrls.size() > 0) {
            for (Map.Entry<String, String> entry : movieUrls.entrySet()) {
                movieUrls1 += entry.getKey() + entry.getValue() + "[^￥^]";
            }
        }


        ContentSaveService saveResultService = new ContentSaveService();
        saveResultService.requestSaveContent(AppConfig.getUserId(),
                partyId,
                infoType,
                partyType,
                content,
                patchinfo,
                remoteUrls1,
                movieUrls1,
                "0",
                new PublishEditCallback(PublishEditActivity.this));
    }

    private void uploadMedia(String hash, String image, String content, RichEditorEntity entity) {
        UploadImageRequest request = new UploadImageRequest();
        // Sends the local image path under its key for the current user and info type.
        request.uploadImage(AppConfig.getUserId(), infoType, hash, image, new RichEditorUploadCallback(PublishEditActivity.this, entity, hash, content));

    }

    void finishWithResult(String content, String traitName, ShareEntity moduleEntity) {
        // After a save in modify mode for a party, the edited lists are also put into the shared
        // PublishContentEntity lists so other screens see the new content.
        if (fromMode == 0 && "party".equals(infoType)) {
            PublishContentEntity.contentList = new ArrayList<Editable>();
            PublishContentEntity.contentList.addAll(textSegments);
            PublishContentEntity.image = new ArrayList<RichEditorEntity>();
            PublishContentEntity.image.addAll(mediaEntities);
        }


        Class<?> clazz = null;
        try {
            // A missing class is only printed; the Intent is then built with a null class.
            clazz = Class.forName(targetClassName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent(this, clazz);
        intent.putExtra("content", content);
        if (moduleEntity != null) {
            intent.putExtra("share", moduleEntity);
        }
        // The caller reads the saved content and the optional share data from result code 10015.
        setResult(10015, intent);

        if (hidden) {
            Intent intentBroadcastInfo = new Intent("com.belnevex.hudongba.info.state.change");
            intentBroadcastInfo.putExtra("id", partyId);
            intentBroadcastInfo.putExtra("infoType", infoType);
            intentBroadcastInfo.putExtra("partyType", partyType);
            intentBroadcastInfo.putExtra("describe", traitName);
            // State "7" is sent together with the id, types and describe text in the info state
            // change broadcast.
            intentBroadcastInfo.putExtra("state", "7");
            sendBroadcast(intentBroadcastInfo);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission result goes to the picker, which may be waiting for camera or storage
        // access.
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public int getStringLength(String str) {
        // Each character outside 0x00 to 0xFF is replaced by two, so "ab中" counts as 4.
        String tStr = str.replaceAll("[^\\x00-\\xff]", "aa");
        return tStr.length();
    }


    @Override
    public void loginOut() {
        // Clears the login flag, secret, user id and saved session values, then hands off to
        // CommonUtils.onLogout.
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this,"");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        CommonUtils.onLogout(this);
    }

    @Override
    public void passwordError() {
        AppConfig.setUserLogin(this, false);
        AppConfig.privateSecret = "";
        AppConfig.setUserId(this,"");
        UserSessionManager.saveBoolean(this, "autoLogin", false);
        UserSessionManager.saveString(this, "loginSign", "");
        UserSessionManager.saveString(this, "userName", "");
        // Clears the same session data as loginOut, but then opens the WeChat login screen with
        // isError set.
        Intent intent = new Intent(this, LoginByWechatActivity.class);
        intent.putExtra("isError", true);
        startActivity(intent);
    }

    @NonNull
    protected String buildContentString() {
        String content = "";
        // Segment i is written before media i, and each media item gets its own default-styled
        // block, for example [HDB_0_16_#000000_0][/img-NAME][/HDB]; the final segment has no media
        // after it.
        for (int i = 0; i < textSegments.size(); i++) {
            if (mediaEntities.size() > i) {
                if (mediaEntities.get(i).getType() == RichEditorEntity.TYPE_IMAGE) {
                    content += serializeEditable(textSegments.get(i)) + "[HDB_0_16_#000000_0]" + "[/img-" + mediaEntities.get(i).getFileName() + "][/HDB]";
                } else {
                    content += serializeEditable(textSegments.get(i)) + "[HDB_0_16_#000000_0]" + "[/mov-" + mediaEntities.get(i).getFileName() + "][/HDB]";
                }
            } else {
                content += serializeEditable(textSegments.get(i));
            }
        }
        return content;
    }

    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // With no focused editor, nothing is hidden, since the window token comes from that
        // editor.
        if (currentEditor != null) {
            imm.hideSoftInputFromWindow(currentEditor.getWindowToken(), 0);
        }
    }
}
