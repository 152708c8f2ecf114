package com.belnevex.hudongba.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.NoticeCountApi;
import app.api.service.NoticeListApi;
import app.api.service.result.entity.AllNoticeGroupEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseActivity;
import com.belnevex.hudongba.utils.LiveRoomState;
import com.belnevex.hudongba.utils.NoticeRouter;
import com.belnevex.hudongba.utils.RedDotUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public class AllNoticeActivity extends BaseActivity implements View.OnClickListener {
    ListView noticeListView;

    NoticeListAdapter adapter;
    List<AllNoticeGroupEntity> noticeGroups = new ArrayList<AllNoticeGroupEntity>();
    RelativeLayout loadingLayout;
    RelativeLayout errorLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_notice);
        initViews();
        initList();
        fetchNoticeCount();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    public void initViews() {
        LinearLayout layoutBack = (LinearLayout) findViewById(R.id.layout_title_bar_back);
        layoutBack.setVisibility(View.VISIBLE);
        TextView tvBack = (TextView) findViewById(R.id.tv_title_bar_back_text);
        tvBack.setText("我");
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_bar_title);
        tvTitle.setText("消息");

        noticeListView = (ListView) findViewById(R.id.listView_allmotice);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);
        errorLayout.setOnClickListener(this);

        AnimationDrawable loadingDrawable = (AnimationDrawable) ((ImageView) findViewById(R.id.pb_vote_details_loading)).getDrawable();
        loadingDrawable.start();

        layoutBack.setOnClickListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();

        //红点刷新
        for (int i = 0; i < noticeGroups.size(); i++) {
            if (noticeGroups.get(i).group_type.equals("4")) {
                noticeGroups.get(i).group_red_dot = String.valueOf(RedDotUtils.getRedDotCount());
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void initList() {
        adapter = new NoticeListAdapter(this, noticeGroups);
        noticeListView.setAdapter(adapter);
        fetchNoticeList();
        noticeListView.setOnItemClickListener((parent, view, position, id) -> {
            onItemClicked(parent, view, position, id);
        });
    }

    private void onItemClicked(AdapterView parent, View view, int pos, long id) {
        AllNoticeGroupEntity groupEntity = (AllNoticeGroupEntity) parent.getItemAtPosition(pos);
        NoticeRouter.openNoticeGroup(this, groupEntity.group_red_dot, groupEntity.group_type,
                groupEntity.group_name, "AllNoticeActivity");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001) {
            fetchNoticeList();
        }
    }

    private void fetchNoticeList() {
        NoticeListApi api = new NoticeListApi();
        api.requestNoticeList(LiveRoomState.getState(), new NoticeListCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_title_bar_back:
                StatisticsUtils.onEvent("me_informations_back");
                finishAnimRightOut();
                break;

            case R.id.layout_init_net_error:
                fetchNoticeList();
                break;
        }
    }

    /**
     * 格式化未读数量
     */
    public String formatBadgeCount(String count) {
        int result = 0;
        try {
            result = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (result > 99) {
            return "99+";
        } else {
            return "" + result;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatisticsUtils.onEvent("me_informations_back");
            finishAnimRightOut();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 获取所有数量
     */
    public void fetchNoticeCount() {
        NoticeCountApi api = new NoticeCountApi();
        NoticeCountCallback callback = new NoticeCountCallback(this);
        api.requestNoticeCount(callback);
    }

    public class NoticeListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private Context context;
        private List<AllNoticeGroupEntity> groups;

        public NoticeListAdapter(Context context, List<AllNoticeGroupEntity> groups) {
            this.context = context;
            this.groups = groups;
            this.inflater = LayoutInflater.from(this.context);
        }

        @Override
        public int getCount() {
            return groups.size();
        }

        @Override
        public Object getItem(int position) {
            return groups.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            ImageView noticeImage;
            TextView partyNum;
            TextView systemNum;
            TextView praiseNum;
            TextView title;
            TextView describe;
            RelativeLayout praiseLayout;

            TextView systemName;
            RelativeLayout systemLayout;

            RelativeLayout partyLayout;
            TextView partyCount;
            TextView partyTitle;
            TextView partyDescribe;
            View headerDivider;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_allnotice_list_item, null);

                holder.noticeImage = (ImageView) convertView.findViewById(R.id.notice_image);
                holder.partyNum = (TextView) convertView.findViewById(R.id.tv_party_num);
                holder.systemNum = (TextView) convertView.findViewById(R.id.tv_system_num);
                holder.praiseNum = (TextView) convertView.findViewById(R.id.tv_praise_num);
                holder.title = (TextView) convertView.findViewById(R.id.tv_notice_title);
                holder.describe = (TextView) convertView.findViewById(R.id.tv_notice_describe);
                holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.layout_type_praise);
                holder.systemName = (TextView) convertView.findViewById(R.id.tv_system_name);
                holder.systemLayout = (RelativeLayout) convertView.findViewById(R.id.layout_type_system);
                holder.partyLayout = (RelativeLayout) convertView.findViewById(R.id.layout_type_party);
                holder.partyCount = (TextView) convertView.findViewById(R.id.tv_party_num);
                holder.partyTitle = (TextView) convertView.findViewById(R.id.tv_party_title);
                holder.partyDescribe = (TextView) convertView.findViewById(R.id.tv_party_describe);
                holder.headerDivider = convertView.findViewById(R.id.header_divider);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            AllNoticeGroupEntity groupEntity = noticeGroups.get(position);
            GlideLoader.loadWithFade(context, groupEntity.group_icon, R.drawable.face_default_ad, holder.noticeImage);
            // 第一个条目显示分隔线，其他的不显示
            if (position == 0) {
                holder.headerDivider.setVisibility(View.VISIBLE);
            } else {
                holder.headerDivider.setVisibility(View.GONE);
            }
            if ("3".equals(groupEntity.group_type) || "4".equals(groupEntity.group_type)) {
                holder.title.setText(groupEntity.group_name);
                if (!StringUtils.isEmpty(groupEntity.group_content)) {
                    holder.describe.setText(groupEntity.group_content);
                    holder.describe.setVisibility(View.VISIBLE);
                } else {
                    holder.describe.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(groupEntity.group_red_dot) && !"0".equals(groupEntity.group_red_dot)) {
                    holder.praiseNum.setVisibility(View.VISIBLE);
                } else {
                    holder.praiseNum.setVisibility(View.GONE);
                }
                holder.praiseLayout.setVisibility(View.VISIBLE);
                holder.systemLayout.setVisibility(View.GONE);
                holder.partyLayout.setVisibility(View.GONE);
            } else if ("2".equals(groupEntity.group_type)) {
                holder.partyTitle.setText(groupEntity.group_name);
                if (!StringUtils.isEmpty(groupEntity.group_content)) {
                    holder.partyDescribe.setText(groupEntity.group_content);
                    holder.partyDescribe.setVisibility(View.VISIBLE);
                } else {
                    holder.partyDescribe.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(groupEntity.group_red_dot) && !"0".equals(groupEntity.group_red_dot)) {
                    holder.partyCount.setText(formatBadgeCount(groupEntity.group_red_dot));
                    holder.partyCount.setVisibility(View.VISIBLE);
                } else {
                    holder.partyCount.setVisibility(View.GONE);
                }
                holder.praiseLayout.setVisibility(View.GONE);
                holder.systemLayout.setVisibility(View.GONE);
                holder.partyLayout.setVisibility(View.VISIBLE);
            } else {
                holder.systemName.setText(groupEntity.group_name);
                if (!StringUtils.isEmpty(groupEntity.group_red_dot) && !"0".equals(groupEntity.group_red_dot)) {
                    holder.systemNum.setText(formatBadgeCount(groupEntity.group_red_dot));
                    holder.systemNum.setVisibility(View.VISIBLE);
                } else {
                    holder.systemNum.setVisibility(View.GONE);
                }
                holder.praiseLayout.setVisibility(View.GONE);
                holder.systemLayout.setVisibility(View.VISIBLE);
                holder.partyLayout.setVisibility(View.GONE);
            }
            return convertView;
        }
    }
}
