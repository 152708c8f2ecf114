/*
 * Shows a list of picked images in a RecyclerView, one add_image_list_item row per ImageItem,
 * loading each item's path through GlideLoader with a default face image as placeholder. The
 * adapter reads the caller's list as is, so removeItem changes that same list. Each row's root
 * view gets a HolderClickListener and each delete icon gets a PositionClickListener, both built
 * with this adapter. The two listener fields are filled through their setters.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.utils.ImageViewPlus;
import com.lzy.imagepicker.bean.ImageItem;

import java.util.ArrayList;

public class ImagePickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ImageItem> images;
    private Context context;

    ImagePickerDeleteListener deleteListener;
    public ImagePickerItemListener itemListener;


    public interface ImagePickerItemListener {
        void onItemClick(View view, int position);
    }

    public interface ImagePickerDeleteListener {
        void onDeleteClick(View view, int position);
    }

    public ImagePickerAdapter(Context context, ArrayList<ImageItem> images) {
        this.context = context;
        this.images = images;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.add_image_list_item, parent, false);
        ImagePickerViewHolder viewHolder = new ImagePickerViewHolder(view);
        // The root click handler is attached once per created holder rather than on every bind, so
        // it is given the holder instead of a fixed position.
        view.setOnClickListener(new HolderClickListener(this, viewHolder));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImagePickerViewHolder viewHolder = (ImagePickerViewHolder) holder;
        GlideLoader.loadWithFade(context, images.get(position).path, R.drawable.face_default_ad, viewHolder.imageView);
        // The delete handler is replaced on every bind because it carries the bound position. That
        // number stays right only until items shift and the row is bound again.
        viewHolder.deleteView.setOnClickListener(new PositionClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound and images.get is never reached.
        return images != null ? images.size() : 0;
    }

    public void removeItem(int position) {
        // ArrayList.remove throws IndexOutOfBoundsException for a position outside 0 to size minus
        // 1. No notify call is made here.
        images.remove(position);
    }

    public void setItemListener(ImagePickerItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setDeleteListener(ImagePickerDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    static class ImagePickerViewHolder extends RecyclerView.ViewHolder {
        ImageViewPlus imageView;
        ImageView deleteView;

        public ImagePickerViewHolder(View view) {
            super(view);
            imageView = (ImageViewPlus) view.findViewById(R.id.iv_img);
            deleteView = (ImageView) view.findViewById(R.id.del_iv);
        }
    }

}
