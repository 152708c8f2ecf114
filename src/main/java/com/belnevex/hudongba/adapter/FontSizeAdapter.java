/*
 * Lists four font size choices, from largest to smallest, each drawn at its own size, with a check
 * mark on the selected one. The constructor builds the entries in display order, and getView reads
 * selectedIndex on each draw, so a caller sets selectedIndex and refreshes the adapter to move the
 * mark.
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

public class FontSizeAdapter extends BaseAdapter {

    /**字号**/
    List<SizeEntity> sizes = new ArrayList<SizeEntity>();
    private Context context;
    /**
     * Index into sizes; the default 2 points at the third entry, the 16 size labelled 默认.
     */
    public int selectedIndex=2;
    
    public FontSizeAdapter(Context context) {
    	this.context = context;
    	SizeEntity super_enti=new SizeEntity();
    	super_enti.size=19;
    	super_enti.text="超大号";
    	super_enti.isBold=true;

    	SizeEntity big_enti=new SizeEntity();
    	big_enti.size=17;
    	big_enti.text="大号";
    	big_enti.isBold=true;

    	SizeEntity normal=new SizeEntity();
    	normal.size=16;
    	normal.text="默认";
    	normal.isBold=false;

    	SizeEntity small_enti=new SizeEntity();
    	small_enti.size=13;
    	small_enti.text="小号";
    	small_enti.isBold=false;

    	sizes.add(super_enti);
    	sizes.add(big_enti);
    	sizes.add(normal);
    	sizes.add(small_enti);
	}

    @Override
	public int getCount() {
		return sizes.size();
	}

	@Override
	public Object getItem(int position) {
		return sizes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int pos, View view, ViewGroup parent) {
		view = View.inflate(context, R.layout.layout_size, null);
		TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
		ImageView iv_select=(ImageView) view.findViewById(R.id.iv_select);
		SizeEntity enti= (SizeEntity) getItem(pos);

		// The one-argument setTextSize takes scaled pixels, so the 19 entry renders at 19sp.
		tv_title.setTextSize(enti.size);
		tv_title.setText(enti.text);
		// Bold is only ever turned on here, but each view is freshly inflated above, so no earlier
		// bold state can remain.
		if (enti.isBold) {
			tv_title.getPaint().setFakeBoldText(true);
		}
		
		if (selectedIndex==pos) {
			iv_select.setVisibility(View.VISIBLE);
		}else{
			iv_select.setVisibility(View.GONE);
		}
		
		// Only the last entry, the 13 size, is drawn in grey; all others use the theme color.
		if (pos==sizes.size()-1) {
			tv_title.setTextColor(Color.parseColor("#aaaaaa"));
		}else{
			tv_title.setTextColor(context.getResources().getColor(R.color.theme_color_one));
		}
		return view;
	}
}
