/*
 * Home-page list adapter that shows party entries from a locally held list, three at a time, and
 * refills that list from the server. bindItem fills one row and routes clicks to onPartyClicked.
 * getPageItems slices homeData into pages of three, wrapping to the start when the end runs short.
 * When filterType is "1" and the end is near, it asks the server for more through
 * loadMoreFromServer. HomePageCallback writes the loaded page back into the package-private fields
 * here: homeData, pageIndex, pageMode, filterType, searchParams and loading. Call setChannelType,
 * setChannelFilter and setSearchParams before setHomeData.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.api.service.ButtonClickRequest;
import app.api.service.PlusVipListRequest;
import app.api.service.PlusVipListRequest2;
import app.api.service.result.entity.HomeDataEntity;
import app.api.service.result.entity.PlusVipEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.DebouncedClickListener;
import com.belnevex.hudongba.base.InfoViewHolder;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.CacheUtil;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.utils.StringHelper;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页列表适配器
 */
public class HomePageAdapter extends BaseListAdapter<HomeDataEntity, InfoViewHolder> {

    /**
     * Full local feed that pages are cut from. HomePageCallback appends server results to it.
     */
    List<HomeDataEntity> homeData;
    /**
     * Index of the next page of three that getPageItems will return.
     */
    int pageIndex = 0;
    /**
     * Start shift left after a page wrapped around to the beginning of homeData.
     */
    private int pageOffset = 0;
    /**
     * True while a server request is in flight, which stops a second request from starting.
     */
    boolean loading = false;
    /**
     * Page number sent to the server as a string. It starts at 2 or 1 depending on the filter, and
     * the callback bumps it after each page that reports more to come.
     */
    int pageMode = 0;
    /**
     * "1" means the server has more pages. The callback overwrites it with the response's
     * hasNextPage.
     */
    String filterType = "";
    private String channelType;
    PlusVipEntity searchParams;

    public HomePageAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default1;
    }

    @Override
    protected InfoViewHolder createHolder(RecyclerHolder holder) {
        return new InfoViewHolder(holder);
    }

    @Override
    protected void bindItem(InfoViewHolder viewHolder, final int position, final HomeDataEntity entity) {
        DialogUtils.bindPriceLabelBase(context, viewHolder, entity);
        //设置日期或城市
        if (!StringHelper.isBlankOrNull(entity.infoDate)) {
            viewHolder.dateView.setText(entity.infoDate);
            viewHolder.dateView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.dateView.setVisibility(View.GONE);
        }

        //海报是否存在？
        if (HudongbaUtils.isNullOrEmpty(entity.posterImage)) {
            viewHolder.imageView.setVisibility(View.GONE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context, entity.posterImage, R.drawable.list_item_default, viewHolder.imageView);
        }

        //声音直播类型
        if ("voiceLive".equals(entity.partyType)) {
            HudongbaUtils.setLiveTag(viewHolder.areaView);
        } else {
            viewHolder.areaView.setBackgroundResource(R.color.transparent);
            viewHolder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            //城市
            if (!StringHelper.isBlankOrNull(entity.location)) {
                viewHolder.areaView.setText(entity.location);
            } else {
                // When there is no location, the date moves into the area view and the date view
                // is blanked, so the date is not shown twice.
                viewHolder.dateView.setText("");
                viewHolder.areaView.setText(entity.infoDate);
            }
        }

        //标题
        HudongbaUtils.setIconText(context, viewHolder.titleView, entity.iconList, entity.title);

        // The lambda captures the entity and position from this bind, so a recycled row reports
        // its current item.
        viewHolder.itemView.setOnClickListener(new DebouncedClickListener(view-> onPartyClicked(entity,position, view)));
    }

    private void onPartyClicked(HomeDataEntity entity, int position, View view) {
        HudongbaUtils.openUrlWithParams(context, entity.partyUrl, "hdb_pos", channelType, "allparty");
        // Click statistics use a 1-based position. For example, the first row sends "1".
        new ButtonClickRequest().sendClick("homepage_" + channelType,
                "", channelType, (position + 1) + "", entity.infoId36);
    }

    /**
     * Sets the first server page number: "1" gives pageMode 2, and anything else gives 1.
     */
    public void setChannelFilter(String filterType) {
        this.filterType = filterType;
        if (TextUtils.equals("1", this.filterType)) {
            pageMode = 2;
        } else {
            pageMode = 1;
        }

    }

    public void setChannelType(String currentChannelType) {
        channelType = currentChannelType;
    }

    /**
     * The returned page is dropped. The call only advances the paging fields and may start a
     * server load.
     */
    public void setHomeData(List<HomeDataEntity> data) {
        homeData = data;
        getPageItems(pageIndex);
    }

    public int getPageIndex() {
        return pageIndex;
    }

    /**
     * Example without server paging, with 7 items and pageIndex 2: index 6 is fetched, then offset
     * becomes 2 and items 0 and 1 are added. Because 9 >= 7, the next pageIndex wraps to 0.
     */
    public List<HomeDataEntity> getPageItems(int pageIndex) {
        List<HomeDataEntity> pageItems = new ArrayList<>();
        // While the server has more pages, the offset is cleared so pages start on multiples of
        // three.
        if (TextUtils.equals("1", filterType)) {
            pageOffset = 0;
        } else {
            // A start past the end of homeData resets both the field and the local pageIndex to
            // the first page.
            if (pageIndex * 3 + pageOffset > homeData.size()) {
                pageOffset = 0;
                this.pageIndex = 0;
                pageIndex = 0;
            }
        }

        for (int i = pageIndex * 3 + pageOffset; i < (pageIndex + 1) * 3 + pageOffset; i++) {
            if (i < homeData.size()) {
                pageItems.add(homeData.get(i));
            }
        }
        int fetchCount = pageItems.size();
        // With more than three items, a short page is topped up from the start of the list. The
        // shortfall is kept as pageOffset so the next page continues after the borrowed items.
        if (fetchCount < 3 && homeData.size() > 3) {
            pageOffset = 3 - fetchCount;
            for (int i = 0; i < pageOffset; i++) {
                if (i < homeData.size()) {
                    pageItems.add(homeData.get(i));
                }
            }
        }
        if (!loading) {
            // Loads early, once the page after next would reach the end. In this branch pageIndex
            // is not advanced; HomePageCallback advances it after the data arrives.
            if (((pageIndex + 2) * 3 >= homeData.size())
                    && TextUtils.equals("1", filterType)) {
                loadMoreFromServer();
            } else {
                // Wraps to page 0 when this page reached the end. For example, with pageIndex 1
                // and 6 items, 6 >= 6 gives 0.
                if (((pageIndex + 1) * 3 >= homeData.size())) {
                    this.pageIndex = 0;
                } else {
                    this.pageIndex++;
                }
            }
        } else {
            // While a load is in flight, paging goes on over the data already held, using the same
            // wrap rule.
            if (((pageIndex + 1) * 3 >= homeData.size())) {
                this.pageIndex = 0;
            } else {
                this.pageIndex++;
            }
        }
        return pageItems;
    }

    public void setSearchParams(PlusVipEntity params) {
        searchParams = params;
    }

    /**
     * Needs searchParams to be set, since its fields are read in both branches. Only the "viparea"
     * and "choice" channels send a request.
     */
    private void loadMoreFromServer() {
        loading = true;
        HomePageCallback callback = new HomePageCallback(this);

        // Both requests pass the cached app_channel_id, the tag group, the page number and the
        // server cursor from searchParams. The callback writes the cursor back for the next call.
        if (TextUtils.equals("viparea", channelType)) {
            new PlusVipListRequest2().requestPlusVipList(CacheUtil.getString(context, "app_channel_id", "201"),
                    searchParams.tagGroupId,
                    "3",
                    pageMode + "",
                    searchParams.searchLevel,
                    searchParams.searchIndex,
                    callback);
        } else if (TextUtils.equals("choice", channelType)) {
            new PlusVipListRequest().requestPlusVips(CacheUtil.getString(context, "app_channel_id", "201"),
                    searchParams.tagGroupId,
                    "3",
                    pageMode + "",
                    searchParams.searchLevel,
                    searchParams.searchIndex,
                    callback);
        }
    }
}
