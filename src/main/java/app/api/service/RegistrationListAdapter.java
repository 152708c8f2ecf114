/*
 * Binds RegistrationListEntity items into rows of the select_addressee_item layout, each with a
 * check box, a title and a hidden mobile field. bindItem casts the holder and the item and hands
 * them to bindRegistrationItem, which picks the title text by listType and the check state by
 * isCheck. createHolder goes through the protected newViewHolder, so a subclass can supply its own
 * holder type.
 */
package app.api.service;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.api.service.result.entity.RegistrationListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.utils.HudongbaUtils;

public class RegistrationListAdapter extends BaseListAdapter {

    /**
     * Fixed at construction: "1" selects the entity title, and other values select the coupon
     * batch name.
     */
    private String listType;

    public RegistrationListAdapter(Context context, String listType) {
        super(context);
        this.listType = listType;
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return newViewHolder(holder);
    }

    @Override
    protected void bindItem(BaseViewHolder holder, int position, Object dataItem) {
        // Items must be RegistrationListEntity and holders must come from newViewHolder, or these
        // casts throw ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        RegistrationListEntity entity = (RegistrationListEntity) dataItem;
        bindRegistrationItem(viewHolder, position, entity);
    }

    protected ViewHolder newViewHolder(RecyclerHolder holder) {
        return new ViewHolder(holder);
    }

    protected void bindRegistrationItem(ViewHolder holder, int position, RegistrationListEntity entity) {

        // For example, listType "1" shows entity.title, while listType "2" shows
        // entity.couponBatchName.
        if (HudongbaUtils.isNotBlank(listType) && listType.equals("1")) {
            holder.titleView.setText(entity.title);
        } else {
            holder.titleView.setText(entity.couponBatchName);
        }
        // Hidden on every bind, so the mobile text never shows in this list.
        holder.mobileView.setVisibility(View.GONE);
        // isCheck must not be null: "0" unchecks the box and any other value, such as "1", checks
        // it. Both states are set explicitly, so a holder that was bound before never keeps an
        // earlier check.
        if (entity.isCheck.equals("0")) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_addressee_item;
    }

    /**
     * @describe ViewHolder
     */
    public class ViewHolder extends BaseListAdapter.BaseViewHolder {

        /**
         * Reflects the entity's isCheck value.
         */
        CheckBox checkBox;

        TextView titleView;

        TextView mobileView;

        public ViewHolder(RecyclerHolder holder) {
            super(holder);

            // These ids are looked up in the layout that getLayoutId returns, and the results are
            // cast without checks.
            checkBox = (CheckBox) holder.findView(R.id.cb_list_select);
            titleView = (TextView) holder.findView(R.id.title);
            mobileView = (TextView) holder.findView(R.id.moblie_num);

        }

    }

}
