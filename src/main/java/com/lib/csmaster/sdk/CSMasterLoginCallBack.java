/*
 * Bridges the union login result back into CSMasterSDK. On success the authorize code goes to
 * getUserInfo for the server exchange; on any failure the SDK's loginCallBack gets error -100103,
 * and the union message is dropped.
 */
package com.lib.csmaster.sdk;

import com.cs.master.entity.CSMasterErrorInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

class CSMasterLoginCallBack implements UnionCallBack<LoginResponse> {
	final CSMasterSDK sdk;

	CSMasterLoginCallBack(CSMasterSDK csMasterSDK) {
		this.sdk = csMasterSDK;
	}

	@Override
	public void onSuccess(LoginResponse loginResponse) {
		sdk.getUserInfo(loginResponse.getAuthorizeCode());
	}

	@Override
	public void onFailure(String s) {
		sdk.loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));

	}
}
