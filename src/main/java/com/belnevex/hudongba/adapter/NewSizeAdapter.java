/*
 * Offers four fixed text-size choices as list rows, built in the constructor from largest to
 * smallest (19, 17, 16 and 13), and renders each label at its own size. selectedIndex marks the
 * chosen row with a check icon and starts at 2, the 16 entry labelled 默认. getView inflates a new
 * row on every call and does not reuse the recycled one.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.service.result.entity.SizeEntity;

import com.belnevex.hudongba.R;

import java.util.ArrayList;
import java.util.List;

public class NewSizeAdapter extends BaseAdapter {
    private Context context;

    List<SizeEntity> sizes = new ArrayList<>();

    /**
     * Public index into sizes, so valid values are 0 to 3. Callers that change it must refresh the
     * list, for example with notifyDataSetChanged, for the check icon to move.
     */
    public int selectedIndex = 2;

    public NewSizeAdapter(Context context) {
        this.context = context;
        SizeEntity sizeEntity = new SizeEntity();
        sizeEntity.size = 19;
        sizeEntity.text = "超大号";
        sizeEntity.isBold = true;

        SizeEntity sizeEntity1 = new SizeEntity();
        sizeEntity1.size = 17;
        sizeEntity1.text = "大号";
        sizeEntity1.isBold = true;

        SizeEntity sizeEntity2 = new SizeEntity();
        sizeEntity2.size = 16;
        sizeEntity2.text = "默认";
        sizeEntity2.isBold = false;

        SizeEntity sizeEntity3 = new SizeEntity();
        sizeEntity3.size = 13;
        sizeEntity3.text = "小号";
        sizeEntity3.isBold = false;

        sizes.add(sizeEntity);
        sizes.add(sizeEntity1);
        sizes.add(sizeEntity2);
        sizes.add(sizeEntity3);
    }


    @Override
    public int getCount() {
        return sizes.size();
    }

    @Override
    public Object getItem(int i) {
        return sizes.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Because a new view is inflated every time, fake bold only needs to be set when isBold is
        // true and never needs to be cleared.
        view = View.inflate(context, R.layout.layout_size, null);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        ImageView ivSelect = (ImageView) view.findViewById(R.id.iv_select);

        SizeEntity sizeEntity = (SizeEntity) getItem(i);
        // The one-argument setTextSize takes scaled pixels, so 19 renders as 19sp.
        tvTitle.setTextSize(sizeEntity.size);
        tvTitle.setText(sizeEntity.text);
        if (sizeEntity.isBold) {
            tvTitle.getPaint().setFakeBoldText(true);
        }

        if (selectedIndex == i) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.GONE);
        }
        // The last entry, index 3 小号, is drawn in gray and all others in the theme color.
        if (i == sizes.size() - 1) {
            tvTitle.setTextColor(Color.parseColor("#aaaaaa"));
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.theme_color_one));
        }


        return view;
    }
}
