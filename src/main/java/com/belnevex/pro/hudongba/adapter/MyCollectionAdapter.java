/*
 * Shows collected items on top of BaseListAdapter, with a selection mode for deleting. Each bind
 * loads the poster, as a blurred background plus a sharp copy for type "h5" and as a single image
 * otherwise. It shows the checkbox and overlay only in "delete" mode and syncs the checkbox with
 * the bean's tag, where "1" means selected. Selection is kept both in each bean's tag and in
 * selectedItems, which bindItem rebuilds from the tags and SelectClickListener updates on clicks.
 * After every bind, the selected count is sent as a string under "message" to the Handler from
 * setHandler, so that Handler must be set before the first bind.
 */
package com.belnevex.pro.hudongba.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevex.hudongba.R;
import com.belnevex.hudongba.base.BaseListAdapter;
import com.belnevex.hudongba.base.RecyclerHolder;
import com.belnevex.hudongba.view.glide.GlideLoader;
import com.belnevex.pro.hudongba.entity.MyCollectionListBean;
import com.belnevex.pro.hudongba.utils.BlurTransformation;
import app.api.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表adapter
 */
public class MyCollectionAdapter extends BaseListAdapter<MyCollectionListBean.ListBean, MyCollectionAdapter.CollectionItemHolder> {
    private Handler handler;
    /**
     * Only the value "h5" switches on the blurred two-layer poster; any other value gets the
     * single poster.
     */
    private String type = "";
    /**
     * Starts as "edit" and is compared with "delete" during binding, so after setMode the rows
     * only change once they are bound again.
     */
    public String mode = "edit";
    List<MyCollectionListBean.ListBean> selectedItems = new ArrayList<>();

    public MyCollectionAdapter(Context context, String type) {
        super(context);
        this.type = type;
    }
    public void setMode(String s) {
        this.mode = s;
    }
    public String getMode() {
        return mode;
    }
    public List<MyCollectionListBean.ListBean> getSelectedItems() {
        return selectedItems;
    }
    /**
     * Walks every item and counts the tags equal to "1"; for example, tags "1", "0", "1" give 2.
     */
    public int countSelected() {
        int selectedCount = 0;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getTag().equals("1")) {
                selectedCount++;
            }
        }
        return selectedCount;
    }

    @Override
    protected CollectionItemHolder createHolder(RecyclerHolder holder) {
        return new CollectionItemHolder(holder);
    }

    @Override
    protected void bindItem(CollectionItemHolder holder, final int position, final MyCollectionListBean.ListBean bean) {
        // The list is emptied at the start of each bind and refilled below from all items' tags,
        // so afterwards it matches the tags whichever row was bound.
        if (selectedItems.size() > 0) {
            selectedItems.clear();
        }
        holder.contentText.setText(bean.getTitle());
        // For "h5", the blurred poster goes into the back image and the same poster is shown sharp
        // in the second image.
        if (type.equals("h5")) {
            com.bumptech.glide.Glide.with(context)
                    .load(ApiConfig.imageHost + bean.getPosterImage())
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new BlurTransformation(context)})
                    .into(holder.posterImage);
            holder.secondPosterImage.setVisibility(View.VISIBLE);
            GlideLoader.loadWithFade(context,ApiConfig.imageHost + bean.getPosterImage(),R.drawable.face_default_liebiao,holder.secondPosterImage);
        } else {
            holder.secondPosterImage.setVisibility(View.GONE);
            GlideLoader.loadWithFade(context,ApiConfig.imageHost + bean.getPosterImage(),R.drawable.face_default_liebiao,holder.posterImage);
        }
        if (getMode().equals("delete")) {
            holder.selectCheck.setVisibility(View.VISIBLE);
            holder.bgImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectCheck.setVisibility(View.INVISIBLE);
            holder.bgImage.setVisibility(View.INVISIBLE);
        }
        holder.selectCheck.setTag(position);
        // Only "0" unchecks the box; any other tag value checks it.
        if (bean.getTag().equals("0")) {
            holder.selectCheck.setChecked(false);
        } else {
            holder.selectCheck.setChecked(true);
        }
        // The listener captures this holder and bean, so a click updates the bean the row shows at
        // that moment.
        holder.selectCheck.setOnClickListener(new SelectClickListener(this,holder,bean));
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getTag().equals("1") && !selectedItems.contains(getItems().get(i))) {
                selectedItems.add(getItems().get(i));
            }
        }
        // A fresh Message is sent on every bind, carrying the count as text; with two tagged beans
        // it holds "2".
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("message", "" + countSelected());
        msg.setData(data);
        handler.sendMessage(msg);
    };
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public class CollectionItemHolder extends BaseListAdapter.BaseViewHolder{
        ImageView posterImage;
        ImageView secondPosterImage;
        ImageView bgImage;
        CheckBox selectCheck;
        TextView contentText;
        public CollectionItemHolder(RecyclerHolder holder) {
            super(holder);

            posterImage = (ImageView) holder.findView(R.id.image_pic);
            secondPosterImage = (ImageView) holder.findView(R.id.image_pic2);
            bgImage = (ImageView) holder.findView(R.id.image_bg);
            selectCheck = (CheckBox) holder.findView(R.id.check_select);
            contentText = (TextView) holder.findView(R.id.text_content);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collection_item;
    }
}
