/*
 * Order screen that reads the order, pay URL and user from intent extras. A click posts the order
 * to that URL, passes the answer on to UnionSDK's pay callback and closes the screen whatever the
 * result.
 */
package com.galratro.ui.pay;

import android.os.Bundle;
import android.view.View;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.ui.base.BaseActivity;

/**
 * Shows the order and, on OK, sends it to pay_url; the answer goes to the SDK's pay callback.
 */
public class PayActivity extends BaseActivity {
	private PayInfo payInfo;
	private String payUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		payInfo = (PayInfo) getIntent().getSerializableExtra("pay_info");
		payUrl = (String) getIntent().getSerializableExtra("pay_url");
		UnionUserInfo userInfo = (UnionUserInfo) getIntent().getSerializableExtra("pay_user_info");
		setText("zk_res_tv_title", payInfo.getProduct_desc());
		// The charge is in hundredths, so 650 shows "¥6.50", followed by the account, or an empty
		// line when no user was passed.
		setText("zk_res_tv_content", String.format("¥%.2f\n%s", payInfo.getTotal_charge() / 100.0,
				userInfo == null ? "" : userInfo.getUnion_user_account()));
	}

	@Override
	public void onClick(View v) {
		// Read at click time, so it is the callback of the latest UnionSDK.pay call.
		final UnionCallBack<Void> payCallBack = UnionSDK.getInstance().getPayCallBack();
		new AccountManager().pay(payUrl, payInfo, new UnionCallBack<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				payCallBack.onSuccess(null);
				finish();
			}

			@Override
			public void onFailure(String msg) {
				payCallBack.onFailure(msg);
				finish();
			}
		});
	}
}
