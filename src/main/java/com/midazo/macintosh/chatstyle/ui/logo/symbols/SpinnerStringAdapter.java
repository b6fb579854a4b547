/*
 * Feeds a fixed String array to a spinner or list, one row per element. Each string is shown in
 * the text view of the item_list_spinner layout, and rows are reused through a holder stored in
 * the view's tag.
 */
package com.midazo.macintosh.chatstyle.ui.logo.symbols;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.midazo.macintosh.chatstyle.R;

public class SpinnerStringAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private String[] items;

    public SpinnerStringAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.length;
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
     * A new row is inflated and its text view is looked up once, then kept in the tag. A recycled
     * row gets its holder back from the tag, so only the text is reset for the new position.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SpinnerViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_spinner, parent, false);
            viewHolder = new SpinnerViewHolder();
            viewHolder.label = (AppCompatTextView) convertView.findViewById(R.id.mTvContent);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SpinnerViewHolder) convertView.getTag();
        }
        viewHolder.label.setText(items[position]);
        return convertView;
    }

    private class SpinnerViewHolder {
        AppCompatTextView label;
    }
}
