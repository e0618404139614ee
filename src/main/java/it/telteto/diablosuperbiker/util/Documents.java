package it.telteto.diablosuperbiker.util;

/**
 * The addresses of the legal documents the legacy sign-up shows (SignUpActivity opens the privacy policy in
 * WebActivity). The original class is not in the tree; the address is the one ConstantUtils holds.
 */
public class Documents {

    public static String getPrivacyPolicy() {
        return ConstantUtils.TELTETO_GDPR;
    }
}
