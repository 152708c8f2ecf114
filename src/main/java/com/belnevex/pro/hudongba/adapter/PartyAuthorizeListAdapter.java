/*
 * Lists the people authorized for a party, one row of party_authorize_list_item each, with a name,
 * a mobile number, a settings icon and a delete icon. bindItem fills the texts and attaches click
 * handlers that pass the position and item to the setting and delete listeners. It also switches
 * the text colors and the settings icon according to the item's edit flag. The listeners are
 * fields set through the two setters and read only when a click happens.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.AuthorizeListEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseRecylerAdapter;
import com.belnevex.hudongba.base.ViewFinder;

public class PartyAuthorizeListAdapter extends BaseRecylerAdapter<AuthorizeListEntity.PartyAuthListBean,
        PartyAuthorizeListAdapter.AuthorizeViewHolder> {

    /**
     * Callback fields read inside the icon click handlers at click time, so setting them after
     * binding still affects rows already shown.
     */
    private DeleteClickListener deleteListener;
    private SettingClickListener settingListener;

    public PartyAuthorizeListAdapter(Context context) {
        super(context);
    }

    @Override
    protected AuthorizeViewHolder newViewHolder(ViewFinder viewFinder) {
        return createViewHolder(viewFinder);
    }

    protected AuthorizeViewHolder createViewHolder(ViewFinder viewFinder) {
        return new AuthorizeViewHolder(viewFinder);
    }

    @Override
    protected void bindItem(AuthorizeViewHolder holder, final int position, final AuthorizeListEntity.PartyAuthListBean item) {

        holder.nameText.setText(item.getName());
        holder.phoneText.setText(item.getMobile());
        // Both icons get handlers regardless of the edit flag; the disabled look below changes
        // only appearance, so the settings listener still fires for items whose flag is "0".
        holder.settingIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settingListener.onSettingClick(v, position, item);
            }
        });
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteListener.onDeleteClick(v, position, item);
            }
        });
        // An isEdit of "0" greys the name and phone with hdb_color_18 and shows the disabled
        // settings icon; any other value, null included, uses hdb_color_17 and the normal icon.
        // Both branches set all three, so recycled rows are restyled.
        if ("0".equals(item.getIsEdit())) {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.hdb_color_18));
            holder.phoneText.setTextColor(context.getResources().getColor(R.color.hdb_color_18));
            holder.settingIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_setting_disable));
        } else {
            holder.nameText.setTextColor(context.getResources().getColor(R.color.hdb_color_17));
            holder.phoneText.setTextColor(context.getResources().getColor(R.color.hdb_color_17));
            holder.settingIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_setting));
        }

    }

    /**
     * Looks up the name, phone, settings and delete views once per holder for reuse by bindItem.
     */
    public class AuthorizeViewHolder extends BaseRecylerAdapter.ViewHolder {

        TextView nameText;
        TextView phoneText;
        ImageView settingIcon;
        ImageView deleteIcon;

        public AuthorizeViewHolder(ViewFinder viewFinder) {
            super(viewFinder);
            nameText = (TextView) viewFinder.findView(R.id.tv_name);
            phoneText = (TextView) viewFinder.findView(R.id.tv_phone);
            settingIcon = (ImageView) viewFinder.findView(R.id.iv_setting);
            deleteIcon = (ImageView) viewFinder.findView(R.id.iv_del);
        }
    }

    public void setDeleteListener(DeleteClickListener listener) {
        deleteListener = listener;
    }

    /**
     * Despite its name, this stores the callback for taps on the settings icon.
     */
    public void setOnItemClickListener(SettingClickListener listener) {
        settingListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.party_authorize_list_item;
    }

    public interface DeleteClickListener {
        void onDeleteClick(View v, final int position, final AuthorizeListEntity.PartyAuthListBean item);
    }

    public interface SettingClickListener {
        void onSettingClick(View v, final int position, final AuthorizeListEntity.PartyAuthListBean item);
    }

}
