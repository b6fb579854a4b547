package com.midazo.macintosh.chatstyle.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A row that subclasses fill in bindPosition, after calling super.
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bindPosition(int position) {
        onBindView();
    }

    protected abstract void onBindView();
}
