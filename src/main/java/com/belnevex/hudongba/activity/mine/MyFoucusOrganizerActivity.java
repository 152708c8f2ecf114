/*
 * Shows the organizers the user follows in an UpDownListView with a header row, and loads the list
 * one page at a time. onCreate registers a broadcast receiver, inflates the views, attaches the
 * adapter and requests the first page; later pages are requested through the list's load-more
 * listener until nextId is "0". The activity and OrganizerAdapter share one organizers list:
 * callbacks that change it and then notify the adapter update what is shown, and the receiver
 * updates follow state there when another screen reports a change. Follow changes go through a
 * bottom popup, then an unfollow confirmation, then ManageFocusRequest; each step's listener is
 * built with this activity and the affected shop.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.ManageFocusRequest;
import app.api.service.MyFocusOrganizerRequest;
import app.api.service.result.entity.MyFoucusOrganizerEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseShareActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.CustomLoadingDialog;
import com.belnevex.hudongba.view.FriendPopup;
import com.belnevex.hudongba.view.StepLoadListLayout;
import com.belnevex.hudongba.view.UpDownListView;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我关注的主办方
 */
public class MyFoucusOrganizerActivity extends BaseShareActivity implements View.OnClickListener {
    View rootView;
    TextView countText;
    TextView tab1Text;
    TextView tab2Text;
    RelativeLayout errorLayout, loadingLayout,emptyLayout;
    StepLoadListLayout stepLoadLayout;
    UpDownListView     listView;
    OrganizerAdapter   organizerAdapter;

    /**
     * Header tab index, starting at 0.
     */
    int tabIndex=0;
    private FocusStateReceiver focusReceiver;
    private CustomLoadingDialog loadingDialog2;
    /**
     * Hold the last state and shop id received by FocusStateReceiver.
     */
    private String focusState="";
    private String shopId="";
    /**
     * Page number sent by loadMoreOrganizers; the first-page request always sends "1" no matter
     * what this holds.
     */
    public int pageNum=1;

    /**
     * "0" means there are no more pages: loadMoreOrganizers then shows the finished footer instead
     * of making a request. It starts as "0", so load-more stops at once unless a callback sets
     * another value.
     */
    String nextId="0";
    /**
     * The same list instance is passed into OrganizerAdapter, so changes made here are what the
     * adapter shows.
     */
    List<MyFoucusOrganizerEntity> organizers=new ArrayList<MyFoucusOrganizerEntity>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_myfoucusorganizer_layout, null);
        //注册广播接收器
        focusReceiver=new FocusStateReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the check in FocusStateReceiver.onReceive.
        filter.addAction("com.belnevex.hudongba.foucus_change_type");
        registerReceiver(focusReceiver, filter);
        setContentView(rootView);
        // showEmpty must run first, because initList uses listView, which showEmpty looks up.
        showEmpty();
        initList();
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(focusReceiver);
    }

    /**
     * 初始化视图
     */
    public void showEmpty() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.layout_title_bar_back);

        layout.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title_bar_back_text)).setText("我");
        findViewById(R.id.btn_title_bar_skip).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title_bar_title)).setText("关注的主办方");

        loadingLayout = (RelativeLayout) findViewById(R.id.layout_details_loading);
        ImageView iv_loading = (ImageView) findViewById(R.id.pb_vote_details_loading);
        // The loading ImageView's drawable must be an AnimationDrawable or this cast throws; the
        // animation starts here and runs while the layout is shown.
        AnimationDrawable d = (AnimationDrawable) iv_loading.getDrawable();
        d.start();

        errorLayout = (RelativeLayout) findViewById(R.id.layout_init_net_error);

        emptyLayout= (RelativeLayout) findViewById(R.id.layout_init_data_empty);

        stepLoadLayout = (StepLoadListLayout) findViewById(R.id.layout_StepLoadListLayout);

        listView = (UpDownListView) findViewById(R.id.lv_updownlistview);
        // The header is inflated on its own, so its TextViews are found on that view and not
        // through the activity's findViewById.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_myfoucus_top, null);
        countText=(TextView) view.findViewById(R.id.tv_head_counts);
        tab1Text=(TextView) view.findViewById(R.id.tv_head1);
        tab2Text=(TextView) view.findViewById(R.id.tv_head2);
        // The header is added here, before initList attaches the adapter.
        listView.addHeaderView(view);
        // Both the back layout and the error layout send their clicks to onClick.
        layout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    public void initList(){
        organizerAdapter=new OrganizerAdapter(this, organizers);
        // Row actions arrive as positions and go to FollowedOrganizerItemClickListener.
        organizerAdapter.setOnItemActionListener(new FollowedOrganizerItemClickListener(this));
        listView.setBaseAdapter(organizerAdapter);
        loadOrganizers();
        // Load-more events reach FollowedOrganizerRefreshListener, bound to this activity.
        listView.setLoadMoreListener(new FollowedOrganizerRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_init_net_error:
                // Tapping the error layout retries from the first page.
                loadOrganizers();
                break;

            case R.id.layout_title_bar_back:
                closeWithAnimation();
                break;

            default:
                break;
        }
    }

    public void showFocusPopup(MyFoucusOrganizerEntity shop) {
        // The popup's menu listener is bound to the tapped shop so it can continue to the unfollow
        // flow.
        FriendPopup pop = new FriendPopup(this, new FollowedOrganizerMenuListener(this,shop));

        pop.setTextColors(R.color.theme_color_one, R.color.theme_color_one, R.color.theme_color_two);
        // 背景透明
        pop.getBackground().setAlpha(0);
        // Shown at the bottom center of the activity's root view.
        pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 显示取消关注弹框
     */
    public void showUnfollowDialog(final MyFoucusOrganizerEntity shop) {
        // The left button goes to FollowedOrganizerThinkClickListener; only the right button goes
        // to FollowCancelConfirmListener, which is bound to the shop.
        DialogUtils.showNoTitleTwoButtonDialog(this,
                "取消关注后将无法及时了解到Ta的动态", "容我想想", "取消关注",
                new FollowedOrganizerThinkClickListener(this), new FollowCancelConfirmListener(this,shop));
    }

    public void changeFocusState(MyFoucusOrganizerEntity shop,String state){
        // Sends the user id, the shop's shop_id and the requested state; the callback receives the
        // shop so the result can be applied to that entry.
        new ManageFocusRequest().requestManageFocus(AppConfig.getUserId(),shop.shop_id,state,new FollowRequestCallback(this,shop));
    }

    private void loadOrganizers(){
        // Always asks for page "1" with FollowedOrganizerFirstPageCallback; it is used for the
        // first load and for retries after an error.
        new MyFocusOrganizerRequest().loadFocusList(AppConfig.getUserId(),"1",new FollowedOrganizerFirstPageCallback(this));
    }

    final void loadMoreOrganizers(){
        if("0".equals(nextId)){
            // The footer is reset before the finished state is shown on it.
            listView.resetFooter();
            listView.showFooterFinished();
        }
        else
            new MyFocusOrganizerRequest().loadFocusList(AppConfig.getUserId(),""+pageNum,new FollowedOrganizerNextPageCallback(this));
    }

    /**
     * 显示加载动画
     *
     * @param canceledOnTouchOutside 是否可以通过返回键取消，false表示不可以，true表示可以
     */
    @Override
    public void showLoadingDialog(boolean canceledOnTouchOutside) {
        // No dialog is created while the activity is finishing. Each call makes a new dialog and
        // keeps only the latest in loadingDialog2.
        if (!isFinishing()) {
            loadingDialog2 = new CustomLoadingDialog(this);
            loadingDialog2.setBackCancelable(canceledOnTouchOutside);
            loadingDialog2.show();
        }
    }

    /**
     * 隐藏加载动画
     */
    @Override
    public void dismissLoadingDialog() {
        // The null check covers a dismiss that arrives before any dialog has been shown.
        if (null != loadingDialog2 && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // closeWithAnimation runs, and then the event still goes on to super.onKeyDown, so
                // the default back handling runs as well.
                closeWithAnimation();
                break;

            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    private class FocusStateReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only this action is handled; the extras give the new follow state and the affected
            // shop id.
            if ("com.belnevex.hudongba.foucus_change_type".equals(intent.getAction())) {
                focusState=intent.getStringExtra("focus_state");
                shopId=intent.getStringExtra("shop_id");
                // Goes through organizers in order and updates only the first entry whose shop_id
                // matches, then redraws the list and returns; later duplicates are left as they
                // are.
                if(organizers.size()>0) {
                    for (int i = 0; i < organizers.size(); i++) {
                        MyFoucusOrganizerEntity shop=organizers.get(i);
                        if(shopId.equals(shop.shop_id)){
                            shop.isfoucused=focusState;
                            organizerAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds a reference to the list it is given, not a copy, so the activity's organizers list is
     * its data source.
     */
    class OrganizerAdapter extends BaseAdapter {
        private Context                  context;
        private LayoutInflater           inflater;
        private List<MyFoucusOrganizerEntity> organizers;

        private OnItemActionListener listener;

        public OrganizerAdapter(Context context, List<MyFoucusOrganizerEntity> organizers) {
            super();
            this.context = context;
            this.organizers = organizers;
            this.inflater = LayoutInflater.from(context);
        }

        public void setOnItemActionListener(OnItemActionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            return organizers.size();
        }

        @Override
        public Object getItem(int position) {
            return organizers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so an id does not follow an organizer if the list order
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row view and its ViewHolder are created only when no recycled view is offered;
            // otherwise the holder is read back from the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_myfoucus_list_item, null);
                holder.sexImage = (ImageView) convertView.findViewById(R.id.iv_user_sex);
                holder.headImage = (CircleImageView) convertView.findViewById(R.id.iv_user_head);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_notice_title);
                holder.describeText = (TextView) convertView.findViewById(R.id.tv_notice_describe);
                holder.locationText = (TextView) convertView.findViewById(R.id.tv_location);
                holder.partyNumText=(TextView) convertView.findViewById(R.id.tv_party_num);
                holder.joinNumText=(TextView) convertView.findViewById(R.id.tv_join_num);
                holder.detailButton=(TextView) convertView.findViewById(R.id.look_detaial);
                holder.locationLayout = (LinearLayout) convertView.findViewById(R.id.layout_location);
                holder.manageEditLayout = (LinearLayout) convertView.findViewById(R.id.layout_manage_edit);
                holder.itemLayout=(LinearLayout) convertView.findViewById(R.id.layout_item);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MyFoucusOrganizerEntity shop = organizers.get(position);
            GlideLoader.loadCenterCrop(context,shop.shop_icon,R.drawable.face_default_ad,holder.headImage);
            holder.titleText.setText(shop.shop_name);
            // Overwrites the plain name set just above with the name plus the shop's icon list.
            HudongbaUtils.setTextWithIcons(context, holder.titleText, shop.shop_name, shop.shopIconList, 2);
            holder.describeText.setText(shop.shop_desc);
            // Both branches set visibility, so a recycled row never keeps the address row of the
            // item it showed before.
            if(StringHelper.isBlankOrNull(shop.address))
                holder.locationLayout.setVisibility(View.GONE);
            else {
                holder.locationLayout.setVisibility(View.VISIBLE);
                holder.locationText.setText(shop.address);
            }
            holder.partyNumText.setText(shop.info_count+"场活动");
            holder.joinNumText.setText(shop.join_count+"人报名");
            // An isfoucused of "2" gets btn_attent_bg_selector and the theme title color; any
            // other value, including null, gets icon_foucus_down and the manager text color.
            if(!"2".equals(shop.isfoucused)){
                holder.detailButton.setBackgroundResource(R.drawable.icon_foucus_down);
                holder.titleText.setTextColor(context.getResources().getColor(R.color.v4_manager_text_color));
            } else {
                holder.detailButton.setBackgroundResource(R.drawable.btn_attent_bg_selector);
                holder.titleText.setTextColor(context.getResources().getColor(R.color.theme_color_one));
            }
            // Both listeners are set again on every bind, so a recycled row acts on its current
            // position and shop and not the ones it showed before.
            holder.detailButton.setOnClickListener(v->onFocusClick(position,v));
            holder.itemLayout.setOnClickListener(v->onItemClick(shop, v));
            return convertView;
        }
        private void onFocusClick(int position, View v) {
            // Forwards only the position in organizers; with no listener set, the tap is ignored.
            if (listener != null) {
                listener.onItemAction(position);
            }
        }

        private void onItemClick(MyFoucusOrganizerEntity shop, View v) {
            // Rows with a blank myself_url do nothing when tapped; otherwise the web page opens
            // and a statistics event is logged.
            if(!StringHelper.isBlankOrNull(shop.myself_url)) {
                HudongbaUtils.openWebDetails(MyFoucusOrganizerActivity.this,
                        shop.myself_url, "");
                StatisticsUtils.onEvent("me_follow_web_follower");
            }
        }

        /**
         * Caches the row's child views so getView does not repeat findViewById on recycled rows.
         */
        class ViewHolder {
            ImageView sexImage;
            CircleImageView headImage;
            TextView titleText;
            TextView describeText;
            TextView locationText;
            TextView partyNumText;
            TextView joinNumText;
            TextView detailButton;
            LinearLayout locationLayout;
            LinearLayout manageEditLayout;
            LinearLayout itemLayout;
        }

    }

    /**
     * Row callback that receives the position of the tapped row in the organizers list.
     */
    interface OnItemActionListener {
        void onItemAction(int position);
    }
}
