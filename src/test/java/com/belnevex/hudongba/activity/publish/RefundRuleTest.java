/*
 * Follows a paid ticket through three nested screens opened from the party editor: the fee list,
 * the ticket, and the refund screen. Each screen is built from the intent its parent started for a
 * result, and returnFrom hands its result back. Along the way the test switches the ticket's
 * sale-time option twice, prices the ticket at 30, and picks 3 days on the refund wheel. It checks
 * the tip shown on the fee screen and the refund_state kept in the editor's partyEntity.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.openEditor;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.returnFrom;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.LocalServer;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The refund rule of a paid event: days picked on the refund screen, shown on the fee screen, kept by the editor. */
@RunWith(RobolectricTestRunner.class)
public class RefundRuleTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void refundDaysPickedForAPaidTicketAreShownAndKeptInTheForm() {
        // openEditor comes from TemplatePartyPublishTest and returns a built party editor.
        TemplatePartyActivity editor = openEditor();
        editor.findViewById(R.id.layout_include_template_set_fee).performClick();
        SetJoinFeeActivity fees = Robolectric.buildActivity(SetJoinFeeActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        // The fee list is laid out so its first row, the ticket, exists as a child to click.
        RecyclerView list = fees.findViewById(R.id.lv_sort);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).performClick();
        SetJoinFeeItemActivity ticket = Robolectric.buildActivity(SetJoinFeeItemActivity.class,
                shadowOf(fees).peekNextStartedActivityForResult().intent).setup().get();
        // a custom sale time shows its rows; no limit hides them
        for (int choice : new int[] {R.id.btn_export_email, R.id.btn_export_phone}) {
            // Each pass opens the sale-time menu from the arrow and taps one choice in the newest
            // popup. The email-id button is the custom-time choice and the phone-id button is no
            // limit.
            ticket.findViewById(R.id.iv_option_arrow).performClick();
            shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(choice).performClick();
            // Lets work posted after the menu choice run before the visibility check.
            ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
            // isShown needs the view and all its ancestors visible, so it is true only after the
            // custom choice.
            assertEquals(choice == R.id.btn_export_email, ticket.findViewById(R.id.tv_ticket_start_time).isShown());
        }
        ((EditText) ticket.findViewById(R.id.et_set_joinfee_price)).setText("30");
        // Saves the ticket with price 30 (no limit on sale time, the last choice made) and goes
        // back to the fee list.
        ticket.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(fees, ticket);

        fees.findViewById(R.id.layout_refund_set).performClick();
        SetRefundActivity refund = Robolectric.buildActivity(SetRefundActivity.class,
                shadowOf(fees).peekNextStartedActivityForResult().intent).setup().get();
        // Opens the wheel popup for the refund-before-end option.
        refund.findViewById(R.id.layout_refund_early).performClick();
        // the days wheel: the third entry is 3 days
        android.view.View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((com.belnevex.hudongba.view.wheelview.WheelView) wheel.findViewById(R.id.reason)).setCurrentItem(2);
        // Index 2 was set just before this; confirming it gives 3 days.
        wheel.findViewById(R.id.btn_datetime_sure).performClick();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // Confirming a day count also ticks the early-refund checkbox.
        assertEquals(true, ((CheckBox) refund.findViewById(R.id.iv_refund_early)).isChecked());
        // Leaving with back still hands the pick to the fee screen, as the tip checked next shows.
        refund.onBackPressed();
        returnFrom(fees, refund);
        assertEquals("活动结束前3天可退款", ((TextView) fees.findViewById(R.id.tv_refund_tip)).getText().toString());

        fees.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(editor, fees);
        // The editor keeps the day count as the string "3".
        assertEquals("3", editor.partyEntity.refund_state);
    }
}
