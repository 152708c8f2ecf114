/*
 * ListView adapter that lists the fields of a user's form template, each with a name, an icon and
 * a delete button. setProperties must be called before the list first asks for getCount, because
 * properties starts as null. getView reuses convertView through a holder kept in its tag. It picks
 * an icon first by the field's name and then by its input type, and wires the delete button to
 * OnItemDeleteListener. The listener gets the row position and the same list the adapter reads, so
 * the caller can remove the entry from it and then refresh the list.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.MyFormTemplateOptionEntity.UserPropertyTemplateListBean;

import com.belnevex.hudongba.R;

import java.util.List;

public class MyFormTemplateOptionAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Null until setProperties runs; getCount, getItem and getView all read it without a null
     * check.
     */
    private List<UserPropertyTemplateListBean> properties;
    /**
     * Must be set through setDeleteListener before any delete tap, because the click handler calls
     * it without a null check.
     */
    private OnItemDeleteListener deleteListener;
    private Context context;

    public MyFormTemplateOptionAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the list as given and does not call notifyDataSetChanged, so the caller must trigger
     * a refresh after replacing or changing it.
     */
    public void setProperties(List<UserPropertyTemplateListBean> properties) {
        this.properties = properties;
    }

    public interface OnItemDeleteListener {
        /**
         * The dataList passed is the adapter's own properties list, so removing from it changes
         * what the adapter shows on the next refresh.
         */
        public void onItemDelete(View view, int position, List<UserPropertyTemplateListBean> dataList);
    }

    public interface OnValueSelectListener {
        public void onValueSelect(String propertyOptionValues);
    }

    @Override
    public int getCount() {
        return properties.size();
    }

    @Override
    public Object getItem(int position) {
        return properties.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift when an earlier entry is removed and are not
        // stable across deletes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final FormOptionViewHolder holder;
        // A new row is inflated only when there is no view to reuse. Its holder is stored as the
        // tag so later binds skip findViewById.
        if (convertView == null) {
            // Inflating with a null parent means layout parameters on the item layout's root are
            // not applied from a parent.
            convertView = inflater.inflate(R.layout.layout_my_template_option_item, null);
            holder = new FormOptionViewHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.btn_del);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_icon);

            convertView.setTag(holder);
        } else {
            holder = (FormOptionViewHolder) convertView.getTag();
        }
        // The row reads the same list, by the same position, that getCount sized, so both must
        // come from one setProperties call.
        UserPropertyTemplateListBean userPropertyTemplateListBean = properties.get(position);
        holder.nameText.setText(userPropertyTemplateListBean.getPropertyName());


        // Name checks come before input-type checks, so a known field name decides the icon
        // whatever its type. For example, a "text" field named "邮箱" gets the email icon, not the
        // text icon.
        if ("姓名".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_people_name));
        } else if ("手机".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_phone));
        } else if ("年龄".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_age));
        } else if ("性别".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_sex));
        } else if ("微信号".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_wechat));
        } else if ("QQ".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_qq));
        } else if ("公司".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_company));
        } else if ("职位".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_position));
        } else if ("行业".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_industry));
        } else if ("学历".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_education));
        } else if ("学校".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_school));
        } else if ("年级".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_class));
        } else if ("班级".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_classroom));
        } else if ("孩子姓名".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_child));
        } else if ("孩子年龄".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_child_age));
        } else if ("身份证号".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_card));
        } else if ("推荐人".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_recommend));
        } else if ("地址".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_location));
        } else if ("所在城市".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_city));
        } else if ("所在地区".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_region));
        } else if ("家庭住址".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_address));
        } else if ("邮箱".equals(userPropertyTemplateListBean.getPropertyName())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_email));
        } else if ("text_long".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_more_text));
        } else if ("text".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_text));
        } else if ("single_vote".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_select));
        } else if ("multi_vote".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_more_select));
        } else if ("date".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_date));
        } else if ("select".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_down_select));
        } else if ("file".equals(userPropertyTemplateListBean.getPropertyInputType())) {
            holder.iconView.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_form_file));
        } else {
            holder.iconView.setImageDrawable(null);
        }


        // If neither the name nor the type matched, the icon is cleared, so a recycled row does not
        // show its previous item's icon. The listener is attached again on every bind, so
        // position always refers to this row's current item.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter of this getView call, so it refers to the row's
                // current item even when the view is recycled.
                deleteListener.onItemDelete(v, position, properties);
            }
        });
        return convertView;
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    OnValueSelectListener valueSelectListener;

    /**
     * Only stores the callback; getView does not call it.
     */
    public void setValueSelectListener(OnValueSelectListener valueSelectListener) {
        this.valueSelectListener = valueSelectListener;
    }

    /**
     * Static so it holds no reference to the adapter; one instance lives in each row view's tag.
     */
    static class FormOptionViewHolder {
        TextView nameText;
        ImageView deleteButton;
        ImageView iconView;
    }
}
