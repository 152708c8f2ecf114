/*
 * Shows the chosen images as tiles backed by a list of SortImageBean. Each bind loads the image
 * from the image host, shows the delete icon unless the list holds a single image, and stores the
 * position as the tile's tag. Tile clicks reach the adapter's own onClick, which passes the tagged
 * position to the item listener when one is set. Delete taps go through DeleteButtonClickListener
 * to deleteListener, which has no null check, so setDeleteListener must be called before a delete
 * icon can be tapped.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.api.config.ApiConfig;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SortImageBean;

import java.util.List;

public class SelectImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private OnItemClickListener itemClickListener;
    private List<SortImageBean> images;
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((SelectImageViewHolder) holder, position);
    }

    public SelectImageAdapter(List<SortImageBean> imgUrl, Context context) {
        this.images = imgUrl;
        this.context = context;
    }

    public SelectImageViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = View.inflate(parent.getContext(), R.layout.select_img_item, null);
        // Every tile shares the adapter as its click listener, so onClick tells tiles apart only
        // by the position tag that bindItem sets.
        itemView.setOnClickListener(this);
        return new SelectImageViewHolder(itemView);
    }

    public void bindItem(SelectImageViewHolder holder, int position) {
        GlideLoader.loadWithFade(context, ApiConfig.imageHost + images.get(position).getImg(), R.drawable.face_default_ad, holder.selectedImageView);
        // With a single image the icon becomes INVISIBLE rather than GONE. It keeps its space, so
        // the tile layout does not shift.
        if (images.size() == 1){
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
        }
        // A new listener per bind captures this position; it stays correct only until items move
        // without a rebind.
        holder.deleteView.setOnClickListener(new DeleteButtonClickListener(this, position, holder));
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no tiles.
        return images == null ? 0 : images.size();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            // Unboxes the Integer tag stored by bindItem for this tile.
            int position = (int) v.getTag();
            itemClickListener.onItemClick(v, position);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    OnDeleteListener deleteListener;

    public interface OnDeleteListener {
        void onDeleteClick(View v, int position, RecyclerView.ViewHolder holder, ImageView deleteIv);
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public class SelectImageViewHolder extends RecyclerView.ViewHolder {
        final ImageView deleteView;
        private final ImageView selectedImageView;

        public SelectImageViewHolder(View itemView) {
            super(itemView);
            deleteView = itemView.findViewById(R.id.delete);
            selectedImageView = itemView.findViewById(R.id.iv_selected_image);
        }
    }
}
