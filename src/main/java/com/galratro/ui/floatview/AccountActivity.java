/*
 * Account screen: the title comes from the type extra instead of the label, and the text shows the
 * logged-in account, or nothing before login.
 */
package com.galratro.ui.floatview;

import android.os.Bundle;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.ui.base.BaseActivity;

public class AccountActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UnionUserInfo userInfo = UnionSDK.getInstance().getUserInfo();
		setText("zk_res_tv_title", getIntent().getStringExtra("type"));
		setText("zk_res_tv_content", userInfo == null ? "" : userInfo.getUnion_user_account());
	}
}
