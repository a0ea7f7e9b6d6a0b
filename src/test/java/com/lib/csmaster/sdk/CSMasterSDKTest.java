/*
 * Robolectric tests that drive the SDK end to end through CSMasterSDK, InvokeUi and the screens.
 * Each test starts a game activity, then registers, logs in, pays, quits or opens screens by
 * typing into and tapping views found by resource name. Server answers arrive on a background
 * thread, so the tests poll with await until a result or a state change shows up. The login Result
 * collects the value and error of each login flow.
 */
package com.lib.csmaster.sdk;

import static com.lib.csmaster.sdk.Play.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RadioGroup;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.common.bean.UserInfo;
import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.ui.activity.CommonWebviewActivity;
import com.galratro.ui.activity.ExitActivity;
import com.galratro.ui.floatview.AccountActivity;
import com.galratro.ui.floatview.FeedbackActivity;
import com.galratro.ui.floatview.WelfareActivity;
import com.galratro.ui.pay.PayRedirectActivity;
import com.galratro.ui2.activity.FragmentCommonContainerActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;
import com.sdk.invoke.InvokeUi;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class CSMasterSDKTest {
	/**
	 * A fresh CSMasterSDK per test instance; login is shared by submit and the login flows.
	 */
	private final CSMasterSDK sdk = new CSMasterSDK();
	private final Result<CSMasterGotUserInfo> login = new Result<>();
	private Activity game;

	@Before
	public void startGame() throws Exception {
		game = game(sdk);
	}

	private void submit(Activity screen, String field, String text) throws Exception {
		// Resets the error before each attempt; the value is left as it is.
		login.error = null;
		type(screen, field, text);
		tap(screen, "zk_res2_btn_login");
		await(login::done);
	}

	private String sendCode(Activity screen, String phone) throws Exception {
		type(screen, "zk_res2_et_phone", phone);
		tap(screen, "zk_res2_btn_code");
		// Polls the server helper until it records a code for this phone, then returns that code
		// for typing.
		await(() -> server.sentCode(phone) != null);
		return server.sentCode(phone);
	}

	/**
	 * Registering alone logs the game in as user_name, and the one-key flag is expected back at
	 * false afterwards.
	 */
	@Test
	public void oneKeyRegisterLogsTheGameIn() throws Exception {
		String account = register(sdk, game).getString("user_name");
		assertEquals(account, UnionSDK.getInstance().getUserInfo().getUnion_user_account());
		assertFalse(FragmentContainerActivity.isOneKeyRegister);
	}

	/**
	 * The login screen fills the registered account on both tabs. A wrong password fails with
	 * -100103 and keeps the screen open, and the password saved in UserDao then succeeds.
	 */
	@Test
	public void storedAccountGoesToPhoneTabAndAccountLoginRefusesAWrongPassword() throws Exception {
		String account = register(sdk, game).getString("user_name");
		FragmentContainerActivity screen = login(sdk, game, login);
		assertEquals(account, text(screen, "zk_res2_et_account"));
		tap(screen, "zk_res2_rbtn_tab_phone_login");
		assertEquals(account, text(screen, "zk_res2_et_phone"));
		tap(screen, "zk_res2_rbtn_tab_account_login");
		type(screen, "zk_res2_et_account", account);
		submit(screen, "zk_res2_et_password", "wrong");
		assertEquals(-100103, login.error.getCode());
		assertFalse(screen.isFinishing());
		submit(screen, "zk_res2_et_password", UserDao.getInstance(game).findPassword(account));
		assertEquals(account, new JSONObject(login.value.getExtra()).getString("user_name"));
	}

	/**
	 * A UserInfo with the registered account opens the single-fragment screen; submitting that
	 * account logs in and closes it with RESULT_OK.
	 */
	@Test
	public void storedAccountLogsInWithOneKey() throws Exception {
		UserInfo userInfo = new UserInfo();
		userInfo.setUserAccount(register(sdk, game).getString("user_name"));
		// Login results of the opened screen go to this Result.
		sdk.loginCallBack = login;
		new InvokeUi().invokeMain(game, userInfo);
		FragmentCommonContainerActivity screen = open(game, FragmentCommonContainerActivity.class);
		submit(screen, "zk_res2_et_account", userInfo.getUserAccount());
		assertNotNull(login.value);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/**
	 * A wrong code fails with -100103; the sent code then logs in.
	 */
	@Test
	public void phoneLoginRefusesAWrongCodeThenTakesTheSentOne() throws Exception {
		FragmentContainerActivity screen = login(sdk, game, login);
		tap(screen, "zk_res2_rbtn_tab_phone_login");
		String code = sendCode(screen, "13800000001");
		submit(screen, "zk_res2_et_code", "x");
		assertEquals(-100103, login.error.getCode());
		submit(screen, "zk_res2_et_code", code);
		assertNotNull(login.value);
	}

	/**
	 * FragmentType 9 opens the phone tab, 8 with an account fills the account field, no type
	 * returns to the account tab, and the one-key tab shows a six-digit password. Results 12 OK
	 * and 10 cancelled keep the screen open; 11 OK finishes it.
	 */
	@Test
	public void fragmentTypeNewIntentTabsBackAndResults() {
		ActivityController<FragmentContainerActivity> controller = Robolectric.buildActivity(FragmentContainerActivity.class,
				new Intent().putExtra("FragmentType", 9)).setup();
		FragmentContainerActivity screen = controller.get();
		RadioGroup tabs = screen.findViewById(UIManager.getID(screen, "zk_res2_group_tab"));
		assertEquals(UIManager.getID(screen, "zk_res2_rbtn_tab_phone_login"), tabs.getCheckedRadioButtonId());
		assertNotNull(view(screen, "zk_res2_et_phone"));
		controller.newIntent(new Intent().putExtra("FragmentType", 8).putExtra("account", "abc"));
		// Lets queued main-thread work run before the field is read.
		idle();
		assertEquals("abc", text(screen, "zk_res2_et_account"));
		controller.newIntent(new Intent());
		assertEquals(UIManager.getID(screen, "zk_res2_rbtn_tab_account_login"), tabs.getCheckedRadioButtonId());
		controller.saveInstanceState(new Bundle()).newIntent(new Intent().putExtra("FragmentType", 9));
		tap(screen, "zk_res2_rbtn_tab_one_key_login");
		assertTrue(text(screen, "zk_res2_et_password").matches("\\d{6}"));
		screen.onBackPressed();
		screen.onActivityResult(12, Activity.RESULT_OK, null);
		screen.onActivityResult(10, Activity.RESULT_CANCELED, null);
		assertFalse(screen.isFinishing());
		screen.onActivityResult(11, Activity.RESULT_OK, null);
		assertTrue(screen.isFinishing());
	}

	/**
	 * Binding reads access_token and user_id from the extras and, with the sent code, closes the
	 * screen with RESULT_OK.
	 */
	@Test
	public void bindPhoneClosesWithResultOk() throws Exception {
		JSONObject user = register(sdk, game);
		new InvokeUi().invokeBindPhoneUI(game, user.getString("access_token"), user.getString("user_id"));
		FragmentCommonContainerActivity screen = open(game, FragmentCommonContainerActivity.class);
		type(screen, "zk_res2_et_code", sendCode(screen, "13900000002"));
		tap(screen, "zk_res2_btn_login");
		await(screen::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
	}

	/**
	 * A user-info answer with only user_id and user_name fails login with -100103.
	 */
	@Test
	public void verifyAnswerMissingAKeyFailsTheLogin() {
		CSMasterSDK sdk = new CSMasterSDK() {
			@Override
			protected void onGotUserInfo(Context c, String channel, Map<String, String> p, CSMasterCallBack<CSMasterGotUserInfo> callBack) {
				callBack.onSuccess(new CSMasterGotUserInfo("{\"user_id\":\"1\",\"user_name\":\"a\"}"));
			}
		};
		sdk.loginCallBack = login;
		sdk.getUserInfo("code");
		assertEquals(-100103, login.error.getCode());
	}

	/**
	 * The pay screen finishes with -100201 while the order is unpaid, and a second doPayBySDK
	 * right after starts no screen.
	 */
	@Test
	public void unpaidOrderFailsAndASecondPayAtOnceIsDropped() throws Exception {
		register(sdk, game);
		Result<Bundle> result = new Result<>();
		// pay returns the pay screen, which finishes on its own after the failure.
		assertTrue(pay(sdk, game, result).isFinishing());
		assertEquals(-100201, result.error.getCode());
		sdk.doPayBySDK(game, null, new Result<>());
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	/**
	 * With the server set to paid, key_order_id equals the order's out_trade_no and the charge is
	 * 650.
	 */
	@Test
	public void paidOrderAnswersItsOrderId() throws Exception {
		register(sdk, game);
		server.setPaid(true);
		try {
			Result<Bundle> result = new Result<>();
			PayInfo payInfo = (PayInfo) pay(sdk, game, result).getIntent().getSerializableExtra("pay_info");
			assertEquals(payInfo.getOut_trade_no(), result.value.getString("key_order_id"));
			assertEquals(650, payInfo.getTotal_charge());
		} finally {
			// Reset so later tests see unpaid orders again.
			server.setPaid(false);
		}
	}

	/**
	 * Cancel and then OK must reach the game as "cancel quit".
	 */
	@Test
	public void quitContinuesOrExitsAsTapped() {
		Quit quit = new Quit();
		sdk.quit(game, quit);
		// Each quit opens a new exit screen; this one is cancelled.
		tap(open(game, ExitActivity.class), "zk_res_btn_cancel");
		sdk.quit(game, quit);
		tap(open(game, ExitActivity.class), "zk_res_btn_ok");
		assertEquals("cancel quit", quit.taps);
	}

	/**
	 * logout makes the switch-account listener fail with -1000103.
	 */
	@Test
	public void logoutReachesTheSwitchAccountListener() {
		Result<CSMasterGotUserInfo> switched = new Result<>();
		sdk.setFloatViewSwitchAccountListener(game, switched);
		sdk.logout(game, null);
		assertEquals(-1000103, switched.error.getCode());
	}

	/**
	 * CommonWebviewActivity's content view is the WebView itself, so it is the first child of
	 * android.R.id.content.
	 */
	private static String loadedUrl(Activity screen) {
		return shadowOf((WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl();
	}

	/**
	 * Each InvokeUi call opens its screen with the titles, account and URLs it was given; OK on
	 * the account screen closes it.
	 */
	@Test
	public void eachInvokeUiCallOpensItsScreenWithItsExtras() throws Exception {
		String account = register(sdk, game).getString("user_name");
		InvokeUi ui = new InvokeUi();
		ui.invokeService(game);
		assertEquals("客服", text(open(game, FeedbackActivity.class), "zk_res_tv_title"));
		ui.invokeWelfare(game);
		assertEquals("福利", text(open(game, WelfareActivity.class), "zk_res_tv_title"));
		ui.invokeUserCenter(game);
		AccountActivity accountScreen = open(game, AccountActivity.class);
		assertEquals("我的账号", text(accountScreen, "zk_res_tv_title"));
		assertEquals(account, text(accountScreen, "zk_res_tv_content"));
		tap(accountScreen, "zk_res_btn_ok");
		assertTrue(accountScreen.isFinishing());
		ui.invokeCommonWebview(game, "7");
		assertEquals(UnionSDK.getInstance().getServerUrl() + "/page?type=7", loadedUrl(open(game, CommonWebviewActivity.class)));
		ui.invokePayRedirect(game, "http://localhost/h5");
		assertEquals("http://localhost/h5", loadedUrl(open(game, PayRedirectActivity.class)));
		ui.invokeBindPhoneUI(game, "token", "uid");
		assertNotNull(view(open(game, FragmentCommonContainerActivity.class), "zk_res2_et_phone"));
		// The request code 3 passed with type 15 must reach startActivityForResult.
		InvokeUi.invokeFragmentCommonContainer(game, 15, 3);
		assertEquals(3, shadowOf(game).getNextStartedActivityForResult().requestCode);
		ui.invokeAntiAddictionDialog(game);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}
}
