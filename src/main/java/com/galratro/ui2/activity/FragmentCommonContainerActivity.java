/*
 * Single-fragment host. onCreate sets the container layout, picks the fragment from the type
 * extra, hides the tab bar and adds the fragment. Login results from that fragment go to
 * UnionSDK.sLoginInnerCallback.
 */
package com.galratro.ui2.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.galratro.core.UnionSDK;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.ui.base.BaseFragmentActivity;
import com.galratro.ui2.fragment.BindPhoneFragment;
import com.galratro.ui2.fragment.OnekeyLoginFragment;

/**
 * Shows the fragment of the extra type without tabs: 14 binds a phone, 15 logs in the stored account.
 */
public class FragmentCommonContainerActivity extends BaseFragmentActivity {
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(UIManager.getLayout(this, "zk_res2_activity_container_fragment"));
		// initVariable must run before initView, which adds the fragment it chose.
		initVariable();
		initView();
		initListener();
	}

	@Override
	protected void initVariable() {
		int type = getIntent().getIntExtra("type", 0);
		// Any type other than 14 or 15, including a missing extra (0), leaves the container empty.
		if (type == 14) {
			fragment = new BindPhoneFragment();
		} else if (type == 15) {
			fragment = new OnekeyLoginFragment();
		}
	}

	@Override
	protected void initView() {
		findViewById(UIManager.getID(this, "zk_res2_group_tab")).setVisibility(View.GONE);
		if (fragment != null) {
			getSupportFragmentManager().beginTransaction()
					.add(UIManager.getID(this, "zk_res2_flyt_fragment_container"), fragment).commit();
		}
	}

	@Override
	protected void initListener() {
	}

	@Override
	public UnionCallBack<LoginResponse> getUnionCallBack() {
		return new UnionCallBack<LoginResponse>() {
			@Override
			public void onSuccess(LoginResponse loginResponse) {
				// Static callback set by UnionSDK.login; a success also returns RESULT_OK and
				// closes the screen.
				UnionSDK.sLoginInnerCallback.onSuccess(loginResponse);
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(String msg) {
				// A failure leaves the screen open for another try.
				UnionSDK.sLoginInnerCallback.onFailure(msg);
			}
		};
	}
}
