/*
 * Renders chat messages as rows showing an avatar, a formatted time, a nickname and content with
 * emoji and links, plus reply and delete buttons. Whether those buttons show depends on the live
 * state and role passed in through the setters. Delete and reply call back into the hosting
 * MasterActivity, so mContext must be one of those for the clicks to work. When the live state is
 * not "已结束", liveRole must be set before binding, because it is compared with equals.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.HistoryListModel;

import com.igexin.sdk.GTServiceManager;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.activity.chat.netease.emoji.MoonUtil;
import com.belnevex.hudongba.activity.chat.netease.helper.ChatRoomHelper;
import com.belnevex.hudongba.activity.chat.netease.helper.CustomUrlSpan;
import com.belnevex.hudongba.activity.chat.netease.imageview.HeadImageView;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatRoomActorAdapter extends BaseRecyclerAdapter<HistoryListModel, ChatRoomActorAdapter.ViewHolder> {

    public ChatRoomActorAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onBindView(RecyclerItemView itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, final HistoryListModel entity) {
        // Prefers the avatar from the NIM user-info provider and falls back to the model's own
        // avatar field when there is no user info or no avatar.
        UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(entity.getFromAccount());
        if (null != userInfo && userInfo.getAvatar() != null) {
            holder.imageView.loadBuddyAvatarUrl(userInfo.getAvatar());
        } else {
            holder.imageView.loadBuddyAvatarUrl(entity.getFromAvator());
        }


        // Formats the millisecond timestamp string; if parsing fails, the raw string is shown
        // unchanged.
        holder.message_item_time.setText(dateToStamp(entity.getLiveMsgTimestamp()));
        // A speaker nickname saved for this room wins. When it is empty, the team cache's display
        // name is used.
        String userNick = SaveSingleMessage.getSpeakerNick(entity.getRoomId(), entity.getFromAccount());

        if (StringUtils2.isEmpty(userNick)){
            holder.message_item_nickname.setText(TeamDataCache.getInstance().getDisplayNameWithoutMe(entity.getRoomId(), entity.getFromAccount()));
        }else {
            holder.message_item_nickname.setText(userNick);
        }

        // Order matters: MoonUtil sets the span text first, and interceptHyperLink then rewrites
        // the URL spans in that text.
        MoonUtil.identifyFaceExpression(mContext, holder.message_item_content, getDisplayText(entity), 0);
        interceptHyperLink(holder.message_item_content);

        //直播状态为已结束时隐藏(答复)和(删除)
        if (TextUtils.equals(liveState, "已结束")) {
            holder.message_item_delete.setVisibility(View.GONE);
            holder.message_item_reply.setVisibility(View.GONE);
        } else {
            // With role "0", reply is always hidden and delete shows only when
            // ChatRoomHelper.isMasterReply matches the sender against the current account. Any
            // other role shows both buttons.
            if (liveRole.equals("0")) {

                holder.message_item_reply.setVisibility(View.GONE);

                //判断是否是他答复我
                if (ChatRoomHelper.isMasterReply(entity.getFromAccount(),LiveRoomState.getAccount())){
                    holder.message_item_delete.setVisibility(View.VISIBLE);
                }else {
                    holder.message_item_delete.setVisibility(View.GONE);
                }

            } else {
                holder.message_item_delete.setVisibility(View.VISIBLE);
                holder.message_item_reply.setVisibility(View.VISIBLE);
            }
        }

        // Asks for confirmation first. The confirm button deletes with the argument "2", and the
        // cancel button gets a null listener.
        holder.message_item_delete.setOnClickListener(view -> DialogUtils.showNoTitleTwoButtonDialog(mContext,(CharSequence) "确定删除该评论吗？","确定","取消", view1 -> {
            ((MasterActivity) mContext).deleteMessage(entity, "2");
        },(View.OnClickListener) null));

        // Casts mContext when clicked, so a host that is not a MasterActivity fails only at that
        // moment.
        holder.message_item_reply.setOnClickListener(view -> ((MasterActivity) mContext).relpyMessage(entity));
    }

    /**
     * Makes links clickable and swaps in the app's own span for plain-http links.
     */
    private void interceptHyperLink(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        CharSequence text = textView.getText();
        if (text instanceof Spannable) {
            // Scans the whole text for URLSpans and returns early when there are none, leaving the
            // text untouched except for the movement method.
            int end = text.length();
            Spannable sp = (Spannable) textView.getText();
            URLSpan[] urlspans = sp.getSpans(0, end, URLSpan.class);
            if (urlspans.length == 0) {
                return;
            }
            // Works on a copy. The original URLSpans stay in it, and new spans are laid over the
            // same ranges.
            SpannableStringBuilder ss = new SpannableStringBuilder(text);
            for (URLSpan urlspan : urlspans) {
                String url = urlspan.getURL();
                if (url.indexOf("http://") == 0) {
                    // The span is built with GTServiceManager.context rather than this adapter's
                    // mContext.
                    CustomUrlSpan myURLSpan = new CustomUrlSpan(GTServiceManager.context, url);
                    ss.setSpan(myURLSpan, sp.getSpanStart(urlspan),
                            sp.getSpanEnd(urlspan), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
            }
            // Replaces the text with the copy so the added spans take effect.
            textView.setText(ss);
        }
    }

    /**
     * Uses msgContent, falling back to content when msgContent is null or empty.
     */
    protected String getDisplayText(HistoryListModel message) {
        String content = message.getMsgContent();
        if (TextUtils.isEmpty(content)) {
            return message.getContent();
        }
        return content;
    }


    /**
     * Parses the string as epoch milliseconds and formats it in the device's default time zone.
     * For example, "0" in a UTC zone gives "1970-01-01 00:00:00". Null or non-numeric input
     * returns the input itself.
     */
    public String dateToStamp(String time) {
        try {
            // A new formatter on every call, so no SimpleDateFormat instance is shared between
            // calls.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            long lcc_time = Long.valueOf(time);
            return simpleDateFormat.format(new Date(lcc_time));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return time;

    }

    /**
     * Read in onBindViewHolder to decide whether to show reply and delete.
     */
    private String liveRole;

    public void setLiveRole(String liveRole) {
        this.liveRole = liveRole;
    }
    /**
     * The value "已结束" hides both action buttons whatever the role is.
     */
    private String liveState;

    public void setLiveState(String liveState) {
        this.liveState = liveState;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.layout_chatroom_actor;
    }

    /**
     * Caches the row's six views when the holder is created.
     */
    public class ViewHolder extends BaseViewHolder {
        HeadImageView imageView;
        TextView message_item_nickname;
        TextView message_item_time;
        TextView message_item_content;
        TextView message_item_delete;
        TextView message_item_reply;

        public ViewHolder(RecyclerItemView itemView) {
            super(itemView);
            imageView = (HeadImageView) itemView.findView(R.id.message_item_portrait_left);
            message_item_nickname = (TextView) itemView.findView(R.id.message_item_nickname);
            message_item_time = (TextView) itemView.findView(R.id.message_item_time);
            message_item_content = (TextView) itemView.findView(R.id.message_item_content);

            message_item_reply = (TextView) itemView.findView(R.id.message_item_reply);
            message_item_delete = (TextView) itemView.findView(R.id.message_item_delete);


        }
    }
}
