/*
 * Shows the home attention page: a login prompt when signed out, otherwise followed organizers
 * fetched through the service classes, with a grid of recommended organizers as the fallback.
 * Results come back through callback classes that call the package-private load and show methods
 * here, which fill allEntities; showRandomRecommend then copies a random subset into
 * shownEntities, the list the grid adapter reads. The grid's follow button sends a follow request,
 * and tapping an organizer opens its page. A broadcast receiver and an EventBus subscriber trigger
 * reloads after login, logout, focus-type changes and record events.
 */
package com.belnevex.hudongba.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.service.FocusDynasicService;
import app.api.service.FocusNoDynasicService;
import app.api.service.ManageFocusRequest;
import app.api.service.result.entity.FoucusOrganizerNoDynasicEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.adapter.FocusOrganizerAdapter;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseFragment;
import com.belnevex.hudongba.event.RecordData;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.CircleImageView;
import com.belnevex.hudongba.view.Rotate3dAnimation;
import com.belnevex.hudongba.view.ScrollGridView;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.xrecylerview.HomeRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * function：首页关注页
 */
public class HomeAttentionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and used as the context for the receiver, intents and link opening, so
     * it is null before the first view is created.
     */
    FragmentActivity activity;

    /* 所在区域 */
    private String areaId = "";
    private String modelId;
    private LoginStateReceiver receiver;

    /**
     * Sent as a string by loadListForType; it stays 0 until something assigns it.
     */
    int focusType;//关注类型
    String cachedValue;

    private View rootView;

    TextView tvNewFocusCount;
    private Button btnLogin;
    private RelativeLayout layoutLogin;
    HomeRecyclerView recyclerView;
    LinearLayout layoutFocusContent;
    TextView tvTip;
    private ScrollGridView sgvRecommend;
    LinearLayout layoutNoFocus;
    RelativeLayout layoutDetailsLoading;
    RelativeLayout layoutInitNetError;
    NestedScrollView layoutScrollview;
    OrganizerAdapter adapter;
    FocusOrganizerAdapter recyclerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 重置isfromweb标记
        if (CacheUtil.getBoolean(getActivity(), "isfromweb", false)) {
            CacheUtil.putBoolean(getActivity(), "isfromweb", false);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The receiver is registered on the activity in onCreateView, so it is unregistered here
        // and nulled so that a fresh one can be registered later.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.activity = getActivity();
        // Registration happens on every view creation and onDestroyView unregisters, keeping the
        // two calls paired.
        EventBus.getDefault().register(this);
        // The inflated view is kept across view recreation, so the view lookups, the argument
        // reading and this first refresh run only once per fragment instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(activity).inflate(R.layout.fragment_home_attention, null);

            initViews(rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                areaId = bundle.getString("areaId");
                modelId = bundle.getString("model_id");
            }

            refresh();
        }

        // 登录注册后更新
        if (this.isAdded() && receiver == null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.belnevex.hudongba.login.success");
            filter.addAction("com.belnevex.hudongba.login.out");
            filter.addAction("com.belnevex.hudongba.foucus_change_type");
            receiver = new LoginStateReceiver();
            activity.registerReceiver(receiver, filter);
        }

        // dataLoaded is set only when requestOrganizers runs while attached, so this catches a
        // reused view whose data was never fetched; when signed out, refresh just shows the login
        // layout again.
        if (!dataLoaded) {
            refresh();
        }

        return rootView;
    }

    /**
     * 刷新加载
     */
    public void refresh() {
        // 判断是否登录
        if (!HudongbaUtils.isLoggedIn()) {
            // Signed out: only the login prompt is shown and nothing is requested.
            layoutLogin.setVisibility(View.VISIBLE);
        } else {
            layoutLogin.setVisibility(View.GONE);
            scrollToHead();
            reload();
        }
    }

    /**
     * @description 滚动到顶部
     */
    @Override
    public void scrollToHead() {
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);
    }

    /**
     * function:生成[min-max)范围内n个不重复的随机数，出现重复时从头重新生成
     *
     * @param [min]最小数
     * @param [max]最大数
     * @param [n]个数
     * @return [array]随机数
     */
    public int[] randomDistinct(int min, int max, int n) {
        int[] result = new int[n];// 用来存放随机数组
        for (int i = 0; i < n; i++) {
            // Math.random is in [0, 1), so the cast gives an integer from min up to max - 1.
            result[i] = (int) (Math.random() * (max - min) + min);// 随机一个数
            for (int j = 0; j < i; j++) {
                if (result[i] == result[j]) {// 重复
                    // Setting i to -1 makes the outer i++ restart at 0, so the whole array is
                    // redrawn after any clash; with min 0, max 5 and n 3, the draws 2, 4, 2 clash
                    // at i = 2 and drawing starts over. n must be at most max - min, otherwise no
                    // distinct set exists and the loop never ends; showRandomRecommend checks this
                    // before calling.
                    i = -1;
                    break;// 中断这个循环
                }
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:// 登录或者注册
                startActivity(new Intent(activity, LoginByWechatActivity.class));
                StatisticsUtils.trackEventWithValue("p_login_enter", "enter_name", "关注");
                break;
            case R.id.layout_change_other: //换一组
            case R.id.chang_other_list:
                // The 4 is the number of recommendations drawn once the flip ends.
                startFlipAnimation(sgvRecommend, 4);

                break;
            case R.id.layout_init_net_error:
                StatisticsUtils.trackEvent("look_wrong");
                reload();
                break;
        }
    }



    /**
     * function: 换一组时的翻转效果，动画结束后重新随机推荐
     */
    private void startFlipAnimation(View background, int currentId) {
        // The pivot is the horizontal centre and the bottom edge of the view.
        float cx = background.getWidth() / 2.0f;
        float cy = background.getHeight();
        Rotate3dAnimation animation = new Rotate3dAnimation(0, 180, cx, cy, 0.0f, true);
        animation.setDuration(300);
        background.startAnimation(animation);

        // The listener is attached right after the 300 ms animation starts, and its onAnimationEnd
        // calls showRandomRecommend(currentId), so the grid refills only after the flip.
        animation.setAnimationListener(new FlipAnimationListener(this, currentId));
    }

    private void reload() {
        // Every reload refetches the organizer list with isLogin false; only onMessageEvent passes
        // true.
        requestOrganizers(false);
    }

    /**
     * function:首页关注推荐组织list初始化
     */
    final void initRecyclerView() {
        // The grid adapter is built over shownEntities itself, so showRandomRecommend must refill
        // that list in place rather than replace it.
        shownEntities.clear();
        adapter = new OrganizerAdapter(getActivity(), shownEntities);
        sgvRecommend.setAdapter(adapter);

        recyclerAdapter = new FocusOrganizerAdapter(activity);
        recyclerAdapter.setRecommendAdapter(adapter);
        recyclerView.setAdapter(recyclerAdapter);
        recyclerAdapter.setSource(modelId);
        recyclerView.addOnScrollListener(new HomeScrollListener(this, modelId));

        // The recycler adapter can trigger the same random redraw as the flip button through this
        // method reference.
        recyclerAdapter.setAnimationEndListener(this::showRandomRecommend);

        recyclerView.setLoadingListener(new ListRefreshListener(this));
    }

    final void loadFocusList() {
        FocusDynasicService requestModel = new FocusDynasicService();
        // loadFocusList and loadRecommendList send the same request with "1" and differ only in
        // the callback that handles the result; loadListForType sends focusType instead.
        requestModel.requestFocusDynasic("1"
                , new DynamicFirstPageCallback(this));
    }


    final void loadRecommendList() {
        FocusDynasicService requestModel = new FocusDynasicService();
        requestModel.requestFocusDynasic("1"
                , new DynamicRefreshCallback(this));
    }

    final void loadListForType() {
        FocusDynasicService requestModel = new FocusDynasicService();
        requestModel.requestFocusDynasic(focusType + ""
                , new DynamicLoadMoreCallback(this));
    }

    final void showNoFocus() {
        // 设置推荐机构，随机取4条
        layoutNoFocus.setVisibility(View.VISIBLE);
        // Switches to the no-follow layout and rebuilds the grid adapter over the cleared shared
        // list before drawing from allEntities.
        layoutFocusContent.setVisibility(View.GONE);
        shownEntities.clear();
        adapter = new OrganizerAdapter(getActivity(), shownEntities);
        sgvRecommend.setAdapter(adapter);

        // 如果数据足够，则随机4个，否则展示所有
        showRandomRecommend(4);
    }

    /**
     * @return void
     * @description 对于官方数据的随机显示
     */
    List<FoucusOrganizerNoDynasicEntity> shownEntities = new ArrayList<>();
    /**
     * Full pool of candidates that showRandomRecommend draws from; shownEntities above is the
     * subset the grid displays.
     */
    List<FoucusOrganizerNoDynasicEntity> allEntities = new ArrayList<>();

    /**
     * currentId is the number of entries to show. With 10 candidates and currentId 4, four
     * distinct random indexes are drawn; with 3 candidates, all three are shown in their stored
     * order; with none, the grid is emptied.
     */
    void showRandomRecommend(int currentId) {
        try {
            List<Integer> arraySize = new ArrayList<>();
            if (allEntities.size() >= currentId) {

                int[] array = randomDistinct(0, allEntities.size(), currentId);
                for (int i = 0; i < currentId; i++) {
                    arraySize.add(array[i]);
                }
            } else {
                // 如果小于currentId
                for (int j = 0; j < allEntities.size(); j++) {
                    arraySize.add(j);
                }
            }
            List<FoucusOrganizerNoDynasicEntity> sizes = new ArrayList<>();
            for (int i = 0; i < arraySize.size(); i++) {
                FoucusOrganizerNoDynasicEntity size = allEntities.get(arraySize.get(i));
                sizes.add(size);
            }
            // Clearing and refilling keep the same list object that the grid adapter holds.
            if (shownEntities.size() > 0)
                shownEntities.clear();
            shownEntities.addAll(sizes);
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            // Any failure here is only printed and not rethrown, so callbacks and the animation
            // listener go on unaffected.
            e.printStackTrace();
        }
    }

    // 数据是否已被加载
    private boolean dataLoaded = false;

    /**
     * 获取官方账号数据
     */
    void requestOrganizers(boolean isLogin) {
        // Skips the request when the fragment is not attached, and dataLoaded then stays as it
        // was.
        if (!isAdded()) return;
        dataLoaded = true;
        // 获取用户保存的默认频道id
        areaId = CacheUtil.getString(MainApplication.appContext, "app_channel_id", "201");

        FocusNoDynasicService requestModel = new FocusNoDynasicService();
        requestModel.requestFocusNoDynasic(areaId
                , new NoDynamicListCallback(this, isLogin));
    }

    public void followOrganizer(FoucusOrganizerNoDynasicEntity organizerInfo, String don) {
        // 关注，取消关注
        ManageFocusRequest requestModel = new ManageFocusRequest();
        // shopId36 is converted from base 36 to a long and sent as its decimal string; don is the
        // action flag, which onFollowClick passes as "1".
        requestModel.requestManageFocus(AppConfig.getUserId(), "" + HudongbaUtils.base36ToLong(organizerInfo.shopId36), don, new FocusResultCallback(this, organizerInfo));
    }

    private void initViews(View view) {
        tvNewFocusCount = (TextView) view.findViewById(R.id.tv_new_focus_count);
        recyclerView = (HomeRecyclerView) view.findViewById(R.id.recyler_view);
        recyclerView.addHeaderView(DialogUtils.getMoreBottomViewWithLine(activity, modelId, true));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        layoutFocusContent = (LinearLayout) view.findViewById(R.id.layout_focusContent);
        tvTip = (TextView) view.findViewById(R.id.tv_tip);
        sgvRecommend = (ScrollGridView) view.findViewById(R.id.sgv_recommend);
        view.findViewById(R.id.chang_other_list).setOnClickListener(this);
        view.findViewById(R.id.layout_change_other).setOnClickListener(this);
        layoutScrollview = (NestedScrollView) view.findViewById(R.id.layout_scrollview);
        layoutNoFocus = (LinearLayout) view.findViewById(R.id.layout_no_focus);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        layoutLogin = (RelativeLayout) view.findViewById(R.id.layout_login);
        layoutDetailsLoading = (RelativeLayout) view.findViewById(R.id.layout_details_loading);
        // 启动加载动画
        ((AnimationDrawable) ((ImageView) view.findViewById(R.id.pb_vote_details_loading)).getDrawable()).start();
        layoutInitNetError = (RelativeLayout) view.findViewById(R.id.layout_init_net_error);
        layoutInitNetError.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
    }

    /**
     * Grid adapter for recommended organizers; it reads the list it is given, which is
     * shownEntities in each construction here.
     */
    public class OrganizerAdapter extends BaseAdapter {

        private List<FoucusOrganizerNoDynasicEntity> entities;
        private LayoutInflater inflater;
        private Context context;

        public OrganizerAdapter(Context context, List<FoucusOrganizerNoDynasicEntity> entities) {
            this.context = context;
            this.entities = entities;
            inflater = LayoutInflater.from(context);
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View currentView;
            // New rows inflate their layout and tag a ViewHolder; recycled rows read that holder
            // back instead of looking the views up again.
            if (convertView == null) {
                holder = new ViewHolder();
                currentView = inflater.inflate(R.layout.layout_organizer_recommend_list_item, null);
                holder.avatar = (CircleImageView) currentView.findViewById(R.id.iv_sponsor_image_url);
                holder.title = (TextView) currentView.findViewById(R.id.tv_sponsor_title);
                holder.post = (TextView) currentView.findViewById(R.id.tv_sponsor_post);
                holder.followButton = (Button) currentView.findViewById(R.id.btn_find_foucus);

                currentView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                currentView = convertView;
            }

            final FoucusOrganizerNoDynasicEntity infactInfo = entities.get(position);
            // 清除以前的标题中的emoji图片
            holder.title.setText(infactInfo.shopName);
            HudongbaUtils.setTextWithIcons(context, holder.title, infactInfo.shopName, infactInfo.iconList, 1);

            holder.post.setText(infactInfo.shopPost);
            GlideLoader.loadCenterCrop(context, infactInfo.shopLogo, R.drawable.face_default_liebiao, holder.avatar);

            final String url = infactInfo.shopLink;
            LinkClickListener listener = new LinkClickListener(url);
            holder.avatar.setOnClickListener(listener);
            holder.title.setOnClickListener(listener);
            holder.post.setOnClickListener(listener);

            final String isFollow = infactInfo.focusState;

            // Only focusState "1" shows the followed label; any other value, null included, shows
            // the follow prompt.
            if ("1".equals(isFollow)) {
                holder.followButton.setTextColor(getResources().getColorStateList(R.color.theme_color_three));
                holder.followButton.setText("已关注");
            } else {
                holder.followButton.setTextColor(getResources().getColorStateList(R.color.near_bg_detail));
                holder.followButton.setText("+ 关注");
            }

            // INVISIBLE keeps the button's space, so rows without a shopId36, which
            // followOrganizer needs, stay aligned with the rest.
            if (!StringHelper.isBlankOrNull(infactInfo.shopId36))
                holder.followButton.setVisibility(View.VISIBLE);
            else {
                holder.followButton.setVisibility(View.INVISIBLE);
            }

            // The position is captured for each bind, and onFollowClick looks the entity up again
            // in shownEntities at that index.
            holder.followButton.setOnClickListener(v -> onFollowClick(position, v));

            return currentView;
        }

        private void onFollowClick(int position, View v) {
            FoucusOrganizerNoDynasicEntity entity = shownEntities.get(position);
            String focusState = entity.focusState;
            // Only focusState "2" sends a follow request; "1" and any other value do nothing on
            // click.
            if ("2".equals(focusState)) {
                // Keys 3 and 4 of the shared map are overwritten before event 4 is reported;
                // LinkClickListener writes other values to the same keys.
                AppConfig.emojiTextMap.put(3, "主办方");
                AppConfig.emojiTextMap.put(4, "关注");

                StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
                StatisticsUtils.trackEvent("home_follow_active_sponsor");
                followOrganizer(entity, "1");
            }
        }

        class ViewHolder {
            CircleImageView avatar;
            TextView title;
            TextView post;
            Button followButton;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (recyclerView != null) {
            // Scrolls an existing list back to the top when the fragment is attached again.
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a recreated view can register again
        // without a duplicate subscription.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordData recordModel) {
        String indexName = recordModel.title;
        String modelId = recordModel.description;
        // A description of "5" re-requests organizers with isLogin true; this local modelId hides
        // the field of the same name.
        if (HudongbaUtils.isNotBlank(modelId)
                && modelId.equals("5")) {
            requestOrganizers(true);
        }

        // A title of "1" makes the list focusable and scrolls it back to the top.
        if (!HudongbaUtils.isNullOrEmpty(indexName) && indexName.equals("1")) {
            recyclerView.setFocusable(true);
            recyclerView.scrollToPosition(0);
        }
    }

    /**
     * function:登录、退出登录及关注类型变化时更新页面
     */
    private class LoginStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Only the three filtered actions reach this receiver, so action is not null here;
            // login success hides the prompt and reloads.
            if (action.equals("com.belnevex.hudongba.login.success")) {
                layoutLogin.setVisibility(View.GONE);
                reload();

            } else if (action.equals("com.belnevex.hudongba.login.out")) {
                // Logout shows only the login prompt and hides both content layouts without
                // clearing their data.
                layoutLogin.setVisibility(View.VISIBLE);
                layoutNoFocus.setVisibility(View.GONE);
                layoutFocusContent.setVisibility(View.GONE);

            } else if (action.equals("com.belnevex.hudongba.foucus_change_type")) {
                // dataLoaded is cleared first, so if the request is skipped because the fragment
                // is detached, the next onCreateView refreshes again.
                dataLoaded = false;
                reload();
            }
        }
    }

    /**
     * function: 点击主办方，打开其主页
     */
    class LinkClickListener implements View.OnClickListener {

        String link;

        public LinkClickListener(String linkUrl) {
            this.link = linkUrl;
        }

        @Override
        public void onClick(View v) {
            // Repeated taps in quick succession are ignored.
            if (HudongbaUtils.isFastClick()) {
                return;
            }
            // Uses the same map keys as onFollowClick, with a different value for key 4, before
            // the event is reported and the organizer's link opens.
            AppConfig.emojiTextMap.put(3, "主办方");
            AppConfig.emojiTextMap.put(4, "主页");

            StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
            HudongbaUtils.openWebDetails(activity, link, "home");

            // 友盟统计
            MobclickAgent.onEvent(activity, "jx_php");
        }
    }
}
