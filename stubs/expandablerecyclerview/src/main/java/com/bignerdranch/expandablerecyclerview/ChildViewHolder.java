// Stand-in for com.bignerdranch.android:expandablerecyclerview (3.0.0-RC1), whose AAR is built on the
// support-library RecyclerView that no registry serves. Only the members the app calls; written from its callers.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** The view holder of a child row of an expandable list. */
public class ChildViewHolder<C> extends RecyclerView.ViewHolder {

    public ChildViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
