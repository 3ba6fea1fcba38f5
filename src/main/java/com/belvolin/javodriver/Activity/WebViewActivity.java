/*
 * Opens the address passed in the "NAV_URL" intent extra in a WebView with JavaScript turned on.
 * Clicked links stay inside the view, and the back key steps back through the page history before
 * it closes the activity.
 */
package com.belvolin.javodriver.Activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.R;

public class WebViewActivity extends AppCompatActivity {
    RelativeLayout rel_menu;
    WebView web;
    String nav_version,Nav_URL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        rel_menu=findViewById(R.id.rel_back);
        web=findViewById(R.id.webview);
        // When no extras were passed, Nav_URL is left unassigned.
        if (getIntent().getExtras()!=null){
            Nav_URL=getIntent().getExtras().getString("NAV_URL");
        }
        rel_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        web.setWebViewClient(new myWebClient());
        web.getSettings().setJavaScriptEnabled(true);
        web.loadUrl(Nav_URL);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the WebView has history, the back key goes to the previous page; only on the first
        // page does default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && web.canGoBack()) {
            web.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    public class myWebClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every clicked URL is loaded into this same view, and returning true marks it as
            // handled, so links do not leave the WebView.
            view.loadUrl(url);

            return true;
        }
    }
}
