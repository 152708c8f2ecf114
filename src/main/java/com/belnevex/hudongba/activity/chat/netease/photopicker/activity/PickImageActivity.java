/*
 * Acts as a bridge screen. It launches the ImagePicker grid in camera mode or album mode,
 * depending on the caller's "from" extra, and turns the grid's result into the Intent the caller
 * reads. In camera mode the first item's file is moved to the caller's output path and returned as
 * file_path with from_local=false. In album mode every item becomes a PhotoInfo and is packed by
 * PickerContract. A missing, empty or foreign result ends the screen with RESULT_CANCELED.
 */
package com.belnevex.hudongba.activity.chat.netease.photopicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PhotoInfo;
import com.belnevex.hudongba.activity.chat.netease.photopicker.model.PickerContract;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 拍照或从相册选图，结果交回给启动它的页面：
 * 相册选图带 from_local=true 和图片列表（PickerContract）；拍照带 from_local=false 和照片路径 file_path。
 * 多选、张数等设置取 ImagePicker 当前的设置（PickImageHelper 设置）。
 */
public class PickImageActivity extends Activity {

    /**
     * These are the values callers pass as from; onActivityResult treats any value other than
     * FROM_CAMERA as an album pick.
     */
    public static final int FROM_CAMERA = 1;
    public static final int FROM_LOCAL = 2;

    private static final String EXTRA_FROM = "from";
    private static final String EXTRA_FILE_PATH = "file_path";
    /**
     * Request code used only for the grid; results arriving with any other code fall through to
     * the cancelled branch.
     */
    private static final int REQUEST_PICK = 1;

    private int from;
    private String outputPath;

    public static void start(Activity activity, int requestCode, int from, String outputPath) {
        Intent intent = new Intent(activity, PickImageActivity.class);
        intent.putExtra(EXTRA_FROM, from);
        intent.putExtra(EXTRA_FILE_PATH, outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing from extra means album mode; outputPath may be null, and then moveToOutput
        // keeps the picker's own file.
        from = getIntent().getIntExtra(EXTRA_FROM, FROM_LOCAL);
        outputPath = getIntent().getStringExtra(EXTRA_FILE_PATH);
        // Only on first creation: after a recreation the grid is already open and its result still
        // reaches onActivityResult, so launching again would stack a second picker.
        if (savedInstanceState == null) {
            Intent pick = new Intent(this, ImageGridActivity.class);
            // True asks the grid to open the camera directly instead of the album.
            pick.putExtra(ImagePicker.EXTRA_TAKE, from == FROM_CAMERA);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<ImageItem> items = null;
        // The items list is read only when all three checks pass; otherwise items stays null and
        // the screen cancels below.
        if (requestCode == REQUEST_PICK && resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            items = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
        }
        if (items == null || items.isEmpty()) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result;
        if (from == FROM_CAMERA) {
            result = new Intent();
            // Only the first item is used for a photo, and it is moved to where the caller asked
            // for it.
            result.putExtra(EXTRA_FILE_PATH, moveToOutput(items.get(0).path));
            result.putExtra("from_local", false);
        } else {
            ArrayList<PhotoInfo> photos = new ArrayList<>();
            for (ImageItem item : items) {
                photos.add(new PhotoInfo(item.path));
            }
            // The original flag is always false here; makeDataIntent also marks the result as
            // from_local=true.
            result = PickerContract.makeDataIntent(photos, false);
        }
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * 照片放到调用方给的路径，复制失败时用原路径
     */
    private String moveToOutput(String path) {
        // With no output path the photo stays where the picker wrote it.
        if (TextUtils.isEmpty(outputPath)) {
            return path;
        }
        File target = new File(outputPath);
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // Copies in 8 KB chunks; try-with-resources closes both streams whether or not the copy
        // fails.
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // On a read or write failure the source is kept and its path returned, so the caller
            // still gets the photo.
            return path;
        }
        // The source is removed only after the copy finished without an exception, so a failed
        // copy never loses the photo.
        new File(path).delete();
        return target.getAbsolutePath();
    }
}
