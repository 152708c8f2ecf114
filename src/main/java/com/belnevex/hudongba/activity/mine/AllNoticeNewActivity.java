/*
 * Message-center screen that lists notice groups in a RecyclerView. onCreate inflates the layout,
 * builds the views and adapter, and fetches the groups through NoticeGroupListRequest with
 * NoticeListCallback. Every onResume repeats that request with AllNoticeCallback and refreshes the
 * red-dot label and the enable-notifications banner. The title bar's right button marks everything
 * read through a confirmation dialog gated on unreadCount, and markNoticeRead sends
 * NoticeReadRequest with AllNoticeCallback2.
 */
package com.belnevex.hudongba.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeGroupListRequest;
import app.api.service.NoticeReadRequest;
import app.api.service.result.entity.MessageNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.MessageNoticeAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;

import java.util.ArrayList;
import java.util.List;

public class AllNoticeNewActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    List<MessageNoticeListEntity> notices;
    MessageNoticeAdapter noticeAdapter;
    private RelativeLayout openNoticeLayout;
    RelativeLayout chatMessageLayout;
    /**
     * Starts at 0; the mark-all-read button opens the confirmation dialog only while this is above
     * zero.
     */
    int unreadCount;
    private View contentView;
    private TextView countText;


    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept so later lookups can search it directly; it is the same tree
        // that becomes the content view.
        contentView = View.inflate(this, R.layout.activity_all_notice_new, null);
        setContentView(contentView);
        // Must come before initViews, which hands this list to the adapter.
        notices = new ArrayList<>();
        initViews();
        // First fetch of the list. onResume runs right after onCreate and sends the same
        // group-list request again, with a different callback.
        loadNotices();
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void initViews() {
        LinearLayout backLayout = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backLayout.setVisibility(View.VISIBLE);
        TextView backItem = (TextView) findViewById(R.id.tv_title_bar_back_text);
        backItem.setText("我");
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        // This is the same view hidden two lines earlier, cast to TextView (Button extends
        // TextView) and made visible, so it ends up shown as "mark all read".
        TextView tv_title_bar_skip = (TextView) findViewById(R.id.btn_title_bar_skip);
        tv_title_bar_skip.setOnClickListener(this);
        tv_title_bar_skip.setText("全部已读");
        tv_title_bar_skip.setTextColor(Color.parseColor("#000000"));
        tv_title_bar_skip.setVisibility(View.VISIBLE);
        findViewById(R.id.open_config_notice).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        openNoticeLayout = (RelativeLayout) findViewById(R.id.open_layout);
        titleText.setText("消息");
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.listView_allmotice);
        chatMessageLayout = (RelativeLayout) contentView.findViewById(R.id.chat_message);
        chatMessageLayout.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.pb_vote_details_loading);
        countText = (TextView)contentView.findViewById(R.id.tv_praise_comment_count1);
        // The loading image's drawable must be an AnimationDrawable or this cast throws; start
        // runs its frame animation.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getDrawable();
        drawable.start();
        backLayout.setOnClickListener(this);
        // The enable-notifications banner is shown only while the system reports notifications
        // off; onResume repeats this check.
        if (AppUtils.areNotificationsEnabled2(this)) {
            openNoticeLayout.setVisibility(View.GONE);
        } else {
            openNoticeLayout.setVisibility(View.VISIBLE);
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new MessageNoticeAdapter(this, notices);
        recyclerView.setAdapter(noticeAdapter);
        // Item taps go to NoticeItemClickListener, which is handed this activity.
        noticeAdapter.setOnItemClickListener(new NoticeItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent("me_informations_back");
                finishAnimRightOut();
                break;
            case R.id.open_config_notice:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // API 9 and later open the app-details settings page by package URI; older
                // releases use the legacy InstalledAppDetails component with the package as an
                // extra. The second test is the complement of the first, so one branch always
                // fills the intent before startActivity.
                if (Build.VERSION.SDK_INT >= 9) {
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= 8) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                }
                startActivity(intent);
                break;
            case R.id.iv_close:
                // Closing only hides the banner; the next onResume shows it again if notifications
                // are still off.
                openNoticeLayout.setVisibility(View.GONE);
                break;
            case R.id.layout_init_net_error:
                // Tapping the network-error layout retries the full list load.
                loadNotices();
                break;
            case R.id.btn_title_bar_skip:
                // With unreadCount 3 the "mark as read" dialog opens; with 0 the "no unread
                // messages" hint is shown instead.
                if (unreadCount > 0) {
                    showMarkReadDialog(this, "标记为已读");
                } else {
                    DialogUtils.showErrorHint(this, "没有未读消息", "我知道了");
                }
                break;
        }
    }

    /**
     * Both methods send the same group-list request and differ only in the callback that handles
     * the reply.
     */
    public void loadNotices() {
        new NoticeGroupListRequest().requestNoticeGroupList(new NoticeListCallback(this));
    }
    public void loadUnreadCount() {
        new NoticeGroupListRequest().requestNoticeGroupList(new AllNoticeCallback(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back logs the same event as the title-bar back, finishes with the right-out animation,
        // then still forwards the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtils.onEvent("me_informations_back");
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including the first display right after onCreate.
        loadUnreadCount();
        // The label appears only when the stored count is exactly 1: a count of 1 shows it, while
        // 0 or 2 hide it.
        if (RedDotUtils.getMyNoreadmsgCount() == 1) {
            countText.setVisibility(View.VISIBLE);
        } else {
            countText.setVisibility(View.GONE);
        }
        // Rechecked here so that returning from the settings page opened by open_config_notice
        // hides the banner once notifications are on.
        if (AppUtils.areNotificationsEnabled2(this)) {
            openNoticeLayout.setVisibility(View.GONE);
        } else {
            openNoticeLayout.setVisibility(View.VISIBLE);
        }
    }

    public void markNoticeRead(String noticeListId, String type) {
        // noticeListId and type are passed to NoticeReadRequest unchanged; AllNoticeCallback2
        // receives the reply.
        new NoticeReadRequest().markNoticeRead(noticeListId, type, new AllNoticeCallback2(this));
    }

    /**
     * Builds the confirmation dialog from mark_read_dialog with the UpdateDialog style and the
     * given title. The cancel and confirm listeners both receive the dialog instance, and the
     * shown dialog is returned to the caller.
     */
    public Dialog showMarkReadDialog(Context context, String text) {
        View view = LayoutInflater.from(context).inflate(R.layout.mark_read_dialog, null);
        TextView title = (TextView) view.findViewById(R.id.tv_dialog_title);
        title.setText(text);
        TextView content = (TextView) view.findViewById(R.id.tv_findpsw_success);
        Button cancel = (Button) view.findViewById(R.id.btn_dialog_update_later);
        Button confirm = (Button) view.findViewById(R.id.btn_dialog_findpsw_email_sure);
        Dialog dialog = new Dialog(context, R.style.UpdateDialog);
        cancel.setOnClickListener(new DismissDialogClickListener(this, dialog));
        confirm.setOnClickListener(new NoticeReadClickListener(this, dialog));
        dialog.setContentView(view);
        dialog.show();
        return dialog;
    }
}
