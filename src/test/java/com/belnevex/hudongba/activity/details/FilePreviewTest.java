/*
 * Plays an event page opening attachments. Each test queues one answer on the local server, calls
 * openFile on the page bridge with a URL on that server, takes the started FilePreviewActivity
 * through Answers.next, and waits until the fetched content reaches its view. A picture lands in
 * the image view and leaves the text area hidden. A text file named in capitals is shown line by
 * line, and a .docx name is refused with a dialog without starting any screen.
 */
package com.belnevex.hudongba.activity.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.testsupport.Answers;
import com.belnevex.hudongba.testsupport.LocalServer;

import okhttp3.mockwebserver.MockResponse;
import okio.Buffer;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * An event page's attachment (HudongbaJsBridge.openFile): a picture is fetched and shown on the
 * preview screen, the text area hidden; a file that can't be previewed is refused with a hint.
 */
@RunWith(RobolectricTestRunner.class)
public class FilePreviewTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Opens the details screen as the home feed does; the bridge is read from its WebView.
     */
    private static WebDetailsActivity eventPage(Application app) {
        return Robolectric.buildActivity(WebDetailsActivity.class, new Intent(app, WebDetailsActivity.class)
                .putExtra("url", "http://h5.example/e1").putExtra("from", "home")).setup().get();
    }

    private static HudongbaJS bridge(WebDetailsActivity details) {
        return (HudongbaJS) shadowOf((WebView) details.findViewById(R.id.wv_details))
                .getJavascriptInterface("HudongbaJsBridge");
    }

    @Test
    public void aPictureAttachmentIsFetchedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A 4×4 PNG is served with an image content type, so the preview has real image bytes to
        // decode.
        Bitmap dot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        Buffer png = new Buffer();
        dot.compress(Bitmap.CompressFormat.PNG, 100, png.outputStream());
        local.server.enqueue(new MockResponse().setHeader("Content-Type", "image/png").setBody(png));
        WebDetailsActivity details = eventPage(app);
        HudongbaJS page = bridge(details);

        // The URL points at the local server, so the fetch receives the queued picture.
        page.openFile(local.server.url("/files/map.png").toString(), "map.png");
        FilePreviewActivity preview = Answers.next(details, FilePreviewActivity.class);
        ImageView image = preview.findViewById(R.id.image);
        LocalServer.await(() -> image.getDrawable() != null);

        // The recorded path confirms the picture came from the file URL.
        assertEquals("/files/map.png", local.server.takeRequest().getPath());
        assertEquals(false, preview.findViewById(R.id.tv_text_content).isShown());

        // A .docx is refused before any download: a dialog shows and no activity is started.
        page.openFile("http://files.example/plan.docx", "plan.docx");
        assertEquals(true, ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void aTextAttachmentNamedInCapitalsIsShownLineByLine() {
        Application app = RuntimeEnvironment.getApplication();
        // The body uses CRLF line ends with a trailing break, and the file name has an upper-case
        // extension.
        local.server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain").setBody("bring water\r\nmeet at 8\r\n"));
        WebDetailsActivity details = eventPage(app);
        HudongbaJS page = bridge(details);

        page.openFile(local.server.url("/files/NOTES.TXT").toString(), "NOTES.TXT");
        FilePreviewActivity preview = Answers.next(details, FilePreviewActivity.class);
        TextView text = preview.findViewById(R.id.tv_text_content);
        LocalServer.await(() -> text.getText().length() > 0);

        // The CR characters are gone from the shown text; trimming drops the final break before
        // comparing.
        assertEquals("bring water\nmeet at 8", text.getText().toString().trim());
        // the download pre-creates its target from no folder and no name ("null" + "null") where it runs
        new File("nullnull").delete();
    }
}
