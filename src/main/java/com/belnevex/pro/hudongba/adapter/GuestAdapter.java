/*
 * Lays out a party's guests as grid cells, with one extra add cell after them while the guest
 * count is below maxGuests. The adapter keeps its own copy of the guests, filled by the
 * constructor and setData, and the position helpers and the bind method work from that copy.
 * Clicks are not acted on here: each of three optional listeners receives the view and a position,
 * and an unset listener makes that tap do nothing.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.config.ApiConfig;
import app.api.service.result.entity.PartyGuestListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 活动嘉宾：一格一位嘉宾（头像、姓名、删除，审核未通过时显示提示），嘉宾数少于上限时最后一格是“添加嘉宾”。
 * <br/>
 * The add cell reports position -1 to OnAddClickListener; the guest cells report their own
 * position to the delete and warn listeners.
 */
public class GuestAdapter extends RecyclerView.Adapter<GuestAdapter.GuestHolder> {

    public interface OnAddClickListener {
        void onAddGuestClick(View v, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(View view, int position);
    }

    public interface OnWarnClickListener {
        void onWarnClick(View view, int position);
    }

    private final Context context;
    private final List<PartyGuestListEntity.GuestListBean> guests = new ArrayList<>();
    /**
     * Upper bound on guests; at or above it the add cell disappears. Example: maxGuests 5 with 3
     * guests gives 4 cells, and with 5 guests gives 5 cells.
     */
    private final int maxGuests;
    private OnAddClickListener addClickListener;
    private OnDeleteClickListener deleteClickListener;
    private OnWarnClickListener warnClickListener;

    public GuestAdapter(Context context, List<PartyGuestListEntity.GuestListBean> guests, int maxGuests) {
        this.context = context;
        this.maxGuests = maxGuests;
        // A null list leaves the copy empty, so the grid starts with only the add cell when
        // maxGuests is above zero.
        if (guests != null) {
            this.guests.addAll(guests);
        }
    }

    /**
     * Copies the list, so the caller may keep changing its own list and call this again.
     */
    public void setData(List<PartyGuestListEntity.GuestListBean> list) {
        guests.clear();
        if (list != null) {
            guests.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setOnAddClickListener(OnAddClickListener listener) {
        this.addClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.deleteClickListener = listener;
    }

    public void setOnWarnClickListener(OnWarnClickListener listener) {
        this.warnClickListener = listener;
    }

    /**
     * The slot just past the last guest; getItemCount only creates that slot while below the
     * limit, so this is never true for a real guest.
     */
    private boolean isAddCell(int position) {
        return position == guests.size();
    }

    @Override
    public int getItemCount() {
        // One more cell for adding while the limit is not reached.
        return guests.size() < maxGuests ? guests.size() + 1 : guests.size();
    }

    @NonNull
    @Override
    public GuestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.party_guest_grid_item, parent, false);
        return new GuestHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GuestHolder holder, int position) {
        if (isAddCell(position)) {
            // Holders are reused between guest cells and the add cell, so every view the other
            // kind changes is set again here.
            holder.pictureView.setImageResource(R.drawable.icon_add_dateimg);
            holder.nameText.setText("添加嘉宾");
            holder.deleteView.setVisibility(View.GONE);
            holder.warnView.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (addClickListener != null) {
                    // The add cell has no guest behind it, so it always reports -1 instead of its
                    // adapter position.
                    addClickListener.onAddGuestClick(v, -1);
                }
            });
            return;
        }
        PartyGuestListEntity.GuestListBean guest = guests.get(position);
        holder.nameText.setText(guest.getGuestName());
        String head = guest.getGuestUserHead();
        // An empty head path falls back to the bundled default face.
        if (CommonUtils.isEmpty(head)) {
            GlideLoader.loadResource(context, R.drawable.face_default_1, holder.pictureView);
        } else {
            // A head that contains "http" is used as is; any other value is treated as a path and
            // appended to ApiConfig.imageHost.
            GlideLoader.loadImage(context, head.contains("http") ? head : ApiConfig.imageHost + head, holder.pictureView);
        }
        // Audit state "2" is 审核未通过, as in the guest library.
        holder.warnView.setVisibility("2".equals(guest.getAuditState()) ? View.VISIBLE : View.GONE);
        holder.deleteView.setVisibility(View.VISIBLE);
        // Removes the click a recycled add cell may still carry, so tapping the body of a guest
        // cell does nothing.
        holder.itemView.setOnClickListener(null);
        holder.deleteView.setOnClickListener(v -> {
            if (deleteClickListener != null) {
                // The position is read at click time, not bind time, so it follows moves made
                // since this cell was bound.
                deleteClickListener.onDeleteClick(v, holder.getAdapterPosition());
            }
        });
        holder.warnView.setOnClickListener(v -> {
            if (warnClickListener != null) {
                warnClickListener.onWarnClick(v, holder.getAdapterPosition());
            }
        });
    }

    /**
     * Caches the four views of one grid cell so binding does not search the layout again.
     */
    public static class GuestHolder extends RecyclerView.ViewHolder {
        ImageView pictureView;
        TextView nameText;
        ImageView deleteView;
        ImageView warnView;

        public GuestHolder(View itemView) {
            super(itemView);
            pictureView = itemView.findViewById(R.id.iv_pic);
            nameText = itemView.findViewById(R.id.tv_name);
            deleteView = itemView.findViewById(R.id.iv_delete);
            warnView = itemView.findViewById(R.id.iv_warn);
        }
    }
}
