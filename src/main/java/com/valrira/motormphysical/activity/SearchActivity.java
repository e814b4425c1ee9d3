/*
 * Declares no members; launches show only what AppCompatActivity gives by itself.
 */
package com.valrira.motormphysical.activity;

import android.support.v7.app.AppCompatActivity;

public class SearchActivity extends AppCompatActivity {
}
