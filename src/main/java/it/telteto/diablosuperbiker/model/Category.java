/*
 * Parent row for the expandable RecyclerView library: its children are the Track list passed to
 * the constructor, returned as is, and it always starts collapsed.
 */
package it.telteto.diablosuperbiker.model;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class Category implements Parent<Track> {

    private String name;
    private List<Track> list;
    /**
     * Held as text and never computed from the child list; callers must set it themselves.
     */
    private String trackTotal;

    public String getTrackTotal() {
        return trackTotal;
    }

    public void setTrackTotal(String trackTotal) {
        this.trackTotal = trackTotal;
    }

    public Category(List<Track> list) {
        this.list = list;
    }

    /**
     * Leaves the child list null, and no setter exists to fill it later.
     */
    public Category() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public List<Track> getChildList() {
        return list;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
