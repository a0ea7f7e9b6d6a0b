/*
 * Exit prompt opened by UnionSDK.exit; it answers the callback stored there and then closes.
 */
package com.galratro.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.galratro.core.UnionSDK;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.ui.base.BaseActivity;

/**
 * Asks whether to leave the game: OK exits, cancel continues.
 */
public class ExitActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Made visible because the plain layout's cancel button starts hidden.
		find("zk_res_btn_cancel").setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		ExitCallBack exitCallBack = UnionSDK.getInstance().getExitCallBack();
		// Any click other than OK continues the game.
		if (v == find("zk_res_btn_ok")) {
			exitCallBack.onExitGame();
		} else {
			exitCallBack.onContinueGame();
		}
		finish();
	}
}
