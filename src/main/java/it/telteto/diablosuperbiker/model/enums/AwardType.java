package it.telteto.diablosuperbiker.model.enums;

/**
 * The kinds of legacy award: one with levels (thresholds 1 to 5), one won once on entry, one won on a
 * track challenge. The original enum is not in the tree.
 */
public enum AwardType {
    LevelBadge(0),
    EntryBadge(1),
    ChallengeBadge(2);

    private final int code;

    AwardType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public static AwardType fromCode(int code) {
        for (AwardType type : values()) {
            if (type.code == code) {
                return type;
            }
        }
        return LevelBadge;
    }
}
