/*
 * Singleton that the game calls. At app start it reads the server URL from the zk_server_url
 * string resource and loads the IReflex screens by class name. Login, pay and exit then store the
 * game's callback and open a screen through IReflex. The screens read those callbacks back through
 * getExitCallBack, getPayCallBack and the static sLoginInnerCallback to answer the game. The user
 * set by onLoginRsp is passed to the pay screen and cleared by logout, and the lifecycle methods
 * only log.
 */
package com.galratro.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.IReflex;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.res.UIManager;
import com.galratro.core.server.login.LoginResponse;
import com.galratro.core.utils.LogUtil;

/**
 * Keeps the game's callbacks and the logged-in user, and opens the screens through IReflex.
 */
public class UnionSDK {
	private static UnionSDK sInstance;
	/**
	 * Static so FragmentCommonContainerActivity can forward login results to it; each login call
	 * replaces the previous one.
	 */
	public static UnionCallBack<LoginResponse> sLoginInnerCallback;
	private IReflex reflex;
	private String serverUrl;
	private UnionCallBack<Void> logoutCallBack;
	private ExitCallBack exitCallBack;
	private UnionCallBack<Void> payCallBack;
	private UnionUserInfo userInfo;

	public static synchronized UnionSDK getInstance() {
		if (sInstance == null) {
			sInstance = new UnionSDK();
		}
		return sInstance;
	}

	/**
	 * Runs when the app starts; the screens may be left out of the app.
	 */
	void onAppCreate(Context context) {
		// Must run before any server call, since AccountManager and the web screens build their
		// URLs from this value.
		serverUrl = UIManager.getString(context, "zk_server_url");
		try {
			// When the class is absent the exception is only logged and reflex stays null, which
			// init then reports as a failure.
			reflex = (IReflex) Class.forName("com.sdk.invoke.InvokeUi").newInstance();
		} catch (Exception e) {
			LogUtil.d("UnionSDK: no UI " + e);
		}
	}

	public String getServerUrl() {
		return serverUrl;
	}

	public void onCreate(Activity activity, Bundle savedInstanceState) {
		LogUtil.d("UnionSDK onCreate " + activity);
	}

	public void setLogoutCallBack(UnionCallBack<Void> callBack) {
		logoutCallBack = callBack;
	}

	public void init(Activity activity, UnionCallBack<Void> callBack) {
		if (reflex != null) {
			callBack.onSuccess(null);
		} else {
			callBack.onFailure("UI not found");
		}
	}

	public void login(Activity activity, UnionCallBack<LoginResponse> callBack) {
		sLoginInnerCallback = callBack;
		reflex.invokeMain(activity, null);
	}

	public void onLoginRsp(Context context, UnionUserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public UnionUserInfo getUserInfo() {
		return userInfo;
	}

	public void logout(Activity activity) {
		userInfo = null;
		if (logoutCallBack != null) {
			logoutCallBack.onSuccess(null);
		}
	}

	public void exit(Activity activity, ExitCallBack callBack) {
		exitCallBack = callBack;
		reflex.invokeExit(activity);
	}

	public ExitCallBack getExitCallBack() {
		return exitCallBack;
	}

	public void pay(Activity activity, PayInfo payInfo, UnionCallBack<Void> callBack) {
		payCallBack = callBack;
		// The pay screen gets the current user, which is null before onLoginRsp, and the pay
		// endpoint: a server URL ending in /api gives .../api/pay.
		reflex.invokePay(activity, userInfo, payInfo, serverUrl + "/pay");
	}

	public UnionCallBack<Void> getPayCallBack() {
		return payCallBack;
	}

	public void onStart(Activity activity) {
		LogUtil.d("UnionSDK onStart " + activity);
	}

	public void onResume(Activity activity) {
		LogUtil.d("UnionSDK onResume " + activity);
	}

	public void onPause(Activity activity) {
		LogUtil.d("UnionSDK onPause " + activity);
	}

	public void onStop(Activity activity) {
		LogUtil.d("UnionSDK onStop " + activity);
	}

	public void onDestroy(Activity activity) {
		LogUtil.d("UnionSDK onDestroy " + activity);
	}

	public void onRestart(Activity activity) {
		LogUtil.d("UnionSDK onRestart " + activity);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.d("UnionSDK onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
