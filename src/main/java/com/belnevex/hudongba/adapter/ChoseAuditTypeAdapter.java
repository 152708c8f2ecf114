/*
 * Binds certification-type cards: each card shows an icon, title and description, takes a
 * background and tip color from its title, and builds one bullet row per entry of the
 * apply-function list. Views are looked up once in the holder and rebound on each bindItem call,
 * so the function list is cleared and rebuilt each time.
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
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.RoundAngleImageView;
import com.belnevex.hudongba.view.glide.GlideLoader;

/**
 * 选择认证类型
 */

public class ChoseAuditTypeAdapter extends BaseRecylerAdapter<IntroducedEntity, ChoseAuditTypeAdapter.ChoseAuditTypeViewHolder> {
    public ChoseAuditTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected ChoseAuditTypeViewHolder newViewHolder(ViewFinder viewFinder) {
        return new ChoseAuditTypeViewHolder(viewFinder);
    }

    @Override
    protected void bindItem(ChoseAuditTypeViewHolder holder, int position, IntroducedEntity data) {


        GlideLoader.loadWithFade(context, data.applyUrl, R.drawable.face_default_liebiao_new, holder.imageView);
        holder.titleView.setText(data.applyTitle);
        holder.contentView.setText(data.applyDetail);
        // The style is chosen by exact title text, and applyTitle must be non-null since equals is
        // called on it. Personal uses bg_type_1 with color 56; enterprise and organization use
        // bg_type_2 and bg_type_3 with color 45. Only these three titles set a background and tip
        // color.
        if (data.applyTitle.equals("个人认证")) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_type_1);
            holder.tipView.setTextColor(context.getResources().getColor(R.color.hdb_color_56));
        } else if (data.applyTitle.equals("企业认证")) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_type_2);
            holder.tipView.setTextColor(context.getResources().getColor(R.color.hdb_color_45));
        } else if (data.applyTitle.equals("组织认证")) {
            holder.backgroundLayout.setBackgroundResource(R.drawable.bg_type_3);
            holder.tipView.setTextColor(context.getResources().getColor(R.color.hdb_color_45));
        }

        // Holders are reused, so the previous item's bullet rows are removed first; otherwise each
        // rebind would append another set.
        holder.funcListLayout.removeAllViews();

        // One layout_leftdot_view is inflated per entry, given its text and added at full width
        // with a 24dp height converted by CommonUtils.dip2px, so a list of three entries adds
        // three rows.
        for (int i = 0; i<data.getApplyFuncList().size();i++){
            View view = View.inflate(context, R.layout.layout_leftdot_view, null);
            RoundAngleImageView ivRound = (RoundAngleImageView) view.findViewById(R.id.iv_round);
            TextView tvHintText = (TextView) view.findViewById(R.id.tv_hint_text);
            tvHintText.setText(data.getApplyFuncList().get(i));
            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dip2px(context, 24.0));
            holder.funcListLayout.addView(view,layoutParams);
        }

        // The tip shows only when tipText passes CommonUtils.isNotEmpty; otherwise it is hidden so
        // a recycled card does not keep an earlier tip.
        if (CommonUtils.isNotEmpty(data.tipText)){
            holder.tipView.setVisibility(View.VISIBLE);
            holder.tipView.setText(data.tipText);
        }else {
            holder.tipView.setVisibility(View.GONE);
        }




    }
    @Override
    protected int getLayoutId() {
        return R.layout.item_chose_audit_type;
    }

    /**
     * Caches the card's views once at creation so bindItem does not look them up on each bind.
     */
    class ChoseAuditTypeViewHolder extends ViewHolder{

        ImageView imageView;
        ImageView dividerView;
        TextView titleView;
        TextView contentView;
        TextView tipView;
        LinearLayout funcListLayout;
        LinearLayout backgroundLayout;
        public ChoseAuditTypeViewHolder(ViewFinder viewFinder) {
            super(viewFinder);

            imageView = viewFinder.findView(R.id.image);
            dividerView = viewFinder.findView(R.id.line);
            titleView = viewFinder.findView(R.id.tv_text_title);
            contentView = viewFinder.findView(R.id.tv_text_content);
            funcListLayout = viewFinder.findView(R.id.applyFuncList);
            backgroundLayout = viewFinder.findView(R.id.ll_bg);
            tipView = viewFinder.findView(R.id.tv_text_tip);
        }
    }
}
