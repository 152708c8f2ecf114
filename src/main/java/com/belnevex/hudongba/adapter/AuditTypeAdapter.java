/*
 * Shows one card per certification type from IntroducedEntity items. createHolder wraps the
 * RecyclerHolder in an AuditViewHolder that looks up the card's views once, and bindItem forwards
 * to bindEntity. bindEntity fills the image, title, detail, background and a list of feature rows.
 * The card layout comes from getLayoutId, and its view ids must match the ones the holder looks
 * up.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.IntroducedEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.RoundAngleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 认证类型选择
 */
public class AuditTypeAdapter extends BaseListAdapter<IntroducedEntity, AuditTypeAdapter.AuditViewHolder> {

    public AuditTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(AuditViewHolder holder, final int position, IntroducedEntity itemData) {
        bindEntity(holder, position, itemData);
    }

    @Override
    protected AuditViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    /**
     * Protected factory so a subclass can supply its own holder; createHolder only delegates here.
     */
    protected AuditViewHolder newViewHolder(RecyclerHolder holder) {
        return new AuditViewHolder(holder);
    }

    /**
     * applyTitle must be non-null, because equals is called on it. A title other than the three
     * known ones leaves the background untouched, so a card bound again keeps whatever background
     * it had before.
     */
    protected void bindEntity(final AuditViewHolder holder, final int position, final IntroducedEntity entity) {
        GlideLoader.loadWithFade(context, entity.applyUrl, R.drawable.face_default_liebiao_new, holder.image);
        //item标题
        holder.title.setText(entity.applyTitle);
        //item内容
        holder.content.setText(entity.applyDetail);
        //设置背景颜色
        if (entity.applyTitle.equals("个人认证")) {
            holder.background.setBackgroundResource(R.drawable.bg_type_1);
        } else if (entity.applyTitle.equals("企业认证")) {
            holder.background.setBackgroundResource(R.drawable.bg_type_2);
        } else if (entity.applyTitle.equals("组织认证")) {
            holder.background.setBackgroundResource(R.drawable.bg_type_3);
        }

        // Clears the feature rows from any earlier binding; without it the previous item's rows
        // would stay and the new ones would pile up below them.
        holder.funcList.removeAllViews();

        for (int j = 0; j < entity.getApplyFuncList().size(); j++) {

            View includeToAddView = View.inflate(context, R.layout.layout_leftdot_view, null);
            RoundAngleImageView tv_round = includeToAddView.findViewById(R.id.iv_round);
            TextView tv_hint_text = includeToAddView.findViewById(R.id.tv_hint_text);
            tv_hint_text.setText(entity.getApplyFuncList().get(j));
            // Each feature row is full width and 24 dp tall, converted to pixels by dp2px for this
            // context, so three features take 72 dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HudongbaUtils.dp2px(context, 24.0));
            holder.funcList.addView(includeToAddView, layoutParams);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_chose_audit_type;
    }

    class AuditViewHolder extends BaseViewHolder {
        ImageView image;

        ImageView line;

        TextView title;
        TextView content;

        LinearLayout funcList;

        LinearLayout background;


        public AuditViewHolder(RecyclerHolder holder) {
            super(holder);

            image = holder.findView(R.id.image);
            line = holder.findView(R.id.line);

            title = holder.findView(R.id.tv_text_title);
            content = holder.findView(R.id.tv_text_content);


            funcList = holder.findView(R.id.applyFuncList);

            background = holder.findView(R.id.ll_bg);
        }

    }
}
