package com.midazo.macintosh.chatstyle.base.callback;

/**
 * Reports a tap on the row at position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
