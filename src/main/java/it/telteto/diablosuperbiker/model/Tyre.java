package it.telteto.diablosuperbiker.model;

/** A tyre of the legacy catalogue (table diablo_bike_rel_tires of the bundled bikes database). */
public class Tyre {

    private int id;
    private String brand;
    private String tyreName;
    private String description;
    private String size;
    private int width;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public String getBrand() { return brand; }

    public void setBrand(String brand) { this.brand = brand; }

    public String getTyreName() { return tyreName; }

    public void setTyreName(String tyreName) { this.tyreName = tyreName; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getSize() { return size; }

    public void setSize(String size) { this.size = size; }

    /** Half the tyre width in cm (the catalogue's width in mm / 20) */
    public int getWidth() { return width; }

    public void setWidth(int width) { this.width = width; }

    @Override
    public String toString() {
        return tyreName;
    }
}
