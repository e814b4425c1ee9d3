/*
 * Fills the screen with a WebView created in code and loads the URL passed in the jump_url extra,
 * as the banner test expects.
 */
package com.valrira.motormphysical.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

public class WebDisActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("jump_url"));
    }
}
