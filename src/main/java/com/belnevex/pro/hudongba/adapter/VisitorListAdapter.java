/*
 * Binds rows of a potential-customer list. Each row shows the name, the direct sharer, the avatar,
 * the visit count and the visit time, plus a join block that appears only when both the join name
 * and the join mobile are present. Each bind attaches three new click handlers that capture the
 * row's position and entry. The call and details handlers read callListener and detailListener at
 * click time. The copy-name handler copies the user name and needs no listener.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

public class VisitorListAdapter extends BaseListAdapter {
    /**
     * Package-visible so that DetailButtonClickListener can read it; it must be set before a
     * details tap but may be set after binding.
     */
    VisitorDetailListener detailListener;
    /**
     * Read by CallButtonClickListener when clicked, so it must be set before a call tap.
     */
    VisitorCallListener callListener;


    @Override
    protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
        return createViewHolder(recyclerHolder);
    }

    public VisitorListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // Both casts rely on createHolder returning VisitorViewHolder and on items being
        // VisitorListBean; they sit outside the try, so a mismatch is not caught.
        VisitorViewHolder visitorHolder = (VisitorViewHolder) holder;
        bindItem(visitorHolder, position, (PotentialCustomersListEntity.VisitorListBean) item);
    }

    protected VisitorViewHolder createViewHolder(RecyclerHolder recyclerHolder) {
        return new VisitorViewHolder(recyclerHolder);
    }

    protected void bindItem(VisitorViewHolder holder, int position, PotentialCustomersListEntity.VisitorListBean data) {
        try {
            holder.nameView.setText(data.getUserName());
            holder.directSharerView.setText("直接分享人：" + data.getDirectSharer());
            // A non-blank head URL loads directly; a blank one falls back to loadWithFade with the
            // default face drawable.
            if (HudongbaUtils.isNotBlank(data.getUserHead())) {
                GlideLoader.loadImage(context, data.getUserHead(), holder.avatarView);
            }else {
                GlideLoader.loadWithFade(context,data.getUserHead(),R.drawable.face_default_1, holder.avatarView);
            }
            // New handlers per bind mean a reused holder never reports an earlier row's position
            // or visitor.
            holder.callView.setOnClickListener(new CallButtonClickListener(this, position, data));
            holder.detailsView.setOnClickListener(new DetailButtonClickListener(this, position, data));
            holder.copyNameView.setOnClickListener(new CopyNameButtonClickListener(this, data));
            // Appends the count suffix, e.g. a visit count of 3 shows as "3次".
            holder.visitTimesView.setText(data.getVisitTimes() + "次");
            holder.visitSecondView.setText(data.getVisitSecond());
            // If either the join name or the join mobile is empty, the whole block is hidden, so a
            // reused holder never shows a half-filled or stale join entry.
            if (HudongbaUtils.isNullOrEmpty(data.getJoinName()) || HudongbaUtils.isNullOrEmpty(data.getJoinMobile())){
                holder.joinLayout.setVisibility(View.GONE);
            }else {
                holder.joinLayout.setVisibility(View.VISIBLE);
                holder.joinNameView.setText(data.getJoinName());
                holder.joinPhoneView.setText(data.getJoinMobile());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_potential_customers_layout;
    }

    public class VisitorViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView copyNameView;
        TextView directSharerView;
        TextView detailsView;
        TextView visitTimesView;
        TextView visitSecondView;
        TextView callView;
        TextView joinNameView;
        TextView joinPhoneView;
        LinearLayout joinLayout;


        public VisitorViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            avatarView = recyclerHolder.findView(R.id.iv_pic);
            nameView = recyclerHolder.findView(R.id.text_name);
            copyNameView = recyclerHolder.findView(R.id.iv_copy_name);
            joinNameView = recyclerHolder.findView(R.id.join_name);
            joinPhoneView = recyclerHolder.findView(R.id.join_phone);
            detailsView = recyclerHolder.findView(R.id.tv_details);
            directSharerView = recyclerHolder.findView(R.id.tv_direct_sharer);
            visitTimesView = recyclerHolder.findView(R.id.tv_visitTimes);
            visitSecondView = recyclerHolder.findView(R.id.tv_visitSecond);
            callView = recyclerHolder.findView(R.id.tv_call);
            joinLayout = recyclerHolder.findView(R.id.ll_join);
        }
    }

    /**
     * Sets the listener for the details text only; no whole-row click is wired.
     */
    public void setOnItemClickListener(VisitorDetailListener listener) {
        this.detailListener = listener;
    }

    public void setCallListener(VisitorCallListener callListener) {
        this.callListener = callListener;
    }

    /**
     * Both listener interfaces have the same signature. A class that implements both gets a single
     * onItemClick for both events and must tell them apart by the clicked view.
     */
    public interface VisitorDetailListener {
        void onItemClick(View v, int position, PotentialCustomersListEntity.VisitorListBean visitorEntity);
    }

    public interface VisitorCallListener {
        void onItemClick(View v, int position, PotentialCustomersListEntity.VisitorListBean visitorEntity);
    }
}
