package it.telteto.diablosuperbiker.util;

/** A view or screen that can give a picture of itself to share. */
public interface ShareBitmapProvider {

    void requestBitmapForShare(ShareBitmapClient client);
}
