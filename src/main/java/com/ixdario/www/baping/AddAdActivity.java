package com.ixdario.www.baping;

import android.support.v7.app.AppCompatActivity;

/**
 * Opened only from HomeFragment's unused daily-task check; it has no screen of its own.
 */
public class AddAdActivity extends AppCompatActivity {
}
