/*
 * Lists the tickets already verified for one activity, page by page. onCreate reads the activity
 * type and ID from the intent and wires the header, loading, error and empty views. It then
 * attaches CheckedTicketsAdapter to the tickets list and requests page 1 unless the device is
 * offline. Three request paths call VerifyTicketsService with the same user, type, ID and page
 * size but different listeners: loadFirstPage for the initial load and retries, refreshList for
 * pull-down, and loadNextPage for load-more. Each listener class receives this activity.
 */
package com.belnevex.hudongba.activity.scan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.VerifyTicketsService;
import app.api.service.result.entity.CheckedTicketsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

//已验票名单
public class CheckedTicketsActivity extends BaseActivity implements View.OnClickListener {

    //数据
    List<CheckedTicketsEntity> tickets = new ArrayList<>();
    //适配器
    CheckedTicketsAdapter adapter;
    UpDownListView listView;
    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;
    RelativeLayout emptyLayout;
    TextView verifyTicketCount;
    StepLoadListLayout stepLoadLayout;
    private View headerView;
    private Activity activity = this;

    /**
     * When this equals "0", loadNextPage stops asking for more and only resets and hides the list
     * footer.
     */
    String pageState = "";
    String infoId = "";//活动id
    /**
     * Every request sends this same page size as a string.
     */
    private String pageSize = "20";//条目数
    private String type = "";//活动类型

    /**
     * The page number sent by loadNextPage; the first-page and refresh requests always send "1"
     * instead of reading it.
     */
    public int pageIndex = 1;//页号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_tickets);
        // The extras are read before any request, so type and infoId are set when setupList fires
        // the first load.
        readIntentExtras();
        initViews();
        setupList();

        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        infoId = intent.getStringExtra("mInfoId");
    }

    private void setupList() {
        adapter = new CheckedTicketsAdapter(this);
        // setData must run before setBaseAdapter, since getCount reads the list and would fail on
        // a null one.
        adapter.setData(tickets);
        listView.setBaseAdapter(adapter);
        setupListeners();
        // When offline, the error layout is shown and no request is made; tapping it later calls
        // loadFirstPage.
        if (!HudongbaUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.GONE);
            errorLayout.setVisibility(View.VISIBLE);
            return;
        }
        loadFirstPage();
    }

    private void setupListeners() {
        //下拉监听
        listView.setPullListener(new CheckedTicketsRefreshListener(this));
        //加载更多
        listView.setLoadMoreListener(new CheckedTicketsRefreshListener2(this));
        //点击事件
        listView.setOnItemClickListener(new CheckedTicketsItemClickListener(this));
    }

    final void loadNextPage() {
        // No service call is made in this case, so load-more past the last page stops at the
        // footer.
        if ("0".equals(pageState)) {
            listView.resetFooter();
            listView.hideFooterContent();
            return;
        }
        VerifyTicketsService service = new VerifyTicketsService();
        // The page number is turned into a string by concatenation; for example, pageIndex 3 sends
        // "3".
        service.loadVerifyTickets(AppConfig.getUserId(), "" + pageIndex, type, infoId, pageSize,
                new CheckedTicketsLoadListener(this));
    }

    final void refreshList() {
        // Refresh always requests page 1 and reports to a different listener from the one used for
        // the first load.
        VerifyTicketsService service = new VerifyTicketsService();
        service.loadVerifyTickets(AppConfig.getUserId(), "1", type, infoId, pageSize,
                new CheckedTicketsRefreshListener3(this));
    }

    private void initViews() {
        LinearLayout back = this.findViewById(R.id.layout_title_bar_back);
        back.setVisibility(View.VISIBLE);
        TextView tvBack = this.findViewById(R.id.tv_title_bar_back_text);
        tvBack.setText("我");

        TextView title = this.findViewById(R.id.tv_title_bar_title);
        title.setText("已验票名单");

        headerView = LayoutInflater.from(this).inflate(R.layout.layout_checked_tickets_header, null);
        verifyTicketCount = headerView.findViewById(R.id.verify_ticket_count);

        stepLoadLayout = findViewById(R.id.layout_StepLoadListLayout);
        listView = this.findViewById(R.id.lv_updownlistview);
        listView.addHeaderView(headerView);
        loadingLayout = this.findViewById(R.id.layout_details_loading);
        ImageView loadImageView = this.findViewById(R.id.pb_vote_details_loading);
        AnimationDrawable drawable = (AnimationDrawable) (loadImageView.getDrawable());
        // The loading spinner is a frame animation started here; the layout holding it is hidden
        // at the end of this method.
        drawable.start();
        errorLayout = this.findViewById(R.id.layout_init_net_error);
        emptyLayout = this.findViewById(R.id.layout_init_data_empty);
        TextView emptyTv = this.findViewById(R.id.tv_init_data_empty);
        emptyTv.setText("本活动还没有人完成验票");
        errorLayout.setOnClickListener(this);
        emptyLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.layout_title_bar_back:
                finishWithAnimation();
                break;
            case R.id.layout_init_net_error:
            case R.id.layout_init_data_empty:
                // The error and empty layouts both act as retry buttons that start again from page
                // 1.
                loadFirstPage();
                break;
            default:
                break;
        }
    }

    private void loadFirstPage() {
        VerifyTicketsService service = new VerifyTicketsService();
        service.loadVerifyTickets(AppConfig.getUserId(), "1", type, infoId, pageSize,
                new CheckedTicketsStateListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // finishWithAnimation runs before the key is passed on to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }

        return super.onKeyDown(keyCode, event);
    }

    private void finishWithAnimation() {
        finish();
        // This is called after finish so that the exit uses the reverse of the slide set in
        // onCreate.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    //数据适配器
    public class CheckedTicketsAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<CheckedTicketsEntity> entities;
        private Context context;

        public CheckedTicketsAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * The adapter stores this reference, not a copy, so it reads the activity's tickets list
         * directly.
         */
        public void setData(List<CheckedTicketsEntity> entities) {

            this.entities = entities;
        }

        @Override
        public int getCount() {
            return entities.size();
        }

        @Override
        public Object getItem(int position) {
            return entities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a new row is inflated, and its views are cached in a ViewHolder
            // tag, only when convertView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_checked_tickets_list_item, null);
                holder.avatarView = convertView.findViewById(R.id.user_image);
                holder.nameView = convertView.findViewById(R.id.big_name);
                holder.timeView = convertView.findViewById(R.id.verify_time);
                holder.priceView = convertView.findViewById(R.id.pay_price);
                holder.itemNameView = convertView.findViewById(R.id.pay_item_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CheckedTicketsEntity partyEntity = entities.get(position);
            // Each optional field hides its view when null, so a recycled row never shows text
            // left over from an earlier ticket.
            if (partyEntity.big_name != null) {
                holder.nameView.setText(partyEntity.big_name);
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            if (partyEntity.verify_time != null) {
                holder.timeView.setText(partyEntity.verify_time);
                holder.timeView.setVisibility(View.VISIBLE);
            } else {
                holder.timeView.setVisibility(View.GONE);
            }
            if (partyEntity.pay_price != null) {
                // The price is shown with a yuan sign, so a pay_price of "25" appears as "¥25".
                holder.priceView.setText("¥" + partyEntity.pay_price);
                holder.priceView.setVisibility(View.VISIBLE);
            } else {
                holder.priceView.setVisibility(View.GONE);
            }
            if (partyEntity.pay_item_name != null) {
                holder.itemNameView.setText(partyEntity.pay_item_name);
                holder.itemNameView.setVisibility(View.VISIBLE);
            } else {
                holder.itemNameView.setVisibility(View.GONE);
            }

            // The avatar is loaded for every row, with face_default_liebiao passed as the default
            // image.
            GlideLoader.loadCenterCrop(context, partyEntity.user_image,
                    R.drawable.face_default_liebiao, holder.avatarView);
            return convertView;
        }

        /**
         * Caches a row's five child views so that getView skips findViewById on recycled rows.
         */
        class ViewHolder {
            CircleImageView avatarView;
            TextView nameView;
            TextView timeView;
            TextView priceView;
            TextView itemNameView;
        }
    }
}
