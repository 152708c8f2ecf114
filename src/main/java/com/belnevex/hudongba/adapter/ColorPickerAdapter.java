/*
 * Supplies eighteen fixed color swatches for picking a color, and draws a white-ringed pressed
 * circle over the swatch equal to selectedColor. The constructor fills the color list in display
 * order. getView compares each position's color with selectedColor on every draw, so a caller
 * moves the highlight by assigning selectedColor and then notifying the adapter.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.view.uiview.CircleView;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerAdapter extends BaseAdapter{
	/**
	 * Starts as black, which is also in the palette, so the black swatch is highlighted until
	 * another color is assigned.
	 */
	public Integer selectedColor = Color.parseColor("#000000");
	private List<Integer>colors = new ArrayList<Integer>();
	private Context context;
	private float density;
	
	private LayoutInflater inflater;
	
	public ColorPickerAdapter(Context context,float density) {
		this.context = context;
		inflater= LayoutInflater.from(context);
		this.density=density;
    	
		colors.add(Color.parseColor("#f06a31"));
		colors.add(Color.parseColor("#007aff"));
		colors.add(Color.parseColor("#6de0ff"));
		colors.add(Color.parseColor("#ffd200"));

		colors.add(Color.parseColor("#4cd900"));
		colors.add(Color.parseColor("#ff2d3c"));
		colors.add(Color.parseColor("#995200"));
		colors.add(Color.parseColor("#8659f7"));

		colors.add(Color.parseColor("#009e4a"));//深绿
    	colors.add(Color.parseColor("#009fb8"));//深蓝
    	colors.add(Color.parseColor("#0064cf"));//深蓝2
    	colors.add(Color.parseColor("#e6b800"));//深黄
    	
    	colors.add(Color.parseColor("#ff9500"));//橙
    	colors.add(Color.parseColor("#d42111"));
    	colors.add(Color.parseColor("#000000"));//纯黑

    	colors.add(Color.parseColor("#666666"));//深灰
    	colors.add(Color.parseColor("#999999"));//中灰
    	colors.add(Color.parseColor("#c0c0c0"));//浅灰
	}
	
	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(int position) {
		return colors.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a new view for every position and ignores convertView, so no recycled state
		// carries over.
		View v= inflater.inflate(R.layout.layout_color_item_new, null);
		CircleView civNormal = (CircleView) v.findViewById(R.id.civ_normal);
		CircleView civPressed = (CircleView) v.findViewById(R.id.civ_pressed);
		civNormal.setInnerColor(colors.get(position));
		civPressed.setInnerColor(colors.get(position));
		civPressed.setOuterColor(Color.WHITE);
		civPressed.setBorderWidth(toDp(2));
		// indexOf compares Integer values with equals, so matching is by color value; if
		// selectedColor is not in the list, indexOf returns -1 and no swatch shows the pressed
		// circle.
		if (colors.indexOf(selectedColor)==position) {
			civPressed.setVisibility(View.VISIBLE);
		}else{
			civPressed.setVisibility(View.GONE);
		}
		return v;
	}

	public int toDp(int dpValue) {
		// Multiplies by screen density and rounds half away from zero, giving pixels; e.g. with
		// density 3.0, 2 gives (int)(6 + 0.5) = 6, and -2 gives -6.
		return (int)(dpValue * density + ((dpValue>=0) ? 0.5f : -0.5f));
	}
}
