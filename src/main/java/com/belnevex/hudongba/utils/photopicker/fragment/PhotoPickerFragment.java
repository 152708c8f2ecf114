/*
 * Shows the device's JPEG and PNG pictures (and GIFs when asked) as a grid of squares, newest
 * first, for picking one or several. onCreate reads the options from newInstance's arguments and
 * starts PhotoQueryTask, which queries MediaStore off the main thread and hands the list to
 * onPhotosLoaded. PhotoGridAdapter holds the shared state: the photo list and the selected paths.
 * A tap on a cell either opens ImagePagerFragment through PhotoPickerActivity or runs toggle().
 * The optional camera cell launches the camera app through takePhoto(), and onActivityResult puts
 * the new picture first in the grid and selects it.
 */
package com.belnevex.hudongba.utils.photopicker.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.photopicker.PhotoPickerActivity;
import com.belnevex.hudongba.utils.photopicker.entity.PhotoItem;
import com.belnevex.hudongba.utils.photopicker.event.PhotoSelectListener;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The album grid of PhotoPickerActivity: the device's pictures, newest first (gifs only when
 * asked), with a camera cell first when asked. A tap on a picture opens the preview when preview
 * is on, otherwise it checks or unchecks the picture, asking the PhotoSelectListener first.
 */
public class PhotoPickerFragment extends Fragment {

    /**
     * Request code that onActivityResult matches to recognise the camera's answer.
     */
    private static final int REQUEST_TAKE_PHOTO = 1;

    /**
     * Created with the fragment and kept for its whole life, so the photos and the selection live
     * as long as the fragment does.
     */
    private final PhotoGridAdapter photoGridAdapter = new PhotoGridAdapter(this);
    private boolean showGif;
    private int columnCount = 3;
    /**
     * Where the camera is asked to write the picture; set by takePhoto and read back in
     * onActivityResult.
     */
    private File cameraFile;

    /**
     * The arguments use the same keys and defaults that onCreate reads. maxCount is stored under
     * "count", but onCreate never reads it back.
     */
    public static PhotoPickerFragment newInstance(boolean showCamera, boolean showGif, boolean previewEnabled,
                                                  boolean multiSelect, int columnCount, int maxCount,
                                                  ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("camera", showCamera);
        args.putBoolean("gif", showGif);
        args.putBoolean("PREVIEW_ENABLED", previewEnabled);
        args.putBoolean("ISMULTISELECT", multiSelect);
        args.putInt("column", columnCount);
        args.putInt("count", maxCount);
        args.putStringArrayList("origin", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment is not recreated on a configuration change, so the adapter's photos
        // and selection survive a rotation and onCreate does not run again.
        setRetainInstance(true);
        // Without arguments, every option falls back to its default below.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        showGif = args.getBoolean("gif", false);
        // Clamped so the grid always has at least one column; a stored 0 or -2 gives 1.
        columnCount = Math.max(1, args.getInt("column", 3));
        photoGridAdapter.showCamera = args.getBoolean("camera", false);
        photoGridAdapter.previewEnabled = args.getBoolean("PREVIEW_ENABLED", false);
        photoGridAdapter.multiSelect = args.getBoolean("ISMULTISELECT", true);
        ArrayList<String> origin = args.getStringArrayList("origin");
        // The starting selection is copied in only while nothing is selected, so it is never added
        // twice on top of an existing selection.
        if (origin != null && photoGridAdapter.selectedPaths.isEmpty()) {
            photoGridAdapter.selectedPaths.addAll(origin);
        }
        // The task holds only a weak reference to the fragment, so an unfinished query does not
        // keep the fragment alive.
        new PhotoQueryTask(this, getContext().getContentResolver(), showGif).execute();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        // The grid is built in code with columnCount columns; the square cells make each row as
        // high as a column is wide.
        recyclerView.setLayoutManager(new GridLayoutManager(inflater.getContext(), columnCount));
        recyclerView.setAdapter(photoGridAdapter);
        return recyclerView;
    }

    public PhotoGridAdapter getPhotoAdapter() {
        return photoGridAdapter;
    }

    /**
     * Replaces the whole list rather than appending, so loading twice never duplicates photos.
     */
    void onPhotosLoaded(List<PhotoItem> photos) {
        photoGridAdapter.photos.clear();
        photoGridAdapter.photos.addAll(photos);
        photoGridAdapter.notifyDataSetChanged();
    }

    /**
     * Hands the pager every path in grid order, so index points at the tapped photo. The call does
     * nothing when the fragment is hosted by any other activity.
     */
    void openPreview(int index) {
        if (getActivity() instanceof PhotoPickerActivity) {
            ArrayList<String> paths = new ArrayList<>();
            for (PhotoItem item : photoGridAdapter.photos) {
                paths.add(item.getPath());
            }
            ((PhotoPickerActivity) getActivity()).showPreviewFragment(ImagePagerFragment.newInstance(paths, index));
        }
    }

    void takePhoto() {
        // Prefers the app's external DCIM folder and falls back to internal files when external
        // storage is unavailable.
        File dir = getContext().getExternalFilesDir("DCIM");
        if (dir == null) {
            dir = getContext().getFilesDir();
        }
        dir.mkdirs();
        // The name comes from the current time in milliseconds, so two shots never share a file.
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, HudongbaUtils.getFileUri(getContext(), cameraFile));
        // Lets the camera app write to the URI passed as EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // When no app can take pictures, nothing is launched and the tap is silently ignored.
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only if the shot was confirmed and the file was really written.
        if (requestCode == REQUEST_TAKE_PHOTO && resultCode == Activity.RESULT_OK
                && cameraFile != null && cameraFile.exists()) {
            // Asks the media scanner to index the file, so the next MediaStore query lists it.
            MediaScannerConnection.scanFile(getContext(), new String[]{cameraFile.getAbsolutePath()}, null, null);
            // The time is in seconds, the same unit as DATE_ADDED in the query.
            PhotoItem item = new PhotoItem(cameraFile.getAbsolutePath(), System.currentTimeMillis() / 1000);
            // Goes in at index 0 because the grid is ordered newest first.
            photoGridAdapter.photos.add(0, item);
            photoGridAdapter.notifyDataSetChanged();
            // Selects the new picture through the usual path, so the listener can still refuse it.
            photoGridAdapter.toggle(0, item);
        }
    }

    /**
     * The grid's cells: an optional camera cell, then one square thumbnail per picture with a check
     * box in its corner (multi-select only).
     */
    public static class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {

        private static final int TYPE_CAMERA = 0;
        private static final int TYPE_PHOTO = 1;

        final List<PhotoItem> photos = new ArrayList<>();
        /**
         * Selection is kept by path, not by position, so it survives reloads and reordering. In
         * single-select mode it holds at most one path.
         */
        final ArrayList<String> selectedPaths = new ArrayList<>();
        boolean showCamera;
        boolean previewEnabled;
        boolean multiSelect = true;
        private final PhotoPickerFragment fragment;
        private PhotoSelectListener listener;

        PhotoGridAdapter(PhotoPickerFragment fragment) {
            this.fragment = fragment;
        }

        public void setOnPhotoSelectListener(PhotoSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Returns a copy, so callers cannot change the selection.
         */
        public ArrayList<String> getSelectedPhotoPaths() {
            return new ArrayList<>(selectedPaths);
        }

        @Override
        public int getItemViewType(int position) {
            // Only adapter position 0 can be the camera cell, and only while showCamera is set.
            return showCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public int getItemCount() {
            // One extra cell for the camera: 20 photos with the camera shown gives 21 positions.
            return photos.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            SquareFrameLayout cell = new SquareFrameLayout(context);
            int margin = HudongbaUtils.dp2px(context, 1.0);
            RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            cell.setLayoutParams(params);
            ImageView image = new ImageView(context);
            // The camera icon is centred without scaling, while photos are cropped to fill the
            // square.
            image.setScaleType(viewType == TYPE_CAMERA ? ImageView.ScaleType.CENTER : ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            CheckBox check = new CheckBox(context);
            // The check box does not take taps, so every tap reaches the cell's listener and goes
            // through toggle().
            check.setClickable(false);
            cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            return new Holder(cell, image, check);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                holder.image.setImageResource(android.R.drawable.ic_menu_camera);
                holder.check.setVisibility(View.GONE);
                // The camera cell hides the check box, which a recycled photo holder may have
                // shown.
                holder.itemView.setOnClickListener(v -> fragment.takePhoto());
                return;
            }
            // Turns the adapter position into a photo index: with the camera shown, position 3 is
            // photos[2].
            final int index = position - (showCamera ? 1 : 0);
            final PhotoItem item = photos.get(index);
            GlideLoader.loadCenterCrop(holder.itemView.getContext(), item.getPath(), R.drawable.picture_no, holder.image);
            holder.check.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            // Recomputed on every bind because holders are recycled between photos.
            holder.check.setChecked(selectedPaths.contains(item.getPath()));
            // While preview is on, a tap only opens the pager and never changes the selection.
            holder.itemView.setOnClickListener(v -> {
                if (previewEnabled) {
                    fragment.openPreview(index);
                } else {
                    toggle(index, item);
                }
            });
        }

        void toggle(int index, PhotoItem item) {
            // Passes the state before the tap, so the listener gets the photo's index, whether it
            // is already checked and the current count, and can veto the change by returning
            // false.
            boolean checked = selectedPaths.contains(item.getPath());
            if (listener != null && !listener.onItemCheck(index, item, checked, selectedPaths.size())) {
                return;
            }
            // Single-select replaces the whole selection, so tapping the selected photo again
            // keeps it selected instead of clearing it.
            if (!multiSelect) {
                selectedPaths.clear();
                selectedPaths.add(item.getPath());
            } else if (checked) {
                selectedPaths.remove(item.getPath());
            } else {
                selectedPaths.add(item.getPath());
            }
            // Rebinds every cell because in single-select mode the previously checked cell must be
            // unchecked too.
            notifyDataSetChanged();
        }

        static class Holder extends RecyclerView.ViewHolder {
            final ImageView image;
            final CheckBox check;

            Holder(View itemView, ImageView image, CheckBox check) {
                super(itemView);
                this.image = image;
                this.check = check;
            }
        }
    }

    /** A cell as high as it is wide. */
    static class SquareFrameLayout extends FrameLayout {
        SquareFrameLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Passes the width spec as the height spec, so the cell measures as high as it is
            // wide.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }

    /** Reads the pictures from MediaStore off the main thread. */
    static class PhotoQueryTask extends AsyncTask<Void, Void, List<PhotoItem>> {
        private final WeakReference<PhotoPickerFragment> owner;
        private final ContentResolver resolver;
        private final boolean showGif;

        PhotoQueryTask(PhotoPickerFragment owner, ContentResolver resolver, boolean showGif) {
            this.owner = new WeakReference<>(owner);
            this.resolver = resolver;
            this.showGif = showGif;
        }

        @Override
        protected List<PhotoItem> doInBackground(Void... voids) {
            List<PhotoItem> result = new ArrayList<>();
            // Three or four placeholders, matching the length of selectionArgs below; GIFs are
            // added only when showGif is set.
            String selection = MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=? or "
                    + MediaStore.Images.Media.MIME_TYPE + "=?" + (showGif ? " or " + MediaStore.Images.Media.MIME_TYPE + "=?" : "");
            String[] selectionArgs = showGif
                    ? new String[]{"image/jpeg", "image/png", "image/jpg", "image/gif"}
                    : new String[]{"image/jpeg", "image/png", "image/jpg"};
            Cursor cursor = null;
            try {
                cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED},
                        selection, selectionArgs, MediaStore.Images.Media.DATE_ADDED + " DESC");
                // Column 0 is DATA (the file path) and column 1 is DATE_ADDED, in the order of the
                // projection.
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Skips rows with no path and rows whose file no longer exists on disk.
                    if (path != null && new File(path).exists()) {
                        result.add(new PhotoItem(path, cursor.getLong(1)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // After an error, the rows read so far are returned, or an empty list, never null.
            return result;
        }

        @Override
        protected void onPostExecute(List<PhotoItem> photos) {
            PhotoPickerFragment fragment = owner.get();
            // If the fragment has already been collected, the result is dropped.
            if (fragment != null) {
                fragment.onPhotosLoaded(photos);
            }
        }
    }
}
