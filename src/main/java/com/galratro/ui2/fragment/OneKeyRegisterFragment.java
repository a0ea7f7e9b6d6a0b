/*
 * Register form filled with a random account and password, shown in plain text. The click
 * registers through report, and onLogin then sets the one-key flag and has the host save the
 * account.
 */
package com.galratro.ui2.fragment;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratro.core.server.account.AccountManager;
import com.galratro.ui2.activity.FragmentContainerActivity;

import java.util.Random;

/**
 * Registers a generated account and password, shown to the player, who keeps them as an image.
 */
public class OneKeyRegisterFragment extends AccountLoginFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Random random = new Random();
		// Always eight digits after zk: nextInt 2345 gives zk10002345.
		etAccount.setText("zk" + (10000000 + random.nextInt(90000000)));
		etPassword.setInputType(InputType.TYPE_CLASS_TEXT);
		// Zero-padded to six digits: nextInt 42 gives 000042.
		etPassword.setText(String.format("%06d", random.nextInt(1000000)));
		return view;
	}

	@Override
	public void onClick(View v) {
		String account = etAccount.getText().toString();
		String password = etPassword.getText().toString();
		new AccountManager().register(account, password, report(account, password));
	}

	@Override
	protected void onLogin(String account) {
		// The host must be a FragmentContainerActivity.
		FragmentContainerActivity.isOneKeyRegister = true;
		((FragmentContainerActivity) getActivity()).saveAccountToCamera(account);
	}
}
