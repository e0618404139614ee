package it.telteto.diablosuperbiker.model;

import it.telteto.diablosuperbiker.model.enums.AwardType;

/** An award of the legacy awards catalogue (table AWARDS of the awards database). */
public class Award {

    private long id;
    private String description;
    private String name;
    private AwardType awardType;
    private int threshold1;
    private int threshold2;
    private int threshold3;
    private int threshold4;
    private int threshold5;
    private String unitMeasure;
    private String imageLocked;
    private String imageUnlocked;
    private String imageDetails;

    public Award() {
    }

    public Award(long id, String description, String name, AwardType awardType, int threshold1, int threshold2,
                 int threshold3, int threshold4, int threshold5, String unitMeasure, String imageLocked,
                 String imageUnlocked, String imageDetails) {
        this.id = id;
        this.description = description;
        this.name = name;
        this.awardType = awardType;
        this.threshold1 = threshold1;
        this.threshold2 = threshold2;
        this.threshold3 = threshold3;
        this.threshold4 = threshold4;
        this.threshold5 = threshold5;
        this.unitMeasure = unitMeasure;
        this.imageLocked = imageLocked;
        this.imageUnlocked = imageUnlocked;
        this.imageDetails = imageDetails;
    }

    public long getId() { return id; }

    public void setId(long id) { this.id = id; }

    public String getDescription() { return description; }

    public void setDescription(String description) { this.description = description; }

    public String getName() { return name; }

    public void setName(String name) { this.name = name; }

    public AwardType getAwardType() { return awardType; }

    public void setAwardType(AwardType awardType) { this.awardType = awardType; }

    public int getThreshold1() { return threshold1; }

    public void setThreshold1(int threshold1) { this.threshold1 = threshold1; }

    public int getThreshold2() { return threshold2; }

    public void setThreshold2(int threshold2) { this.threshold2 = threshold2; }

    public int getThreshold3() { return threshold3; }

    public void setThreshold3(int threshold3) { this.threshold3 = threshold3; }

    public int getThreshold4() { return threshold4; }

    public void setThreshold4(int threshold4) { this.threshold4 = threshold4; }

    public int getThreshold5() { return threshold5; }

    public void setThreshold5(int threshold5) { this.threshold5 = threshold5; }

    public String getUnitMeasure() { return unitMeasure; }

    public void setUnitMeasure(String unitMeasure) { this.unitMeasure = unitMeasure; }

    public String getImageLocked() { return imageLocked; }

    public void setImageLocked(String imageLocked) { this.imageLocked = imageLocked; }

    public String getImageUnlocked() { return imageUnlocked; }

    public void setImageUnlocked(String imageUnlocked) { this.imageUnlocked = imageUnlocked; }

    public String getImageDetails() { return imageDetails; }

    public void setImageDetails(String imageDetails) { this.imageDetails = imageDetails; }
}
