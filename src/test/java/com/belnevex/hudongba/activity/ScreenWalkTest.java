/*
 * Walks the app under native graphics on a 360 x 740 dp phone, first as a guest and then signed
 * in. It starts from the splash and each of the four tabs. For each screen, visit() lists every
 * visible view with a click listener and checks it. It then reopens the screen once per control,
 * taps that control, checks any dialog it opened or the changed screen, and visits the in-package
 * screens it started, one touch deeper. Faults from all passes are gathered, and the single
 * assertion at the end reports them together. seen stops a screen class being walked twice within
 * one pass.
 */
package com.belnevex.hudongba.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;

import com.belnevex.hudongba.testsupport.ApiAnswers;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.hudongba.utils.CacheUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The walk from the start on a phone of 360 x 740 dp: the splash, the tab bar, each tab as the tab
 * host holds it, and what each control opens, screen or dialog, by a finger's touch, to three touches
 * deep, first as a guest, then signed in. Every control shown on the way (a view with a click
 * listener) has a width and a height, lies within the window or inside something that scrolls, and,
 * when enabled, takes the touch on its middle itself.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * A linked set keeps the order faults were found in. It also drops the same message found
     * again when a screen is reopened for each control.
     */
    private final Set<String> faults = new LinkedHashSet<>();
    /**
     * Screen classes already visited in the current pass. It is cleared before the signed-in pass,
     * so every screen is walked again once signed in.
     */
    private final Set<String> seen = new HashSet<>();

    @Test
    public void everyControlWithinThreeTouchesOfTheStartIsReachedByATouch() {
        Application app = RuntimeEnvironment.getApplication();
        // Request 10 answers with results keyed by request code, 4503 adverts and 5001 categories.
        // Request 4506 gives a single home tab.
        local.server.setDispatcher(new ApiAnswers()
                .ok("10", "{\"4503\":{\"state\":0,\"result\":{\"adItemList\":[{\"adId\":\"b1\",\"adImg\":\"http://img.example/b.png\","
                        + "\"clickLink\":\"http://h5.example/b1\"}]}},\"5001\":{\"state\":0,\"result\":{\"tagGroupList\":"
                        + "[{\"id\":\"1\",\"parentId\":\"11\",\"name\":\"亲子\"}]}}}")
                .ok("4506", "{\"isMoreButton\":\"0\",\"tabList\":[{\"modelId\":\"109\",\"modelName\":\"精选\",\"sortNo\":\"1\",\"tabType\":\"0\"}]}"));
        CacheUtil.putBoolean(app, "isFirstInAPP", false);
        CacheUtil.putBoolean(app, CacheUtil.userAgreementConfigKey, false);
        CacheUtil.putBoolean(app, CacheUtil.clickUserAgreementConfigKey, true);
        String[] tabs = {"TabNewHomeActivity", "TabSearchNewActivity", "TabTourActivity", "TabMeActivity"};
        // The splash counts as zero touches and each tab as one, so from a tab two more touches
        // are followed.
        visit(new Intent(app, SplashActivity.class), 0);
        for (String tab : tabs) {
            visit(new Intent().setClassName(app, "com.belnevex.hudongba.activity." + tab), 1);
        }
        AppConfig.setUserLogin(app, true);
        AppConfig.setUserId(app, "1001");
        AppConfig.privateSecret = "secret";
        CacheUtil.putInt(app, "acache.tabindex_switch_position", 1);
        seen.clear();
        for (String tab : tabs) {
            visit(new Intent().setClassName(app, "com.belnevex.hudongba.activity." + tab), 1);
        }
        // Comparing with "" makes a failure print every fault, one per line.
        assertEquals("", String.join("\n", faults));
    }

    /** Checks the screen, then opens it afresh for each of its controls, touches it and follows what it opens. */
    private void visit(Intent intent, int touches) {
        // add() returns false for a class already in seen, so each screen is walked once per pass.
        if (!seen.add(intent.getComponent().getClassName())) {
            return;
        }
        // This first instance is only checked and then destroyed. Each control is touched on an
        // instance of its own below.
        ActivityController<? extends Activity> first = open(intent);
        Activity screen = first.get();
        List<View> controls = controls(screen.getWindow().getDecorView());
        check(screen.getLocalClassName(), screen.getWindow().getDecorView(), controls);
        first.pause().stop().destroy();
        // Nothing is touched on screens reached at depth 3. They are still checked on arrival.
        for (int i = 0; touches < 3 && i < controls.size(); i++) {
            // The dialog before the tap is remembered, so only a dialog this tap opened is checked
            // and dismissed.
            Dialog before = ShadowDialog.getLatestDialog();
            // A fresh instance per control keeps one tap's effects off the next. The control is
            // picked by its index in the new tree, and the guard skips it when the reopened screen
            // lists fewer controls.
            ActivityController<? extends Activity> opened = open(intent);
            Activity again = opened.get();
            List<View> now = controls(again.getWindow().getDecorView());
            if (i < now.size()) {
                touch(now.get(i));
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                check(again.getLocalClassName() + " dialog", window, controls(window));
                dialog.dismiss();
            }
            Intent next = shadowOf(again).getNextStartedActivity();
            // Nothing started and the screen not finishing means the tap changed this screen, so
            // it is checked again.
            if (next == null && !again.isFinishing()) {
                // the touch changed the screen in place (a page, a tab, a section shown)
                check(again.getLocalClassName(), again.getWindow().getDecorView(), controls(again.getWindow().getDecorView()));
            }
            // The instance is destroyed before its started intents are followed. The loop below
            // still drains every intent queued on its shadow.
            opened.pause().stop().destroy();
            for (; next != null; next = shadowOf(again).getNextStartedActivity()) {
                // Implicit intents have no component, and screens of other packages are not
                // walked.
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(again.getPackageName())) {
                    visit(next, touches + 1);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> open(Intent intent) {
        LocalServer.forgetTaps();
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
            Shown.settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A user scrolls a control below the window into view, then touches its middle. */
    private static void touch(View control) {
        // A zero-sized control cannot be touched. check() reports it already.
        if (control.getWidth() == 0 || control.getHeight() == 0) {
            return;
        }
        // Asks the scrolling parents to bring the whole control into view at once before the
        // middle is tapped.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        try {
            Shown.tap(control);
        } catch (RuntimeException needsServerData) {
            // a handler that reads data the walk's server doesn't send opens nothing
        }
    }

    /**
     * Depth-first in tree order, so a control comes before the controls inside it. A view that
     * isn't VISIBLE hides its whole subtree, and only views with click listeners are listed.
     */
    private static List<View> controls(View root) {
        List<View> found = new ArrayList<>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.hasOnClickListeners()) {
                found.add(root);
            }
            if (root instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                    found.addAll(controls(((ViewGroup) root).getChildAt(i)));
                }
            }
        }
        return found;
    }

    /**
     * Each shown control gets at most one fault, in this order: zero size; then lying outside the
     * window while no ancestor scrolls; then, if it is enabled and its vertical middle is in the
     * window, its middle hit-tested. For example, a 100 x 60 px control at (20, 700) is hit-tested
     * at (70, 730).
     */
    private void check(String screen, View window, List<View> controls) {
        Shown.settle();
        for (View control : controls) {
            // isShown() is false when the view or any ancestor isn't visible, so controls inside
            // hidden parents are skipped.
            if (!control.isShown()) {
                continue;
            }
            int[] at = new int[2];
            control.getLocationInWindow(at);
            String name = screen + " " + name(control);
            if (control.getWidth() == 0 || control.getHeight() == 0) {
                faults.add(name + ": 0 px");
            } else if (!inScroller(control) && (at[0] < 0 || at[1] < 0 || at[0] + control.getWidth() > window.getWidth()
                    || at[1] + control.getHeight() > window.getHeight())) {
                faults.add(name + ": off the screen");
            } else if (control.isEnabled() && at[1] + control.getHeight() / 2 >= 0 && at[1] + control.getHeight() / 2 < window.getHeight()) {
                View touched = hit(window, at[0] + control.getWidth() / 2, at[1] + control.getHeight() / 2);
                // A touch landing on a view inside the control, or on a clickable view around it,
                // still reaches the control. A null hit, where nothing under the point is
                // clickable, is not reported.
                if (touched != null && !within(touched, control) && !within(control, touched)) {
                    faults.add(name + ": its touch goes to " + name(touched));
                }
            }
        }
    }

    private static String name(View view) {
        // Views without an id are named by their class.
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
    }

    /** The view a touch at this point goes to: the topmost clickable one under it, as ViewGroup hands touches on. */
    private static View hit(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Bounds are in window coordinates. Right and bottom edges are exclusive, so x equal to
        // left plus width misses.
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, since later children are drawn on top. The
            // first child that takes the point wins.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View touched = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (touched != null) {
                    return touched;
                }
            }
        }
        // A view none of whose children takes the point keeps the touch only if it is clickable or
        // long-clickable.
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static boolean within(View inner, View outer) {
        // Starts at inner itself, so a view counts as within itself. The walk stops at the first
        // parent that isn't a View.
        for (Object v = inner; v instanceof View; v = ((View) v).getParent()) {
            if (v == outer) {
                return true;
            }
        }
        return false;
    }

    private static boolean inScroller(View view) {
        // Starts from the parent: a view that can itself scroll is still judged by its ancestors.
        // Any ancestor of a scrolling type, or one able to scroll in any direction now, exempts
        // the control from the window-bounds check.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View parent = (View) p;
            if (parent instanceof ScrollView || parent instanceof HorizontalScrollView || parent instanceof AbsListView
                    || parent.canScrollVertically(1) || parent.canScrollVertically(-1)
                    || parent.canScrollHorizontally(1) || parent.canScrollHorizontally(-1)
                    || parent instanceof android.support.v4.widget.NestedScrollView
                    || parent instanceof android.support.v7.widget.RecyclerView
                    || parent instanceof android.support.v4.view.ViewPager) {
                return true;
            }
        }
        return false;
    }
}
