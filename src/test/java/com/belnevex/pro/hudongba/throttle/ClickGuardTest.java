package com.belnevex.pro.hudongba.throttle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The pro screens' tap guard (publish, save, date pickers): a second tap on the same view within a
 * second is dropped, a tap on another view is not, and the view answers again after the second.
 */
public class ClickGuardTest {

    @Test
    public void aRepeatedTapWithinASecondIsDroppedOnlyForThatView() throws Exception {
        String issue = "issue-" + System.nanoTime();
        String preview = "preview-" + System.nanoTime();
        assertFalse(ClickGuard.isDuplicateCall(issue));
        assertTrue(ClickGuard.isDuplicateCall(issue));
        assertFalse(ClickGuard.isDuplicateCall(preview));

        Thread.sleep(1100);
        assertFalse(ClickGuard.isDuplicateCall(issue));
    }
}
