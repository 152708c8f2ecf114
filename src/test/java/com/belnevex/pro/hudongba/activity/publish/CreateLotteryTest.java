/*
 * fillForm builds the shared starting point: a signed-in session, canned answers, a new lottery
 * editor, an uploaded poster, a title, a draw time and two prizes, the first typed after a tap and
 * the second reached through focus alone. The tests then save or preview that form and read the
 * recorded request, or work the poster grid with synthetic long-press drags and check the selected
 * images, the grid's item count and the banner adapter that shows the same posters. Touch events
 * and looper idling stand in for a finger, since the drag starts only after a held press.
 */
package com.belnevex.pro.hudongba.activity.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.utils.AppConfig;
import com.belnevex.pro.hudongba.activity.marketing.WebViewActivity;
import com.belnevex.pro.hudongba.testsupport.ProAnswers;
import com.belnevex.pro.hudongba.testsupport.Views;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A lottery promotion (CreationLotteryPartyActivity, opened from the lottery templates' first tile
 * with type "1"): a poster picked and uploaded (2004), a title, a draw time, a prize, then the save
 * (the request whose interface number the code leaves empty).
 */
@RunWith(RobolectricTestRunner.class)
public class CreateLotteryTest {

    @Rule
    public LocalServer local = new LocalServer();
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Answers each request by its interface number and records the fields of every request for the
     * assertions.
     */
    private final ProAnswers answers = new ProAnswers();

    /** Types into a prize row's field: a tap first makes the row the one its watcher writes to. */
    private static void typeInRow(EditText edit, String text) {
        // A down and an up at the same point and time make a tap inside the field.
        long now = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        edit.setText(text);
    }

    /** A new lottery's form, filled as a user fills it: poster, title, draw time and two prizes. */
    private CreationLotteryPartyActivity fillForm() throws Exception {
        Views.freshClickGuard();
        local.server.setDispatcher(answers);
        AppConfig.setUserId(MainApplication.appContext, "1295");
        AppConfig.setUserLogin(MainApplication.appContext, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        // The defaults answer must be in place before the build because it is requested during
        // setup; the save answer returns l7.
        answers.ok("2208", "{\"shopName\":\"Shop\",\"shopMobile\":\"13800000000\",\"shopAddress\":\"1 Road\",\"proContent\":\"<p>x</p>\"}")
                .ok("2004", "{\"path\":\"/up/poster.jpg\",\"url\":\"http://img.example/up/poster.jpg\"}")
                .ok("", "{\"promotionId36\":\"l7\"}");
        Intent open = new Intent(MainApplication.appContext, CreationLotteryPartyActivity.class);
        open.putExtra("type", "1");
        open.putExtra("promotionId36", "");
        CreationLotteryPartyActivity activity = Robolectric.buildActivity(CreationLotteryPartyActivity.class, open).setup().get();
        LocalServer.await(() -> "Shop".equals(((android.widget.TextView) activity.findViewById(R.id.business_info)).getText().toString()));

        activity.findViewById(R.id.add_image).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        Intent picker = shadowOf(activity).getNextStartedActivity();
        File photo = folder.newFile("poster.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        ImageItem item = new ImageItem();
        item.path = photo.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // The upload is finished once the returned path has been written back into the picked
        // item.
        LocalServer.await(() -> "/up/poster.jpg".equals(item.url));

        ((EditText) activity.findViewById(R.id.title_et)).setText("Spring draw");
        // The draw time is picked two days ahead.
        activity.findViewById(R.id.lottery_way_time_layout).performClick();
        Views.pickTime(Views.daysAhead(2));
        ListView prizes = activity.findViewById(R.id.add_lottery_list);
        // The form starts with one prize row, which is filled through taps.
        View prize = prizes.getChildAt(0);
        typeInRow(prize.findViewById(R.id.awards_name_et), "Mug");
        typeInRow(prize.findViewById(R.id.awards_num), "3");
        // a second prize, its fields focused by the keyboard's next key with no touch on them
        Views.freshClickGuard();
        // The tap guard is reset because this tap follows closely on the earlier ones; the tap
        // adds the second prize row.
        activity.findViewById(R.id.tv_add_prize).performClick();
        // The list is laid out so that the new row exists as child 1.
        prizes.measure(0, 0);
        prizes.layout(0, 0, 1000, 2000);
        // The second row gets the name "Cup" and the count "1", each field focused before its text
        // is set.
        for (int id : new int[] {R.id.awards_name_et, R.id.awards_num}) {
            EditText field = prizes.getChildAt(1).findViewById(id);
            field.requestFocus();
            field.setText(id == R.id.awards_num ? "1" : "Cup");
        }
        return activity;
    }

    @Test
    public void aNewLotteryIsSavedWithItsPosterDrawTimeAndPrize() throws Exception {
        CreationLotteryPartyActivity activity = fillForm();
        activity.findViewById(R.id.issue).performClick();
        LocalServer.await(() -> answers.sent("").size() == 1);

        Map<String, String> sent = answers.sent("").get(0);
        assertEquals("Spring draw", sent.get("title"));
        assertEquals("[\"/up/poster.jpg\"]", sent.get("carouselImages"));
        assertEquals("1", sent.get("openWay"));
        assertTrue(sent.get("prizeList"), sent.get("prizeList").contains("\"name\":\"Mug\""));
        assertTrue(sent.get("prizeList"), sent.get("prizeList").contains("\"totalNum\":\"3\""));
        // The second prize must go out with its name and count next to each other, in that order.
        assertTrue(sent.get("prizeList"), sent.get("prizeList").contains("\"name\":\"Cup\",\"totalNum\":\"1\""));
        assertEquals("", sent.get("promotionId36"));
    }

    @Test
    public void aPreviewSavesAndKeepsTheEditorOpen() throws Exception {
        CreationLotteryPartyActivity activity = fillForm();
        activity.findViewById(R.id.preview_save).performClick();
        LocalServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A preview sends isPreview "1", opens a web view and leaves the editor open, unlike
        // publish.
        assertEquals("1", answers.sent("").get(0).get("isPreview"));
        assertFalse(activity.isFinishing());
    }

    /** Long-presses the grid's cell at from, drags it onto the cell at to and lets go. */
    private static void drag(RecyclerView grid, int from, int to) {
        // Both cells must be on screen, because their view holders are looked up by adapter
        // position.
        View a = grid.findViewHolderForAdapterPosition(from).itemView;
        View b = grid.findViewHolderForAdapterPosition(to).itemView;
        float x = a.getLeft() + a.getWidth() / 2f, y = a.getTop() + a.getHeight() / 2f;
        // The finger goes 1.2 times the offset between the cells: with cells 100 wide at 0 and
        // 100, it starts at x 50 and ends at 170, past the centre of the target cell.
        float toX = x + (b.getLeft() - a.getLeft()) * 1.2f, toY = y + (b.getTop() - a.getTop()) * 1.2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Idling one second after the press lets the long-press fire, so the moves that follow
        // drag the cell.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Two moves and a release are sent at the target point, timed one second after the press.
        for (int action : new int[] {MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, action, toX, toY, 0));
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void aDraggedPosterTakesItsNewPlaceInTheGridAndBanner() throws Exception {
        CreationLotteryPartyActivity activity = fillForm();
        RecyclerView grid = activity.findViewById(R.id.poster_recy);
        // With one poster in the grid, cell 1 is the add cell; it opens the same picker dialog as
        // the add-image tap.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list)).performItemClick(null, 0, 0);
        ImageItem second = new ImageItem();
        second.path = Files.write(folder.newFile("second.jpg").toPath(), new byte[] {1}).toString();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(second);
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 1004, new Intent().putExtra("extra_result_items", picked));
        // The second poster counts as added once its upload has set a url.
        LocalServer.await(() -> second.url != null);
        boolean[] bannerChanged = {false};
        // The observer records whether the banner adapter was told about a change.
        activity.posterPagerAdapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                bannerChanged[0] = true;
            }
        });

        // Dragging poster 0 onto poster 1 swaps them and must notify the banner.
        drag(grid, 0, 1);
        assertTrue(bannerChanged[0]);
        // Deleting cell 1, which now holds the first poster, leaves only the second poster, and
        // that shows the order really changed.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.del_iv).performClick();
        assertEquals(1, activity.selectedImages.size());
        assertEquals(second.path, activity.selectedImages.get(0).path);
    }

    @Test
    public void theAddCellStaysPutWhenDragged() throws Exception {
        CreationLotteryPartyActivity activity = fillForm();
        // The add cell is dragged onto the only poster; nothing moves, so one image remains and
        // the grid still shows two cells, the poster and the add cell.
        drag(activity.findViewById(R.id.poster_recy), 1, 0);
        assertEquals(1, activity.selectedImages.size());
        assertEquals(2, activity.posterAdapter.getItemCount());
    }
}
