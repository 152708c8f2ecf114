/*
 * Fragment for the promote tab of activity management. It loads one party's details by id and lets
 * the organizer spread the party: save its QR code, open the web detail page with a share button,
 * build an invitation, share it to a mini program, write a message or open the card centre.
 * initViews wires every click target and config hint, then fires an organizer-info request whose
 * function list sets splashAdFlag, while loadData fills partyDetails asynchronously. Several
 * actions do nothing until partyDetails is loaded. onStringArrayChanged and setShopField patch
 * that cached entity in place, so later shares carry the edited values.
 */
package com.belnevex.hudongba.activity.manage.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.api.service.PartyDetailRequest;
import app.api.service.OrganizerInfoRequest;
import app.api.service.callback.ResultCallbackAdapter;
import app.api.service.callback.PartyDetailsCallback;
import app.api.service.result.entity.OrganizerEntity;
import app.api.service.result.entity.ResultErrorEntity;
import app.api.service.result.entity.ResultPartyDetailsEntity;

import com.hjq.toast.ToastUtils;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.activity.manage.InvitationNewActivity;
import com.belnevex.hudongba.activity.mine.MsgWriteNewActivity;
import com.belnevex.hudongba.activity.mine.MyCardCenterActivity;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.ConfigUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.ImageDownloadUtils;
import com.belnevex.hudongba.utils.StatisticsUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.UserUtils;
import com.belnevex.hudongba.utils.share.ShareHelper;
import com.belnevex.hudongba.view.LoadingLayout;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * 活动管理 推广Fragment
 */

public class PromoteFragment extends BaseTabManageFragment implements View.OnClickListener{

    /**
     * Stays null until onPartyDetails delivers a result; the click handlers check for null before
     * using it.
     */
    private ResultPartyDetailsEntity partyDetails;
    private ShareHelper shareHelper;
    private LoadingLayout loadingLayout;
    private TextView homeCardHint, drillCardHint, listCardHint;
    //功能列表中1023的状态，决定小程序链接是否关闭开屏广告
    private String splashAdFlag = "0";

    /**
     * Reload path from the loading layout; the view argument is ignored and the party detail
     * request is simply rerun.
     */
    private void initContentView(View view) {
        loadData();
    }

    @Override
    protected void initViews(View view) {
        // fromWhere is dereferenced here, so it must be set before the views are built;
        // "publishSuccess" adds the left title text.
        if (fromWhere.equals("publishSuccess")) {
            setTitleBar("全部活动", "活动推广", "");
        } else {
            setTitleBar("", "活动推广", "");
        }
        loadingLayout = view.findViewById(R.id.loading_layout);
        // Lets the user retry after loadData has switched the layout to its error state.
        loadingLayout.setOnReloadListener(v -> initContentView(v));

        ((TextView)view.findViewById(R.id.tv_share_hint)).setText(ConfigUtils.getConfig(ConfigUtils.SHARE_HINT));
        ((TextView)view.findViewById(R.id.tv_sendmsg_hint)).setText(ConfigUtils.getConfig(ConfigUtils.SENDMSG_HINT));
        ((TextView)view.findViewById(R.id.tv_extension_hint)).setText(ConfigUtils.getConfig(ConfigUtils.EXTENSION_HINT));

        view.findViewById(R.id.layout_download_qr).setOnClickListener(this);
        view.findViewById(R.id.layout_share_one).setOnClickListener(this);
        view.findViewById(R.id.layout_share_two).setOnClickListener(this);
        view.findViewById(R.id.layout_share_mini).setOnClickListener(this);
        View layoutShareThree = view.findViewById(R.id.layout_share_three);
        // The third share entry is shown only when the config value is exactly "1", and is hidden
        // when it is missing or anything else; its click listener is attached either way.
        if (TextUtils.equals("1", ConfigUtils.getConfig("party_spread_switch"))) {
            layoutShareThree.setVisibility(View.VISIBLE);
        } else {
            layoutShareThree.setVisibility(View.GONE);
        }
        layoutShareThree.setOnClickListener(this);
        view.findViewById(R.id.btn_sendmsg).setOnClickListener(this);
        view.findViewById(R.id.btn_extension).setOnClickListener(this);

        view.findViewById(R.id.btn_list_used).setOnClickListener(this);
        view.findViewById(R.id.btn_home_used).setOnClickListener(this);
        view.findViewById(R.id.btn_drillCard_used).setOnClickListener(this);

        homeCardHint = (TextView) view.findViewById(R.id.tv_homeCard_hint);
        homeCardHint.setText(ConfigUtils.getConfig(ConfigUtils.HOME_CARD_HINT));
        listCardHint = (TextView) view.findViewById(R.id.tv_listCard_hint);
        listCardHint.setText(ConfigUtils.getConfig(ConfigUtils.LIST_CARD_HINT));
        drillCardHint = (TextView) view.findViewById(R.id.tv_drillCard_hint);
        drillCardHint.setText(ConfigUtils.getConfig(ConfigUtils.DRILL_CARD_HINT));

        // Records one view of the mini-program share block with value "1"; a click on that share
        // sends the same event with "2".
        CommonUtils.uploadEvent("app_spread_share_wxa", "1", "");
        shareHelper = new ShareHelper(getActivity());
        // Starts the organizer-info request; until it completes, splashAdFlag keeps its default
        // "0".
        closeActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_party_promote;
    }

    @Override
    protected void loadData() {
        // Loading states are set per outcome: 3 on network or data error, 0 when details arrive, 4
        // in onComplete. The error paths check isAdded so a detached fragment never shows dialogs.
        new PartyDetailRequest().loadPartyDetail(UserUtils.getUserId(), id, "1", new PartyDetailsCallback() {
            @Override
            public void onNetError(String message) {
                if (isAdded()) {
                    loadingLayout.setState(3);
                    DialogUtils.showErrorHintRes(getActivity(), R.string.send_error_later, "我知道了");
                }
            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {
                if (isAdded()) {
                    showErrorDialog(errorEntity);
                    loadingLayout.setState(3);
                }
            }

            @Override
            public void onPartyDetails(ResultPartyDetailsEntity resultPartyDetailsEntity) {
                loadingLayout.setState(0);
                partyDetails = resultPartyDetailsEntity;
            }

            @Override
            public void onComplete() {
                if (isAdded()) {
                    loadingLayout.setState(4);
                }
            }
        });
    }

    @Override
    public void onStringArrayChanged(String position, String[] str) {
        // Edits are dropped while details are still loading. Position codes are "0" poster, "1"
        // title (also mirrored into pageTitle), "2" start date and "3" area plus location, which
        // reads str[1] as well; other codes are ignored.
        if (partyDetails == null) return;

        if (TextUtils.equals("0", position)) {
            partyDetails.posterImage = str[0];
        } else if (TextUtils.equals("1", position)) {
            pageTitle = str[0];
            partyDetails.title = pageTitle;
        } else if (TextUtils.equals("2", position)) {
            partyDetails.start_date = str[0];
        } else if (TextUtils.equals("3", position)) {
            partyDetails.location_area = str[0];
            partyDetails.location = str[1];
        }
    }

    /**
     * The same string goes to a different field by type: "3" stores it as the shop image URL, "1"
     * as the shop name, and any other type changes nothing.
     */
    public void setShopField(String shopImageUrl, String type) {
        if (TextUtils.equals("3", type)) {
            partyDetails.shop_image_url = shopImageUrl;
        } else if (TextUtils.equals("1", type)) {
            partyDetails.shop_name = shopImageUrl;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_download_qr: //下载活动二维码
                // Both read and write storage permissions must already be held before the QR image
                // download starts.
                if (CommonUtils.hasPermissions(context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}))
                {
                    if (null == partyDetails || CommonUtils.isEmpty(partyDetails.qr_code_url)) {
                        ToastUtils.show("图片地址为空，保存失败");
                    } else {
                        ImageDownloadUtils.downloadImage(context, partyDetails.qr_code_url, "图片下载中...");
                        StatisticsUtils.onEvent("sponsor_management_party_code");
                    }
                } else { //动态申请权限
                    // Request code 100 is matched in onRequestPermissionsResult; the explanation
                    // dialog shown next to the system prompt is dismissed there or in onResume.
                    CommonUtils.requestPermissionsWithDialog(mAlertDialog, getActivity(), "需要使用读取文件权限", 100,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    DialogHelper.showJurisdictionDialog(getActivity(), "存储空间权限使用说明", "用于为您提供图片的缓存和取用相关服务");
                }

                break;
            case R.id.layout_share_three:
                DialogUtils.showPartyDataDetailDialog(context, R.drawable.explain_party_spread);
                break;
            case R.id.layout_share_one:    //分享
                if (null == partyDetails) return;

                Intent iShareOne = new Intent(context, WebDetailsActivity.class);

                // Appends the flag with the right separator, e.g. "a/p?id=5" becomes
                // "a/p?id=5&showBottomShareBtn=1", while "a/p" becomes "a/p?showBottomShareBtn=1".
                if (partyDetails.webUrl.contains("?")){
                    iShareOne.putExtra("url", partyDetails.webUrl + "&showBottomShareBtn=1");
                } else {
                    iShareOne.putExtra("url", partyDetails.webUrl + "?showBottomShareBtn=1");
                }
                iShareOne.putExtra("from", "partyManager");
                iShareOne.putExtra("shield_state", partyDetails.shield_state);
                context.startActivity(iShareOne);
                break;
            case R.id.layout_share_two:    //分享（邀请函）
                if (null == partyDetails) return;

                StatisticsUtils.onEvent("sponsor_management_party_invitation");
                // Puts this label under key 3 of the shared map before the invitation screen
                // opens.
                AppConfig.emojiTextMap.put(3, "管理邀请函");

                Intent intentShare = new Intent(context, InvitationNewActivity.class);
                intentShare.putExtra("infoId", id);
                intentShare.putExtra("mShareEntity", partyDetails.shareEntity);
                intentShare.putExtra("mPageTitle", partyDetails.title);
                // Periodic parties pass their period start date; all others pass the single start
                // date.
                if ("1".equals(partyDetails.isPeriodicParty)) {
                    intentShare.putExtra("startDate", partyDetails.periodStartDate);
                } else {
                    intentShare.putExtra("startDate", partyDetails.start_date);
                }

                // String.replace swaps every space, then location is appended, e.g. area "A B" and
                // location "C" give "A|BC".
                String locationArea = partyDetails.location_area;
                if (partyDetails.location_area.contains(" ")) {
                    locationArea = partyDetails.location_area.replace(" ", "|");
                }
                intentShare.putExtra("locationArea", locationArea+partyDetails.location);
                intentShare.putExtra("qrCode", partyDetails.qr_code_url);
                intentShare.putExtra("shop_image_url", partyDetails.shop_image_url);
                String itemPrice;
                // A non-empty user account value takes precedence over the party's own item price.
                if (StringUtils.isEmpty(AppConfig.userAccount)) {
                    itemPrice = partyDetails.item_price;
                } else {
                    itemPrice = AppConfig.userAccount;
                }
                intentShare.putExtra("item_price", itemPrice);
                intentShare.putExtra("shop_name", partyDetails.shop_name);
                intentShare.putExtra("posterImage", partyDetails.posterImage);
                startActivity(intentShare);
                break;
            case R.id.btn_sendmsg:
                if (null == partyDetails) return;

                // Opens the message composer in type "4" with empty recipient and selection
                // extras.
                Intent intentMsg = new Intent(context, MsgWriteNewActivity.class);
                intentMsg.putExtra("mobile", "");
                intentMsg.putExtra("type", "4");
                intentMsg.putExtra("isChisCheckAll", "");
                intentMsg.putExtra("selectCounts", "");
                context.startActivity(intentMsg);
                break;
            case R.id.btn_extension: //如何推广
                CommonUtils.openWebPage(context, ConfigUtils.getConfigUrl(ConfigUtils.EXTENSION_URL), "");
                break;

            // All three card buttons open the same card centre and differ only in the click label
            // they track.
            case R.id.btn_list_used:
                CommonUtils.trackClick("活动推广-【获取列表推荐卡】点击量");
                context.startActivity(new Intent(context, MyCardCenterActivity.class));
                break;
            case R.id.btn_home_used:
                CommonUtils.trackClick("活动推广-【获取首页推荐卡】点击量");
                context.startActivity(new Intent(context, MyCardCenterActivity.class));
                break;
            case R.id.btn_drillCard_used:
                CommonUtils.trackClick("活动推广-【获取首页banner卡】点击量");
                context.startActivity(new Intent(context, MyCardCenterActivity.class));
                break;

            case R.id.layout_share_mini:
                if (null == partyDetails) return;

                CommonUtils.uploadEvent("app_spread_share_wxa", "2", "");
                // With splashAdFlag "0" the info link is passed unchanged; any other value appends
                // "&isShowSplashAd=false", e.g. "x?id=5" becomes "x?id=5&isShowSplashAd=false".
                shareHelper.shareToMiniProgram(partyDetails.title, partyDetails.shareSummary, partyDetails.shareWapUrl, partyDetails.miniAppImage, partyDetails.ghId, "0".equals(splashAdFlag)? partyDetails.miniAppInfoLink: partyDetails.miniAppInfoLink + "&isShowSplashAd=false");
                // Closes the loading indicator right after the share call returns.
                shareHelper.dismissLoading();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request 100 is handled, and only the first grant result decides whether the denial
        // dialog appears. Its button listener does nothing, so the dialog just closes.
        if (requestCode == 100) {
            if (grantResults.length > 0) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    //拒绝授权
                    DialogUtils.showOneButtonDialog(context, "手机存储权限被禁用,无法保存图片\n你可以在(设置->应用管理->互动吧->权限管理)中配置权限", "提示", "我知道了", Gravity.CENTER, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                }
                // The storage explanation dialog is closed once any result arrives, granted or
                // not.
                DialogHelper.dismissDialog();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Also clears the explanation dialog when the user returns from the system permission
        // screen without a result callback.
        DialogHelper.dismissDialog();
    }

    private void closeActivity() {
        new OrganizerInfoRequest().requestOrganizerInfo(new ResultCallbackAdapter<OrganizerEntity>() {
            @Override
            public void onBeginConnect() {

            }

            @Override
            public void onComplete(OrganizerEntity organizerEntity) {
                super.onComplete(organizerEntity);
                // The state of function "1023" is stored as splashAdFlag; on network or data
                // errors the flag keeps its previous value.
                splashAdFlag = CommonUtils.getFunctionState(organizerEntity.functionList,"1023");
            }

            @Override
            public void onNetError(String errorMsg) {

            }

            @Override
            public void onDataError(ResultErrorEntity errorEntity) {

            }
        });
    }
}
