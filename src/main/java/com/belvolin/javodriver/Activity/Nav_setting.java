/*
 * Settings menu: rel_back closes the screen, and the two text rows open the change-password and
 * terms screens.
 */
package com.belvolin.javodriver.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvolin.javodriver.R;

/**
 * Settings: change password, terms and conditions.
 */
public class Nav_setting extends AppCompatActivity implements View.OnClickListener {

    RelativeLayout rel_back;
    TextView tv_changepassword, tv_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_setting);
        rel_back = findViewById(R.id.rel_back);
        tv_changepassword = findViewById(R.id.tv_changepassword);
        tv_terms = findViewById(R.id.tv_terms);
        rel_back.setOnClickListener(this);
        tv_changepassword.setOnClickListener(this);
        tv_terms.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each row starts a new activity on top of this one, so pressing back from it returns
        // here. A click from any other view does nothing.
        if (view == rel_back) {
            finish();
        } else if (view == tv_changepassword) {
            startActivity(new Intent(this, ChangePassword.class));
        } else if (view == tv_terms) {
            startActivity(new Intent(this, TermAndCondition.class));
        }
    }
}
