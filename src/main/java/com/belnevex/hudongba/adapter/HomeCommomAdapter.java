/*
 * Binds home-page activity cards for two lists that share one layout, selected by setType: 1 for
 * one list, any other value for the other. Each card shows only the vertical variant of the layout
 * and sizes its cover from a computed card width. It fills the title with icons and shows date and
 * location with fixed fallback texts. Tapping a card opens its party URL with a type-dependent
 * position tag and reports the click with the 1-based position under a type-specific event name.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.ButtonClickRequest;
import app.api.service.result.entity.HomeDataEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.app.MainApplication;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.BaseViewHolder;
import com.belnevex.hudongba.base.ClickListenerWrapper;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.StringUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * Description：通用列表
 * 1 精品推荐
 * 2 猜你喜欢
 */
public class HomeCommomAdapter extends BaseRecylerAdapter<HomeDataEntity, BaseRecylerAdapter.ViewHolder> {
    /**
     * (screen width − 50 dp) / 2 with integer division, computed once when the adapter is created;
     * a 1080 px screen where 50 dp is 150 px gives 465.
     */
    private int cardWidth = (CommonUtils.getScreenSize()[0] - CommonUtils.dipToPx(MainApplication.appContext, 50)) / 2;
    private Context context;

    public HomeCommomAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_item_default3;
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder finder) {
        return setOnItemClickListener(finder);
    }

    public static class CommonViewHolder extends BaseViewHolder {

        LinearLayout horizontalLayout;
        LinearLayout verticalLayout;
        ImageView coverImage;
        TextView titleView;
        TextView dateView;
        TextView areaView;

        public CommonViewHolder(ViewFinder finder) {
            super(finder);

            verticalLayout = (LinearLayout) finder.findView(R.id.layout_vertical);

            horizontalLayout = (LinearLayout) finder.findView(R.id.layout_horizontal);
            coverImage = (ImageView) finder.findView(R.id.info_small_image);
            titleView = (TextView) finder.findView(R.id.info_small_title);
            dateView = (TextView) finder.findView(R.id.info_small_date);
            areaView = (TextView) finder.findView(R.id.info_small_area);
        }
    }

    protected CommonViewHolder setOnItemClickListener(ViewFinder finder) {
        return new CommonViewHolder(finder);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, HomeDataEntity item) {
        bindHolder((CommonViewHolder) holder, position, item);
    }

    protected void bindHolder(CommonViewHolder holder, int position, final HomeDataEntity item) {
        // The layout holds both variants; this adapter always hides the horizontal one and shows
        // the vertical one, and resets both on every bind for reused holders.
        holder.horizontalLayout.setVisibility(View.GONE);
        holder.verticalLayout.setVisibility(View.VISIBLE);

        ViewGroup.LayoutParams imageLp = holder.coverImage.getLayoutParams();
        // The cover keeps a 7:12 height-to-width ratio, e.g. 465 gives 271 after truncation.
        imageLp.height = (int) (cardWidth * 7.0f / 12.0f);
        holder.coverImage.setLayoutParams(imageLp);

        GlideLoader.loadWithFade(context, item.posterImage, R.drawable.face_default_ad, holder.coverImage);

        CommonUtils.setTitleWithIcons(context, holder.titleView, item.iconList, item.title);

        // An empty short date is replaced by a fixed enrolment text.
        if (!StringUtils.isEmpty(item.infoDateShort)) {
            holder.dateView.setText(item.infoDateShort);
        } else {
            holder.dateView.setText("报名进行中");
        }

        if ("voiceLive".equals(item.partyType)) {
            CommonUtils.showVoiceLiveTag(holder.areaView);
        } else {
            // Background and text colour are reset so a reused row does not keep styling from an
            // earlier item, and an empty location gets a fixed fallback text.
            holder.areaView.setBackgroundResource(R.color.transparent);
            holder.areaView.setTextColor(context.getResources().getColor(R.color.theme_color_three));
            if (!StringUtils.isEmpty(item.location)) {
                holder.areaView.setText(item.location);
            } else {
                holder.areaView.setText("全城通用");
            }
        }

        //item点击事件
        holder.verticalLayout.setOnClickListener(new ClickListenerWrapper(v -> onItemClicked(item, position, v)));
    }

    /**
     * Defaults to 0 until setType runs, which takes the non-1 path.
     */
    private int type;

    //1 精品推荐
    //其他 猜你喜欢
    public void setType(int i) {
        this.type = i;
    }

    private void onItemClicked(HomeDataEntity item, int position, View v) {
        // Type 1 sends "index_chose" and event "homepage_quality"; any other value sends
        // "homepage_guess" for both. The type is read at click time, so a later setType changes
        // rows that are already bound.
        CommonUtils.openUrlWithParams(context, item.partyUrl, "hdb_pos", type == 1 ? "index_chose" : "homepage_guess", "");
        //统计数据
        ButtonClickRequest reporter = new ButtonClickRequest();
        if (type == 1) {//精品推荐
            reporter.sendClick("homepage_quality", "", "homepage", (position + 1) + "", item.infoId36);
        } else {//猜你喜欢
            reporter.sendClick("homepage_guess", "", "homepage", (position + 1) + "", item.infoId36);
        }
    }
}
