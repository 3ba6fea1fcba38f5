/*
 * Shows one offer's title, description and date range. The values are read from shared preferences
 * under "title", "description", "start_date" and "end_date", not from intent extras. Whatever was
 * last written under those keys is what appears.
 */
package com.belvolin.javodriver.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.Other.MySharedPref;
import com.belvolin.javodriver.R;

/**
 * Shows the offer that Notification_Adapter saved when its row was tapped.
 */
public class Notification_Details extends AppCompatActivity {

    RelativeLayout rel_back;
    TextView tv_title, tv_description, tv_startDate, tv_endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_details);
        rel_back = findViewById(R.id.rel_back);
        tv_title = findViewById(R.id.tv_title);
        tv_description = findViewById(R.id.tv_description);
        tv_startDate = findViewById(R.id.tv_startDate);
        tv_endDate = findViewById(R.id.tv_endDate);
        // Each value is read once in onCreate. Changes saved under these keys later do not refresh
        // an open screen.
        tv_title.setText(MySharedPref.getData(getApplicationContext(), "title", ""));
        tv_description.setText(MySharedPref.getData(getApplicationContext(), "description", ""));
        // The date lines always carry their "Start Date - " and "End Date - " prefixes, with the
        // stored value added after them.
        tv_startDate.setText("Start Date - " + MySharedPref.getData(getApplicationContext(), "start_date", ""));
        tv_endDate.setText("End Date - " + MySharedPref.getData(getApplicationContext(), "end_date", ""));
        rel_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
