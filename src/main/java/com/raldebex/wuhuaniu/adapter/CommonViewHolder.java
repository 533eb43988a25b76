/*
 * Caches a row's child views by id, so each lookup searches the row only once. The constructor
 * stores the holder as the row's tag, which CommonAdapter reads back when the row is recycled.
 */
package com.raldebex.wuhuaniu.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one row's views, each looked up once.
 */
public class CommonViewHolder {
    private SparseArray<View> views = new SparseArray<View>();
    View convertView;

    CommonViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View findViewById(int id) {
        View view = views.get(id);
        // When an id matches nothing, null is cached and the row is searched again on the next
        // call.
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
