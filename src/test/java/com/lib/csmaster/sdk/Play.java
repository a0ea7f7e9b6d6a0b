package com.lib.csmaster.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.master.callback.CSMasterCallBack;
import com.cs.master.callback.CSMasterQuitCallBack;
import com.cs.master.entity.CSMasterErrorInfo;
import com.cs.master.entity.pay.CSMasterCpPayInfo;
import com.cs.master.entity.pay.CSMasterCpUserInfo;
import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.galratro.core.UnionSDK;
import com.galratro.core.db.UserDao;
import com.galratro.core.res.UIManager;
import com.galratro.standin.UnionServer;
import com.galratro.ui.pay.PayActivity;
import com.galratro.ui2.activity.FragmentContainerActivity;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/** What the game and the player do, for the tests and the example. */
class Play {
	/**
	 * Every test in the JVM shares this server and its accounts, codes and paid flag, because
	 * start hands back the server that is already running.
	 */
	static UnionServer server;

	/** Starts the server stand-in and the game, and creates the SDK on it. */
	static Activity game(CSMasterSDK sdk) throws Exception {
		Activity game = Robolectric.setupActivity(Activity.class);
		server = UnionServer.start(UnionSDK.getInstance().getServerUrl());
		sdk.onCreate(game);
		return game;
	}

	/** Opens the screen that the given activity started last. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Robolectric hands out each started intent only once, so open must follow the call that
		// started the screen. With none pending, the intent is null and the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// setup takes the activity through create, start and resume until it is visible, so its
		// views exist before they are looked up.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static FragmentContainerActivity login(CSMasterSDK sdk, Activity game, Result<CSMasterGotUserInfo> result) {
		sdk.login(game, result);
		return open(game, FragmentContainerActivity.class);
	}

	/** The player registers with one key; returns the game's user. */
	static JSONObject register(CSMasterSDK sdk, Activity game) throws Exception {
		Result<CSMasterGotUserInfo> result = new Result<>();
		FragmentContainerActivity screen = login(sdk, game, result);
		String account = text(screen, "zk_res2_et_account");
		tap(screen, "zk_res2_btn_login");
		await(result::done);
		assertEquals(account, UserDao.getInstance(game).findPassword("cur"));
		assertTrue(screen.isFinishing());
		return new JSONObject(result.value.getExtra());
	}

	/** The game orders 60 gems for 6.5 yuan and the player confirms. */
	static PayActivity pay(CSMasterSDK sdk, Activity game, Result<Bundle> result) throws Exception {
		sdk.doPayBySDK(game, new CSMasterCpPayInfo("p1", "钻石", 60, "6.5", "s1", new CSMasterCpUserInfo("r1", "role")), result);
		PayActivity screen = open(game, PayActivity.class);
		tap(screen, "zk_res_btn_ok");
		await(result::done);
		return screen;
	}

	static void await(BooleanSupplier done) throws InterruptedException {
		// The loop runs at most 500 rounds of idling the main looper and sleeping 10 ms. A
		// callback that never comes therefore fails the assertion after five seconds or more,
		// instead of hanging the test.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The shown text view of the given id. */
	static TextView view(Activity screen, String id) {
		// Gives null when no shown view has the id, and type, text and tap then throw a
		// NullPointerException.
		return find(screen.getWindow().getDecorView(), UIManager.getID(screen, id));
	}

	private static TextView find(View view, int id) {
		// Searches depth first in child order and keeps the first shown match. A matching view
		// that is not a TextView throws a ClassCastException.
		TextView found = view.getId() == id && view.isShown() ? (TextView) view : null;
		for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
			found = find(((ViewGroup) view).getChildAt(i), id);
		}
		return found;
	}

	static void type(Activity screen, String id, String text) {
		view(screen, id).setText(text);
	}

	static String text(Activity screen, String id) {
		return view(screen, id).getText().toString();
	}

	static void tap(Activity screen, String id) {
		view(screen, id).performClick();
		// Idling afterwards runs whatever the click posted to the main looper before the next step
		// looks at the screen.
		idle();
	}

	static class Quit implements CSMasterQuitCallBack {
		/**
		 * cancel adds a trailing space and quit adds none, so a cancel followed by a quit reads
		 * "cancel quit".
		 */
		String taps = "";

		@Override
		public void quit() {
			taps += "quit";
		}

		@Override
		public void cancel() {
			taps += "cancel ";
		}
	}

	static class Result<T> implements CSMasterCallBack<T> {
		T value;
		CSMasterErrorInfo error;

		@Override
		public void onSuccess(T t) {
			value = t;
		}

		@Override
		public void onFailed(CSMasterErrorInfo errorInfo) {
			error = errorInfo;
		}

		boolean done() {
			// A success that passes null does not count as done. Until either callback fires,
			// toString prints "onSuccess null".
			return value != null || error != null;
		}

		@Override
		public String toString() {
			return error == null ? "onSuccess " + value : "onFailed " + error.getCode() + " " + error.getMessage();
		}
	}
}
