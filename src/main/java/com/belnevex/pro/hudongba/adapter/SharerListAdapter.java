/*
 * Binds rows of a sharing-people list. Each row shows the sharer's name with an optional note
 * name, the avatar, an optional phone line, and share, visit, join and pay values. Each bind also
 * attaches new click handlers to the edit-name icon and the details text, built from this adapter,
 * the position and the entry. The edit-name handler reads sharerListener at click time, so
 * setSharerListener must be called before that icon is tapped.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.SharedPeopleListEntity;

public class SharerListAdapter extends BaseListAdapter {
    /**
     * Package-visible so that EditNameButtonClickListener can read it when clicked; replacing it
     * affects rows that are already bound too.
     */
    SharerItemClickListener sharerListener;


    @Override
    protected BaseViewHolder createHolder(RecyclerHolder recyclerHolder) {
        return createViewHolder(recyclerHolder);
    }

    public SharerListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object item) {
        // Both casts rely on createHolder returning SharerViewHolder and on items being
        // SharerListBean; they sit outside the try, so a mismatch is not caught.
        SharerViewHolder sharerViewHolder = (SharerViewHolder) holder;
        bindItem(sharerViewHolder, position, (SharedPeopleListEntity.SharerListBean) item);
    }

    protected SharerViewHolder createViewHolder(RecyclerHolder recyclerHolder) {
        return new SharerViewHolder(recyclerHolder);
    }

    protected void bindItem(SharerViewHolder holder, int position, SharedPeopleListEntity.SharerListBean data) {
        try {
            // Truncation applies only when a note name exists. A user name longer than five
            // characters is cut to five plus "...", e.g. "abcdefgh" with note "Tom" shows
            // "abcde...(Tom)". Without a note the full user name is shown.
            if (HudongbaUtils.isNotBlank(data.getNoteName())) {
                if (data.getUserName().length() > 5) {
                    String usename = data.getUserName().substring(0, 5) + "...";
                    holder.nameView.setText(usename+"(" + data.getNoteName() + ")");
                } else {
                    holder.nameView.setText(data.getUserName() + "(" + data.getNoteName() + ")");
                }

            }else {
                holder.nameView.setText(data.getUserName());
            }
            // A non-blank head URL loads directly; a blank one goes through loadWithFade with the
            // default face drawable.
            if (HudongbaUtils.isNotBlank(data.getUserHead())) {
                GlideLoader.loadImage(context, data.getUserHead(), holder.avatarView);
            }else {
                GlideLoader.loadWithFade(context,data.getUserHead(),R.drawable.face_default_1, holder.avatarView);
            }
            // A blank mobile hides the whole phone line, so a reused holder never shows an earlier
            // row's number.
            if (HudongbaUtils.isNotBlank(data.getJoinMobile())) {
                holder.phoneView.setVisibility(View.VISIBLE);
                holder.phoneView.setText("手机：" + data.getJoinMobile());
            } else {
                holder.phoneView.setVisibility(View.GONE);
            }
            holder.shareNumView.setText(data.getShareTimes());
            holder.browseNumView.setText(data.getVisitTimes());
            holder.joinNumView.setText(data.getJoinTimes());
            holder.makeMoneyView.setText(data.getPayMoney());
            // New handlers per bind capture this row's position and entry, not those of the
            // holder's earlier item.
            holder.editNameView.setOnClickListener(new EditNameButtonClickListener(this, position, data));
            holder.detailsView.setOnClickListener(new SharerClickListener(this, position, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_sharing_people_layout;
    }

    /**
     * Looks up the row's views once per holder; findView's result is assigned to each field's
     * declared type.
     */
    public class SharerViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nameView;
        ImageView editNameView;
        TextView phoneView;
        TextView shareNumView;
        TextView browseNumView;
        TextView detailsView;
        TextView joinNumView;
        TextView makeMoneyView;


        public SharerViewHolder(RecyclerHolder recyclerHolder) {
            super(recyclerHolder);
            avatarView = recyclerHolder.findView(R.id.iv_pic);
            nameView = recyclerHolder.findView(R.id.text_name);
            editNameView = recyclerHolder.findView(R.id.iv_edit_name);
            shareNumView = recyclerHolder.findView(R.id.tv_shareNum);
            browseNumView = recyclerHolder.findView(R.id.tv_browseNum);
            detailsView = recyclerHolder.findView(R.id.tv_details);
            joinNumView = recyclerHolder.findView(R.id.tv_joinNum);
            makeMoneyView = recyclerHolder.findView(R.id.tv_makeMoney);
            phoneView = recyclerHolder.findView(R.id.tv_phone);
        }
    }

    public void setSharerListener(SharerItemClickListener listener) {
        this.sharerListener = listener;
    }

    public interface SharerItemClickListener {
        void onItemClick(View v, int position, SharedPeopleListEntity.SharerListBean sharerEntity);
    }
}
