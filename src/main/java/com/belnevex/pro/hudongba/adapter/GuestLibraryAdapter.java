/*
 * Lists guests from the guest library. Each row has a selection box, avatar, name, audit warning,
 * and edit and delete actions, and the last row also gets an add-guest button. Taps go to two
 * callbacks set from outside: the edit callback serves both the edit action and the add button,
 * and the delete callback serves delete. Tapping the warning shows the reason an audit failed, in
 * a one-button dialog.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.service.result.entity.GuestLibraryEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;
import com.belnevex.hudongba.utils.CommonUtils;
import com.belnevex.hudongba.utils.DialogUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;

import app.api.config.ApiConfig;

/**
 * 客户库管理
 */

public class GuestLibraryAdapter extends BaseRecylerAdapter {

    /**
     * Callback for both the edit action and the last row's add button, set through
     * setOnItemClickListener(OnEditListener).
     */
    private OnEditListener mOnEditListener;
    public GuestLibraryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.guest_library_item_layout;
    }

    /**
     * Only builds the row holder; newViewHolder delegates here.
     */
    protected GuestHolder setOnItemClickListener(ViewFinder findView) {
        return new GuestHolder(findView);
    }

    public class GuestHolder extends BaseRecylerAdapter.ViewHolder {

        CheckBox selectBox;  // 是否选择
        ImageView pictureView;   // 头像
        TextView nameText;   // 点客姓名
        LinearLayout warnLayout; // 异常提示
        TextView editText;   // 编辑名称
        TextView deleteText; // 删除
        TextView addGuestButton;

        public GuestHolder(ViewFinder findView) {
            super(findView);
            selectBox = findView.findView(R.id.cb_select);
            pictureView = findView.findView(R.id.iv_pic);
            nameText = findView.findView(R.id.tv_name);
            warnLayout = findView.findView(R.id.ll_warn);
            editText = findView.findView(R.id.tv_edit);
            deleteText = findView.findView(R.id.tv_del);
            addGuestButton = findView.findView(R.id.btn_add_guest);
        }
    }

    @Override
    protected ViewHolder newViewHolder(ViewFinder findView) {
        return setOnItemClickListener(findView);
    }

    @Override
    protected void bindItem(ViewHolder holder, int position, Object item) {
        // Items must be GuestLibraryEntity.GuestListBean; this cast sits outside the try.
        bindItem((GuestHolder) holder, position, (GuestLibraryEntity.GuestListBean) item);
    }

    protected void bindItem(final GuestHolder holder, final int position, final GuestLibraryEntity.GuestListBean itemData) {
        try {
            // 点客姓名
            holder.nameText.setText(itemData.getName());
            // 头像
            // A null head goes to Glide as it is: the view is cleared and its earlier load cancelled.
            if(itemData.getUserHead() == null || itemData.getUserHead().contains("http")){
                GlideLoader.loadImage(context,itemData.getUserHead(),holder.pictureView);
            }else{
                // A value without "http" is treated as a path and appended to the image host.
                GlideLoader.loadImage(context,ApiConfig.imageHost+itemData.getUserHead(),holder.pictureView);
            }

            // Only audit state "2" shows the warning. The constant comes first, so a null state
            // simply hides it.
            if ("2".equals(itemData.getAuditState())) {
                // 审核未通过
                holder.warnLayout.setVisibility(View.VISIBLE);
            } else {
                holder.warnLayout.setVisibility(View.GONE);
            }

            // The listener is set on every row, but showFailReason does nothing when no reason is
            // stored.
            holder.warnLayout.setOnClickListener(v -> showFailReason(itemData,v));

            // 编辑姓名
            holder.editText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so the edit callback must be set before any row is
                    // tapped.
                    mOnEditListener.onEdit(v,position,itemData);
                }
            });

            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteListener.onDelete(v,position,itemData);
                }
            });
            // The box is reset from the item's flag on every bind, so a recycled row does not keep
            // the previous item's check.
            holder.selectBox.setChecked(itemData.isSelect);
            // Only the last row shows the add button; with five items, that is position 4. Other
            // rows hide it, so a recycled former last row loses the button.
            if (position == getItemCount() - 1) {
                holder.addGuestButton.setVisibility(View.VISIBLE);
                // The add button reports the last item and its position through the same edit
                // callback. The callback must tell the two apart by the view it receives.
                holder.addGuestButton.setOnClickListener(v -> dispatchEdit(position, itemData, v));
            } else {
                holder.addGuestButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFailReason(GuestLibraryEntity.GuestListBean itemData, View v) {
        // The dialog text is a fixed notice, then a line break, then the stored reason.
        if (CommonUtils.isNotEmpty(itemData.failReason)) {
            DialogUtils.showOneButtonDialog(context, "审核未通过嘉宾，活动引用无效；\n" + itemData.failReason,
                    "审核未通过", "我知道了", Gravity.CENTER, null);
        }
    }

    private void dispatchEdit(final int position, final GuestLibraryEntity.GuestListBean itemData, View v) {
        mOnEditListener.onEdit(v, position, itemData);
    }

    public interface OnEditListener {
        void onEdit(View v, int position, GuestLibraryEntity.GuestListBean itemData);
    }

    /**
     * Unlike the protected overload that builds holders, this overload stores the edit callback.
     */
    public void setOnItemClickListener(OnEditListener onEditListener) {
        mOnEditListener = onEditListener;
    }

    /**
     * Delete callback. Like the edit one, it must be set before any delete tap, since bindItem
     * calls it without a null check.
     */
    private OnDeleteListener deleteListener;
    public interface OnDeleteListener {
        void onDelete(View v, int position, GuestLibraryEntity.GuestListBean itemData);
    }

    public void setDeleteListener (OnDeleteListener onDeleteListener) {
        this.deleteListener = onDeleteListener;
    }
}
