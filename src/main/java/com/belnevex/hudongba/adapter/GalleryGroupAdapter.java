/*
 * Lists picture albums, one row per LabeledValue: the label is the cover image path, the value is
 * the title and the type is the picture count. Each bind asks BitmapLoader for the cover at the
 * size last measured by GroupImageSizeListener. A returned bitmap is shown at once; otherwise
 * GroupImageLoadCallback fills the row whose image tag equals the path.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.mine.BitmapLoader;
import com.belnevex.hudongba.mine.LabeledValue;
import com.belnevex.hudongba.view.CalculateImageView;

import java.util.List;

/**
 * 相册组列表适配器
 *
 */

public class GalleryGroupAdapter extends BaseAdapter {

    /**
     * Shared target size for cover loads, (0, 0) until a cover image reports its measured size.
     */
    Point imageSize = new Point(0, 0);
    private List<LabeledValue> groups;
    protected LayoutInflater inflater;
    ListView listView;

    public GalleryGroupAdapter(Context context, List<LabeledValue> groups,
                               ListView listView) {
        this.groups = groups;
        this.listView = listView;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.groups.size();
    }

    @Override
    public Object getItem(int position) {
        return this.groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        GroupViewHolder holder = null;
        LabeledValue lv = groups.get(position);
        String path = lv.getLabel();

        if (convertView == null) {
            holder = new GroupViewHolder();
            convertView = inflater.inflate(R.layout.layout_gallery_group_list_item, null);
            holder.image = (CalculateImageView) convertView.findViewById(R.id.group_image);
            holder.titleText = (TextView) convertView.findViewById(R.id.group_title);
            holder.countText = (TextView) convertView.findViewById(R.id.group_count);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
            // A recycled row shows the placeholder first, so the previous album's cover is not
            // left in place.
            holder.image.setImageResource(R.drawable.picture_no);
        }
        holder.image.setOnMeasureListener(new GroupImageSizeListener(this));

        holder.titleText.setText(lv.getValue());
        holder.countText.setText(Integer.toString(lv.getType()));
        // GroupImageLoadCallback matches on this path tag. Reusing the row for another album
        // overwrites the tag, so a stale result finds no row.
        holder.image.setTag(path);

        // Unlike the grid adapter, every bind requests the cover, with no wait for scrolling to
        // stop. A null result shows the placeholder.
        Bitmap bitmap = BitmapLoader.getInstance().load(path, imageSize, new GroupImageLoadCallback(this));
        if (bitmap != null) {
            holder.image.setImageBitmap(bitmap);
        } else {
            holder.image.setImageResource(R.drawable.picture_no);
        }
        return convertView;
    }

    public static class GroupViewHolder {
        public CalculateImageView image;
        public TextView titleText;
        public TextView countText;
    }
}
