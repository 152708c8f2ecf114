/*
 * Binds one tab's home-page activity entries into list rows. Entries with neither infoId36 nor
 * partyUrl show the recommendation layout. All others show poster, title, date, place and price,
 * record a view statistic with tabName and pageTag, and open partyUrl on a debounced click. The
 * click handler picks its click report and "hdb_pos" value from tabName, splitIndex and listType,
 * so those setters should run before rows bind or are clicked.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HomeMoreAdapter extends BaseListAdapter<HomeDataEntity, HomeMoreAdapter.HomeMoreViewHolder> {
    private Context context3;
    private String tabName;
    private String pageTag;
    /**
     * Position that splits click reports in the "热门推荐" tab; 0 by default.
     */
    private int splitIndex;
    /**
     * Only the values 3 and 4 change the "hdb_pos" value; any other value leaves it empty.
     */
    private int listType;

    public void setPageTag(String pageTag) {
        this.pageTag = pageTag;
    }

    public class HomeMoreViewHolder extends InfoViewHolder {
        View recommendView, defaultView;

        public HomeMoreViewHolder(RecyclerHolder holder) {
            super(holder);

            recommendView = holder.findView(R.id.layout_recommend);
            defaultView = holder.findView(R.id.layout_list_item_default1);
        }
    }

    public HomeMoreAdapter(Context context) {
        super(context);
        context3 = context;
    }

    @Override
    protected HomeMoreViewHolder createHolder(RecyclerHolder holder) {
        return new HomeMoreViewHolder(holder);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_home_more;
    }

    @Override
    protected void bindItem(HomeMoreViewHolder holder, int position, HomeDataEntity item) {
        // An entry with null infoId36 and empty partyUrl takes this branch, while one with only
        // partyUrl set is a normal row. Special rows get no click handler or statistic here.
        if ((HudongbaUtils.isNullOrEmpty(item.infoId36) && HudongbaUtils.isNullOrEmpty(item.partyUrl))) {
            //特殊数据
            holder.defaultView.setVisibility(View.GONE);
            holder.recommendView.setVisibility(View.VISIBLE);

        } else {
            holder.defaultView.setVisibility(View.VISIBLE);
            holder.recommendView.setVisibility(View.GONE);
            GlideLoader.loadWithFade(context3, item.posterImage, R.drawable.face_default_ad, holder.imageView);
            HudongbaUtils.setIconText(context3, holder.titleView, item.iconList, item.title);

            if (!StringHelper.isBlankOrNull(item.infoDate)) {
                holder.dateView.setText(item.infoDate);
            } else {
                // A row without a date shows "报名进行中", and one without a location shows "全城通用",
                // instead of blank text.
                holder.dateView.setText("报名进行中");
            }

            if ("voiceLive".equals(item.partyType)) {
                HudongbaUtils.setLiveTag(holder.areaView);
            } else {
                // Resets the background and colour a recycled live-tag row may carry.
                holder.areaView.setBackgroundResource(R.color.transparent);
                holder.areaView.setTextColor(context3.getResources().getColor(R.color.theme_color_three));
                if (!StringHelper.isBlankOrNull(item.location)) {
                    holder.areaView.setText(item.location);
                } else {
                    holder.areaView.setText("全城通用");
                }
            }

            DialogUtils.bindPriceLabelBase(context3, holder, item);
            holder.defaultView.setOnClickListener(new DebouncedClickListener(view -> onEntityClick(position, item, view)));

            // Sent on each bind, with the 1-based position as the last argument.
            HudongbaUtils.recordStatistic(tabName, pageTag, "", "eventlist", item.infoId36, (position + 1) + "");
        }
    }

    private void onEntityClick(int position, HomeDataEntity item, View view) {
        //首页统计
        String emojiText = "";
        // With splitIndex 3, position 4 gives 4 - 3 = 1 > 0 and reports "quality_list". Position 3
        // gives 0 and reports "quality_recommend_list".
        if (TextUtils.equals("热门推荐", tabName)) {
            if ((position - splitIndex) > 0) {
                emojiText = "quality_list";
                new ButtonClickRequest().sendClick("quality_list", "", "quality", (position + 1) + "", item.infoId36);
            } else {
                emojiText = "quality_recommend_list";
                new ButtonClickRequest().sendClick("quality_recommend_list", "", "quality", (position + 1) + "", item.infoId36);
            }
        } else if (TextUtils.equals("猜你喜欢", tabName)) {
            emojiText = "guess_list";
            new ButtonClickRequest().sendClick("guess_list", "", "guess", (position + 1) + "", item.infoId36);
        } else {
            // Any other tab reports tabName + "_list" with the tab name as category. listType 3 or
            // 4 only changes the "hdb_pos" value, which is otherwise "".
            if (listType == 3) {
                emojiText = "viparea";
            } else if (listType == 4) {
                emojiText = "choice";
            }
            new ButtonClickRequest().sendClick(tabName + "_list", "", tabName, (position + 1) + "", item.infoId36);
        }

        // The URL opens in every branch, after the click report is sent.
        HudongbaUtils.openUrlWithParams(context3, item.partyUrl, "hdb_pos", emojiText, "");
    }

    public void setSplitIndex(int splitIndex) {
        this.splitIndex = splitIndex;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }


    /**
     * Joins every infoId36, each followed by a comma: ids "a" and "b" give "a,b,", an empty list
     * gives "", and a null id appears as "null".
     */
    public String buildInfoIds() {
        String s = "";
        for (int i = 0; i < items.size(); i++) {
            HomeDataEntity entity = items.get(i);
            s += entity.infoId36 + ",";
        }
        return s;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }
}
