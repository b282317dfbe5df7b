/*
 * A generic ListView adapter over a list the caller owns and a single row layout. getView gets a
 * recycled or newly inflated ViewHolder and asks the subclass to render the item into it, so
 * subclasses only fill in views.
 */
package com.prirarix.online.adapter.basicadapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over one row layout: each row is rendered by the subclass through its ViewHolder.
 */
public abstract class BasicAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * Not copied: callers change this list and then call notifyDataSetChanged.
     */
    protected List<T> data;
    private final int layoutRes;

    public BasicAdapter(Context context, List<T> data, int layoutRes) {
        this.context = context;
        this.data = data;
        this.layoutRes = layoutRes;
    }

    @Override
    public int getCount() {
        // A null list shows as empty.
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(context, convertView, parent, layoutRes);
        render(holder, getItem(position), position);
        return holder.getConvertView();
    }

    protected abstract void render(ViewHolder holder, T item, int position);
}
