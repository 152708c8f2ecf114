/*
 * Shows a grid of image paths, each with a check box, and tracks the chosen paths in click order.
 * Thumbnails come from the BitmapLoader cache when a cell binds. Missing ones are requested only
 * for the visible range: once on the first scroll callback with visible items, and again whenever
 * scrolling stops. GridImageLoadCallback puts each result into the cell whose tag equals the path.
 * Check box clicks go through GridCheckClickListener to onItemChecked, which applies single choice
 * or the count limit and then rebinds the grid.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.BitmapLoader;
import com.belnevex.hudongba.view.CalculateImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册内容列表适配器
 */

public class GalleryGridAdapter extends BaseAdapter {
    /**
     * Target size for loads, shared by all cells and written by GridImageSizeListener whenever a
     * cell is measured. It stays (0, 0) until then.
     */
    Point imageSize = new Point(0, 0);
    private List<String> paths;
    protected LayoutInflater inflater;
    GridView gridView;

    /**
     * The last range reported by onScroll, reused when scrolling turns idle.
     */
    private int firstVisibleItem;
    private int visibleItemCount;
    /**
     * True only until the first onScroll with visible items, so the first screen loads without
     * waiting for scrolling to stop.
     */
    private boolean needLoad = true;
    private HashMap<String, Boolean> selectedMap = new HashMap<String, Boolean>();
    /**
     * Chosen paths in click order. Check states and getSelectedPaths both come from this list.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private boolean singleChoice = false;
    /**
     * selectedCount is the number of picks made elsewhere that also count against maxCount. Both
     * default to 0.
     */
    private int maxCount,selectedCount;
    private SelectionLimitListener selectionLimitListener;
    private int currentPosition;

    public GalleryGridAdapter(Context context, List<String> paths, GridView gridView) {
        this.paths = paths;
        this.gridView = gridView;
        // Replaces any scroll listener the grid already had, since an AbsListView holds only one.
        gridView.setOnScrollListener(new GridScrollListener());
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        GridItemHolder holder;
        String path = (String)getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_gallery_child_grid_item, null);
            holder = new GridItemHolder();

            holder.image = (CalculateImageView) convertView.findViewById(R.id.child_image);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.child_checkbox);

            convertView.setTag(holder);
        } else {
            holder = (GridItemHolder) convertView.getTag();
            // A recycled cell shows the placeholder at once, so its old picture does not stay
            // under the new path.
            holder.image.setImageResource(R.drawable.picture_no);
        }

        // The path tag lets load callbacks find this cell. Once the cell is reused for another
        // path, the old path no longer matches, and a late result for it is dropped.
        holder.image.setTag(path);
        holder.image.setOnMeasureListener(new GridImageSizeListener(this));

        holder.checkBox.setOnClickListener(new GridCheckClickListener(this, path, holder));
        // Check state is recomputed from selectedPaths on every bind, because a recycled box keeps
        // its last state.
        holder.checkBox.setChecked(selectedPaths.contains(path));
        // 加载缩略图
        loadThumbnail(path, holder.image);
        return convertView;
    }

    /**
     * 加载指定位置的图片
     */
    private void loadThumbnail(String path, ImageView image) {
        // Only shows a bitmap already in the cache; requests for missing ones are made in
        // loadVisibleImages.
        Bitmap bitmap = BitmapLoader.getInstance().get(path);
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.picture_no);
        }
    }

    /**
     * 加载指定范围内的图片
     */
    private void loadVisibleImages(int firstVisibleItem, int visibleItemCount) {

        try {
            // Covers firstVisibleItem up to but not including firstVisibleItem + visibleItemCount,
            // so 12 and 9 cover positions 12 to 20. Any exception, such as an index past the end
            // of paths, is printed and ends the loop.
            for (int i = firstVisibleItem; i < firstVisibleItem + visibleItemCount; i++) {
                String path = paths.get(i);
                Bitmap bitmap = BitmapLoader.getInstance().get(path);

                // 缓存中没有时加载
                if (bitmap == null) {
                    BitmapLoader.getInstance().load(path, imageSize, new GridImageLoadCallback(this));
                } else {
                    // A cached bitmap is pushed straight into the tagged cell, if that cell is
                    // currently shown.
                    ImageView imageView = (ImageView) gridView.findViewWithTag(path);
                    if (imageView != null && bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void onItemChecked(String path, CheckBox checkBox) {
        // Single choice replaces the whole list with this path and leaves the box state to the
        // rebind below.
        if(singleChoice) {
            selectedPaths.clear();
            selectedPaths.add(path);
        } else {
            // 多选
            if(selectedPaths.contains(path)) {
                // 取消选择
                selectedPaths.remove(path);
                checkBox.setChecked(false);
            } else {
                // 选择，做数量判断
                selectedPaths.add(path);
                // Example: with maxCount 9, selectedCount 3 and six paths already chosen, adding
                // gives 7 + 3 = 10, which is over 9. The listener then gets currentPosition and
                // the path is removed again. If maxCount is left at 0, any pick exceeds it, and
                // selectionLimitListener must be set whenever this branch can run.
                int count = selectedPaths.size()+selectedCount;
                if(count > maxCount) {
                    if(maxCount > 10){
                        selectionLimitListener.onLimitReached(currentPosition);
                    }else {
                        selectionLimitListener.onLimitReached(currentPosition);
                    }
                    selectedPaths.remove(path);
                    checkBox.setChecked(false);
                } else {
                    checkBox.setChecked(true);
                }
            }
        }

        // Rebinds all visible cells so every box matches selectedPaths.
        notifyDataSetChanged();
    }

    /**
     * 返回选择的文件
     */
    public ArrayList<String> getSelectedPaths() {
        ArrayList<String> select = new ArrayList<String>();
        for (Map.Entry<String, Boolean> entry : selectedMap.entrySet()) {
            if (entry.getValue()) {
                select.add(entry.getKey());
            }
        }

        // The adapter's own list is returned, not a copy, so changes the caller makes alter the
        // selection.
        return selectedPaths;
    }

    public void setSingleChoice(boolean singleChoice) {
        this.singleChoice = singleChoice;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public static class GridItemHolder {
        public CalculateImageView image;
        public CheckBox checkBox;
    }

    /**
     * Writes the adapter's range fields directly, so the idle handler reuses the last range seen.
     */
    private class GridScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            GalleryGridAdapter.this.firstVisibleItem = firstVisibleItem;
            GalleryGridAdapter.this.visibleItemCount = visibleItemCount;
            // 当需要加载时，且正常加载完成
            if (needLoad && visibleItemCount > 0) {
                loadVisibleImages(firstVisibleItem, visibleItemCount);
                needLoad = false;
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Only the idle state triggers a load, so no requests are made while the grid moves,
            // apart from the first-screen load in onScroll.
            if (scrollState == SCROLL_STATE_IDLE) {
                // 空闲状态
                loadVisibleImages(firstVisibleItem, visibleItemCount);
            }
        }
    }

    /**
     * Told the position set through setCurrentPosition when a pick would exceed the limit.
     */
    public interface SelectionLimitListener {
        void onLimitReached(int position);
    }

    public void setSelectionLimitListener(SelectionLimitListener listener) {
        this.selectionLimitListener = listener;
    }
}
