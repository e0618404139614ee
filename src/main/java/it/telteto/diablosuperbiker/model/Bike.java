package it.telteto.diablosuperbiker.model;

import java.util.Date;

/** A motorbike model of the legacy catalogue (table diablo_bike_rel_motorbike) or of the web service. */
public class Bike {

    private int id;
    private int identifier;
    private String brand;
    private String model;
    private int id_marche;
    private int id_modelli;
    private String type;
    private int popularity;
    private Date created_at;
    private Date updated_at;

    public int getId() { return id; }

    public void setId(int id) { this.id = id; }

    public int getIdentifier() { return identifier; }

    public void setIdentifier(int identifier) { this.identifier = identifier; }

    public String getBrand() { return brand; }

    public void setBrand(String brand) { this.brand = brand; }

    public String getModel() { return model; }

    public void setModel(String model) { this.model = model; }

    public int getId_marche() { return id_marche; }

    public void setId_marche(int id_marche) { this.id_marche = id_marche; }

    public int getId_modelli() { return id_modelli; }

    public void setId_modelli(int id_modelli) { this.id_modelli = id_modelli; }

    public String getType() { return type; }

    public void setType(String type) { this.type = type; }

    public int getPopularity() { return popularity; }

    public void setPopularity(int popularity) { this.popularity = popularity; }

    public Date getCreated_at() { return created_at; }

    public void setCreated_at(Date created_at) { this.created_at = created_at; }

    public Date getUpdated_at() { return updated_at; }

    public void setUpdated_at(Date updated_at) { this.updated_at = updated_at; }

    @Override
    public String toString() {
        return model;
    }
}
