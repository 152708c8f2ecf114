/*
 * A list dialog anchored at the bottom of the screen. showDialog builds it with a transparent
 * frame style and shows it. onCreate inflates the layout, sets the window animation and size, and
 * then binds items to the list through ItemAdapter. Tapping a row reports the row to
 * OnItemChosenListener and closes the dialog. The cancel button is wired to
 * SelectDialogClickListener. The caller's items list is shared by reference with the adapter.
 */
package com.belnevex.hudongba.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevex.hudongba.R;

import java.util.List;

/**
 * @Description: 选择列表对话框 <br>
 * @FileName: com.belnevex.hudongba.view.SelectDialog.java <br>
 */
public class SelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    ViewClickListener clickListener;

    private Activity activity;
    private OnItemChosenListener itemChosenListener;
    private Button cancelButton;
    private List<String> items;
    private TextView titleView;
    private String title;
    private int topColor, bottomColor;
    /**
     * While this stays false, getView reads both colors from resources again on every call.
     */
    private boolean colorsInitialized = false;

    public SelectDialog(Activity activity, int style, OnItemChosenListener itemChosenListener, List<String> items) {
        super(activity, style);
        this.activity = activity;
        this.itemChosenListener = itemChosenListener;
        this.items = items;
        // A tap outside the window cancels the dialog.
        this.setCanceledOnTouchOutside(true);
    }

    public static SelectDialog showDialog(Activity activity, OnItemChosenListener itemChosenListener, List<String> items) {
        SelectDialog dialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, itemChosenListener, items);
        // Showing a dialog over a finishing activity can fail with a bad window token, so the
        // dialog is built but not shown, and it is still returned.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.view_dialog_select, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        Display d = activity.getWindowManager().getDefaultDisplay();
        // The window spans the full width, wraps the height of the list, and gets the display
        // height in pixels as its y offset, which pushes it toward the bottom edge.
        wl.y = d.getHeight(); // 这里要知道对话框的高度和宽度自己定义吧。
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // Tells the dialog that the attributes edited above have changed, so its window layout is
        // updated with them.
        this.onWindowAttributesChanged(wl);

        // This must come after setContentView, because initViews looks up views in the inflated
        // layout.
        initViews();
    }

    private void initViews() {
        ItemAdapter adapter = new ItemAdapter(items);
        ListView listView = (ListView) this.findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        cancelButton = (Button) this.findViewById(R.id.mBtn_Cancel);
        titleView = (TextView) this.findViewById(R.id.mTv_Title);

        cancelButton.setOnClickListener(new SelectDialogClickListener(this));

        // When no title is set, the header is hidden and the list sits directly at the top of the
        // dialog.
        if (TextUtils.isEmpty(title) || titleView == null) {// 当title为空，初始化为GONE
            titleView.setVisibility(View.GONE);
        } else {// 当title不为空，要将其显示出来
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        this.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener runs before dismiss and must not be null. The position is an index into
        // items.
        itemChosenListener.onItemChosen(parent, view, position, id);
        this.dismiss();
    }

    /**
     * Inner class, so it can use the enclosing activity's inflater and the color fields that live
     * on the dialog.
     */
    private class ItemAdapter extends BaseAdapter {

        private ItemHolder holder;
        private LayoutInflater inflater;
        private List<String> items;

        public ItemAdapter(List<String> items) {
            this.items = items;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just positions, so ids are not stable if the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // ViewHolder pattern: a new row caches its TextView in the tag, and a recycled row
            // reads the holder back from the tag instead of searching again.
            if (convertView == null) {
                holder = new ItemHolder();
                convertView = inflater.inflate(R.layout.view_dialog_item, null);
                holder._tv = (TextView) convertView.findViewById(R.id.dialog_item_bt);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            holder._tv.setText(items.get(position));
            // Both colors come from the same resource, so the top rows and the remaining rows use
            // the same text color.
            if (!colorsInitialized) {
                topColor = activity.getResources().getColor(R.color.theme_color_one);
                bottomColor = activity.getResources().getColor(R.color.theme_color_one);
            }
            // The background is picked by position so the group looks like one rounded block. With
            // 3 items, row 0 gets the top background, row 1 the center one and row 2 the bottom
            // one. With 2 items there is only a top and a bottom. A single item uses its own
            // shape.
            if (1 == items.size()) {
                holder._tv.setTextColor(topColor);
                holder._tv.setBackgroundResource(R.drawable.dialog_item_bg_only);
            } else if (position == 0) {
                holder._tv.setTextColor(topColor);
                holder._tv.setBackgroundResource(R.drawable.select_dialog_item_bg_top);
            } else if (position == items.size() - 1) {
                holder._tv.setTextColor(bottomColor);
                holder._tv.setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);
            } else {
                holder._tv.setTextColor(bottomColor);
                holder._tv.setBackgroundResource(R.drawable.select_dialog_item_bg_center);
            }
            return convertView;
        }
    }

    /**
     * Stored in each row's tag so a recycled row can reach its TextView.
     */
    public static class ItemHolder {
        public TextView _tv;
    }

    /**
     * Receives the same arguments as onItemClick. Position indexes the list given to the dialog.
     */
    public interface OnItemChosenListener {
        void onItemChosen(AdapterView<?> parent, View view, int position, long id);
    }

    public interface ViewClickListener {
        void onViewClick(View view);
    }
}
