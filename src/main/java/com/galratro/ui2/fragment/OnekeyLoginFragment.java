/*
 * Login with no password field. The account comes from the "cur" entry in UserDao, and the click
 * fills the hidden password with the value stored for the typed account before logging in.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratro.core.db.UserDao;

/**
 * Logs in the stored current account with its stored password.
 */
public class OnekeyLoginFragment extends AccountLoginFragment {
	private String userAccount = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		etPassword.setVisibility(View.GONE);
		setUserAccount(UserDao.getInstance(getActivity()).findPassword("cur"));
		return view;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		// null becomes "", so setAccount never gets null.
		this.userAccount = userAccount == null ? "" : userAccount;
		setAccount(this.userAccount);
	}

	@Override
	public void onClick(View v) {
		// With nothing stored for the account, an empty password is sent.
		etPassword.setText(UserDao.getInstance(getActivity()).findPassword(etAccount.getText().toString()));
		super.onClick(v);
	}
}
