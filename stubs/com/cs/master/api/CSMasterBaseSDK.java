// Stand-in for the outside platform SDK that loads the adapter, and for its server: it verifies the
// authorize code at the union server (setting zk_server_url) and makes an order id per pay.
package com.cs.master.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;

import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public abstract class CSMasterBaseSDK {
	private static final long PAY_INTERVAL = 3000;
	protected Activity mActivity;
	public CSMasterCallBack<CSMasterGotUserInfo> loginCallBack;
	protected CSMasterCallBack<Bundle> payCallBack;
	protected CSMasterQuitCallBack quitCallBack;
	protected long startTime;

	public void onCreate(Context context) {
		mActivity = (Activity) context;
	}

	public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
		this.loginCallBack = loginCallBack;
	}

	public abstract void logout(Context context, CSMasterCallBack<String> callback);

	public abstract void quit(Context context, CSMasterQuitCallBack callback);

	public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack) {
		this.payCallBack = payCallBack;
	}

	/** True when the last pay is older than PAY_INTERVAL, which then starts anew. */
	protected boolean timeOut(long lastTime) {
		long now = System.currentTimeMillis();
		if (now - lastTime < PAY_INTERVAL) {
			return false;
		}
		startTime = now;
		return true;
	}

	protected void onGotUserInfo(Context context, String channel, Map<String, String> params,
								 CSMasterCallBack<CSMasterGotUserInfo> callBack) {
		try {
			String url = server(context) + "/verify?authorizeCode=" + URLEncoder.encode(params.get("authorizeCode"), "UTF-8");
			String body = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject json = new JSONObject(body);
			if (json.getInt("code") == 0) {
				callBack.onSuccess(new CSMasterGotUserInfo(body));
			} else {
				callBack.onFailed(new CSMasterErrorInfo(json.getInt("code"), json.getString("msg")));
			}
		} catch (Exception e) {
			callBack.onFailed(new CSMasterErrorInfo(-1, String.valueOf(e)));
		}
	}

	protected void onGotOrderInfo(Context context, String channel, CSMasterCpPayInfo payInfo, Map<String, Object> params,
								  CSMasterCallBack<CSMasterGotPayInfo> callBack) {
		String ext = "{\"backend_url\":\"" + server(context) + "/notify\"}";
		callBack.onSuccess(new CSMasterGotPayInfo(UUID.randomUUID().toString(), ext));
	}

	private static String server(Context context) {
		return context.getString(context.getResources().getIdentifier("zk_server_url", "string", context.getPackageName()));
	}

	public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
	}

	public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callback) {
	}

	public void onStart(Context context) {
	}

	public void onResume(Context context) {
	}

	public void onPause(Context context) {
	}

	public void onStop(Context context) {
	}

	public void onDestroy(Context context) {
	}

	public void onRestart(Context context) {
	}

	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
	}

	public abstract boolean hadPlatformQuitUI();

	public abstract String[] getConfigKeys();

	public abstract String getChannelName();

	public abstract String getPlatformVersion();
}
