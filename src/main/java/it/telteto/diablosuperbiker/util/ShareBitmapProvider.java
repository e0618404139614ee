package it.telteto.diablosuperbiker.util;

/** A view or screen that can give a picture of itself to share. The original interface is not in the tree. */
public interface ShareBitmapProvider {

    void requestBitmapForShare(ShareBitmapClient client);
}
