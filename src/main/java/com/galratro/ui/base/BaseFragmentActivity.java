/*
 * Base for fragment hosts. Subclasses set up state, views and listeners in three init hooks and
 * supply the callback that BaseFragment.report forwards login results to; clicks do nothing by
 * default.
 */
package com.galratro.ui.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	protected abstract void initVariable();

	protected abstract void initView();

	protected abstract void initListener();

	@Override
	public void onClick(View v) {
	}

	/**
	 * Where the login fragments of this screen report a login.
	 */
	public abstract UnionCallBack<LoginResponse> getUnionCallBack();
}
