/*
 * Drives the live chat room under Robolectric against a local HTTP server. Each test queues canned
 * JSON answers in the order the app will ask for them, opens a room with openRoom, acts on its
 * views, and waits with LocalServer.await until the message list, the local store or the started
 * activities show the result. openRoom runs the sign-in step first, then feeds the room its
 * history and comments answers. The helpers shown, indexOf and rowTexts read the list through the
 * static ChatRoomMessageFragment.instance, so they only work after openRoom has set it. sentPaths
 * drains the server's record of requests, so each call sees only requests made after the previous
 * one.
 */
package com.belnevex.hudongba.activity.chat.netease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.service.result.entity.HistoryListModel;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.chat.netease.adapter.BaseChatRoomAdapter;
import com.belnevex.hudongba.activity.chat.netease.viewholder.ChatRoomViewHolder;
import com.belnevex.hudongba.activity.chat.netease.neteaseutil.NetEaseLoginUtil;
import com.belnevex.hudongba.activity.chat.netease.photopicker.activity.PickImageActivity;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PhotoInfo;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PickerContract;
import com.belnevex.hudongba.activity.chat.netease.session.LiveConfige;
import com.belnevex.hudongba.testsupport.LocalServer;
import com.belnevex.hudongba.testsupport.Shown;
import com.belnevex.hudongba.utils.ChatRoomKeys;
import com.netease.nimlib.sdk.NIMClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The event's live chat room: the live token fetched from the server signs in to the IM service
 * and opens the room, the room enters once its history is in, messages of the history show, and
 * a typed message is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // the message rows stand tall: a tall list shows a history message
public class ChatRoomTest {

    /**
     * Supplies the server whose queued answers the app's requests consume one by one, in the order
     * they were enqueued.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Wraps a result in the envelope with state 0. The result is pasted in as raw JSON text, so
     * ok("{\"muteState\":\"0\"}") becomes {"state":0,"result":{"muteState":"0"}}.
     */
    private static MockResponse ok(String result) {
        return new MockResponse().setBody("{\"state\":0,\"result\":" + result + "}");
    }

    /**
     * Opens the room as LiveManagerActivity does, in this role ("1" host, "0" audience), with this
     * history. Each test has its own room: the rooms and the local history outlive a test.
     */
    private MasterActivity openRoom(String roomId, String role, String records) throws Exception {
        // The default comments answer is an empty list, with no next page and a count of 0.
        return openRoom(roomId, role, records, "{\"recordList\":[],\"isNextPage\":\"0\",\"recordCount\":\"0\"}");
    }

    /** As above, with this answer to the room's comments request. */
    private MasterActivity openRoom(String roomId, String role, String records, String comments) throws Exception {
        // Cleared so that the await below waits for this room's fragment and not one left over
        // from an earlier test.
        ChatRoomMessageFragment.instance = null;
        // This first queued answer goes to the token request. liveRole is taken from the caller,
        // and createTime is the current time in milliseconds.
        local.server.enqueue(ok("{\"roomId\":\"" + roomId + "\",\"userId36\":\"u1\",\"token\":\"t1\",\"liveRole\":\"" + role + "\","
                + "\"liveState\":\"直播中\",\"partyTitle\":\"读书会\",\"shopName\":\"主办\",\"joinCount\":\"3\","
                + "\"createTime\":\"" + System.currentTimeMillis() + "\"}"));
        // A plain activity stands as the caller, so the intent that getToken starts can be read
        // back from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        NetEaseLoginUtil.getToken(from, "p1", "liveManager");
        // getToken finishes asynchronously, so this waits until it has started the next screen.
        LocalServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        // sentPaths drains the record, so this proves the token request was the only one sent so
        // far.
        assertEquals(Arrays.asList("/app/api:10002"), sentPaths());
        assertEquals("u1", NIMClient.getCurrentAccount());
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(MasterActivity.class.getName(), intent.getComponent().getClassName());

        // Answers go out in queue order, so the room's first request gets this history and its
        // second gets the comments answer.
        local.server.enqueue(ok("{\"recordList\":[" + records + "],\"isNextPage\":\"0\"}"));
        local.server.enqueue(ok(comments));
        MasterActivity room = Robolectric.buildActivity(MasterActivity.class, intent).setup().get();
        // Both conditions are needed because shown() and the other helpers dereference
        // messageListPanel.
        LocalServer.await(() -> ChatRoomMessageFragment.instance != null
                && ChatRoomMessageFragment.instance.messageListPanel != null);
        return room;
    }

    /** The paths of the requests sent since the last look. */
    private List<String> sentPaths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        // takeRequest returns null once nothing arrives within 200 ms, which ends the loop. Each
        // call therefore costs at least that wait, and it removes what it reads.
        for (RecordedRequest r; (r = local.server.takeRequest(200, TimeUnit.MILLISECONDS)) != null; ) {
            paths.add(r.getPath());
        }
        return paths;
    }

    /** The texts the room's message rows show. */
    private static List<String> rowTexts(Activity room) {
        List<String> texts = new ArrayList<>();
        // getChildCount only counts rows that are laid out, so a message outside the visible area
        // is missed; this is why the class asks for a tall screen.
        RecyclerView list = room.findViewById(R.id.messageListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without a text body, such as notification rows, are skipped.
            TextView body = list.getChildAt(i).findViewById(R.id.nim_message_item_text_body);
            if (body != null) {
                texts.add(body.getText().toString());
            }
        }
        return texts;
    }

    /**
     * Returns the adapter's own list, read again on every call, so a caller sees items added after
     * an earlier look.
     */
    private static List<HistoryListModel> shown() {
        return ChatRoomMessageFragment.instance.messageListPanel.getAdapter().getList();
    }

    /** The position in the list of the message with this client id, or -1. */
    private static int indexOf(String msgidClient) {
        // Scans from the top, and the first message with a matching client id wins.
        for (int i = 0; i < shown().size(); i++) {
            if (msgidClient.equals(shown().get(i).getMsgidClient())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void signsInEntersTheRoomAndSendsAText() throws Exception {
        // Opens the room in the host role ("1") with an empty history.
        MasterActivity room = openRoom("r-text", "1", "");

        EditText input = room.findViewById(R.id.editTextMessage);
        input.requestFocus();
        input.setText("今晚八点开始");
        room.findViewById(R.id.buttonSendMessage).performClick();

        // Waits for the last item to reach the success state, not just to appear, because the
        // item's state is checked rather than its presence alone.
        LocalServer.await(() -> shown().size() > 0
                && LiveConfige.success.equals(shown().get(shown().size() - 1).getLiveMsgState()));
        HistoryListModel sent = shown().get(shown().size() - 1);
        assertEquals("今晚八点开始", sent.getMsgContent());
        assertEquals("u1", sent.getFromAccount());
        // The input box is expected to be emptied once the message is sent.
        assertEquals("", input.getText().toString());
        LocalServer.await(() -> rowTexts(room).contains("今晚八点开始"));
        // Kept in the room's local history under its client id.
        LocalServer.await(() -> DataSupport.where(ChatRoomKeys.roomMsgCondition("r-text", sent.getMsgidClient()))
                .find(HistoryListModel.class).size() == 1);
    }

    @Test
    public void aMessageOfTheRoomsHistoryShows() throws Exception {
        // This message is a JSON string carried inside the liveMessage string field, so its quotes
        // are escaped once for JSON and once for Java. Its ext field is nested one level deeper
        // still, and its timestamp is one minute in the past.
        String message = "{\\\"roomId\\\":\\\"r-history\\\",\\\"msgidClient\\\":\\\"m1\\\",\\\"fromAccount\\\":\\\"u2\\\","
                + "\\\"fromNick\\\":\\\"小王\\\",\\\"msgType\\\":\\\"TEXT\\\",\\\"attach\\\":\\\"大家好\\\","
                + "\\\"msgTimestamp\\\":\\\"" + (System.currentTimeMillis() - 60000) + "\\\","
                + "\\\"ext\\\":\\\"{\\\\\\\"extIsScene\\\\\\\":\\\\\\\"0\\\\\\\",\\\\\\\"extRole\\\\\\\":\\\\\\\"0\\\\\\\"}\\\"}";
        MasterActivity room = openRoom("r-history", "1", "{\"liveMessage\":\"" + message + "\",\"messageState\":\"0\",\"liveScene\":\"1\"}");

        LocalServer.await(() -> shown().stream().anyMatch(model -> "m1".equals(model.getMsgidClient())));
        // If several items carried "m1", the loop would keep the last one.
        HistoryListModel received = null;
        for (HistoryListModel model : shown()) {
            if ("m1".equals(model.getMsgidClient())) {
                received = model;
            }
        }
        assertEquals("大家好", received.getAttach());
        assertEquals("小王", received.getFromNick());
        LocalServer.await(() -> rowTexts(room).contains("大家好"));
    }

    @Test
    public void aReusedNotificationRowDoesNotKeepTheEndNotice() throws Exception {
        String time = String.valueOf(System.currentTimeMillis() - 60000);
        // Builds a notification whose attach is the end notice, using the same double escaping as
        // in the history test.
        String end = "{\\\"roomId\\\":\\\"r-notice\\\",\\\"msgidClient\\\":\\\"r-notice3\\\",\\\"msgType\\\":\\\"NOTIFICATION\\\","
                + "\\\"attach\\\":\\\"Live活动已结束\\\",\\\"msgTimestamp\\\":\\\"" + time + "\\\"}";
        // The second notification is derived from the first by swapping the client id to n2 and
        // the attach to "{}".
        String other = end.replace("r-notice3", "n2").replace("Live活动已结束", "{}");
        MasterActivity room = openRoom("r-notice", "1", "{\"liveMessage\":\"" + end + "\",\"messageState\":\"0\",\"liveScene\":\"1\"},"
                + "{\"liveMessage\":\"" + other + "\",\"messageState\":\"0\",\"liveScene\":\"1\"}");
        LocalServer.await(() -> indexOf("r-notice3") >= 0 && indexOf("n2") >= 0);
        BaseChatRoomAdapter adapter = ChatRoomMessageFragment.instance.messageListPanel.getAdapter();
        int endAt = indexOf("r-notice3");
        // The holder is created and bound by hand so that the same holder can then be bound to
        // another position, which is what RecyclerView does when it recycles a row.
        ChatRoomViewHolder holder = adapter.onCreateViewHolder(room.findViewById(R.id.messageListView), adapter.getItemViewType(endAt));
        adapter.onBindViewHolder(holder, endAt);
        TextView label = holder.itemView.findViewById(R.id.message_item_notification_label);
        assertEquals("Live活动已结束", label.getText().toString());

        // The list reuses the row for the other notification.
        adapter.onBindViewHolder(holder, indexOf("n2"));
        // After the rebind, neither the text nor the background from the end notice is left on the
        // label.
        assertEquals("", label.getText().toString());
        assertEquals(null, label.getBackground());
    }

    @Test
    public void aRoomWhoseCommentListIsNullOpens() throws Exception {
        // Audience role, with recordList given as null instead of an array.
        MasterActivity room = openRoom("r-no-comments", "0", "", "{\"recordList\":null,\"isNextPage\":\"0\",\"recordCount\":\"0\"}");
        // The comments bar hides once the answer is read.
        LocalServer.await(() -> room.findViewById(R.id.layout_review).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void anAudienceCommentWithAnEmoticonIsCheckedForMuteAndShown() throws Exception {
        MasterActivity room = openRoom("r-comment", "0", "");
        // Queued after the room opens, so it answers the mute check that sending the comment
        // triggers.
        local.server.enqueue(ok("{\"muteState\":\"0\"}"));

        EditText input = room.findViewById(R.id.actor_editTextMessage);
        input.requestFocus();
        input.setText("好书[强]");
        room.findViewById(R.id.actor_buttonSendMessage).performClick();

        // Waits for the comment counter to read one comment before it inspects the requests and
        // the preview.
        LocalServer.await(() -> "1条评论".equals(((TextView) room.findViewById(R.id.tv_review_number)).getText().toString()));
        // The mute-check path must be among the requests drained here; other requests may be
        // listed with it.
        assertTrue(sentPaths().contains("/app/api:10028"));
        LinearLayout preview = room.findViewById(R.id.linearListview);
        assertEquals(1, preview.getChildCount());
        TextView comment = preview.getChildAt(0).findViewById(R.id.tv_content);
        assertEquals("好书[强]", comment.getText().toString());
        Spanned shown = (Spanned) comment.getText();
        // The text keeps its characters, but the emoticon token "[强]" is drawn by exactly one
        // ReplacementSpan.
        assertEquals(1, shown.getSpans(0, shown.length(), ReplacementSpan.class).length);
        assertEquals("", input.getText().toString());
    }

    @Test
    public void aMutedAudienceCannotComment() throws Exception {
        MasterActivity room = openRoom("r-muted", "0", "");
        // muteState "1" is the answer that makes the send refused below.
        local.server.enqueue(ok("{\"muteState\":\"1\"}"));

        EditText input = room.findViewById(R.id.actor_editTextMessage);
        input.requestFocus();
        input.setText("好书");
        room.findViewById(R.id.actor_buttonSendMessage).performClick();

        // The refusal is seen when the input stops being focusable. The hint then changes, the
        // typed text is cleared and no preview row is added.
        LocalServer.await(() -> !input.isFocusable());
        assertEquals("直播间暂时不允许评论", input.getHint().toString());
        assertEquals("", input.getText().toString());
        assertEquals(0, ((LinearLayout) room.findViewById(R.id.linearListview)).getChildCount());
    }

    @Test
    public void theHostSendsAPictureFromTheAlbum() throws Exception {
        MasterActivity room = openRoom("r-picture", "1", "");
        // Second menu entry at position 2, then the album entry at position 1 of the sub-menu it
        // opens.
        tapLiveMenu(room, 2, 1); // 素材库, 相册

        // The album is started for a result, and receiveResult hands back one picked photo as if
        // the album had answered.
        Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(room));

        // Waits until the last message is an image that has reached the success state.
        LocalServer.await(() -> shown().size() > 0 && LiveConfige.image.equals(shown().get(shown().size() - 1).getLiveMsgType())
                && LiveConfige.success.equals(shown().get(shown().size() - 1).getLiveMsgState()));
    }

    @Test
    public void theHostUploadsAPictureToTheMaterials() throws Exception {
        MasterActivity room = openRoom("r-material", "1", "");
        tapLiveMenu(room, 2, 3); // 素材库, 图片素材
        Intent open = shadowOf(room).getNextStartedActivityForResult().intent;
        assertEquals(PictureMaterialActivity.class.getName(), open.getComponent().getClassName());
        // Queued before the library screen is built, because building it requests the materials
        // list.
        local.server.enqueue(ok("{\"liveMaterialList\":[]}"));
        PictureMaterialActivity library = Robolectric.buildActivity(PictureMaterialActivity.class, open).setup().get();

        library.findViewById(R.id.btn_upload_image).performClick();
        Intent pick = shadowOf(library).getNextStartedActivityForResult().intent;
        assertEquals(PickImageActivity.class.getName(), pick.getComponent().getClassName());
        // Drains earlier requests so that the takeRequest after the wait gets the upload as the
        // next request.
        sentPaths();
        // The upload answer comes first, followed by the refreshed materials list with the new
        // picture.
        local.server.enqueue(ok("{\"real_img\":\"http://img.example/1.jpg\"}"));
        local.server.enqueue(ok("{\"liveMaterialList\":[{\"id36\":\"m1\",\"imgUrl\":\"http://img.example/1.jpg\"}]}"));
        shadowOf(library).receiveResult(pick, Activity.RESULT_OK, pickedPhoto(library));

        // The picked picture is compressed, uploaded and added to the materials, where it can be picked.
        RecyclerView grid = library.findViewById(R.id.recyler_view);
        // Waits for one grid row whose selection mark is visible.
        LocalServer.await(() -> grid.getChildCount() == 1
                && grid.getChildAt(0).findViewById(R.id.img_select).getVisibility() == View.VISIBLE);
        // The first request after the drain is the upload; its body names the upload method and
        // the voiceLive source.
        String upload = local.server.takeRequest(1, TimeUnit.SECONDS).getBody().readUtf8();
        assertTrue(upload.contains("api.open.system.upload_image") && upload.contains("voiceLive"));
    }

    /** Taps the bottom menu's item at menuPosition, then the item at position of the menu it opens. */
    private static void tapLiveMenu(MasterActivity room, int menuPosition, int position) {
        // Taps a row of the bottom menu. The second list is only filled after that tap, hence the
        // wait for its holder.
        RecyclerView menu = room.findViewById(R.id.recyler_view_menu);
        menu.findViewHolderForAdapterPosition(menuPosition).itemView.performClick();
        RecyclerView items = room.findViewById(R.id.recyler_view_live_menu);
        LocalServer.await(() -> items.findViewHolderForAdapterPosition(position) != null);
        items.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The album's answer: one picture, written into the activity's cache. */
    private static Intent pickedPhoto(Activity activity) throws Exception {
        // Writes a 40×30 JPEG at quality 90 into the activity's cache, giving the picker result a
        // real file to point at.
        File photo = new File(activity.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<PhotoInfo> photos = new ArrayList<>();
        photos.add(new PhotoInfo(photo.getAbsolutePath()));
        // Wraps the one PhotoInfo in the picker's result intent, passing false as the second
        // argument.
        return PickerContract.makeDataIntent(photos, false);
    }

    @Test
    public void theAudienceReportsTheEventFromTheRoomsMenu() throws Exception {
        MasterActivity room = openRoom("r-report", "0", "");
        // The room's operations button opens a popup, which is read back as the application's
        // latest PopupWindow.
        room.findViewById(R.id.itb_operation).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.btn_report).performClick();
        LocalServer.await(() -> shadowOf(room).peekNextStartedActivity() != null);
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p1", intent.getStringExtra("infoId36"));

        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, intent).setup().get();
        EditText reason = report.findViewById(R.id.et_report_content);
        // Drains earlier requests so that the emptiness check below only covers the refused
        // submit.
        sentPaths();
        // Over 70 characters (140 by the length rule) is refused before anything is sent.
        reason.setText(new String(new char[71]).replace('\0', '字'));
        report.findViewById(R.id.btn_submit).performClick();
        // sentPaths waits 200 ms and finds nothing, so the submit produced no request.
        assertTrue(sentPaths().isEmpty());

        local.server.enqueue(ok("{}"));
        reason.setText("直播内容与活动无关");
        report.findViewById(R.id.btn_submit).performClick();
        // A dialog showing after the second submit marks that the report went through.
        LocalServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        RecordedRequest sent = local.server.takeRequest(1, TimeUnit.SECONDS);
        assertTrue(sent.getPath().endsWith("4008"));
        // The body is form-encoded, so it is URL-decoded before the Chinese text can be matched.
        String body = java.net.URLDecoder.decode(sent.getBody().readUtf8(), "UTF-8");
        assertTrue(body, body.contains("content=直播内容与活动无关") && body.contains("infoType=party"));
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp") // a phone's window
    public void theHostSeesTheGuestsAndTheInvitedOnes() throws Exception {
        MasterActivity room = openRoom("r-guests", "1", "");
        RecyclerView menu = room.findViewById(R.id.recyler_view_menu);
        Shown.assertReachable(menu); // within the phone's window, under the message list
        // Position 3 of the bottom menu opens the operations list; its position 0 is the invite
        // entry.
        menu.findViewHolderForAdapterPosition(3).itemView.performClick(); // 操作
        RecyclerView operations = room.findViewById(R.id.recyler_view_live_menu);
        LocalServer.await(() -> operations.findViewHolderForAdapterPosition(0) != null);
        operations.findViewHolderForAdapterPosition(0).itemView.performClick(); // 邀请嘉宾

        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(SpeakerAcitity.class.getName(), intent.getComponent().getClassName());
        assertEquals("邀请嘉宾", intent.getStringExtra("title"));
        local.server.enqueue(ok("{\"speakerListOn\":[{\"speakerUserId36\":\"g1\",\"speakerNick\":\"王老师\"}],"
                + "\"speakerListOff\":[{\"speakerUserId36\":\"g2\",\"speakerNick\":\"李老师\"}]}"));
        SpeakerAcitity guests = Robolectric.buildActivity(SpeakerAcitity.class, intent).setup().get();

        RecyclerView list = guests.findViewById(R.id.recyler_view);
        // Waiting for position 2 ensures that both the on-list guest at 1 and the invited one at 2
        // are bound.
        LocalServer.await(() -> list.findViewHolderForAdapterPosition(2) != null); // after the refresh header
        View guest = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("受邀嘉宾", ((TextView) guest.findViewById(R.id.tv_title_hint)).getText().toString());
        assertEquals("王老师", ((TextView) guest.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("移除", ((TextView) guest.findViewById(R.id.tv_delete)).getText().toString());
        View invited = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("历史邀请记录", ((TextView) invited.findViewById(R.id.tv_title_hint)).getText().toString());
        assertEquals("设为嘉宾", ((TextView) invited.findViewById(R.id.tv_delete)).getText().toString());
        assertEquals(View.VISIBLE, guests.findViewById(R.id.tv_invited_speaker).getVisibility());
    }

    @Test
    public void theHostRecordsAndSendsAVoiceMessage() throws Exception {
        MasterActivity room = openRoom("r-voice", "1", "");
        // RECORD_AUDIO is granted on the application before any tap on the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RecyclerView menu = room.findViewById(R.id.recyler_view_menu);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick(); // 语音
        LocalServer.await(() -> room.findViewById(R.id.click_audioTextSwitch) != null);
        TextView record = room.findViewById(R.id.click_audioTextSwitch);

        record.performClick(); // start
        // Lets about 1.5 s of real time pass between start and stop, so the clip has some length.
        long until = System.currentTimeMillis() + 1500;
        LocalServer.await(() -> System.currentTimeMillis() > until);
        record.performClick(); // stop: the clip waits to be sent
        // The third tap sends the clip only because the label now shows the waiting-to-send state.
        assertEquals("点击发送", record.getText().toString());
        record.performClick(); // send

        // Waits until the last message is audio that has reached the success state.
        LocalServer.await(() -> shown().size() > 0 && LiveConfige.audio.equals(shown().get(shown().size() - 1).getLiveMsgType())
                && LiveConfige.success.equals(shown().get(shown().size() - 1).getLiveMsgState()));
    }
}
