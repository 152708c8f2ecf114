/*
 * Feeds a ListView with the names of DefineSignUpBean type entries, reusing row views through a
 * holder kept in the view tag. updateTypes replaces the contents of the list given to the
 * constructor in place and then redraws.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.pro.hudongba.entity.DefineSignUpBean;

import java.util.List;

public class DefineSignUpTypeAdapter extends BaseAdapter {
    private List<DefineSignUpBean.TypeListBean> types;
    private Context context;

    public void updateTypes(List<DefineSignUpBean.TypeListBean> typeList) {
        // Works on the same list object passed to the constructor, so the caller sees the new
        // contents. That list must not be null here.
        types.clear();
        types.addAll(typeList);
        notifyDataSetChanged();
    }

    public DefineSignUpTypeAdapter(Context context, List<DefineSignUpBean.TypeListBean> types) {
        this.context = context;
        this.types = types;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return types != null ? types.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TypeViewHolder holder;
        View view;
        // Inflates only when there is no recycled view. Otherwise it reuses the holder stored in
        // the tag, so findViewById runs once per row view.
        if (convertView == null) {
            view = View.inflate(context, R.layout.define_sign_up_item, null);
            holder = new TypeViewHolder();
            holder.typeText = (TextView) view.findViewById(R.id.template_type);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TypeViewHolder) view.getTag();
        }
        holder.typeText.setText(types.get(position).getName());

        return view;
    }

    public static class TypeViewHolder {
        TextView typeText;
    }
}
