/*
 * Runs InvitationNewActivity's UI steps on the handler's thread, chosen by msg.what. Code 0 clears
 * isLoading and closes the screen. Codes 100 and 200 both pass the "title" string from the message
 * bundle to onUploadSuccess. Code 300 compresses the image at the bundle's "path" and opens the
 * share popup. Code 400 draws captureView into the Bitmap sent as msg.obj. InvitationNewQrTask
 * posts code 100 here once its compressed poster is ready. Unlisted codes are ignored.
 */
package com.belnevex.hudongba.activity.manage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Message;

import com.belnevex.hudongba.utils.AppConfig;
import com.zxy.tiny.Tiny;

class InvitationNewActivityHandler extends Handler {

    final InvitationNewActivity activity;

    InvitationNewActivityHandler(InvitationNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {
                activity.isLoading = false;
                activity.finish();
                break;
            }

            case 100: {
                String title = msg.getData().getString("title");
                activity.onUploadSuccess(title);
                break;
            }

            case 200: {
                String title = msg.getData().getString("title");
                activity.onUploadSuccess(title);
                break;
            }

            case 300: {
                String path = msg.getData().getString("path");
                Tiny.FileCompressOptions compressOptions = new Tiny.FileCompressOptions();
                compressOptions.config = Bitmap.Config.ARGB_8888;
                // The source file is kept, and the compressed output is written to the outfile
                // path below.
                compressOptions.overrideSource = false;
                compressOptions.outfile = AppConfig.appFilesDir + "/tiny";
                Tiny.getInstance().source(path).asFile().withOptions(compressOptions).compress((isSuccess, outFile, t) -> {
                    // On failure nothing happens; the popup only opens with a successfully written
                    // outFile.
                    if (isSuccess) {
                        activity.showSharePopup(outFile, "");
                    }
                });
                break;
            }

            case 400: {
                // The bitmap is filled in place, so the sender gets the drawn view by keeping its
                // own reference to msg.obj.
                Canvas canvas = new Canvas((Bitmap) msg.obj);
                activity.captureView.draw(canvas);
                break;
            }
        }
    }
}
