/*
 * Controls a form's poster area. It sizes the area to the screen, opens the poster store to add or
 * edit, clears the poster on delete and shows the chosen image. The host activity must forward
 * onActivityResult here, because the store is started on that activity with request code 10088.
 * Changes go to OnPosterChangeListener as a path plus imgName, imgPath and a poster id. imgName
 * and imgPath hold the halves of a local "name|path" value and are emptied for remote or store
 * posters. With isSponsor set, store results leave the buttons and preview unchanged.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.activity.poster.PosterStoreActivity;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class PosterView implements View.OnClickListener {
    private final RelativeLayout layoutPoster;
    private final ImageView ivPreviewImage;
    private final FrameLayout layoutAddPoster;
    private final ImageView ivEditPoster;
    private final ImageView ivDeletePoster;
    private String imgName;
    private String imgPath;
    private OnPosterChangeListener listener;
    private Activity activity;
    private boolean isSponsor;

    public PosterView(Activity activity, View view, boolean isSponsor) {
        this.activity = activity;
        this.isSponsor = isSponsor;
        layoutPoster = view.findViewById(R.id.layout_poster);
        layoutAddPoster = view.findViewById(R.id.layout_add_poster);
        ivEditPoster = view.findViewById(R.id.iv_edit_poster);
        ivDeletePoster = view.findViewById(R.id.iv_delete_poster);
        ivPreviewImage = view.findViewById(R.id.iv_preview_image);

        layoutAddPoster.setOnClickListener(this);
        ivPreviewImage.setOnClickListener(this);
        ivEditPoster.setOnClickListener(this);
        ivDeletePoster.setOnClickListener(this);
        ViewGroup.LayoutParams layoutParams = layoutPoster.getLayoutParams();
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        // Height is 7/12 of the screen width with integer division, e.g. a width of 1080 gives
        // 630.
        layoutParams.height = width * 7 / 12;
        layoutParams.width = width;
        layoutPoster.setLayoutParams(layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_poster:
            case R.id.iv_edit_poster:
            case R.id.iv_preview_image:
                Intent intent = new Intent(activity, PosterStoreActivity.class);
                // The "from" extra tells the store which screen opened it.
                intent.putExtra("from", isSponsor ? "sponsor" : "release");
                activity.startActivityForResult(intent, 10088);
                break;
            case R.id.iv_delete_poster:

                // Delete hides the buttons and empties the local image fields, but this method
                // leaves the preview image itself unchanged.
                setButtonsVisible(false);
                imgName = "";
                imgPath = "";
                if (listener != null) {
                    listener.onClear();
                }
                break;
        }
    }

    private void setButtonsVisible(boolean isVisible) {
        if (isVisible) {
            ivEditPoster.setVisibility(View.VISIBLE);
            ivDeletePoster.setVisibility(View.VISIBLE);
        } else {
            ivEditPoster.setVisibility(View.GONE);
            ivDeletePoster.setVisibility(View.GONE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10088) {
            return;
        }

        // Result code 521 carries a poster chosen in the store; 5521 carries a local image name
        // and path.
        if (resultCode == 521) {
            String path = data.getStringExtra("filePath");
            String from = "";
            String posterId = "";
            // poster_id is read only when a "from" extra is present; otherwise it stays empty.
            if (data.hasExtra("from")) {
                from = data.getStringExtra("from");
                if (data.hasExtra("poster_id")) {
                    posterId = data.getStringExtra("poster_id");
                }
            }
            if (!StringHelper.isBlankOrNull(from)) {
                if (from.equals("poster_store")) {
                    if (!isSponsor) {
                        setButtonsVisible(true);
                    }
                    // A store poster replaces any local image, so the local fields are emptied
                    // before the listener is told.
                    imgName = "";
                    imgPath = "";

                    if (!isSponsor) {
                        GlideLoader.loadWithFade(activity, path, R.drawable.icon_publish_default_poster, ivPreviewImage);
                    }
                }
            }

            // The listener hears of every 521 result, even when "from" is empty or different. path
            // is null if the filePath extra is missing.
            if (listener != null) {
                listener.onServiceChanged(path, imgName, imgPath, posterId);
            }
        } else if (resultCode == 5521) {
            handleImageResult(data);
        }
    }

    /**
     * 处理返回的图片名称和路径
     *
     * @param data 数据,imgPath ,imgName
     */
    public void handleImageResult(@NonNull Intent data) {
        imgName = data.getStringExtra("destImgName");
        imgPath = data.getStringExtra("destImgPath");
        // Nothing is shown or reported unless both the name and the path are non-blank.
        if (!StringHelper.isBlankOrNull(imgName) && !StringHelper.isBlankOrNull(imgPath)) {
            // Joins the pair into the "name|path" form that setImage also accepts, e.g.
            // "a.jpg|/sdcard/a.jpg".
            String path = imgName + "|" + imgPath;
            if (!StringHelper.isBlankOrNull(path)) {
                if (!isSponsor) {
                    setButtonsVisible(true);
                }
                if (path.contains("|")) {
                    if (!path.startsWith("http") || !path.startsWith("https")) {
                        String[] pathArrays = path.split("\\|");
                        imgName = pathArrays[0];
                        imgPath = pathArrays[1];
                        if (!isSponsor) {
                            GlideLoader.loadWithFade(activity, "file://" + imgPath, R.drawable.icon_publish_default_poster, ivPreviewImage);
                        }
                    }
                }
            }

            if (listener != null) {
                // Reports the joined string as the path, with an empty poster id.
                listener.onServiceChanged(path, imgName, imgPath, "");
            }
        }
    }

    public void setListener(OnPosterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Buttons are shown or hidden here whatever isSponsor is, unlike in the result handlers.
     */
    public void setImage(String image) {
        if (!StringHelper.isBlankOrNull(image)) {
            setButtonsVisible(true);
            // A value that contains "|" but starts with http is treated as a remote URL, not as a
            // local pair, and is loaded as given.
            if (image.contains("|") && !image.startsWith("http")) {
                String[] pathArrays = image.split("\\|");
                imgName = pathArrays[0];
                imgPath = pathArrays[1];
                GlideLoader.loadWithFade(activity, "file://" + imgPath, R.drawable.icon_publish_default_poster, ivPreviewImage);
            } else {
                imgName = "";
                imgPath = "";
                GlideLoader.loadWithFade(activity, image, R.drawable.icon_publish_default_poster, ivPreviewImage);
            }
        } else {
            // For a blank value, the blank string still goes to the loader along with the default
            // poster drawable.
            imgName = "";
            imgPath = "";
            setButtonsVisible(false);
            GlideLoader.loadWithFade(activity, image, R.drawable.icon_publish_default_poster, ivPreviewImage);
        }
    }

    public interface OnPosterChangeListener {
        /**
         * Receives the store or local result: the raw path, the split local name and path (empty
         * for store posters), and the poster id, if any.
         */
        void onServiceChanged(String path, String imgName, String imgPath, String posterId);

        void onClear();
    }
}
