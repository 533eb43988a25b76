/*
 * Backs a list widget with a list that the adapter keeps by reference. It inflates the row layout
 * only for new rows and reuses recycled rows through the CommonViewHolder stored in each row's
 * tag. Subclasses implement fillItemData to bind one item to that holder's views on every getView
 * call.
 */
package com.raldebex.wuhuaniu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one layout over a list that the adapter keeps, not copies; subclasses fill each row.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private Context context;
    private List<T> list;
    private int itemLayoutResId;

    public CommonAdapter(Context context, int itemLayoutResId) {
        this(context, itemLayoutResId, new ArrayList<T>());
    }

    public CommonAdapter(Context context, int itemLayoutResId, List<T> list) {
        this.context = context;
        this.itemLayoutResId = itemLayoutResId;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so an item's id changes when items are inserted or moved.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row, so a new one is inflated, and the
        // holder's constructor tags it. A recycled row came from this adapter and already carries
        // its holder as its tag.
        CommonViewHolder viewHolder = convertView == null
                ? new CommonViewHolder(LayoutInflater.from(context).inflate(itemLayoutResId, parent, false))
                : (CommonViewHolder) convertView.getTag();
        // Runs for new and recycled rows alike, so fillItemData must set every view it uses, or a
        // recycled row keeps values from an older item.
        fillItemData(viewHolder, list.get(position), position);
        return viewHolder.convertView;
    }

    protected abstract void fillItemData(CommonViewHolder viewHolder, T itemData, int position);
}
