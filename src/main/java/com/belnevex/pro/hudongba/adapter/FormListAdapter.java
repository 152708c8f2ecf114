/*
 * Renders a form being edited as a RecyclerView list, one row per CommonElementListEntity in the
 * shared entries list. Each row inflates one layout and shows only the sub-layout that matches the
 * entry's type code. addEntry and removeEntry change the list. onBindViewHolder reads it, writes
 * fixed placeholders back into some entries, and attaches five small listener objects that capture
 * the row position. Those listeners pass taps to the four callbacks set through the setters, along
 * with this same entries list. The host must install the callbacks before rows are tapped and keep
 * positions in sync through notify calls.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.config.ApiConfig;
import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.StringUtil;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.richeditor.RichEditor;
import com.belnevex.hudongba.view.sortlistview.DragSortListView;
import com.belnevex.pro.hudongba.entity.CommonElementListEntity;
import com.belnevex.pro.hudongba.entity.OptionEntity;
import com.belnevex.pro.hudongba.utils.MaxHeightView;
import com.belnevex.pro.hudongba.utils.ScrollGridView;

import java.util.List;

public class FormListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible so the listener classes can hand this exact list to callbacks. The
     * constructor stores the caller's reference, so changes made on either side are seen by both.
     */
    List<CommonElementListEntity> entries;
    private Context context;
    /**
     * Overwritten on every bind of a select-type row, so it refers only to the adapter of the most
     * recently bound select row.
     */
    private FormSelectAdapter optionAdapter;

    /**
     * Package-visible so the listener classes can read them at click time. Each one stays null
     * until its setter runs, and both FormRowClickListener and FormRowTapListener use
     * rowClickCallback.
     */
    RowClickCallback rowClickCallback;
    RowAddCallback rowAddCallback;
    RowRemoveCallback rowRemoveCallback;
    RowOptionCallback rowOptionCallback;

    public FormListAdapter(List<CommonElementListEntity> entries, Context context) {
        this.entries = entries;
        this.context = context;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal the adapter position, so an entry's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates the same layout regardless of viewType. The per-type look comes only
        // from visibility toggles in onBindViewHolder.
        View view = LayoutInflater.from(context).inflate(R.layout.form_list_item, parent, false);
        return new FormViewHolder(view);
    }

    // 添加
    public void addEntry(String name, String type, String words, String showState, int position, String editState, String isNull, List<OptionEntity> optionList) {

        // Builds the entry and inserts it at position without sending any notify call, so the
        // caller must notify the RecyclerView afterwards. position must lie between 0 and
        // entries.size(), or List.add throws.
        CommonElementListEntity entry;
        entry = new CommonElementListEntity();
        entry.type = type;
        entry.name = name;
        entry.isShow = showState;
        entry.placeholder = words;
        entry.isEdit = editState;
        entry.isNull = isNull;
        // optionList must not be null, since addAll throws on null. Supplied options are copied in
        // before any defaults are considered.
        entry.optionList.addAll(optionList);

        // Defaults are seeded only when no options were supplied. Types 3, 4, 5 and 20 get three
        // options and type 21 gets four, each with id set to the type code and content made of a
        // fixed prefix plus a running number. For example, type "21" with an empty list ends with
        // options numbered 1 to 4, while type "7" gets none.
        if (entry.optionList.size() <= 0) {
            if (type.equals("3") || type.equals("4") || type.equals("5") || type.equals("20")) {
                for (int i = 0; i < 3; i++) {
                    OptionEntity option = new OptionEntity();
                    option.id = type;
                    option.content = "\u9009\u9879" + (i + 1);
                    entry.optionList.add(option);
                }
            }
            if (type.equals("21")) {
                for (int i = 0; i < 4; i++) {
                    OptionEntity option = new OptionEntity();
                    option.id = type;
                    option.content = "\u9009\u9879" + (i + 1);
                    entry.optionList.add(option);
                }
            }
        }
        entries.add(position, entry);
    }

    // 移除
    public void removeEntry(int position) {
        // Unlike addEntry, this sends its own change notifications.
        entries.remove(position);
        // The insert balances the notifyItemRemoved that each caller sends again after this.
        notifyItemInserted(position);
        notifyItemRemoved(position);
        // When the removed row was not the last, the rows from position onward are rebound so
        // their listeners capture their new, shifted positions. For example, removing position 1
        // of four rows leaves three, and positions 1 and 2 are refreshed. Removing the last row
        // makes position equal the new size, so no range change is sent.
        if (position != entries.size()) { // 如果移除的是最后一个，忽略
            notifyItemRangeChanged(position, entries.size() - position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderA, final int position) {

        // The whole bind sits in one try block. Any exception, such as a null field on the entry,
        // is printed, and the remaining steps for that row are skipped, including listener setup.
        // The recycled holder then keeps whatever it showed before.
        try {
            final FormViewHolder holder = (FormViewHolder) holderA;

            String type = this.entries.get(position).type;
            String text = this.entries.get(position).name;
            String words = this.entries.get(position).placeholder;

            // The label row is shown for every type except 1, 2 and 12. Within it, the required
            // star appears only when isNull is exactly "1".
            if (!type.equals("1") && !type.equals("2") && !type.equals("12")) {
                holder.nameLayout.setVisibility(View.VISIBLE);
                if (entries.get(position).isNull.equals("1")) { // 必填
                    holder.starText.setVisibility(View.VISIBLE);
                } else { // 非必填
                    holder.starText.setVisibility(View.GONE);
                }
            } else {
                holder.nameLayout.setVisibility(View.GONE);
            }

            if (type.equals("1")) { // 富文本输入栏
                // Every branch sets the visibility of each sub-layout it owns because holders are
                // recycled across types. Without that, a row would show the previous entry's
                // layout. For type 1, name holds the HTML for the rich editor, and the fully
                // transparent colour lets the row background show through.
                holder.richEditor.setPadding(0, 10, 0, 20);
                holder.richEditor.setHtml(this.entries.get(position).name);
                holder.richEditor.setBackgroundColor(Color.parseColor("#00000000"));
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.VISIBLE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
            } else if (type.equals("2")) { // 图片输入栏
                // Image rows keep the image path in name and clear the entry's own placeholder.
                this.entries.get(position).placeholder = "";
                holder.pictureView.setVisibility(View.VISIBLE);
                // The loaded path is cached in a view tag keyed by R.id.picture, so rebinding a
                // row with an unchanged path skips the reload. A non-blank path is prefixed with
                // ApiConfig.imageHost. A blank one is passed unchanged, with the form default
                // image as the fallback resource.
                if (!this.entries.get(position).name.equals(holder.pictureView.getTag(R.id.picture))) {
                    if (StringUtil.isNotBlank(this.entries.get(position).name)) {
                        GlideLoader.loadWithFade(context, ApiConfig.imageHost + this.entries.get(position).name, R.drawable.face_default_1, holder.pictureView);
                    } else {
                        GlideLoader.loadWithFade(context, this.entries.get(position).name, R.drawable.form_default_image, holder.pictureView);
                    }
                    holder.pictureView.setTag(R.id.picture, this.entries.get(position).name);
                }
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
            } else if (type.equals("3") || type.equals("4") || type.equals("15") || type.equals("20")) { // 选项列表
                // Types 3, 4, 15 and 20 list their options in the drag-sort list, which is
                // disabled so it only displays them. A new FormSelectAdapter is made on each bind
                // over the entry's own optionList.
                List<OptionEntity> optionList = this.entries.get(position).optionList;
                holder.nameText.setText(this.entries.get(position).name);
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.VISIBLE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
                optionAdapter = new FormSelectAdapter(optionList, context);
                holder.dragSortList.setClickable(false);
                holder.dragSortList.setPressed(false);
                holder.dragSortList.setEnabled(false);
                holder.dragSortList.setAdapter(optionAdapter);
                optionAdapter.notifyDataSetChanged();
            } else if (type.equals("21")) { // 投票
                List<OptionEntity> optionList = this.entries.get(position).optionList;
                holder.nameText.setText(this.entries.get(position).name);
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                // Vote rows pick their layout by position parity. Even positions such as 0 or 4
                // use the horizontal grid with HorizontalVoteAdapter. Odd positions such as 3 use
                // the vertical drag-sort list with VerticalVoteAdapter. A vote row that moves by
                // one position therefore switches layout on its next bind.
                if (position % 2 == 0) {
                    holder.selectLayout.setVisibility(View.GONE);
                    holder.voteHorizontalLayout.setVisibility(View.VISIBLE);
                    HorizontalVoteAdapter voteAdapter = new HorizontalVoteAdapter(optionList, context);
                    holder.voteGrid.setClickable(false);
                    holder.voteGrid.setPressed(false);
                    holder.voteGrid.setEnabled(false);
                    holder.voteGrid.setAdapter(voteAdapter);
                    voteAdapter.notifyDataSetChanged();
                } else {
                    holder.selectLayout.setVisibility(View.VISIBLE);
                    holder.voteHorizontalLayout.setVisibility(View.GONE);
                    VerticalVoteAdapter voteAdapter = new VerticalVoteAdapter(optionList, context);
                    holder.dragSortList.setClickable(false);
                    holder.dragSortList.setPressed(false);
                    holder.dragSortList.setEnabled(false);
                    holder.dragSortList.setAdapter(voteAdapter);
                    voteAdapter.notifyDataSetChanged();
                }
            } else if (type.equals("7")) { // 时间栏
                // Time rows (7) and address rows (10) only show their own sub-layout and clear the
                // entry's placeholder.
                this.entries.get(position).placeholder = "";
                holder.pictureView.setVisibility(View.GONE);
                holder.nameText.setText(this.entries.get(position).name);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
            } else if (type.equals("10")) { // 地址栏
                this.entries.get(position).placeholder = "";
                holder.nameText.setText(this.entries.get(position).name);
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.VISIBLE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
            } else if (type.equals("12")) { // 按钮
                // Button rows store a fixed prompt as the entry's placeholder and show name as the
                // button caption.
                this.entries.get(position).placeholder = "请选择";
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.GONE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.VISIBLE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
                holder.buttonText.setText(this.entries.get(position).name);
                // mutate gives this row its own drawable state, so changing the colour does not
                // affect other views that share the background resource. The background must be a
                // GradientDrawable, or the cast throws.
                GradientDrawable drawable = (GradientDrawable) holder.buttonLayout.getBackground().mutate();
                String color = this.entries.get(position).color;
                // Only a non-blank value containing # is parsed; anything else falls back to
                // #0099E9. A value that contains # but is malformed still makes Color.parseColor
                // throw, and the outer catch swallows that.
                if (StringUtil.isNotBlank(color) && color.contains("#")) {
                    drawable.setColor(Color.parseColor(color));
                } else {
                    drawable.setColor(Color.parseColor("#0099E9"));
                }
            } else { // 文本栏
                // Every remaining type uses the text-field layout, including 22. The icon is
                // hidden first, and only types 5, 6 and 9 show one again.
                holder.nameText.setText(this.entries.get(position).name);
                holder.pictureView.setVisibility(View.GONE);
                holder.inputLayout.setVisibility(View.VISIBLE);
                holder.timeLayout.setVisibility(View.GONE);
                holder.addressLayout.setVisibility(View.GONE);
                holder.inputIcon.setVisibility(View.GONE);
                holder.selectLayout.setVisibility(View.GONE);
                holder.maxHeightView.setVisibility(View.GONE);
                holder.buttonLayout.setVisibility(View.GONE);
                holder.voteHorizontalLayout.setVisibility(View.GONE);
                // Types 5 and 6 show a fixed prompt as the field's text and also store it as the
                // entry's placeholder. Types 9, 11 and the default case clear the text and show a
                // hint instead.
                if (type.equals("5")) {
                    this.entries.get(position).placeholder = "请选择";
                    holder.inputText.setText(this.entries.get(position).placeholder);
                    holder.inputIcon.setVisibility(View.VISIBLE);
                    holder.inputIcon.setImageResource(R.drawable.icon_down_triangle);
                } else if (type.equals("6")) {
                    this.entries.get(position).placeholder = "请选择日期";
                    holder.inputText.setText(this.entries.get(position).placeholder);
                    holder.inputIcon.setVisibility(View.VISIBLE);
                    holder.inputIcon.setImageResource(R.drawable.icon_date);
                } else if (type.equals("11")) {
                    // Type 11 takes its hint from words, which was read from placeholder at the
                    // start of the bind, and writes nothing back.
                    holder.inputText.setText("");
                    holder.inputText.setHint(words);
                    holder.inputIcon.setVisibility(View.GONE);
                } else if (type.equals("9")) {
                    holder.inputText.setText("");
                    // Type 9 overwrites any stored placeholder with a fixed example URL and shows
                    // it as the hint.
                    this.entries.get(position).placeholder = "例如：https://www.website.example";
                    holder.inputText.setHint(this.entries.get(position).placeholder);
                    holder.inputIcon.setVisibility(View.VISIBLE);
                    holder.inputIcon.setImageResource(R.drawable.icon_web);
                } else {
                    holder.inputText.setText("");
                    holder.inputText.setHint(this.entries.get(position).placeholder);
                    holder.inputIcon.setVisibility(View.GONE);
                }
            }

            // Each listener captures position at bind time, so its value is correct only once the
            // row has been rebound after a move; removeEntry's range notify relies on this.
            // dottedLayout and richEditorText both report to rowClickCallback.
            holder.dottedLayout.setOnClickListener(new FormRowClickListener(this, position));

            holder.richEditorText.setOnClickListener(new FormRowTapListener(this, position));

            holder.addIcon.setOnClickListener(new FormAddClickListener(this, position, holder));

            holder.redactIcon.setOnClickListener(new FormOptionClickListener(this, position));

            holder.deleteIcon.setOnClickListener(new FormRemoveClickListener(this, position));

            // 是否显示删除和添加按钮
            if (entries.get(position).isShow.equals("1")) {
                // With isShow "1" the row is editable. Button rows (type 12) still hide delete,
                // add and the redact bar, while other types show them, and either way the row gets
                // the orange dashed border. Otherwise the redact bar is hidden and a grey border
                // is used.
                if (entries.get(position).type.equals("12")) {
                    holder.deleteIcon.setVisibility(View.GONE);
                    holder.addIcon.setVisibility(View.GONE);
                    holder.formRedactLayout.setVisibility(View.GONE);
                } else {
                    holder.deleteIcon.setVisibility(View.VISIBLE);
                    holder.addIcon.setVisibility(View.VISIBLE);
                    holder.formRedactLayout.setVisibility(View.VISIBLE);
                }
                holder.dottedLayout.setBackgroundResource(R.drawable.bg_dashed_ff6c00);
            } else {
                holder.formRedactLayout.setVisibility(View.GONE);
                holder.dottedLayout.setBackgroundResource(R.drawable.bg_dashed_9a9a9a);
            }
            // 最后一个条目显示底部视图
            if (position == this.entries.size() - 1) {
                // Only the last row shows bottomView. Because addEntry sends no notify, the old
                // last row keeps its bottom view until it is rebound.
                holder.bottomView.setVisibility(View.VISIBLE);
            } else {
                holder.bottomView.setVisibility(View.GONE);
            }
            // 类型 22 显示头部图标
            if ("22".equals(type)) {
                // The header icon is the only extra that type 22 gets on top of the plain
                // text-field layout.
                holder.inputHeader.setVisibility(View.VISIBLE);
            } else {
                holder.inputHeader.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows, so nothing is bound.
        return entries != null ? entries.size() : 0;
    }

    /**
     * Setters only store the callback. A callback installed after rows are bound still takes
     * effect, because the listeners read the field at click time.
     */
    public void setRowClickCallback(RowClickCallback rowClickCallback) {
        this.rowClickCallback = rowClickCallback;
    }

    public interface RowClickCallback {
        void onRowClick(View view, int position, List<CommonElementListEntity> entries);
    }

    public void setRowAddCallback(RowAddCallback rowAddCallback) {
        this.rowAddCallback = rowAddCallback;
    }

    public interface RowAddCallback {
        void onRowAdd(View view, int position, LinearLayout redactLayout, ImageView addIcon, List<CommonElementListEntity> entries);
    }

    public void setRowRemoveCallback(RowRemoveCallback rowRemoveCallback) {
        this.rowRemoveCallback = rowRemoveCallback;
    }

    public interface RowRemoveCallback {
        void onRowRemove(View view, int position, List<CommonElementListEntity> entries);
    }

    public void setRowOptionCallback(RowOptionCallback rowOptionCallback) {
        this.rowOptionCallback = rowOptionCallback;
    }

    public interface RowOptionCallback {
        void onOptionClick(View view, int position, List<CommonElementListEntity> entries);
    }

    /**
     * Holds every sub-view of form_list_item, each looked up once per inflated row.
     * onBindViewHolder then toggles which of them are visible for each entry type.
     */
    static class FormViewHolder extends RecyclerView.ViewHolder {
        LinearLayout dottedLayout;
        ImageView pictureView;
        LinearLayout inputLayout;
        TextView nameText;
        TextView inputText;
        ImageView inputIcon;
        LinearLayout timeLayout;
        LinearLayout addressLayout;
        TextView addressText;
        LinearLayout formRedactLayout;
        ImageView deleteIcon;
        ImageView addIcon;
        ImageView redactIcon;
        View bottomView;
        LinearLayout selectLayout;
        DragSortListView dragSortList;
        MaxHeightView maxHeightView;
        RichEditor richEditor;
        TextView buttonText;
        TextView richEditorText;
        LinearLayout nameLayout;
        TextView starText;
        RelativeLayout buttonLayout;
        LinearLayout voteHorizontalLayout;
        ScrollGridView voteGrid;
        ImageView inputHeader;

        public FormViewHolder(View v) {
            super(v);
            dottedLayout = (LinearLayout) v.findViewById(R.id.dotted_layout);
            pictureView = (ImageView) v.findViewById(R.id.picture);
            inputLayout = (LinearLayout) v.findViewById(R.id.input_layout);
            nameText = (TextView) v.findViewById(R.id.name);
            inputText = (TextView) v.findViewById(R.id.input_tv);
            inputIcon = (ImageView) v.findViewById(R.id.input_icon);
            timeLayout = (LinearLayout) v.findViewById(R.id.time_layout);
            addressLayout = (LinearLayout) v.findViewById(R.id.address_layout);
            addressText = (TextView) v.findViewById(R.id.address_tv);
            formRedactLayout = (LinearLayout) v.findViewById(R.id.form_redact_layout);
            deleteIcon = (ImageView) v.findViewById(R.id.delete_iv);
            addIcon = (ImageView) v.findViewById(R.id.add_iv);
            redactIcon = (ImageView) v.findViewById(R.id.redact_iv);
            bottomView = v.findViewById(R.id.bottom_view);
            selectLayout = (LinearLayout) v.findViewById(R.id.select_layout);
            dragSortList = (DragSortListView) v.findViewById(R.id.select_recy);
            maxHeightView = (MaxHeightView) v.findViewById(R.id.rich_editor_layout);
            richEditor = (RichEditor) v.findViewById(R.id.rich_editor);
            buttonText = (TextView) v.findViewById(R.id.button_tv);
            richEditorText = (TextView) v.findViewById(R.id.rich_editor_tv);
            nameLayout = (LinearLayout) v.findViewById(R.id.name_layout);
            starText = (TextView) v.findViewById(R.id.star);
            buttonLayout = (RelativeLayout) v.findViewById(R.id.button_layout);
            voteHorizontalLayout = (LinearLayout) v.findViewById(R.id.vote_horizontal_layout);
            voteGrid = (ScrollGridView) v.findViewById(R.id.vote_horizontal_recy);
            inputHeader = (ImageView) v.findViewById(R.id.input_header);
        }
    }

}
