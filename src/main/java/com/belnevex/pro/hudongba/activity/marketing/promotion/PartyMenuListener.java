package com.belnevex.pro.hudongba.activity.marketing.promotion;

import android.graphics.Rect;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.adapter.PartyListAdapter.ApplyClickCallback;
import com.belnevex.pro.hudongba.entity.AllPartyDataEntity;
import com.belnevex.pro.hudongba.utils.DialogHelper;

/**
 * Opens the row's more menu. The type code chooses which fragment layout is measured for the menu
 * height and which menu is shown.
 */
class PartyMenuListener implements ApplyClickCallback {
    final MarketingAllPartyFragment fragment;

    PartyMenuListener(MarketingAllPartyFragment afra) {
        this.fragment=afra;
    }

    @Override
    public void onApplyClick(View view, final int position, RelativeLayout mMoreMenuLayout, TextView mHideApplyIn, TextView mDeleteAttr, AllPartyDataEntity.PartyListBean data) {
        //进行管理操作
        if (!"0".equals(data.getPromotionTypeCode())) {
            // Any code but "0", including null, gives "1". Codes with no branch below only set
            // this value.
            AppConfig.publishStatus = "1";
        }else{
            AppConfig.publishStatus = "0";
        }
        if("0".equals(data.getPromotionTypeCode())) {
            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            fragment.moreLayout2.getHitRect(rect_more_menu);
            // Space below the anchor, keeping a 70 px margin. The menu height comes from the hit
            // rect of moreLayout2. If that layout has not been laid out, its height is 0 and the
            // menu opens below unless the anchor is within 70 px of the screen bottom.
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                // The menu does not fit below, so it opens above: anchor top minus 16 dp minus
                // menu height. Example: top 1750, density 3 and height 400 give 1750 - 48 - 400 =
                // 1302.
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                // Only this menu gets the "0" argument. The fifth listener gets no row data, and
                // only the tenth gets the position.
                DialogHelper.showMoreMenu9(fragment.getActivity(), top, "0", data.getState(), new PartyUpperFirstItemListener(this,data), new PartyUpperSecondItemListener(this,data), new PartyUpperThirdItemListener(this,data),new PartyUpperFourthItemListener(this,data) , new PartyUpperFifthItemListener(this), new PartyUpperSixthItemListener(this,data), new PartyUpperSeventhItemListener(this,data), new PartyUpperEighthItemListener(this,data), new PartyUpperNinthItemListener(this,data), new PartyUpperTenthItemListener(this,data,position));
            } else {
                // It fits, so it opens 9 dp below the anchor top. Example: top 500 at density 3
                // gives 527.
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                // The below placement uses its own listener classes, built with the same arguments
                // as the above placement.
                DialogHelper.showMoreMenu9(fragment.getActivity(), top, "0", data.getState(), new PartyLowerFirstItemListener(this,data), new PartyLowerSecondItemListener(this,data), new PartyLowerThirdItemListener(this,data), new PartyLowerFourthItemListener(this,data), new PartyLowerFifthItemListener(this), new PartyLowerSixthItemListener(this,data), new PartyLowerSeventhItemListener(this,data), new PartyLowerEighthItemListener(this,data), new PartyLowerNinthItemListener(this,data), new PartyLowerTenthItemListener(this,data,position));
            }
        }else if("1".equals(data.getPromotionTypeCode())){
            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            // Codes "1" and "5" both measure moreLayout1 and show the four-listener menu.
            fragment.moreLayout1.getHitRect(rect_more_menu);
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new H5FormUpperFirstItemListener(this,data), new H5FormUpperSecondItemListener(this,data), new H5FormUpperThirdItemListener(this,data), new H5FormUpperFourthItemListener(this,data));
            } else {
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(),  new H5FormLowerFirstItemListener(this,data), new H5FormLowerSecondItemListener(this,data), new H5FormLowerThirdItemListener(this,data), new H5FormLowerFourthItemListener(this,data));
            }
        }else if ("3".equals(data.getPromotionTypeCode())) {
            // For codes "3", "4" and "5", status "11" shows a delete prompt instead of the menu.
            // Codes "0", "1" and "7" show the menu whatever the status.
            if (data.getStatus().equals("11")) {
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new LuckDrawDeleteConfirmListener(this,data));
            } else {
                Rect rect_more = new Rect();//抽奖/分组
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                // Codes "3" and "4" share moreLayout3 for measuring, and both call showMoreMenu5
                // with six listeners.
                fragment.moreLayout3.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new LuckDrawUpperFirstItemListener(this,data), new LuckDrawUpperSecondItemListener(this,data), new LuckDrawUpperThirdItemListener(this,data), new LuckDrawUpperFourthItemListener(this,data), new LuckDrawUpperFifthItemListener(this,data), new LuckDrawUpperSixthItemListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new LuckDrawLowerFirstItemListener(this,data), new LuckDrawLowerSecondItemListener(this,data), new LuckDrawLowerThirdItemListener(this,data), new LuckDrawLowerFourthItemListener(this,data), new LuckDrawLowerFifthItemListener(this,data), new LuckDrawLowerSixthItemListener(this,data));
                }
            }
        }else if ("4".equals(data.getPromotionTypeCode())) {
            if (data.getStatus().equals("11")) {
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new GroupBookDeleteConfirmListener(this,data));
            } else {//分组报名
                Rect rect_more = new Rect();
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                fragment.moreLayout3.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new GroupBookUpperFirstItemListener(this,data), new GroupBookUpperSecondItemListener(this,data), new GroupBookUpperThirdItemListener(this,data), new GroupBookUpperFourthItemListener(this,data), new GroupBookUpperFifthItemListener(this,data), new GroupBookUpperSixthItemListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new GroupBookLowerFirstItemListener(this,data), new GroupBookLowerSecondItemListener(this,data), new GroupBookLowerThirdItemListener(this,data), new GroupBookLowerFourthItemListener(this,data), new GroupBookLowerFifthItemListener(this,data), new GroupBookLowerSixthItemListener(this,data));
                }
            }
        }else if( "5".equals(data.getPromotionTypeCode())){
            if (data.getStatus().equals("11")) {
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new FormDeleteConfirmListener(this,data));
            }else{
                Rect rect_more = new Rect();
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                fragment.moreLayout1.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new FormUpperFirstItemListener(this,data), new FormUpperSecondItemListener(this,data), new FormUpperThirdItemListener(this,data), new FormUpperFourthItemListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new FormLowerFirstItemListener(this,data), new FormLowerSecondItemListener(this,data), new FormLowerThirdItemListener(this,data), new FormLowerFourthItemListener(this,data));
                }
            }
        } else if ("7".equals(data.getPromotionTypeCode())) {//裂变活动菜单

            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            // Code "7" measures moreLayout4. Its fourth listener gets no row data.
            fragment.moreLayout4.getHitRect(rect_more_menu);
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                DialogHelper.showActivityMenu(fragment.getActivity(), top, data.getState(), new FissionUpperFirstItemListener(this,data), new FissionUpperSecondItemListener(this,data), new FissionUpperThirdItemListener(this,data), new FissionUpperFourthItemListener(this), new FissionUpperFifthItemListener(this,data), new FissionUpperSixthItemListener(this,data), new FissionUpperSeventhItemListener(this,data), new FissionUpperEighthItemListener(this,data), new FissionUpperNinthItemListener(this,data));
            } else {
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                DialogHelper.showActivityMenu(fragment.getActivity(), top, data.getState(), new FissionLowerFirstItemListener(this,data), new FissionLowerSecondItemListener(this,data), new FissionLowerThirdItemListener(this,data), new FissionLowerFourthItemListener(this), new FissionLowerFifthItemListener(this,data), new FissionLowerSixthItemListener(this,data), new FissionLowerSeventhItemListener(this,data), new FissionLowerEighthItemListener(this,data), new FissionLowerNinthItemListener(this,data));
            }
        }
    }
}
