/*
 * Checks the shop information screens against canned server replies. ShopEditActivity loads the
 * shop's audit list, ShopEditDetailActivity edits the name and submits it after a confirm dialog,
 * and the result it returns makes the first screen load again. A user id and the dispatcher are
 * set before each test. The second test starts from TabMeActivity, whose organiser details arrive
 * only after a pause and resume, and checks which screens its organiser rows open.
 */
package com.belnevex.hudongba.activity.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.service.result.entity.ShopAuditEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.TabMeActivity;
import com.belnevex.hudongba.activity.details.WebDetailsActivity;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * The shop's information (店铺信息, from the organiser's menu): its name, description, logo and
 * cover with their review states come from the server, and a changed name is sent for review.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopEditTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void signedIn() {
        // The user id is stored before any activity starts, so requests built during setup can
        // carry it.
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(answers);
    }

    /**
     * Builds the audit reply with four entries, modifyType 1 to 4. Only the name entry's state
     * varies: "1" leaves the name row opening the editor, while "0" shows 审核中 and makes the row
     * not clickable.
     */
    private static String audits(String nameState) {
        return "{\"isApplyAudit\":\"0\",\"shopUrl\":\"\",\"shopAuditList\":["
                + "{\"modifyType\":\"1\",\"content\":\"读书会\",\"state\":\"" + nameState + "\",\"reason\":\"名称不合规\",\"timesLeft\":\"3\",\"timesDesc\":\"本月还可修改3次\"},"
                + "{\"modifyType\":\"2\",\"content\":\"每周读一本书\",\"state\":\"1\",\"timesLeft\":\"3\"},"
                + "{\"modifyType\":\"3\",\"content\":\"\",\"state\":\"1\",\"timesLeft\":\"3\"},"
                + "{\"modifyType\":\"4\",\"content\":\"\",\"defaultContent\":\"\",\"state\":\"1\",\"timesLeft\":\"3\"}]}";
    }

    @Test
    public void theShopShowsAndARenameIsSentForReview() {
        // "1342" answers the audit list load and "1340" answers the submitted change.
        answers.ok("1342", audits("1")).ok("1340", "{\"content\":\"周末读书会\",\"source\":\"1\"}");
        // from=me is the same extra the me tab puts on this intent in the second test.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShopEditActivity.class).putExtra("from", "me");
        ShopEditActivity shop = Robolectric.buildActivity(ShopEditActivity.class, open).setup().get();

        TextView name = shop.findViewById(R.id.tv_shop_name);
        LocalServer.await(() -> "读书会".equals(name.getText().toString()));
        assertEquals("每周读一本书", ((TextView) shop.findViewById(R.id.tv_shop_desc)).getText().toString());

        shop.findViewById(R.id.layout_shop_name).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(ShopEditDetailActivity.class.getName(), edit.intent.getComponent().getClassName());
        // The name editor is started for a result with request code 10011, and the editor later
        // returns the same value as its result code.
        assertEquals(10011, edit.requestCode);

        // Built from the started intent, so the editor receives the current name, which is checked
        // next as its starting text.
        ShopEditDetailActivity detail = Robolectric.buildActivity(ShopEditDetailActivity.class, edit.intent).setup().get();
        EditText input = detail.findViewById(R.id.et_shopName);
        assertEquals("读书会", input.getText().toString());
        input.setText("周末读书会");
        // btn_right does not submit at once: it opens a confirm dialog, and only that dialog's
        // sure button sends the request.
        detail.findViewById(R.id.btn_right).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((TextView) confirm.findViewById(R.id.btn_dialog_update_later)).getText().toString());
        Shown.assertReadInOrder(confirm.findViewById(R.id.tv_dialog_title), confirm.findViewById(R.id.btn_dialog_findpsw_email_sure));
        confirm.findViewById(R.id.btn_dialog_findpsw_email_sure).performClick();

        // Waits for the editor's result code before reading the recorded "1340" request.
        LocalServer.await(() -> shadowOf(detail).getResultCode() == 10011);
        // modifyType 1 matches the name entry's type in the audit list.
        assertEquals("1", answers.last("1340").get("modifyType"));
        assertEquals("周末读书会", answers.last("1340").get("content"));

        // Back on the shop page the result reloads it: now under review.
        answers.ok("1342", audits("0"));
        // The "1342" reply was replaced just before this result is delivered, so the reload it
        // triggers reads state 0.
        shadowOf(shop).receiveResult(edit.intent, 10011, null);
        // A second "1342" request shows that the result caused a reload, and the name row losing
        // its clickability shows that the new state was applied.
        LocalServer.await(() -> answers.sent("1342").size() == 2
                && shop.findViewById(R.id.layout_shop_name).isClickable() == false);
        // its 审核中 mark offers 取消 and 撤销修改; the one-button row stays hidden
        Shown.text(shop.getWindow().getDecorView(), "审核中").performClick();
        Dialog review = ShadowDialog.getLatestDialog();
        assertEquals("撤销修改", ((TextView) review.findViewById(R.id.btn_dialog_sure)).getText().toString());
        // The know button, from the one-button row, is not shown in this dialog.
        assertFalse(review.findViewById(R.id.btn_dialog_know).isShown());
    }

    @Test
    public void theOrganisersMenuOpensTheShopInfoAndTheShopPage() {
        // The user is marked logged in, on top of the user id, before the tab is built.
        AppConfig.setUserLogin(RuntimeEnvironment.getApplication(), true);
        ActivityController<TabMeActivity> tab = Robolectric.buildActivity(TabMeActivity.class).setup();
        TabMeActivity me = tab.get();
        // The organiser's details come with the tab's next showing, once its pages stand.
        answers.ok("4009", "{\"shopName\":\"读书会\",\"shopUrl\":\"https://shop.example/a1\",\"shopId36\":\"a1\","
                + "\"shopLogo\":\"\",\"isVip\":\"0\",\"vipType\":\"0\",\"authState\":\"1\"}");
        // Both replies are registered only after setup(); the pause and resume below make the tab
        // ask again and receive them.
        answers.ok("1312", "{\"isHasShopWaiter\":\"0\"}");
        tab.pause().resume();
        TextView shopName = me.findViewById(R.id.tv_organizer);
        LocalServer.await(() -> "读书会".equals(shopName.getText().toString()));
        // and the service consultant's row, once its answer is in
        LocalServer.await(() -> me.findViewById(R.id.layout_service_consultant).isShown());

        me.findViewById(R.id.layout_organizer_profile).performClick();
        ShadowActivity.IntentForResult info = shadowOf(me).getNextStartedActivityForResult();
        assertEquals(ShopEditActivity.class.getName(), info.intent.getComponent().getClassName());
        // The organiser profile row opens the shop info for a result and passes from=me.
        assertEquals("me", info.intent.getStringExtra("from"));

        me.findViewById(R.id.tv_look_myshop).performClick();
        Intent page = shadowOf(me).getNextStartedActivity();
        assertEquals(WebDetailsActivity.class.getName(), page.getComponent().getClassName());
        // The shop page opens as web details with the shopUrl from the "4009" reply.
        assertEquals("https://shop.example/a1", page.getStringExtra("url"));
    }
}
