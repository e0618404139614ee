package it.telteto.diablosuperbiker.model.enums;

/**
 * The errors the legacy web service names in the message of a failed call. The original enum is not in
 * the tree.
 */
public enum WebServiceErrorEnum {
    USER_NOT_ACTIVE,
    USER_NOT_EXISTS,
    ENTITY_NOT_FOUND_ERROR,
    SECURITY_FAULT,
    GENERIC_ERROR;

    /** The error named by the message, GENERIC_ERROR if it names none */
    public static WebServiceErrorEnum getWebServEnumByErrorMsg(String errorMsg) {
        if (errorMsg != null) {
            for (WebServiceErrorEnum error : values()) {
                if (error.name().equalsIgnoreCase(errorMsg.trim())) {
                    return error;
                }
            }
        }
        return GENERIC_ERROR;
    }
}
