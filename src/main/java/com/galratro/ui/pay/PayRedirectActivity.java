/*
 * Web screen that loads the h5_pay_url extra as given.
 */
package com.galratro.ui.pay;

import com.galratro.ui.activity.CommonWebviewActivity;

public class PayRedirectActivity extends CommonWebviewActivity {
	@Override
	protected String getUrl() {
		return getIntent().getStringExtra("h5_pay_url");
	}
}
