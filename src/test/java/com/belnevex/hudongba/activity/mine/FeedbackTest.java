/*
 * Drives the feedback screen under Robolectric against a local HTTP server whose answers are
 * scripted per API method, then checks what the client sent and where it went next. Before each
 * test a user id is stored and the scripted dispatcher is installed. One test follows a successful
 * submit through to the thank-you screen. The other checks that an overlong text causes no request
 * and no navigation.
 */
package com.belnevex.hudongba.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * Feedback (意见反馈, from the settings): what the user writes and a contact go to the server, and
 * the thank-you page follows; feedback over 200 characters is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Records every request by API method as well as answering it, so the tests can read back the
     * parameters the activity sent.
     */
    private final ApiAnswers answers = new ApiAnswers();

    @Before
    public void signedIn() {
        // The uid sent with the feedback is read back as "1001", so it has to be stored before the
        // activity is built.
        AppConfig.setUserId(RuntimeEnvironment.getApplication(), "1001");
        local.server.setDispatcher(answers);
    }

    @Test
    public void feedbackIsSentAndTheThanksPageFollows() {
        answers.ok("api.open.system.feedback", "{}");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText("报名后收不到短信");
        ((EditText) feedback.findViewById(R.id.et_feedback_tel)).setText("13800000000");
        // The title bar's skip button is the submit action on this screen.
        feedback.findViewById(R.id.btn_title_bar_skip).performClick();

        // The request is asynchronous, so the test waits for the activity to finish before it
        // reads the recorded parameters and the started Intent.
        LocalServer.await(feedback::isFinishing);
        Map<String, String> sent = answers.last("api.open.system.feedback");
        assertEquals("报名后收不到短信", sent.get("content"));
        assertEquals("1001", sent.get("uid"));
        assertEquals("13800000000", sent.get("contact_way"));
        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedBack2Activity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void feedbackOver200CharactersIsRefused() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();

        ((EditText) feedback.findViewById(R.id.et_feedback_content)).setText(new String(new char[201]).replace('\0', '好'));
        // The text set just above is 201 characters: a fresh char array of NULs with each NUL
        // replaced. That is one over the limit, so the click must stop before any request is made.
        feedback.findViewById(R.id.btn_title_bar_skip).performClick();

        // No answer is scripted in this test, and the empty record shows that no call reached the
        // server.
        assertTrue(answers.sent.isEmpty());
        assertFalse(feedback.isFinishing());
        assertNull(shadowOf(feedback).getNextStartedActivity());
    }
}
