/*
 * Routes taps on PlayTemplateFragment's template list. A repeat tap within a second on a view with
 * the same id is dropped. For types "3" and "5" the first item starts a creation screen, and for
 * type "5" the last item also opens form creation. A signed-out user is sent to WeChat login
 * instead. Other taps open the item's appUrl: type "4" through WebViewActivity for a result, the
 * rest through HudongbaUtils.openWebView.
 */
package com.belnevex.pro.hudongba.activity.template;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belnevex.hudongba.activity.account.LoginByWechatActivity;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationApplyPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationFormPartyActivity;
import com.belnevex.pro.hudongba.activity.publish.CreationLotteryPartyActivity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.throttle.ClickGuard;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

class TemplateItemClickListener implements BaseListAdapter.OnItemClickListener {

    private final PlayTemplateFragment host;

    TemplateItemClickListener(PlayTemplateFragment host) {
        this.host = host;
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        openItem(view, position, (TemplateListEntity) data);
    }

    public void openItem(View view, int position, TemplateListEntity templateListEntity) {
        // ClickGuard keys on the view id, so rows that share one id also throttle each other for
        // 1000 ms.
        if (ClickGuard.isDuplicateCall(view.getId())) {
            return;
        }
        if (host.playType.equals("3") || host.playType.equals("5")) {
            // Index 0 is the blank placeholder that FirstLoadCallback and RefreshCallback insert
            // for these types, so it starts a creation activity rather than opening a URL.
            if (position == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("promotionId36", "");
                // Login is checked before any navigation. A signed-out user goes to
                // LoginByWechatActivity with an empty "from", and the tap does nothing more.
                if (!HudongbaUtils.isLoggedIn()) {
                    Bundle extra = new Bundle();
                    extra.putString("from", "");
                    ActivityNavigator.startActivityWithBundle(host.getActivity(), LoginByWechatActivity.class, extra);
                    return;
                }
                if (host.playType.equals("2")) {//创建报名
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(host.getActivity(), CreationApplyPartyActivity.class, bundle);
                } else if (host.playType.equals("3")) {//创建抽奖
                    // Type "3" records a tracking event before opening
                    // CreationLotteryPartyActivity with type "1".
                    HudongbaUtils.trackEvent("\u9009\u62e9\u62bd\u5956\u6d3b\u52a8\u6a21\u677f-\u3010\u521b\u5efa\u62bd\u5956\u6d3b\u52a8\u3011\u70b9\u51fb\u91cf");
                    bundle.putString("type", "1");
                    ActivityNavigator.startActivityWithBundle(host.getActivity(), CreationLotteryPartyActivity.class, bundle);
                } else if (host.playType.equals("5")) { //创建表单
                    bundle.putString("type", "6");
                    ActivityNavigator.startActivityWithBundle(host.getActivity(), CreationFormPartyActivity.class, bundle);
                }
                // Returning here keeps the placeholder out of the web-view code below, where it
                // would open the blank entity.
                return;
            }
            // The last position is taken from the adapter's items. For type "3" this matches but
            // does nothing, so the tap falls through and opens that item's URL.
            if (position == host.templateAdapter.getItems().size() - 1) {
                if (host.playType.equals("5")) {
                    if (!HudongbaUtils.isLoggedIn()) {
                        Bundle extra = new Bundle();
                        extra.putString("from", "");
                        ActivityNavigator.startActivityWithBundle(host.getActivity(), LoginByWechatActivity.class, extra);
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("promotionId36", "");//推广员的Id
                    bundle.putString("type", "6");
                    ActivityNavigator.startActivityWithBundle(host.getActivity(), CreationFormPartyActivity.class, bundle);
                    return;
                }
            }
        }
        if ("4".equals(host.playType)) {
            // Type "4" skips items with no appUrl. It passes url, from "1", the item name as title
            // and dataId, and uses request code 20020 so the fragment receives the result.
            if (HudongbaUtils.isNullOrEmpty(host.templates.get(position).appUrl)) return;
            Intent intent = new Intent(host.getActivity(), WebViewActivity.class);
            intent.putExtra("url", host.templates.get(position).appUrl);
            intent.putExtra("from", "1");
            intent.putExtra("title", host.templates.get(position).name);
            intent.putExtra("dataId", host.templates.get(position).dataId);
            host.startActivityForResult(intent, 20020);
        } else {
            // Other types pass the same values to openWebView, with no empty-URL check here.
            HudongbaUtils.openWebView(host.getActivity(), host.templates.get(position).appUrl, "1", host.templates.get(position).name, host.templates.get(position).dataId);
        }
    }
}
