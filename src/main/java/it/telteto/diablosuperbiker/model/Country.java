package it.telteto.diablosuperbiker.model;

/** A country of the legacy catalogue (table diablo_bike_rel_countries of the bundled bikes database). */
public class Country {

    private String countryCode;
    private String countryName;

    public String getCountryCode() { return countryCode; }

    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }

    public String getCountryName() { return countryName; }

    public void setCountryName(String countryName) { this.countryName = countryName; }

    @Override
    public String toString() {
        return countryName;
    }
}
