/*
 * Routes a tap on a notice's details link. Links with the app scheme carry a target after
 * "&value", which opens the joined-voucher screen, the management tab or the followers screen. One
 * fixed subscription-management URL opens the message subscription screen. Every other link opens
 * in the web details page.
 */
package com.belnevex.hudongba.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.manage.TabManageActivity;
import com.belnevex.hudongba.adapter.PartyNoticeAdapter;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.pro.hudongba.utils.ActivityNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 通知链接点击监听器
 */
class NoticeLinkClickListener implements PartyNoticeAdapter.OnDetailsClickListener {

    final PartyNoticeActivity activity;

    NoticeLinkClickListener(PartyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDetailsClick(View view, int position, TextView tv_title, TextView tv_content) {
        String url = activity.notices.get(position).linkUrl;
        if (url.startsWith("hudongba://app")) {//内部跳转到参与凭证优惠券
            // Links with the app scheme but no "&value" part fall through and do nothing.
            if (url.contains("&value")) {
                url=url.replace("&value","#value");
                // Replacing "&value" with "#value" and splitting on "#" puts everything from
                // "value" onward into parts[1], cut short at any later "#".
                String[] parts = url.split("#");
                String s_value = parts[1];
                s_value = s_value.replace("=", "&");
                // With each "=" turned into "&", the pieces alternate key and value. For
                // "value=joinTicket&infoId=A" this gives [value, joinTicket, infoId, A].
                // s_parts[1] is therefore the target, and odd indexes hold the values.
                String[] s_parts = s_value.split("&");
                if (s_parts[1].equals("joinTicket")) {//跳入到我的参与
                    Intent dtl_Intent = new Intent(activity, PartyJoinDetailsActivity.class);
                    // Values are read by position only: indexes 3 to 15 are the values of the
                    // second to eighth pairs, whatever their keys are. A value containing "=" or
                    // "&" shifts every later index.
                    dtl_Intent.putExtra("infoId", s_parts[3]);
                    dtl_Intent.putExtra("infoId36", s_parts[5]);
                    dtl_Intent.putExtra("infoType", s_parts[7]);
                    dtl_Intent.putExtra("payOrderNum", s_parts[9]);
                    dtl_Intent.putExtra("party_type", s_parts[11]);
                    dtl_Intent.putExtra("index", s_parts[13]);
                    dtl_Intent.putExtra("sum", s_parts[15]);
                    activity.startActivity(dtl_Intent);
                    activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                } else if (s_parts[1].equals("joinManage")) {//跳入到我的发布
                    try {
                        Intent dtl_Intent = new Intent(activity, TabManageActivity.class);
                        dtl_Intent.putExtra("id", s_parts[3]);
                        dtl_Intent.putExtra("infoType", s_parts[5]);
                        dtl_Intent.putExtra("push", "push");
                        dtl_Intent.putExtra("fromWhere", s_parts[7]);
                        // Only the start date and page title are URL-decoded, as UTF-8; the other
                        // values are passed through as they appear in the link.
                        dtl_Intent.putExtra("startDate", URLDecoder.decode(s_parts[9], "UTF-8"));
                        dtl_Intent.putExtra("pageTitle", URLDecoder.decode(s_parts[11], "UTF-8"));
                        activity.startActivity(dtl_Intent);
                        activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                    } catch (UnsupportedEncodingException e1) {
                        // If decoding throws, only the stack trace is printed and no screen is
                        // opened.
                        e1.printStackTrace();
                    }
                } else if (s_parts[1].equals("convenor")) {//粉丝
                    ActivityNavigator.startActivity(activity, ConvenorActivity.class);
                }
            }
        } else if (url.equals("https://manage.eventhub.example/manage/subscribe")) {//主办接收申请
            // Reached only when the link is not an app-scheme link and exactly equals this one
            // URL.
            Intent i2 = new Intent(activity, MessageSubscriptionActivity.class);
            activity.startActivity(i2);
        } else {
            // The link is opened with an empty title.
            HudongbaUtils.openWebDetails(activity, activity.notices.get(position).linkUrl, "");
        }
    }
}
