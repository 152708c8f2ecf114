/*
 * A ViewPager fragment built in code whose adapter reads one shared path list. The arguments fill
 * the list and the start page in onCreate, setPhotos replaces them later, and every
 * notifyDataSetChanged rebuilds all pages. Saving either copies a local file or hands an http URL
 * to ImageDownloader, then asks the media scanner to pick up the new file.
 */
package com.belnevex.hudongba.utils.photopicker.fragment;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.ImageDownloader;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows pictures (local paths or http urls) one per page. The list can be changed by the screen
 * (getPaths().remove) and the pager redrawn with notifyDataSetChanged; saveImage copies the shown
 * picture into the public Pictures folder.
 */
public class ImagePagerFragment extends Fragment {

    /**
     * The adapter reads this list directly, and getPaths returns the list itself, so outside edits
     * appear once notifyDataSetChanged runs.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    /**
     * The page to open at; it is read back only while the pager has not been built.
     */
    private int currentItem;
    private ViewPager viewPager;
    private final PhotoPagerAdapter adapter = new PhotoPagerAdapter();

    public static ImagePagerFragment newInstance(List<String> paths, int currentItem) {
        ImagePagerFragment fragment = new ImagePagerFragment();
        Bundle args = new Bundle();
        // Copied into a new ArrayList, the type the Bundle needs, so later changes to the caller's
        // list have no effect.
        args.putStringArrayList("PATHS", new ArrayList<>(paths));
        args.putInt("ARG_CURRENT_ITEM", currentItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The arguments fill the list only while it is empty, so a list already set by setPhotos
        // is not replaced.
        if (args != null && paths.isEmpty()) {
            ArrayList<String> given = args.getStringArrayList("PATHS");
            if (given != null) {
                paths.addAll(given);
            }
            currentItem = args.getInt("ARG_CURRENT_ITEM", 0);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewPager = new ViewPager(inflater.getContext());
        // A generated id lets the view system save and restore the pager's state.
        viewPager.setId(View.generateViewId());
        viewPager.setBackgroundColor(0xFF000000);
        viewPager.setAdapter(adapter);
        // The adapter is set first so that the start position refers to its pages.
        viewPager.setCurrentItem(currentItem);
        // Keeps two pages built on each side of the current one.
        viewPager.setOffscreenPageLimit(2);
        return viewPager;
    }

    public void setPhotos(List<String> photos, int currentItem) {
        paths.clear();
        if (photos != null) {
            paths.addAll(photos);
        }
        this.currentItem = currentItem;
        // The count is refreshed before the jump, and false makes the jump happen without a scroll
        // animation.
        adapter.notifyDataSetChanged();
        if (viewPager != null) {
            viewPager.setCurrentItem(currentItem, false);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        // Before onCreateView runs, the stored start position is returned.
        return viewPager != null ? viewPager.getCurrentItem() : currentItem;
    }

    public ArrayList<String> getPaths() {
        return paths;
    }

    /**
     * Fades the pages out, then runs endAction (the screen goes back to the grid).
     */
    public void exit(final Runnable endAction) {
        if (viewPager == null) {
            // Without a pager, endAction still runs at once, so the screen goes back anyway.
            endAction.run();
            return;
        }
        viewPager.animate().alpha(0f).setDuration(200).withEndAction(endAction).start();
    }

    /**
     * Saves the shown picture to Pictures/hudongba and tells the media scanner, so the gallery
     * lists it.
     */
    public void saveImage() {
        final Context context = getContext();
        int index = getCurrentItem();
        // With an empty list, index 0 is not below size 0, so nothing happens.
        if (context == null || index < 0 || index >= paths.size()) {
            return;
        }
        String source = paths.get(index);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "hudongba");
        dir.mkdirs();
        // Example: "a.PNG" gives IMG_<millis>.png, while "b.webp" or any other ending gives .jpg.
        String name = "IMG_" + System.currentTimeMillis() + (source.toLowerCase().endsWith(".png") ? ".png" : ".jpg");
        final File target = new File(dir, name);
        if (source.startsWith("http://") || source.startsWith("https://")) {
            // Remote images are downloaded by ImageDownloader; the listener receives the outcome
            // and shows the failure message it was given.
            ImageDownloader.getInstance().download(source, target.getAbsolutePath()).setListener((ok, message) -> {
                if (ok) {
                    MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
                }
                HudongbaUtils.showToast(context, ok ? "图片已保存到相册" : message, Toast.LENGTH_SHORT);
            });
            return;
        }
        boolean ok = copyFile(new File(source.startsWith("file://") ? source.substring(7) : source), target);
        if (ok) {
            MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, null, null);
        }
        HudongbaUtils.showToast(context, ok ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT);
    }

    /**
     * Copies in 8 KB chunks and returns true only after the whole source has been read; a missing
     * source or an unwritable target ends in false.
     */
    static boolean copyFile(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** One ImageView per picture; pages are rebuilt after a change of the list. */
    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page object is the view itself.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is a new full-size, fit-centered ImageView, loaded from its path by
            // GlideLoader.
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            GlideLoader.loadWithFade(container.getContext(), paths.get(position), R.drawable.picture_no, image);
            container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return image;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes ViewPager drop and rebuild every page on notifyDataSetChanged,
            // so a removed path leaves no stale page.
            return POSITION_NONE;
        }
    }
}
