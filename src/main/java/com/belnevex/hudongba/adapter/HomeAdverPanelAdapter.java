/*
 * Lays out home-page ad tiles, choosing each tile's image and height from the number of ads and
 * the tile's position. A single ad uses its long image at full width with no margins. With several
 * ads, tiles use short images at half-width proportions, except that the last tile of an odd count
 * uses the long image. Tapping a tile opens its app URL if present, or else its click link with a
 * position tag, and then reports the click with the 1-based position.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HomeAdverEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

public class HomeAdverPanelAdapter extends BaseRecylerAdapter<HomeAdverEntity, BaseRecylerAdapter.ViewHolder> {
    private Context context;

    public HomeAdverPanelAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_home_adver;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public static class AdverViewHolder extends ViewHolder {

        ImageView adImage;

        public AdverViewHolder(ViewFinder finder) {
            super(finder);
            adImage = (ImageView) finder.findView(R.id.image);
        }
    }

    protected AdverViewHolder setOnItemClickListener(ViewFinder finder) {
        return new AdverViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, HomeAdverEntity item) {
        bindHolder((AdverViewHolder) holder, position, item);
    }

    /**
     * Computed once when the adapter is created, from the screen width at that time, with integer
     * division for the half. For example, a 1080 px screen where 20 dp is 60 px and 25 dp is 75 px
     * gives 1020 and 502.
     */
    private int fullWidth = CommonUtils.getScreenSize()[0] - CommonUtils.dipToPx(MainApplication.appContext, 20);
    private int halfWidth = (CommonUtils.getScreenSize()[0] - CommonUtils.dipToPx(MainApplication.appContext, 25)) / 2;

    protected void bindHolder(AdverViewHolder holder, int position, final HomeAdverEntity item) {
        FrameLayout.LayoutParams adImageLp = (FrameLayout.LayoutParams) holder.adImage.getLayoutParams();
        // For one ad the height is screen width × 188 / 750, e.g. 1080 gives 270 after truncation.
        if (items.size() == 1) {
            GlideLoader.loadWithFade(context, item.adImgLong, R.drawable.face_default_ad, holder.adImage);
            adImageLp.height = (int) (CommonUtils.getScreenSize()[0] * 188.0f / 750.0f);
            adImageLp.setMargins(0, 0, 0, 0);
        } else {//2个以上广告
            // Only for an odd count: with 3 ads, positions 0 and 1 take short images and position
            // 2 takes the long one at fullWidth × 178 / 706, e.g. 1020 gives 257.
            if (items.size() % 2 == 1 && (position == items.size() - 1)) {//奇数个，最后一个
                GlideLoader.loadWithFade(context, item.adImgLong, R.drawable.face_default_ad, holder.adImage);
                adImageLp.height = (int) (fullWidth * 178.0f / 706.0f);
            } else {
                GlideLoader.loadWithFade(context, item.adImg, R.drawable.face_default_ad, holder.adImage);
                // Short-image height is halfWidth × 180 / 348, e.g. 502 gives 259.
                adImageLp.height = (int) (halfWidth * 180.0f / 348.0f);
            }
            adImageLp.setMargins(CommonUtils.dipToPx(context, 2.5), CommonUtils.dipToPx(context, 2.5)
                    , CommonUtils.dipToPx(context, 2.5), CommonUtils.dipToPx(context, 2.5));
        }

        // Params are written back on every bind because a recycled holder may carry the size and
        // margins of a different case.
        holder.adImage.setLayoutParams(adImageLp);

        holder.adImage.setOnClickListener(v -> onAdClicked(item, position, v));
    }

    /**
     * appUrl takes precedence over clickLink, and the click is reported whichever branch runs.
     */
    private void onAdClicked(HomeAdverEntity item, int position, View v) {
        if (!CommonUtils.isEmpty(item.appUrl)) {
            CommonUtils.openUrl(context, item.appUrl, "");
        } else {
            CommonUtils.openUrlWithParams(context, item.clickLink, "hdb_pos", "homepage_jigsaw", "");
        }

        ButtonClickRequest reporter = new ButtonClickRequest();
        reporter.sendClick("homepage_jigsaw", "", "homepage", (position + 1) + "", item.infoId36);
    }
}
