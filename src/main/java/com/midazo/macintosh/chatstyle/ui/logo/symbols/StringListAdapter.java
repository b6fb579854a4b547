/*
 * Uses the same row pattern as the array-backed spinner adapter, but over a List of strings that
 * may be null. A null list reports zero rows, so no row is requested. The list is held by
 * reference, so changes made to it show once the adapter view refreshes.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.macintosh.chatstyle.R;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<String> items;

    public StringListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Only a new row inflates the layout and caches its text view; a reused row takes its
     * ListViewHolder from the tag. The string is read from the list at bind time, so position must
     * be below the list's current size.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_spinner, parent, false);
            viewHolder = new ListViewHolder();
            viewHolder.label = (AppCompatTextView) convertView.findViewById(R.id.mTvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ListViewHolder) convertView.getTag();
        }
        String item = items.get(position);
        viewHolder.label.setText(item);
        return convertView;
    }

    private class ListViewHolder {
        AppCompatTextView label;
    }
}
