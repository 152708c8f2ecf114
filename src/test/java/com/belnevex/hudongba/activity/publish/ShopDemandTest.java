/*
 * Covers the service (shop demand) picker reached from the party editor. Two static copywriter
 * cache entries are set before the editor opens and removed after the test. They turn on the
 * editor's service row and set the budget limit. The test picks a service, enters a phone number,
 * remark and budget, and sees a non-numeric budget rejected before a valid one is accepted. The
 * result must return to the editor as "已设置" plus the stored supplier code, contact, budget and
 * remark.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.openEditor;
import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.returnFrom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.CopywriterConfig;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The services an event needs (shop demand), picked from the editor's service row and kept in the form. */
@RunWith(RobolectricTestRunner.class)
public class ShopDemandTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * copywriterCache is static, so the entries put by the test would otherwise stay for later
     * tests in the same process.
     */
    @After
    public void tearDown() {
        CopywriterConfig.copywriterCache.remove(CopywriterConfig.hdbFabuPhone);
        CopywriterConfig.copywriterCache.remove(CopywriterConfig.serviceBudgetLimit);
    }

    @Test
    public void aPickedServiceWithItsPhoneAndBudgetIsKeptInTheForm() {
        // the server's copy switches the editor to the service row and sets the budget limit
        CopywriterConfig.copywriterCache.put(CopywriterConfig.hdbFabuPhone, "1");
        // A budget limit of 10000 leaves the valid budget of 500 used below within the limit.
        CopywriterConfig.copywriterCache.put(CopywriterConfig.serviceBudgetLimit, "10000");
        TemplatePartyActivity editor = openEditor();
        editor.findViewById(R.id.layout_include_template_service_lable).performClick();
        ShopDemandActivity demand = Robolectric.buildActivity(ShopDemandActivity.class,
                shadowOf(editor).peekNextStartedActivityForResult().intent).setup().get();
        // The service grid's second cell has supplier code "1", the only code expected in the
        // form.
        GridView services = demand.findViewById(R.id.gv_service);

        // the second of the bundled services
        services.getAdapter().getView(1, null, services).findViewById(R.id.tv_title).performClick();
        ((EditText) demand.findViewById(R.id.et_mobile)).setText("13800138000");
        // a budget that is no number is refused with a hint; the screen stays
        ((EditText) demand.findViewById(R.id.et_budget)).setText(".");
        // "." is not a number, so the confirm is refused with a hint and the screen does not
        // finish.
        demand.findViewById(R.id.btn_title_bar_skip).performClick();
        assertFalse(demand.isFinishing());
        ((EditText) demand.findViewById(R.id.et_budget)).setText("500");
        ((EditText) demand.findViewById(R.id.et_demandremark)).setText("需要场地");
        // With budget 500 the confirm is accepted and the picker returns its result.
        demand.findViewById(R.id.btn_title_bar_skip).performClick();
        returnFrom(editor, demand);

        assertEquals("已设置", ((TextView) editor.findViewById(R.id.tv_party_service_lable)).getText().toString());
        // supplierCode is a comma-joined list; splitting it gives just the picked code, "1".
        assertEquals(Collections.singletonList("1"), Arrays.asList(editor.partyEntity.supplierCode.split(",")));
        assertEquals("13800138000", editor.partyEntity.contact_service);
        assertEquals("500", editor.partyEntity.budget);
        assertEquals("需要场地", editor.partyEntity.demandRemark);
    }
}
