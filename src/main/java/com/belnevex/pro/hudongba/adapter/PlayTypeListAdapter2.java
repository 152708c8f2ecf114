/*
 * Binds activity-template cards whose layout and wording depend on a mode string fixed at
 * construction. On each bind it reads the copy text stored under publish_custom_activity and
 * parses its apply, lottery and form arrays into the adapter's lists. It then chooses which layout
 * block is visible and fills two headline lines from the list that matches the mode. Last, it sets
 * the price badge and the use count. The activity code changes only the mode 5 headline. Any
 * exception inside a bind is printed, and the card keeps only what was set before the failure.
 */
package com.belnevex.pro.hudongba.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;

import com.alibaba.fastjson.JSON;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.NewApplyLotteryTextEntity;
import com.belnevex.pro.hudongba.entity.TemplateListEntity;
import com.belnevex.pro.hudongba.utils.CopywriterHelper;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PlayTypeListAdapter2 extends BaseListAdapter {
    /**
     * Kept from the constructor for image loading; the badge colours instead use the context
     * inherited from the base adapter.
     */
    private Context context12;
    /**
     * "1" selects the H5 layout; "3" and "5" switch between the template and create-new blocks;
     * "2", "3", "4" and "5" each choose their own headline source.
     */
    private String mode;
    /**
     * Replaced on every bind that finds copy text, and reset to an empty list when parsing yields
     * null, so size checks below never see null from this path.
     */
    private List<NewApplyLotteryTextEntity> applyList = new ArrayList<>();
    private List<NewApplyLotteryTextEntity> lotteryList = new ArrayList<>();//抽奖数据
    /**
     * Unlike the other two lists, this one is replaced only when the copy JSON has a form key;
     * otherwise it keeps what an earlier bind stored.
     */
    private List<NewApplyLotteryTextEntity> formList = new ArrayList<>();
    private String tag = "";
    /**
     * Compared with "155", "154" and "157" in mode 5; the empty default falls through to the
     * generic custom-form title.
     */
    private String activityCode = "";

    public PlayTypeListAdapter2(Context context, String mode) {
        super(context);
        this.context12 = context;
        this.mode = mode;
    }

    @Override
    protected int getLayoutId() {
        // Mode "1" gets the H5 card layout; every other mode shares the default card layout.
        if (mode.equals("1")) {
            return R.layout.play_type_list_item_new_h5;
        }
        return R.layout.play_type_list_item_new;
    }


    @Override
    protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
        return createViewHolder(recyclerHolder);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // Both casts rely on createHolder returning PlayTypeViewHolder and on items being
        // TemplateListEntity; they sit outside the try block, so a mismatch is not caught.
        PlayTypeViewHolder playTypeHolder = (PlayTypeViewHolder) holder;
        bindItem(playTypeHolder, position, (TemplateListEntity) item);
    }

    protected PlayTypeViewHolder createViewHolder(RecyclerHolder recyclerHolder) {
        return new PlayTypeViewHolder(recyclerHolder);
    }

    @SuppressLint("SetTextI18n")
    protected void bindItem(PlayTypeViewHolder holder, int position, TemplateListEntity data) {
        try {
            holder.titleView.setText(data.name);
            // The copy is fetched and reparsed on every bind, so each card reflects the currently
            // stored copy at the cost of one parse per card.
            String json = CopywriterHelper.getCopywriter("publish_custom_activity");
            if (HudongbaUtils.isNotBlank(json)) {
                JSONObject jsonObject = new JSONObject(json);
                // A missing key becomes "" through optJsonString, and the null check below covers
                // a parse that yields no list.
                applyList = JSON.parseArray(optJsonString(jsonObject, "apply"), NewApplyLotteryTextEntity.class);
                if (applyList == null) {
                    applyList = new ArrayList<>();
                }
                lotteryList = JSON.parseArray(optJsonString(jsonObject, "lottery"), NewApplyLotteryTextEntity.class);
                if (lotteryList == null) {
                    lotteryList = new ArrayList<>();
                }
                if (jsonObject.has("form")) {
                    formList = JSON.parseArray(optJsonString(jsonObject, "form"), NewApplyLotteryTextEntity.class);
                }
            }

            // In modes 3 and 5, position 0 always shows the create-new block. A later card shows
            // the template block when it has an appUrl, or the create-new block with the no-use
            // label when appUrl is empty.
            if (mode.equals("3") || mode.equals("5")) {
                if (position == 0) {
                    holder.typeLayout.setVisibility(View.GONE);
                    holder.newLayout.setVisibility(View.VISIBLE);
                    holder.noUseView.setVisibility(View.GONE);
                } else {
                    if (HudongbaUtils.isNullOrEmpty(data.appUrl)) {
                        holder.typeLayout.setVisibility(View.GONE);
                        holder.newLayout.setVisibility(View.VISIBLE);
                        holder.noUseView.setVisibility(View.VISIBLE);
                    } else {
                        holder.typeLayout.setVisibility(View.VISIBLE);
                        holder.newLayout.setVisibility(View.GONE);
                    }
                }
                // These modes also hide the small image; every mode loads the main image from the
                // image host joined with the template's relative path.
                holder.smallImageView.setVisibility(View.GONE);
                GlideLoader.loadImage(context12, ApiConfig.imageHost + data.image, holder.imageView);
            } else {
                GlideLoader.loadImage(context12, ApiConfig.imageHost + data.image, holder.imageView);
            }
            // Modes 2, 3 and 5 follow the same rule: entries 0 and 1 feed the two headline lines,
            // a blank content hides its line, and each textSize string sets the font size. The
            // list therefore needs at least two entries with numeric textSize values; otherwise
            // the exception ends the bind through the catch.
            if (mode.equals("2")) {
                if (applyList.size() > 0) {
                    if (HudongbaUtils.isNotBlank(applyList.get(0).content)) {
                        holder.playTitle1View.setVisibility(View.VISIBLE);
                        holder.playTitle1View.setText(applyList.get(0).content);
                    } else {
                        holder.playTitle1View.setVisibility(View.GONE);
                    }
                    if (HudongbaUtils.isNotBlank(applyList.get(1).content)) {
                        holder.playTitle2View.setVisibility(View.VISIBLE);
                        holder.playTitle2View.setText(applyList.get(1).content);
                    } else {
                        holder.playTitle2View.setVisibility(View.GONE);
                    }
                    holder.playTitle1View.setTextSize(Float.parseFloat(applyList.get(0).textSize));
                    holder.playTitle2View.setTextSize(Float.parseFloat(applyList.get(1).textSize));
                } else {
                    // With no apply copy, the first headline falls back to a fixed create-signup
                    // title.
                    holder.playTitle1View.setText("创建报名活动");
                }
            }
            if (mode.equals("3")) {
                if (lotteryList.size() > 0) {
                    if (HudongbaUtils.isNotBlank(lotteryList.get(0).content)) {
                        holder.playTitle1View.setVisibility(View.VISIBLE);
                        holder.playTitle1View.setText(lotteryList.get(0).content);
                    } else {
                        holder.playTitle1View.setVisibility(View.GONE);
                    }
                    if (HudongbaUtils.isNotBlank(lotteryList.get(1).content)) {
                        holder.playTitle2View.setVisibility(View.VISIBLE);
                        holder.playTitle2View.setText(lotteryList.get(1).content);
                    } else {
                        holder.playTitle2View.setVisibility(View.GONE);
                    }
                    holder.playTitle1View.setTextSize(Float.parseFloat(lotteryList.get(0).textSize));
                    holder.playTitle2View.setTextSize(Float.parseFloat(lotteryList.get(1).textSize));
                } else {
                    holder.playTitle1View.setText("创建抽奖活动");
                }
            }
            if (mode.equals("5")) {
                if (formList.size() > 0) {
                    if (HudongbaUtils.isNotBlank(formList.get(0).content)) {
                        holder.playTitle1View.setVisibility(View.VISIBLE);
                        holder.playTitle1View.setText(formList.get(0).content);
                    } else {
                        holder.playTitle1View.setVisibility(View.GONE);
                    }
                    if (HudongbaUtils.isNotBlank(formList.get(1).content)) {
                        holder.playTitle2View.setVisibility(View.VISIBLE);
                        holder.playTitle2View.setText(formList.get(1).content);
                    } else {
                        holder.playTitle2View.setVisibility(View.GONE);
                    }
                    holder.playTitle1View.setTextSize(Float.parseFloat(formList.get(0).textSize));
                    holder.playTitle2View.setTextSize(Float.parseFloat(formList.get(1).textSize));
                    // The activity code overrides whatever the form copy put in the first
                    // headline. 155, 154 and 157 each map to their own fixed title, and any other
                    // code maps to the generic custom-form title; the same mapping applies when
                    // there is no form copy.
                    if ("155".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义问卷调查");
                    } else if ("154".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义信息登记");
                    } else if ("157".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义考试评测");
                    } else {
                        holder.playTitle1View.setText("创建自定义表单");
                    }
                } else {
                    if ("155".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义问卷调查");
                    } else if ("154".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义信息登记");
                    } else if ("157".equals(activityCode)) {
                        holder.playTitle1View.setText("创建自定义考试评测");
                    } else {
                        holder.playTitle1View.setText("创建自定义表单");
                    }
                }
            }
            if (mode.equals("4")) {
                // Mode 4 has no copy list and always uses a fixed title.
                holder.playTitle1View.setText("创建拼团活动");
            }
            // A paid template that is free for members, e.g. price 30 with vipPrice 0, shows the
            // price struck through and the member-free badge. In every other case the cost is
            // hidden: modes 3 and 4 still show the member-free badge, and other modes show a plain
            // free badge.
            if (data.price > 0 && data.vipPrice == 0) {
                holder.costValueView.setVisibility(View.VISIBLE);
                holder.costValueView.setText(data.price + "互豆");
                // ORs the strike-through flag into the existing paint flags so that the other
                // flags survive.
                holder.costValueView.getPaint().setFlags(holder.costValueView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.playTypeView.setText("会员免费");
                holder.playTypeView.setTextColor(context.getResources().getColor(R.color.color_bd7652));
                holder.playTypeView.setBackgroundResource(R.drawable.bg_purple_rightbottom_12r);
                holder.memberView.setVisibility(View.GONE);
            } else {
                holder.costValueView.setVisibility(View.GONE);
                if ("3".equals(mode) || "4".equals(mode)) {
                    holder.playTypeView.setText("会员免费");
                    holder.playTypeView.setTextColor(context.getResources().getColor(R.color.color_bd7652));
                    holder.playTypeView.setBackgroundResource(R.drawable.bg_purple_rightbottom_12r);
                } else {
                    holder.playTypeView.setText("免费");
                    holder.playTypeView.setTextColor(context.getResources().getColor(R.color.white));
                    holder.playTypeView.setBackgroundResource(R.drawable.bg_fc5b00_rightbottom_12r);

                }
                holder.memberView.setVisibility(View.GONE);
            }
            holder.useCountView.setText(data.use + "人已用");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the value as text for a present key and "" for an absent one. optString turns a JSON
     * array into its JSON text, which is what parseArray expects.
     */
    public String optJsonString(JSONObject jsonObject, String tag) {
        if (jsonObject.has(tag)) {
            return jsonObject.optString(tag);
        } else {
            return "";
        }
    }

    /**
     * Looks up the card's views once per holder, so each bind only sets values.
     */
    public class PlayTypeViewHolder extends BaseViewHolder {
        TextView titleView;
        TextView useCountView;
        ImageView imageView;
        TextView playTypeView;

        TextView costTypeView;
        TextView costValueView;
        LinearLayout newLayout;
        ImageView playIconView;
        TextView playTitle1View;
        TextView playTitle2View;
        View divisionView;
        TextView memberView;
        TextView noUseView;

        RoundedImageView smallImageView;
        LinearLayout typeLayout;

        public PlayTypeViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            titleView = (TextView) recyclerHolder.findView(R.id.title);
            playTypeView = (TextView) recyclerHolder.findView(R.id.paly_type);
            useCountView = (TextView) recyclerHolder.findView(R.id.shop_use);
            costTypeView = (TextView) recyclerHolder.findView(R.id.cost_type);
            costValueView = (TextView) recyclerHolder.findView(R.id.cost_value);
            imageView = (ImageView) recyclerHolder.findView(R.id.image);
            typeLayout = (LinearLayout) recyclerHolder.findView(R.id.type_layout);
            newLayout = (LinearLayout) recyclerHolder.findView(R.id.new_layout);
            playIconView = (ImageView) recyclerHolder.findView(R.id.play_iv);
            playTitle1View = (TextView) recyclerHolder.findView(R.id.play_tv1);
            playTitle2View = (TextView) recyclerHolder.findView(R.id.play_tv2);
            divisionView = recyclerHolder.findView(R.id.division_view);
            smallImageView = (RoundedImageView) recyclerHolder.findView(R.id.image_small);
            memberView = (TextView) recyclerHolder.findView(R.id.member_tv);
            noUseView = (TextView) recyclerHolder.findView(R.id.tv_nouse);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Read at bind time, so it affects only cards bound after the call.
     */
    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }
}
