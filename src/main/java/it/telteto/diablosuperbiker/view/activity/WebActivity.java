package it.telteto.diablosuperbiker.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page inside the app (the legacy sign-up opens the privacy policy with it). The original class is
 * not in the tree: a WebView over the whole screen on the address it is started with.
 */
public class WebActivity extends AppCompatActivity {

    private static final String EXTRA_URL = "WebActivity.URL";

    public static Intent newIntent(Context context, String url) {
        return new Intent(context, WebActivity.class)
                .putExtra(EXTRA_URL, url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
