/*
 * Lists the people who shared an event, one row each. A row shows the name with an optional note
 * name, the avatar, an optional phone, counts of shares, visits and sign-ups, and the money paid.
 * bindItem casts each item to a SharerListBean and hands it to bindSharer. The edit-name icon and
 * the details button both call the single ShareItemClickListener, so the host tells them apart by
 * the View argument.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

public class SharedPeopleListAdapter extends BaseRecylerAdapter {

    /**
     * Both click handlers use this with no null check, so setItemClickListener must run before any
     * row can be tapped.
     */
    private ShareItemClickListener itemClickListener;

    public SharedPeopleListAdapter(Context context) {
        super(context);
    }

    @Override
    protected BaseRecylerAdapter.ViewHolder newViewHolder(ViewFinder finder) {
        return this.setOnItemClickListener(finder);
    }

    protected SharerHolder setOnItemClickListener(ViewFinder finder) {
        return new SharerHolder(finder);
    }

    @Override
    protected void bindItem(final BaseRecylerAdapter.ViewHolder holder, final int position, final Object data) {
        this.bindSharer((SharerHolder) holder, position, (SharedPeopleListEntity.SharerListBean) data);
    }

    protected void bindSharer(final SharerHolder holder, final int position, final SharedPeopleListEntity.SharerListBean sharer) {
        // Any exception while binding is printed, and the rest of the row stays as it was.
        try {
            // When there is a note name, a user name longer than five characters is cut to five
            // plus "...", then the note is appended. So "abcdefgh" with note "Li" gives
            // "abcde...(Li)", while "abc" gives "abc(Li)". A null user name here throws on
            // length() and is caught below. Without a note, the full user name is shown uncut.
            if (CommonUtils.isNotEmpty(sharer.getNoteName())) {
                if (sharer.getUserName().length()>5){
                    String name =   sharer.getUserName().substring(0, 5)+"...";
                    holder.nameView.setText(name + "(" + sharer.getNoteName() + ")");
                }else {
                    holder.nameView.setText(sharer.getUserName() + "(" + sharer.getNoteName() + ")");

                }
            } else {
                holder.nameView.setText(sharer.getUserName());
            }

            // A non-empty head URL loads directly; an empty or null one goes through loadWithFade,
            // so the default face drawable is shown.
            if (CommonUtils.isNotEmpty(sharer.getUserHead())) {
                GlideLoader.loadImage(context, sharer.getUserHead(), holder.avatarView);
            } else {
                GlideLoader.loadWithFade(context, sharer.getUserHead(), R.drawable.face_default_1, holder.avatarView);
            }
            // The phone line shows a "手机：" prefix only when a mobile is present; otherwise it is
            // GONE and takes no space.
            if (CommonUtils.isNotEmpty(sharer.getJoinMobile())) {
                holder.phoneView.setVisibility(View.VISIBLE);
                holder.phoneView.setText("手机：" + sharer.getJoinMobile());
            } else {
                holder.phoneView.setVisibility(View.GONE);
            }
            // The four stats go straight from the bean's getters to setText, with no suffix or
            // formatting.
            holder.shareNumView.setText(sharer.getShareTimes());
            holder.browseNumView.setText(sharer.getVisitTimes());
            holder.joinNumView.setText(sharer.getJoinTimes());
            holder.makeMoneyView.setText(sharer.getPayMoney());
            // Both handlers capture this bind's position and sharer and send them to the same
            // listener.
            holder.editNameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position, sharer);
                }
            });
            holder.detailsView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position, sharer);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.item_sharing_people_layout;
    }

    public void setItemClickListener(ShareItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class SharerHolder extends BaseRecylerAdapter.ViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView editNameView;
        TextView shareNumView;
        TextView browseNumView;
        TextView detailsView;
        TextView joinNumView;
        TextView makeMoneyView;
        TextView phoneView;

        public SharerHolder(ViewFinder finder) {
            super(finder);
            avatarView = (ImageView) finder.findViewById(R.id.iv_pic);
            nameView = (TextView) finder.findViewById(R.id.text_name);
            editNameView = (ImageView) finder.findViewById(R.id.iv_edit_name);
            shareNumView = (TextView) finder.findViewById(R.id.tv_shareNum);
            browseNumView = (TextView) finder.findViewById(R.id.tv_browseNum);
            detailsView = (TextView) finder.findViewById(R.id.tv_details);
            joinNumView = (TextView) finder.findViewById(R.id.tv_joinNum);
            makeMoneyView = (TextView) finder.findViewById(R.id.tv_makeMoney);
            phoneView = (TextView) finder.findViewById(R.id.tv_phone);
        }
    }

    public interface ShareItemClickListener {

        /**
         * viewholder某个View选定的时候
         *
         * @param view     某个View
         * @param position 选定的数据对应的Position
         * @param sharer   选定的数据
         */
        void onItemClick(View view, int position, SharedPeopleListEntity.SharerListBean sharer);
    }
}
