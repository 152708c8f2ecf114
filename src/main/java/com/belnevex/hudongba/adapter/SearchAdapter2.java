/*
 * Binds search categories through BaseListAdapter: createHolder builds a SearchHolder from the
 * RecyclerHolder, and bindItem casts it back and calls bindSearch. bindSearch loads the entity's
 * image and shows its name.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SearchEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class SearchAdapter2 extends BaseListAdapter<SearchEntity, BaseListAdapter.BaseViewHolder> {

    public SearchAdapter2(Context context) {
        super(context);
    }

    @Override
    protected SearchHolder createHolder(RecyclerHolder viewHolder) {
        return new SearchHolder(viewHolder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, SearchEntity item) {
        bindSearch((SearchHolder) holder, position, item);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_tab_search;
    }

    /**
     * Looks up the image and category text views once per holder, so bindSearch only fills them.
     */
    class SearchHolder extends BaseListAdapter.BaseViewHolder {

        ImageView imageView;
        TextView categoryView;

        public SearchHolder(RecyclerHolder holder) {
            super(holder);
            imageView = (ImageView) holder.findView(R.id.image_bg);
            categoryView = (TextView) holder.findView(R.id.tv_samll_category);
        }
    }

    /**
     * Loads img through GlideLoader.loadWithFade with face_default_liebiao_new passed as the
     * default drawable, then sets the category text from name.
     */
    protected void bindSearch(SearchHolder holder, int position, SearchEntity entity) {
        GlideLoader.loadWithFade(context, entity.img, R.drawable.face_default_liebiao_new, holder.imageView);
        holder.categoryView.setText(entity.name);
    }

    private boolean enabled = true;

}
