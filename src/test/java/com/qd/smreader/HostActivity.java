package com.qd.smreader;

/** A plain screen of the app for tests to act in. */
public class HostActivity extends BaseActivity {
}
