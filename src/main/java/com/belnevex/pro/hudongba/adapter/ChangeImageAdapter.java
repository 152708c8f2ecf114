/*
 * Shows the image layers of a FastEditBean in a RecyclerView. Every row is inflated from one
 * layout. Rows whose layer type is "img" load ApiConfig.imageHost plus the layer data into
 * selectedView, and other types hide both image views. A tap on the whole row reaches
 * OnItemClickListener with the position stored in the row tag. A tap on the image goes through
 * ImageClickListener to childClickListener, along with the position and holder.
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
import com.belnevex.pro.hudongba.entity.FastEditBean;

import java.util.List;

public class ChangeImageAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private Context context;
    private List<FastEditBean.LayersBean> layers;
    private OnItemClickListener itemClickListener;
    /**
     * Package-private so ImageClickListener can read it at click time. It is set through
     * setChildClickListener.
     */
    OnItemChildClickListener childClickListener;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // viewType is not used, so every row is an ImageViewHolder.
        bindImageHolder((ImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    public ChangeImageAdapter(List<FastEditBean.LayersBean> layers, Context context) {
        this.layers = layers;
        this.context = context;
    }

    public ChangeImageAdapter.ImageViewHolder createImageHolder(ViewGroup parent, int viewType){
        // 实例化一个我们写好的Item显示模板
        View itemView = View.inflate(parent.getContext(),R.layout.change_img_item, null);
        // The adapter handles row clicks itself, and onClick reads the position from the tag
        // written in bindImageHolder.
        itemView.setOnClickListener(this);
        return new ChangeImageAdapter.ImageViewHolder(itemView); // 将显示模板传值给ViewHolder
    }

    public void bindImageHolder(ImageViewHolder holder,int position){
        //首先要判断是文本类型还是图片 根据Bean中的type类型判断
        String type=layers.get(position).getType();
        // Each layer's type must be non-null. Any value other than "img", such as "text", hides
        // the row's images.
        if (type.equals("img")){
            //这个是图片类型
            GlideLoader.loadWithFade(context, ApiConfig.imageHost+layers.get(position).getData(), R.drawable.face_default_ad,holder.selectedView);
            // A new listener is built on every bind, so the captured position and holder match the
            // row currently shown.
            holder.selectedView.setOnClickListener(new ImageClickListener(this,position,holder));
            holder.imageView.setVisibility(View.VISIBLE);
            holder.selectedView.setVisibility(View.VISIBLE);
        }else {
            //不是图片类型 不显示
            holder.imageView.setVisibility(View.GONE);
            holder.selectedView.setVisibility(View.GONE);
        }
        // The tag is rewritten on every bind because recycled views move between positions.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return layers == null ? 0 : layers.size();
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imageView;//图片
        private final ImageView selectedView;//添加图片的背景

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.change_image);
            selectedView = (ImageView) itemView.findViewById(R.id.iv_selected_image);
        }
    }


    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(View childView, int position, RecyclerView.ViewHolder holder);
    }

    public void setChildClickListener(OnItemChildClickListener childClickListener) {
        this.childClickListener = childClickListener;
    }
}
