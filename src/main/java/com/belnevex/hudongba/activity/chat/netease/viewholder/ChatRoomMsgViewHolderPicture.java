/*
 * Shows an image message in the chat room list. A click opens a viewer over all non-revoked image
 * messages in the adapter list, starting at the clicked one, and thumbnails use the source path as
 * it is.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.WatchLivePictureActivity;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.utils.StringUtils2;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片类消息项显示ViewHolder
 */
public class ChatRoomMsgViewHolderPicture extends ChatRoomMsgViewHolderThumbBase {

    public ChatRoomMsgViewHolderPicture(BaseChatRoomAdapter adapter, View view, Context context) {
        super(adapter, view, context);
    }

    /**
     * 聊天室用户名称的属性设置
     */
    @Override
    public void setNameTextView() {
        // A 6 dp left padding shifts the name row, then the shared helper sets the name and its
        // icon.
        nameContainer.setPadding(StringUtils2.dip2px(context, 6.0), 0, 0, 0); // 调整昵称和时间的位置
        ChatRoomViewHolderHelper.setNameTextView(message, nameTextView, nameIconView, context);
    }

    /**
     * 点击图片后浏览队列的图片
     */
    @Override
    protected void onItemClick() {
        List<HistoryListModel> modelList = getMsgAdapter().getList();
        List<HistoryListModel> imgList = new ArrayList<>();
        // The clicked item is found by its local path, or by its remote URL when no path is set.
        // position must index this holder's item in the adapter list.
        FileAttachment attachment = (FileAttachment) modelList.get(position).getAttachment();
        String clickBeforeUrl = attachment.getPath();
        if (TextUtils.isEmpty(clickBeforeUrl)) {
            clickBeforeUrl = attachment.getUrl();
        }
        for (HistoryListModel model : modelList) {
            MsgTypeEnum msgType = model.getMsgType();
            String revokeMessageState = model.getRevokeMessageState();
            // A missing revoke state counts as "0", meaning not revoked. Only image messages in
            // that state join the viewer list.
            if (TextUtils.isEmpty(revokeMessageState)){
                revokeMessageState = "0";
            }
            if (msgType == MsgTypeEnum.image && TextUtils.equals(revokeMessageState, "0")) {
                imgList.add(model);
            }
        }
        // index defaults to 0, and the last matching entry wins. Example: items [text, image A,
        // image B revoked "1", image C] with a click on C give imgList [A, C] and index 1.
        int index = 0;
        for (int i = 0; i < imgList.size(); i++) {
            FileAttachment attachment1 = (FileAttachment) imgList.get(i).getAttachment();
            String url = attachment1.getPath();
            if (TextUtils.isEmpty(url)) {
                url = attachment1.getUrl();
            }
            if (TextUtils.equals(url, clickBeforeUrl)) {
                index = i;
            }
        }
        WatchLivePictureActivity.start(context, imgList, index);
    }

    @Override
    protected int getContentResId() {
        return R.layout.live_message_item_picture;
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
