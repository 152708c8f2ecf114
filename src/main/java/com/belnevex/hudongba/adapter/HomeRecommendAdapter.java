/*
 * Feeds a home recommendation list whose rows come in three layouts, chosen from each entity's
 * adType. "0" maps to an ad holder, "1" to a mixed holder, and anything else to a recommend holder
 * that also gets sourcePage. getItemViewType picks the type, and createSimpleViewHolder builds the
 * matching holder. The source value is handed to each holder when it is created, so setSource only
 * reaches holders created after it is called.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.ViewGroup;

import app.api.service.result.entity.HomeDataNewEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.adapter.home.HomeAdHolder;
import com.belnevex.hudongba.adapter.home.HomeMixedHolder;
import com.belnevex.hudongba.adapter.home.HomeRecommendHolder;
import com.belnevex.hudongba.base.SimpleAdapter;
import com.belnevex.hudongba.base.SimpleViewHolder;

public class HomeRecommendAdapter extends SimpleAdapter<HomeDataNewEntity> {

    private String source;

    public HomeDataNewEntity placeholderEntity = new HomeDataNewEntity();

    public String sourcePage;

    public HomeRecommendAdapter(Context context, String sourcePage) {
        super(context);
        this.sourcePage = sourcePage;
    }

    @Override
    public SimpleViewHolder<HomeDataNewEntity> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Delegates straight to createSimpleViewHolder, so the type switch lives in one place.
        return createSimpleViewHolder(parent, viewType);
    }

    @Override
    public SimpleViewHolder<HomeDataNewEntity> createSimpleViewHolder(ViewGroup parent, int viewType) {
        SimpleViewHolder holder;
        switch (viewType) {
            case 0:
                holder = new HomeAdHolder(context, inflateItemView(R.layout.layout_list_recommend_new_item2, parent), parent, source);
                break;
            case 1:
                holder = new HomeMixedHolder(context, inflateItemView(R.layout.layout_list_recommend_new_item1_, parent), parent, source);
                break;
            default:
                holder = new HomeRecommendHolder(context, sourcePage, inflateItemView(R.layout.layout_item_organizer_new, parent), parent, source);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position).adType;
        // adType must not be null; any other string, such as "2" or "", falls through to type 2.
        if (type.equals("0")) {
            return 0;
        }
        if (type.equals("1")) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        // Unlike some adapters, there is no null check here; the base class's items list must
        // exist.
        return items.size();
    }

    public void setSource(String source) {
        this.source = source;
    }
}
