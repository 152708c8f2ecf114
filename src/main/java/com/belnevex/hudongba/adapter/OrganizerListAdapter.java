/*
 * Binds organizer entries into fixed-width cards through the BaseListAdapter hooks. listType 1
 * selects the quality-sponsor event names, and any other value selects the newest-VIP names, both
 * here and in OrganizerItemClickListener. Entries flagged isAddData show a become-VIP panel that
 * opens the VIP page or the login screen. Other entries show a name, logo, optional VIP badge and
 * a follow button. A follow click runs submitFocus and ManageFocusRequest with an
 * OrganizerFocusCallback, which on success calls updateFocusState to flip that entry's isFocus and
 * redraw its row.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.OrganizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import app.api.service.ManageFocusRequest;

/**
 * 主办方列表
 */
public class OrganizerListAdapter extends BaseListAdapter {
    /**
     * 150dp converted to pixels when the adapter is created; on a screen with density 3.0 that is
     * 450 px.
     */
    private int itemWidth = HudongbaUtils.dp2px(MainApplication.appContext, 150.0);
    /**
     * Package-private so OrganizerItemClickListener and OrganizerFocusCallback can read it and
     * context.
     */
    int listType;
    private String pageSource;

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_new_organizer;
    }

    @Override
    protected void bindItem(BaseViewHolder h, int position, Object entry) {
        bindEntity((OrganizerViewHolder) h, position, (OrganizeEntity) entry);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newHolder(holder);
    }

    public OrganizerListAdapter(Context mContext, int listType) {
        super(mContext);
        this.listType = listType;
    }

    public void setPageSource(String pageSource) {
        this.pageSource = pageSource;
    }

    protected OrganizerViewHolder newHolder(RecyclerHolder holder) {
        return new OrganizerViewHolder(holder);
    }

    protected void bindEntity(OrganizerViewHolder holder, int position, OrganizeEntity itemEntity) {
        // Overwrites the card width on every bind; this needs the root view to already carry
        // layout params.
        ViewGroup.LayoutParams layoutParams = holder.rootView.getLayoutParams();
        layoutParams.width = itemWidth;
        holder.rootView.setLayoutParams(layoutParams);

        holder.vipText.setText(CopywriterConfig.getCopywriter("vip_home_title_hint"));

        //埋点统计
        if (listType == 1) {
        	// The base-36 shop id is recorded as the item id, with a 1-based position, so the
        	// third card is recorded as "3".
        	HudongbaUtils.recordStatistic(pageSource, "homepage_qualitysponsor_list", "首页", "homepage", itemEntity.shopId36, ""+(position + 1));
        } else {
        	HudongbaUtils.recordStatistic(pageSource, "homepage_newestvip_list", "首页", "homepage", itemEntity.shopId36, ""+(position + 1));
        }


        // Set on placeholders too; the listener itself skips opening a page when isAddData is
        // true.
        holder.itemLayout.setOnClickListener(new OrganizerItemClickListener(this, itemEntity, position));

        if (itemEntity.isAddData) {
            holder.itemLayout.setVisibility(View.GONE);
            holder.addLayout.setVisibility(View.VISIBLE);
            // One listener is shared by the panel and its button, so both lead to the same VIP
            // page or login.
            View.OnClickListener addClick = v -> onAddDataClick(v);
            holder.addLayout.setOnClickListener(addClick);
            holder.vipButton.setOnClickListener(addClick);
        } else {
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.addLayout.setVisibility(View.GONE);

            holder.sponsorTitle.setText(itemEntity.shopName);

            GlideLoader.loadCenterCrop(context, itemEntity.shopLogo, R.drawable.oganizer_iamge, holder.sponsorImage);

            // Only "1" shows the followed state; any other value, including null, shows "+ 关注".
            if ("1".equals(itemEntity.isFocus)) {
                holder.focusButton.setTextColor(context.getResources().getColorStateList(R.color.theme_color_three));
                holder.focusButton.setText("已关注");
            } else {
                holder.focusButton.setTextColor(context.getResources().getColorStateList(R.color.back_text_color_selector));
                holder.focusButton.setText("+ 关注");
            }

            // The lambda captures the entity itself, so the click reads its isFocus at click time,
            // including a value changed by updateFocusState.
            holder.focusButton.setOnClickListener(v -> onFocusClick(itemEntity, position, v));

            if (!HudongbaUtils.isNullOrEmpty(itemEntity.vipIcon)) {
                GlideLoader.loadImage(context, itemEntity.vipIcon, holder.vipImage);
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * A logged-in user is sent to the VIP page built from ApiConfig.wwwRealm; anyone else goes to
     * login and no VIP event is recorded.
     */
    private void onAddDataClick(View v) {
        if (HudongbaUtils.isLoggedIn()) {
            HudongbaUtils.trackEvent("最新钻石主办方-【成为钻石主办方】点击量");
            String url = ApiConfig.wwwRealm + "/pages/vip";
            HudongbaUtils.openWebView(context, url, "sales", "android_home_latestsponsor&currentPage=2", "");
			StatisticsUtils.onEvent("homepage_newestvip_vip");
        } else {
            context.startActivity(new Intent(context, LoginByWechatActivity.class));
            StatisticsUtils.onEventWithParams("p_login_enter", "enter_name", "首页");
        }
    }

    /**
     * Any isFocus value other than "1", null included, takes the follow branch (handleType "1").
     * Only "1" sends an unfollow (handleType "2").
     */
    private void onFocusClick(OrganizeEntity itemEntity, int position, View v) {
        // When the user is not logged in, no request is sent and the login screen opens instead.
        if (HudongbaUtils.isLoggedIn()) {
            if (!"1".equals(itemEntity.isFocus)) {
                if (listType == 1) {
                    StatisticsUtils.onEvent("homepage_qualitysponsor_focus");
                } else {
                    StatisticsUtils.onEvent("homepage_newestvip_focus");
                }
                // emojiTextMap is a static map on AppConfig shared across the app; keys 3 and 4
                // are overwritten here before event 4 is sent with the whole map.
                AppConfig.emojiTextMap.put(3, "主办方");
                AppConfig.emojiTextMap.put(4, "关注");
                StatisticsUtils.onEvent(4, AppConfig.emojiTextMap);
                submitFocus(itemEntity, "1", position);
            } else {
                if (listType == 1) {
                    StatisticsUtils.onEvent("homepage_qualitysponsor_focus_cancel");
                } else {
                    StatisticsUtils.onEvent("homepage_newestvip_focus_cancel");
                }
                submitFocus(itemEntity, "2", position);
            }
        } else {
            context.startActivity(new Intent(context, LoginByWechatActivity.class));
            StatisticsUtils.onEventWithParams("p_login_enter", "enter_name", "首页");
        }
    }

    /**
     * Sends the shop id as the decimal string of base36ToLong(shopId36). updateFocusState matches
     * entries with the same conversion, so both must stay in step.
     */
    private void submitFocus(OrganizeEntity itemEntity, String handleType, int position) {
        ManageFocusRequest request = new ManageFocusRequest();
        request.requestManageFocus(AppConfig.getUserId(), "" + HudongbaUtils.base36ToLong(itemEntity.shopId36), handleType, new OrganizerFocusCallback(this));

    }

    /**
     * Scans items in order and changes only the first entry whose converted shop id equals shopId.
     * A result of "1" marks it followed, and any other value marks it "0". Only that row is
     * redrawn; if no entry matches, nothing changes. Every item is cast to OrganizeEntity, so the
     * list must hold only that type.
     */
    public void updateFocusState(String result, String shopId) {
        for (int i = 0; i < items.size(); i++) {
            OrganizeEntity organizeEntity = (OrganizeEntity) items.get(i);
            if (TextUtils.equals("" + HudongbaUtils.base36ToLong(organizeEntity.shopId36), shopId)) {
                if ("1".equals(result)) {
                    organizeEntity.isFocus = "1";
                } else {
                    organizeEntity.isFocus = "0";
                }
                refreshItem(i);
                break;
            }
        }
    }

    /**
     * Looks up every card view once when the holder is created, so bindEntity only sets content.
     */
    class OrganizerViewHolder extends BaseViewHolder {
        View rootView;
        View itemLayout;
        ImageView sponsorImage;
        TextView sponsorTitle;
        ImageView vipImage;
        Button focusButton;

        View addLayout;
        TextView vipText;
        Button vipButton;

        public OrganizerViewHolder(RecyclerHolder holder) {
            super(holder);
            this.rootView = holder.getRootView();
            this.addLayout = holder.findView(R.id.layout_vip);
            this.itemLayout = holder.findView(R.id.layout_item);
            this.sponsorImage = (ImageView) holder.findView(R.id.iv_sponsor_image_url);
            this.sponsorTitle = (TextView) holder.findView(R.id.tv_sponsor_title);
            this.vipImage = (ImageView) holder.findView(R.id.vip_image);
            this.vipText = (TextView) holder.findView(R.id.tv_vip);
            this.focusButton = (Button) holder.findView(R.id.btn_find_foucus);
            this.vipButton = (Button) holder.findView(R.id.btn_vip);
        }
    }
}
