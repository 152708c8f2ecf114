/*
 * Recycler list of platform notices that shows each notice's date and name. A notice with
 * isNewMark equal to 1 gets the new_notice icon drawn inline after its title through a helper. The
 * separate new_image view is hidden in both branches, so the inline icon is the only marker shown.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.PlatformNoticeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class PlatformNoticeAdapter extends BaseListAdapter<PlatformNoticeEntity, PlatformNoticeAdapter.PlatformNoticeViewHolder> {

	private Context context6;

	public PlatformNoticeAdapter(Context context) {
        super(context);
        context6 = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_notice_item;
    }

    @Override
    protected PlatformNoticeViewHolder createHolder(RecyclerHolder holder) {
        return new PlatformNoticeViewHolder(holder);
    }

    /**
     * Each bind sets both the title and the image visibility, so a recycled row never keeps the
     * previous notice's marker.
     */
    @Override
    protected void bindItem(PlatformNoticeViewHolder viewHolder, final int position, PlatformNoticeEntity entity) {
        viewHolder.dateView.setText(entity.createDate);
        // Only the value 1 counts as new. Any other value shows the plain title.
        if (entity.isNewMark == 1) {
            viewHolder.newImageView.setVisibility(View.GONE);
            // The 20 and 35 sizing arguments are passed through unchanged to
            // setTextWithEndIconSpaced.
            HudongbaUtils.setTextWithEndIconSpaced(context, viewHolder.titleView,
                    entity.name, R.drawable.new_notice, 20, 35);
        }else {
            viewHolder.titleView.setText(entity.name);
            viewHolder.newImageView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up the row's views once, when the holder is created.
     */
    public class PlatformNoticeViewHolder extends BaseViewHolder {
        public PlatformNoticeViewHolder(RecyclerHolder holder) {
            super(holder);
            dateView = (TextView) holder.findView(R.id.notice_date);
            titleView = (TextView) holder.findView(R.id.notice_title);
            newImageView = (ImageView) holder.findView(R.id.new_image);
        }

        TextView dateView;
        TextView titleView;
        ImageView newImageView;

    }

}
