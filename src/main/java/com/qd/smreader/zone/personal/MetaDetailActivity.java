package com.qd.smreader.zone.personal;

import com.qd.smreader.BaseActivity;

/**
 * The personal-info screen (the store issue fills it in).
 */
public class MetaDetailActivity extends BaseActivity {
}
