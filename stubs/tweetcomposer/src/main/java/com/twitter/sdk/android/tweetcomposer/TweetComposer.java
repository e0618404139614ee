// Stand-in for Twitter Kit's tweet composer (com.twitter.sdk.android:tweet-composer), which no registry serves. Only
// the members the legacy share screen calls (view/activity/ShareFacebookActiviy), written to the library's documented
// behaviour: show() hands the text and image to the Twitter app when it is installed, else opens the web composer
// (https://twitter.com/intent/tweet) with the text.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

public class TweetComposer {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final String WEB_INTENT = "https://twitter.com/intent/tweet?text=%s";

    public static class Builder {
        private final Context context;
        private String text;
        private Uri imageUri;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            this.imageUri = imageUri;
            return this;
        }

        /** The intent for the Twitter app if one handles it, else for the web composer */
        public Intent createIntent() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text == null ? "" : text);
            if (imageUri != null) {
                intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
                if (info.activityInfo.packageName.startsWith(TWITTER_PACKAGE)) {
                    intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    return intent;
                }
            }
            return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(WEB_INTENT, Uri.encode(text == null ? "" : text))));
        }

        public void show() {
            context.startActivity(createIntent());
        }
    }
}
