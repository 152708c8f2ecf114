/*
 * Shows the visitors of a shared page in a recycler list: name, avatar, direct sharer, visit
 * count, visit duration, and any sign-up name and phone. bindItem casts each item to a
 * VisitorListBean and passes it to bindVisitor, which also wires three controls: copy name, call
 * and details. Call and details taps are forwarded, with the row position and visitor, to
 * listeners the host supplies through setCallListener and setDetailListener. The copy tap is
 * handled in place through CommonUtils.copyText.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.PotentialCustomersListEntity;

/**
 * 潜在客户列表（访客列表）
 */
public class PotentialCustomersListAdapter extends BaseRecylerAdapter {

    /**
     * Set through setDetailListener. The details click handler calls it with no null check, so it
     * must be set before any row's details button can be tapped.
     */
    private PotentialCustomersListAdapter.DetailClickListener detailListener;
    /**
     * Same rule as detailListener, applied to the call button and setCallListener.
     */
    private PotentialCustomersListAdapter.CallClickListener callListener;

    public PotentialCustomersListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return this.setOnItemClickListener(finder);
    }

    protected PotentialCustomersListAdapter.VisitorHolder setOnItemClickListener(ViewFinder finder) {
        return new PotentialCustomersListAdapter.VisitorHolder(finder);
    }

    @Override
    protected void bindItem(final BaseRecylerAdapter.ViewHolder holder, final int position, final Object data) {
        // Items must be VisitorListBean instances; the cast runs before bindVisitor's try block,
        // so a mismatched item is not caught.
        this.bindVisitor((PotentialCustomersListAdapter.VisitorHolder) holder, position, (PotentialCustomersListEntity.VisitorListBean) data);
    }

    protected void bindVisitor(final PotentialCustomersListAdapter.VisitorHolder holder, final int position, final PotentialCustomersListEntity.VisitorListBean visitor) {
        // Any exception while binding is printed, and the rest of this row is left as it was.
        try {
            holder.nameView.setText(visitor.getUserName());
            holder.directSharerView.setText("直接分享人：" + visitor.getDirectSharer());
            // A non-empty head URL is loaded directly. An empty or null one still goes through
            // loadWithFade, so the default face drawable fills the avatar.
            if (CommonUtils.isNotEmpty(visitor.getUserHead())) {
                GlideLoader.loadImage(context, visitor.getUserHead(), holder.avatarView);
            } else {
                GlideLoader.loadWithFade(context, visitor.getUserHead(), R.drawable.face_default_1, holder.avatarView);
            }

            // Each handler captures the position and visitor from this bind; rebinding a recycled
            // holder replaces the handler, so taps report the row currently shown.
            holder.callView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callListener.onCallClick(view, position, visitor);
                }
            });
            holder.detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    detailListener.onDetailClick(view, position, visitor);
                }
            });
            holder.copyNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Copies the visitor's user name, not the sign-up name, passing "已复制到粘贴板" as
                    // the notice text.
                    CommonUtils.copyText(context, (CharSequence) visitor.getUserName(), "已复制到粘贴板");
                }
            });
            // The visit count gets a "次" suffix, so 3 shows "3次"; the visit duration is shown
            // exactly as the bean returns it.
            holder.visitTimesView.setText(visitor.getVisitTimes() + "次");
            holder.visitSecondView.setText(visitor.getVisitSecond());
            // The sign-up block appears only when both the name and the phone are non-empty; a
            // visitor with a name but no phone has the block hidden.
            if (CommonUtils.isEmpty(visitor.getJoinName()) || CommonUtils.isEmpty(visitor.getJoinMobile())) {
                holder.joinLayout.setVisibility(View.GONE);
            } else {
                holder.joinLayout.setVisibility(View.VISIBLE);
                holder.joinNameView.setText(visitor.getJoinName());
                holder.joinPhoneView.setText(visitor.getJoinMobile());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_potential_customers_layout;
    }

    public void setDetailListener(DetailClickListener detailListener) {
        this.detailListener = detailListener;
    }

    public void setCallListener(CallClickListener callListener) {
        this.callListener = callListener;
    }

    public class VisitorHolder extends BaseRecylerAdapter.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView copyNameView;
        TextView directSharerView;
        LinearLayout joinLayout;
        TextView joinNameView;
        TextView joinPhoneView;
        TextView detailsView;
        TextView visitTimesView;
        TextView visitSecondView;
        TextView callView;

        public VisitorHolder(ViewFinder finder) {
            super(finder);
            avatarView = (ImageView) finder.findViewById(R.id.iv_pic);
            nameView = (TextView) finder.findViewById(R.id.text_name);
            copyNameView = (ImageView) finder.findViewById(R.id.iv_copy_name);
            joinNameView = (TextView) finder.findViewById(R.id.join_name);
            joinPhoneView = (TextView) finder.findViewById(R.id.join_phone);
            detailsView = (TextView) finder.findViewById(R.id.tv_details);
            directSharerView = (TextView) finder.findViewById(R.id.tv_direct_sharer);
            visitTimesView = (TextView) finder.findViewById(R.id.tv_visitTimes);
            visitSecondView = (TextView) finder.findViewById(R.id.tv_visitSecond);
            callView = (TextView) finder.findViewById(R.id.tv_call);
            joinLayout = (LinearLayout) finder.findViewById(R.id.ll_join);
        }
    }

    public interface DetailClickListener {
        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param visitor  选定的数据
         */
        void onDetailClick(View view, int position, PotentialCustomersListEntity.VisitorListBean visitor);
    }

    public interface CallClickListener {
        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param visitor  选定的数据
         */
        void onCallClick(View view, int position, PotentialCustomersListEntity.VisitorListBean visitor);
    }
}
