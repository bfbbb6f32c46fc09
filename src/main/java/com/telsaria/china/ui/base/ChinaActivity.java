package com.telsaria.china.ui.base;

import com.telsaria.china.ui.activities.ChinaFragmentActivity;

/**
 * The observable base activity of the ui.base package (ScreenActivity): ChinaFragmentActivity
 * under this name. It is a FragmentActivity, so screens host support fragments, and it publishes
 * ON_DESTROY to its lifecycle observers (ActivityScope closes on it).
 */
public class ChinaActivity extends ChinaFragmentActivity {
}
