/*
 * Drives a rich-text editor list in which each entity row shows its image together with an editor,
 * followed by one trailing editor-only row, so there is always one more item than entities. Each
 * row's text lives in the editables list, which is indexed in parallel with entities, is shared
 * with the caller and grows here when the trailing row is first bound. Subclasses receive focus,
 * text and tool-button events through the abstract hooks, each called with the row position
 * captured at bind time.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.api.service.result.entity.RichEditorEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.utils.HudongbaUtils;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.hudongba.view.uiview.BaseRichEditor;
import com.belnevex.hudongba.view.uiview.DataImageView;

import java.util.ArrayList;

public abstract class RichEditorAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * entities.get(i) and editables.get(i) describe the same row; the trailing row at index
     * entities.size() has an editable but no entity.
     */
    private ArrayList<RichEditorEntity> entities;
    private ArrayList<Editable> editables;
    private Context context;
    /**
     * Passed to each editor's setMinWidth on every bind; the constructor always replaces the 200
     * default.
     */
    private int minWidth = 200;

    protected abstract void onFocusLost();

    protected abstract void onEditorFocused(int position, BaseRichEditor editor);

    protected abstract void onTextUpdated(int position, Editable s);

    protected abstract void onTextChanged(int position, Editable item);

    protected abstract void onTextItemClicked(int position);

    protected abstract void onImageItemClicked(int position);

    protected abstract void onItemRemoved(int position);

    protected abstract void onItemCut(int position);

    protected abstract void onItemInserted(int position);

    public RichEditorAdapter(ArrayList<Editable> editables, ArrayList<RichEditorEntity> entities, Context context, int minWidth) {
        this.editables = editables;
        this.entities = entities;
        this.context = context;
        this.minWidth = minWidth;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public RichEditorViewHolder createHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the RecyclerView's layout params
        // without adding it to the parent.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recyclerview_richeditor, parent, false);
        return new RichEditorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((RichEditorViewHolder) holder, position);
    }

    public void bindHolder(RichEditorViewHolder holder, final int position) {
        ViewGroup.LayoutParams params = holder.root.getLayoutParams();
        holder.root.setLayoutParams(params);

        // Clears any mask left from a row this holder showed before it was recycled.
        holder.maskLayout.setForeground(context.getResources().getDrawable(R.color.transparent));

        holder.editor.setMinWidth(minWidth);
        // Given getItemCount, this holds only for the trailing editor-only row.
        if (position == entities.size()) {
            holder.editor.setTag(position);

            // An empty editable is added only while editables is no longer than entities, so
            // rebinding the trailing row does not append again. For example, with 2 entities and 2
            // editables, binding position 2 inserts one and editables grows to 3; the next bind of
            // position 2 sees 3 > 2 and skips.
            if (editables.size() <= entities.size()) {
                editables.add(position, Editable.Factory.getInstance().newEditable(""));
                onItemInserted(position);
            }

            holder.editor.setText(editables.get(position));
            holder.imageRoot.setVisibility(View.GONE);
            holder.toolsLayout.setVisibility(View.INVISIBLE);
        } else {
            holder.toolsLayout.setVisibility(View.INVISIBLE);
            holder.editor.setTag(position);
            if ((Integer) holder.editor.getTag() == position) {
                holder.editor.setText(editables.get(position));
            }
            holder.imageRoot.setVisibility(View.VISIBLE);
            // With inJustDecodeBounds set, decodeFile fills in only outWidth and outHeight and
            // loads no pixels, which is enough to size the view.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(entities.get(position).getImageUrl(), options);
            options.inJustDecodeBounds = false;
            // Height keeps the file's aspect ratio at the screen width minus 20dp. For example, a
            // 1080px screen at 3x density and a 1200x800 file give (1080 - 60) / 1200 * 800 =
            // 680px.
            int height = options.outHeight;
            int width = options.outWidth;
            //获取View参数
            ViewGroup.LayoutParams par = holder.imageView.getLayoutParams();
            //按比例计算高度
            par.height = (int) ((HudongbaUtils.getScreenSize()[0] - HudongbaUtils.dp2px(context, 20.0)) * 1.0 / width * height);
            holder.imageView.setLayoutParams(par);
            GlideLoader.loadImage(context, entities.get(position).getImageUrl(), holder.imageView);
        }

        // Only the focused editor has a text watcher attached, so only it reports changes. The
        // subclass is told which row and editor gained focus, or that focus was lost.
        holder.editor.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                holder.editor.addTextWatcher();
                onEditorFocused(position, holder.editor);
            } else {
                holder.editor.removeTextWatcher();
                onFocusLost();
            }
        });
        // With no entities, only the trailing editor exists, and it requests focus only on API 26
        // and higher.
        if (entities.size() <= 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                holder.editor.requestFocus();
            }
        }

        // Skips updates when the editor's tag no longer matches the position captured here or the
        // editor lacks focus, so a recycled holder does not write into another row's slot. An
        // accepted update notifies the subclass first, then stores the Editable at that index.
        holder.editor.setDataListener(s -> {
            if ((Integer) holder.editor.getTag() == position && holder.editor.hasFocus()) {
                onTextUpdated(position, s);
                editables.set(position, s);
            }
        });

        // Toggles the tool bar and the mask. When the tools are hidden, it shows the mask and
        // tools, with the cut button for TYPE_IMAGE entities and the play button for any other
        // type. When they are visible, it hides both.
        holder.imageView.setOnClickListener(v -> {
            if (holder.toolsLayout.getVisibility() == View.VISIBLE) {//如果工具是可见的，让其不可见
                holder.toolsLayout.setVisibility(View.INVISIBLE);
                holder.maskLayout.setForeground(context.getResources().getDrawable(R.color.transparent));
            } else if (holder.toolsLayout.getVisibility() == View.INVISIBLE) {//不可见的时候
                holder.maskLayout.setForeground(context.getResources().getDrawable(R.drawable.shape_richeditor_mask));
                if (entities.get(position).getType() == RichEditorEntity.TYPE_IMAGE) {
                    holder.playButton.setVisibility(View.GONE);
                    holder.cutButton.setVisibility(View.VISIBLE);
                } else {
                    holder.playButton.setVisibility(View.VISIBLE);
                    holder.cutButton.setVisibility(View.GONE);
                }
                holder.toolsLayout.setVisibility(View.VISIBLE);
            }
        });
        // The delete button reports onTextChanged with the editor's current text, while the play
        // button is the one that reports onItemRemoved.
        holder.deleteButton.setOnClickListener(v -> onTextChanged(position, holder.editor.getEditableText()));
        holder.cutButton.setOnClickListener(v -> onItemCut(position));
        // Routes by entity type: TYPE_IMAGE goes to onImageItemClicked and any other type to
        // onTextItemClicked.
        holder.moreButton.setOnClickListener(v -> {
            if (entities.get(position).getType() == RichEditorEntity.TYPE_IMAGE) {
                onImageItemClicked(position);
            } else {
                onTextItemClicked(position);
            }
        });
        holder.playButton.setOnClickListener(v -> onItemRemoved(position));
    }

    @Override
    public int getItemCount() {
        // Both branches give entities.size() + 1, e.g. 1 with no entities and 4 with three, which
        // leaves room for the trailing editor row.
        if (entities.size() <= 0) {
            return 1;
        } else {
            return entities.size() + 1;
        }
    }

    /**
     * Looks up every row view once per holder; the constructor is private, so holders are made
     * only through createHolder.
     */
    class RichEditorViewHolder extends RecyclerView.ViewHolder {
        LinearLayout root;
        BaseRichEditor editor;
        LinearLayout toolsLayout;
        ImageView moreButton;
        ImageView cutButton;
        ImageView playButton;
        ImageView deleteButton;
        DataImageView imageView;
        RelativeLayout imageRoot;
        FrameLayout maskLayout;

        private RichEditorViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root_view_item_richeditor);
            editor = itemView.findViewById(R.id.editor);
            imageView = itemView.findViewById(R.id.dataIv);
            toolsLayout = itemView.findViewById(R.id.ll_iv_tools);
            cutButton = itemView.findViewById(R.id.iv_rich_cut);
            moreButton = itemView.findViewById(R.id.iv_rich_more);
            deleteButton = itemView.findViewById(R.id.iv_rich_delete);
            playButton = itemView.findViewById(R.id.iv_rich_play);
            maskLayout = itemView.findViewById(R.id.fl_mask);
            imageRoot = itemView.findViewById(R.id.rl_root_image);


        }
    }
}
