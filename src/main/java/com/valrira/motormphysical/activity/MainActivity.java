/*
 * Hosts the home screen layout and keeps the unread-message dot found in onCreate, so
 * showMessageDot and hideMessageDot work only after onCreate has run.
 */
package com.valrira.motormphysical.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.valrira.motormphysical.R;

/**
 * The launcher: its layout holds HostFragment and the red dot of unread messages.
 */
public class MainActivity extends AppCompatActivity {
    private View messageDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        messageDot = findViewById(R.id.view_message_dot);
    }

    public void showMessageDot() {
        messageDot.setVisibility(View.VISIBLE);
    }

    public void hideMessageDot() {
        // GONE rather than INVISIBLE, so the hidden dot also gives up its layout space.
        messageDot.setVisibility(View.GONE);
    }
}
