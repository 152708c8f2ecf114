/*
 * Shows one category of notices, chosen by the "groupType" intent extra, in a paged XRecyclerView.
 * onCreate reads the extras and sends the first list request for the current page with an empty
 * id. Only after that does it build the views, and it skips both steps when groupType is blank.
 * Paging, item taps and link taps go to listener objects built with this activity. Each list
 * request hands its result to a callback object that also receives the activity. The mark-all-read
 * button depends on redNum, the unread count passed in by the caller, and it opens a confirmation
 * dialog whose confirm listener is NoticeRefreshClickListener.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeReadRequest;
import app.api.service.PartyNoticeListRequest;
import app.api.service.result.entity.PartyNoticeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.PartyNoticeAdapter;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.xrecylerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表
 */
public class PartyNoticeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Loading, network-error and empty-state panels. They are assigned in initViews, so they stay
     * null until it has run.
     */
    RelativeLayout loadingLayout;
    RelativeLayout netErrorLayout;
    RelativeLayout noDataLayout;
    XRecyclerView recyclerView;

    /**
     * Created empty in onCreate before any request is sent, so it is non-null for the rest of the
     * activity's life.
     */
    List<PartyNoticeListEntity> notices;
    PartyNoticeAdapter adapter;
    /**
     * Unread count from the "redNum" extra. It stays 0 when the extra is absent, and then the
     * mark-all-read button shows the 'no unread messages' hint instead of the confirm dialog.
     */
    int redNum;
    /**
     * Notice category from the intent. The recognised values are infoRemind, join, system and
     * official, and the value picks both the title and the empty-state artwork.
     */
    String groupType;
    /**
     * Page number sent with list requests. It starts at 1, and the network-error retry reuses it
     * as is.
     */
    int page = 1;
    /**
     * Paging cursor, where the value "0" means the end and loadMoreNotices then sends nothing. The
     * first load passes an empty id, not this field.
     */
    String lastId = "";
    private View contentView;
    private ImageView emptyImage;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = View.inflate(this, R.layout.activity_party_notice, null);
        setContentView(contentView);
        notices = new ArrayList<PartyNoticeListEntity>();

        Intent in = getIntent();
        groupType = in.getStringExtra("groupType");
        // redNum is read only when the extra exists; otherwise it keeps its default of 0.
        if (in.hasExtra("redNum")) {
            redNum = in.getIntExtra("redNum", 0);
        }
        // With a blank groupType neither the request nor initViews runs, so every view field stays
        // null. initViews must not run in that case, because its groupType.equals calls would
        // throw on null.
        if (HudongbaUtils.isNotBlank(groupType)) {
            loadNotices(groupType, "", page);
            initViews();
        }
    }

    private void initViews() {

        LinearLayout backBtn = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        backBtn.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText("返回");
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        TextView tvTitle = ((TextView) findViewById(R.id.tv_title));
        TextView tvAllRead = (TextView) findViewById(R.id.btn_title_bar_skip);
        tvAllRead.setText("全部标记已读");
        tvAllRead.setOnClickListener(this);
        tvAllRead.setVisibility(View.VISIBLE);
        // Any other groupType leaves the title as the layout set it.
        if (groupType.equals("infoRemind")) {
            tvTitle.setText("活动通知");
        } else if (groupType.equals("join")) {
            tvTitle.setText("报名通知");
        } else if (groupType.equals("system")) {
            tvTitle.setText("账户通知");
        } else if (groupType.equals("official")) {
            tvTitle.setText("官方通知");
        }
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        netErrorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        netErrorLayout.setOnClickListener(this);
        noDataLayout = (RelativeLayout) findViewById(R.id.layout_notice_no_data);
        emptyImage = (ImageView) findViewById(R.id.no_praisemsg);
        emptyImage.setVisibility(View.VISIBLE);
        emptyText = (TextView) findViewById(R.id.tv_manage_tab_no_data);
        // This has to come after emptyImage and emptyText are assigned, because updateEmptyView
        // writes to both.
        updateEmptyView();
        recyclerView = (XRecyclerView) contentView.findViewById(R.id.party_notice_recy);
        ImageView animIV = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The spinner's drawable is cast to AnimationDrawable, so the layout must give that
        // ImageView an animation drawable or the cast fails.
        AnimationDrawable animaton = (AnimationDrawable) animIV.getDrawable();
        animaton.start();


        backBtn.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PartyNoticeAdapter(this);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off, so bottom load-more through NoticeLoadMoreListener is the only
        // paging trigger.
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(new NoticeLoadMoreListener(this));
        adapter.setOnItemClickListener(new NoticeItemClickListener2(this));
        adapter.setItemClickListener(new NoticeLinkClickListener(this));
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent("me_informations_back");
                finishAnimRightOut();
                break;
            case R.id.btn_title_bar_skip://全部标记已读
                // This method never changes redNum, so whether the dialog opens depends on the
                // count given at launch and on whatever else updates the field.
                if (redNum > 0) {
                    DialogUtils.showTwoButtonDialog(this, "标记为已读", "此操作会将未读的消息全部标记为已读", "确定", "取消", Gravity.CENTER, new NoticeRefreshClickListener(this), null);
                } else {
                    DialogUtils.showErrorHint(this, "没有未读消息", "我知道了");
                    return;
                }
                break;
            case R.id.layout_init_net_error:
                // Retry repeats the first-load request with an empty id and the current page
                // value.
                loadNotices(groupType, "", page);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Logs the same event as the title-bar back button and finishes with the slide animation,
        // then still passes the key on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtils.onEvent("me_informations_back");
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 加载通知列表
     */
    public void loadNotices(String group, String id, int page) {
        // PartyNoticeListCallback, which is given this activity, handles the result. The page
        // parameter shadows the field of the same name.
        new PartyNoticeListRequest().requestPartyNoticeList(group, id, page, new PartyNoticeListCallback(this));
    }


    public void loadMoreNotices(String group, String id, int page) {
        // Paging ends once lastId is "0". Otherwise the request is sent with
        // PartyNoticeRefreshCallback instead of the first-load callback.
        if ("0".equals(lastId)) {
            return;
        }
        new PartyNoticeListRequest().requestPartyNoticeList(group, id, page, new PartyNoticeRefreshCallback(this));
    }

    public void requestMarkAllRead(String type, String typeName) {
        // Sends the mark-read request for the given type and type name, and
        // PartyNoticeEmptyCallback receives the outcome.
        new NoticeReadRequest().markNoticeRead(type, typeName, new PartyNoticeEmptyCallback(this));
    }

    /**
     * Picks the empty-state image and text for the four known groupType values. Any other value
     * keeps the layout's defaults.
     */
    public void updateEmptyView() {
        if (groupType.equals("infoRemind")) {
            emptyImage.setImageResource(R.drawable.info_remind);
            emptyText.setText("没有任何活动通知");
        } else if (groupType.equals("join")) {
            emptyImage.setImageResource(R.drawable.join);
            emptyText.setText("没有任何报名通知");
        } else if (groupType.equals("system")) {
            emptyImage.setImageResource(R.drawable.system_image);
            emptyText.setText("没有任何账户通知");
        } else if (groupType.equals("official")) {
            emptyImage.setImageResource(R.drawable.official_image);
            emptyText.setText("没有任何官方通知");
        }
    }
}
