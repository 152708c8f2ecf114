/*
 * Opens the per-row "more" menu for a party, choosing the menu, its listeners and its vertical
 * position from the row's promotion type code. Each branch measures the tapped more button on
 * screen and a template menu layout held by the fragment (moreLayout1 to moreLayout4) for its
 * height. It then asks DialogHelper to show the menu below the button, or above it when the space
 * under the button is too small. Every listener is built from this object, and most also take the
 * row's data. For types "3", "4" and "5", a row with status "11" skips the menu and goes straight
 * to a delete confirmation.
 */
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

class PartyMenuListener implements ApplyClickCallback {
    /**
     * Fragment that supplies the activity, window size and template menu layouts used for every
     * measurement and dialog.
     */
    final MarketingAllPartyFragment fragment;

    PartyMenuListener(MarketingAllPartyFragment afra) {
        this.fragment=afra;
    }

    @Override
    public void onApplyClick(View view, final int position, RelativeLayout mMoreMenuLayout, TextView mHideApplyIn, TextView mDeleteAttr, AllPartyDataEntity.PartyListBean data) {
        //进行管理操作
        if (!"0".equals(data.getPromotionTypeCode())) {
            AppConfig.publishStatus = "1";
        }else{
            AppConfig.publishStatus = "0";
        }
        // Type "0" measures moreLayout2 and uses showMoreMenu9, passing "0" and the row's state.
        // It is the only menu whose delete listener also receives the row position.
        if("0".equals(data.getPromotionTypeCode())) {
            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            fragment.moreLayout2.getHitRect(rect_more_menu);
            // Free space under the button, less a 70 px margin: on a 1920 px display with the
            // button top at 1600, this is 250.
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            // A menu taller than the free space opens above the button. With a 300 px menu and
            // 16dp = 48 px at density 3, top = 1600 - 48 - 300 = 1252; otherwise the menu opens
            // 9dp (27 px) below the button's top.
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                // The above and below variants pass different listener classes for the same slots,
                // so changing one menu action means changing both argument lists.
                DialogHelper.showMoreMenu9(fragment.getActivity(), top, "0", data.getState(), new ManageParty3Listener(this,data), new ManageParty4Listener(this,data), new LoadPartyRecordListener(this,data),new SharePartyListener(this,data) , new SendMessageListener(this), new ManageParty5Listener(this,data), new TogglePartyStateListener(this,data), new TicketCodeSettingListener(this,data), new CopyActivityListener(this,data), new DeletePartyListener(this,data,position));
            } else {
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                DialogHelper.showMoreMenu9(fragment.getActivity(), top, "0", data.getState(), new ManagePartyAltListener(this,data), new ManagePartyClickListener(this,data), new ViewStatsClickListener(this,data), new SharePartyClickListener(this,data), new SendMessageListener2(this), new ManagePartyListener(this,data), new ActivityToggleListener(this,data), new TicketCodeSettingClickListener(this,data), new CopyPartyClickListener(this,data), new DeletePartyListener(this,data,position));
            }
        }else if("1".equals(data.getPromotionTypeCode())){
            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            fragment.moreLayout1.getHitRect(rect_more_menu);
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new EditPartyClickListener(this,data), new CopyPartyConfirmClickListener(this,data), new TogglePublishClickListener(this,data), new DeletePartyClickListener(this,data));
            } else {
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(),  new EditUrlClickListener(this,data), new CopyConfirmDialogClickListener(this,data), new ToggleStateClickListener(this,data), new DeletePartyDialogClickListener(this,data));
            }
        }else if ("3".equals(data.getPromotionTypeCode())) {
            // A status "11" row gets only the delete confirmation; equals is called on
            // getStatus(), so the status must be non-null for types "3", "4" and "5".
            if (data.getStatus().equals("11")) {
                // Any open dialog is dismissed before the confirmation is shown.
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DeleteLotteryPartyDirectListener(this,data));
            } else {
                Rect rect_more = new Rect();//抽奖/分组
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                // Types "3" and "4" share moreLayout3 as the height template, and both use the
                // six-action showMoreMenu5.
                fragment.moreLayout3.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new ShareLotteryPartyListener(this,data), new EditLotteryPartyListener(this,data), new CopyLotteryPartyClickListener(this,data), new TicketCodeLotteryListener(this,data), new SignupToggleClickListener(this,data), new DeleteLotteryClickListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new ShareLotteryPartyV2Listener(this,data), new LotteryPartyCreateClickListener(this,data), new DuplicateLotteryPartyListener(this,data), new TicketCodeProClickListener(this,data), new ToggleLotterySignupListener(this,data), new ConfirmDeleteLotteryListener(this,data));
                }
            }
        }else if ("4".equals(data.getPromotionTypeCode())) {
            if (data.getStatus().equals("11")) {
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DirectDeletePartyClickListener(this,data));
            } else {//分组报名
                Rect rect_more = new Rect();
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                fragment.moreLayout3.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new ShareGroupPartyListener(this,data), new EditGroupPartyListener(this,data), new DuplicateGroupPartyListener(this,data), new TicketCodeGroupPartyListener(this,data), new ToggleGroupSignupListener(this,data), new ConfirmDeleteGroupPartyListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu5(fragment.getActivity(), top, data.getState(), new ShareGroupPartyV2Listener(this,data), new EditGroupPartyConfirmListener(this,data), new DuplicateGroupPartyV2Listener(this,data), new OpenTicketCodeListener(this,data), new ToggleActivityStateListener(this,data), new ConfirmDeletePartyListener(this,data));
                }
            }
        }else if( "5".equals(data.getPromotionTypeCode())){
            // Type "5" mirrors type "1", with the same template moreLayout1 and showMoreMenu4, but
            // it has its own listeners and the status "11" delete shortcut.
            if (data.getStatus().equals("11")) {
                DialogHelper.dismissDialog();
                DialogHelper.showDefineDialog(fragment.getActivity(), "确定删除活动？", "删除后将不可恢复，你确定继续删除吗？", "取消", "确定", new DeletePartyListener3(this,data));
            }else{
                Rect rect_more = new Rect();
                mMoreMenuLayout.getGlobalVisibleRect(rect_more);
                Rect rect_more_menu = new Rect();
                fragment.moreLayout1.getHitRect(rect_more_menu);
                int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
                if (button < rect_more_menu.bottom - rect_more_menu.top) {
                    int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                    DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new EditPartyFormListener(this,data), new DuplicatePartyListener(this,data), new ToggleFormStateListener(this,data), new ConfirmDeleteActivityListener(this,data));
                } else {
                    int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                    DialogHelper.showMoreMenu4(fragment.getActivity(), top, data.getState(), new EditPartyFormConfirmListener(this,data), new ConfirmDuplicateActivityListener(this,data), new ToggleFormStateConfirmListener(this,data), new ConfirmDeleteActivityDialogListener(this,data));
                }
            }
        } else if ("7".equals(data.getPromotionTypeCode())) {//裂变活动菜单

            // Type "7" has no status check; it measures moreLayout4 and shows showMoreMenu8 with
            // nine listeners, and the fourth slot gets a listener built only from this object.
            Rect rect_more = new Rect();
            mMoreMenuLayout.getGlobalVisibleRect(rect_more);
            Rect rect_more_menu = new Rect();
            fragment.moreLayout4.getHitRect(rect_more_menu);
            // This uses the same 70 px margin and the same 16dp-above or 9dp-below placement as
            // every other branch, while the cause tip uses 80 px instead.
            int button = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - rect_more.top - 70;
            if (button < rect_more_menu.bottom - rect_more_menu.top) {
                int top = rect_more.top - HudongbaUtils.dp2pxFloat(fragment.getActivity(),16) - (rect_more_menu.bottom - rect_more_menu.top);
                DialogHelper.showMoreMenu8(fragment.getActivity(), top, data.getState(), new FissionOverviewListener(this,data), new ShareActivityListener(this,data), new DistributionUsersListener(this,data), new EmptyClickListener(this), new TicketCodeFissionListener(this,data), new CreationFissionListener(this,data), new RepublishListener(this,data), new RegistrationToggleListener(this,data), new DeleteActivityListener(this,data));
            } else {
                int top = rect_more.top + HudongbaUtils.dp2pxFloat(fragment.getActivity(),9);
                DialogHelper.showMoreMenu8(fragment.getActivity(), top, data.getState(), new OpenFissionOverviewListener(this,data), new SharePartyListener2(this,data), new OpenDistributionUsersListener(this,data), new NoOpClickListener(this), new OpenFissionTicketCodeListener(this,data), new OpenCreationFissionPartyListener(this,data), new RepublishDialogListener(this,data), new RegistrationDialogToggleListener(this,data), new DeleteDialogListener(this,data));
            }
        }
    }
}
