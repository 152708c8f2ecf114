/*
 * Lists introduction entries as an image with a title and a detail text; the mode passed at
 * construction only decides how the image is loaded.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.IntroducedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class IntroducedAdapter extends BaseListAdapter<IntroducedEntity, IntroducedAdapter.IntroducedHolder> {

    /**
     * Fixed for the adapter's lifetime; only the value "2" changes behavior, and any other value,
     * including null, takes the loadWithTransform path.
     */
    private String mode;

    public IntroducedAdapter(Context context, String mode) {
        super(context);
        this.mode = mode;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_introduced;
    }

    @Override
    protected IntroducedHolder createHolder(RecyclerHolder holder) {
        return new IntroducedHolder(holder);
    }

    @Override
    protected void bindItem(IntroducedHolder holder, int position, IntroducedEntity item) {
        if ("2".equals(mode)) {
            GlideLoader.loadWithFade(context, item.applyUrl, R.drawable.face_default_liebiao_new, holder.image);
        } else {
            GlideLoader.loadWithTransform(context, item.applyUrl, R.drawable.face_default_liebiao_new, holder.image);
        }
        holder.title.setText(item.applyTitle);
        holder.content.setText(item.applyDetail);
    }

    /**
     * Looks up its three views once when created, so bindItem only sets content on them.
     */
    class IntroducedHolder extends BaseListAdapter.BaseViewHolder {

        ImageView image;
        TextView title, content;

        public IntroducedHolder(RecyclerHolder holder) {
            super(holder);

            image = (ImageView) holder.findView(R.id.image);
            title = (TextView) holder.findView(R.id.tv_text_title);
            content = (TextView) holder.findView(R.id.tv_text_content);

        }
    }
}
