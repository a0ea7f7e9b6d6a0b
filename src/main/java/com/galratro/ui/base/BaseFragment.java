/*
 * Base for the login fragments. It keeps the inflated root for lookups by id name. It also wraps
 * login results so that a success can store the credentials and run the onLogin hook before the
 * host activity hears of it.
 */
package com.galratro.ui.base;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galratro.core.db.UserDao;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.PreferenceUtil;

public class BaseFragment extends Fragment {
	private View root;

	protected View inflate(LayoutInflater inflater, ViewGroup container, String layout) {
		// inflate must run before find, which searches only this root.
		root = inflater.inflate(UIManager.getLayout(getActivity(), layout), container, false);
		return root;
	}

	protected <T extends View> T find(String id) {
		return root.findViewById(UIManager.getID(getActivity(), id));
	}

	protected void toast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Reports a login to the activity; on success stores the password, when given, and runs onLogin.
	 */
	protected UnionCallBack<LoginResponse> report(final String account, final String password) {
		// The host must be a BaseFragmentActivity; its callback is fetched once per report call.
		final UnionCallBack<LoginResponse> callBack = ((BaseFragmentActivity) getActivity()).getUnionCallBack();
		return new UnionCallBack<LoginResponse>() {
			@Override
			public void onSuccess(LoginResponse loginResponse) {
				// Saved only when the remember-password setting is on, which defaults to off;
				// phone logins pass a null password and store nothing.
				if (password != null && PreferenceUtil.getBoolean(getActivity(), "is_remember_password", false)) {
					UserDao userDao = UserDao.getInstance(getActivity());
					userDao.save(account, password);
					userDao.save("cur", account);
				}
				onLogin(account);
				callBack.onSuccess(loginResponse);
			}

			@Override
			public void onFailure(String msg) {
				callBack.onFailure(msg);
			}
		};
	}

	protected void onLogin(String account) {
	}
}
