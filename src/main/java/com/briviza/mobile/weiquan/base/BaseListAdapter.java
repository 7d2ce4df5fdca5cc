/*
 * Base adapter that keeps its own list of models and builds rows with the view holder pattern.
 * getView makes a row and its holder only when there is no recycled view, keeps the holder in the
 * view's tag, and binds on every call. Subclasses supply newView, onCreateViewHolder and
 * onBindViewHolder. They may override onExtensionHolder, and also getCount and getItemViewType.
 */
package com.briviza.mobile.weiquan.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of models: a row is made by newView and onCreateViewHolder (the holder
 * is kept in the row's tag) and filled by onBindViewHolder; onExtensionHolder follows each bind.
 */
public abstract class BaseListAdapter<Model, VH extends BaseListAdapter.ViewHolder> extends BaseAdapter {

    protected Context context;
    /**
     * Holds its own copy of the references passed in, so later changes to the caller's list do not
     * show here.
     */
    private final List<Model> dataList = new ArrayList<Model>();

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * setItems(null) leaves the list empty.
     */
    public void setItems(List<Model> items) {
        dataList.clear();
        addItems(items);
    }

    public void addItems(List<Model> items) {
        // A null list is ignored. Neither setItems nor addItems calls notifyDataSetChanged, so
        // callers must call it themselves.
        if (items != null) {
            dataList.addAll(items);
        }
    }

    public void clearAll() {
        dataList.clear();
    }

    /** The number of models, whatever extra rows getCount adds. */
    public int getListSize() {
        return dataList.size();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Model getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the model list, for example an
        // extra row a subclass adds in getCount.
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across changes to the data.
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // The view type is worked out once and passed to creation and binding, so a subclass can
        // build and fill rows differently by type.
        int viewType = getItemViewType(position);
        VH holder;
        // A recycled view is assumed to have been made by this adapter with a holder in its tag.
        // If there are several view types, getViewTypeCount must cover them so that ListView
        // recycles rows by type.
        if (convertView == null) {
            convertView = newView(LayoutInflater.from(context), parent, viewType);
            holder = onCreateViewHolder(convertView, viewType);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        // Binding runs for recycled rows as well, so they show the new position's data and not the
        // old row's.
        onBindViewHolder(holder, position, viewType);
        onExtensionHolder(position, convertView, parent);
        return convertView;
    }

    protected abstract View newView(LayoutInflater inflater, ViewGroup parent, int viewType);

    protected abstract VH onCreateViewHolder(View convertView, int viewType);

    protected abstract void onBindViewHolder(VH viewHolder, int position, int viewType);

    protected void onExtensionHolder(int position, View convertView, ViewGroup parent) {
    }

    public static class ViewHolder {
    }

}
