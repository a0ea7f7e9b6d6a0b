/*
 * Account and password login. The login button sends both fields to AccountManager.login through
 * report, so a success can save the credentials. Subclasses reuse the fields for one-key login and
 * register.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.server.account.AccountManager;
import com.galratro.ui.base.BaseFragment;

public class AccountLoginFragment extends BaseFragment implements View.OnClickListener {
	protected EditText etAccount;
	protected EditText etPassword;
	/**
	 * Holds an account set before the view exists; onCreateView applies it.
	 */
	private String account = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(inflater, container, "zk_res2_fragment_account");
		etAccount = find("zk_res2_et_account");
		etPassword = find("zk_res2_et_password");
		etAccount.setText(account);
		find("zk_res2_btn_login").setOnClickListener(this);
		return view;
	}

	/**
	 * Fills the account field, now or once the view is made.
	 */
	public void setAccount(String account) {
		this.account = account;
		if (etAccount != null) {
			etAccount.setText(account);
		}
	}

	@Override
	public void onClick(View v) {
		// These locals shadow the field, so the typed text is sent, not the preset account.
		String account = etAccount.getText().toString();
		String password = etPassword.getText().toString();
		new AccountManager().login(account, password, report(account, password));
	}
}
