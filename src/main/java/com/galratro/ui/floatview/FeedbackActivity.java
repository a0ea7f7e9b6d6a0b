/*
 * Uses BaseActivity's plain screen unchanged; OK closes it.
 */
package com.galratro.ui.floatview;

import com.galratro.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
}
