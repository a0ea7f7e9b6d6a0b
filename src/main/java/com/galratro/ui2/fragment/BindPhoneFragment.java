package com.galratro.ui2.fragment;

import android.app.Activity;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;

/**
 * Binds a phone to the user of the screen's access_token and user_id extras; on success the
 * screen closes with RESULT_OK.
 */
public class BindPhoneFragment extends PhoneLoginFragment {
	@Override
	protected void submit(String phone, String code) {
		// Captured now because the callbacks set the result on this activity and finish it.
		final Activity activity = getActivity();
		String accessToken = activity.getIntent().getStringExtra("access_token");
		String userId = activity.getIntent().getStringExtra("user_id");
		// Reuses the phone screen's fields; only the submit step differs.
		new AccountManager().bindPhone(accessToken, userId, phone, code, new UnionCallBack<Void>() {
			@Override
			public void onSuccess(Void aVoid) {
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}

			@Override
			public void onFailure(String msg) {
				// The screen stays open on failure.
				toast(msg);
			}
		});
	}
}
