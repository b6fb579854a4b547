/*
 * Adapter base that keeps the Context given to its constructor, which subclasses read through
 * getContext. ItemClickListener adds nothing to OnItemClickListener except a name nested in this
 * class.
 */
package com.midazo.macintosh.chatstyle.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.midazo.macintosh.chatstyle.base.callback.OnItemClickListener;

/**
 * Keeps the context the rows are inflated and animated with.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemClickListener extends OnItemClickListener {
    }

    private final Context context;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
