/*
 * Builds the party-promotion page: bindViews sets up labels from remote copy and routes every
 * button to onClick, and initData asks the server for the party's details. The answer arrives in
 * PartyPromoteCallback, which fills partyDetails. Most share and invitation actions read
 * partyDetails and do nothing until it is set. onArrayAction and updateShopField let edits made
 * elsewhere patch the loaded details in place, so later shares use the new values.
 */
package com.belnevex.hudongba.activity.manage.filter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.service.PartyDetailRequest;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.manage.HomeRecommendationCardActivity;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CopywriterConfig;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.FileUtils2;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.LoadingLayout;

/**
 * 活动推广
 */
public class PartyPromoteFragment extends BaseFilterFragment implements View.OnClickListener {
    /**
     * Created at the end of bindViews; only the mini-program share case uses it.
     */
    private ShareHelper shareHelper;
    /**
     * Package-private so PartyPromoteCallback can switch its state.
     */
    LoadingLayout loadingLayout;
    private TextView homeCardHint;
    private TextView listCardHint;
    private TextView drillCardHint;
    /**
     * Null until the detail request succeeds; click cases that read it return early while it is
     * null.
     */
    ResultPartyDetailsEntity partyDetails;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_party_promote;
    }

    @Override
    protected void bindViews(View view) {
        // The title bar's left text depends on how the page was opened; after "publishSuccess" it
        // reads "全部活动", otherwise it is empty.
        if (fromWhere.equals("publishSuccess")) {
            setupTitleBar("全部活动", "活动推广", "");
        } else {
            setupTitleBar("", "活动推广", "");
        }

        loadingLayout = view.findViewById(R.id.loading_layout);
        // The reload listener ignores the view it gets and simply reissues the detail request.
        loadingLayout.setOnReloadListener(this::initViews);

        TextView tvShareHint = view.findViewById(R.id.tv_share_hint);
        tvShareHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.promoteShareText));
        TextView tvSendMsgHint = view.findViewById(R.id.tv_sendmsg_hint);
        tvSendMsgHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.promoteSendmsgText));
        TextView tvExtensionHint = view.findViewById(R.id.tv_extension_hint);
        tvExtensionHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.promoteExtensionText));

        view.findViewById(R.id.layout_download_qr).setOnClickListener(this);
        view.findViewById(R.id.layout_share_one).setOnClickListener(this);
        view.findViewById(R.id.layout_share_two).setOnClickListener(this);
        view.findViewById(R.id.layout_share_mini).setOnClickListener(this);
        View view3 = view.findViewById(R.id.layout_share_three);
        // The third share entry is shown only when the remote flag "party_spread_switch" equals
        // "1", but its click listener is attached either way.
        if (TextUtils.equals("1", CopywriterConfig.getCopywriter("party_spread_switch"))) {
            view3.setVisibility(View.VISIBLE);
        } else {
            view3.setVisibility(View.GONE);
        }
        view3.setOnClickListener(this);
        view.findViewById(R.id.btn_sendmsg).setOnClickListener(this);
        view.findViewById(R.id.btn_extension).setOnClickListener(this);

        view.findViewById(R.id.btn_list_used).setOnClickListener(this);   //列表推荐
        view.findViewById(R.id.btn_home_used).setOnClickListener(this);   //首页推荐卡

        view.findViewById(R.id.btn_drillCard_used).setOnClickListener(this);  //首页Banner卡
        homeCardHint = view.findViewById(R.id.tv_homeCard_hint);
        homeCardHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.promoteHometuijianText));
        listCardHint = view.findViewById(R.id.tv_listCard_hint);
        listCardHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.promoteListtuijianText));
        drillCardHint = view.findViewById(R.id.tv_drillCard_hint);
        drillCardHint.setText(CopywriterConfig.getCopywriter(CopywriterConfig.defaultBlankCopy));

        // Called with "1" when the page is built and with "2" when the mini-program share is
        // tapped.
        HudongbaUtils.doNothing("app_spread_share_wxa", "1", "");
        shareHelper = new ShareHelper(getActivity());
    }

    private void initViews(View view) {
        initData();
    }

    @Override
    protected void initData() {
        // Loads details for the current user and entityId; success and errors are handled by
        // PartyPromoteCallback, which also stores the result in partyDetails.
        PartyDetailRequest detailRequest = new PartyDetailRequest();
        detailRequest.loadPartyDetail(AppConfig.getUserId(), entityId, "1", new PartyPromoteCallback(this));
    }

    /**
     * 设置各个字段
     */
    @Override
    public void onArrayAction(String type, String[] array) {
        // Edits that arrive before the details have loaded are dropped.
        if (partyDetails == null)
            return;
        // The type picks the field: "0" poster, "1" title (also copied to pageTitle), "2" start
        // date, "3" area from array[0] and location from array[1], so that case needs two
        // elements; other types change nothing.
        if (TextUtils.equals("0", type)) {
            partyDetails.posterImage = array[0];
        } else if (TextUtils.equals("1", type)) {
            pageTitle = array[0];
            partyDetails.title = pageTitle;
        } else if (TextUtils.equals("2", type)) {
            partyDetails.start_date = array[0];
        } else if (TextUtils.equals("3", type)) {
            partyDetails.location_area = array[0];
            partyDetails.location = array[1];
        }
    }

    public void updateShopField(String content, String type) {
        // Type "3" sets the shop image url and "1" the shop name; any other type changes nothing.
        if (TextUtils.equals("3", type)) {
            partyDetails.shop_image_url = content;
        } else if (TextUtils.equals("1", type)) {
            partyDetails.shop_name = content;
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_download_qr: // 下载二维码
                if (partyDetails == null)
                    return;
                // The name joins the title with the current time in the pattern yy年MM月dd日HH时mm分
                // plus ".jpg", so saves in different minutes get distinct names while two saves in
                // the same minute get the same one.
                String fileName = "/二维码/" + partyDetails.title + HudongbaUtils.formatNowWithPattern("yy年MM月dd日HH时mm分") + ".jpg";
                FileUtils2.saveImage(context, partyDetails.qr_code_url, fileName);
                StatisticsUtils.onEvent("sponsor_management_party_code");
                break;
            case R.id.layout_share_one: // 分享
                if (partyDetails == null)
                    return;
                intent = new Intent(context, WebDetailsActivity.class);
                // The flag is added as another parameter when the url already has a query, else it
                // starts one: "/p?id=5" becomes "/p?id=5&showBottomShareBtn=1", and "/p" becomes
                // "/p?showBottomShareBtn=1".
                if (partyDetails.webUrl.contains("?"))
                    intent.putExtra("url", partyDetails.webUrl + "&showBottomShareBtn=1");
                else
                    intent.putExtra("url", partyDetails.webUrl + "?showBottomShareBtn=1");
                intent.putExtra("from", "partyManager");
                intent.putExtra("shield_state", partyDetails.shield_state);
                context.startActivity(intent);
                break;
            case R.id.layout_share_mini: //小程序分享
                if (partyDetails == null)
                    return;
                HudongbaUtils.doNothing("app_spread_share_wxa", "2", "");
                shareHelper.shareToMiniProgram(partyDetails.title, partyDetails.shareSummary, partyDetails.shareWapUrl,
                        partyDetails.miniAppImage, partyDetails.ghId, partyDetails.miniAppInfoLink);
                // The loading indicator is dismissed right after shareToMiniProgram returns.
                shareHelper.dismissLoading();
                break;
            case R.id.layout_share_two: // 管理邀请函
                if (partyDetails == null)
                    return;
                StatisticsUtils.onEvent("sponsor_management_party_invitation");
                AppConfig.emojiTextMap.put(3, "管理邀请函");
                intent = new Intent(context, InvitationNewActivity.class);
                intent.putExtra("infoId", entityId);
                intent.putExtra("mShareEntity", partyDetails.shareEntity);
                intent.putExtra("mPageTitle", partyDetails.title);
                // Periodic parties ("1") pass periodStartDate; all others pass start_date.
                if ("1".equals(partyDetails.isPeriodicParty)) {
                    intent.putExtra("startDate", partyDetails.periodStartDate);
                } else {
                    intent.putExtra("startDate", partyDetails.start_date);
                }
                // Spaces in the area become "|" and the location is appended with no separator:
                // area "A B" and location "Road 1" give "A|BRoad 1".
                String location = partyDetails.location_area;
                if (partyDetails.location_area.contains(" "))
                    location = partyDetails.location_area.replace(" ", "|");
                location += partyDetails.location;
                intent.putExtra("locationArea", location);
                intent.putExtra("qrCode", partyDetails.qr_code_url);
                intent.putExtra("shop_image_url", partyDetails.shop_image_url);
                // The item_price extra carries AppConfig.userAccount when it is not blank, and
                // falls back to the party's own item_price otherwise.
                intent.putExtra("item_price", StringHelper.isBlankOrNull(AppConfig.userAccount) ? partyDetails.item_price : AppConfig.userAccount);
                intent.putExtra("shop_name", partyDetails.shop_name);
                intent.putExtra("posterImage", partyDetails.posterImage);
                startActivity(intent);
                break;
            case R.id.layout_share_three:
                // Reads no details, so it works before loading finishes.
                DialogUtils.showManagePartyHintDialog(context);
                break;
            case R.id.btn_sendmsg: // 群发短信
                // Waits for the details even though none of their fields are passed; the message
                // page gets type "4" with empty mobile and selection extras.
                if (partyDetails == null)
                    return;
                intent = new Intent(context, MsgWriteNewActivity.class);
                intent.putExtra("mobile", "");
                intent.putExtra("type", "4");
                intent.putExtra("isChisCheckAll", "");
                intent.putExtra("selectCounts", "");
                context.startActivity(intent);
                break;
            case R.id.btn_extension: // 渠道推广
                // Opens the configured cooperative-extension page and needs no loaded details.
                HudongbaUtils.openWebDetails(context, CopywriterConfig.getCopywriterUrl(CopywriterConfig.manageCooperativeExtensionUrl), "");
                break;
            case R.id.btn_drillCard_used://首页Banner卡
                HudongbaUtils.trackEvent("活动推广-【获取首页banner卡】点击量");
                // All three card buttons open HomeRecommendationCardActivity with entityId and
                // differ only in propId: "1002" here, "1001" for the home card, "1000" for the
                // list card.
                intent = new Intent(context, HomeRecommendationCardActivity.class);
                intent.putExtra("infoId", entityId);
                intent.putExtra("propId", "1002");
                context.startActivity(intent);
                break;
            case R.id.btn_home_used://首页推荐卡
                HudongbaUtils.trackEvent("活动推广-【获取首页推荐卡】点击量");
                intent = new Intent(context, HomeRecommendationCardActivity.class);
                intent.putExtra("infoId", entityId);
                intent.putExtra("propId", "1001");
                context.startActivity(intent);
                break;
            case R.id.btn_list_used://列表推荐卡
                HudongbaUtils.trackEvent("活动推广-【获取列表推荐卡】点击量");
                intent = new Intent(context, HomeRecommendationCardActivity.class);
                intent.putExtra("infoId", entityId);
                intent.putExtra("propId", "1000");
                context.startActivity(intent);
                break;
        }
    }
}
