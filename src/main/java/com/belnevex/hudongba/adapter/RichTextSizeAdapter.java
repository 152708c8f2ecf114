/*
 * Offers a fixed set of four rich-text font size buttons. Each button is drawn as one of two
 * images, chosen by whether its entry is marked selected. loadTextSizes builds the entries and
 * hands them to the base adapter's setItems, and binding then only swaps the image. The selected
 * flag lives on each RichTextSizeEntity rather than in the adapter, so whoever toggles it must
 * refresh the list to show the change.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.widget.ImageView;

import app.api.service.result.entity.RichTextSizeEntity;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本 字号大小
 */
public class RichTextSizeAdapter extends BaseListAdapter<RichTextSizeEntity, BaseListAdapter.BaseViewHolder> {

    /**
     * Generic hook from the base adapter. The cast holds because createHolder always returns a
     * SizeHolder.
     */
    @Override
    protected void bindItem(BaseViewHolder holder, int position, RichTextSizeEntity item) {
        bindItem((SizeHolder) holder, position, item);
    }

    @Override
    protected BaseViewHolder createHolder(RecyclerHolder holder) {
        return createViewHolder(holder);
    }

    public RichTextSizeAdapter(Context context) {
        super(context);
    }


    /**
     * Builds the entries in ascending order, pairing textSize 2 to 5 with the values "12", "16",
     * "18" and "24" and giving each an unselected and a selected image. Every call makes fresh
     * entries, so selection flags set on earlier entries do not carry over.
     */
    public void loadTextSizes() {
        List<RichTextSizeEntity> list = new ArrayList<>();
        RichTextSizeEntity sizeEntity = new RichTextSizeEntity();
        sizeEntity = new RichTextSizeEntity();
        sizeEntity.textSize = 2;
        sizeEntity.textSizeValue = "12";
        sizeEntity.imgNo = R.drawable.rich_button_smalll_no_new;
        sizeEntity.imgYes = R.drawable.rich_button_smalll_yes_new;
        list.add(sizeEntity);
        sizeEntity = new RichTextSizeEntity();
        sizeEntity.textSize = 3;
        sizeEntity.textSizeValue = "16";
        sizeEntity.imgNo = R.drawable.rich_button_moddle_no_new;
        sizeEntity.imgYes = R.drawable.rich_button_moddle_yes_new;
        list.add(sizeEntity);
        sizeEntity = new RichTextSizeEntity();
        sizeEntity.textSize = 4;
        sizeEntity.textSizeValue = "18";
        sizeEntity.imgNo = R.drawable.rich_button_big_no_new;
        sizeEntity.imgYes = R.drawable.rich_button_big_yes_new;
        list.add(sizeEntity);
        sizeEntity = new RichTextSizeEntity();
        sizeEntity.textSize = 5;
        sizeEntity.textSizeValue = "24";
        sizeEntity.imgNo = R.drawable.rich_button_supper_no_new;
        sizeEntity.imgYes = R.drawable.rich_button_supper_yes_new;
        list.add(sizeEntity);
        setItems(list);
    }


    protected SizeHolder createViewHolder(RecyclerHolder holder) {
        return new SizeHolder(holder);
    }

    protected void bindItem(SizeHolder holder, int position, RichTextSizeEntity item) {


        // Both branches set an image, so a recycled holder never keeps the previous entry's look.
        if (item.isSelect) {
            holder.image.setImageResource(item.imgYes);
        } else {

            holder.image.setImageResource(item.imgNo);
        }


    }

    /**
     * 加载布局id
     */
    @Override
    protected int getLayoutId() {
        return R.layout.layout_rich_textsize;
    }

    /**
     * Holds the one ImageView of the size button layout, looked up once when the holder is
     * created.
     */
    class SizeHolder extends BaseViewHolder {

        ImageView image;


        public SizeHolder(RecyclerHolder holder) {
            super(holder);
            image = (ImageView) holder.findView(R.id.iv_textsize);

        }
    }


}
