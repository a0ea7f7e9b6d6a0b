/*
 * Phone login form. The code button asks the server to send a code, and the login button passes
 * phone and code to submit, which BindPhoneFragment overrides to bind the phone instead of logging
 * in.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.account.AccountManager;
import com.galratro.ui.base.BaseFragment;

/**
 * Logs in with a phone number and the code the server sends to it by SMS.
 */
public class PhoneLoginFragment extends BaseFragment implements View.OnClickListener {
	private EditText etPhone;
	private EditText etCode;
	private View btnCode;
	/**
	 * Preset value for the phone field, applied in onCreateView when set earlier.
	 */
	private String account = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflate(inflater, container, "zk_res2_fragment_phone");
		etPhone = find("zk_res2_et_phone");
		etCode = find("zk_res2_et_code");
		btnCode = find("zk_res2_btn_code");
		etPhone.setText(account);
		btnCode.setOnClickListener(this);
		find("zk_res2_btn_login").setOnClickListener(this);
		return view;
	}

	/**
	 * Fills the phone field, now or once the view is made.
	 */
	public void setAccount(String account) {
		this.account = account;
		if (etPhone != null) {
			etPhone.setText(account);
		}
	}

	@Override
	public void onClick(View v) {
		String phone = etPhone.getText().toString();
		// Both buttons share this listener: btnCode takes the send-code path, and anything else
		// submits.
		if (v == btnCode) {
			new AccountManager().sendCode(phone, new UnionCallBack<Void>() {
				// A sent code needs no feedback; only failures show a toast.
				@Override
				public void onSuccess(Void aVoid) {
				}

				@Override
				public void onFailure(String msg) {
					toast(msg);
				}
			});
		} else {
			submit(phone, etCode.getText().toString());
		}
	}

	protected void submit(String phone, String code) {
		// A null password makes report skip storing credentials.
		new AccountManager().phoneLogin(phone, code, report(phone, null));
	}
}
