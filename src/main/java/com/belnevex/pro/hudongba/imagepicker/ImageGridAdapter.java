/*
 * Shows picked images as a RecyclerView grid and, while there is room, one extra tile at the end
 * that acts as an add button. setImages copies the incoming list and appends a blank ImageItem as
 * that tile when fewer than maxCount images exist. Each bind then uses hasAddButton and the
 * position to decide whether a tile is the add tile or a real image. Taps on a tile go to the item
 * click listener, and taps on the delete icon go through DeleteClickListener to the delete
 * listener.
 */
package com.belnevex.pro.hudongba.imagepicker;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.lzy.imagepicker.bean.ImageItem;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter{

    private Context context;
    private LayoutInflater inflater;

    private List<ImageItem> images;
    private OnImageClickListener itemClickListener;
    private boolean hasAddButton;
    private int maxCount;

    public ImageGridAdapter(Context context, List<ImageItem> images, int maxCount) {
        this.context = context;
        this.maxCount = maxCount;
        this.inflater = LayoutInflater.from(context);
        setImages(images);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RoundedImageView image;
        public ImageView deleteButton;
        /**
         * Position reported on tap; -1 marks the add tile, so listeners must check for it before
         * indexing.
         */
        private int position;

        public ImageViewHolder(View view) {
            super(view);
            image = (RoundedImageView) view.findViewById(R.id.iv_img);
            deleteButton = (ImageView) view.findViewById(R.id.del_iv);
        }

        public void bind(int position) {
            this.itemView.setOnClickListener(this);
            ImageItem item = images.get(position);

            // Only the last tile can be the add tile, and its delete icon is hidden so a delete is
            // never raised for the blank placeholder.
            if (hasAddButton && (position == getItemCount() - 1)) {
                deleteButton.setVisibility(View.GONE);
                //添加按钮
                image.setImageResource(R.drawable.poster_iv);
                this.position = -1;
            } else {
                GlideLoader.loadImage(context, item.path, image);
                this.position = position;
                deleteButton.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position);
            }
        }

    }

    public ImageViewHolder createHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(inflater.inflate(R.layout.list_item_image, parent, false));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * A new DeleteClickListener is made on each bind, so the delete icon reports the position of
     * the current binding.
     */
    public void bindHolder( final ImageViewHolder holder, final int position) {
        holder.bind(position);
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder aViewHolder = (ImageViewHolder)holder;
        bindHolder( aViewHolder, position);
    }

    @Override
    public int getItemCount() {
        // Counts the placeholder tile too, so with 3 images and maxCount 9 this returns 4.
        return images.size();
    }


    public void setOnItemClickListener(OnImageClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setImages( List<ImageItem> images) {
        // The adapter keeps its own copy. Later changes to the caller's list, including ones made
        // in a delete callback, only show here after setImages is called again.
        this.images = new ArrayList<>(images);

        // The comparison runs before the placeholder is added. With 3 images and maxCount 9, 3 <
        // 9, so a fourth blank tile is added; with 9 images no add tile is added.
        if (getItemCount() < maxCount) {
            this.images.add(new ImageItem());
            hasAddButton = true;
        } else {
            hasAddButton = false;
        }
        notifyDataSetChanged();
    }

    public interface OnImageClickListener {
        void onItemClick(View view, int position);
    }

    OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDelete(View view, int position);
    }

    public void setOnDeleteListener(OnDeleteListener deleteListener) {

        this.deleteListener = deleteListener;
    }
}
