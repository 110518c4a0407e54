// Stand-in for RecyclerViewHelper (cncoderx, com.cncoderx.recyclerviewhelper), not served here: only the members this app calls
package com.cncoderx.recyclerviewhelper.listener;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A click on an item of the adapter (position counted without the header views). */
public interface OnItemClickListener {
    void onItemClick(RecyclerView parent, View view, int position, long id);
}
