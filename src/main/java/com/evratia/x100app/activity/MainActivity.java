package com.evratia.x100app.activity;

import com.evratia.x100app.BaseActivity;
import com.evratia.x100app.databinding.ActivityMainBinding;

/**
 * Main screen: live view of the processor's inputs, presets and canvas.
 */
public class MainActivity extends BaseActivity<ActivityMainBinding> {
}
