/*
 * Adapts the CSMaster base SDK to the union SDK, forwarding each entry point to
 * UnionSDK.getInstance() with mActivity rather than the Context argument. Login takes two hops:
 * the union login yields an authorize code, CSMasterLoginCallBack passes it to getUserInfo, and
 * getUserInfo exchanges it through onGotUserInfo and stores the access token. doPayBySDK later
 * copies that stored token into every union PayInfo, so payments depend on a prior successful
 * login. A union logout reaches the game as a failure on the account-switch listener.
 */
package com.lib.csmaster.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cs.master.api.CSMasterBaseSDK;
import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.contacts.CSMasterGameAction;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterGotPayInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.cs.master.entity.user.CSMasterPlatformSubUserInfo;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UnionUserInfo;
import com.galratro.core.interfaces.ExitCallBack;
import com.galratro.core.interfaces.UnionCallBack;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CSMasterSDK extends CSMasterBaseSDK {
	/**
	 * Lazily created singleton shared by every caller of getInstance.
	 */
	private static CSMasterSDK masterSDK;
	/**
	 * Written during getUserInfo and read by doPayBySDK; it stays null until a login response has
	 * been parsed.
	 */
	private String accessToken;
	/**
	 * Set by setFloatViewSwitchAccountListener; the logout listener registered in onCreate uses it
	 * to report that the user is no longer valid.
	 */
	private CSMasterCallBack<CSMasterGotUserInfo> switchCallBack;

	public static CSMasterSDK getInstance() {
		//synchronized关键字  和static一起使用时，单例模式的双重校验
		if (masterSDK == null) {
			synchronized (CSMasterSDK.class) {
				if (masterSDK == null) {
					masterSDK = new CSMasterSDK();
				}
			}
		}
		return masterSDK;
	}

	@Override
	public void onCreate(Context context) {
		super.onCreate(context);
		// Runs after super.onCreate and hands the union SDK mActivity, not the context parameter.
		UnionSDK.getInstance().onCreate(this.mActivity, null);
		// A union logout arrives as onSuccess here and is turned into error -1000103 on the switch
		// listener. If no listener was set, it is ignored.
		UnionSDK.getInstance().setLogoutCallBack(new UnionCallBack() {
			@Override
			public void onSuccess(Object o) {
				if (null != switchCallBack) {
					switchCallBack.onFailed(new CSMasterErrorInfo(-1000103, "用户失效"));
				}
			}

			@Override
			public void onFailure(String s) {

			}
		});
		// Both init results are ignored, so a failed union init is not reported to the game.
		UnionSDK.getInstance().init(this.mActivity, new UnionCallBack() {
			@Override
			public void onSuccess(Object o) {

			}

			@Override
			public void onFailure(String s) {

			}
		});
	}

	@Override
	public void login(Context context, CSMasterCallBack<CSMasterGotUserInfo> loginCallBack) {
		super.login(context, loginCallBack);
		// super.login runs first with the game's callback. The results then reach the game through
		// the loginCallBack that CSMasterLoginCallBack and getUserInfo call.
		UnionSDK.getInstance().login(this.mActivity, new CSMasterLoginCallBack(this));
	}

	/**
	 * The extra JSON must hold user_id, user_name, access_token and show_vip_button. Any missing
	 * key throws JSONException, and the login fails with -100103 before onLoginRsp runs. The token
	 * is stored before the VIP flag is read, so a missing show_vip_button still replaces
	 * accessToken.
	 */
	final void getUserInfo(String authorizeCode) {
		Map<String, String> loginmap = new HashMap<>();
		loginmap.put("authorizeCode", authorizeCode);
		onGotUserInfo(this.mActivity, getChannelName(), loginmap, new CSMasterCallBack<CSMasterGotUserInfo>() {
			@Override
			public void onSuccess(CSMasterGotUserInfo masterGotUserInfo) {
				try {
					JSONObject json = new JSONObject(masterGotUserInfo.getExtra());
					UnionUserInfo zkUserInfo = new UnionUserInfo();
					zkUserInfo.setUnion_user_id(json.getString("user_id"));
					zkUserInfo.setUnion_user_account(json.getString("user_name"));
					accessToken = json.getString("access_token");
					zkUserInfo.setAccess_token(accessToken);
					zkUserInfo.setVip(json.getBoolean("show_vip_button"));
					//返回参数
					UnionSDK.getInstance().onLoginRsp(mActivity, zkUserInfo);
					loginCallBack.onSuccess(masterGotUserInfo);
				} catch (JSONException e) {
					loginCallBack.onFailed(new CSMasterErrorInfo(-100103, "登录失败"));
					e.printStackTrace();
				}
			}

			@Override
			public void onFailed(CSMasterErrorInfo errorInfo) {
				loginCallBack.onFailed(errorInfo);
			}
		});
	}

	@Override
	public void logout(Context context, CSMasterCallBack<String> callback) {
		UnionSDK.getInstance().logout(this.mActivity);
	}

	/**
	 * Both ExitCallBack branches are wired to the quit callback, which is also kept in the base
	 * quitCallBack field.
	 */
	@Override
	public void quit(Context context, CSMasterQuitCallBack callback) {
		this.quitCallBack = callback;
		// onContinueGame triggers cancel() (the player stays) and onExitGame triggers quit().
		UnionSDK.getInstance().exit(this.mActivity, new ExitCallBack() {
			@Override
			public void onContinueGame() {
				callback.cancel();
			}

			@Override
			public void onExitGame() {
				callback.quit();
			}
		});
	}

	@Override
	public void doPayBySDK(Context context, CSMasterCpPayInfo payInfo, CSMasterCallBack<Bundle> payCallBack) {
		// super.doPayBySDK runs before the timeOut(startTime) check. When the check fails, the
		// request is only logged and payCallBack is never called.
		super.doPayBySDK(context, payInfo, payCallBack);
		if (!timeOut(startTime)) {
			Log.e("libMaster", "支付操作频繁");
		} else {
			Map<String, Object> paymap = new HashMap<>();
			onGotOrderInfo(this.mActivity, getChannelName(), payInfo, paymap, new CSMasterCallBack<CSMasterGotPayInfo>() {
				@Override
				public void onSuccess(CSMasterGotPayInfo orderInfo) {
					PayInfo unionPayInfo = new PayInfo();
					unionPayInfo.setOut_trade_no(orderInfo.getOrderId());
					int amounts = 0;
					try {
						// Amount is read in yuan and scaled by 100 to fen, so "6.5" gives 650.
						amounts = (int) Math.round(Double.parseDouble(payInfo.getAmount()) * 100);
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					unionPayInfo.setTotal_charge(amounts);
					unionPayInfo.setAccess_token(accessToken);
					// If ext is not JSON or has no backend_url, the async callback URL stays unset
					// and the payment continues anyway.
					try {
						JSONObject json = new JSONObject(orderInfo.getExt());
						unionPayInfo.setAsync_callback_url(json.getString("backend_url"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					unionPayInfo.setProduct_id(payInfo.getProductId());
					unionPayInfo.setProduct_name(payInfo.getProductNameNoCount());
					unionPayInfo.setProduct_amount(payInfo.getCount());
					unionPayInfo.setProduct_desc(payInfo.getProductName());
					unionPayInfo.setRate(10);
					unionPayInfo.setRole_id(payInfo.getCpUserInfo().getRoleId());
					unionPayInfo.setRole_name(payInfo.getCpUserInfo().getRoleName());
					unionPayInfo.setServer_id(payInfo.getZoneId());
					// The whole ext string is passed through as the extend field, including
					// backend_url.
					unionPayInfo.setExtend(orderInfo.getExt());
					unionPayInfo.setCurrency_code("CNY");
					// Success hands back a Bundle whose key_order_id is the CSMaster order id.
					// Failure becomes -100201, and the union message is dropped.
					UnionSDK.getInstance().pay(CSMasterSDK.this.mActivity, unionPayInfo, new UnionCallBack<Void>() {
						@Override
						public void onSuccess(Void aVoid) {
							Bundle bundle = new Bundle();
							bundle.putString("key_order_id", orderInfo.getOrderId());
							payCallBack.onSuccess(bundle);
						}

						@Override
						public void onFailure(String s) {
							payCallBack.onFailed(new CSMasterErrorInfo(-100201, "支付失败"));
						}
					});
				}

				@Override
				public void onFailed(CSMasterErrorInfo errorInfo) {
					payCallBack.onFailed(errorInfo);

				}
			});
		}
	}

	@Override
	public void submitUserInfo(Context context, CSMasterGameAction action, CSMasterPlatformSubUserInfo userInfo) {
		super.submitUserInfo(context, action, userInfo);
	}

	@Override
	public void onStart(Context context) {
		// Each lifecycle hook below calls super first, then forwards to UnionSDK with mActivity.
		super.onStart(context);
		UnionSDK.getInstance().onStart(this.mActivity);
	}

	@Override
	public void onResume(Context context) {
		super.onResume(context);
		UnionSDK.getInstance().onResume(this.mActivity);
	}

	@Override
	public void onPause(Context context) {
		super.onPause(context);
		UnionSDK.getInstance().onPause(this.mActivity);
	}

	@Override
	public void onStop(Context context) {
		super.onStop(context);
		UnionSDK.getInstance().onStop(this.mActivity);
	}

	@Override
	public void onDestroy(Context context) {
		super.onDestroy(context);
		UnionSDK.getInstance().onDestroy(this.mActivity);
	}

	@Override
	public void onRestart(Context context) {
		super.onRestart(context);
		UnionSDK.getInstance().onRestart(this.mActivity);
	}

	@Override
	public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(context, requestCode, resultCode, data);
		// Only the request code, result code and Intent are forwarded; no activity is passed.
		UnionSDK.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean hadPlatformQuitUI() {
		return false;
	}

	@Override
	public String[] getConfigKeys() {
		return new String[0];
	}

	@Override
	public String getChannelName() {
		// Sent as the channel argument to both onGotUserInfo and onGotOrderInfo.
		return "newzhangkun";
	}

	@Override
	public String getPlatformVersion() {
		return null;
	}

	@Override
	public void setFloatViewSwitchAccountListener(Context context, CSMasterCallBack<CSMasterGotUserInfo> callback) {
		super.setFloatViewSwitchAccountListener(context, callback);
		// The base class sees the listener first; it is then kept for the logout handler set up in
		// onCreate.
		this.switchCallBack = callback;
	}
}
