/*
 * Shows an alert with the zk_res_anti_addiction text; its OK button only dismisses it.
 */
package com.galratro.ui.pay;

import android.app.AlertDialog;
import android.content.Context;

import com.galratro.core.res.UIManager;

public class AntiAddictionDialog {
	public void showDialog(Context context) {
		new AlertDialog.Builder(context)
				.setMessage(UIManager.getString(context, "zk_res_anti_addiction"))
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
