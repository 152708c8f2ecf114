/*
 * Runs the bottom input area of a live chat room: a text box with emoji handling, a two-page voice
 * recorder (tap to record and hold to record), and two grids of menu buttons that switch panels,
 * open other screens or toggle a room-wide mute. A bottom menu click picks one panel through the
 * switchTo…Layout methods, which hide the keyboard, emoji and action panels and ask
 * container.proxy to expand the input area. Recording goes through the SDK AudioRecorder with this
 * object as its callback. A click or touch sets recordState to RECORD_ON, startRecordDelayed
 * starts the recorder 300 ms later, and an Rx interval advances recodeTime every 100 ms; the
 * onRecord* callbacks then send, store or reset. Messages leave through
 * container.proxy.sendMessage, and container.shopData holds live-room JSON that the menu handlers
 * parse on each click and that showEndLiveBtn and blockOperation rewrite.
 */
package com.belnevex.hudongba.activity.chat.netease.controler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.PictureMaterialEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.PictureMaterialActivity;
import com.belnevex.hudongba.activity.chat.netease.SpeakerAcitity;
import com.belnevex.hudongba.activity.chat.netease.adapter.BottomMenuAdapter;
import com.belnevex.hudongba.activity.chat.netease.adapter.LiveMenuAdapter;
import com.belnevex.hudongba.activity.chat.netease.audio.LiveMessageAudioControl;
import com.belnevex.hudongba.activity.chat.netease.audio.PlaySingleAudioControl;
import com.belnevex.hudongba.activity.chat.netease.audio.PlaySingleAudioPlayable;
import com.belnevex.hudongba.activity.chat.netease.emoji.EmoticonPickerView;
import com.belnevex.hudongba.activity.chat.netease.emoji.MoonUtil;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiBlockModel;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.SessionCustomization;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.actions.BaseAction;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.emoji.IEmoticonSelectedListener;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.input.MessageEditWatcher;
import com.belnevex.hudongba.activity.manage.InvitationActivity;
import com.belnevex.hudongba.utils.permission.PermissionRequester;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.ControlScrollViewPager;
import com.belnevex.hudongba.view.glide.ImageFileTask;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.belnevex.hudongba.view.JazzyViewPager;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.yalantis.ucrop.util.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Acts as both the emoji picker listener and the recorder callback, so one instance receives
 * picked emoji and every recording lifecycle event, and both share the fields below.
 */
public class BaseInputPanel implements IEmoticonSelectedListener, IAudioRecordCallback {

    private static final String TAG = "MsgSendLayout";
    /**
     * Compared directly with recodeTime, which is in seconds, and multiplied by 1000 when compared
     * with recorder lengths, which are in milliseconds.
     */
    private static final int MIN_RECORD_TIME = 1; // 最小录音时间(秒)

    /**
     * Optional; while null, afterTextChanged skips the extra notification and only does its own
     * work.
     */
    MessageEditWatcher watcher;
    protected Container container;
    protected View view;
    private List<BaseAction> actions;
    protected Handler uiHandler;

    // 输入面板控件
    protected View messageInputBar; // 输入框整体（含文字、语音）
    protected View actionPanelBottomLayout; // 更多布局，含图片、视频等按钮
    protected LinearLayout messageActivityBottomLayout; // 发送按钮所在布局
    protected EditText messageEditText; // 文本消息编辑框
    protected View sendMessageButtonInInputBar; // 发送按钮
    protected EmoticonPickerView emoticonPickerView; // 贴图表情控件

    /**
     * Decides what onRecordSuccess does with a finished file. True sends it at once (release in
     * hold mode, or max time reached); false keeps it in storeAudioFile and storeAudioLength so
     * tap mode can preview it and send it later.
     */
    private boolean isSend;

    // 输入状态
    private static final int RECORD_ON = 1; // 正在录音
    private static final int RECORD_OFF = 0; // 结束录音
    /**
     * Starts true, so the first showInputMethod leaves the cursor where it is; after
     * hideInputMethod clears it, the next showInputMethod moves the cursor to the end of the text.
     */
    private boolean isKeyboardShowed = true; // 软键盘是否显示
    /**
     * Set by bottom menu id 2 (text) and cleared by ids 1, 3 and 4; while true, the next voice or
     * menu panel is shown 200 ms late and the expand call gets 300 instead of 200.
     */
    private boolean isNeedDeley = false; // 点击底部按钮是否需要延时
    /**
     * Index of the highlighted bottom menu item, -1 for none; blockOperation rebuilds the
     * operation menu only when this is 3.
     */
    private int curClickPosition = -1;

    // 功能区
    private SessionCustomization customization;
    // 语音
    protected AudioRecorder audioMessageHelper;
    /**
     * While true, finished recordings are neither sent from onRecordSuccess nor from the
     * tap-to-send path.
     */
    private boolean isExitChatRoom;
    private File storeAudioFile; // 录音文件
    /**
     * In milliseconds, as reported by the recorder; sending needs at least MIN_RECORD_TIME * 1000.
     */
    private long storeAudioLength; // 录音时长

    /**
     * The running record timer; onRecordCancel unsubscribes it, and callRecordTimeThreadVoice
     * replaces it.
     */
    private Subscription subscribe;

    /**
     * *********************** 生命周期 ***********************
     */

    public BaseInputPanel(Container container, View view, List<BaseAction> actions, boolean isTextAudioSwitchShow,IImageOnclickCallback iImageOnclickCallback) {
        // init() runs last because the view setup reads container.activity and every listener it
        // installs reads these fields.
        this.container = container;
        this.view = view;
        this.actions = actions;
        this.uiHandler = new Handler();
        this.iImageOnclickCallback=iImageOnclickCallback;
        init();
    }

    public BaseInputPanel(Container container, View view, List<BaseAction> actions,IImageOnclickCallback iImageOnclickCallback) {
        // Delegates with the switch flag set to true.
        this(container, view, actions, true,iImageOnclickCallback);
    }

    /**
     * Tap mode with a live recording goes to the preview state through clickStopRecord, which
     * completes without cancelling so the file is kept for sending; every other case cancels the
     * recorder through onEndAudioRecordVoice(true). Preview playback is stopped in both cases.
     */
    public void onPause() {
        // A recording still waiting to start is started now, so the code below can stop it.
        if (pendingStartRecord != null) {
            uiHandler.removeCallbacks(pendingStartRecord);
            pendingStartRecord.run();
        }
        // 中断语音录制
        if (isSingleClick && audioMessageHelper != null && audioMessageHelper.isRecording()) {
            clickStopRecord();
        } else {
            if (audioMessageHelper != null) {
                // 中断语音录制
                onEndAudioRecordVoice(true);
            }
        }
        stopAudio();
    }

    /**
     * 通知销毁录音
     */
    public void onDestroy() {
        // The recorder exists only after initAudioRecord has run at least once, so a panel never
        // used for voice has nothing to release.
        if (audioMessageHelper != null) {
            // 释放语音资源
            audioMessageHelper.destroyAudioRecorder();
        }
    }

    /**
     * 收起更多功能按钮区域和表情区域
     *
     * @param immediately 是否立即收起
     * @return 是否有收起动作
     */
    public boolean collapse(boolean immediately) {
        // Read before hiding, because hideAllInputLayout may hide the views at once. Only the
        // emoji picker and the action panel count toward the result; the voice and menu panels are
        // hidden either way but never make this true.
        boolean respond = (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE)
                || (actionPanelBottomLayout != null && actionPanelBottomLayout.getVisibility() == View.VISIBLE);
        hideAllInputLayout(immediately);
        return respond;
    }

    /**
     * ********************************************* 初始化 **********************************************
     */

    public void setWatcher(MessageEditWatcher watcher) {
        this.watcher = watcher;
    }

    // 初始化
    private void init() {
        // Views must be bound first, since the listener and text setup both dereference
        // messageEditText and the send button.
        initViews();
        initInputBarListener();
        initTextEdit();

        // Sets the initial send button visibility without clearing any text.
        restoreText(false);
        // Each action learns its list position; onActivityResult decodes that position back out of
        // request codes, so the list order must stay the same after init.
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(container);
        }
    }

    public void setCustomization(SessionCustomization customization) {
        this.customization = customization;
        // With a null customization the picker keeps its current sticker setting and
        // onStickerSelected sends nothing.
        if (customization != null) {
            emoticonPickerView.setWithSticker(customization.withSticker);
        }
    }

    public void reload(final Container container, final SessionCustomization customization) {
        // Listeners installed in init read this.container when they fire, so they pick up the new
        // container; the actions keep the one they were given in init.
        this.container = container;
        setCustomization(customization);
    }

    private ControlScrollViewPager viewPager;
    private LinearLayout layout_live_voice_bottom;
    private TextView tv_cancel_voice;
    private TextView tv_play_voice;
    LinearLayout layout_live_message_voice;

    private FrameLayout layout_live_message;

    private RecyclerView recyler_view_material;


    // 初始化控件
    private void initViews() {
        // Binds views under the panel root. The voice pager's pages are inflated later by
        // liveVoiceAdapter, so the click_* and press_* fields stay null until the pager creates
        // those pages.
        this.messageActivityBottomLayout = (LinearLayout)view.findViewById(R.id.messageActivityBottomLayout);
        this.messageInputBar = view.findViewById(R.id.textMessageLayout);
        this.sendMessageButtonInInputBar = view.findViewById(R.id.buttonSendMessage);
        this.messageEditText = (EditText) view.findViewById(R.id.editTextMessage);
        this.emoticonPickerView = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view);

        //语音布局
        layout_live_message_voice = (LinearLayout) view.findViewById(R.id.layout_live_message_voice);

        layout_live_message = (FrameLayout) view.findViewById(R.id.layout_live_message);
        layout_live_voice_bottom = (LinearLayout) view.findViewById(R.id.layout_live_voice_bottom);
        tv_cancel_voice = (TextView) view.findViewById(R.id.tv_cancel_voice);
        tv_play_voice = (TextView) view.findViewById(R.id.tv_play_voice);
        viewPager = (ControlScrollViewPager) view.findViewById(R.id.viewPagerVoice);

        ImageTextButton button = (ImageTextButton) view.findViewById(R.id.tv_click);
        ImageTextButton button1 = (ImageTextButton) view.findViewById(R.id.tv_press);
        // The two tab buttons only move the pager; the mode flag and labels change in
        // onPageSelected.
        button.setOnClickListener(v -> viewPager.setCurrentItem(0, true));
        button1.setOnClickListener(v -> viewPager.setCurrentItem(1, true));
        TextView showCenter = (TextView) view.findViewById(R.id.tv_show_center);
        viewPager.setAdapter(new liveVoiceAdapter());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 is tap-to-record and any other page is hold-to-record. isSingleClick, set
                // here, routes timer ticks, onPause and the recorder callbacks to the matching
                // page's views; a progress bar left showing from the other mode is hidden on each
                // switch.
                switch (position) {
                    case 0:
                        if (press_layout_progress != null && press_layout_progress.getVisibility() == View.VISIBLE) {
                            press_layout_progress.setVisibility(View.GONE);
                        }
                        button.setVisibility(View.INVISIBLE);
                        button1.setVisibility(View.VISIBLE);
                        showCenter.setText("单击录音");
                        isSingleClick = true;
                        break;
                    default:
                        if (press_layout_progress != null && press_layout_progress.getVisibility() == View.VISIBLE) {
                            press_layout_progress.setVisibility(View.GONE);
                        }
                        button.setVisibility(View.VISIBLE);
                        button1.setVisibility(View.INVISIBLE);
                        showCenter.setText("长按录音");
                        isSingleClick = false;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //菜单布局
        RecyclerView recyler_view_menu = (RecyclerView) view.findViewById(R.id.recyler_view_menu);
        // Four columns; the items come from LiveConfige through initBottomMenu.
        recyler_view_menu.setLayoutManager(new GridLayoutManager(container.activity, 4));
        //初始化底部菜单
        initBottomMenu(recyler_view_menu);


        recyler_view_material = (RecyclerView) view.findViewById(R.id.recyler_view_live_menu);
        // The same grid shows either the material menu or the operation menu, depending on which
        // bottom item was clicked.
        recyler_view_material.setLayoutManager(new GridLayoutManager(container.activity, 4));
        initMaterialMenu();
    }

    private LiveMenuAdapter liveMenuAdapter;


    private void initMaterialMenu() {
        // Created once; bottom menu clicks only swap its data, so this one click listener handles
        // the ids of both menus.
        liveMenuAdapter = new LiveMenuAdapter(container.activity);
        recyler_view_material.setAdapter(liveMenuAdapter);
        liveMenuAdapter.setOnItemClickListener((v, position, entity) -> {
            // shopData is parsed on every click, so changes written by showEndLiveBtn and
            // blockOperation take effect without rebuilding the adapter. The switch reads entity
            // ids, not grid positions.
            GetLiveTokenEntity liveEntity = JSON.parseObject(container.shopData, GetLiveTokenEntity.class);
            switch (entity.id) {
                case 1:
                case 2:
                    // Ids 1 and 2 are passed through unchanged to the callback given to the
                    // constructor.
                    iImageOnclickCallback.imageOnclick(entity.id);
                    break;
                case 5:
                    String title;
                    // Role "1" in a room whose state is not the ended text gets the invite title;
                    // any other role, or an ended room, gets the view title.
                    if (TextUtils.equals(liveEntity.getLiveRole(), "1") && !"已结束".equals(liveEntity.getLiveState())) {
                        title = "邀请嘉宾";
                    } else {
                        title = "查看嘉宾";
                    }
                    SpeakerAcitity.start(container.activity,
                            liveEntity.getInfoId36(),
                            liveEntity.getUserId36(),
                            liveEntity.getLiveRole(),
                            liveEntity.getLiveState(),
                            title);
                    break;
                case 6:
                    ((MasterActivity) container.activity).gotoWebDetail(liveEntity.getDetailUrl());
                    break;
                case 7:
                    //点击邀请好友
                    if ("0".equals(liveEntity.getLiveRole())) {
                        //跳转到h5
                        ((MasterActivity) container.activity).gotoWebDetail(liveEntity.getInvitationUrl());
                        break;
                    }
                    // Role "0" has already gone to the invitation URL above. For other roles,
                    // invitation type "1" opens the native invitation screen filled from the
                    // entity, and any other type opens the invitation URL in the web page instead.
                    if ("1".equals(liveEntity.getShopInvitationType())) {
                        Intent intent = new Intent(container.activity, InvitationActivity.class);
                        intent.putExtra("mShareEntity", liveEntity.getShareMap());
                        intent.putExtra("infoId", StringUtils2.toInfoId(liveEntity.getInfoId36()));
                        intent.putExtra("mPageTitle", liveEntity.getPartyTitle());
                        intent.putExtra("startDate", StringUtils2.reformatDate(liveEntity.getStartTime(), "yyyy-MM-dd HH:mm:ss"));
                        intent.putExtra("locationArea", "Live活动|Live活动|Live活动");
                        intent.putExtra("qrCode", liveEntity.getQrCodeUrl());
                        intent.putExtra("shop_image_url", liveEntity.getShopLogo());//商家头像
                        intent.putExtra("item_price", "");
                        intent.putExtra("shop_name", liveEntity.getShopName());
                        intent.putExtra("posterImage", liveEntity.getPosterImage());
                        intent.putExtra("partyType", "voiceLive");
                        container.activity.startActivity(intent);
                    } else {
                        ((MasterActivity) container.activity).gotoWebDetail(liveEntity.getInvitationUrl());
                    }
                    break;
                case 3:
                    // Picking an audio file needs storage permission. With it, the picker returns
                    // under request code 100, which onActivityResult hands to sendVideo; without
                    // it, the click only asks for the permission.
                    if (StringUtils2.hasPermissions(container.activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
                        StringUtils2.selectFile(container.activity, "audio/*", 100);
                    } else {
                        StringUtils2.requestPermissions(container.activity, 10111, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                    }
                    break;
                case 4:
                    // Request code 10010 comes back through onActivityResult to
                    // sendPictureMaterial.
                    container.activity.startActivityForResult(new Intent(container.activity, PictureMaterialActivity.class).putExtra("infoId36", liveEntity.getInfoId36()), 10010);
                    break;
                case 8:
                    // Mute state "0" asks for confirmation first; any other state calls block
                    // directly. In both cases block gets the current state and sends its opposite.
                    if ("0".equals(liveEntity.getMuteState())) {
                        DialogUtils.showTwoButtonDialog(container.activity,
                                "确认将全体禁言吗？",
                                "禁言后，当前直播间内的所有用户将不能发表任何评论",
                                "确定", "取消",
                                Gravity.CENTER,
                                view -> block(liveEntity.getInfoId36(), liveEntity.getMuteState()),
                                null);
                    } else {
                        block(liveEntity.getInfoId36(), liveEntity.getMuteState());
                    }
                    break;
                case 9:
                    ((MasterActivity) container.activity).endLiveRoom();
                    break;
                default:
            }
        });
    }

    /**
     * Sends the opposite of the given state: "1" becomes "0", and anything else, null included,
     * becomes "1". container.shopData is not changed here; blockOperation stores the new state.
     */
    private void block(String infoId36, String newMuteState) {
        ApiBlockModel model = new ApiBlockModel();
        String muteState = "1".equals(newMuteState) ? "0" : "1";
        // The loading dialog is shown when the request begins and dismissed by each of the three
        // ending callbacks; errors also show a dialog.
        model.api_block(infoId36, muteState, new ResultCallbackAdapter<String>() {
            @Override
            public void onBeginConnect() {
                ((MasterActivity) container.activity).showLoadingDialog(false);
            }

            @Override
            public void onDataError(ResultErrorEntity error) {
                ((MasterActivity) container.activity).dismissLoadingDialog();
                ((MasterActivity) container.activity).showErrorDialog(error);
            }

            @Override
            public void onNetError(String netError) {
                ((MasterActivity) container.activity).dismissLoadingDialog();
                ((MasterActivity) container.activity).showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onComplete(String data) {
                ((MasterActivity) container.activity).dismissLoadingDialog();
            }
        });
    }

    private BottomMenuAdapter bottomMenuAdapter;

    private IImageOnclickCallback iImageOnclickCallback;

    private void initBottomMenu(RecyclerView recyler_view_menu) {
        bottomMenuAdapter = new BottomMenuAdapter(container.activity);
        // LiveConfige supplies the fixed item list; setSelected later flips isSelect on these same
        // objects.
        bottomMenuAdapter.setData(LiveConfige.getBottomMenuData());
        recyler_view_menu.setAdapter(bottomMenuAdapter);
        bottomMenuAdapter.setOnItemClickListener((v, position, entity) -> {
            // The highlight moves before the switch runs, so it moves even when the voice
            // permission is later denied.
            setSelected(bottomMenuAdapter, position);
            switch (entity.id) {
                case 1:
                    // The voice panel needs RECORD_AUDIO. Only after a grant are the message and
                    // voice areas shown, 200 ms late if text was the last panel, and the layout
                    // switched to voice.
                    PermissionRequester.with(((FragmentActivity) container.activity))
                            .request(new String[]{Manifest.permission.RECORD_AUDIO})
                            .subscribe(granted -> {
                                if (granted) {
                                    uiHandler.postDelayed(() -> {
                                        layout_live_message.setVisibility(View.VISIBLE);
                                        layout_live_message_voice.setVisibility(View.VISIBLE);
                                    }, isNeedDeley ? 200 : 0);

                                    switchToAudioLayout();

                                    // Cleared after switchToAudioLayout because that method reads
                                    // the flag to pick its expand delay.
                                    isNeedDeley = false;
                                } else {
                                    DialogUtils.showOneButtonDialog(container.activity,
                                            String.format(container.activity.getString(R.string.premissions), "录音"),
                                            "无法录音", "我知道了", Gravity.CENTER, null);
                                }
                            });
                    break;
                case 2:
                    layout_live_message_voice.setVisibility(View.GONE);
                    layout_live_message.setVisibility(View.GONE);
                    // The text panel hides the voice and message areas and opens the keyboard;
                    // setting the flag makes the next voice or menu panel appear 200 ms later.
                    switchToTextLayout(true);
                    isNeedDeley = true;
                    break;
                case 3:
                    layout_live_message.setVisibility(View.VISIBLE);
                    layout_live_message_voice.setVisibility(View.GONE);
                    // The material menu uses fixed data, while the operation menu below is built
                    // from shopData so it reflects the room's current role and states.
                    liveMenuAdapter.setData(LiveConfige.getMaterialMenuData());
                    switchToLiveMenuLayout();
                    isNeedDeley = false;
                    break;
                case 4:
                    liveMenuAdapter.setData(LiveConfige.getOperationMenuData(container.shopData));
                    layout_live_message.setVisibility(View.VISIBLE);
                    layout_live_message_voice.setVisibility(View.GONE);
                    switchToLiveMenuLayout();
                    isNeedDeley = false;
                    break;
            }
        });
    }

    public void showEndLiveBtn(String state) {
        // Round trip through the live-room JSON: only the live state changes, and the menu reads
        // the new value at its next click.
        GetLiveTokenEntity tokenEntity = JSON.parseObject(container.shopData, GetLiveTokenEntity.class);
        tokenEntity.setLiveState(state);
        container.shopData = JSON.toJSONString(tokenEntity);
    }

    public void blockOperation(String muteState) {
        // Same JSON round trip as showEndLiveBtn, then the open grid is refreshed when bottom item
        // 3 is highlighted, so its items are rebuilt from the new mute state.
        GetLiveTokenEntity tokenEntity = JSON.parseObject(container.shopData, GetLiveTokenEntity.class);
        tokenEntity.setMuteState(muteState);
        container.shopData = JSON.toJSONString(tokenEntity);
        if (curClickPosition == 3) {
            liveMenuAdapter.setData(LiveConfige.getOperationMenuData(container.shopData));
        }
    }

    /**
     * Marks exactly one item, or none when position is -1 or outside the list, and records the
     * position in curClickPosition; notifyDataSetChanged redraws every item.
     */
    private void setSelected(BottomMenuAdapter adapter, int position) {
        curClickPosition = position;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (position == i) {
                adapter.getData().get(i).isSelect = true;
            } else {
                adapter.getData().get(i).isSelect = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void initInputBarListener() {
        // Only the send button is wired to clickListener.
        sendMessageButtonInInputBar.setOnClickListener(clickListener);
    }

    /**
     * 输入框内容变化监听
     */
    private void initTextEdit() {
        // 触摸输入框时切换到文字输入
        messageEditText.setOnTouchListener((v, event) -> {
            // Switches to the text layout on finger down. Returning false leaves the touch to the
            // EditText, so it still places the cursor and takes focus.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                switchToTextLayout(true);
            }
            return false;
        });
        // Focus matters because checkSendButtonEnable hides the send button whenever the box lacks
        // focus.
        messageEditText.setOnFocusChangeListener((v, hasFocus) -> checkSendButtonEnable(messageEditText));
        messageEditText.addTextChangedListener(new TextWatcher() {
            // onTextChanged stores the changed range because afterTextChanged does not receive it;
            // emoji replacement and the watcher need it.
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkSendButtonEnable(messageEditText);

                // 文字显示表情
                MoonUtil.replaceEmoticons(container.activity, editable, this.start, this.count);

                if (watcher != null) {
                    watcher.afterTextChanged(editable, this.start, this.count);
                }

                // The cursor position after the change. Trimming works backward from it, so the
                // text just typed or pasted is what gets cut, not the end of the message.
                int editEnd = messageEditText.getSelectionEnd();

                // 首先移除该对象，防止递归调用
                messageEditText.removeTextChangedListener(this);
                // 判断是否大于最大输入字符, 大于则截取，否则不处理
                while (StringUtil.counterChars(editable.toString()) > 5000 && editEnd > 0) {
                    // Deletes one char before the cursor per pass until counterChars is at most
                    // 5000 or the cursor reaches 0. Example: text already at the limit, three
                    // characters pasted with the cursor after them, each counted as one: three
                    // passes delete them and editEnd drops by 3.
                    editable.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                // 设置新的光标所在位置
                messageEditText.setSelection(editEnd);
                messageEditText.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
    }

    /**
     * ********************************* 交互响应 *********************************
     */
    // 文字
    private void switchToTextLayout(boolean needShowInput) {
        // Shows the text bar and hides the material grid, emoji picker and action panel; the voice
        // area is hidden by showInputMethod when the keyboard is requested.
        messageInputBar.setVisibility(View.VISIBLE);
        recyler_view_material.setVisibility(View.GONE);

        // 隐藏其他
        hideEmojiLayout();
        hideActionPanelLayout();

        // Text mode always passes 200 ms, unlike the other two layouts, which depend on
        // isNeedDeley.
        container.proxy.onInputPanelExpand(200L, false);

        if (needShowInput) {
            // 弹出键盘
            showInputMethod(messageEditText);
        } else {
            // 收起键盘
            hideInputMethod();
        }
    }

    // 语音
    public void switchToAudioLayout() {
        // Hides the text bar and keyboard; the voice panels themselves are made visible by the
        // caller's delayed post, not here.
        messageInputBar.setVisibility(View.GONE);
        recyler_view_material.setVisibility(View.GONE);

        // 隐藏其他
        hideInputMethod();
        hideEmojiLayout();
        hideActionPanelLayout();

        // 300 when coming from the text panel, otherwise 200; the caller clears isNeedDeley after
        // this call.
        container.proxy.onInputPanelExpand(isNeedDeley ? 300 : 200, false);
    }

    // 直播菜单

    private void switchToLiveMenuLayout() {
        messageInputBar.setVisibility(View.GONE);
        // Shown 200 ms late when coming from the text panel; with delay 0 it still runs on a later
        // pass of the UI loop, not at once.
        uiHandler.postDelayed(() -> recyler_view_material.setVisibility(View.VISIBLE), isNeedDeley ? 200 : 0);

        // 隐藏其他
        hideInputMethod();
        hideEmojiLayout();
        hideActionPanelLayout();

        container.proxy.onInputPanelExpand(isNeedDeley ? 300 : 200, false);
    }

    private void hideEmojiLayout() {
        // A queued show is removed first so it cannot reopen the picker after it has been hidden.
        uiHandler.removeCallbacks(showEmojiRunnable);
        if (emoticonPickerView != null) {
            emoticonPickerView.setVisibility(View.GONE);
        }
    }

    private void hideActionPanelLayout() {
        // Cancels the queued runnable before hiding, matching hideEmojiLayout.
        uiHandler.removeCallbacks(showMoreFuncRunnable);
        if (actionPanelBottomLayout != null) {
            actionPanelBottomLayout.setVisibility(View.GONE);
        }
    }

    private void hideInputMethod() {
        // Clearing the flag makes the next showInputMethod move the cursor to the end; a queued
        // showTextRunnable is cancelled so the keyboard does not reopen.
        isKeyboardShowed = false;
        uiHandler.removeCallbacks(showTextRunnable);
        InputMethodManager imm = (InputMethodManager) container.activity.getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
        // Losing focus triggers the focus listener, which hides the send button.
        messageEditText.clearFocus();
    }

    private void showInputMethod(EditText editText) {
        // Focus comes first so showSoftInput has a focused view, and the focus listener re-checks
        // the send button.
        editText.requestFocus();
        layout_live_message_voice.setVisibility(View.GONE);

        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        InputMethodManager imm = (InputMethodManager) container.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    public void restoreText(boolean clearText) {
        if (clearText) {
            messageEditText.setText("");
        }
        checkSendButtonEnable(messageEditText);
    }

    /**
     * 根据软键盘输入文字有无，设置layout内控件状态
     *
     * @param editTextBar
     */
    final void checkSendButtonEnable(EditText editTextBar) {
        // Visible only when the text has non-blank content and the box has focus: "  " with focus,
        // or "hi" without it, both hide the button.
        if (TextUtils.isEmpty(StringUtil.removeBlanks(editTextBar.getText().toString())) || !editTextBar.hasFocus()) {
            sendMessageButtonInInputBar.setVisibility(View.GONE);
        } else {
            sendMessageButtonInInputBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * *********************************** 文字和贴图消息发送 *****************************************
     */

    /**
     * 按键响应
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Hides the voice area before sending so the text bar is what remains.
            if (v == sendMessageButtonInInputBar) {
                layout_live_message_voice.setVisibility(View.GONE);
                onTextMessageSendButtonPressed();
            }
        }
    };


    // 显示表情图标布局
    private Runnable showEmojiRunnable = new Runnable() {
        @Override
        public void run() {
            // 显示表情
            emoticonPickerView.setVisibility(View.VISIBLE);
        }
    };

    // 隐藏更多功能布局和语音布局
    private Runnable showMoreFuncRunnable = new Runnable() {
        @Override
        public void run() {
            actionPanelBottomLayout.setVisibility(View.GONE);
            layout_live_message_voice.setVisibility(View.GONE);
        }
    };

    /**
     * Opens the keyboard when run; hideInputMethod removes it from the queue.
     */
    private Runnable showTextRunnable = new Runnable() {
        @Override
        public void run() {
            showInputMethod(messageEditText);
        }
    };

    /**
     * Created on the first hide and reused, so every later call posts the same runnable object.
     */
    private Runnable hideAllInputLayoutRunnable;

    /**
     * 隐藏所有输入控件
     *
     * @param isImmediately
     */
    private void hideAllInputLayout(boolean isImmediately) {
        if (hideAllInputLayoutRunnable == null) {
            // Hides every panel, clears the bottom highlight through setSelected(-1), and closes
            // the keyboard, action panel and emoji picker.
            hideAllInputLayoutRunnable = () -> {
                layout_live_message_voice.setVisibility(View.GONE);
                layout_live_message.setVisibility(View.GONE);
                messageInputBar.setVisibility(View.GONE);
                recyler_view_material.setVisibility(View.GONE);

                setSelected(bottomMenuAdapter, -1);

                hideInputMethod();
                hideActionPanelLayout();
                hideEmojiLayout();
            };
        }
        // Non-immediate hides wait ViewConfiguration.getDoubleTapTimeout() milliseconds.
        long delay = isImmediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
        // Runs at once, whatever the delay: the record timer and preview playback stop, but the
        // recorder itself is not completed here.
        onRecordCancel();
    }

    /**
     * 发送文本消息
     */
    protected IMMessage createTextMessage(String text) {
        // Protected so subclasses can build a different message; account and session type come
        // from the container.
        return MessageBuilder.createTextMessage(container.account, container.sessionType, text);
    }

    final void onTextMessageSendButtonPressed() {
        IMMessage message = createTextMessage(messageEditText.getText().toString());
        // Text is cleared only when the proxy reports the message as sent; on false the text stays
        // in the box. The extension map is always empty.
        if (container.proxy.sendMessage(message, container.extIsScene, new HashMap<String, String>())) {
            restoreText(true);
        }
    }

    // 表情选择
    @Override
    public void onEmojiSelected(String key) {
        Editable mEditable = messageEditText.getText();
        // "/DEL" is turned into a backspace key event so the EditText runs its own deletion,
        // including deleting across a selection.
        if (key.equals("/DEL")) {
            messageEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            // The current selection is replaced by the emoji key, or the key is inserted at the
            // cursor when start equals end; a negative start is clamped to 0.
            int start = messageEditText.getSelectionStart();
            int end = messageEditText.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (start < 0 ? 0 : end);
            mEditable.replace(start, end, key);
        }
    }

    @Override
    public void onStickerSelected(String categoryName, String stickerName) {
        // Stickers are sent only when a customization exists, because it builds the attachment.
        if (customization != null) {
            MsgAttachment attachment = customization.createStickerAttachment(categoryName, stickerName);
            IMMessage message = MessageBuilder.createCustomMessage(container.account, container.sessionType, "贴图消息", attachment);
            container.proxy.sendMessage(message, container.extIsScene, new HashMap<String, String>());
        }
    }

    /**
     * *********************************相册视频等选择消息处理*********************************
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 10010) {
            sendPictureMaterial(data);
        } else if (requestCode == 100) {
            sendVideo(data);
        } else {
            // 识别request
            int index = (requestCode << 16 >> 24) - 1;
            if (index < 0 || index >= actions.size()) {
                return;
            }

            BaseAction action = actions.get(index);
            if (action != null) {
                action.onActivityResult(requestCode & 0xff, resultCode, data);
            }
        }
    }

    private void sendPictureMaterial(Intent data) {
        // 判断是否有文件
        List<PictureMaterialEntity> dataSet = (List<PictureMaterialEntity>) data.getSerializableExtra("pictureMaterial");
        if (dataSet != null && dataSet.size() > 0) {
            for (PictureMaterialEntity entity : dataSet) {
                // Entries with a local path are sent at once; the others are fetched from imgUrl
                // by ImageFileTask and sent in its callback, so images can go out in a different
                // order than the list.
                if (!StringUtils2.isEmpty(entity.imgPath)) {
                    File file = new File(entity.imgPath);
                    ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(container.account, file, file.getName());
                    // Both branches pass "0" where the other senders pass container.extIsScene.
                    container.proxy.sendMessage(message, "0", new HashMap<String, String>());
                } else {
                    new ImageFileTask(container.activity, resultUrl -> {
                        if (resultUrl != null) {
                            ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomImageMessage(container.account, resultUrl, resultUrl.getName());
                            // A null file from the fetch task means that image is skipped.
                            container.proxy.sendMessage(message, "0", new HashMap<String, String>());
                        }
                    }).execute(entity.imgUrl);
                }
            }
        }
    }


    /**
     * Handles the audio chosen under request code 100. Only paths ending in .mp3 or .MP3 and at
     * most 10 * 1024 * 1024 = 10,485,760 bytes are sent. Any exception, including a null Uri or
     * path, shows the same format dialog as a wrong extension.
     */
    public void sendVideo(Intent data) {
        try {
            Uri uri = data.getData();
            String selVideoPath = FileUtils.getPath(container.activity, uri);
            File file = new File(selVideoPath);
            if (selVideoPath.endsWith(".mp3") || selVideoPath.endsWith(".MP3")) {
                if (file.length() > 10 * 1024 * 1024) {
                    //大于(10mb * 1024)kb
                    DialogUtils.showNoTitleOneButtonDialog(container.activity,
                            "音频文件不能大于10M", "我知道了", Gravity.CENTER, null);
                } else {
                    // The length is read by preparing a MediaPlayer; release in the finally block
                    // frees it even if prepare throws, and that exception then reaches the outer
                    // catch.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    long duration;
                    try {
                        mediaPlayer.setDataSource(selVideoPath);
                        mediaPlayer.prepare();
                        duration = mediaPlayer.getDuration();
                    } finally {
                        mediaPlayer.release();
                    }
                    IMMessage message = createAudioMessage(container.account, container.sessionType, file, duration);
                    AudioAttachment detachment = (AudioAttachment) message.getAttachment();
                    // Sets the attachment path to the picked file's own path.
                    detachment.setPath(selVideoPath);
                    container.proxy.sendMessage(message, container.extIsScene, new HashMap<String, String>());
                }
            } else {
                DialogUtils.showNoTitleOneButtonDialog(container.activity,
                        "请选择mp3格式的音频文件", "我知道了", Gravity.CENTER, null);
            }
        } catch (Exception e) {
            DialogUtils.showNoTitleOneButtonDialog(container.activity,
                    "请选择mp3格式的音频文件", "我知道了", Gravity.CENTER, null);
        }
    }

    /**
     * ********************************* 语音录制 **********************************
     **/

    private TextView click_title;
    private TextView click_audioTextSwitch;
    private LinearLayout click_layout_progress;
    TextView click_message_hint;
    private ProgressBar click_message_progress;
    private ImageView click_iv_record_left;
    private ImageView click_iv_record_right;
    private ImageView press_iv_record_left;
    private ImageView press_iv_record_right;

    private AnimationDrawable animationDrawableClickLeft;
    private AnimationDrawable animationDrawableClickRight;
    private AnimationDrawable animationDrawablePressLeft;
    private AnimationDrawable animationDrawablePressRight;

    LinearLayout press_layout_progress;
    private TextView press_title;

    private TextView live_message_hint;
    private ProgressBar live_message_progress;

    ImageView press_audioImageSwitch;


    /**
     * Set by onRecordStart and cleared by onEndAudioRecordVoice; cancelAudioRecordVoice ignores
     * moves and onRecordFail skips its toast while it is false.
     */
    private boolean started = false; // 是否已经开始（录音小于正常时长时为false）
    /**
     * True while the hold-mode finger is outside the button circle; reset to false each time
     * recording starts.
     */
    private boolean cancelled = false; // 是否需要取消
    private boolean touched = false; // 是否在区域内touch
    /**
     * RECORD_ON from the moment a recording is asked for, which is 300 ms before the recorder
     * actually starts.
     */
    private int recordState = RECORD_OFF; // 录音状态machine
    /**
     * Advanced by the timer in steps of 0.1 s and reset to 0 at each start; the tap and hold logic
     * compare it with MIN_RECORD_TIME.
     */
    private float recodeTime = 0.0f; // 录音时长，秒
    private double voiceValue = 0.0; // 录音的音量值
    private boolean isCanceled = false;
    /**
     * True on pager page 0 (tap mode); onPageSelected keeps it in step with the page shown.
     */
    boolean isSingleClick = true;
    /**
     * Set when a stop arrives before MIN_RECORD_TIME; it turns a hold release into a cancel and
     * suppresses the failure toast.
     */
    private boolean minTime;

    /**
     * Tap button state: 1 idle, 2 recording, 3 recorded and waiting to be sent; cancelVoice
     * returns it to 1.
     */
    private int clickType = 1;
    private int tryPlayState = 1;//1为试听，2为停止试听

    /**
     * Called from instantiateItem for page 0, so these fields exist only after the pager has
     * created that page.
     */
    private void initClickView(View view) {
        click_title = (TextView) view.findViewById(R.id.click_title);
        click_audioTextSwitch = (TextView) view.findViewById(R.id.click_audioTextSwitch);

        click_layout_progress = (LinearLayout) view.findViewById(R.id.layout_progress);
        click_message_hint = (TextView) view.findViewById(R.id.live_message_hint);
        click_message_progress = (ProgressBar) view.findViewById(R.id.live_message_progress);
        click_iv_record_left = (ImageView) view.findViewById(R.id.iv_record_left);
        click_iv_record_right = (ImageView) view.findViewById(R.id.iv_record_right);

        click_iv_record_left.setImageResource(R.drawable.live_record_left);
        click_iv_record_right.setImageResource(R.drawable.live_record_right);
        animationDrawableClickLeft = (AnimationDrawable) click_iv_record_left.getDrawable();
        animationDrawableClickRight = (AnimationDrawable) click_iv_record_right.getDrawable();

        click_audioTextSwitch.setOnClickListener(v -> {
            // State 1 starts a recording: paging is locked, the mask is shown and initAudioRecord
            // makes sure a recorder exists. startRecordDelayed runs only if no recording is
            // already on.
            if (clickType == 1) {
                messageEditText.setCursorVisible(false);
                click_iv_record_right.setVisibility(View.VISIBLE);
                click_iv_record_left.setVisibility(View.VISIBLE);
                animationDrawableClickRight.start();
                animationDrawableClickLeft.start();
                viewPager.setScrollEnabled(false);
                container.proxy.isShowMaskLayer(true);

                tv_cancel_voice.setVisibility(View.VISIBLE);
                tv_play_voice.setVisibility(View.INVISIBLE);
                layout_live_voice_bottom.setVisibility(View.GONE);

                click_layout_progress.setVisibility(View.VISIBLE);
                click_audioTextSwitch.setBackgroundResource(R.drawable.nim_meaage_voice_click_voiceing);
                click_title.setVisibility(View.GONE);
                click_audioTextSwitch.setText("");
                clickType = 2;
                initAudioRecord();
                if (recordState != RECORD_ON && audioMessageHelper != null) {
                    recordState = RECORD_ON;
                    //播放录音动画
                    startRecordDelayed();
                }
            } else if (clickType == 2) {
                // Under one second the recording goes on; a hint replaces the progress bar for
                // 1500 ms, and isRepeatClick drops repeat taps within that time.
                if (recodeTime < MIN_RECORD_TIME) {
                    if (StringUtils2.isRepeatClick(1500L)) {
                        return;
                    }
                    click_title.setVisibility(View.VISIBLE);
                    click_title.setText("录音时间过短");
                    click_title.setTextColor(container.activity.getResources().getColor(R.color.text_0099e9_bfe5f9_color));
                    click_layout_progress.setVisibility(View.GONE);
                    new Handler().postDelayed(() -> {
                        click_title.setVisibility(View.GONE);
                        click_title.setText("点击录音");
                        click_title.setTextColor(container.activity.getResources().getColor(R.color.color_999));
                        click_layout_progress.setVisibility(View.VISIBLE);
                    }, 1500);
                } else {
                    clickStopRecord();
                }
            } else if (clickType == 3) {
                // State 3: cancelVoice first resets the UI to state 1, then the stored file is
                // sent if it is at least 1000 ms long and the room has not been left.
                cancelVoice();
                stopAudio();

                if (storeAudioLength >= MIN_RECORD_TIME * 1000L && !isExitChatRoom) {
                    // send message
                    IMMessage message = createAudioMessage(container.account, container.sessionType,
                            storeAudioFile, storeAudioLength);
                    container.proxy.sendMessage(message, container.extIsScene, new HashMap<String, String>());
                }
                messageEditText.setCursorVisible(true);
            }
        });

        // Confirming the dialog runs cancel(), which discards the recording.
        tv_cancel_voice.setOnClickListener(v -> DialogUtils.showNoTitleTwoButtonDialog(container.activity, "确定要取消录音吗", "确定", "取消", view1 -> cancel(), null));

        tv_play_voice.setOnClickListener(v -> {
            // Toggles preview playback: state 1 starts playing and the animations, and any other
            // state stops playback and resets the label.
            if (tryPlayState == 1) {
                tv_play_voice.setText("停止");
                animationDrawableClickRight.start();
                animationDrawableClickLeft.start();
                playAudio();
                tryPlayState = 2;
            } else {
                stopAudio();
                resetPlayState();
            }
        });
    }

    public void cancel() {
        // Resets the tap UI, stops preview playback, and completes the recorder with cancel true
        // so the recording is dropped.
        cancelVoice();
        //停止播放音频
        stopAudio();
        onEndAudioRecordVoice(true);
        messageEditText.setCursorVisible(true);
    }

    final void resetPlayState() {
        tv_play_voice.setText("试听");
        // Shows the recorded length rounded to whole seconds, such as 12.4 becoming (12"/60").
        click_message_hint.setText("(" + Math.round(recodeTime) + "\"/60\")");
        animationDrawableClickRight.stop();
        animationDrawableClickLeft.stop();
        tryPlayState = 1;
    }

    private PlaySingleAudioControl audioControl;

    private void playAudio() {
        // Plays the stored file; storeAudioFile is filled by onRecordSuccess when isSend is false,
        // and the tap button calls this only once clickType has reached 3.
        PlaySingleAudioPlayable simpleAudio = new PlaySingleAudioPlayable(storeAudioFile.getPath(), storeAudioLength);
        audioControl = new PlaySingleAudioControl(container.activity);
        audioControl.startPlayAudioDelay(300, simpleAudio, new BaseAudioControl.AudioControlListener() {
            @Override
            public void onAudioControllerReady(Playable playable) {
            }

            @Override
            public void updatePlayingProgress(Playable playable, long curPosition) {
                // Milliseconds rounded to seconds for the hint: at 2600 ms of 9400 it shows
                // (3"/9").
                long leftTime = Math.round(1.0 * curPosition / 1000);
                long totalTime = Math.round(1.0 * playable.getDuration() / 1000);
                click_message_hint.setText("(" + leftTime + "\"/" + totalTime + "\")");
            }

            @Override
            public void updatePauseProgress(Playable playable, long pausePosition) {
            }

            @Override
            public void onEndPlay(Playable playable, boolean isAutoPlay) {
                // Playback reaching its end restores the preview button and hint.
                resetPlayState();
            }
        }, 3);
    }

    private void stopAudio() {
        // Stops only when something is actually playing; safe to call before any preview was
        // created.
        if (audioControl != null && audioControl.isPlayingAudio()) {
            audioControl.stopAudio();
        }
    }

    /**
     * Every view is null-checked because this also runs from onPause or cancel when the tap page
     * may not be inflated yet. It returns clickType and tryPlayState to 1 and runs stopVoice.
     */
    private void cancelVoice() {
        if (viewPager != null) {
            viewPager.setScrollEnabled(true);
        }
        container.proxy.isShowMaskLayer(false);
        if (layout_live_voice_bottom != null) {
            layout_live_voice_bottom.setVisibility(View.VISIBLE);
        }
        if (tv_cancel_voice != null) {
            tv_cancel_voice.setVisibility(View.INVISIBLE);
        }
        if (tv_play_voice != null) {
            tv_play_voice.setVisibility(View.INVISIBLE);
        }
        if (click_audioTextSwitch != null) {
            click_audioTextSwitch.setBackgroundResource(R.drawable.nim_message_voice_click);
            click_audioTextSwitch.setText("");
        }
        if (click_title != null) {
            click_title.setVisibility(View.VISIBLE);
        }
        if (click_layout_progress != null) {
            click_layout_progress.setVisibility(View.GONE);
        }
        if (click_message_hint != null) {
            click_message_hint.setText("(" + "0" + "\"/" + "60" + "\")");
        }
        if (click_message_progress != null) {
            click_message_progress.setProgress(0);
        }
        clickType = 1;
        tryPlayState = 1;
        stopVoice();
    }

    /**
     * Moves the tap button to state 3 and shows cancel and preview. stopVoice runs before the
     * recorder is completed, and isSend false makes onRecordSuccess store the file rather than
     * send it.
     */
    private void clickStopRecord() {
        click_iv_record_right.setVisibility(View.VISIBLE);
        click_iv_record_left.setVisibility(View.VISIBLE);
        animationDrawableClickRight.stop();
        animationDrawableClickLeft.stop();
        viewPager.setScrollEnabled(false);
        container.proxy.isShowMaskLayer(true);
        layout_live_voice_bottom.setVisibility(View.GONE);
        tv_cancel_voice.setVisibility(View.VISIBLE);
        tv_play_voice.setVisibility(View.VISIBLE);
        click_title.setVisibility(View.GONE);

        click_audioTextSwitch.setBackgroundResource(R.drawable.bg_blue_0099e9_circle);
        click_audioTextSwitch.setText("点击发送");

        click_layout_progress.setVisibility(View.VISIBLE);
        clickType = 3;
        click_message_hint.setText("(" + Math.round(recodeTime) + "\"/60\")");
        stopVoice();
        isSend = false;
        // 停止录音，结束录音线程（如果正在录音的话）
        onEndAudioRecordVoice(false);
    }

    private void stopVoice() {
        // Acts only while recording: it sets the state off, stops the timer and playback, and
        // flags minTime when recodeTime is below MIN_RECORD_TIME.
        if (recordState == RECORD_ON) {
            recordState = RECORD_OFF; // 改变状态为未录音
            voiceValue = 0.0; // 音量初始化
            onRecordCancel();
            minTime = false;
            // 未取消且短于最小时长
            if (!isCanceled && recodeTime < MIN_RECORD_TIME) {
                minTime = true;
            }
            isCanceled = false; // 改变是否取消状态
        }
    }


    /**
     * Binds the hold page; it uses the same view ids as the tap page, but looks them up in its own
     * inflated view, so the press_* fields refer to this page only.
     */
    private void initLongPressView(View view) {

        press_iv_record_left = (ImageView) view.findViewById(R.id.iv_record_left);
        press_iv_record_right = (ImageView) view.findViewById(R.id.iv_record_right);

        press_iv_record_left.setImageResource(R.drawable.live_record_left);
        press_iv_record_right.setImageResource(R.drawable.live_record_right);
        animationDrawablePressLeft = (AnimationDrawable) press_iv_record_left.getDrawable();
        animationDrawablePressRight = (AnimationDrawable) press_iv_record_right.getDrawable();
        press_title = (TextView) view.findViewById(R.id.press_title);
        press_audioImageSwitch = (ImageView) view.findViewById(R.id.press_audioImageSwitch);
        press_layout_progress = (LinearLayout) view.findViewById(R.id.layout_progress);
        live_message_hint = (TextView) view.findViewById(R.id.live_message_hint);
        live_message_progress = (ProgressBar) view.findViewById(R.id.live_message_progress);

        // Returning true for every action keeps the gesture, so MOVE and UP come back here.
        press_audioImageSwitch.setOnTouchListener((v, event) -> {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_DOWN) {
                messageEditText.setCursorVisible(false);
                // A new press within 1.5 s of the last one is swallowed without starting, though
                // its UP still runs the release branch below.
                if (StringUtils2.isRepeatClick(1500L)) {
                    return true;
                }
                touched = true;

                initAudioRecord();
                viewPager.setScrollEnabled(false); // 触摸时禁止
                press_title.setVisibility(View.GONE);
                press_title.setTextColor(container.activity.getResources().getColor(R.color.color_999));
                container.proxy.isShowMaskLayer(true);
                press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_pressed);
                press_layout_progress.setVisibility(View.VISIBLE);
                tv_cancel_voice.setVisibility(View.INVISIBLE);
                tv_play_voice.setVisibility(View.INVISIBLE);
                layout_live_voice_bottom.setVisibility(View.GONE);
                if (recordState != RECORD_ON && audioMessageHelper != null) {
                    recordState = RECORD_ON;
                    press_iv_record_left.setVisibility(View.VISIBLE);
                    press_iv_record_right.setVisibility(View.VISIBLE);
                    animationDrawablePressLeft.start();
                    animationDrawablePressRight.start();
                    //播放录音动画
                    startRecordDelayed();
                }

                isSend = false;
            } else if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
                press_iv_record_left.setVisibility(View.GONE);
                press_iv_record_right.setVisibility(View.GONE);
                animationDrawablePressLeft.stop();
                animationDrawablePressRight.stop();
                touched = false;
                if (recordState == RECORD_ON) {
                    recordState = RECORD_OFF; // 改变状态为未录音
                    voiceValue = 0.0; // 音量初始化
                    onRecordCancel();
                    minTime = false;
                    // 未取消且短于最小时长
                    if (!isCanceled && recodeTime < MIN_RECORD_TIME) {
                        minTime = true;
                        press_title.setVisibility(View.VISIBLE);
                        press_title.setText("录音时间过短");
                        press_title.setTextColor(container.activity.getResources().getColor(R.color.text_0099e9_bfe5f9_color));
                        press_layout_progress.setVisibility(View.GONE);
                    }
                    isCanceled = false; // 改变是否取消状态

                }
                isSend = true;
                if (minTime) {
                    onEndAudioRecordVoice(true);
                    // The short-time label stays for 1500 ms before the default text returns.
                    new Handler().postDelayed(() -> press_title.setText("按住说话"), 1500);

                } else {
                    onEndAudioRecordVoice(isCancelled(v, event));
                    press_title.setText("按住说话");
                }

                press_title.setVisibility(View.VISIBLE);

                container.proxy.isShowMaskLayer(false);
                press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_normal);
                press_layout_progress.setVisibility(View.GONE);
                tv_cancel_voice.setVisibility(View.INVISIBLE);
                tv_play_voice.setVisibility(View.INVISIBLE);
                layout_live_voice_bottom.setVisibility(View.VISIBLE);
                live_message_hint.setText("(" + "0" + "\"/" + "60" + "\")");
                viewPager.setScrollEnabled(true);
                messageEditText.setCursorVisible(true);
            } else if (action == MotionEvent.ACTION_MOVE) {
                // While moving, isSend is false; only UP or CANCEL sets it back to true.
                touched = true;
                isSend = false;
                viewPager.setScrollEnabled(false); // 触摸时禁止

                // Updates the cancel hint as the finger crosses the circle edge; before the
                // recorder has started this does nothing.
                cancelAudioRecordVoice(isCancelled(v, event));

            }
            return true;
        });
    }

    /**
     * Starts the timer only if the recording was not stopped during the 300 ms wait.
     */
    private void callRecordTimeThreadVoice() {
        if (recordState == RECORD_ON) {
            recodeTime = 0.0f; // 录音时间初始化为0秒
            // Any earlier timer is unsubscribed so only one updates the UI; this also stops
            // preview playback.
            onRecordCancel();
            // Tick n arrives after (n+1) * 100 ms and sets recodeTime to n * 0.1; time is the
            // seconds left, rounded. Example: tick 524 gives 52.4 s and time 8, which shows the
            // countdown text.
            subscribe = Observable.interval(100, 100, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> {
                recodeTime = aLong * 0.1f; // 录音时间每隔0.1秒刷新
                int time = 60 - Math.round(recodeTime);
                if (isSingleClick) {
                    click_message_progress.setProgress((int) (1000 * recodeTime));
                    // Tap mode shows elapsed time until 10 seconds remain, then the countdown with
                    // the animations hidden; at time 0 the text is left unchanged.
                    if (time >= 10 || time < 0 || cancelled) {
                        click_message_hint.setText("(" + Math.round(recodeTime) + "\"" + "/" + "60" + "\")");
                    } else {
                        if (time != 0) {
                            click_message_hint.setText(time + "秒后自动发送，并开始下条录音");
                        }
                        if (click_iv_record_left.getVisibility() == View.VISIBLE) {
                            click_iv_record_left.setVisibility(View.GONE);
                            click_iv_record_right.setVisibility(View.GONE);
                        }
                    }
                    // The tap timer stops itself at 60 s; the recorder's max-time callback handles
                    // the file.
                    if (recodeTime >= 60.0f) {
                        onRecordCancel();
                    }
                } else {
                    live_message_progress.setProgress((int) (1000 * recodeTime));
                    // Hold mode shows elapsed time outside the last 10 seconds unless the finger
                    // is outside the circle, and restores the animations if the countdown had
                    // hidden them.
                    if (time >= 10 || time <= 0 || cancelled) {
                        if (!cancelled) {
                            if (press_iv_record_left.getVisibility() == View.GONE) {
                                press_iv_record_left.setVisibility(View.VISIBLE);
                                press_iv_record_right.setVisibility(View.VISIBLE);
                            }
                            live_message_hint.setText("(" + Math.round(recodeTime) + "\"" + "/" + "60" + "\")");
                        }
                    } else {
                        live_message_hint.setText(time + "秒后自动发送");
                        if (press_iv_record_left.getVisibility() == View.VISIBLE) {
                            press_iv_record_left.setVisibility(View.GONE);
                            press_iv_record_right.setVisibility(View.GONE);
                        }
                    }
                    // At zero seconds left the hold UI is reset to idle, while the recorder's own
                    // 60-second limit ends the recording.
                    if (time <= 0) {
                        container.proxy.isShowMaskLayer(false);
                        press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_normal);
                        press_title.setVisibility(View.VISIBLE);
                        press_layout_progress.setVisibility(View.GONE);
                        tv_cancel_voice.setVisibility(View.INVISIBLE);
                        tv_play_voice.setVisibility(View.INVISIBLE);
                        layout_live_voice_bottom.setVisibility(View.VISIBLE);
                        live_message_hint.setText("(" + "0" + "\"/" + "60" + "\")");
                    }
                }
            }, Throwable::printStackTrace);
        }
    }


    /**
     * Clears started and the keep-screen-on flag set in onStartAudioRecord. cancel true drops the
     * recording; false completes it so the file is kept.
     */
    private void onEndAudioRecordVoice(boolean cancel) {
        started = false;
        container.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioMessageHelper != null) {
            audioMessageHelper.completeRecord(cancel);
        }
    }


    // 手指移动过程中取消或恢复录制动画
    private void cancelAudioRecordVoice(boolean cancel) {
        if (!started) {
            return;
        }
        if (this.cancelled == cancel) {
            return;
        }

        this.cancelled = cancel;
        if (this.cancelled) {
            live_message_hint.setText("手指松开，取消发送");
            press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_move);
            press_iv_record_left.setVisibility(View.GONE);
            press_iv_record_right.setVisibility(View.GONE);
        } else {
            press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_pressed);
            live_message_hint.setText("(" + Math.round(recodeTime) + "\"/60\")");
            press_iv_record_left.setVisibility(View.VISIBLE);
            press_iv_record_right.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Treats the view as a circle of radius half its width centered at (D, D); a touch left of or
     * above the view always counts as cancel. Example: width 200, D = 100; a touch at (180, 180)
     * gives M ≈ 113 > 100, cancel, and (150, 100) gives 50, keep.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        double eventX = event.getRawX() - location[0];
        double eventY = event.getRawY() - location[1];
        if (eventX > 0 && eventY > 0) {
            // 超出半径D的移动检测

            double D = view.getWidth() / 2; // 直接认为正方形，不区分宽和高了
            double M = Math.sqrt(Math.pow(eventX - D, 2) + Math.pow(eventY - D, 2));
            return M > D;
        } else {
            return true;
        }
    }

    private void initAudioRecord() {
        // Pauses any chat audio playing so it is not recorded along with the voice.
        if (LiveMessageAudioControl.getInstance(container.activity).isPlayingAudio()) {
            LiveMessageAudioControl.getInstance(container.activity).pause(); // 暂停语音播放
        }
        // One recorder is reused: AAC, 60-second limit, this object as its callback.
        // onRecordSuccess nulls it after a full minute in tap mode so a new one is made here.
        if (audioMessageHelper == null) {
            audioMessageHelper = new AudioRecorder(container.activity, RecordType.AAC, 60, this);
        }
    }

    private void onStartAudioRecord() {
        // The screen stays on until onEndAudioRecordVoice clears the flag.
        container.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioMessageHelper.startRecord();

        cancelled = false;
    }

    /**
     * At most one start is waiting; onPause runs it early so the recording can then be stopped
     * properly.
     */
    private Runnable pendingStartRecord;

    /**
     * The recording starts 300 ms later so the animation can show first.
     */
    private void startRecordDelayed() {
        // A start still waiting is removed before a new one is posted. The runnable clears the
        // field itself and starts only if recordState is still RECORD_ON, so a stop within 300 ms
        // means no recording starts.
        uiHandler.removeCallbacks(pendingStartRecord);
        recodeTime = 0.0f; // 录音时间初始化为0秒
        pendingStartRecord = () -> {
            pendingStartRecord = null;
            if (recordState == RECORD_ON) {
                onStartAudioRecord();
                callRecordTimeThreadVoice();
            }
        };
        uiHandler.postDelayed(pendingStartRecord, 300);
    }

    // 继续和停止录音
    @Override
    public void onRecordReady() {
        // do nothing
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Allows cancelAudioRecordVoice to react and lets a later failure show its toast.
        started = true;
        if (!touched) {
            return;
        }
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {

        /*
        * 保存副本
        * */

        if (!isSend) {
            storeAudioFile = audioFile;
            storeAudioLength = audioLength;
        }


        // Under 1000 ms, or after the room is left, nothing is sent.
        if (audioLength < MIN_RECORD_TIME * 1000L || isExitChatRoom) {
            // no UI effect for invalid recording
        } else {
            if (isSend) {
                IMMessage message = createAudioMessage(container.account, container.sessionType, audioFile, audioLength);
                container.proxy.sendMessage(message, container.extIsScene, new HashMap<String, String>());
            }
        }
        // 处理单击
        if (isSingleClick) {
            // Tap mode at a full minute: onRecordReachedMaxTime has set isSend, so the file was
            // sent above. The state is reset, a fresh recorder is made, and the next recording
            // starts with its animations.
            if (audioLength >= 60000L) {
                recodeTime = 0.0f; // 录音时间初始化为0秒
                if (recordState == RECORD_ON) {
                    recordState = RECORD_OFF; // 改变状态为未录音
                    voiceValue = 0.0; // 音量初始化
                    onRecordCancel();
                    isCanceled = false; // 改变是否取消状态
                }
                click_message_hint.setText("(" + "0" + "\"/" + "60" + "\")");
                click_message_progress.setProgress(0);
                audioMessageHelper = null;
                initAudioRecord();
                if (recordState != RECORD_ON && audioMessageHelper != null) {
                    recordState = RECORD_ON;
                    click_iv_record_left.setVisibility(View.VISIBLE);
                    click_iv_record_right.setVisibility(View.VISIBLE);
                    //播放录音动画
                    animationDrawableClickLeft.start();
                    animationDrawableClickRight.start();
                    startRecordDelayed();
                }

            } else onRecordCancel();
        } else {
            // Hold mode: stops the timer and playback and unlocks paging.
            onRecordCancel();
            viewPager.setScrollEnabled(true);
        }
    }

    @Override
    public void onRecordFail() {
        // The toast shows only if the recorder had started and the stop was not the too-short
        // case.
        if (started && !minTime) {
            Toast.makeText(container.activity, R.string.recording_error, Toast.LENGTH_SHORT).show();
        }
        // 处理单击
        if (isSingleClick) cancelVoice();
        else {
            press_iv_record_left.setVisibility(View.GONE);
            press_iv_record_right.setVisibility(View.GONE);
            animationDrawablePressLeft.stop();
            animationDrawablePressRight.stop();
            touched = false;
            if (recordState == RECORD_ON) {
                recordState = RECORD_OFF; // 改变状态为未录音
                voiceValue = 0.0; // 音量初始化
                onRecordCancel();
                minTime = false;
                isCanceled = false; // 改变是否取消状态
            }

            press_title.setVisibility(View.VISIBLE);
            container.proxy.isShowMaskLayer(false);
            press_audioImageSwitch.setImageResource(R.drawable.nim_message_voice_longpress_normal);
            press_layout_progress.setVisibility(View.GONE);
            tv_cancel_voice.setVisibility(View.INVISIBLE);
            tv_play_voice.setVisibility(View.INVISIBLE);
            layout_live_voice_bottom.setVisibility(View.VISIBLE);
            live_message_hint.setText("(" + "0" + "\"/" + "60" + "\")");
            viewPager.setScrollEnabled(true);
        }
    }

    @Override
    public void onRecordCancel() {
        if (subscribe != null)
            subscribe.unsubscribe();
        stopAudio();

    }

    @Override
    public void onRecordReachedMaxTime(int i) {
        // Marks the result for sending before the recorder finishes, so onRecordSuccess sends it
        // even in tap mode.
        isSend = true;
        audioMessageHelper.handleEndRecord(true, i);
    }

    /**
     * Always two pages. Views are inflated on each instantiateItem call, and destroyItem removes
     * nothing, so creating a page again rebinds the click_* or press_* fields to the new views.
     */
    private class liveVoiceAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // A JazzyViewPager.PageContainer is matched by its first child instead of by itself.
            if (view instanceof JazzyViewPager.PageContainer) {
                return (((JazzyViewPager.PageContainer) view).getChildAt(0)) != o ? false : true;
            } else {
                return view != o ? false : true;
            }
        }

        /**
         * Older overload; an exception from the base class is logged and null is returned.
         */
        @Override
        public Object instantiateItem(View view, int position) {
            try {
                return super.instantiateItem(view, position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            // Uses the outer panel's activity; the parameter named container here is the pager.
            LayoutInflater inflater = LayoutInflater.from(BaseInputPanel.this.container.activity);
            try {
                switch (position) {
                    case 0:
                        view = inflater.inflate(R.layout.layout_live_message_voice_click, null);
                        initClickView(view);
                        break;
                    default:
                        view = inflater.inflate(R.layout.layout_live_message_voice_longpress, null);
                        initLongPressView(view);
                        break;
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                container.addView(view, -1, -2);
                return view;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }

    }

    public boolean isRecording() {
        // False before any recorder exists.
        return audioMessageHelper != null && audioMessageHelper.isRecording();
    }

    public void isExitChatRoom(boolean isExitChatRoom) {
        // Set by the host; onRecordSuccess and the tap-to-send path both check it.
        this.isExitChatRoom = isExitChatRoom;
    }

    protected IMMessage createAudioMessage(String account, SessionTypeEnum sessionTypeEnum, File file, long duration) {
        // The session type comes from container.sessionType.
        return MessageBuilder.createAudioMessage(account, container.sessionType, file, duration);

    }
}
