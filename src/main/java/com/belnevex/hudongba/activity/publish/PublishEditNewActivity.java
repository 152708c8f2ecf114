/*
 * A screen that edits a rich-text detail description (an event, vote, article or voice-live intro)
 * in a WebView-based RichEditor, with a bottom toolbar for styles, alignment, lists, colors,
 * sizes, photos and video. readIntent picks the mode: fromType 0 edits existing content fetched
 * from the server, and fromType 1 starts from HTML passed in the intent and returns the edited
 * HTML as an activity result. Toolbar taps change the editor, and the editor's decoration-change
 * callback writes its real state back into the toolbar flags, icons and adapters. Saving in edit
 * mode goes through four maps: image sources parsed from the HTML are uploaded one at a time,
 * replaced by server paths, and the rewritten HTML is posted.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.EditContentService;
import app.api.service.ContentSaveService;
import app.api.service.ImageUploadRequest2;
import app.api.service.OutstationUploadImageRequest;
import app.api.service.VideoAnalysisRequest;
import app.api.service.result.entity.RichTextSizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BgColorAdapter;
import com.belnevex.hudongba.adapter.RichTextSizeAdapter;
import com.belnevex.hudongba.adapter.TextColorAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the one click listener for the title bar and all toolbar containers; onClick
 * dispatches on the view id.
 */
public class PublishEditNewActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Color list whose pick is applied with editor.setTextColor; updateToolbarState reselects it
     * from the editor's FORECOLOR value.
     */
    private BgColorAdapter textColorAdapter;
    /**
     * Color list whose pick is applied with editor.setTextBackgroundColor; updateToolbarState
     * reselects it from the BACKCOLOR value.
     */
    private TextColorAdapter backgroundColorAdapter;
    /**
     * Font size grid; each RichTextSizeEntity has its own isSelect flag, which onFontSizeSelected
     * and updateToolbarState rewrite for every entry.
     */
    private RichTextSizeAdapter sizeAdapter;


    /**
     * The font style and body font panels are hidden whenever the keyboard is shown or the editor
     * reports a decoration change, and showFontStyle and showFontContent each show one and hide
     * the other.
     */
    LinearLayout fontStyleLayout;
    LinearLayout fontContentLayout;

    /**
     * Created first in onCreate; activity results and permission results are passed on to it.
     */
    public PhotoPickHelper photoPicker;
    /**
     * The inflated root layout, used as the anchor for the photo picker popup in openCamera.
     */
    private View rootView;

    //底部集合
    RelativeLayout richTextBar;
    RichEditor editor;
    private RecyclerView fontSizeList;
    private RecyclerView backgroundColorList;
    private RecyclerView textColorList;
    private ImageTextButton boldButton;
    private ImageTextButton italicButton;
    private ImageTextButton underlineButton;
    private ImageTextButton strikeButton;
    private ImageTextButton alignLeftButton;
    private ImageTextButton alignCenterButton;
    private ImageTextButton alignRightButton;
    private ImageTextButton alignFullButton;
    private ImageTextButton bulletsButton;
    private ImageTextButton numbersButton;
    private ImageView cameraButton;

    /**
     * Toolbar toggle flags. A tap flips them at once, and the next decoration report from the
     * editor overwrites them with the editor's real state.
     */
    private boolean boldActive = false;
    private boolean underlineActive = false;
    private boolean italicActive = false;
    private boolean unusedFlag = false;
    private boolean numbersActive = false;
    private boolean bulletsActive = false;

    //顶部标题栏
    private TextView titleView;
    private LinearLayout backLayout;
    private Button skipButton;

    private RelativeLayout rootLayout;
    private SoftKeyboardSizeWatchLayout keyboardWatchLayout;

    /**
     * Set only in modify mode; sent with both the load request and the save request.
     */
    private String infoId;
    private int fromType;//0 修改host  1:前台创建界面
    /**
     * mode is "modify" or "release" and prefixes every statistics event name; it stays null if
     * "from" is neither 0 nor 1.
     */
    private String mode, templateId;
    String className;
    /**
     * Replaced by the intent extra in readIntent, so it can be null; initViews checks it with
     * isNullOrEmpty before comparing it to a fixed string.
     */
    String partyType = "";
    private String infoType = "";
    /**
     * Holds the alignment last passed to updateAlignment.
     */
    private RichEditor.Type alignType;
    private String exitPrompt;//退出activity时提示文本
    /**
     * Read only in release mode and loaded into the editor from initViews.
     */
    private String initialHtml;
    private boolean hideFlag;

    private LinearLayout hintLayout;
    private TextView hintText;

    /**
     * The order matters: readIntent fills fromType, partyType and initialHtml, which initViews
     * reads; bindListeners needs the views and adapters that initViews creates; initContent starts
     * the server load last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoPicker = new PhotoPickHelper(PublishEditNewActivity.this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_web_modify_content, null);
        setContentView(rootView);
        readIntent();
        initViews();
        bindListeners();
        initContent();
    }

    /**
     * When "from" is missing it defaults to 0, so the screen opens in modify mode. Any value other
     * than 0 or 1 leaves mode, infoType and the other fields unset.
     */
    private void readIntent() {
        Intent intent = getIntent();
        fromType = intent.getIntExtra("from", 0);
        partyType = intent.getStringExtra("partyType");
        if (fromType == 0) {
            mode = "modify";
            infoId = intent.getStringExtra("id");
            className = intent.getStringExtra("clazz");
            infoType = intent.getStringExtra("infoType");
            templateId = intent.getStringExtra("template_id");
            hideFlag = intent.getBooleanExtra("isHide", false);

        } else if (fromType == 1) {
            mode = "release";
            infoType = intent.getStringExtra("infoType");
            initialHtml = intent.getStringExtra("html");
        }

    }

    private void initViews() {

        hintLayout = (LinearLayout) findViewById(R.id.layout_show_hint);
        hintText = (TextView) findViewById(R.id.tv_hint);

        // The hint text comes from copywriter config. If it is empty the bar is hidden; otherwise
        // setClickableSpan gets the hint with the "更多 >" suffix appended, and the suffix is the
        // clickable part.
        String hrefText = CopywriterConfig.getCopywriter(CopywriterConfig.hdbFabuTishi);
        if (HudongbaUtils.isNullOrEmpty(hrefText)) {
            hintLayout.setVisibility(View.GONE);
        } else {
            hintText.setText(hrefText);
            HudongbaUtils.setClickableSpan(this, hintText, hrefText + "    更多 >", "    更多 >", v -> onHintMoreClick(v));
            hintLayout.setOnClickListener(v -> onHintClick(v));
            hintLayout.setVisibility(View.VISIBLE);
        }

        // Closing the hint only hides the bar; nothing in this method records that it was
        // dismissed.
        findViewById(R.id.iv_close).setOnClickListener(v -> hideHint(v));

        richTextBar = (RelativeLayout) findViewById(R.id.layout_rich_text_bar);

        fontStyleLayout = (LinearLayout) findViewById(R.id.layout_font_style);
        fontContentLayout = (LinearLayout) findViewById(R.id.layout_font_content_style);
        editor = (RichEditor) findViewById(R.id.wv_richeditor);
        keyboardWatchLayout = (SoftKeyboardSizeWatchLayout) findViewById(R.id.softkeyboard_sizewatchlayout);
        // The watch layout tracks the soft keyboard; its isKeyboardShown answer decides whether
        // the keyboard is hidden before dialogs, links and finishing.
        keyboardWatchLayout.addKeyboardListener(new KeyboardHeightCallback(this));

        //初始网页加载完成以前以及为空时编辑器的样式
        editor.setPadding(10, 10, 10, 10);
        // The placeholder, font size and white background apply until the content loads, and while
        // the editor is empty.
        editor.setPlaceholder("活动详情描述");
        editor.setEditorFontSize(16);//设置编辑器默认字体大小为16px
        editor.setEditorBackgroundColor(Color.parseColor("#ffffff"));

        // Only release mode loads content here. Modify mode gets its content from the request that
        // initContent starts.
        if (fromType == 1) {
            loadHtml(initialHtml);
        }


        titleView = (TextView) findViewById(R.id.tv_title_bar_title);
        backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        TextView backText = (TextView) findViewById(R.id.tv_title_bar_back_text);
        skipButton = (Button) findViewById(R.id.btn_title_bar_skip);
        skipButton.setOnClickListener(this);

        backLayout.setVisibility(View.VISIBLE);
        backText.setText(R.string.back);
        skipButton.setVisibility(View.VISIBLE);
        skipButton.setText(R.string.complete);

        // The image view is kept in cameraButton, but camera taps are caught by its
        // rl_rich_text_camera container, set below.
        ImageView cameraSelector = (ImageView) findViewById(R.id.ib_rich_text_camera);
        cameraButton = cameraSelector;

        textColorList = (RecyclerView) findViewById(R.id.rv_rich_text_color);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        textColorList.setLayoutManager(layoutManager);

        textColorAdapter = new BgColorAdapter(this);
        textColorList.setAdapter(textColorAdapter);
        textColorAdapter.loadColors();

        fontSizeList = (RecyclerView) findViewById(R.id.rv_rich_text_size);

        // Four font sizes per row.
        GridLayoutManager fontSizeManager = new GridLayoutManager(this, 4);

        fontSizeList.setLayoutManager(fontSizeManager);
        sizeAdapter = new RichTextSizeAdapter(this);

        fontSizeList.setAdapter(sizeAdapter);
        sizeAdapter.loadTextSizes();

        backgroundColorList = (RecyclerView) findViewById(R.id.rv_rich_backgroud_color);
        LinearLayoutManager bgLayoutManager = new LinearLayoutManager(this);
        bgLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundColorList.setLayoutManager(bgLayoutManager);

        backgroundColorAdapter = new TextColorAdapter(this);
        backgroundColorList.setAdapter(backgroundColorAdapter);
        backgroundColorAdapter.loadColors();

        boldButton = (ImageTextButton) findViewById(R.id.tv_bolb);
        italicButton = (ImageTextButton) findViewById(R.id.tv_italic);
        strikeButton = (ImageTextButton) findViewById(R.id.tv_strike_through);
        underlineButton = (ImageTextButton) findViewById(R.id.tv_underline);
        alignLeftButton = (ImageTextButton) findViewById(R.id.tv_align_left);
        alignCenterButton = (ImageTextButton) findViewById(R.id.tv_align_center);
        alignRightButton = (ImageTextButton) findViewById(R.id.tv_align_right);
        alignFullButton = (ImageTextButton) findViewById(R.id.tv_align_full);
        bulletsButton = (ImageTextButton) findViewById(R.id.tv_bullets);
        numbersButton = (ImageTextButton) findViewById(R.id.tv_numbers);

        //底部功能集合
        findViewById(R.id.rl_keyboard).setOnClickListener(this);//键盘
        // Click listeners go on the rl_* container layouts; the tv_* ImageTextButtons found above
        // only show the state through setToolButtonState.
        findViewById(R.id.rl_undo).setOnClickListener(this);//撤销
        findViewById(R.id.rl_redo).setOnClickListener(this);//重做

        findViewById(R.id.rl_bolb).setOnClickListener(this);//粗体
        findViewById(R.id.rl_italic).setOnClickListener(this);//斜体
        findViewById(R.id.rl_underline).setOnClickListener(this);//下划线
        findViewById(R.id.rl_strike_through).setOnClickListener(this);//删除线

        findViewById(R.id.rl_align_left).setOnClickListener(this);//左对齐
        findViewById(R.id.rl_align_center).setOnClickListener(this);//居中对齐
        findViewById(R.id.rl_align_right).setOnClickListener(this);//右对齐
        findViewById(R.id.rl_align_full).setOnClickListener(this);//满屏

        findViewById(R.id.rl_color).setOnClickListener(this);//字体和颜色
        findViewById(R.id.rl_rich_text_camera).setOnClickListener(this);//相机
        findViewById(R.id.rl_rich_text_video).setOnClickListener(this);//视频
        findViewById(R.id.rl_bullets).setOnClickListener(this);//无序列表
        findViewById(R.id.rl_numbers).setOnClickListener(this);//有序列表
        findViewById(R.id.rl_indent).setOnClickListener(this);//缩进
        findViewById(R.id.rl_outdent).setOnClickListener(this);//减进
        findViewById(R.id.rl_rich_text_content).setOnClickListener(this);//正文字体
        rootLayout = (RelativeLayout) findViewById(R.id.rl_root);

        // partyType picks the title and the exit prompt, and fromType picks between the modify and
        // create wording. An empty or unknown partyType sets no title here and leaves exitPrompt
        // null for the back dialog.
        if (!HudongbaUtils.isNullOrEmpty(partyType)) {
            if (partyType.equals("party")) {
                if (fromType == 0) {
                    titleView.setText("修改活动详细描述");
                } else {
                    titleView.setText("活动详细描述");//发布修改的文案
                }
                exitPrompt = "是否保存修改后的活动详细描述？";
            } else if (partyType.equals("vote")) {
                if (fromType == 0) {
                    titleView.setText("修改投票详细描述");
                } else {
                    titleView.setText("投票详细描述");
                }
                exitPrompt = "是否保存修改后的投票详细描述？";
            } else if (partyType.equals("article")) {
                if (fromType == 0) {
                    titleView.setText("修改文章详细描述");
                } else {
                    titleView.setText("文章详细描述");
                }
                exitPrompt = "是否保存修改后的文章详细描述？";
            } else if (partyType.equals("voiceLive")) {
                if (fromType == 0) {
                    titleView.setText("修改活动简介");
                } else {
                    titleView.setText("活动简介");
                }
                exitPrompt = "是否保存修改后的活动简介？";
            }
        }

    }

    /**
     * The keyboard is hidden only if it is shown, so the web page does not open over a live input.
     * Then the configured detail URL opens with an empty third argument.
     */
    private void onHintMoreClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && keyboardWatchLayout.isKeyboardShown()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        HudongbaUtils.openWebDetails(PublishEditNewActivity.this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.publishDetailUrl), "");
    }

    /**
     * Tapping anywhere on the hint bar behaves like tapping its "更多 >" link: hide the keyboard if
     * it is shown, then open the same page.
     */
    private void onHintClick(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && keyboardWatchLayout.isKeyboardShown()) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        HudongbaUtils.openWebDetails(PublishEditNewActivity.this, CopywriterConfig.getCopywriterUrl(CopywriterConfig.publishDetailUrl), "");
    }

    private void hideHint(View view) {
        hintLayout.setVisibility(View.GONE);
    }

    /**
     * Modify-mode entry point for loading; it just delegates to loadDetail.
     */
    private void loadContent() {
        loadDetail();
    }

    /**
     * 初始化设置
     */
    private void initContent() {
        // Modify mode fetches the stored content. Release mode needs nothing more, because
        // initViews already loaded initialHtml.
        if (fromType == 0) {
            loadContent();
        } else {
            doNothing();
        }
    }

    /**
     * Must run after initViews, because every view and adapter it wires is created there.
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        // Each adapter reports the tapped item's data, a color Integer or a RichTextSizeEntity, to
        // its handler below.
        textColorAdapter.setOnItemClickListener((view, position, data) -> onTextColorSelected(view, position, data));
        backgroundColorAdapter.setOnItemClickListener((view, position, data) -> onBackgroundColorSelected(view, position, data));
        sizeAdapter.setOnItemClickListener((view, position, data) -> onFontSizeSelected(view, position, data));
        // The editor sends its current HTML and a map from decoration type to value when the
        // formatting at the cursor changes; updateToolbarState rebuilds the toolbar from that map.
        editor.setOnDecorationChangeListener((text, types) -> {
            updateToolbarState(text, types);
        });
    }

    /**
     * The list is marked and the color applied first, then the list is redrawn so the highlight
     * moves to the new color.
     */
    private void onTextColorSelected(View view, int position, Integer data) {
        textColorAdapter.setSelectedColor(data);
        editor.setTextColor(data);
        textColorAdapter.notifyDataSetChanged();
    }

    /**
     * Same order as for the text color, but applied as the text background color.
     */
    private void onBackgroundColorSelected(View view, int position, Integer data) {
        backgroundColorAdapter.setSelectedColor(data);
        editor.setTextBackgroundColor(data);
        backgroundColorAdapter.notifyDataSetChanged();
    }

    /**
     * Sets isSelect on every entry so that only the tapped position is true. For example, tapping
     * position 2 of 4 leaves only index 2 selected. The entity's textSize then goes to the editor.
     */
    private void onFontSizeSelected(View view, int position, RichTextSizeEntity data) {
        for (int i = 0; i < sizeAdapter.getItems().size(); i++) {
            RichTextSizeEntity size = sizeAdapter.getItems().get(i);
            size.isSelect = position == i;
        }
        editor.setFontSize(data.textSize);
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Hiding both panels first means any cursor move or format change in the editor closes the
     * color and size panels.
     */
    private void updateToolbarState(String html, Map types) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentLayout.setVisibility(View.GONE);

        // For bold, italic, underline, ordered and unordered lists, the flag and icon follow
        // whether the key is present, whatever value it maps to.
        if (types.containsKey(RichEditor.Type.BOLD)) {
            boldActive = true;
            setToolButtonState(boldButton, R.drawable.rich_button_b_yes_new, boldActive);
        } else {
            boldActive = false;
            setToolButtonState(boldButton, R.drawable.rich_button_b_no_new, boldActive);
        }

        if (types.containsKey(RichEditor.Type.ITALIC)) {
            italicActive = true;
            setToolButtonState(italicButton, R.drawable.rich_button_i_yes_new, italicActive);
        } else {
            italicActive = false;
            setToolButtonState(italicButton, R.drawable.rich_button_i_no_new, italicActive);
        }
        if (types.containsKey(RichEditor.Type.UNDERLINE)) {
            underlineActive = true;
            setToolButtonState(underlineButton, R.drawable.rich_button_u_yes_new, underlineActive);
        } else {
            underlineActive = false;
            setToolButtonState(underlineButton, R.drawable.rich_button_u_no_new, underlineActive);
        }

        if (types.containsKey(RichEditor.Type.ORDEREDLIST)) {//序号
            numbersActive = true;
            setToolButtonState(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersActive);
        } else {
            numbersActive = false;
            setToolButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersActive);
        }
        if (types.containsKey(RichEditor.Type.UNORDEREDLIST)) {//项目列表
            bulletsActive = true;
            setToolButtonState(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsActive);
        } else {
            bulletsActive = false;
            setToolButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsActive);
        }
        // Only the first alignment found, checked in the order left, center, right, full, is
        // applied. If none is reported the alignment buttons keep their last state.
        if (types.containsKey(RichEditor.Type.JUSTIFYLEFT)) {//居左
            updateAlignment(RichEditor.Type.JUSTIFYLEFT);
        } else if (types.containsKey(RichEditor.Type.JUSTIFYCENTER)) {//居中
            updateAlignment(RichEditor.Type.JUSTIFYCENTER);
        } else if (types.containsKey(RichEditor.Type.JUSTIFYRIGHT)) {//居右
            updateAlignment(RichEditor.Type.JUSTIFYRIGHT);
        } else if (types.containsKey(RichEditor.Type.JUSTIFYFULL)) {//两端对齐
            updateAlignment(RichEditor.Type.JUSTIFYFULL);
        }
        // The value is split on "&_&", and only the part after it is read, as "rgb(...)" or
        // "rgba(...)". The numbers between the first "(" and the last ")" fill r, g, b and a, and
        // alpha stays 255 when only three are given. For example, "x&_&rgb(51, 153, 233)" gives
        // {51, 153, 233, 255}, and then argb(255, 51, 153, 233).
        if (types.containsKey(RichEditor.Type.FORECOLOR)) {
            String temp = (String) (types.get(RichEditor.Type.FORECOLOR));
            String[] seperated = temp.split("&_&");
            int[] color = {0, 0, 0, 255};

            // Takes the text inside the outermost parentheses, such as "255, 0, 0, 0.5" from
            // "rgba(255, 0, 0, 0.5)".
            String values = seperated[1].substring(seperated[1].indexOf("(") + 1, seperated[1].lastIndexOf(")"));
            String[] colors = values.split(",");
            // Whole numbers are used as they are. Fractional alpha values fail Integer.valueOf and
            // go to the catch.
            for (int i = 0; i < colors.length; i++) {
                try {
                    String hex = colors[i].trim();
                    int c = Integer.valueOf(hex);
                    color[i] = c;
                } catch (Exception e) {
                    // A fraction is scaled to 0..255 and truncated; for example, 0.5 gives (int)
                    // 127.5 = 127.
                    double c = Double.valueOf(colors[i].trim());
                    int cc = (int) (c * 255);
                    color[i] = cc;
                    e.printStackTrace();
                }
            }
            int c;
            // Color.argb takes alpha first, while the array holds r, g, b, a, so index 3 goes
            // first.
            c = Color.argb(color[3], color[0], color[1], color[2]);
            textColorAdapter.setSelectedColor(c);
            textColorAdapter.notifyDataSetChanged();
        }


        // Parsed the same way as FORECOLOR into r, g, b, a, with alpha defaulting to 255.
        if (types.containsKey(RichEditor.Type.BACKCOLOR)) {
            String temp = (String) types.get(RichEditor.Type.BACKCOLOR);
            String[] seperated = temp.split("&_&");
            int[] color = {0, 0, 0, 255};
            String values = seperated[1].substring(seperated[1].indexOf("(") + 1, seperated[1].lastIndexOf(")"));
            String[] colors = values.split(",");
            for (int i = 0; i < colors.length; i++) {
                try {
                    String hex = colors[i].trim();
                    int c = Integer.valueOf(hex);
                    color[i] = c;
                } catch (Exception e) {
                    double c = Double.valueOf(colors[i].trim());
                    int cc = (int) (c * 255);
                    color[i] = cc;
                    e.printStackTrace();
                }
            }

            int c;
            // All four zero, as from "rgba(0, 0, 0, 0)", is treated as no background and selects
            // opaque white, argb(255, 255, 255, 255), in the list.
            if (color[3] == 0 && color[0] == 0 && color[1] == 0 && color[2] == 0) {
                c = Color.argb(255, 255, 255, 255);
                backgroundColorAdapter.setSelectedColor(c);
            } else {
                c = Color.argb(color[3], color[0], color[1], color[2]);
                backgroundColorAdapter.setSelectedColor(c);
            }

            backgroundColorAdapter.notifyDataSetChanged();
        }

        // The part after "&_&" is parsed as an integer, and each entry whose textSize equals it
        // becomes selected. If no entry matches, none is selected.
        if (types.containsKey(RichEditor.Type.FONTSIZE)) {
            String temp = (String) types.get(RichEditor.Type.FONTSIZE);
            String[] seperated = temp.split("&_&");
            for (int i = 0; i < sizeAdapter.getItems().size(); i++) {
                RichTextSizeEntity size = sizeAdapter.getItems().get(i);
                size.isSelect = size.textSize == Integer.valueOf(seperated[1]);
            }
            sizeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载编辑内容
     */
    private void loadDetail() {
        // Asks the edit-content service for this user's content by infoId and infoType;
        // PublishSubmitCallback2, holding this activity, receives the result.
        EditContentService detailService = new EditContentService();
        detailService.requestEditContent(AppConfig.getUserId(), infoId, infoType, "1", new PublishSubmitCallback2(PublishEditNewActivity.this));
    }

    /**
     * With HTML, the editor loads it and focuses once its initial page load reports back. Without
     * HTML, it focuses right away and shows the keyboard 500 ms later.
     */
    void loadHtml(String html) {
        if (!HudongbaUtils.isNullOrEmpty(html)) {
            editor.setHtml(html);
            // Focus waits for the initial load callback, so focusing does not happen before the
            // editor has content.
            editor.setOnInitialLoadListener(this::refreshEditorDelayed);
        } else {
            // An empty editor is focused at once, and the keyboard request is delayed so the
            // editor can take focus first.
            editor.focusEditor();
            new Handler().postDelayed(this::showKeyboard, 500);
        }
    }

    /**
     * 延时获取焦点
     */
    private void refreshEditorDelayed(boolean callback) {
        // Waits 1000 ms after the initial load before focusing; the boolean from the load listener
        // is not used.
        new Handler().postDelayed(() -> focusEditor(), 1000);
    }

    private void focusEditor() {
       editor.focusEditor();
    }

    /**
     * The panels are hidden before the keyboard is forced open, so the two do not stack at the
     * bottom.
     */
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            fontStyleLayout.setVisibility(View.GONE);
            fontContentLayout.setVisibility(View.GONE);
            imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
        }
    }

    /**
     * Only sets the icon and the text color, blue when selected and the theme color when not. The
     * caller must pass the icon that matches isSelect.
     */
    private void setToolButtonState(ImageTextButton button, int icon, boolean isSelect) {
        button.setTopDrawable(getResources().getDrawable(icon));
        if (isSelect) {
            button.setTextColor(getResources().getColor(R.color.color_0099e9));
        } else {
            button.setTextColor(getResources().getColor(R.color.theme_color_three));
        }
    }

    /**
     * Clears all four alignment buttons first and then selects at most one, so no more than one
     * alignment is highlighted. Any other Type value leaves all four cleared.
     */
    private void updateAlignment(RichEditor.Type type) {
        alignType = type;
        setToolButtonState(alignLeftButton, R.drawable.rich_button_left_no_new, false);
        setToolButtonState(alignCenterButton, R.drawable.rich_button_center_no_new, false);
        setToolButtonState(alignRightButton, R.drawable.rich_button_right_no_new, false);
        setToolButtonState(alignFullButton, R.drawable.rich_button_full_no_new, false);

        switch (type) {
            case JUSTIFYLEFT:
                setToolButtonState(alignLeftButton, R.drawable.rich_button_left_yes_new, true);
                break;
            case JUSTIFYCENTER:
                setToolButtonState(alignCenterButton, R.drawable.rich_button_center_yes_new, true);
                break;
            case JUSTIFYRIGHT:
                setToolButtonState(alignRightButton, R.drawable.rich_button_right_yes_new, true);
                break;
            case JUSTIFYFULL:
                setToolButtonState(alignFullButton, R.drawable.rich_button_full_yes_new, true);
                break;
        }

    }

    /**
     * Single dispatcher for the title bar and toolbar. Most format cases change local toolbar
     * state first and then call the matching editor command.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The keyboard is hidden first in either mode. Release mode hands the HTML back to the
            // caller with result code 10081 and makes no network call; modify mode uploads images
            // and saves through submitContent.
            case R.id.btn_title_bar_skip:
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
                    }
                }
                if (fromType == 1) {//创建页进入，不直接提交，将html返回前一界面
                    StatisticsUtils.onEvent(mode + "_party_txt_finish");
                    String html = editor.getHtml();
                    Intent intent = new Intent();
                    intent.putExtra("html", html);
                    setResult(10081, intent);
                    finishAnimRightOut();
                } else {
                    submitContent();
                }
                break;
            // Back shows a save-or-discard dialog with exitPrompt. "保存" calls onClick(skipButton),
            // so it follows the same path as the complete button.
            case R.id.layout_title_bar_back:
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
                    }
                }
                StatisticsUtils.onEvent(mode + "_party_txt_back");
                DialogUtils.showNoTitleTwoButtonDialog(PublishEditNewActivity.this, exitPrompt, "保存", "不了", v -> onSaveClick(v), v -> onDiscardClick(v));
                break;
            // Toggles the keyboard. Showing it hides the style panels first, like showKeyboard
            // does.
            case R.id.rl_keyboard:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (keyboardWatchLayout.isKeyboardShown()) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        fontStyleLayout.setVisibility(View.GONE);
                        fontContentLayout.setVisibility(View.GONE);
                        imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
                    }
                }
                break;
            // Undo and redo go straight to the editor, which sends a new decoration report that
            // updates the toolbar.
            case R.id.rl_undo://撤销
                StatisticsUtils.onEvent(mode + "_party_txt_undo");
                if (editor != null) {
                    editor.undo();
                }
                break;
            case R.id.rl_redo://重做
                StatisticsUtils.onEvent(mode + "_party_txt_undo");
                if (editor != null) {
                    editor.redo();
                }
                break;
            // Bold, italic and underline flip their flag and icon before the editor applies the
            // style, so the button responds even before the editor reports back.
            case R.id.rl_bolb:
                StatisticsUtils.onEvent(mode + "_party_txt_overstriking");
                if (boldActive) {
                    boldActive = false;
                    setToolButtonState(boldButton, R.drawable.rich_button_b_no_new, boldActive);
                } else {
                    boldActive = true;
                    setToolButtonState(boldButton, R.drawable.rich_button_b_yes_new, boldActive);
                }
                if (editor != null) {
                    editor.setBold();
                }
                break;
            case R.id.rl_italic:
                if (italicActive) {
                    italicActive = false;
                    setToolButtonState(italicButton, R.drawable.rich_button_i_no_new, italicActive);
                } else {
                    italicActive = true;
                    setToolButtonState(italicButton, R.drawable.rich_button_i_yes_new, italicActive);
                }
                if (editor != null) {
                    editor.setItalic();
                }
                break;
            case R.id.rl_underline:
                StatisticsUtils.onEvent(mode + "_party_txt_underline");
                if (underlineActive) {
                    underlineActive = false;
                    setToolButtonState(underlineButton, R.drawable.rich_button_u_no_new, underlineActive);
                } else {
                    underlineActive = true;
                    setToolButtonState(underlineButton, R.drawable.rich_button_u_yes_new, underlineActive);
                }
                if (editor != null) {
                    editor.setUnderline();
                }
                break;
            case R.id.rl_strike_through:
                if (editor != null) {
                    editor.setStrikeThrough();
                }
                break;
            case R.id.rl_align_left:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYLEFT);
                    editor.setAlignLeft();
                    refreshEditor();
                }
                break;
            case R.id.rl_align_center:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYCENTER);
                    editor.setAlignCenter();
                    refreshEditor();
                }
                break;
            case R.id.rl_align_right:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYRIGHT);
                    editor.setAlignRight();
                    refreshEditor();
                }
                break;
            case R.id.rl_align_full:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYFULL);
                    editor.setAlignFull();
                    refreshEditor();
                }
                break;
            case R.id.rl_indent:
                if (editor != null) {
                    editor.setIndent();
                }
                break;
            case R.id.rl_outdent:
                if (editor != null) {
                    editor.setOutdent();
                }
                break;
            // Bullets and numbers exclude each other in the toolbar: toggling one always clears
            // the other's flag and icon.
            case R.id.rl_bullets:
                if (bulletsActive) {
                    bulletsActive = false;
                    setToolButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsActive);
                } else {
                    bulletsActive = true;
                    setToolButtonState(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsActive);
                }
                numbersActive = false;
                setToolButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersActive);
                if (editor != null) {
                    editor.setBullets();
                }
                break;
            case R.id.rl_numbers:
                if (numbersActive) {
                    numbersActive = false;
                    setToolButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersActive);
                } else {
                    numbersActive = true;
                    setToolButtonState(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersActive);
                }
                bulletsActive = false;
                setToolButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsActive);
                if (editor != null) {
                    editor.setNumbers();
                }
                break;
            // The style panel opens only after the keyboard has hidden (see runAfterKeyboardHide),
            // so the two do not overlap.
            case R.id.rl_color:
                runAfterKeyboardHide(view, v1 -> showFontStyle(v1));
                break;
            // Panel hiding waits for the keyboard, but openCamera runs right away and does not
            // wait for that delayed callback.
            case R.id.rl_rich_text_camera:
                StatisticsUtils.onEvent(mode + "_party_what_photo");
                runAfterKeyboardHide(view, v12 -> hideAllPanels(v12));
                openCamera();
                break;
            // Asks for a video share code in a dialog; its confirm button leads through
            // onVideoConfirm to submitVideo.
            case R.id.rl_rich_text_video:
                StatisticsUtils.onEvent(mode + "_party_what_video");
                runAfterKeyboardHide(view, v13 -> hidePanels(v13));
                EditText2BtnDialog dialog = new EditText2BtnDialog(this, "请复制优酷视频、腾讯视频分享链接处的“通用代码”(目前仅支持优酷视频和腾讯视频)", "请粘贴视频地址到下面的输入框", "", "确定", "取消");
                dialog.setConfirmListener(editText -> onVideoConfirm(dialog, editText));
                dialog.show();
                break;
            case R.id.rl_rich_text_content:
                runAfterKeyboardHide(view, v14 -> showFontContent(v14));
                break;
            default:
                break;

        }

    }

    /**
     * Discarding finishes the screen without saving anything.
     */
    private void onDiscardClick(View view) {
        finishAnimRightOut();
    }

    /**
     * Saving reuses the complete button's path, so release mode returns the HTML and modify mode
     * uploads and saves.
     */
    private void onSaveClick(View view) {
        onClick(skipButton);
    }

    /**
     * Opens the font style panel and closes the body font panel.
     */
    private void showFontStyle(View view) {
        fontStyleLayout.setVisibility(View.VISIBLE);
        fontContentLayout.setVisibility(View.GONE);

    }

    /**
     * Opens the body font panel and closes the font style panel.
     */
    private void showFontContent(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Closes both panels before the photo picker appears.
     */
    private void hideAllPanels(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentLayout.setVisibility(View.GONE);
    }

    private void hidePanels(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentLayout.setVisibility(View.GONE);

    }

    /**
     * Passes the dialog along so the video parse callback can act on it after the request.
     */
    private void onVideoConfirm(EditText2BtnDialog dialog, EditText editText) {
        submitVideo(dialog, editText, 100);
    }

    /**
     * The HTML is read on the main thread. Image collection then runs on an io thread, and
     * ContentCheckSubscriber gets the result on the main thread with the same HTML. A loading
     * dialog is shown before the work starts.
     */
    private void submitContent() {
        String html = editor.getHtml();
        showLoadingDialog(false);

        Observable.create((Observable.OnSubscribe<Object>) subscriber -> {
            collectImages(html, subscriber);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ContentCheckSubscriber(PublishEditNewActivity.this, html));

    }

    /**
     * Empty HTML sends onNext(1) and never completes. Otherwise imageUrls is filled and the stream
     * completes without sending any item, so the subscriber can tell the two cases apart.
     */
    private void collectImages(String htmlStr, final Subscriber subscriber) {
        if (HudongbaUtils.isNullOrEmpty(htmlStr)) {
            subscriber.onNext(1);
        } else {
            parseImageUrls(htmlStr);
            subscriber.onCompleted();
        }
    }

    /**
     * imageUrls maps an image's base name to its src for images still pending. As a LinkedHashMap
     * it keeps the order in which they appear in the HTML, which sets the upload order in
     * uploadNextImage.
     */
    protected Map<String, String> imageUrls = new LinkedHashMap<>();
    /**
     * Maps a base name to the original src for each finished image; used to rewrite the HTML and
     * in deleteTempFiles.
     */
    protected Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * Maps a base name to its server path, starting at "/upload", which replaces the original src
     * in the HTML.
     */
    protected Map<String, String> uploadedPaths = new HashMap<>();
    /**
     * Maps a base name to an address already on the server; uploadNextImage skips the upload for
     * these names.
     */
    protected Map<String, String> serverPaths = new HashMap<>();

    /**
     * Finds img tags without regard to case, then reads each src value, with or without quotes,
     * ending at a quote, ">" or whitespace. For example, '<img
     * src="/sdcard/com.belnevex.hudongba/p/b.jpg">' gives the path, stored under the key "b".
     */
    private void parseImageUrls(String htmlStr) {
        Pattern p_img = Pattern.compile("(<img.*src\\s*(.*?)[^>]*?>)", Pattern.CASE_INSENSITIVE);
        Matcher m_img = p_img.matcher(htmlStr);
        while (m_img.find()) {
            String img = m_img.group();
            Pattern p_src = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)");
            Matcher m_src = p_src.matcher(img);
            while (m_src.find()) {
                String src = m_src.group(1).trim();
                if (!TextUtils.isEmpty(src.trim())) {
                    // The key is the file name without its extension, so
                    // ".../com.belnevex.hudongba/x/abc.jpg" is stored as "abc". Two images with the
                    // same base name share one entry, and the later src wins.
                    if (src.contains("com.belnevex.hudongba")) {
                        String name = src.substring(src.lastIndexOf("/") + 1);
                        if (name.contains(".")) {
                            name = name.substring(0, name.lastIndexOf("."));
                        }
                        imageUrls.put(name, src);
                    } else {
                        // A src that is not a local app path is collected only if it lacks
                        // "hudongba"; sources that contain it are left out of imageUrls and stay
                        // unchanged in the HTML.
                        String path = src;
                        if (!src.contains("hudongba")) {
                            String name = src.substring(src.lastIndexOf("/") + 1);
                            if (name.contains(".")) {
                                name = name.substring(0, name.lastIndexOf("."));
                            }
                            imageUrls.put(name, path);
                        }
                    }

                }
            }
        }
    }

    /**
     * Handles the first pending image in document order. An image whose server path is already
     * known is moved to done, and the method calls itself again. Any other image is handed to
     * uploadImage, so the chain continues only from that upload's callback.
     */
    private void uploadNextImage(String html) {
        if (imageUrls.size() > 0) {
            Map.Entry<String, String> entry = imageUrls.entrySet().iterator().next();
            String name = entry.getKey();
            String url = entry.getValue();
            if (serverPaths.get(name) != null) {//服务器已有地址，不用上传了
                uploadedUrls.put(name, url);
                String path = serverPaths.get(name);
                // Keeps the path from "/upload" onward; for example "x/upload/a.jpg" becomes
                // "/upload/a.jpg".
                String temp = path.substring(path.indexOf("/upload"));
                uploadedPaths.put(name, temp);
                // The image already counts as done and is still pending, so the counter is done
                // over pending + done - 1. For example, the second of 3 images shows "(2/3)".
                showUploadLoading(false, "正在上传(" + uploadedUrls.size() + "/" + (imageUrls.size() + uploadedUrls.size() - 1) + ")");
                imageUrls.remove(name);
                uploadNextImage(html);
            } else {
                // Before an upload the current image is not yet counted as done, so the counter is
                // done + 1 over pending + done. With 3 pending and 0 done it shows "(1/3)".
                showUploadLoading(false, "正在上传(" + (uploadedUrls.size() + 1) + "/" + (imageUrls.size() + uploadedUrls.size()) + ")");
                uploadImage(name, url, html);
            }
        } else {
            // When nothing is pending, every finished image's original src is replaced in the HTML
            // by its server path, and the result is posted.
            dismissUploadLoading();

            for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
                try {
                    String name = entry.getKey();
                    String localPath = entry.getValue();
                    if (uploadedPaths.containsKey(name)) {
                        String tempPath = uploadedPaths.get(name);
                        // String.replace changes every occurrence, so an image used twice in the
                        // HTML is rewritten in both places.
                        html = html.replace(localPath, tempPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            postContent(html);
        }
    }

    /**
     * Saves the rewritten HTML with the user id, infoId, infoType and partyType;
     * ShareResultCallback gets the response.
     */
    void postContent(String html) {
        ContentSaveService service = new ContentSaveService();
        service.requestSaveContent(AppConfig.getUserId(), infoId, infoType, partyType, html, "", "", "", "1",
                new ShareResultCallback(PublishEditNewActivity.this));
    }

    /**
     * Deletes the files behind the finished images' original sources. Sources that are not local
     * files, such as http addresses, fail the exists check and are skipped.
     */
    protected void deleteTempFiles() {
        for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
            try {
                File file = new File(entry.getValue());
                if (file.exists()) {
                    FileUtils2.deleteRecursive(file);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Both routes share one callback that carries the base name, the original path and the HTML,
     * so the result can be filed under the right name.
     */
    private void uploadImage(final String nickname, final String localPath, final String html) {
        UploadResultCallback callback = new UploadResultCallback(PublishEditNewActivity.this, nickname, localPath, html);
        // A remote address, or a path outside the app's local directory, goes to the outside-image
        // request; local picked images are uploaded as files.
        if (localPath.startsWith("http") || !localPath.contains("com.belnevex.hudongba")) {//以http开头或不是本地图片时，走外站图片请求
            OutstationUploadImageRequest request = new OutstationUploadImageRequest();
            request.uploadOutstationImage("1", localPath, callback);
        } else {//否则，是用户添加的图片，上传
            ImageUploadRequest2 request = new ImageUploadRequest2();
            request.uploadImage(localPath, callback);
        }
    }


    /**
     * An empty editor is focused before refreshState so the command applies to a live cursor.
     * refreshState then has the editor report its decorations again.
     */
    private void refreshEditor() {
        if (HudongbaUtils.isNullOrEmpty(editor.getHtml())) {
            editor.focusEditor();
        }
        editor.refreshState();
    }

    /**
     * hideSoftInputFromWindow returns true only when it actually hid a keyboard. Then the callback
     * runs 500 ms later, after the keyboard has closed; otherwise it runs at once. If there is no
     * InputMethodManager the callback never runs.
     */
    private void runAfterKeyboardHide(final View view, final View.OnClickListener callback) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        boolean flag = imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        if (flag) {
            new Handler().postDelayed(() -> invokeClick(callback, view), 500L);
        } else if (callback != null) {
            callback.onClick(view);
        }
    }


    /**
     * Null-safe wrapper used by the delayed branch of runAfterKeyboardHide.
     */
    private static void invokeClick(View.OnClickListener callback, View view) {
        if (callback != null) {
            callback.onClick(view);
        }
    }

    /**
     * The camera output file gets a timestamped name under DCIM/Camera, so repeated captures do
     * not overwrite each other. The picker popup is anchored to the root layout.
     */
    private void openCamera() {
        File imageDirectory = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera");
        File imgpath = new File(imageDirectory, "camera_" + System.currentTimeMillis() + ".jpg");
        // The callback is set after the popup is shown; picked images come back through
        // NewPhotoPickerCallback.
        photoPicker.showPopup(rootView, imgpath, 9, true);
        photoPicker.setCallback(new NewPhotoPickerCallback(this));
    }

    /**
     * Inserts each path in list order with the alt text "图片". A null or empty list inserts
     * nothing.
     */
    protected void insertImages(ArrayList<String> paths) {
        if (paths != null && paths.size() > 0) {
            for (int i = 0; i < paths.size(); i++) {
                if (editor != null) {
                    editor.insertImage(paths.get(i), "图片");
                }
            }
        }
    }

    /**
     * The pasted text is trimmed and must be non-empty and contain "youku" or "qq" before it is
     * sent for parsing. The check matches any substring, so any text containing "qq" passes.
     */
    private void submitVideo(EditText2BtnDialog dialog, EditText editText, int limit) {
        String videoId = editText.getText().toString().trim();
        if (HudongbaUtils.isNullOrEmpty(videoId)) {
            showHintDialog("请插入视频地址");
        } else {
            // Unsupported input shows a hint and clears the field, but the dialog stays open.
            boolean passed = videoId.contains("youku") || videoId.contains("qq");
            if (!passed) {
                showHintDialog("暂不支持您输入的视频");
                editText.getText().clear();
                return;
            }
            // VideoParseDialogCallback keeps the dialog so the parse result can be handled there.
            new VideoAnalysisRequest().analyzeVideo(videoId, new VideoParseDialogCallback(PublishEditNewActivity.this, dialog));

        }

    }

    /**
     * The first back press only hides an open keyboard. After that, modify mode closes without
     * asking, and release mode shows the same save dialog as the title bar back button.
     */
    @Override
    public void onBackPressed() {
        if (keyboardWatchLayout.isKeyboardShown()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
            }
        } else {
            if (fromType == 0) {
                finishAnimRightOut();
            } else {
                onClick(backLayout);
            }
        }
    }

    /**
     * Results from the camera or gallery started by the picker are passed on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }


    /**
     * The web view is hidden, emptied and destroyed after super.onDestroy, and then the WebView
     * cache is cleared on API 15 and above. Any exception is only printed, so teardown does not
     * crash.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (editor != null) {
                editor.setVisibility(View.GONE);
                editor.removeAllViews();
                editor.destroy();
            }
            if (Build.VERSION.SDK_INT >= 15) {
                clearWebCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除WebView 缓存
     */
    public void clearWebCache() {
        //清理Cache
        try {
            // Deletes the WebView databases and then the three cache directories. Each group is in
            // its own try, so a database failure does not skip the directory cleanup.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Three locations are cleared: "webcache" under the files dir, "webviewCache" under the
        // cache dir, and the private "webview" dir. Each is deleted only if it exists.
        File appCacheDir = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(this.getCacheDir().getAbsolutePath() + "/webviewCache");
        File webviewDir = this.getDir("webview", MODE_PRIVATE);

        try {
            if (webviewCacheDir.exists()) {
                FileUtils2.deleteRecursive(webviewCacheDir);
            }

            if (appCacheDir.exists()) {
                FileUtils2.deleteRecursive(appCacheDir);
            }

            if (webviewDir.exists()) {
                FileUtils2.deleteRecursive(webviewDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Permission results are passed on to the photo picker, since it made the permission requests.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * The release-mode branch of initContent; no loading is needed there.
     */
    private void doNothing() {

    }
}
