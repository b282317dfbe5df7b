/*
 * Holds one inflated row and caches its child views by id, so repeated lookups skip findViewById.
 * A new holder is stored as its row view's tag, and get returns that tag for a recycled view,
 * which keeps each row paired with its holder. Every setter resolves its view through getSubView
 * and returns the holder for chaining.
 */
package com.prirarix.online.adapter.basicadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One row of a BasicAdapter; its views are looked up once and kept.
 */
public class ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        // get relies on this tag to find the holder again when the view is recycled.
        convertView.setTag(this);
    }

    static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutRes) {
        if (convertView == null) {
            return new ViewHolder(LayoutInflater.from(context).inflate(layoutRes, parent, false));
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails where the result is used. An
     * id that is not found is cached as null and looked up again on the next call.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getSubView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int id, CharSequence text) {
        TextView view = getSubView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setSelected(int id, boolean selected) {
        getSubView(id).setSelected(selected);
        return this;
    }

    public ViewHolder setImageResources(int id, int drawableRes) {
        ImageView view = getSubView(id);
        view.setImageResource(drawableRes);
        return this;
    }

    public ViewHolder setBackgroundImage(int id, int drawableRes) {
        getSubView(id).setBackgroundResource(drawableRes);
        return this;
    }

    public ViewHolder onClick(int id, View.OnClickListener listener) {
        getSubView(id).setOnClickListener(listener);
        return this;
    }

    public ViewHolder onLongClick(int id, View.OnLongClickListener listener) {
        getSubView(id).setOnLongClickListener(listener);
        return this;
    }
}
