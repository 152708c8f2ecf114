/*
 * Drives the chat input bar for the actor side of a live room: it wires an edit text, a send
 * button, an operation button that opens a popup, and an emoji picker. Shop data from the
 * container is parsed once into a token entity whose live and mute states decide whether typing is
 * allowed at all. Typing toggles between the send and operation buttons, and sending first asks
 * the server for the current mute state, then either hands a chat room text message to the
 * container's proxy or locks the input. Keyboard, emoji picker and popup are hidden together
 * through a shared runnable posted on a handler.
 */
package com.belnevex.hudongba.activity.chat.netease.controler;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.result.entity.GetLiveTokenEntity;
import app.api.service.result.entity.ResultErrorEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.emoji.EmoticonPickerView;
import com.belnevex.hudongba.activity.chat.netease.emoji.MoonUtil;
import com.belnevex.hudongba.activity.chat.netease.modle.ApiGetMuteStateModel;
import com.belnevex.hudongba.activity.chat.netease.popupmenu.OperationPopWindow;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.SessionCustomization;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.emoji.IEmoticonSelectedListener;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.uiview.ImageTextButton;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public class ActorInputPanel {

    /**
     * Source of the activity, shop data, account and proxy used throughout; reload can replace it.
     */
    Container actorContainer;
    /**
     * Bound to the looper of the thread that builds the panel, so construction must happen on the
     * UI thread for the delayed hide to run there.
     */
    protected Handler uiHandler;

    private EmoticonPickerView emoticon_picker_view_actor;
    EditText actor_editTextMessage;
    TextView actor_buttonSendMessage;
    ImageTextButton itb_operation;

    private GetLiveTokenEntity tokenEntity;
    OperationPopWindow operationPopWindow;

    String extIsScene = "1";

    /**
     * Set false by every hideInputMethod call; showInputMethod uses it to move the cursor to the
     * end only on the first show after a hide.
     */
    private boolean isKeyboardShowed = true;
    private Runnable hideAllInputLayoutRunnable;

    /**
     * Shared by the send and operation buttons; the send button only gets it when the live has not
     * ended.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == actor_buttonSendMessage) {
                onTextMessageSendButtonPressed();
            } else if (v == itb_operation) {
                // Keyboard and emoji picker are hidden with no delay before the popup is shown,
                // and a fresh popup is built on each click, replacing the previous reference.
                hideAllInputLayout(true);
                operationPopWindow = new OperationPopWindow(actorContainer.activity, null);
                operationPopWindow.setShopData(actorContainer.shopData);
                // 设置背景
                operationPopWindow.getBackground().setAlpha(0);
                // 设置窗口出现在底部
                operationPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }
    };

    @SuppressLint("ClickableViewAccessibility")
    private View.OnTouchListener onTouchListener = (v, event) -> {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            switchToTextLayout(true);
        }
        return false;
    };

    private void addInputListenr() {
        actor_buttonSendMessage.setOnClickListener(clickListener);
    }

    public ActorInputPanel(Container container, View view) {
        actorContainer = container;

        uiHandler = new Handler();
        initInput(view);
    }

    private void initInput(View view) {
        emoticon_picker_view_actor = (EmoticonPickerView) view.findViewById(R.id.emoticon_picker_view_actor);
        actor_editTextMessage = (EditText) view.findViewById(R.id.actor_editTextMessage);
        itb_operation = view.findViewById(R.id.itb_operation);
        // Parsed before initTextEdit runs, because that method reads the mute state from this
        // entity.
        tokenEntity = JSON.parseObject(actorContainer.shopData, GetLiveTokenEntity.class);

        // The watcher is attached inside this call, and the send button is only looked up
        // afterwards; the watcher does not fire until the user types, so the button is set before
        // it is used.
        initTextEdit();
        actor_buttonSendMessage = view.findViewById(R.id.actor_buttonSendMessage);
        actor_buttonSendMessage.setEnabled(false);
        actor_buttonSendMessage.setBackgroundResource(R.drawable.live_sendtext_shape_setgray);
        // A finished live locks the field and never attaches the send listener, so the send button
        // stays inert.
        if ("已结束".equals(tokenEntity.getLiveState())) {
            liveEnd();
        } else {
            addInputListenr();
        }
        itb_operation.setOnClickListener(clickListener);
    }

    private void switchToTextLayout(boolean needShowInput) {
        hideEmojiLayout();
        actor_editTextMessage.setVisibility(View.VISIBLE);
        if (needShowInput) {
            showInputMethod(actor_editTextMessage);
        } else {
            hideInputMethod();
        }
    }

    /**
     * Shows the send button only when the text has non-blank content and the field has focus;
     * otherwise the operation button takes its place and the send button is greyed and disabled,
     * so the two never show together.
     */
    final void checkSendButtonEnable(EditText editText) {
        String textMessage = editText.getText().toString();

        if (!TextUtils.isEmpty(StringUtil.removeBlanks(textMessage)) && editText.hasFocus()) {
            actor_buttonSendMessage.setEnabled(true);
            actor_buttonSendMessage.setBackgroundResource(R.drawable.live_message_button_bottom_send_selector);
            itb_operation.setVisibility(View.GONE);
            actor_buttonSendMessage.setVisibility(View.VISIBLE);
        } else {
            actor_buttonSendMessage.setVisibility(View.GONE);
            itb_operation.setVisibility(View.VISIBLE);
            actor_buttonSendMessage.setEnabled(false);
            actor_buttonSendMessage.setBackgroundResource(R.drawable.live_sendtext_shape_setgray);
        }

    }

    /**
     * 初始化文本编辑框
     */
    private void initTextEdit() {
        // Runs before the watcher is added, so the setText("") inside blockOperation does not
        // trigger it.
        blockOperation(tokenEntity.getMuteState());
        actor_editTextMessage.addTextChangedListener(new TextWatcher() {
            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Start and count of the latest change are kept so afterTextChanged can limit
                // emoticon replacement to the inserted span.
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkSendButtonEnable(actor_editTextMessage);
                MoonUtil.replaceEmoticons(actorContainer.activity, s, start, count);

                int editEnd = actor_editTextMessage.getSelectionEnd();
                // The watcher detaches itself while trimming so its own deletions and selection
                // change do not re-enter it.
                actor_editTextMessage.removeTextChangedListener(this);
                // Deletes one character before the cursor per pass until counterChars reports at
                // most 5000 or the cursor reaches the start; for example a paste that pushes the
                // count to 5003 loses three characters just before the cursor, if each deleted
                // character lowers the count by one.
                while (StringUtil.counterChars(s.toString()) > 5000 && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                actor_editTextMessage.setSelection(editEnd);
                actor_editTextMessage.addTextChangedListener(this);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
    }

    /**
     * Stores the new mute state in the token entity and resets the field; "1" makes it unfocusable
     * and drops the touch listener, any other value restores both. Clearing the text fires the
     * watcher, which hides the send button again.
     */
    public void blockOperation(String muteState) {
        tokenEntity.setMuteState(muteState);
        hideInputMethod();
        actor_editTextMessage.setVisibility(View.VISIBLE);
        emoticon_picker_view_actor.setVisibility(View.GONE);
        emoticon_picker_view_actor.setClickable(false);
        if ("1".equals(muteState)) {
            actor_editTextMessage.setText("");
            actor_editTextMessage.setHint("直播间暂时不允许评论");
            actor_editTextMessage.setOnTouchListener(null);
            actor_editTextMessage.setFocusable(false);
            actor_editTextMessage.setFocusableInTouchMode(false);

        } else {
            actor_editTextMessage.setText("");
            actor_editTextMessage.setHint("发表你的看法");
            actor_editTextMessage.setOnTouchListener(onTouchListener);
            actor_editTextMessage.setFocusable(true);
            actor_editTextMessage.setFocusableInTouchMode(true);
        }
    }

    /**
     * 发送消息
     */
    final void onTextMessageSendButtonPressed() {
        // Checks the mute state with the server on every send instead of trusting the cached
        // value; onBeginConnect shows a loading dialog and each outcome callback dismisses it.
        new ApiGetMuteStateModel().api_getMuteState(tokenEntity.getInfoId36(), new ResultCallbackAdapter<String>() {

            @Override
            public void onComplete(String strData) {
                ((MasterActivity) actorContainer.activity).dismissUploadLoading();
                // "0" sends the typed text; any other returned state clears the field and is
                // applied through blockOperation.
                if ("0".equals(strData)) {
                    String text = actor_editTextMessage.getText().toString();

                    // 发-->发送消息的逻辑
                    IMMessage textMsg = createTextMessage(text);
                    Map<String, String> content = new HashMap<>();
                    // The field is cleared only when the proxy reports the send succeeded, so a
                    // failed send keeps the user's text.
                    if (actorContainer.proxy.sendMessage(textMsg, extIsScene, content)) {
                        restoreText(true);
                    }
                } else {
                    restoreText(true);
                    blockOperation(strData);
                }
            }

            @Override
            public void onDataError(ResultErrorEntity resultErrorEntity) {
                ((MasterActivity) actorContainer.activity).dismissUploadLoading();
                ((MasterActivity) actorContainer.activity).showErrorDialog(resultErrorEntity);
            }

            @Override
            public void onNetError(String baseRes) {
                ((MasterActivity) actorContainer.activity).dismissUploadLoading();
                ((MasterActivity) actorContainer.activity).showHintDialog(R.string.send_error_later);
            }

            @Override
            public void onBeginConnect() {
                ((MasterActivity) actorContainer.activity).showUploadLoading(false, "正在发送中...");
            }
        });
    }

    /**
     * 创建文本消息
     */
    final IMMessage createTextMessage(String text) {
        // Builds a text message addressed to the container's account as the chat room id.
        return ChatRoomMessageBuilder.createChatRoomTextMessage(actorContainer.account, text);
    }

    /**
     * 重置状态
     */
    public void restoreText(boolean after) {
        // With false, the text is kept and only the button state is refreshed.
        if (after) {
            actor_editTextMessage.setText("");
        }

        checkSendButtonEnable(actor_editTextMessage);
    }

    /**
     * 切换到表情输入
     */
    private void toggleEmojiLayout() {
        // A null picker is treated as hidden, which leads into showEmojiLayout.
        if (emoticon_picker_view_actor == null || emoticon_picker_view_actor.getVisibility() == View.GONE) {
            showEmojiLayout();
        } else {
            showInputMethod(actor_editTextMessage);
            hideEmojiLayout();
        }
    }


    public void reload(Container container, SessionCustomization customization) {
        actorContainer = container;
    }

    private class Emoji implements IEmoticonSelectedListener {

        @Override
        public void onEmojiSelected(String key) {
            Editable mEditable = actor_editTextMessage.getText();
            // The "/DEL" key is turned into a backspace key event so the field deletes as if the
            // key were pressed, including whole emoticon spans it handles that way.
            if (key.equals("/DEL")) {
                actor_editTextMessage.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
            } else {
                int start = actor_editTextMessage.getSelectionStart();
                int end = actor_editTextMessage.getSelectionEnd();
                start = (start < 0 ? 0 : start);
                end = (start < 0 ? 0 : end);
                // Replaces the selection with the emoji key text; with no selection start and end
                // are equal, so the key is inserted at the cursor.
                mEditable.replace(start, end, key);
            }
        }

        @Override
        public void onStickerSelected(String categoryName, String stickerName) {
        }
    }

    private void showEmojiLayout() {
        // hide keyboard
        hideInputMethod();

        // Focus is kept on the field after the keyboard is hidden, so the field still holds focus
        // while the picker is open.
        actor_editTextMessage.requestFocus();
        emoticon_picker_view_actor.setVisibility(View.VISIBLE);
        emoticon_picker_view_actor.show(new Emoji());
        // Tells the proxy the input area expanded; the same call follows showing the keyboard.
        actorContainer.proxy.onInputPanelExpand(200, false);
    }

    private void showInputMethod(EditText editText) {
        editText.requestFocus();
        if (!isKeyboardShowed) {
            editText.setSelection(editText.getText().length());
            isKeyboardShowed = true;
        }
        // Focus is requested before asking for the soft keyboard, which needs the target view
        // focused.
        DialogUtils.showSoftInput2(actorContainer.activity, editText);
        actorContainer.proxy.onInputPanelExpand(200, false);
    }

    private void hideInputMethod() {
        isKeyboardShowed = false;
        InputMethodManager imm = (InputMethodManager) actorContainer.activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(actor_editTextMessage.getWindowToken(), 0);
        // Clearing focus also makes checkSendButtonEnable treat the field as inactive on its next
        // run.
        actor_editTextMessage.clearFocus();
    }

    /**
     * Locks the panel for a finished live: hides keyboard, popup and picker, and makes the field
     * unfocusable with an ended hint.
     */
    public void liveEnd() {
        hideInputMethod();
        if (operationPopWindow != null) {
            operationPopWindow.dismiss();
        }
        actor_editTextMessage.setVisibility(View.VISIBLE);

        emoticon_picker_view_actor.setVisibility(View.GONE);
        emoticon_picker_view_actor.setClickable(false);
        actor_editTextMessage.setText("");
        actor_editTextMessage.setHint("Live活动已结束");
        actor_editTextMessage.setOnTouchListener(null);
        actor_editTextMessage.setFocusable(false);
        actor_editTextMessage.setFocusableInTouchMode(false);
    }

    private void hideEmojiLayout() {
        if (emoticon_picker_view_actor != null) {
            emoticon_picker_view_actor.setVisibility(View.GONE);
        }
    }

    /**
     * 收起 input 区域。
     */
    public boolean collapse(boolean immediately) {
        if (operationPopWindow != null) {
            operationPopWindow.dismiss();
        }
        boolean keyboardShowing = false;
        // The returned flag is true only when the emoji picker was visible before collapsing; the
        // keyboard's state does not affect it.
        if (emoticon_picker_view_actor != null && emoticon_picker_view_actor.getVisibility() == View.VISIBLE) {
            keyboardShowing = true;
        }
        hideAllInputLayout(immediately);
        return keyboardShowing;
    }

    /**
     * 收起所有输入区域。
     */
    final void hideAllInputLayout(boolean immediately) {
        // One runnable is created lazily and reused, so repeated calls post the same object.
        if (hideAllInputLayoutRunnable == null) {
            hideAllInputLayoutRunnable = () -> {
                hideInputMethod();
                hideEmojiLayout();
            };
        }

        // Without immediately, hiding waits one double-tap timeout, so a touch that follows
        // quickly does not have the input area closed under it.
        long delay = immediately ? 0 : ViewConfiguration.getDoubleTapTimeout();
        uiHandler.postDelayed(hideAllInputLayoutRunnable, delay);
    }
}
