/*
 * Plain BaseActivity screen with no added behaviour; OK closes it.
 */
package com.galratro.ui.floatview;

import com.galratro.ui.base.BaseActivity;

public class WelfareActivity extends BaseActivity {
}
