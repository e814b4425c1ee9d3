/*
 * Sets no layout; on creation it reports RESULT_OK to any caller that started it for a result.
 */
package com.valrira.motormphysical.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MessageActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The messages are read once this screen opens.
        setResult(RESULT_OK);
    }
}
