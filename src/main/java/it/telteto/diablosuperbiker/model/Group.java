package it.telteto.diablosuperbiker.model;

/** A group of tracks of the legacy catalogue (table tgroup of the bundled bikes database). */
public class Group {

    private int id;
    private String descriz;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getDescriz() { return descriz; }

    public void setDescriz(String descriz) { this.descriz = descriz; }
}
