/*
 * Shows a fixed web page in a WebView, and a tap on the menu area closes the activity.
 */
package com.belvolin.javodriver.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.R;

public class TermAndCondition extends AppCompatActivity {

    RelativeLayout rel_menu;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_term_and_condition);

        rel_menu = findViewById(R.id.rel_menu);
        rel_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        webView = findViewById(R.id.webView);

        // The page loads with default WebView settings, so JavaScript stays off, unlike in
        // WebViewActivity.
        webView.loadUrl("https://www.lipsum.com/");

    }
}
