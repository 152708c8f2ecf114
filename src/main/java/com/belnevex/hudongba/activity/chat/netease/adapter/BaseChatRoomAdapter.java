/*
 * Feeds a RecyclerView with chat-room history messages and picks a view holder for each one. The
 * choice depends on the message's revoke state, its message type and, for custom messages, the
 * inner type of its attachment. getItemViewType turns each HistoryListModel into an int code,
 * onCreateViewHolder turns that code back into a holder class, and onBindViewHolder hands the
 * model to the holder's convert. Separately, updateShowTimeItem walks a message list and records
 * in timedItems which client ids should show a timestamp, and needShowTime answers that for
 * holders. Holders read shared state such as the listener, container, audio flag and live state
 * through this adapter's getters.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.session.extension.CustomAttachment;
import com.belnevex.hudongba.activity.chat.netease.uikit.session.module.Container;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderAudio;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderHeader;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderLiveCustom;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderNotification;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderPicture;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomMsgViewHolderText;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomViewHolder;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseChatRoomAdapter extends RecyclerView.Adapter<ChatRoomViewHolder> {

    private List<HistoryListModel> listModels = new ArrayList<>();
    private ViewHolderEventListener eventListener;
    private boolean onBackPressed = false;
    private String messageId;
    private boolean mFirstClickAudio = true;
    /**
     * Offset used only by notifyChangedItem and getBottomDataPosition. onBindViewHolder and
     * getItemCount index listModels directly.
     */
    private int headerCount = 0;
    private Context context;
    private Container container;
    /**
     * View-type code shared by getItemViewType and onCreateViewHolder. It marks revoked messages
     * and custom attachments of inner types 1 through 6.
     */
    public final int LIVECUSTOM = 1008611;

    public BaseChatRoomAdapter(Context context) {
        this.context = context;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /**
     * Keeps the caller's list object itself rather than a copy of it, so later add() calls append
     * into that same list.
     */
    public void setListModels(List<HistoryListModel> listModels) {
        this.listModels = listModels;
        notifyDataSetChanged();
    }

    public void setHeaderCount(int headerCount) {
        this.headerCount = headerCount;
    }

    /**
     * Takes a data index and shifts it by headerCount. For example, with headerCount 1, position 3
     * notifies adapter position 4.
     */
    public void notifyChangedItem(int position) {
        notifyItemChanged(position + headerCount);
    }

    @Override
    public ChatRoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // All types inflate the same layout without a parent; each holder subclass decides what to
        // fill in.
        View view = View.inflate(context, com.belnevex.hudongba.R.layout.live_message_item, null);

        if (viewType == MsgTypeEnum.text.getValue()) {
            return new ChatRoomMsgViewHolderText(this, view, context);
        } else if (viewType == MsgTypeEnum.image.getValue()) {
            return new ChatRoomMsgViewHolderPicture(this, view, context);
        } else if (viewType == MsgTypeEnum.audio.getValue()) {
            return new ChatRoomMsgViewHolderAudio(this, view, context);
        } else if (viewType == MsgTypeEnum.notification.getValue()) {
            return new ChatRoomMsgViewHolderNotification(this, view, context);
        } else if (viewType == MsgTypeEnum.custom.getValue() * 500) {
            return new ChatRoomMsgViewHolderHeader(this, view, context);
        } else if (viewType == LIVECUSTOM) {
            return new ChatRoomMsgViewHolderLiveCustom(this, view, context);
        }else {
            return new ChatRoomMsgViewHolderLiveCustom(this, view, context);
        }
    }

    @Override
    public void onBindViewHolder(ChatRoomViewHolder holder, int position) {
        // position is used directly as the list index, with no headerCount offset.
        holder.convert(holder, listModels.get(position), position);
    }

    @Override
    public int getItemCount() {
        return listModels.size();
    }

    @Override
    public int getItemViewType(int position) {


        // 区分是普通直播消息还是自定义消息
        HistoryListModel message = listModels.get(position);
        int type = LIVECUSTOM;
        // Side effect: each call overwrites messageId with the client id of the item just queried,
        // and getUuid returns it.
        messageId = message.getMsgidClient();
        String revokeMessageState = message.getRevokeMessageState();
        // A null or empty revoke state counts as "0". Trimming lets a padded " 1 " still match the
        // switch.
        if (TextUtils.isEmpty(revokeMessageState)){
            revokeMessageState = "0";
        }
        revokeMessageState = revokeMessageState.trim();

        // "1" is routed to LIVECUSTOM whatever the message type. Any value other than "0" or "1"
        // yields undef.
        switch (revokeMessageState){
            case "1":       // 1 撤销消息
                type = LIVECUSTOM;

                break;

            case "0":

                MsgTypeEnum msgType = message.getMsgType();
                if (MsgTypeEnum.text == msgType) {
                    type = MsgTypeEnum.text.getValue();
                } else if (MsgTypeEnum.image == msgType) {
                    type = MsgTypeEnum.image.getValue();
                } else if (MsgTypeEnum.audio == msgType) {
                    type = MsgTypeEnum.audio.getValue();
                } else if (MsgTypeEnum.notification == msgType){
                    type = MsgTypeEnum.notification.getValue();
                } else if (MsgTypeEnum.custom == msgType) {
                    // Precondition: a custom message's attachment must be a CustomAttachment.
                    // Otherwise the cast throws, and a null attachment throws
                    // NullPointerException.
                    int msgType_inner = ((CustomAttachment) message.getAttachment()).getType();
                    if(500 == msgType_inner){        // 自定义消息------Header 类型
                        type = MsgTypeEnum.custom.getValue() * 500;
                    }else if(3 == msgType_inner
                            || 4 == msgType_inner
                            || 1 == msgType_inner
                            || 2 == msgType_inner
                            || 5 == msgType_inner
                            || 6 == msgType_inner){
                        type = LIVECUSTOM;
                    }else {
                        type = MsgTypeEnum.undef.getValue();
                    }
                } else {
                    type = MsgTypeEnum.undef.getValue();
                }
                break;

            default:
                type = MsgTypeEnum.undef.getValue();
                break;
        }
        return type;
    }

    /**
     * Redraws the whole list instead of notifying a single insertion.
     */
    public void add(HistoryListModel message) {
        listModels.add(message);
        notifyDataSetChanged();
    }

    // 消息时间显示的间隔
    private static final long TIME_INTERVAL = 5 * 60 * 1000;

    // 消息时间显示戳，如果间隔大于TIME_INTERVAL，就显示
    private Set<String> timedItems = new HashSet<>();
    /**
     * The last message that was given a timestamp. updateShowTimeItem carries it across calls only
     * when showLastETE is true.
     */
    private HistoryListModel lastShowTimeItem;

    /**
     * 刷新消息时间（显示当前内存的消息末尾一条消息和新增消息的时间间隔关系）
     *
     * @param items       消息列表
     * @param clean       是否清除上次时间记录
     * @param showLastETE 是否记录最后一条显示时间的消息
     */
    public void updateShowTimeItem(List<HistoryListModel> items, boolean clean, boolean showLastETE) {
        // clean starts from null, so the first message that is not always hidden gets a timestamp.
        // Each message that shows a time then becomes the reference for the ones after it.
        HistoryListModel lastShowTimeItem = clean ? null : this.lastShowTimeItem;
        for (HistoryListModel message : items) {
            if (setShowTimeFlag(message, lastShowTimeItem)) {
                lastShowTimeItem = message;
            }
        }
        if (showLastETE) {
            // setShowTimeFlag can also assign this field directly when two timestamps are equal,
            // even if showLastETE is false.
            this.lastShowTimeItem = lastShowTimeItem;
        }
    }

    /* 根据@lastShowTimeItem 判断当前项@message是否需要显示时间
  */
    private boolean setShowTimeFlag(HistoryListModel message, HistoryListModel lastShowTimeItem) {

        // Revoked, notification and custom messages always have their id removed from timedItems
        // and never become the reference.
        boolean displayFlag = false;
        if (hideTimeAlways(message)) {
            setShowTime(message, false);
        } else {
            if (lastShowTimeItem == null) {
                displayFlag = true;
                setShowTime(message, displayFlag);
                return displayFlag;
            }

            // Timestamps are parsed as decimal longs and compared in the same unit as
            // TIME_INTERVAL, 300000 ms. A non-numeric value throws NumberFormatException.
            long lastTime = Long.valueOf(lastShowTimeItem.getLiveMsgTimestamp());
            long timeTo = Long.valueOf(message.getLiveMsgTimestamp()) - lastTime;
            // An identical timestamp shows the time again and becomes the stored reference.
            // Example: last 1000000, message 1300000 gives a gap of 300000, which is at least the
            // interval, so the time shows. A message at 1299999 is hidden. A negative gap, meaning
            // an older message, is also hidden.
            if (timeTo == 0) {
                displayFlag = true;
                setShowTime(message, true);
                this.lastShowTimeItem = message;
            } else if (timeTo >= TIME_INTERVAL) {
                displayFlag = true;
                setShowTime(message, displayFlag);
            } else {
                displayFlag = false;
                setShowTime(message, false);
            }
        }
        return displayFlag;
    }

    /*
    判断是否需要一直隐藏的消息类型
     */
    private boolean hideTimeAlways(HistoryListModel item) {
        String revokeMessageState = item.getRevokeMessageState();
        if (TextUtils.isEmpty(revokeMessageState)){
            revokeMessageState = "0";
        }
        // The isEmpty check is already settled by the default above. Only an exact "1" counts as
        // revoked here, with no trimming, unlike getItemViewType.
        if (!TextUtils.isEmpty(revokeMessageState) && revokeMessageState.equals("1")){
            return true;
        }else {
            switch (item.getMsgTypeEnum()) {
                case notification:
                    return true;
                case custom:
                    return true;
                default:
                    return false;
            }
        }
    }

    /**
     * 设置当前项是否显示时间
     *
     * @param message message
     * @param isShow  isShow
     */
    private void setShowTime(HistoryListModel message, boolean isShow) {
        if (isShow) {
            // The set is keyed by client id, so marking a message twice leaves one entry, and
            // removal clears it completely.
            this.timedItems.add(message.getMsgidClient());
        } else {
            this.timedItems.remove(message.getMsgidClient());
        }
    }

    /**
     * 当前时间项是否显示时间
     *
     * @param message message
     */

    public boolean needShowTime(HistoryListModel message) {
        // Looks up getUuid rather than the client id, and also returns false when the uuid equals
        // the room id followed by "1" or "2".
        return timedItems.contains(message.getUuid()) && !message.getUuid().equals(message.getRoomId() + "1") && !message.getUuid().equals(message.getRoomId() + "2");
    }

    /**
     * Returns the client id from the most recent getItemViewType call, not from any particular
     * position.
     */
    public String getUuid() {
        return messageId;
    }

    public List<HistoryListModel> getList() {
        return listModels;
    }

    /**
     * Last adapter position, counting the header offset. An empty list with no header gives -1.
     */
    public int getBottomDataPosition() {
        return listModels.size() + headerCount - 1;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    /**
     * Callbacks that the view holders fire for user actions. They are set by the host through
     * setEventListener.
     */
    public interface ViewHolderEventListener {
        void onFailedBtnClick(HistoryListModel message);

        void onAvatarClicked(Context context, HistoryListModel message);

        void onAvatarLongClicked(Context context, HistoryListModel message);

        boolean onViewHolderLongClick(View clickView, View viewHolderView, HistoryListModel item);

        void onRecalClicked(View clickView, HistoryListModel item);

        void onItemAudioClick();
    }

    public boolean isOnBackPressed() {
        return onBackPressed;
    }

    public void setOnBackPressed(boolean onBackPressed) {
        this.onBackPressed = onBackPressed;
    }

    /**
     * The adapter only stores these flags; holders read and write them to share state across
     * items.
     */
    public void setFirstClickAudio(boolean firstClickAudio) {
        this.mFirstClickAudio = firstClickAudio;
    }

    public boolean isFirstClickAudio() {
        return mFirstClickAudio;
    }

    private String liveState;

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    public String getLiveState() {
        return liveState;
    }
}
