/*
 * Shows the guest list of a live event and, depending on the viewer's role and the live state,
 * lets the owner invite, edit, confirm or remove guests. Extras from start are read in
 * handleIntent, then passed to the adapter in initView; initData creates the presenter and
 * requests the list. The presenter answers through the VSpeaker callbacks: getSpeakerList fills
 * the adapter, and after each successful change a dialog is shown whose dismissal reloads the list
 * (editing patches the row in place instead). Adapter clicks arrive in onSpeakerClick as numeric
 * action codes. A ShareHelper is created only after an invite link arrives, and the lifecycle
 * methods hide or release it.
 */
package com.belnevex.hudongba.activity.chat.netease;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.result.entity.LiveShareEntity;
import app.api.service.result.entity.SpeakerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.SpeakerAdapter;
import com.belnevex.hudongba.activity.chat.netease.popupmenu.InviteSpakerPopupWindow;
import com.belnevex.hudongba.activity.chat.netease.presenter.SpeakerPresenter;
import com.belnevex.hudongba.activity.chat.netease.vinterfect.VSpeaker;
import com.belnevex.hudongba.base.BaseAbsActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 嘉宾列表
 */

public class SpeakerAcitity extends BaseAbsActivity

        implements SpeakerAdapter.OnSpeakerClickListener, VSpeaker {


    /**
     * Event id sent with every presenter request, including reloads.
     */
    String infoId36;
    /**
     * Only the exact value "1" grants owner features here: the invite button and seeing guests who
     * are still invited.
     */
    private String liveRole; //是直播间创建者，还是其他人
    private String title; //活动标题
    private String userId36;
    /**
     * Empty, missing or "已结束" hides the invite button.
     */
    private String liveState; //直播状态
    private XRecyclerView recyclerView;
    private SpeakerAdapter adapter;
    private LoadingLayout layout_loading;
    private TextView tv_invited_speaker; //邀请嘉宾
    /**
     * Kept in a field so inviteLinkInterfectSuccess can dismiss the popup that onClick opened.
     */
    private InviteSpakerPopupWindow inviteSpakerPopupWindow;

    /**
     * Stays null until the first invite link arrives, so every lifecycle method checks it before
     * use.
     */
    public ShareHelper shareUtils;
    SpeakerPresenter speakerPresenter;

    /**
     * 启动入口
     */
    public static void start(Activity activty, String infoId36, String userId36, String isYou, String liveState, String title) {
        Intent intent = new Intent(activty, SpeakerAcitity.class);
        intent.putExtra("infoId36", infoId36);
        intent.putExtra("userId36", userId36);
        intent.putExtra("liveRole", isYou);
        intent.putExtra("liveState", liveState);
        intent.putExtra("title", title);
        activty.startActivity(intent);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_speaker;
    }

    @Override
    protected void handleIntent(Intent intent) {
        // A missing extra leaves the field null; the TextUtils checks used later treat null like
        // an empty string.
        infoId36 = getIntent().getStringExtra("infoId36");
        liveRole = getIntent().getStringExtra("liveRole");
        userId36 = getIntent().getStringExtra("userId36");
        liveState = getIntent().getStringExtra("liveState");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        initTitleBar("", title, "");
        recyclerView = (XRecyclerView) findViewById(R.id.recyler_view);
        layout_loading = (LoadingLayout) findViewById(R.id.layout_loading);
        // Both gestures are off, so the list changes only through presenter reloads or the
        // in-place edit.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);
        //添加布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpeakerAdapter(this);
        recyclerView.setAdapter(adapter);

        // Shown when getSpeakerList finds no rows and sets the loading layout to state 1.
        layout_loading.setEmptyImage(R.drawable.live_poster_nospeaker);
        layout_loading.setEmptyText("暂无嘉宾信息");

        // The adapter gets these values before any data arrives.
        adapter.setLiveRole(liveRole);
        adapter.setUserId36(userId36);
        adapter.setLiveState(liveState);
        adapter.setSpeakerClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != shareUtils) {
            // shareUtils exists only after an invite link was shared. Its share key goes to the
            // shared state (the key the share result is posted on) before the dialog is hidden.
            LiveRoomState.currentCity = shareUtils.shareKey;
            shareUtils.dismissLoading();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides any sharing loading dialog while the screen is not visible.
        if (null != shareUtils) {
            shareUtils.dismissLoading();
        }
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes and dismisses the share helper before the base class tears down the
        // activity.
        if (null != shareUtils) {
            shareUtils.unsubscribe();
            //退出时销毁dialog
            shareUtils.dismissLoading();
        }
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // The reload lambda and every click handler use this presenter, so it must exist before
        // any of them fire.
        speakerPresenter = new SpeakerPresenter(this);
        speakerPresenter.getLiveSpeakerList(infoId36);
    }

    @Override
    protected void initListener() {
        // Reload repeats the same fetch for the same event.
        layout_loading.setOnReloadListener(v -> speakerPresenter.getLiveSpeakerList(infoId36));

        // Uses layout_loading and the fields read in handleIntent, so initView and handleIntent
        // must already have run.
        tv_invited_speaker = (TextView) findViewById(R.id.tv_invited_speaker);
        // Example: liveState null gives GONE; a non-empty state other than "已结束" with liveRole "1"
        // gives VISIBLE; the same state with liveRole "0" gives GONE.
        if (TextUtils.isEmpty(liveState) || TextUtils.equals("已结束", liveState)) {
            tv_invited_speaker.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(liveRole) || !TextUtils.equals("1", liveRole)) {
            tv_invited_speaker.setVisibility(View.GONE);
        } else {
            tv_invited_speaker.setVisibility(View.VISIBLE);
        }
        // The listener is attached even when the button is hidden; onClick filters by view id.
        tv_invited_speaker.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_invited_speaker) {
            // The presenter receives the clicked popup option together with the event id.
            // inviteLinkInterfectSuccess later switches on a view's id to choose between copying
            // the link and sharing to WeChat.
            inviteSpakerPopupWindow = new InviteSpakerPopupWindow(this, v1 ->
                    speakerPresenter.inviteLinkInterfect(v1, infoId36)
            );
            inviteSpakerPopupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    @Override
    public void getSpeakerList(List<SpeakerEntity> speakerList, List<SpeakerEntity> speakerInvitedList) {
        // Confirmed guests come first and invited ones follow. Example: 2 confirmed and 1 invited
        // give 3 rows for the owner and 2 rows for anyone else.
        List<SpeakerEntity> list = new ArrayList<>();
        list.addAll(speakerList);
        //拥有者可以看到邀请中的嘉宾，其他人不可以
        if (TextUtils.equals("1", liveRole)) {
            list.addAll(speakerInvitedList);
        }
        // The first invited guest is marked for every role, even when invited rows were not added.
        if (speakerInvitedList.size() > 0) {
            //如果邀请中的嘉宾不为空，标记第一个邀请中的嘉宾
            adapter.setFirstVisible(speakerInvitedList.get(0).speakerUserId36);
        }
        // With no rows, only the empty state is set and the adapter is not given the empty list.
        if (list.size() <= 0) {
            layout_loading.setState(1);
        } else {
            adapter.setData(list);
        }
    }

    @Override
    public void showLoadingLayout(int status) {
        layout_loading.setState(status);
    }

    @Override
    public void inviteLinkInterfectSuccess(View v, LiveShareEntity liveShareEntity) {
        // Assumes onClick already created the popup.
        inviteSpakerPopupWindow.dismiss();
        // Each success replaces the helper, so the lifecycle methods act only on the latest one.
        shareUtils = new ShareHelper(this);
        //只处理复制链接和微信两个选项
        switch (v.getId()) {
            case R.id.tv_copy:
                shareUtils.copyUrl(liveShareEntity.getShare_wechat_url());
                break;
            case R.id.tv_wechat:
                shareUtils.shareToWechatContact(liveShareEntity.getShare_title(), liveShareEntity.getShare_description(), liveShareEntity.getShare_wechat_url(), liveShareEntity.getWeixin_msg_icon());
                break;
            default:
                break;

        }
    }

    @Override
    public void deleteSpeakerSuccess() {
        // The list is reloaded only when the dialog is dismissed; if DialogUtils returns null, no
        // reload happens.
        Dialog dialog = DialogUtils.showInvoiceSubmitFailed(this, "设置成功", R.drawable.icon_submit_success);
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> speakerPresenter.getLiveSpeakerList(infoId36));
        }
    }

    @Override
    public void setSpeakerInterfectSuccess() {
        // Same flow as deleteSpeakerSuccess: the list is refetched when the dialog closes.
        Dialog dialog = DialogUtils.showInvoiceSubmitFailed(this, "设置成功", R.drawable.icon_submit_success);
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> speakerPresenter.getLiveSpeakerList(infoId36));
        }
    }

    @Override
    public void setEditSpeakerInterfectSuccess(int position, String userId36, String nickName, String content) {
        // Patches the row at position instead of refetching, so the adapter data must still have
        // the same order as when the edit started; the row's type becomes "1".
        Dialog dialog = DialogUtils.showInvoiceSubmitFailed(this, "设置成功", R.drawable.icon_submit_success);
        if (dialog != null) {
            dialog.setOnDismissListener(dialog1 -> {
                adapter.getData().get(position).speakerNick = nickName;
                adapter.getData().get(position).speakerUserId36 = userId36;
                adapter.getData().get(position).speakerDesc = content;
                adapter.getData().get(position).type = "1";
                adapter.notifyDataSetChanged();
            });
        }
    }

    /**
     * 点击嘉宾后的操作
     *
     * @param speakerPosition 操作类型：0编辑，1查看，2移除，3设置嘉宾，4查看
     */
    @Override
    public void onSpeakerClick(int speakerPosition, int position, SpeakerEntity entity) {
        // Codes 1 and 4 open the same detail dialog; any code outside 0 to 4 is ignored.
        switch (speakerPosition) {
            case 0:
                //编辑
                createDialogEditSpeakerInfo(this, entity.speakerNick, entity.speakerDesc, (nickname, content) ->
                        speakerPresenter.setEditSpeakerInterfect(position, infoId36, entity.speakerUserId36, nickname, content)

                );
                break;

            case 1:
                //设置完成，查看嘉宾信息
                DialogUtils.showSpeakerDetailDialog(this, entity.userHeadUrl, entity.speakerNick, entity.speakerDesc);
                break;
            case 2:
                // Only the confirm button triggers the delete; cancel has no listener.
                DialogUtils.showNoTitleTwoButtonDialog((Context) this, (CharSequence) "确定要移除当前嘉宾吗？", "确定", "取消", (View.OnClickListener) new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speakerPresenter.deleteSpeaker(infoId36, entity.speakerUserId36);
                    }
                }, (View.OnClickListener) null);


                break;
            case 3:
                //设置嘉宾接口（正在邀请的嘉宾设置嘉宾）
                speakerPresenter.setSpeakerInterfect(infoId36, entity.speakerUserId36);
                break;

            case 4:
                //普通用户查看嘉宾信息
                DialogUtils.showSpeakerDetailDialog(this, entity.userHeadUrl, entity.speakerNick, entity.speakerDesc);
                break;

        }
    }


    /**
     * 编辑嘉宾信息dialog
     */
    public static Dialog createDialogEditSpeakerInfo(Context activity, String nickname, String content, OnDialogClickListener listener) {
        // Returns null without building a dialog when the context cannot host one.
        if (DialogUtils.isContextUnavailable(activity)) {
            return null;
        }
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_live_editspeakermsg, null);
        EditText et_name = (EditText) view.findViewById(R.id.et_name);
        EditText et_content = (EditText) view.findViewById(R.id.et_content);
        et_name.setText(nickname);
        et_content.setText(content);

        Button btn_dialog_update_later = (Button) view.findViewById(R.id.btn_dialog_update_later);
        Button btn_dialog_findpsw_email_sure = (Button) view.findViewById(R.id.btn_dialog_findpsw_email_sure);
        // Created before the button listeners so both closures can dismiss it.
        final Dialog dialog = new Dialog(activity, R.style.UpdateDialog);

        btn_dialog_update_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btn_dialog_findpsw_email_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes first, then the text is read as typed, possibly empty, with no
                // validation.
                dialog.dismiss();
                String nickname = et_name.getText().toString();
                String content = et_content.getText().toString();
                if (null != listener) {
                    listener.onDialogClick(nickname, content);
                }
            }
        });
        dialog.setContentView(view);
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Receives the edited nickname and description from the confirm button.
     */
    public interface OnDialogClickListener {
        void onDialogClick(String nickname, String content);
    }

}
