/*
 * Opens the guest editor for an existing guest ("g1") while the local server has no answer for
 * that guest's details, then types a name and taps the rich-text and confirm controls before any
 * details arrive. The wait for the first recorded request places the taps after the load has
 * started but before it can finish. The test passes when no new screen is started and the editor
 * is not finishing, so the form stays open.
 */
package com.belnevex.hudongba.activity.publish;

import static com.belnevex.hudongba.activity.publish.TemplatePartyPublishTest.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Editing a guest from the guest library: the form waits for the guest's details. */
@RunWith(RobolectricTestRunner.class)
public class CreateGuestsTest {

    /**
     * JUnit applies the rule around each test method, so every test gets its own local server.
     */
    @Rule
    public LocalServer local = new LocalServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tapsBeforeTheGuestLoadsLeaveTheFormOpen() throws Exception {
        // the server has no answer for the guest's details
        ApiAnswers server = PublishServer.answering(local);
        // Logged-in user id and secret go into AppConfig before the editor is built, so requests
        // made during setup already carry them.
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.setPrivateSecret(app, "s3cret");

        // as the guest library's edit entry starts it
        Intent intent = new Intent(app, CreateGuestsActivity.class).putExtra("guestId", "g1");
        CreateGuestsActivity guest = Robolectric.buildActivity(CreateGuestsActivity.class, intent).setup().get();
        // Blocks until at least one request has reached the server; with no answer registered,
        // that request is left without a usable reply.
        LocalServer.await(() -> !server.sent.isEmpty());

        ((EditText) guest.findViewById(R.id.et_name)).setText("王老师");
        tap(guest, R.id.tv_rich);
        tap(guest, R.id.tv_ok);
        // A null result means neither tap started another activity.
        assertNull(shadowOf(guest).getNextStartedActivity());
        assertFalse(guest.isFinishing());
    }
}
