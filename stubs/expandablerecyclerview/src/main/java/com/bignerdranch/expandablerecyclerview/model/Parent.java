// Stand-in for com.bignerdranch.android:expandablerecyclerview (3.0.0-RC1), whose AAR is built on the
// support-library RecyclerView that no registry serves. Only the members the app calls; written from its callers.
package com.bignerdranch.expandablerecyclerview.model;

import java.util.List;

/** A parent item of an expandable list, with its children. */
public interface Parent<C> {

    List<C> getChildList();

    boolean isInitiallyExpanded();
}
