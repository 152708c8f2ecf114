/*
 * Shows the image items from the launching intent in a full-screen black pager, lets the user
 * delete the page in view, and hands the remaining list back as the activity result. onCreate
 * builds every view in code, and the adapter reads the shared images list on each call.
 * deleteCurrent removes items from that same list and tells the adapter to rebuild its pages.
 * Leaving through onBackPressed, by the back key or by deleting the last picture, puts the list
 * under the same key it arrived with and finishes.
 */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

/**
 * Pages through the pictures given under EXTRA_IMAGE_ITEMS, starting at
 * EXTRA_SELECTED_IMAGE_POSITION, and deletes the shown one on the delete button. Leaving answers
 * RESULT_CODE_BACK with the pictures left under EXTRA_IMAGE_ITEMS.
 */
public class ImagePreviewDelActivity extends Activity {
    /**
     * The list the adapter pages over and the result returns; deletions change it in place.
     */
    private ArrayList<ImageItem> images;
    private ViewPager pager;
    private PagerAdapter adapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra yields null, so the next step swaps in an empty list and getCount
        // returns 0 instead of failing.
        images = (ArrayList<ImageItem>) getIntent().getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<>();
        }
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(0xFF000000);
        pager = new ViewPager(this);
        adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page is a fresh ImageView; the picture is drawn into it only when the
                // picker has an image loader set, otherwise the page stays empty.
                ImageView view = new ImageView(ImagePreviewDelActivity.this);
                if (ImagePicker.getInstance().getImageLoader() != null) {
                    ImagePicker.getInstance().getImageLoader().displayImagePreview(ImagePreviewDelActivity.this,
                            images.get(position).path, view, container.getWidth(), container.getHeight());
                }
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes the pager discard and rebuild every page on
                // notifyDataSetChanged, so after a removal the pages show the shifted list rather
                // than stale views.
                return POSITION_NONE;
            }
        };
        pager.setAdapter(adapter);
        // false jumps straight to the starting page without a scroll animation.
        pager.setCurrentItem(getIntent().getIntExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, 0), false);
        root.addView(pager);
        ImageButton delete = new ImageButton(this);
        delete.setImageResource(android.R.drawable.ic_menu_delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteCurrent();
            }
        });
        root.addView(delete, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.TOP | android.view.Gravity.END));
        setContentView(root);
    }

    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        // The check keeps remove from throwing when the list is already empty, where the current
        // item is 0 and the size is 0. Example: 3 items with page 2 shown; delete leaves 2 items
        // and the pager rebuilds.
        if (position < images.size()) {
            images.remove(position);
            adapter.notifyDataSetChanged();
        }
        // Deleting the last picture leaves nothing to show, so the activity returns at once with
        // an empty list.
        if (images.isEmpty()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent result = new Intent();
        // Sent even when nothing was deleted, so the caller always gets the current list back.
        result.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, images);
        setResult(ImagePicker.RESULT_CODE_BACK, result);
        finish();
    }
}
