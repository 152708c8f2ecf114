/*
 * Connects RichEditorAdapter's callbacks to PublishEditActivity's parallel lists mediaEntities and
 * textSegments and to its current-editor state. An insert adds an empty text segment, and a text
 * merge removes a media entity and joins the two neighbouring segments. A focus change pushes the
 * activity's current formatting into the focused editor. Image and video items ask for
 * confirmation, then hand off to capturePhotoAt or validateVideoUrl. Cropping runs UCrop into a
 * new file kept in cameraFile, with newItemMarker recording the item.
 */
package com.belnevex.hudongba.activity.publish;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.belnevex.hudongba.adapter.RichEditorAdapter;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.EditText2BtnDialog;
import com.belnevex.hudongba.view.uiview.BaseRichEditor;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

class PublishMediaAdapter extends RichEditorAdapter {
    final PublishEditActivity activity;

    PublishMediaAdapter(PublishEditActivity publishEditActivity, ArrayList entities, ArrayList segments, Context context, int i) {
        super(entities, segments, context, i);
        this.activity = publishEditActivity;
    }

    @Override
    protected void onItemInserted(int position) {
        // Keeps textSegments aligned with the items by adding one empty Editable at the new
        // position.
        this.activity.textSegments.add(position, Editable.Factory.getInstance().newEditable(""));
    }

    @Override
    protected void onItemRemoved(int position) {
        String movieUrl = this.activity.mediaEntities.get(position).getMovieUrl();
        // Only http and https URLs are opened through ACTION_VIEW; any other value is ignored, and
        // movieUrl must not be null.
        if (movieUrl.startsWith("http://") || movieUrl.startsWith("https://")) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(movieUrl));
            this.activity.startActivity(intent);
        }
    }

    @Override
    protected void onTextItemClicked(int i) {
        // Answering "是" leads to onMoreClicked, which asks for a new video URL.
        DialogUtils.showNoTitleTwoButtonDialog(this.activity, "是否更换视频", "是", "否", view -> onMoreClicked(i, view), null);
    }

    private void onMoreClicked(int i, View view) {
        EditText2BtnDialog editText2BtnDialog = new EditText2BtnDialog(this.activity, "请复制优酷视频、腾讯视频分享链接处的“通用代码”(目前仅支持优酷视频和腾讯视频)", "请粘贴视频地址到下面的输入框", "", "确定", "取消");
        editText2BtnDialog.setConfirmListener(text -> onVideoUrlConfirmed(editText2BtnDialog, i, text));
        editText2BtnDialog.show();
    }

    private void onVideoUrlConfirmed(EditText2BtnDialog editText2BtnDialog, int i, EditText editText) {
        // The activity checks the URL and decides whether to close the dialog, which is passed
        // along for that.
        this.activity.validateVideoUrl(editText2BtnDialog, editText, i);
    }

    private void onPlayClicked(int i, View view) {
        this.activity.capturePhotoAt(i);
    }

    @Override
    protected void onImageItemClicked(int i) {
        // Answering "是" leads to onPlayClicked, which calls capturePhotoAt for this item.
        DialogUtils.showNoTitleTwoButtonDialog(this.activity, "是否替换图片", "是", "否", view -> onPlayClicked(i, view), null);
    }

    @Override
    protected void onItemCut(int listPosition) {
        // Records which item the crop result belongs to, for when UCrop returns to the activity.
        this.activity.newItemMarker = listPosition;
        this.activity.cameraFile = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/" + System.currentTimeMillis() + ".png");
        UCrop crop = UCrop.of(Uri.fromFile(new File(this.activity.mediaEntities.get(listPosition).getImageUrl())), Uri.fromFile(this.activity.cameraFile));
        // Locks the crop to 900:525, a 12:7 ratio.
        crop.withAspectRatio(900.0f, 525.0f);
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        options.setStatusBarColor(-13816782);
        options.setToolbarColor(-1);
        options.setToolbarWidgetColor(-16777216);
        crop.withOptions(options);
        // UCrop returns its result to the activity, which reads cameraFile and newItemMarker.
        crop.start(this.activity);
    }

    @Override
    protected void onTextChanged(int i, Editable editable) {
        // Example: segments [t0, t1] around media 0. The media is removed; if t1 is non-empty,
        // slot 0 becomes the parsed join of the serialized editable and t1. t1 is removed either
        // way, so index i+1 must exist.
        this.activity.mediaEntities.remove(i);
        Editable next = this.activity.textSegments.get(i + 1);
        if (next.toString().length() > 0) {
            this.activity.textSegments.set(i, this.activity.parseStyledText(this.activity.serializeEditable(editable) + this.activity.serializeEditable(next)));
        }
        this.activity.textSegments.remove(i + 1);
        notifyDataSetChanged();
    }

    @Override
    protected void onEditorFocused(int i, BaseRichEditor baseRichEditor) {
        // The activity's formatting calls act on currentEditor, so it is set here and given the
        // toolbar's underline, size, bold and colour state.
        this.activity.currentEditorIndex = i;
        this.activity.currentEditor = baseRichEditor;
        this.activity.currentEditor.setUnderline(this.activity.underlined);
        this.activity.currentEditor.setFontSize(this.activity.textSize);
        this.activity.currentEditor.setFontStyle(this.activity.boldState);
        this.activity.currentEditor.setFontColor(Integer.valueOf(this.activity.textColor));
        // The editor's tag must be an Integer position, or the cast fails.
        this.activity.editorList.scrollToPosition(((Integer) baseRichEditor.getTag()).intValue());
    }

    @Override
    protected void onFocusLost() {
        this.activity.hideKeyboard();
        // A null currentEditor means no editor has focus.
        this.activity.currentEditor = null;
    }

    @Override
    protected void onTextUpdated(int i, Editable editable) {
        // Each edit replaces the stored segment, so textSegments always matches what the user
        // typed.
        this.activity.textSegments.set(i, editable);
    }

    @Override
    public void onClick(View view) {
    }
}
