package it.telteto.diablosuperbiker.model.enums;

/** The kinds of legacy award: with levels, won once on entry, won on a track challenge. */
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
