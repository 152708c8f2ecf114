/*
 * Renders a chat-room message whose attachment is a file or image as a sized thumbnail, with a
 * progress overlay while sending or transferring and an alert button on failure. Binding first
 * sizes the thumbnail, from the local file's bounds or the image attachment's width and height. It
 * then loads the remote thumbnail path, or a thumbnail the subclass derives from the local
 * original, or, when no local path exists, downloads the original into the image cache. The
 * download callback rewrites the message's attach JSON with the local path, stores the message and
 * asks the adapter to redraw that row, so the next bind finds a local path. A stored failure
 * status stops further download attempts for that message.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.api.service.request.HttpRequests;
import app.api.service.result.entity.HistoryListModel;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.lzy.okgo.model.Response;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 聊天室文件、图片
 *
 */
public abstract class ChatRoomMsgViewHolderThumbBase extends ChatRoomMsgViewHolderBase {
    protected ImageView thumbnail;
    protected View progressCover;

    public ChatRoomMsgViewHolderThumbBase(BaseChatRoomAdapter adapter, View view, final Context context) {
        super(adapter, view, context);
    }

    /**
     * 获取缩略图路径
     */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void inflateContentView() {
        thumbnail = (ImageView) findViewById(R.id.message_item_thumb_thumbnail);
        // progressBar is an inherited field; this layout supplies the view that the base class's
        // field points to.
        progressBar = (ProgressBar) findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
    }

    @Override
    protected void bindContentView() {
        // The cast requires a FileAttachment; any other attachment type throws ClassCastException
        // here.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        // Sizing runs before any image load, so the row has its final size before Glide delivers
        // the bitmap.
        setImageSize(path);
        String thumb = attachment.getThumbPath();
        if (!TextUtils.isEmpty(thumb)) { // 1)在线缩略图优先
            loadThumbnailImage(thumb);
        } else if (!TextUtils.isEmpty(path)) { // 2)本地原图
            loadThumbnailImage(thumbFromSourceFile(path));
        } else if (TextUtils.isEmpty(path)) { // 3)去下载
            thumbnail.setImageResource(R.drawable.face_default_liebiao);
            // Either the app's own live status or the SDK attach status can mark failure, so a
            // download that failed once is not retried on every rebind. refreshStatus is called
            // directly because setImageLayout, which normally calls it, is skipped on this path.
            if (LiveConfige.attachFail.equals(message.getLiveAttachStatus())
                    || (message.getAttachStatus() == AttachStatusEnum.fail)) {// 已失败，不再下载
                refreshStatus();
            } else {
                downLoadImage(attachment.getUrl(), message);
            }
        } else {
            loadThumbnailImage(null);
        }

    }

    /**
     * Failure of either the attachment or the message wins: the alert button shows and the overlay
     * hides. Otherwise the overlay shows only while the message is sending or the attachment is
     * transferring.
     */
    final void refreshStatus() {
        if ((message.getAttachStatus() == AttachStatusEnum.fail) || (message.getStatus() == MsgStatusEnum.fail)) {
            alertButton.setVisibility(View.VISIBLE); // 发送失败
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else {
            alertButton.setVisibility(View.GONE);
            if ((message.getStatus() == MsgStatusEnum.sending)
                    || (message.getAttachStatus() == AttachStatusEnum.transferring)) { // 正在发送
                progressCover.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                progressCover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    private void loadThumbnailImage(String thumb) {
        setImageLayout(thumbnail, thumb);
    }

    private void downLoadImage(String url, final HistoryListModel model) {
        // The key is the text after the last slash, so a URL ending in /img/abc.jpg yields
        // abc.jpg. A URL with no slash gives lastIndexOf -1 and keeps the whole string. A null URL
        // throws here.
        String key = url.substring(url.lastIndexOf("/") + 1);
        HttpRequests.downloadFile(url, LiveRoomState.imageCacheDir, key, new HttpRequests.ResponseListener<File>() {
            @Override
            public void onSuccess(Response<File> response) {
                String path = response.body().getPath();
                model.setLiveAttachStatus(LiveConfige.attachTransferred);
                model.setAttachStatus(AttachStatusEnum.transferred);
                // Both casts target the same attachment object, so this path assumes an image
                // attachment that is also a FileAttachment.
                FileAttachment file = (FileAttachment) model.getAttachment();
                ImageAttachment image = (ImageAttachment) model.getAttachment();
                // 重新封装
                Map<String, Object> json = new HashMap<>();
                json.put("url", file.getUrl());
                json.put("size", file.getSize());
                json.put("ext", file.getExtension());
                json.put("w", image.getWidth());
                json.put("h", image.getHeight());
                json.put("path", path);

                // The in-memory attachment is updated too, so the redraw sees the local path
                // without reloading from storage.
                file.setPath(path);
                image.setPath(path);
                String attach = JSON.toJSONString(json);
                model.setAttach(attach);
                // Saves to the stored rows whose room id and client message id match this message.
                model.updateAll(ChatRoomKeys.messageConditions(model.getRoomId(), model.getMsgidClient())); // 保存数据
                getRefreshPosition(model.getMsgidClient());
            }

            @Override
            public void onStart() {
                // As the request begins, the overlay reflects the message's current status.
                refreshStatus();
            }

            @Override
            public void onError(Response<File> response) {
                // Failure is written to both status fields and stored, so later binds take the
                // no-download branch and show the alert.
                model.setLiveAttachStatus(LiveConfige.attachFail);
                model.setAttachStatus(AttachStatusEnum.fail);
                model.updateAll(ChatRoomKeys.messageConditions(model.getRoomId(), model.getMsgidClient())); // 保存数据
                getRefreshPosition(model.getMsgidClient());
            }
        });

    }

    /**
     * Scans the adapter list for the first item with this client message id. A match at index 3
     * gives notifyChangedItem(3); no match redraws the whole list. msgId must be non-null.
     */
    final void getRefreshPosition(String msgId) {
        // 刷新数据
        int position = -1;
        for (int i = 0; i < getMsgAdapter().getList().size(); i++) {
            if (msgId.equals(getMsgAdapter().getList().get(i).getMsgidClient())) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            adapter.notifyChangedItem(position);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setImageLayout(final ImageView image, final String url) {
        // The status overlay is refreshed on every load path before the image request starts.
        refreshStatus();
        com.bumptech.glide.Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.face_default_liebiao)
                .error(R.drawable.face_default_liebiao)
                .into(image);
    }

    private int maskBg() {
        return R.drawable.live_message_bg_normal;
    }

    /**
     * ***************************** 尺寸 **************************************
     */

    private void setImageSize(String path) {
        int[] bounds = null;
        // 优先使用本地路径
        if (path == null || path.startsWith("http")) {
            bounds = null;
        } else {
            File file = new File(path);
            bounds = BitmapDecoder.decodeBound(file);
        }

        // When no bounds come from a local file, they come from the image attachment's stored
        // width and height. For non-image messages the thumbnail keeps its current layout size.
        if (bounds == null) {
            if (message.getMsgType() == MsgTypeEnum.image) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }

        if (bounds != null) {
            // The source size is scaled into a display size bounded by the screen-relative max and
            // min edges below.
            ImageUtil.ImageSize imageSize = ImageUtil.getThumbnailDisplaySize(
                    bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(imageSize.width, imageSize.height, thumbnail);
        }
    }

    public static int getImageMaxEdge() {
        // With a 1080-pixel screen width this gives (int) 556.875 = 556.
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public static int getImageMinEdge() {
        // With a 1080-pixel screen width this gives (int) 256.5 = 256.
        return (int) (0.2375 * ScreenUtil.screenWidth);
    }
}
