/*
 * Avatar ImageView loaded through Glide. Chat room members may resolve a URL from the speaker list
 * or from the user profile, and every path falls back to a default drawable when no URL is found.
 */
package com.belnevex.hudongba.activity.chat.netease.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.config.SaveSingleMessage;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * 聊天室中的头像
 */
public class HeadImageView extends ImageView {

    public static final int DEFAULT_AVATAR_RES_ID = R.drawable.face_default_liebiao_new;

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加载聊天室成员的头像：嘉宾（extRole "2"）先取嘉宾列表里的头像，其余取云信的用户资料，都没有时显示默认头像
     */
    public void loadBuddyAvatar(String extRole, int defaultResId, String account, String roomId) {
        String url = null;
        // Only extRole "2" tries the speaker list, and an empty result falls through to the user
        // profile.
        if ("2".equals(extRole)) {
            url = SaveSingleMessage.getSpeakerUserUrl(roomId, account);
        }
        if (TextUtils.isEmpty(url)) {
            UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(account);
            if (userInfo != null) {
                url = userInfo.getAvatar();
            }
        }
        load(url, defaultResId);
    }

    /**
     * 按地址加载头像，地址为空或加载失败时显示默认头像
     */
    public void loadBuddyAvatarUrl(String url) {
        load(url, DEFAULT_AVATAR_RES_ID);
    }

    private void load(String url, int defaultResId) {
        if (TextUtils.isEmpty(url)) {
            // A null load replaces any earlier Glide request on this view, so a slow earlier load
            // cannot overwrite the default image set next.
            Glide.with(getContext()).load((String) null).into(this);
            setImageResource(defaultResId);
            return;
        }
        // The default serves both as the placeholder during loading and as the error image, and
        // dontAnimate shows results without a fade.
        Glide.with(getContext()).load(url).placeholder(defaultResId).error(defaultResId).dontAnimate().into(this);
    }
}
