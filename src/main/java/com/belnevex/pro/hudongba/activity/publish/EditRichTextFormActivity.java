/*
 * Lets the user edit an HTML fragment in a rich-text editor, uploads the locally referenced
 * images, and returns the rewritten HTML to the caller. onCreate reads the starting HTML from the
 * intent, builds the toolbar, color and size pickers, and loads that HTML into the editor. The
 * editor's decoration callback keeps the toolbar in step with the cursor, and button clicks both
 * flip that toolbar state and send commands to the editor. Saving checks the visible text and
 * scans img tags on an io thread. uploadImages then uploads queued images one at a time, swaps
 * local paths for uploaded ones, and finishes with result code 10202. Leaving with HTML that
 * differs from originalContent first asks whether to save.
 */
package com.belnevex.pro.hudongba.activity.publish;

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
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.VideoAnalysisRequest;
import app.api.service.result.entity.RichTextSizeEntity;

import com.jaeger.library.StatusBarUtil;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.BgColorAdapter;
import com.belnevex.hudongba.adapter.RichTextSizeAdapter;
import com.belnevex.hudongba.adapter.TextColorAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.LogUtils;
import com.belnevex.hudongba.utils.ToastUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickHelper;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.uiview.SoftKeyboardSizeWatchLayout;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.request.ImageUploadRequest;
import com.belnevex.pro.hudongba.utils.FileBase64Util;

import java.io.File;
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
 * 编辑富文本排版样式
 */
public class EditRichTextFormActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Editor that every toolbar command, undo/redo, image insert and save acts on; its getHtml
     * output is what gets compared, scanned and returned.
     */
    RichEditor richEditor;
    //样式 头部外部按钮 容器
    RelativeLayout richTextBarLayout;
    //样式 中间 头部选择颜色/大小 容器
    LinearLayout fontStyleLayout;
    //样式 中间 修改内容按钮 容器
    LinearLayout fontContentStyleLayout;

    /**
     * Tells whether the soft keyboard is up; save, back and the keyboard toggle read this before
     * hiding the keyboard.
     */
    private SoftKeyboardSizeWatchLayout keyboardWatchLayout;
    private ImageView backArrow;
    private TextView titleText; //头部title
    private LinearLayout titleBarBackLayout; //头部返回
    private TextView skipText;  //头部跳过/保存

    private String initialTitle = "";
    private String initialHint = "";
    /**
     * Text of the dialog shown when leaving with HTML that differs from originalContent, from both
     * the title-bar back button and the system back press.
     */
    private String saveChangesPrompt = "是否保存修改后的内容";

    private ImageView cameraButton;

    /**
     * Grid of four columns; each item carries a textSize and an isSelect flag, and exactly the
     * matching item is marked selected.
     */
    private RecyclerView fontSizeRecyclerView;//字体大小选择容器
    private RecyclerView colorRecyclerView;//字体颜色选择容器
    private RecyclerView backgroundColorRecyclerView;//背景颜色选择容器
    private BgColorAdapter colorAdapter;//字体颜色选择容器适配器
    private TextColorAdapter backgroundColorAdapter;//背景颜色选择容器适配器
    private RichTextSizeAdapter fontSizeAdapter;//字体大小选择容器适配器
    private ImageTextButton boldButton;
    private ImageTextButton italicButton;
    private ImageTextButton strikeThroughButton;
    private ImageTextButton underlineButton;
    private ImageTextButton alignLeftButton;
    private ImageTextButton alignCenterButton;
    private ImageTextButton alignRightButton;
    private ImageTextButton alignFullButton;
    private ImageTextButton bulletsButton;
    private ImageTextButton numbersButton;

    //加粗 样式
    private boolean boldSelected = false;
    //下划线 样式
    private boolean underlineSelected = false;
    //斜体 样式
    private boolean italicSelected = false;

    private boolean unusedFlag = false;

    /**
     * Toolbar-side state for the two list buttons; the click handlers keep them exclusive, so
     * turning one on clears the other's highlight.
     */
    private boolean numbersSelected = false;
    private boolean bulletsSelected = false;

    private TextView countText; //标签消失

    private View rootView; //根布局

    /**
     * Public so the result and permission callbacks below can forward into it; it is created in
     * onCreate before any view is built.
     */
    public PhotoPickHelper photoPicker; //图片选择工具

    //初始内容
    private String initialContent = "";

    //原来的对象，用于判断是否有修改
    private String originalContent = "";

    //需要上传图片
    protected Map<String, String> pendingImageUrls = new LinkedHashMap<>();
    //已经上传的图片
    protected Map<String, String> uploadedImages = new HashMap<>();
    //已经上传的图片地址
    protected Map<String, String> uploadedPaths = new HashMap<>();
    //上传结果
    protected Map<String, String> uploadResults = new HashMap<>();

    /**
     * "1" or "2" give the plain text title, "3" makes the result carry party_content; any other
     * value, including the default empty string, returns the commonElementListEntity extra.
     */
    private String richFrom = "";
    //msm对象
    private CommonElementListEntity commonElementEntity;
    //party活动
    private String partyContent = "";

    /**
     * Order matters: initIntentData must run before initViews, because initViews calls
     * loadContent(initialContent). bindListeners must run after initViews, because it uses the
     * adapters and the title-bar views created there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color_15), 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        // Keeps the inflated root so openCamera can anchor the photo picker popup to it.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_edit_rich_text, null);
        setContentView(rootView);
        photoPicker = new PhotoPickHelper(this);
        initIntentData();
        initViews();
        bindListeners();
    }

    private void initViews() {
        richTextBarLayout = findViewById(R.id.layout_rich_text_bar);
        fontStyleLayout = findViewById(R.id.layout_font_style);
        fontContentStyleLayout = findViewById(R.id.layout_font_content_style);

        richEditor = findViewById(R.id.wv_richeditor);
        keyboardWatchLayout = findViewById(R.id.softkeyboard_sizewatchlayout);
        // The listener object gets this activity; what it does on keyboard changes lives in that
        // class.
        keyboardWatchLayout.addKeyboardListener(new EditRichKeyboardListener(this));

        richEditor.setPadding(10, 10, 10, 10);
        //设置hint
        richEditor.setPlaceholder("活动详情描述");
        //设置样式
        richEditor.setEditorFontSize(16);
        richEditor.setEditorBackgroundColor(Color.parseColor("#ffffff"));

        // Loaded after the editor's padding, placeholder, font size and background are set, so the
        // content shows with those settings.
        loadContent(initialContent);

        titleText = findViewById(R.id.tv_title);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleBarBackLayout = findViewById(R.id.layout_title_bar_back);
        RelativeLayout layoutManage = findViewById(R.id.layout_manage);
        layoutManage.setBackgroundResource(R.color.theme_color_15);

        skipText = findViewById(R.id.btn_title_bar_skip);
        skipText.setTextColor(getResources().getColor(R.color.white));
        skipText.setOnClickListener(this);

        backArrow = findViewById(R.id.iv_back_arrow);
        backArrow.setVisibility(View.VISIBLE);
        titleBarBackLayout.setVisibility(View.VISIBLE);
        skipText.setVisibility(View.VISIBLE);

        //图片获取
        cameraButton = findViewById(R.id.ib_rich_text_camera);

        //颜色选择
        colorRecyclerView = findViewById(R.id.rv_rich_text_color);
        // Text color and background color rows scroll horizontally; each adapter fills its own
        // colors through loadColors.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecyclerView.setLayoutManager(linearLayoutManager);
        colorAdapter = new BgColorAdapter(this);
        colorRecyclerView.setAdapter(colorAdapter);
        colorAdapter.loadColors();

        //字体大小选择
        fontSizeRecyclerView = findViewById(R.id.rv_rich_text_size);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        fontSizeRecyclerView.setLayoutManager(gridLayoutManager);
        fontSizeAdapter = new RichTextSizeAdapter(this);
        fontSizeRecyclerView.setAdapter(fontSizeAdapter);
        fontSizeAdapter.loadTextSizes();

        //背景颜色选择
        backgroundColorRecyclerView = findViewById(R.id.rv_rich_backgroud_color);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        backgroundColorRecyclerView.setLayoutManager(llm);
        backgroundColorAdapter = new TextColorAdapter(this);
        backgroundColorRecyclerView.setAdapter(backgroundColorAdapter);
        backgroundColorAdapter.loadColors();

        //按钮
        boldButton = findViewById(R.id.tv_bolb);
        italicButton = findViewById(R.id.tv_italic);
        strikeThroughButton = findViewById(R.id.tv_strike_through);
        underlineButton = findViewById(R.id.tv_underline);
        alignLeftButton = findViewById(R.id.tv_align_left);
        alignCenterButton = findViewById(R.id.tv_align_center);
        alignRightButton = findViewById(R.id.tv_align_right);
        alignFullButton = findViewById(R.id.tv_align_full);
        bulletsButton = findViewById(R.id.tv_bullets);
        numbersButton = findViewById(R.id.tv_numbers);

        // Every toolbar cell routes to onClick below, which switches on the view id.
        findViewById(R.id.rl_keyboard).setOnClickListener(this);
        findViewById(R.id.rl_undo).setOnClickListener(this);
        findViewById(R.id.rl_redo).setOnClickListener(this);
        findViewById(R.id.rl_bolb).setOnClickListener(this);
        findViewById(R.id.rl_italic).setOnClickListener(this);
        findViewById(R.id.rl_underline).setOnClickListener(this);
        findViewById(R.id.rl_strike_through).setOnClickListener(this);
        findViewById(R.id.rl_align_left).setOnClickListener(this);
        findViewById(R.id.rl_align_center).setOnClickListener(this);
        findViewById(R.id.rl_align_right).setOnClickListener(this);
        findViewById(R.id.rl_align_full).setOnClickListener(this);
        findViewById(R.id.rl_color).setOnClickListener(this);
        findViewById(R.id.rl_rich_text_camera).setOnClickListener(this);
        findViewById(R.id.rl_rich_text_video).setOnClickListener(this);
        findViewById(R.id.rl_bullets).setOnClickListener(this);
        findViewById(R.id.rl_numbers).setOnClickListener(this);
        findViewById(R.id.rl_indent).setOnClickListener(this);
        findViewById(R.id.rl_outdent).setOnClickListener(this);

        // The paragraph-style cell opens fontContentStyleLayout; countText is off-screen scratch
        // used by submitContent to measure the visible text.
        findViewById(R.id.rl_rich_text_content).setOnClickListener(this);
        countText = findViewById(R.id.text_count);
    }

    /**
     * Reads up to three extras. If both content extras are present, party_content wins, since it
     * is read last and overwrites initialContent and originalContent. Without rich_from the title
     * bar is never set here.
     */
    private void initIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("commonElementListEntity")) {
                // The entity's name field holds the HTML; it is written back in uploadImages
                // before being returned.
                commonElementEntity = intent.getParcelableExtra("commonElementListEntity");
                initialContent = commonElementEntity.name;
                originalContent = commonElementEntity.name;
            }

            if (intent.hasExtra("rich_from")) {
                richFrom = intent.getStringExtra("rich_from");
                if ("1".equals(richFrom) || "2".equals(richFrom)) {
                    // "1" and "2" get the plain text editing title; every other rich_from value
                    // gets the activity-details title. Both show a save button.
                    initTitleBar("", "编辑文本", "保存");
                } else {
                    initTitleBar("", "编辑活动详情", "保存");
                }
            }

            if (intent.hasExtra("party_content")) {
                partyContent = intent.getStringExtra("party_content");
                initialContent = partyContent;
                originalContent = partyContent;
            }

        }
    }

    /**
     * Wires the three pickers and the editor's decoration callback; each picker click updates its
     * adapter's selection and sends the same value to the editor.
     */
    private void bindListeners() {
        titleBarBackLayout.setOnClickListener(this);
        skipText.setOnClickListener(this);

        colorAdapter.setOnItemClickListener(this::onTextColorPicked);
        backgroundColorAdapter.setOnItemClickListener(this::onBackgroundColorPicked);
        fontSizeAdapter.setOnItemClickListener(this::onFontSizePicked);

        // The editor calls back with a map of active styles at the cursor, and updateStyleState
        // redraws the toolbar from that map.
        richEditor.setOnDecorationChangeListener((s, map) -> updateStyleState(s, map));
    }

    /**
     * 编辑字体颜色
     */
    private void onTextColorPicked(View view, int position, Integer input) {
        // Selection is set before notifyDataSetChanged, so the redraw shows the new highlight.
        colorAdapter.setSelectedColor(input);
        richEditor.setTextColor(input);
        colorAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑背景颜色
     */
    private void onBackgroundColorPicked(View view, int position, Integer input) {
        backgroundColorAdapter.setSelectedColor(input);
        richEditor.setTextBackgroundColor(input);
        backgroundColorAdapter.notifyDataSetChanged();
    }

    /**
     * 编辑字体大小
     */
    private void onFontSizePicked(View view, final int position, RichTextSizeEntity input) {
        // Marks only the clicked position as selected and clears the rest, e.g. tapping position 2
        // of four leaves items 0, 1 and 3 unselected.
        for (int i = 0; i < fontSizeAdapter.getItems().size(); i++) {
            RichTextSizeEntity textSizeEntity = fontSizeAdapter.getItems().get(i);
            textSizeEntity.isSelect = position == i;
        }

        richEditor.setFontSize(input.textSize);
        fontSizeAdapter.notifyDataSetChanged();
    }

    /**
     * 根据编辑器当前光标处的样式更新各按钮和选择器的状态
     */
    private void updateStyleState(String op, Map states) {
        // Any cursor or style change closes both floating panels before the toolbar state is
        // rebuilt.
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);

        //更新 加粗
        if (states.containsKey(RichEditor.Type.BOLD)) {
            boldSelected = true;
            setButtonState(boldButton, R.drawable.rich_button_b_yes_new, boldSelected);
        } else {
            boldSelected = false;
            setButtonState(boldButton, R.drawable.rich_button_b_no_new, boldSelected);
        }

        //更新 斜体
        if (states.containsKey(RichEditor.Type.ITALIC)) {
            italicSelected = true;
            setButtonState(italicButton, R.drawable.rich_button_i_yes_new, italicSelected);
        } else {
            italicSelected = false;
            setButtonState(italicButton, R.drawable.rich_button_i_no_new, italicSelected);
        }

        //更新 下划线
        if (states.containsKey(RichEditor.Type.UNDERLINE)) {
            underlineSelected = true;
            setButtonState(underlineButton, R.drawable.rich_button_u_yes_new, underlineSelected);
        } else {
            underlineSelected = false;
            setButtonState(underlineButton, R.drawable.rich_button_u_no_new, underlineSelected);
        }

        //更新 数字列表
        if (states.containsKey(RichEditor.Type.ORDEREDLIST)) {
            numbersSelected = true;
            setButtonState(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersSelected);
        } else {
            numbersSelected = false;
            setButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersSelected);
        }

        //更新 无序开始
        if (states.containsKey(RichEditor.Type.UNORDEREDLIST)) {
            bulletsSelected = true;
            setButtonState(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsSelected);
        } else {
            bulletsSelected = false;
            setButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsSelected);
        }

        //设置文本 对齐模式
        if (states.containsKey(RichEditor.Type.JUSTIFYLEFT)) {
            setAlignState(RichEditor.Type.JUSTIFYLEFT);
        } else if (states.containsKey(RichEditor.Type.JUSTIFYCENTER)) {
            setAlignState(RichEditor.Type.JUSTIFYCENTER);
        } else if (states.containsKey(RichEditor.Type.JUSTIFYRIGHT)) {
            setAlignState(RichEditor.Type.JUSTIFYRIGHT);
        } else if (states.containsKey(RichEditor.Type.JUSTIFYFULL)) {
            setAlignState(RichEditor.Type.JUSTIFYFULL);
        }

        // Each color value is split on "&_&" and the part after it is parsed from inside its
        // outermost parentheses as comma-separated channels. Whole numbers are taken as they are;
        // a fraction fails Integer.valueOf and becomes value*255 truncated. For example,
        // "rgba(255, 0, 0, 0.5)" gives alpha 127 and Color.argb(127, 255, 0, 0). With only three
        // channels, as in "rgb(10, 20, 30)", alpha stays 255.
        int selectedColor = 0;

        //更新 颜色
        if (states.containsKey(RichEditor.Type.FORECOLOR)) {
            String[] colorStr = ((String) states.get(RichEditor.Type.FORECOLOR)).split("&_&");
            int[] fourRgba = new int[4];
            fourRgba[3] = 255;
            String substring = colorStr[1].substring(colorStr[1].indexOf("(") + 1, colorStr[1].lastIndexOf(")"));
            String[] split = substring.split(",");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String string = split[i].trim();
                try {
                    Integer integer = Integer.valueOf(string);
                    fourRgba[i] = integer;
                } catch (Exception e) {
                    int tnNum = (int) (Double.valueOf(string) * 255);
                    fourRgba[i] = tnNum;
                    e.printStackTrace();
                }
            }
            selectedColor = Color.argb(fourRgba[3], fourRgba[0], fourRgba[1], fourRgba[2]);
            colorAdapter.setSelectedColor(Integer.valueOf(selectedColor));
            colorAdapter.notifyDataSetChanged();
        }

        //更新 背景颜色整行
        if (states.containsKey(RichEditor.Type.BACKCOLOR)) {
            String[] colorStr = ((String) states.get(RichEditor.Type.BACKCOLOR)).split("&_&");
            int[] fourRgba = new int[4];
            fourRgba[3] = 255;
            String substring = colorStr[1].substring(colorStr[1].indexOf("(") + 1, colorStr[1].lastIndexOf(")"));
            String[] split = substring.split(",");
            int length = split.length;
            for (int i = 0; i < length; i++) {
                String string = split[i].trim();
                try {
                    Integer integer = Integer.valueOf(string);
                    fourRgba[i] = integer;
                } catch (Exception e) {
                    int tnNum = (int) (Double.valueOf(string) * 255);
                    fourRgba[i] = tnNum;
                    e.printStackTrace();
                }
            }
            // An all-zero result such as "rgba(0, 0, 0, 0)" means a fully transparent background,
            // so opaque white is selected in the picker instead.
            if (fourRgba[3] == 0 && fourRgba[0] == 0 && fourRgba[1] == 0 && fourRgba[2] == 0) {
                backgroundColorAdapter.setSelectedColor(Integer.valueOf(Color.argb(255, 255, 255, 255)));
            } else {
                backgroundColorAdapter.setSelectedColor(Integer.valueOf(Color.argb(fourRgba[3], fourRgba[0], fourRgba[1], fourRgba[2])));
            }
            backgroundColorAdapter.notifyDataSetChanged();
        }

        //更新 选择字体大小
        if (states.containsKey(RichEditor.Type.FONTSIZE)) {
            // The part after "&_&" is parsed as an integer, and each item whose textSize equals it
            // is selected; all other items are cleared.
            String sizeStr = (String) states.get(RichEditor.Type.FONTSIZE);
            String[] split = sizeStr.split("&_&");

            for (int i = 0; i < fontSizeAdapter.getItems().size(); i++) {
                RichTextSizeEntity textSizeEntity = fontSizeAdapter.getItems().get(i);
                textSizeEntity.isSelect = textSizeEntity.textSize == Integer.valueOf(split[1]);
            }

            fontSizeAdapter.notifyDataSetChanged();
        }
    }

    // 这里加0.5s的延时

    /**
     * 初始化加载
     */
    private void loadContent(String content) {
        // With content, focus waits until the editor reports its initial load and then another
        // 1000 ms. With empty content, the editor is focused at once and the keyboard is forced up
        // after 500 ms.
        if (!HudongbaUtils.isEmpty(content)) {
            richEditor.setHtml(content);
            richEditor.setOnInitialLoadListener(this::delayFocusEditor);
        } else {
            richEditor.focusEditor();
            new Handler().postDelayed(this::showKeyboard, 500L);
        }

    }

    private void delayFocusEditor(boolean value) {
        new Handler().postDelayed(this::focusEditor, 1000L);
    }

    /**
     * Reached through delayFocusEditor after the HTML has loaded.
     */
    private void focusEditor() {
        richEditor.focusEditor();
    }

    /**
     * Closes both panels first so they are not left showing when the keyboard appears.
     */
    private void showKeyboard() {
        InputMethodManager closeSift = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (closeSift != null) {
            fontStyleLayout.setVisibility(View.GONE);
            fontContentStyleLayout.setVisibility(View.GONE);
            closeSift.showSoftInput(richEditor, InputMethodManager.SHOW_FORCED);
        }
    }


    /**
     * Used for every toolbar button, not only bold: the flag picks the highlight color or the
     * theme color, and the icon comes from resId.
     */
    private void setButtonState(ImageTextButton button, int resId, boolean isBold) {
        button.setTopDrawable(getResources().getDrawable(resId));
        if (isBold) {
            button.setTextColor(getResources().getColor(R.color.color_0099e9));
        } else {
            button.setTextColor(getResources().getColor(R.color.theme_color_three));
        }
    }

    private RichEditor.Type alignType;

    /**
     * Resets all four alignment buttons to their off icons, then turns on the one for type.
     * alignType keeps the last chosen value.
     */
    private void setAlignState(RichEditor.Type type) {
        alignType = type;
        setButtonState(alignLeftButton, R.drawable.rich_button_left_no_new, false);
        setButtonState(alignCenterButton, R.drawable.rich_button_center_no_new, false);
        setButtonState(alignRightButton, R.drawable.rich_button_right_no_new, false);
        setButtonState(alignFullButton, R.drawable.rich_button_full_no_new, false);

        switch (type) {
            case JUSTIFYLEFT:
                setButtonState(alignLeftButton, R.drawable.rich_button_left_yes_new, true);
                break;
            case JUSTIFYCENTER:
                setButtonState(alignCenterButton, R.drawable.rich_button_center_yes_new, true);
                break;
            case JUSTIFYRIGHT:
                setButtonState(alignRightButton, R.drawable.rich_button_right_yes_new, true);
                break;
            case JUSTIFYFULL:
                setButtonState(alignFullButton, R.drawable.rich_button_full_yes_new, true);
                break;
        }
    }

    /**
     * Each style click flips the local toolbar state first and then sends the editor command. A
     * later decoration callback overwrites that state from the editor's real styles.
     */
    @Override
    public void onClick(final View v) {

        switch (v.getId()) {
            /**
             * 保存
             */
            case R.id.btn_title_bar_skip:
                //收起键盘
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager closeSift = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (closeSift != null) {
                        closeSift.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
                    }
                }
                //点击完成按钮后
                submitContent();
                break;
            /**
             * 样式按钮
             */
            case R.id.rl_bolb:
                if (boldSelected) {
                    boldSelected = false;
                    setButtonState(boldButton, R.drawable.rich_button_b_no_new, boldSelected);
                } else {
                    boldSelected = true;
                    setButtonState(boldButton, R.drawable.rich_button_b_yes_new, boldSelected);
                }
                if (richEditor != null) {
                    richEditor.setBold();
                }
                break;
            case R.id.rl_underline:
                if (underlineSelected) {
                    underlineSelected = false;
                    setButtonState(underlineButton, R.drawable.rich_button_u_no_new, underlineSelected);
                } else {
                    underlineSelected = true;
                    setButtonState(underlineButton, R.drawable.rich_button_u_yes_new, underlineSelected);
                }
                if (richEditor != null) {
                    richEditor.setUnderline();
                }
                break;
            case R.id.rl_italic:
                if (italicSelected) {
                    italicSelected = false;
                    setButtonState(italicButton, R.drawable.rich_button_i_no_new, italicSelected);
                } else {
                    italicSelected = true;
                    setButtonState(italicButton, R.drawable.rich_button_i_yes_new, italicSelected);
                }
                if (richEditor != null) {
                    richEditor.setItalic();
                }
                break;
            // Strike-through sends the command without keeping any toolbar state.
            case R.id.rl_strike_through:
                if (richEditor != null) {
                    richEditor.setStrikeThrough();
                }
                break;
            // Each alignment case highlights its button, sends the command, then prepareEditor
            // refreshes the editor state so the callback reports the new alignment.
            case R.id.rl_align_left:
                if (richEditor != null) {
                    setAlignState(RichEditor.Type.JUSTIFYLEFT);
                    richEditor.setAlignLeft();
                    prepareEditor();
                }
                break;
            case R.id.rl_align_center:
                if (richEditor != null) {
                    setAlignState(RichEditor.Type.JUSTIFYCENTER);
                    richEditor.setAlignCenter();
                    prepareEditor();
                }
                break;
            case R.id.rl_align_right:
                if (richEditor != null) {
                    setAlignState(RichEditor.Type.JUSTIFYRIGHT);
                    richEditor.setAlignRight();
                    prepareEditor();
                }
                break;
            case R.id.rl_align_full:
                if (richEditor != null) {
                    setAlignState(RichEditor.Type.JUSTIFYFULL);
                    richEditor.setAlignFull();
                    prepareEditor();
                }
                break;
            // Toggles bullets and always clears the numbers highlight, because the two list types
            // exclude each other.
            case R.id.rl_bullets:
                if (bulletsSelected) {
                    bulletsSelected = false;
                    setButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsSelected);
                } else {
                    bulletsSelected = true;
                    setButtonState(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsSelected);
                }

                numbersSelected = false;
                setButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersSelected);
                if (richEditor != null) {
                    richEditor.setBullets();
                }
                break;
            // The mirror of the bullets case: toggles numbers and always clears the bullets
            // highlight.
            case R.id.rl_numbers:
                if (numbersSelected) {
                    numbersSelected = false;
                    setButtonState(numbersButton, R.drawable.rich_button_numbers_no_new, numbersSelected);
                } else {
                    numbersSelected = true;
                    setButtonState(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersSelected);
                }
                bulletsSelected = false;
                setButtonState(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsSelected);
                if (richEditor != null) {
                    richEditor.setNumbers();
                }
                break;
            case R.id.rl_indent:
                if (richEditor != null) {
                    richEditor.setIndent();
                }
                break;
            case R.id.rl_outdent:
                if (richEditor != null) {
                    richEditor.setOutdent();
                }
                break;
            /**
             * 撤销/重做
             */
            case R.id.rl_undo:
                if (richEditor != null) {
                    richEditor.undo();
                }
                break;
            case R.id.rl_redo:
                if (richEditor != null) {
                    richEditor.redo();
                }
                break;
            /**
             * 返回按钮按钮点击事件
             */
            case R.id.layout_title_bar_back:
                //收起键盘
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager closeSift = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (closeSift != null) {
                        closeSift.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
                    }
                }
                // Same unsaved-changes check as onBackPressed: an unchanged result closes at once,
                // otherwise the dialog offers save (through the save button's path) or discard.
                String tempCurrent = richEditor.getHtml();

                if (originalContent.equals(tempCurrent)) {
                    finishAnimRightOut();
                } else {
                    DialogUtils.showNoTitleTwoButtonDialog(this, saveChangesPrompt, "保存", "不了",
                            this::onSaveClick, this::onDiscardClick);
                }
                break;
            /**
             * 切换软键盘
             */
            case R.id.rl_keyboard:
                // Toggles the keyboard. When opening it, both panels are closed first so the
                // keyboard and a panel never show together.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    if (keyboardWatchLayout.isKeyboardShown()) {
                        //软键盘打开 输入法
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    } else {
                        //软键盘 关闭
                        fontStyleLayout.setVisibility(View.GONE);
                        fontContentStyleLayout.setVisibility(View.GONE);
                        inputMethodManager.showSoftInput(richEditor, InputMethodManager.SHOW_FORCED);
                    }
                }
                break;
            /**
             * 字体颜色/大小选择
             */
            case R.id.rl_color:
                //隐藏软键盘
                hideKeyboardThen(v, this::showFontStyleMenu);
                break;
            /**
             * 图片选择
             */
            case R.id.rl_rich_text_camera:
                //隐藏软键盘
                hideKeyboardThen(v, this::hidePanelsForCamera);
                openCamera();
                break;
            /**
             * 视频插入
             */
            case R.id.rl_rich_text_video:
                //隐藏软键盘
                hideKeyboardThen(v, this::hidePanelsForVideo);
                final EditText2BtnDialog editText2BtnDialog = new EditText2BtnDialog(this, "请复制优酷视频、腾讯视频分享链接处的“通用代码”(目前仅支持优酷视频和腾讯视频)", "请粘贴视频地址到下面的输入框", "", "确定", "取消");
                editText2BtnDialog.setConfirmListener(text -> confirmVideoInput(editText2BtnDialog, text));
                editText2BtnDialog.show();
                break;
            case R.id.rl_rich_text_content:
                //隐藏软键盘
                hideKeyboardThen(v, this::showFontContentMenu);
                break;
        }
    }

    private void onDiscardClick(View view) {
        finishAnimRightOut();
    }

    /**
     * Routes through onClick with the save button, so the keyboard hide and the validation in
     * submitContent apply the same way as a direct tap.
     */
    private void onSaveClick(View view) {
        onClick(skipText);
    }

    //字体选择
    private void showFontStyleMenu(View view) {
        fontStyleLayout.setVisibility(View.VISIBLE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    //段落样式选择
    private void showFontContentMenu(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.VISIBLE);
    }

    //隐藏浮层
    private void hidePanelsForCamera(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    //隐藏浮层
    private void hidePanelsForVideo(View view) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    //视频插入
    private void confirmVideoInput(EditText2BtnDialog dialog, EditText text) {
        insertVideo(dialog, text, 100);
    }

    /**
     * 保存内容，先上传其中的本地图片
     */
    private void submitContent() {
        String htmlContent = richEditor.getHtml();

        countText.setText(Html.fromHtml(htmlContent));

        //如果输入的内容为空
        if (HudongbaUtils.isEmpty(countText.getText().toString().trim()) && !htmlContent.contains("<hr")) {
            ToastUtils.showToast(this, "内容不能为空");
        } else if ((countText.getText().toString().trim().length() < 2) &&
                !htmlContent.contains("<img") && !htmlContent.contains("<hr")) {
            ToastUtils.showToast(this, "请输入至少2个文字");
        } else {
            showLoadingDialog(false);
            Observable.create((Observable.OnSubscribe<Object>) subscriber -> prepareContentImages(htmlContent, subscriber)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RichTextSaveSubscriber(this, htmlContent));
        }
    }

    /**
     * Empty content emits 1 and does not complete. Otherwise it fills pendingImageUrls and then
     * completes without emitting, so the subscriber tells the two cases apart by which callback it
     * gets.
     */
    private void prepareContentImages(String content, final Subscriber subscriber) {
        LogUtils.log("开始", content);
        if (HudongbaUtils.isEmpty(content)) {
            subscriber.onNext(1);
        } else {
            collectImages(content);
            subscriber.onCompleted();
        }
    }

    private void collectImages(String content) {
        // The first pattern finds each img tag, ignoring case. The second takes the src value up
        // to a quote, a '>' or whitespace.
        String tagRegexp = "(<img.*src\\s*(.*?)[^>]*?>)";
        String urlRegexp = "src\\s*=\\s*\"?(.*?)(\"|>|\\s+)";
        Pattern p_html = Pattern.compile(tagRegexp, Pattern.CASE_INSENSITIVE);
        Matcher m_html = p_html.matcher(content);

        while (m_html.find()) {
            String imgTag = m_html.group();
            Pattern p_url = Pattern.compile(urlRegexp);
            Matcher m_url = p_url.matcher(imgTag);
            String imgUrl = "";
            while (m_url.find()) {
                imgUrl = m_url.group(1);
                imgUrl = imgUrl.trim();
                // A blank src is skipped before any id is derived from it.
                if (TextUtils.isEmpty(imgUrl.trim())) {
                    continue;
                }
                // Only srcs that contain the app package name, or contain no "http" at all, are
                // queued, so remote web images stay as they are. For example
                // ".../DCIM/Camera/camera_123.jpg" gets the id "camera_123". Two files with the
                // same base name share one entry, and the later src wins.
                if (imgUrl.contains("com.belnevex.pro.hudongba") || !imgUrl.contains("http")) {
                    String imgId = imgUrl.substring(imgUrl.lastIndexOf("/") + 1);
                    if (imgId.contains(".")) {
                        imgId = imgId.substring(0, imgId.lastIndexOf("."));
                    }
                    pendingImageUrls.put(imgId, imgUrl);
                }
            }
        }
    }

    /**
     * Recursive loop over pendingImageUrls, always taking the first entry. If uploadResults
     * already holds a result for that id, the id moves into uploadedImages and uploadedPaths,
     * leaves the pending map, and the loop goes on. If not, an upload starts and the loop pauses
     * until it is called again. With 3 pending and none done, the label reads (1/3); once the
     * first result is recorded it still reads (1/3), since the pending count has not yet dropped.
     */
    void uploadImages(String content) {
        if (pendingImageUrls.size() > 0) {
            Map.Entry<String, String> entry = pendingImageUrls.entrySet().iterator().next();
            String imgId = entry.getKey();
            String pendingUrl = entry.getValue();

            if (uploadResults.get(imgId) != null) {
                uploadedImages.put(imgId, pendingUrl);
                String uploadResult = uploadResults.get(imgId);
                // Keeps the text from "/upload" onward; the result must contain "/upload", or
                // indexOf returns -1 and substring throws.
                uploadedPaths.put(imgId, uploadResult.substring(uploadResult.indexOf("/upload")));
                showUploadLoading(false, "正在上传(" + uploadedImages.size() + "/" + (pendingImageUrls.size() + uploadedImages.size() - 1) + ")");
                pendingImageUrls.remove(imgId);
                uploadImages(content);
            } else {
                showUploadLoading(false, "正在上传(" + (uploadedImages.size() + 1) + "/" + (pendingImageUrls.size() + uploadedImages.size()) + ")");
                uploadImage(imgId, pendingUrl, content);
            }
        } else {
            dismissUploadLoading();
            for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
                try {
                    String imgId = entry.getKey();
                    String localUrl = entry.getValue();
                    if (uploadedPaths.containsKey(imgId)) {
                        content = content.replace(localUrl, uploadedPaths.get(imgId));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("", "content:" + content);
            // Only "3" goes to party_content. Every other rich_from writes into
            // commonElementEntity, which therefore must have come in through the intent.
            if (richFrom.equals("3")) {//party
                partyContent = content;
            } else { //msm
                commonElementEntity.name = content;
            }
            //返回修改之后的文本
            Intent intent = new Intent();
            if (richFrom.equals("3")) {
                intent.putExtra("party_content", partyContent);
            } else {
                intent.putExtra("commonElementListEntity", commonElementEntity);
            }
            intent.putExtra("rich_from", richFrom);

            // The caller gets 10202 with the rewritten HTML and the rich_from value, so it can
            // tell which kind of content came back.
            setResult(10202, intent);
            this.finishAnimRightOut();
        }
    }

    /**
     * The file at path is read as Base64 and sent with its path; the callback object is given the
     * id, path and HTML that uploadImages needs to carry on.
     */
    private void uploadImage(final String imgId, String path, final String content) {
        String imgBase64 = FileBase64Util.encodeFileToBase64(path);
        new ImageUploadRequest().requestImageUpload(path, imgBase64, new RichImageUploadCallback(this, imgId, path, content));
    }

    /**
     * Focuses the editor only when its HTML is empty, then asks it to refresh its state so the
     * decoration callback runs again.
     */
    private void prepareEditor() {
        String currentContent = richEditor.getHtml();
        if (HudongbaUtils.isEmpty(currentContent)) {
            richEditor.focusEditor();
        }
        richEditor.refreshState();
    }

    /**
     * 关闭软键盘之后回调执行
     */
    private void hideKeyboardThen(View v, final View.OnClickListener listener) {
        final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            boolean hideSuccessful = inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            if (hideSuccessful) {
                new Handler().postDelayed(() -> runClick(listener, v), 500);
            } else {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        }
    }

    /**
     * Static so the delayed Runnable holds only the listener and view; a null listener is ignored.
     */
    private static void runClick(final View.OnClickListener listener, final View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    private void openCamera() {
        // The capture target is a timestamped jpg under the external DCIM/Camera folder; the
        // picker callback is set right after the popup is shown.
        File file = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "camera_" + System.currentTimeMillis() + ".jpg");
        photoPicker.showPopup(rootView, file, 9, true);
        photoPicker.setCallback(new RichPhotoPickCallback(this));
    }

    /**
     * 插入图片
     */
    protected void insertImages(ArrayList<String> list) {
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (richEditor != null) {
                    richEditor.insertImage(list.get(i), "图片");
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with the keyboard up only hides the keyboard here; the event is still passed to
        // super either way.
        if (keyCode == KeyEvent.KEYCODE_BACK && keyboardWatchLayout.isKeyboardShown()) {
            // 最小化软键盘
            InputMethodManager closeSift = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            if (closeSift != null) {
                closeSift.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /**注意！！！关于图片的回调必须调用 这个否则 回调方法不执行*/
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (richEditor != null) {
                richEditor.setVisibility(View.GONE);
                richEditor.removeAllViews();
                richEditor.destroy();
            }

            if (Build.VERSION.SDK_INT >= 15) {
                clearWebCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Deletes the two named databases, then the webcache, webviewCache and app "webview"
     * directories if present. Each group has its own try, so a failure in the database step does
     * not stop the directory deletes.
     */
    public void clearWebCache() {
        //主动清理掉webview的cache
        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File appCacheDir = new File(getFilesDir().getAbsolutePath() + "/webcache");
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");

        // getDir creates the directory if it is missing, so the exists check that follows is true
        // after this call.
        File fileDir = getDir("webview", Context.MODE_PRIVATE);

        //删除webview 缓存目录
        try {
            if (webviewCacheDir.exists()) {
                FileUtils2.deleteRecursive(webviewCacheDir);
            }
            //删除webview 缓存 缓存目录
            if (appCacheDir.exists()) {
                FileUtils2.deleteRecursive(appCacheDir);
            }
            //删除webview 本地存储
            if (fileDir.exists()) {
                FileUtils2.deleteRecursive(fileDir);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does not call super. The activity closes only through finishAnimRightOut: at once if the
     * HTML is unchanged, or from the dialog's choices.
     */
    @Override
    public void onBackPressed() {
        //收起键盘
        if (keyboardWatchLayout.isKeyboardShown()) {
            InputMethodManager closeSift = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (closeSift != null) {
                closeSift.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), 0);
            }
        }
        String tempCurrent = richEditor.getHtml();

        if (originalContent.equals(tempCurrent)) {
            finishAnimRightOut();
        } else {
            DialogUtils.showNoTitleTwoButtonDialog(this, saveChangesPrompt, "保存", "不了",
                    this::onBackSaveClick, this::onBackDiscardClick);
        }
    }

    private void onBackDiscardClick(View view) {
        finishAnimRightOut();
    }

    private void onBackSaveClick(View view) {
        onClick(skipText);
    }

    //插入视频链接
    private void insertVideo(EditText2BtnDialog dialog, EditText editText, int width) {
        String content = editText.getText().toString().trim();
        if (HudongbaUtils.isEmpty(content)) {
            showHintDialog("请插入视频地址");
        } else {
            if (!content.contains("youku") && !content.contains("qq")) { //过滤掉不是 优酷 \ qq视频之外的链接
                showHintDialog("暂不支持您输入的视频");
                editText.getText().clear();
            } else {
                new VideoAnalysisRequest().analyzeVideo(content, new RichEditDialogCallback(this, dialog));
            }
        }
    }

    /**
     * Forwards permission results to the photo picker when it exists.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
