/*
 * Shows a list of text options in a full-width dialog with a cancel button and an optional title.
 * The static show builds it with the transparent frame style and displays it only while the
 * activity is not finishing. onCreate then inflates the layout, sizes and animates the window and
 * calls initViews, which attaches the list adapter and the cancel handler. Picking an item
 * forwards the click to the item listener and closes the dialog. The cancel button calls the
 * optional cancel listener before closing.
 */
package com.belnevex.pro.hudongba.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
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

public class SelectDialog extends Dialog implements View.OnClickListener,AdapterView.OnItemClickListener {

    private Activity activity;

    private Button cancelButton;
    private TextView titleView;
    private List<String> items;
    private OnItemSelectListener itemClickListener;
    private String title;
    /**
     * Package-private so CancelClickListener can read it; when null, cancel only dismisses.
     */
    OnCancelListener cancelListener;
    private int textColor;
    private int topTextColor;
    /**
     * While false, getView reloads both text colors from resources each time it runs.
     */
    private boolean colorsLoaded = false;

    public SelectDialog(Activity activity, int theme, OnItemSelectListener itemClickListener, List<String> items) {
        super(activity, theme);
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.items = items;
        // Tapping outside the window also closes the dialog, without calling either listener held
        // here.
        this.setCanceledOnTouchOutside(true);
    }

    public static SelectDialog show(Activity activity, OnItemSelectListener itemClickListener, List<String> items) {
        SelectDialog selectDialog = new SelectDialog(activity, R.style.transparentFrameWindowStyle, itemClickListener, items);
        if (!activity.isFinishing()) {
            selectDialog.show();
        }
        // The dialog is returned even when it was not shown, so callers get an instance either
        // way.
        return selectDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.view_dialog_select, null);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window w = getWindow();
        w.setWindowAnimations(R.style.main_menu_animstyle);
        // The changed attributes take effect through onWindowAttributesChanged, and the y offset
        // is taken from the owning activity's display height.
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeWidth = activity.getWindowManager(). getDefaultDisplay().getHeight();
        lp.y = cMakeWidth;
        lp.width = ViewGroup.LayoutParams.FILL_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.onWindowAttributesChanged(lp);
        initViews();
    }
    private void initViews(){
        DialogListAdapter adapter = new DialogListAdapter(items);
        ListView listView = (ListView) findViewById(R.id.dialog_list);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        cancelButton = (Button) findViewById(R.id.mBtn_Cancel);
        titleView = (TextView) findViewById(R.id.mTv_Title);
        cancelButton.setOnClickListener(new CancelClickListener(this));
        // The title shows only when a non-empty title string is set; otherwise the header is
        // hidden.
        if (!TextUtils.isEmpty(title) && (titleView != null)) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View v) {
        dismiss();
    }

    private class DialogListAdapter extends BaseAdapter {
        private List<String> items;
        private LayoutInflater inflater;
        private DialogItemHolder holder;

        public DialogListAdapter(List<String> items) {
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated and its holder stored in the tag only when no recycled view is
            // given; otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new DialogItemHolder();
                convertView = inflater.inflate(R.layout.view_dialog_item,
                        null);

                holder.textView = (TextView) convertView
                        .findViewById(R.id.dialog_item_bt);
                convertView.setTag(holder);
            } else {
                holder = (DialogItemHolder) convertView.getTag();
            }
            holder.textView.setText(items.get(position));

            if (!colorsLoaded) {
                topTextColor = activity.getResources().getColor(R.color.theme_color_one);
                textColor = activity.getResources().getColor(R.color.theme_color_one);
            }

            // Backgrounds follow the row's place in the list. A single item gets the stand-alone
            // background; with 3 items, row 0 gets the top one, row 1 the center one and row 2 the
            // bottom one.
            if (1 == items.size()) {
                holder.textView.setTextColor(topTextColor);
                holder.textView.setBackgroundResource(R.drawable.dialog_item_bg_only);
            } else {
                // The first row uses topTextColor and the rest use textColor, though both come
                // from the same color resource here.
                if (position == 0) {
                    holder.textView.setTextColor(topTextColor);
                    holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_top);
                } else if (position == items.size() - 1) {
                    holder.textView.setTextColor(textColor);
                    holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_buttom);
                } else {
                    holder.textView.setTextColor(textColor);
                    holder.textView.setBackgroundResource(R.drawable.select_dialog_item_bg_center);
                }
            }
            return convertView;
        }
    }

    public interface OnItemSelectListener {
        void onItemSelected(AdapterView<?> parent, View view, int position, long id);
    }

    public interface OnCancelListener {
        void onCancel(View view);
    }

    public static class DialogItemHolder {
        public TextView textView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The listener is called before dismiss, so it runs while the dialog is still showing.
        itemClickListener.onItemSelected(parent,view,position,id);
        dismiss();
    }
}
