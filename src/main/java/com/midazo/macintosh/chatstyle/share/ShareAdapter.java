/*
 * Shows a list of ShareItem as grid cells, each a TextView from item_list_share_sns with the
 * item's name and its icon drawn above it, and reports taps to an OnItemClickListener by adapter
 * position. The list is held by reference, so changes the owner makes show up after it calls
 * notifyDataSetChanged.
 */
package com.midazo.macintosh.chatstyle.share;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midazo.macintosh.chatstyle.R;

import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  private final float density;
  private OnItemClickListener listener;
  private final List<ShareItem> items;

  public ShareAdapter(List<ShareItem> items, float density, OnItemClickListener listener) {
    this.items = items;
    this.density = density;
    this.listener = listener;
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    View view = layoutInflater.inflate(R.layout.item_list_share_sns, parent, false);
    return new ViewHolder(view);
  }

  private void bindItem(ViewHolder holder, int position) {
    // Converts 10dp to pixels rounded to nearest; at density 2.0 this is 20.5, truncated to 20 px.
    final int paddingVertical = (int) (10 * density + 0.5f);
    holder.label.setMaxLines(2);
    holder.label.setGravity(Gravity.CENTER);
    holder.label.setPadding(0, paddingVertical, 0, 0);

    ShareItem item = items.get(position);
    // A null entry keeps the recycled view's previous text and icon; only the layout settings
    // above are reapplied.
    if (item != null) {
      holder.label.setText(item.getName());
      holder.label.setCompoundDrawablesWithIntrinsicBounds(null, item.getIcon(), null, null);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    ViewHolder viewHolder = (ViewHolder) holder;
    bindItem(viewHolder, position);
  }

  public interface OnItemClickListener {
    void onItemClick(int position);
  }

  private class ViewHolder extends RecyclerView.ViewHolder {
    private final TextView label;

    public ViewHolder(View view) {
      super(view);
      label = (TextView) view.findViewById(R.id.mTvContent);

      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // getAdapterPosition can be -1 (NO_POSITION) if the item left the list before the click
          // was handled, and the listener receives that value unchanged.
          listener.onItemClick(ViewHolder.this.getAdapterPosition());
        }
      });
    }
  }

}
