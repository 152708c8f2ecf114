/*
 * Sets up the screen for the page shown after a successful payment, which is either a jump link or
 * rich HTML written in a RichEditor with toolbar panels for colour, size, style and alignment.
 * Start-up reads the CreationPartyEntity extra, checks the radio button that matches its
 * joinSuccessType, and fills either the link field or the editor. Saving goes through
 * submitResult. In link mode the trimmed link is written back at once. In HTML mode the text is
 * checked, local image sources are gathered into imageUrls on an IO thread, and uploadNextImage
 * works through that map one entry at a time, rewrites the paths and returns the party with result
 * code 10203. The toolbar flags such as boldOn flip on each tap and are reset from the formats the
 * editor reports at the caret. Separate listener, subscriber and callback objects are handed this
 * activity and call back into its package-level methods.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.belnevex.pro.hudongba.entity.CreationPartyEntity;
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
 * The activity is its own View.OnClickListener, so a single onClick switch serves the title bar,
 * the type row and every toolbar cell registered in initViews. Radio, keyboard, adapter and editor
 * events go to other listener objects.
 */
public class FissionPaySuccessSettingActivity extends BaseActivity implements View.OnClickListener {

    //标题栏
    private ImageView backArrow;
    /**
     * submitResult uses this view to hold the plain text of the editor HTML, and the trimmed
     * length of that text decides whether the content counts as empty or too short.
     */
    private TextView textCount;
    /**
     * onSaveClicked and onSaveConfirmed pass this view to onClick, which sends both dialogs down
     * the same save branch as a real tap.
     */
    private TextView skipButton;//跳过、保存
    private LinearLayout backLayout;

    /**
     * 报名页面类型布局
     */
    private LinearLayout typeLayout;
    LinearLayout optionLayout2;
    LinearLayout optionLayout3;

    /**
     * Its change listener is a separate FissionPaySuccessTypeListener that receives this activity.
     * initData checks one button from party.joinSuccessType, and on a RadioGroup that also fires
     * the listener during start-up.
     */
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private RadioButton radioButton3;
    private RadioButton radioButton4;

    /**
     * Holds the jump link used when joinSuccessType is "4". initData fills it from
     * joinSuccessContent, and submitResult reads and trims it.
     */
    private EditText websiteEdit;


    /**
     * RichEditor
     */
    RelativeLayout richTextBar;
    LinearLayout fontStyleLayout;
    LinearLayout fontContentStyleLayout;
    /**
     * Reports whether the soft keyboard is up. onClick, onKeyDown and onBackPressed check it
     * before hiding the keyboard through this layout's window token.
     */
    private SoftKeyboardSizeWatchLayout keyboardWatchLayout;
    RichEditor editor;

    /**
     * 字号大小展示
     */
    private RecyclerView sizeRecycler;
    private RichTextSizeAdapter sizeAdapter;
    /**
     * 文字颜色
     */
    private RecyclerView colorRecycler;
    private TextColorAdapter textColorAdapter;
    /**
     * 背景色
     */
    private RecyclerView backColorRecycler;
    private BgColorAdapter backColorAdapter;

    /**
     * 加粗、斜体、删除线、下划线、左右居中、居左拉伸、项目编号+排序
     */
    private ImageTextButton boldButton;
    private ImageTextButton italicButton;
    private ImageTextButton strikeButton;
    private ImageTextButton underlineButton;
    private ImageTextButton alignLeftButton;
    private ImageTextButton alignCenterButton;
    private ImageTextButton alignRightButton;
    private ImageTextButton alignFullButton;
    private ImageTextButton bulletsButton;
    private ImageTextButton numbersButton;

    /**
     * 当前对齐方式
     */
    private RichEditor.Type currentAlignment;
    /**
     * 加粗、下划线、斜体按钮状态
     */
    private boolean boldOn = false;
    /**
     * Like boldOn above, these flags mirror what the buttons show rather than what the editor
     * holds. A tap flips them before the editor command runs, and onSelectionChanged later
     * overwrites them from the formats the editor reports.
     */
    private boolean underlineOn = false;
    private boolean italicOn = false;

    private boolean hasPendingChange = false;
    /**
     *数字编号、项目编号
     */
    private boolean numbersOn = false;
    private boolean bulletsOn = false;

    /**
     * 根布局
     */
    private View rootView;
    /**
     * 默认内容
     */
    private String defaultContent = "<p>这里是用户报名后显示的页面内容，可以填写用户到店使用权益等信息。</p><p><img src=\"https://img.example/static_v4/images/post/base-banner03.svg\"/></p>";

    /**
     * Read from the "CreationPartyEntity" extra and sent back in the same extra with code 10203.
     * When it is null, initData loads nothing into the views. submitResult reads its
     * joinSuccessType to choose the save path.
     */
    CreationPartyEntity party;
    /**
     * The editor HTML as it stood right after loading. onBackPressed compares the current HTML
     * with it to decide whether to warn. It stays empty when setEditorContent is never given
     * content.
     */
    private String initialContent = "";
    /**
     * The prompt shared by both leave dialogs. In each dialog the first button saves through
     * onClick(skipButton) and the second leaves without saving.
     */
    private String unsavedMessage = "您还未保存, 确定离开吗?";

    // 图片上传和视频解析相关字段
    /**
     * 需要上传的图片集合
     */
    protected Map<String, String> imageUrls = new LinkedHashMap<>();
    /**
     * 上传成功的图片集合
     */
    protected Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * 替换掉url中相对地址的集合
     */
    protected Map<String, String> replacedUrls = new HashMap<>();
    /**
     * 上传成功返回的数据集合
     */
    protected Map<String, String> uploadResponses = new HashMap<>();
    /**
     * 图片选择
     */
    public PhotoPickHelper photoPicker;

    private String draftTitle = "";
    private String draftText = "";

    /**
     * The root view is inflated by hand so that rootView can later serve as the anchor for the
     * photo picker popup. initViews must run before initData, which fills those views, and
     * bindListeners comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 沉浸式状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        // 状态栏文字和图标颜色
        View decorView = getWindow().getDecorView();
        // The light-status-bar flag switches the status icons to dark so they stay visible on the
        // white bar set just above.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        rootView = LayoutInflater.from(this).inflate(R.layout.activity_fission_pay_success_setting, null);
        setContentView(rootView);

        // The picker is built before the views. It later receives the popup request from
        // takeCameraPhoto, along with the forwarded activity results and permission results.
        photoPicker = new PhotoPickHelper(this);

        // 1. 初始化所有View
        initViews();
        // 2. 初始化数据
        initData();
        // 3. 绑定监听
        bindListeners();
    }

    // ==================== 初始化方法 ====================

    private void initViews() {
        // initTitleBar comes from BaseActivity. The back layout, skip button and arrow are looked
        // up again below, recoloured and made visible.
        initTitleBar("", "支付成功落地页设置", "保存");

        // 报名页面类型布局
        typeLayout = findViewById(R.id.ll_1);
        typeLayout.setOnClickListener(this);
        // The type row starts disabled. initData enables it only for type "2", and a tap on it
        // then reaches the ll_1 case in onClick, which shows a toast saying the type cannot be
        // changed.
        typeLayout.setEnabled(false);

        optionLayout2 = findViewById(R.id.ll_2);
        optionLayout3 = findViewById(R.id.ll_3);

        radioGroup = findViewById(R.id.rg_parent);
        radioButton1 = findViewById(R.id.rb_1);
        radioButton2 = findViewById(R.id.rb_2);
        radioButton3 = findViewById(R.id.rb_3);
        radioButton4 = findViewById(R.id.rb_4);
        websiteEdit = findViewById(R.id.website_et);

        radioGroup.setOnCheckedChangeListener(new FissionPaySuccessTypeListener(this));

        // RichEditor
        richTextBar = findViewById(R.id.layout_rich_text_bar);
        fontStyleLayout = findViewById(R.id.layout_font_style);
        fontContentStyleLayout = findViewById(R.id.layout_font_content_style);
        editor = findViewById(R.id.wv_richeditor);
        keyboardWatchLayout = findViewById(R.id.softkeyboard_sizewatchlayout);
        // Keyboard show and hide events go to a separate listener object that receives this
        // activity.
        keyboardWatchLayout.addKeyboardListener(new FissionPaySoftKeyboardListener(this));
        editor.setPlaceholder("活动详情描述");
        editor.setEditorFontSize(16);
        editor.setEditorBackgroundColor(Color.parseColor("#ffffff"));

        backLayout = findViewById(R.id.layout_title_bar_back);
        skipButton = findViewById(R.id.btn_title_bar_skip);
        skipButton.setTextColor(getResources().getColor(R.color.hdb_color_7));
        skipButton.setOnClickListener(this);

        backArrow = findViewById(R.id.iv_back_arrow);
        backArrow.setVisibility(RelativeLayout.VISIBLE);

        backLayout.setVisibility(RelativeLayout.VISIBLE);
        skipButton.setVisibility(RelativeLayout.VISIBLE);


        // 🎨 文字颜色
        colorRecycler = findViewById(R.id.rv_rich_text_color);
        LinearLayoutManager colorLayoutManager = new LinearLayoutManager(this);
        colorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        colorRecycler.setLayoutManager(colorLayoutManager);
        textColorAdapter = new TextColorAdapter(this);
        colorRecycler.setAdapter(textColorAdapter);
        textColorAdapter.loadColors();

        // 🔤 字号大小
        sizeRecycler = findViewById(R.id.rv_rich_text_size);
        // Font sizes are laid out in a grid of four columns, while the two colour rows scroll
        // horizontally.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        sizeRecycler.setLayoutManager(layoutManager);
        sizeAdapter = new RichTextSizeAdapter(this);
        sizeRecycler.setAdapter(sizeAdapter);
        sizeAdapter.loadTextSizes();

        // 📦 背景色
        backColorRecycler = findViewById(R.id.rv_rich_backgroud_color);
        LinearLayoutManager backColorLayoutManager = new LinearLayoutManager(this);
        backColorLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        backColorRecycler.setLayoutManager(backColorLayoutManager);
        backColorAdapter = new BgColorAdapter(this);
        backColorRecycler.setAdapter(backColorAdapter);
        backColorAdapter.loadColors();

        // B、I、删除、下划线、左右居中、居左拉伸、项目编号+排序
        boldButton = findViewById(R.id.tv_bolb);
        italicButton = findViewById(R.id.tv_italic);
        strikeButton = findViewById(R.id.tv_strike_through);
        underlineButton = findViewById(R.id.tv_underline);
        alignLeftButton = findViewById(R.id.tv_align_left);
        alignCenterButton = findViewById(R.id.tv_align_center);
        alignRightButton = findViewById(R.id.tv_align_right);
        alignFullButton = findViewById(R.id.tv_align_full);
        bulletsButton = findViewById(R.id.tv_bullets);
        numbersButton = findViewById(R.id.tv_numbers);

        // Each toolbar cell reports to onClick. The ImageTextButton fields found above are
        // separate views whose icon and label colour updateToolButton changes.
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
        findViewById(R.id.rl_rich_text_content).setOnClickListener(this);
        textCount = findViewById(R.id.text_count);
    }

    /**
     * Without an intent, the type row stays disabled and the radio buttons keep their layout
     * defaults. Without a party, nothing is checked and the editor is never loaded.
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            party = intent.getParcelableExtra("CreationPartyEntity");
            // Type "2" locks all four radio buttons and makes the type row clickable instead. Any
            // other value unlocks the buttons. When the extra is absent, both are left as
            // initViews set them.
            if (intent.hasExtra("type")) {
                String type = intent.getStringExtra("type");
                if ("2".equals(type)) {
                    typeLayout.setEnabled(true);
                    typeLayout.setClickable(true);
                    radioButton1.setClickable(false);
                    radioButton2.setClickable(false);
                    radioButton3.setClickable(false);
                    radioButton4.setClickable(false);
                    radioButton1.setEnabled(false);
                    radioButton2.setEnabled(false);
                    radioButton3.setEnabled(false);
                    radioButton4.setEnabled(false);
                } else {
                    typeLayout.setEnabled(false);
                    typeLayout.setClickable(false);
                    radioButton1.setClickable(true);
                    radioButton2.setClickable(true);
                    radioButton3.setClickable(true);
                    radioButton4.setClickable(true);
                }
            }
        }
        if (party != null) {
            // The stored type does not follow button order. "1" checks the first button, "2" the
            // third, "3" the fourth and "4" the second, and "4" also puts joinSuccessContent into
            // the link field.
            if ("1".equals(party.joinSuccessType)) {
                radioButton1.setChecked(true);
            } else if ("2".equals(party.joinSuccessType)) {
                radioButton3.setChecked(true);
            } else if ("3".equals(party.joinSuccessType)) {
                radioButton4.setChecked(true);
            } else if ("4".equals(party.joinSuccessType)) {
                radioButton2.setChecked(true);
                websiteEdit.setText(party.joinSuccessContent);
            }
            // The editor gets defaultContent when joinSuccessContent is empty, and also for type
            // "4", where that field holds a link rather than HTML. Otherwise the saved HTML is
            // loaded.
            if (HudongbaUtils.isEmpty(party.joinSuccessContent)) {
                setEditorContent(defaultContent);
            } else if ("4".equals(party.joinSuccessType)) {
                setEditorContent(defaultContent);
            } else {
                setEditorContent(party.joinSuccessContent);
            }
        }
    }

    /**
     * Each adapter reports the view, the position and the picked value to its handler below, and
     * the editor reports the formats at the caret to onSelectionChanged.
     */
    private void bindListeners() {
        backLayout.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        textColorAdapter.setOnItemClickListener((view, position, colorHex) -> onTextColorPicked(view, position, colorHex));
        backColorAdapter.setOnItemClickListener((view, position, colorHex) -> onBackColorPicked(view, position, colorHex));
        sizeAdapter.setOnItemClickListener((view, position, size) -> onFontSizePicked(view, position, size));
        editor.setOnDecorationChangeListener((selected, formats) -> onSelectionChanged(selected, formats));
    }

    // ==================== 监听回调 ====================

    private void onTextColorPicked(View view, int position, Integer colorHex) {
        // The colour is marked in the adapter and applied to the editor selection, and then the
        // whole row is redrawn so that the previous mark is cleared.
        textColorAdapter.setSelectedColor(colorHex);
        editor.setTextColor(colorHex);
        textColorAdapter.notifyDataSetChanged();
    }

    /**
     * Follows the same flow as the text colour, but sets the background colour of the selected
     * text.
     */
    private void onBackColorPicked(View view, int position, Integer colorHex) {
        backColorAdapter.setSelectedColor(colorHex);
        editor.setTextBackgroundColor(colorHex);
        backColorAdapter.notifyDataSetChanged();
    }

    /**
     * Selection is kept in the isSelect flag of each entry, and the loop clears every other entry
     * so exactly one stays selected. For example, tapping position 2 of 8 leaves only index 2 true
     * before the size goes to the editor.
     */
    private void onFontSizePicked(View view, int position, RichTextSizeEntity size) {
        // 更新选中状态：仅将被点击的设为选中，其余设为未选中
        for (int i = 0; i < sizeAdapter.getItems().size(); i++) {
            sizeAdapter.getItems().get(i).isSelect = (position == i);
        }
        editor.setFontSize(size.textSize);
        sizeAdapter.notifyDataSetChanged();
    }

    /**
     * Both style panels close first. Each toggle is set from whether its key is present, so a
     * missing key turns the flag and icon off. Colour and size values arrive as strings whose
     * useful part follows "&_&".
     */
    private void onSelectionChanged(String selected, Map formats) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);
        if (formats.containsKey(RichEditor.Type.BOLD)) {
            boldOn = true;
            updateToolButton(boldButton, R.drawable.rich_button_b_yes_new, boldOn);
        } else {
            boldOn = false;
            updateToolButton(boldButton, R.drawable.rich_button_b_no_new, boldOn);
        }
        if (formats.containsKey(RichEditor.Type.ITALIC)) {
            italicOn = true;
            updateToolButton(italicButton, R.drawable.rich_button_i_yes_new, italicOn);
        } else {
            italicOn = false;
            updateToolButton(italicButton, R.drawable.rich_button_i_no_new, italicOn);
        }
        if (formats.containsKey(RichEditor.Type.UNDERLINE)) {
            underlineOn = true;
            updateToolButton(underlineButton, R.drawable.rich_button_u_yes_new, underlineOn);
        } else {
            underlineOn = false;
            updateToolButton(underlineButton, R.drawable.rich_button_u_no_new, underlineOn);
        }
        if (formats.containsKey(RichEditor.Type.ORDEREDLIST)) {
            numbersOn = true;
            updateToolButton(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersOn);
        } else {
            numbersOn = false;
            updateToolButton(numbersButton, R.drawable.rich_button_numbers_no_new, numbersOn);
        }
        if (formats.containsKey(RichEditor.Type.UNORDEREDLIST)) {
            bulletsOn = true;
            updateToolButton(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsOn);
        } else {
            bulletsOn = false;
            updateToolButton(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsOn);
        }
        // Only the first alignment key found, in the order left, centre, right, full, is applied.
        // With none present, the four buttons keep their last state.
        if (formats.containsKey(RichEditor.Type.JUSTIFYLEFT)) {
            updateAlignment(RichEditor.Type.JUSTIFYLEFT);
        } else if (formats.containsKey(RichEditor.Type.JUSTIFYCENTER)) {
            updateAlignment(RichEditor.Type.JUSTIFYCENTER);
        } else if (formats.containsKey(RichEditor.Type.JUSTIFYRIGHT)) {
            updateAlignment(RichEditor.Type.JUSTIFYRIGHT);
        } else if (formats.containsKey(RichEditor.Type.JUSTIFYFULL)) {
            updateAlignment(RichEditor.Type.JUSTIFYFULL);
        }
        if (formats.containsKey(RichEditor.Type.FORECOLOR)) {
            // split[1] is expected to hold something like "rgba(255, 0, 0, 0.5)". The text between
            // the first "(" and the last ")" gives the comma-separated channels.
            String data = (String) formats.get(RichEditor.Type.FORECOLOR);
            String[] split = data.split("&_&");
            int[] rgba = {0, 0, 0, 255};
            String rgbaStr = split[1].substring(split[1].indexOf("(") + 1, split[1].lastIndexOf(")"));
            String[] splitRgba = rgbaStr.split(",");

            // There are up to four parts. A part that is not an integer, such as an alpha of
            // "0.5", is read as a fraction and scaled: 0.5 × 255 = 127.5, cast to 127. With only
            // three parts, alpha stays at its default of 255.
            for (int i = 0; i < splitRgba.length; i++) {
                try {
                    rgba[i] = Integer.valueOf(splitRgba[i].trim());
                } catch (Exception e) {
                    rgba[i] = (int) (Double.valueOf(splitRgba[i].trim()) * 255);
                    e.printStackTrace();
                }
            }
            // Color.argb takes alpha first, so the parsed order r, g, b, a is rearranged here.
            // "rgba(255, 0, 0, 0.5)" becomes argb(127, 255, 0, 0).
            int color = Color.argb(rgba[3], rgba[0], rgba[1], rgba[2]);
            textColorAdapter.setSelectedColor(color);
            textColorAdapter.notifyDataSetChanged();
        }
        if (formats.containsKey(RichEditor.Type.BACKCOLOR)) {
            String data = (String) formats.get(RichEditor.Type.BACKCOLOR);
            String[] split = data.split("&_&");
            int[] rgba = {0, 0, 0, 255};
            String rgbaStr = split[1].substring(split[1].indexOf("(") + 1, split[1].lastIndexOf(")"));
            String[] splitRgba = rgbaStr.split(",");
            for (int i = 0; i < splitRgba.length; i++) {
                try {
                    rgba[i] = Integer.valueOf(splitRgba[i].trim());
                } catch (Exception e) {
                    rgba[i] = (int) (Double.valueOf(splitRgba[i].trim()) * 255);
                    e.printStackTrace();
                }
            }
            // A background reported as all zeros, that is fully transparent black, is shown in the
            // adapter as white.
            if (rgba[3] == 0 && rgba[0] == 0 && rgba[1] == 0 && rgba[2] == 0) {
                int color = Color.argb(255, 255, 255, 255);
                backColorAdapter.setSelectedColor(color);
            } else {
                int color = Color.argb(rgba[3], rgba[0], rgba[1], rgba[2]);
                backColorAdapter.setSelectedColor(color);
            }
            backColorAdapter.notifyDataSetChanged();
        }
        if (formats.containsKey(RichEditor.Type.FONTSIZE)) {
            // split[1] holds the size number. Every entry whose textSize equals it is marked and
            // all others are cleared, so a value of "18" selects the 18 entry, if the list has
            // one.
            String data = (String) formats.get(RichEditor.Type.FONTSIZE);
            String[] split = data.split("&_&");
            for (int i = 0; i < sizeAdapter.getItems().size(); i++) {
                RichTextSizeEntity size = sizeAdapter.getItems().get(i);
                size.isSelect = (size.textSize == Integer.valueOf(split[1])) ? true : false;
            }
            sizeAdapter.notifyDataSetChanged();
        }
    }

    // ==================== 设置编辑器内容 ====================
    void setEditorContent(String content) {
        if (!HudongbaUtils.isEmpty(content)) {
            editor.setHtml(content);
            initialContent = editor.getHtml();
            // Once the editor reports its first load, focus is requested one second later through
            // focusEditorLater.
            editor.setOnInitialLoadListener(isReady -> focusEditorLater(isReady));
        } else {
            // With empty content, the editor takes focus now and the keyboard is forced up 500 ms
            // later on a Handler.
            editor.focusEditor();
            new Handler().postDelayed(() -> showKeyboard(), 500);
        }
    }

    /**
     * Ignores the flag it is given and always schedules focusEditor after 1000 ms on a Handler
     * bound to the calling thread.
     */
    private void focusEditorLater(boolean isFocus) {
        new Handler().postDelayed(() -> focusEditor(), 1000);
    }

    private void focusEditor() {
        editor.focusEditor();
    }

    //弹出键盘
    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Both style panels close before the keyboard is forced up, the same as the keyboard
            // toggle in onClick.
            fontStyleLayout.setVisibility(View.GONE);
            fontContentStyleLayout.setVisibility(View.GONE);
            imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
        }
    }

    // ==================== 工具方法 ====================

    private void updateToolButton(ImageTextButton button, int iconResId, boolean isActive) {
        // Swaps the top icon and sets the label colour, color_0099e9 when active and
        // theme_color_three when inactive.
        button.setTopDrawable(getResources().getDrawable(iconResId));
        if (isActive) {
            button.setTextColor(getResources().getColor(R.color.color_0099e9));
        } else {
            button.setTextColor(getResources().getColor(R.color.theme_color_three));
        }
    }

    /**
     * All four alignment buttons are reset and only the given one is activated, which keeps them
     * mutually exclusive. Any other Type value leaves all four inactive. The choice is also stored
     * in currentAlignment.
     */
    private void updateAlignment(RichEditor.Type alignment) {
        currentAlignment = alignment;
        updateToolButton(alignLeftButton, R.drawable.rich_button_left_no_new, false);
        updateToolButton(alignCenterButton, R.drawable.rich_button_center_no_new, false);
        updateToolButton(alignRightButton, R.drawable.rich_button_right_no_new, false);
        updateToolButton(alignFullButton, R.drawable.rich_button_full_no_new, false);
        switch (alignment) {
            case JUSTIFYLEFT:
                updateToolButton(alignLeftButton, R.drawable.rich_button_left_yes_new, true);
                break;
            case JUSTIFYCENTER:
                updateToolButton(alignCenterButton, R.drawable.rich_button_center_yes_new, true);
                break;
            case JUSTIFYRIGHT:
                updateToolButton(alignRightButton, R.drawable.rich_button_right_yes_new, true);
                break;
            case JUSTIFYFULL:
                updateToolButton(alignFullButton, R.drawable.rich_button_full_yes_new, true);
                break;
        }
    }

    /**
     * Ids not listed in the switch do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_bar_skip:
                // The keyboard is hidden only when keyboardWatchLayout reports it as shown, and
                // then the save checks run in submitResult.
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                }
                submitResult();
                break;
            case R.id.layout_title_bar_back:
                if (keyboardWatchLayout.isKeyboardShown()) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    }
                }
                // The title bar back button always asks, unlike onBackPressed, which first
                // compares the HTML with initialContent. "确定" saves and "取消" leaves.
                DialogUtils.showNoTitleTwoButtonDialog(this, unsavedMessage, "确定", "取消",
                        view -> onSaveClicked(view), view -> onDiscardClicked(view));
                break;
            // Toggles the keyboard. When showing it, both style panels close first, so the
            // keyboard and a panel never open together from this button.
            case R.id.rl_keyboard:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    if (keyboardWatchLayout.isKeyboardShown()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                    } else {
                        fontStyleLayout.setVisibility(View.GONE);
                        fontContentStyleLayout.setVisibility(View.GONE);
                        imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
                    }
                }
                break;
            case R.id.rl_undo:
                if (editor != null) {
                    editor.undo();
                }
                break;
            case R.id.rl_redo:
                if (editor != null) {
                    editor.redo();
                }
                break;
            case R.id.rl_bolb:
                // The local flag and icon flip before bold is toggled in the editor. A later caret
                // report from the editor can set the flag back to match the text.
                if (boldOn) {
                    boldOn = false;
                    updateToolButton(boldButton, R.drawable.rich_button_b_no_new, boldOn);
                } else {
                    boldOn = true;
                    updateToolButton(boldButton, R.drawable.rich_button_b_yes_new, boldOn);
                }
                if (editor != null) {
                    editor.setBold();
                }
                break;
            case R.id.rl_underline:
                if (underlineOn) {
                    underlineOn = false;
                    updateToolButton(underlineButton, R.drawable.rich_button_u_no_new, underlineOn);
                } else {
                    underlineOn = true;
                    updateToolButton(underlineButton, R.drawable.rich_button_u_yes_new, underlineOn);
                }
                if (editor != null) {
                    editor.setUnderline();
                }
                break;
            case R.id.rl_italic:
                if (italicOn) {
                    italicOn = false;
                    updateToolButton(italicButton, R.drawable.rich_button_i_no_new, italicOn);
                } else {
                    italicOn = true;
                    updateToolButton(italicButton, R.drawable.rich_button_i_yes_new, italicOn);
                }
                if (editor != null) {
                    editor.setItalic();
                }
                break;
            // Each alignment tap updates the four buttons, applies the alignment in the editor,
            // and then refreshes focus and state through refreshEditorFocus.
            case R.id.rl_align_left:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYLEFT);
                    editor.setAlignLeft();
                    refreshEditorFocus();
                }
                break;
            case R.id.rl_align_center:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYCENTER);
                    editor.setAlignCenter();
                    refreshEditorFocus();
                }
                break;
            case R.id.rl_align_right:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYRIGHT);
                    editor.setAlignRight();
                    refreshEditorFocus();
                }
                break;
            case R.id.rl_align_full:
                if (editor != null) {
                    updateAlignment(RichEditor.Type.JUSTIFYFULL);
                    editor.setAlignFull();
                    refreshEditorFocus();
                }
                break;
            // Strike-through keeps no flag or icon state here, and only the editor command runs.
            case R.id.rl_strike_through:
                if (editor != null) {
                    editor.setStrikeThrough();
                }
                break;
            case R.id.rl_color:
                // The colour panel opens only after the keyboard has been hidden. See
                // runAfterHidingKeyboard for the 500 ms wait.
                runAfterHidingKeyboard(v, view -> showColorPanel(view));
                break;
            case R.id.rl_rich_text_camera:
                // The panels close through runAfterHidingKeyboard, possibly after 500 ms, but
                // takeCameraPhoto runs straight away without waiting.
                runAfterHidingKeyboard(v, view -> hideAllPanels(view));
                takeCameraPhoto();
                break;
            case R.id.rl_rich_text_video:
                // The dialog is built and shown at once. Its confirm listener hands the input
                // field to onVideoUrlInput, which checks it in checkVideoUrl.
                runAfterHidingKeyboard(v, view -> hideAllPanelsForVideo(view));
                EditText2BtnDialog dialog = new EditText2BtnDialog(this,
                        "请复制优酷视频、腾讯视频分享链接处的“通用代码”(目前仅支持优酷视频和腾讯视频)",
                        "请粘贴视频地址到下面的输入框", "",
                        "确定", "取消");
                dialog.setConfirmListener((EditText2BtnDialog.ConfirmListener) content ->
                        onVideoUrlInput(dialog, content));
                dialog.show();
                break;
            // Bullets and numbers exclude each other in the toolbar. Toggling one always clears
            // the other's flag and icon before the editor command runs.
            case R.id.rl_bullets:
                if (bulletsOn) {
                    bulletsOn = false;
                    updateToolButton(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsOn);
                } else {
                    bulletsOn = true;
                    updateToolButton(bulletsButton, R.drawable.rich_button_bt_yes_new, bulletsOn);
                }
                numbersOn = false;
                updateToolButton(numbersButton, R.drawable.rich_button_numbers_no_new, numbersOn);
                if (editor != null) {
                    editor.setBullets();
                }
                break;
            case R.id.rl_numbers:
                if (numbersOn) {
                    numbersOn = false;
                    updateToolButton(numbersButton, R.drawable.rich_button_numbers_no_new, numbersOn);
                } else {
                    numbersOn = true;
                    updateToolButton(numbersButton, R.drawable.rich_button_numbers_yes_new, numbersOn);
                }
                bulletsOn = false;
                updateToolButton(bulletsButton, R.drawable.rich_button_bt_no_new, bulletsOn);
                if (editor != null) {
                    editor.setNumbers();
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
            case R.id.rl_rich_text_content:
                runAfterHidingKeyboard(v, view -> showContentPanel(view));
                break;
            // This case is reachable only when initData enabled the type row for type "2".
            case R.id.ll_1:
                com.hjq.toast.ToastUtils.show("类型设置不可修改");
                break;
        }
    }

    private void onDiscardClicked(View view) {
        finishAnimRightOut();
    }

    /**
     * Saving from the leave dialog reuses the save branch of onClick, including hiding the
     * keyboard.
     */
    private void onSaveClicked(View view) {
        onClick(skipButton);
    }

    /**
     * The colour and size panel and the content-style panel are exclusive: showing one hides the
     * other.
     */
    private void showColorPanel(View v) {
        fontStyleLayout.setVisibility(View.VISIBLE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    private void showContentPanel(View v) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.VISIBLE);
    }

    private void hideAllPanels(View v) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    private void hideAllPanelsForVideo(View v) {
        fontStyleLayout.setVisibility(View.GONE);
        fontContentStyleLayout.setVisibility(View.GONE);
    }

    private void onVideoUrlInput(EditText2BtnDialog dialog, EditText content) {
        checkVideoUrl(dialog, content, 100);
    }

    /**
     * The save path is chosen by party.joinSuccessType. Type "4" saves the link field, and every
     * other value saves the editor HTML.
     */
    private void submitResult() {
        if ("4".equals(party.joinSuccessType)) {
            String url = websiteEdit.getText().toString().trim();
            // An empty link shows a toast and keeps the screen open, and party is not changed.
            if (HudongbaUtils.isEmpty(url)) {
                com.hjq.toast.ToastUtils.show("请输入跳转链接");
                return;
            }
            party.joinSuccessContent = url;
            Intent intent = new Intent();
            intent.putExtra("CreationPartyEntity", party);
            setResult(10203, intent);
            finishAnimRightOut();
        } else {
            String content = editor.getHtml();
            // Html.fromHtml turns the HTML into plain text inside textCount, and the two checks
            // below work on that text.
            textCount.setText(Html.fromHtml(content));

            // Empty text passes only when the HTML contains a horizontal rule, so "<p><hr></p>" is
            // accepted.
            if (HudongbaUtils.isEmpty(textCount.getText().toString().trim()) && !content.contains("<hr")) {
                ToastUtils.showToast(FissionPaySuccessSettingActivity.this, "内容不能为空");
                return;
            }
            // For example, "<p>A</p>" gives "A", which has length 1 with no <img> or <hr>, so the
            // toast shows. An image alone with no text passes.
            if (textCount.getText().toString().trim().length() < 2 && !content.contains("<img") && !content.contains("<hr")) {
                ToastUtils.showToast(FissionPaySuccessSettingActivity.this, "请输入至少2个文字");
                return;
            }
            // prepareContent runs on the IO scheduler, and its result is handled on the main
            // thread by FissionPaySuccessSubscriber, which is given this activity and the
            // unchanged HTML.
            showLoadingDialog(false);
            Observable.create((Observable.OnSubscribe<Object>) subscriber -> prepareContent(content, subscriber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FissionPaySuccessSubscriber(this, content));
        }
    }

    /**
     * For empty HTML it emits the single value 1. Otherwise it fills imageUrls and completes
     * without emitting any value.
     */
    private void prepareContent(String content, Subscriber subscriber) {
        LogUtils.log("开始", content);
        if (HudongbaUtils.isEmpty(content)) {
            subscriber.onNext(1);
        } else {
            collectImageUrls(content);
            subscriber.onCompleted();
        }
    }

    private void collectImageUrls(String content) {
        // The first pattern finds each <img ...> tag, ignoring case. The second takes the src
        // value lazily, up to a quote, a ">" or whitespace.
        Matcher img = Pattern.compile("(<img.*src\\s*(.*?)[^>]*?>)", Pattern.CASE_INSENSITIVE).matcher(content);
        while (img.find()) {
            String path = img.group();
            Matcher src = Pattern.compile("src\\s*=\\s*\"?(.*?)(\"|>|\\s+)").matcher(path);
            while (src.find()) {
                String tempSrc = src.group(1).trim();
                if (!TextUtils.isEmpty(tempSrc.trim())) {
                    // Only local sources are queued: those containing the app package name or
                    // lacking "http". Remote http images are left as they are.
                    if (tempSrc.contains("com.belnevex.pro.hudongba") || !tempSrc.contains("http")) {
                        // The key is the file name without its last extension, so
                        // ".../DCIM/Camera/camera_1.jpg" gives "camera_1". A name without a dot is
                        // used whole. Two sources with the same key share one entry, which holds
                        // the later path.
                        String key = tempSrc.substring(tempSrc.lastIndexOf("/") + 1);
                        if (key.contains(".")) {
                            key = key.substring(0, key.lastIndexOf("."));
                        }
                        imageUrls.put(key, tempSrc);
                    }
                }
            }
        }
    }

    /**
     * Each call looks only at the first pending entry, and imageUrls keeps the order the images
     * appear in the HTML. If uploadResponses already holds a response for the key, the entry moves
     * to uploadedUrls, the server path goes into replacedUrls, and the method recurses. Otherwise
     * the upload starts and the method returns. With nothing pending, it rewrites the content and
     * finishes.
     */
    void uploadNextImage(String content) {
        if (imageUrls.size() > 0) {
            Map.Entry<String, String> entry = imageUrls.entrySet().iterator().next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (uploadResponses.get(key) != null) {
                uploadedUrls.put(key, value);
                String uploadText = uploadResponses.get(key);
                // The saved path is the response text from "/upload" onward, so "x/upload/a.jpg"
                // becomes "/upload/a.jpg".
                String url = uploadText.substring(uploadText.indexOf("/upload"));
                replacedUrls.put(key, url);
                // Progress example with three images: the first upload shows (1/3). Once its
                // response exists, 1 uploaded and 3 still queued give 1/(3+1-1) = (1/3). After the
                // removal, the next upload shows (2/3).
                showUploadLoading(false, "正在上传(" + uploadedUrls.size() + "/" + (imageUrls.size() + uploadedUrls.size() - 1) + ")");
                imageUrls.remove(key);
                uploadNextImage(content);
            } else {
                showUploadLoading(false, "正在上传(" + (uploadedUrls.size() + 1) + "/" + (imageUrls.size() + uploadedUrls.size()) + ")");
                uploadImage(key, value, content);
            }
        } else {
            dismissUploadLoading();
            // String.replace swaps every occurrence of the local path, so an image inserted twice
            // is rewritten in both places.
            for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
                try {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (replacedUrls.containsKey(key)) {
                        content = content.replace(value, replacedUrls.get(key));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils.log("", "content:" + content);
            Intent intent = new Intent();
            // The rewritten HTML becomes joinSuccessContent and is returned with code 10203, the
            // same way as the link path.
            party.joinSuccessContent = content;
            intent.putExtra("CreationPartyEntity", party);
            setResult(10203, intent);
            finishAnimRightOut();
        }
    }

    private void uploadImage(String imgKey, String imgPath, String content) {
        // The file at imgPath is read as Base64 and sent together with the path. The callback
        // object receives this activity along with the key, the path and the HTML.
        String filePhotoData = FileBase64Util.encodeFileToBase64(imgPath);
        ImageUploadRequest request = new ImageUploadRequest();
        request.requestImageUpload(imgPath, filePhotoData,
                new FissionPayUploadCallback(this, imgKey, imgPath, content));
    }

    /**
     * 刷新编辑器焦点
     */
    private void refreshEditorFocus() {
        // Focus is taken only when the editor HTML is empty, while refreshState runs every time.
        if (HudongbaUtils.isEmpty(editor.getHtml())) {
            editor.focusEditor();
        }
        editor.refreshState();
    }

    /**
     * 先隐藏键盘，再执行点击事件
     *
     * @param touchView 触摸的 View，用于 hideSoftInputFromWindow
     * @param action    键盘隐藏后要执行的 OnClickListener
     */
    private void runAfterHidingKeyboard(View touchView, View.OnClickListener action) {
        // If the hide call returns true, the action runs 500 ms later through invokeClickListener.
        // Otherwise it runs at once. Without an InputMethodManager, the action never runs.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            if (imm.hideSoftInputFromWindow(touchView.getWindowToken(), 0)) {
                new Handler().postDelayed(() -> invokeClickListener(action, touchView), 500);
            } else if (action != null) {
                action.onClick(touchView);
            }
        }
    }

    /**
     * Static, so the delayed Runnable holds only the listener and the view, and a null action is
     * ignored.
     */
    private static void invokeClickListener(View.OnClickListener action, View touchView) {
        if (action != null) {
            action.onClick(touchView);
        }
    }

    private void takeCameraPhoto() {
        // The photo file goes under DCIM/Camera on external storage, named from the current time
        // in milliseconds so each capture gets its own name.
        File cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera", "camera_" + System.currentTimeMillis() + ".jpg");
        photoPicker.showPopup(rootView, cameraFile, 9, true);
        // The callback is attached after the popup is shown and receives this activity.
        photoPicker.setCallback(new FissionPayPhotoPickerCallback(this));
    }

    /**
     * Paths are inserted in list order with the alt text "图片". Any path without "http" is then
     * picked up by collectImageUrls and uploaded on save.
     */
    protected void insertImages(ArrayList<String> photoList) {
        if (photoList != null && photoList.size() > 0) {
            for (int i = 0; i < photoList.size(); i++) {
                if (editor != null) {
                    editor.insertImage(photoList.get(i), "图片");
                }
            }
        }
    }

    /**
     * The method only hides the keyboard and returns the result of super, so the default back-key
     * handling still continues.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboardWatchLayout.isKeyboardShown()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are forwarded to photoPicker, which owns the picking flow.
        photoPicker.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * The editor is hidden, stripped of its child views and destroyed, and then the web caches are
     * cleared. Exceptions are printed rather than thrown.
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
            // Cache clearing runs only on API 15 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                clearWebCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the two WebView database files and the three cache folders that exist. The database
     * step and the folder step have separate try blocks, so a failure in one does not skip the
     * other.
     */
    public void clearWebCache() {
        try {
            this.deleteDatabase("webview.db");
            this.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }
        File fileS = new File(this.getFilesDir().getAbsolutePath() + "/webcache");
        File fileC = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        File file = this.getDir("webview", Context.MODE_PRIVATE);
        try {
            if (fileC.exists()) {
                FileUtils2.deleteRecursive(fileC);
            }
            if (fileS.exists()) {
                FileUtils2.deleteRecursive(fileS);
            }
            if (file.exists()) {
                FileUtils2.deleteRecursive(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the editor HTML is compared with initialContent, so a changed link field or radio
     * choice alone does not bring up the prompt.
     */
    @Override
    public void onBackPressed() {
        if (keyboardWatchLayout.isKeyboardShown()) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(keyboardWatchLayout.getWindowToken(), InputMethodManager.RESULT_UNCHANGED_SHOWN);
            }
        }
        String currentContent = editor.getHtml();
        if (initialContent.equals(currentContent)) {
            finishAnimRightOut();
        } else {
            DialogUtils.showNoTitleTwoButtonDialog(this, unsavedMessage, "确定", "取消",
                    view -> onSaveConfirmed(view), view -> onLeaveConfirmed(view));
        }
    }

    private void onLeaveConfirmed(View v) {
        finishAnimRightOut();
    }

    /**
     * Confirming from the back prompt saves through the same onClick branch as the save button.
     */
    private void onSaveConfirmed(View v) {
        onClick(skipButton);
    }

    // ==================== 视频解析 ====================

    private void checkVideoUrl(EditText2BtnDialog dialog, EditText editText, int maxLength) {
        // Empty input shows a hint and leaves the dialog open. The maxLength argument is not read
        // in this method.
        String content = editText.getText().toString().trim();
        if (!HudongbaUtils.isEmpty(content)) {
            // Only a substring check on "youku" or "qq" happens here. The actual parsing is done
            // by VideoAnalysisRequest, whose callback object holds this activity and the dialog.
            if (content.contains("youku") || content.contains("qq")) {
                VideoAnalysisRequest request = new VideoAnalysisRequest();
                request.analyzeVideo(content, new FissionPayVideoParseCallback(this, dialog));
            } else {
                showHintDialog("暂不支持您输入的视频");
                // Unsupported input is cleared from the field after the hint, so the user can
                // paste again.
                editText.getText().clear();
            }
        } else {
            showHintDialog("请插入视频地址");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (photoPicker != null) {
            // photoPicker is checked for null before forwarding permission results to it.
            photoPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
