/*
 * Generic base for ListView adapters. Subclasses supply the layout id, a holder built from the
 * inflated view, and bindItem. getView inflates a view only when none is recycled and reuses its
 * holder through the view tag. Items live in a public list that setItems replaces and addItems
 * extends; neither one notifies the view.
 */
package com.belnevex.hudongba.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belnevex.hudongba.view.glide.GlideLoader;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicAdapter<T> extends BaseAdapter {

    /**
     * Starts empty so getCount works before any data arrives; because it is public, callers can
     * also change it directly.
     */
    public List<T> items = new ArrayList<>();
    private LayoutInflater inflater;
    public Context context;

    public BasicAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    /**
     * replace data
     */
    public void setItems(List<T> items) {

        // Null or empty input is ignored, so setItems cannot clear the list, and the previous
        // items stay.
        if (items == null || items.size() == 0) {
            return;
        }
        // Keeps the caller's list object itself, so later addItems calls append into that same
        // list.
        this.items = items;
    }

    public List<T> getItems() {
        return this.items;
    }

    public void loadImage(String url, ImageView imageView, int drawableId) {
        GlideLoader.loadWithFade(context, url, drawableId, imageView);
    }

    /**
     * add to list
     */
    public void addItems(List<T> items) {
        // Null or empty input is ignored, leaving the current items unchanged.
        if (items == null || items.size() == 0) {
            return;
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BasicViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(getLayoutId(), null);
            holder = newHolder(convertView);
            convertView.setTag(holder);
        } else {
            // The holder stored at inflation is reused; this relies on nothing else replacing the
            // view's tag.
            holder = (BasicViewHolder) convertView.getTag();
        }
        bindItem(position, holder, getItem(position));

        return convertView;
    }

    public abstract int getLayoutId();

    public abstract BasicViewHolder newHolder(View convertView);

    public abstract void bindItem(int position, BasicViewHolder holder, T item);

    /**
     * An empty base for subclasses to extend with the view references they find in convertView.
     */
    public class BasicViewHolder {
        public BasicViewHolder(View convertView) {
        }
    }

}
