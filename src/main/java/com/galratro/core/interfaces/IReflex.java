/*
 * Screens the SDK opens. UnionSDK loads the implementation by class name and calls these methods
 * for login, pay and exit.
 */
package com.galratro.core.interfaces;

import android.content.Context;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.common.bean.UserInfo;

public interface IReflex {
	void invokeMain(Context mContext, UserInfo userInfo);

	void invokePay(Context mContext, UnionUserInfo userInfo, PayInfo payInfo, String url);

	void invokeExit(Context mContext);
}
