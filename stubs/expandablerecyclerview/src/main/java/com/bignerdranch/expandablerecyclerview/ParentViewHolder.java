// Stand-in for com.bignerdranch.android:expandablerecyclerview (3.0.0-RC1), whose AAR is built on the
// support-library RecyclerView that no registry serves. Only the members the app calls; written from its callers.
package com.bignerdranch.expandablerecyclerview;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.model.Parent;

/** The view holder of a parent row of an expandable list. */
public class ParentViewHolder<P extends Parent<C>, C> extends RecyclerView.ViewHolder {

    public ParentViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
