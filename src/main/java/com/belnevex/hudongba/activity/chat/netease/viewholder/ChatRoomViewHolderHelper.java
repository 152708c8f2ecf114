/*
 * Resolves a chat-room sender's display name, avatar URL, description and role badge from the
 * message's extension role string. "1" is the organizer, read from the shop fields in
 * LiveRoomState. "2" is a guest, looked up in SaveSingleMessage by room and account with
 * fallbacks. "0" uses the sender's own data. Messages that carry a chat-room extension take nick
 * and avatar from it; others read the NIM user cache or the user info provider. Roles other than
 * these three leave name, avatar and description null.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

public class ChatRoomViewHolderHelper {

    public static void setNameTextView(HistoryListModel model, TextView nameTextView, TextView nameIconView,
                                       Context context) {
        // Notification messages get no name; the views are left as they were, including their
        // visibility.
        if (model.getMsgType() != MsgTypeEnum.notification) {
            nameTextView.setText(getNickName(model));
            nameTextView.setTextColor(context.getResources().getColor(R.color.color_black_ff999999));
            nameTextView.setVisibility(View.VISIBLE);
            setNameIconView(model, nameIconView);
        }
    }

    /***
     * 获取自定义昵称
     */
    public static String getNickName(HistoryListModel model) {
        String temp = null;
        // With an extension, role "0" takes the nick stored with the message rather than the user
        // cache.
        if (model.getChatRoomMessageExtension() != null) {
            String role = model.getExtRole();
            if ("0".equals(role)) {
                temp = model.getChatRoomMessageExtension().getSenderNick();
            } else if ("1".equals(role)) {
                temp = LiveRoomState.shopName;
            } else if ("2".equals(role)) {
                temp = SaveSingleMessage.getSpeakerNick(model.getRoomId(),
                        model.getFromAccount());
                // A guest with no saved nick falls back to the sender's own nick.
                if (TextUtils.isEmpty(temp)) {
                    temp = model.getChatRoomMessageExtension().getSenderNick();
                }
            }
        } else {
            String role = model.getExtRole();
            if ("0".equals(role)) {
                temp = NimUserInfoCache.getInstance().getUserName(model.getFromAccount());
            } else if ("1".equals(role)) {
                temp = LiveRoomState.shopName;
            } else if ("2".equals(role)) {
                temp = SaveSingleMessage.getSpeakerNick(model.getRoomId(),
                        model.getFromAccount());
                if (TextUtils.isEmpty(temp)) {
                    temp = NimUserInfoCache.getInstance().getUserName(model.getFromAccount());
                }
            }
        }
        return temp;
    }

    /***
     * 获取头像
     */
    public static String getUserHeadUrl(HistoryListModel model) {
        String temp = null;
        if (model.getChatRoomMessageExtension() != null) {
            String role = model.getExtRole();
            if ("0".equals(role)) {
                temp = model.getChatRoomMessageExtension().getSenderAvatar();
            } else if ("1".equals(role)) {
                temp = LiveRoomState.shopLogo;
            } else if ("2".equals(role)) {
                temp = SaveSingleMessage.getSpeakerUserUrl(model.getRoomId(),
                        model.getFromAccount());
                if (TextUtils.isEmpty(temp)) {
                    // The guest avatar falls back to the user info provider's record, even when
                    // the message has an extension.
                    temp = NimUIKit.getUserInfoProvider().getUserInfo(model.getFromAccount()).getAvatar();
                }
            }
        } else {
            String role = model.getExtRole();
            if ("0".equals(role)) {
                temp = NimUIKit.getUserInfoProvider().getUserInfo(model.getFromAccount()).getAvatar();
            } else if ("1".equals(role)) {
                temp = LiveRoomState.shopLogo;
            } else if ("2".equals(role)) {
                temp = SaveSingleMessage.getSpeakerUserUrl(model.getRoomId(),
                        model.getFromAccount());
                if (TextUtils.isEmpty(temp)) {
                    temp = NimUIKit.getUserInfoProvider().getUserInfo(model.getFromAccount()).getAvatar();
                }
            }
        }
        return temp;
    }

    public static String getSpeakerDesc(HistoryListModel model) {
        // The role string is reused as the result: "1" becomes the shop description, "2" the
        // guest's saved description, and any other value, including null, returns null.
        String temp = model.getExtRole();
        if ("1".equals(temp)) {
            temp = LiveRoomState.shopDesc;
        } else if ("2".equals(temp)) {
            temp = SaveSingleMessage.getSpeakerDes(model.getRoomId(),
                    model.getFromAccount());
            if (TextUtils.isEmpty(temp)) {
                // A guest with no saved description gets a fixed placeholder text.
                temp = "嘉宾太忙，没有腾出空来写简介。";
            }
        } else {
            temp = null;
        }
        return temp;
    }

    /**
     * A null role or "0" hides the badge, and "1" and "2" set their label and show it. Any other
     * role leaves the view unchanged.
     */
    private static void setNameIconView(HistoryListModel model, TextView nameIconView) {
        String temp = model.getExtRole();
        if (temp == null) {
            nameIconView.setVisibility(View.GONE);
        } else {
            if ("2".equals(temp)) {
                nameIconView.setText("嘉宾");
                nameIconView.setVisibility(View.VISIBLE);
            } else if ("1".equals(temp)) {
                nameIconView.setText("主办方");
                nameIconView.setVisibility(View.VISIBLE);
            } else if ("0".equals(temp)) {
                nameIconView.setVisibility(View.GONE);
            }
        }
    }
}
