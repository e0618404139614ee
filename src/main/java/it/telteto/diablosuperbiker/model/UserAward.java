package it.telteto.diablosuperbiker.model;

/** An award won by the user, at a level, with the user's progress towards it. */
public class UserAward {

    private long id;
    private String userId;
    private long awardId;
    private int level;
    private double progress;
    private boolean award;

    public UserAward() {
    }

    public UserAward(long id, String userId, long awardId, int level, double progress) {
        this.id = id;
        this.userId = userId;
        this.awardId = awardId;
        this.level = level;
        this.progress = progress;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getAwardId() {
        return awardId;
    }

    public void setAwardId(long awardId) {
        this.awardId = awardId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public boolean isAward() {
        return award;
    }

    public void setAward(boolean award) {
        this.award = award;
    }
}
