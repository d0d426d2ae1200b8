package com.ixdario.www.baping;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened only by HomeFragment's unused task-count request; it has no screen of its own.
 */
public class AddAdActivity extends AppCompatActivity {
}
