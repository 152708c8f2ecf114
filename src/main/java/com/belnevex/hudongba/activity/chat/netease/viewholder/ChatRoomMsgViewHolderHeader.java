/*
 * Binds the header item of the live chat room. It parses the JSON shop data in the message's
 * HeaderAttachment into a GetLiveTokenEntity, and every view is driven from that entity. The
 * poster or a fallback title is shown, and a countdown runs toward the start time while the live
 * has not started. The speaker and invitation buttons change label and target with the viewer's
 * live role. Clicks cast the context to MasterActivity or Activity, and the closed state of the
 * tips panel is stored in preferences per room.
 */
package com.belnevex.hudongba.activity.chat.netease.viewholder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.GetLiveTokenEntity;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.MasterActivity;
import com.belnevex.hudongba.activity.chat.netease.SpeakerAcitity;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.session.extension.HeaderAttachment;
import com.belnevex.hudongba.activity.manage.InvitationActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.PreferenceUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils2;
import com.belnevex.hudongba.view.countdownview.CountdownView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 入场头部广告
 */
public class ChatRoomMsgViewHolderHeader extends ChatRoomMsgViewHolderBase {

    private ImageView iv_poster;
    private TextView tv_top;
    private TextView tv_lookintruduce;
    private LinearLayout ll_header;

    public ChatRoomMsgViewHolderHeader(BaseChatRoomAdapter adapter, View view, Context context) {
        super(adapter, view, context);
    }


    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowBubble() {
        return false;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected int getContentResId() {
        return R.layout.live_poster_header;
    }

    /**
     * Left empty: every view is looked up again in bindContentView, so each bind reads the current
     * layout.
     */
    @Override
    protected void inflateContentView() {

    }

    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected void bindContentView() {
        ll_header = findViewById(R.id.ll_header);
        // The cast requires ll_header to sit in a FrameLayout. Its width is then forced to the
        // screen width from StringUtils2.getScreenSize()[0].
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ll_header.getLayoutParams();
        lp.width = StringUtils2.getScreenSize()[0];
        ll_header.setLayoutParams(lp);

        //倒计时
        CountdownView cv_countdownView = findViewById(R.id.cv_countdownView);
        //直播状态
        TextView tv_liveState = findViewById(R.id.tv_liveState);
        LinearLayout ll_countdown = findViewById(R.id.ll_countdown);

        iv_poster = findViewById(R.id.iv_poster);
        tv_top = findViewById(R.id.tv_top);
        ViewGroup.LayoutParams layoutParams = iv_poster.getLayoutParams();
        layoutParams.width = StringUtils2.getScreenSize()[0];
        // The poster keeps a 12:7 ratio to the screen width, computed in double and truncated by
        // the int cast. For example, a 1000 px width gives 583.33, so the height is 583 px.
        layoutParams.height = (int)(StringUtils2.getScreenSize()[0] * 1.0d * 7 / 12);
        iv_poster.setLayoutParams(layoutParams);

        HeaderAttachment attachment = (HeaderAttachment) message.getAttachment();
        tv_lookintruduce = findViewById(R.id.tv_lookintruduce);
        // Later reads of entity assume parseObject returned an object, so the shop data must be a
        // JSON object that maps onto GetLiveTokenEntity.
        GetLiveTokenEntity entity = JSON.parseObject(attachment.getShopData(), GetLiveTokenEntity.class);
        // With no poster URL the image is hidden and tv_top shows instead. Otherwise the poster
        // loads with a fade, using face_default_ad as the placeholder.
        if (StringUtils2.isEmpty(entity.getPosterImage())){
            iv_poster.setVisibility(View.GONE);
            tv_top.setVisibility(View.VISIBLE);
        }else{
            iv_poster.setVisibility(View.VISIBLE);
            tv_top.setVisibility(View.GONE);
            GlideLoader.loadWithFade(context,entity.getPosterImage(),R.drawable.face_default_ad,iv_poster);
        }

        // Logs the check_introduce event, then opens the entity's detail URL through the hosting
        // MasterActivity.
        tv_lookintruduce.setOnClickListener(v -> {
            StatisticsUtils.onEvent("check_introduce");
            ((MasterActivity)context).gotoWebDetail(entity.getDetailUrl());
        });

        tv_liveState.setText(entity.getStartDateTip());

        // Countdown handling runs only when the live state is exactly "未开始". For any other state
        // the countdown and state views are not touched here.
        if ("未开始".equals(entity.getLiveState())){
            String startTime = entity.getStartTime();
            if (!TextUtils.isEmpty(startTime)){
                // startTime is read as epoch milliseconds, since it is compared with
                // System.currentTimeMillis(). A non-numeric value makes Long.valueOf throw
                // NumberFormatException.
                Long aLong = Long.valueOf(startTime);
                long currentTimeMillis = System.currentTimeMillis();
                // Example: a start 90000 ms after now gives countdown 90000, so the countdown view
                // runs for 90 s. A start in the past gives a negative value, and the ended layout
                // shows at once.
                long countdown = aLong - currentTimeMillis;
                //倒计时
                if (countdown > 0){
                    tv_liveState.setVisibility(View.GONE);
                    ll_countdown.setVisibility(View.VISIBLE);
                    cv_countdownView.start(countdown);
                }else {
                    //直播时间已过
                    ((MasterActivity)context).showLiveEndBtn();
                    tv_liveState.setVisibility(View.VISIBLE);
                    ll_countdown.setVisibility(View.GONE);
                }
            }

            // This listener is registered whenever the state is not started, even when startTime
            // was empty. On finish it shows the same end button and makes the same visibility
            // switch as the already-past branch.
            cv_countdownView.setOnCountdownEndListener(v -> {
                //倒计时结束
                ((MasterActivity)context).showLiveEndBtn();
                tv_liveState.setVisibility(View.VISIBLE);
                ll_countdown.setVisibility(View.GONE);
            });
        }

        TextView tv_spaker = findViewById(R.id.tv_spaker);
        TextView tv_invitation = findViewById(R.id.tv_invitation);
        // Roles other than "0", "1" and "2" leave both button labels and icons as the layout
        // defines them. Only the host label depends on the live state: after "已结束" the host views
        // guests instead of inviting them.
        String liveRole = entity.getLiveRole();
        if ("0".equals(liveRole)) {
            //普通用户
            tv_invitation.setText("我的邀请函");
            tv_spaker.setText("查看嘉宾");
            // The icon goes above the text, loaded from the application context's resources, with
            // 10 px between icon and text.
            tv_spaker.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_lookspeaker), null, null);
            tv_spaker.setCompoundDrawablePadding(10);
        } else if ("1".equals(liveRole)) {
            //主机
            tv_invitation.setText("生成邀请函");
            if ("已结束".equals(entity.getLiveState())) {
                tv_spaker.setText("查看嘉宾");
                tv_spaker.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_lookspeaker), null, null);
            } else {
                tv_spaker.setText("邀请嘉宾");
                tv_spaker.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_invitespeaker), null, null);
            }
            tv_spaker.setCompoundDrawablePadding(10);
        } else if ("2".equals(liveRole)) {
            //嘉宾
            tv_invitation.setText("生成邀请函");
            tv_spaker.setText("查看嘉宾");
            tv_spaker.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_lookspeaker), null, null);
            tv_spaker.setCompoundDrawablePadding(10);
        }

        //直播详情图标
        tv_lookintruduce.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_detail), null, null);
        tv_lookintruduce.setCompoundDrawablePadding(10);
        //生成邀请函
        tv_invitation.setCompoundDrawablesWithIntrinsicBounds(null, MainApplication.appContext.getResources().getDrawable(R.drawable.live_poster_invition), null, null);
        tv_invitation.setCompoundDrawablePadding(10);

        //嘉宾列表
        tv_spaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is worked out again at click time with the same rule as above. Only a
                // host whose live has not ended gets "邀请嘉宾".
                String speakerRole = entity.getLiveRole();
                String miniprogramText = TextUtils.equals(speakerRole, "1") && !"已结束".equals(entity.getLiveState()) ? "邀请嘉宾" : "查看嘉宾";
                SpeakerAcitity.start((Activity) context, entity.getInfoId36(), entity.getUserId36(), entity.getLiveRole(), entity.getLiveState(), miniprogramText);
            }
        });

        //生成邀请函
        tv_invitation.setOnClickListener(v -> {
            // Ordinary users always get the invitation web page. Other roles open
            // InvitationActivity only when shopInvitationType is "1", and otherwise fall back to
            // the web page. liveRole is the value captured at bind time.
            if ("0".equals(liveRole)) {
                ((MasterActivity)context).gotoWebDetail(entity.getInvitationUrl());
            } else if ("1".equals(entity.getShopInvitationType())) {
                Intent intent = new Intent(context, InvitationActivity.class);
                intent.putExtra("mShareEntity", entity.getShareMap());
                // infoId is the value returned by StringUtils2.fromBase36, and startDate is
                // startTime formatted as yyyy-MM-dd HH:mm:ss. The location, price and party type
                // extras are fixed values.
                intent.putExtra("infoId", (StringUtils2.fromBase36(entity.getInfoId36())));
                intent.putExtra("mPageTitle", entity.getPartyTitle());
                intent.putExtra("startDate", (StringUtils2.formatTime(entity.getStartTime(), "yyyy-MM-dd HH:mm:ss")));
                intent.putExtra("locationArea", "Live活动|Live活动|Live活动");
                intent.putExtra("qrCode", entity.getQrCodeUrl());
                intent.putExtra("shop_image_url", entity.getShopLogo());
                intent.putExtra("item_price", "");
                intent.putExtra("shop_name", entity.getShopName());
                intent.putExtra("posterImage", entity.getPosterImage());
                intent.putExtra("partyType", "voiceLive");
                context.startActivity(intent);
            } else {
                ((MasterActivity)context).gotoWebDetail(entity.getInvitationUrl());
            }
        });

        //tips
        boolean isClosed = PreferenceUtils.getBoolean(context, LiveRoomState.getHintKeyPrefix() + message.getRoomId(), false);
        // The closed flag is keyed by the hint prefix plus the room id and defaults to false, so
        // the tips show until the user closes them in that room.
        View layout_hint = findViewById(R.id.layout_hint);
        if (isClosed) {
            layout_hint.setVisibility(View.GONE);
        } else {
            layout_hint.setVisibility(View.VISIBLE);
            TextView tv_hint_title = findViewById(R.id.tv_hint_title);
            tv_hint_title.setText(entity.getTipTitle());
            TextView tv_hint_content = findViewById(R.id.tv_hint_content);
            tv_hint_content.setText(entity.getTips());
            View iv_close = findViewById(R.id.iv_close);
            iv_close.setOnClickListener(v -> {
                layout_hint.setVisibility(View.GONE);
                // Storing true keeps the tips hidden on every later bind for this room, not only
                // in this view.
                PreferenceUtils.putBoolean(context, LiveRoomState.getHintKeyPrefix() + message.getRoomId(), true);
            });
        }
    }
}
