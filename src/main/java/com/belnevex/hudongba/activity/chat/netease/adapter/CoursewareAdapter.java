/*
 * Shows courseware images, each cell one ImageView loaded from the entity's path.
 * BaseRecyclerAdapter inflates the layout returned by setLayoutId, gets a holder from onBindView
 * and calls onBindViewHolder for each entity. No other entity field is read here.
 */
package com.belnevex.hudongba.activity.chat.netease.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.api.service.result.entity.CoursewareEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecyclerAdapter;
import com.belnevex.hudongba.base.RecyclerItemView;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class CoursewareAdapter extends BaseRecyclerAdapter<CoursewareEntity, CoursewareAdapter.ViewHolder>{

    public CoursewareAdapter(Context context) {
        super(context);
    }

    @Override
    protected ViewHolder onBindView(RecyclerItemView itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position, CoursewareEntity entity) {

        // Loads entity.path through GlideLoader, passing the default face drawable for the
        // image view.
        GlideLoader.loadWithFade(mContext,entity.path,R.drawable.face_default_liebiao_new,holder.image);
    }

    @Override
    protected int setLayoutId() {
        // The layout must contain a view with id image, which the holder looks up.
        return R.layout.layout_courseware;
    }

    public class ViewHolder extends BaseViewHolder{

        ImageView image;


        public ViewHolder(RecyclerItemView itemView) {
            super(itemView);
            // The only view in the holder; it is looked up once and reused for every recycled
            // cell.
            image = (ImageView) itemView.findView(R.id.image);
        }

    }
}
