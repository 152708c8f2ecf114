/*
 * Drives the screen shown after a publish, opened with the intent extras the event editor gives
 * it. Setting it up sends one show_info_post_success request for the event id, and the post area
 * becomes visible once the answer is applied. The answer's share map feeds the share list, whose
 * last item copies share_wap_url to the clipboard. The look button opens info_detail_url in
 * WebDetailsActivity, and the back button opens TabMyMarketingActivity with the event id.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.TabMyMarketingActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The screen after an event is published: it loads the event's share links, copies the link,
 * opens the event page, and leaves for the organizer's management list.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishSuccessTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theSuccessScreenSharesTheEventLinkAndLeadsToItsPageAndToTheManagement() throws Exception {
        JSONObject shareMap = new JSONObject().put("share_title", "周末读书会").put("share_description", "一起读书")
                .put("share_sms", "").put("share_wechat_url", "http://h/w/p77").put("share_wap_url", "http://h/m/p77")
                .put("qq_icon", "").put("weibo_icon", "").put("weixin_msg_icon", "").put("weixin_tl_icon", "");
        // info_detail_url is the page the look button must open.
        ApiAnswers server = PublishServer.answering(local).ok("api.open.managerinfo.show_info_post_success",
                new JSONObject().put("share_map", shareMap).put("info_title", "周末读书会")
                        .put("info_detail_url", "http://h/p77").toString());
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");

        // as the event editor opens it after a publish
        Intent intent = new Intent(app, PublishSuccessActivity.class).putExtra("infoId", "p77")
                .putExtra("infoType", "party").putExtra("partyType", "party").putExtra("limited_type", "0");
        // setup() runs the lifecycle through resume, which is when the share request goes out.
        PublishSuccessActivity success = Robolectric.buildActivity(PublishSuccessActivity.class, intent).setup().get();
        // The post area turning visible shows the answer has been applied.
        LocalServer.await(() -> success.findViewById(R.id.layout_post).getVisibility() == View.VISIBLE);
        // The request carries the intent's infoId as info_id.
        assertEquals("p77", server.sent("api.open.managerinfo.show_info_post_success").get(0).get("info_id"));

        RecyclerView shares = success.findViewById(R.id.recycler_view);
        // The copy-link entry is the last item of the share list.
        int last = shares.getAdapter().getItemCount() - 1;
        // Scrolling to the last item and laying out at an exact 1000 by 1000 binds a view holder
        // for it. Without layout, findViewHolderForAdapterPosition returns null.
        shares.scrollToPosition(last);
        shares.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        shares.layout(0, 0, 1000, 1000);
        View copy = shares.findViewHolderForAdapterPosition(last).itemView;
        assertEquals("复制链接", ((TextView) copy.findViewById(R.id.share_name)).getText().toString());
        copy.performClick();
        // The clipboard holds the mobile (wap) link.
        assertEquals("http://h/m/p77",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        success.findViewById(R.id.btn_item_look).performClick();
        // Returns the intent of the started WebDetailsActivity.
        Intent page = started(success, WebDetailsActivity.class);
        assertNotNull(page);
        assertEquals("http://h/p77", page.getStringExtra("url"));

        // Back does not just close the screen: it opens the organizer's marketing list for this
        // event, with id equal to infoId.
        success.findViewById(R.id.layout_title_bar_back).performClick();
        Intent manage = started(success, TabMyMarketingActivity.class);
        assertEquals("p77", manage.getStringExtra("id"));
    }
}
