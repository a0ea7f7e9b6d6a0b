/*
 * Plays one whole session as the game would, with Robolectric as the host: it sets up the SDK on a
 * game activity, registers a player, pays, logs out and quits, printing what each step's callback
 * reported. The game helper runs first because it starts the server that the later steps talk to
 * and calls onCreate.
 */
package com.lib.csmaster.sdk;

import static com.lib.csmaster.sdk.Play.*;

import android.app.Activity;
import android.os.Bundle;

import com.cs.master.entity.user.CSMasterGotUserInfo;
import com.galratro.ui.activity.ExitActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The example, not a test: the game's side, under Robolectric as the host. */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
	@Test
	public void play() throws Exception {
		CSMasterSDK sdk = CSMasterSDK.getInstance();
		Activity game = game(sdk);
		Result<CSMasterGotUserInfo> switched = new Result<>();
		sdk.setFloatViewSwitchAccountListener(game, switched);
		JSONObject user = register(sdk, game);
		System.out.println("login: onSuccess user_id " + user.get("user_id") + ", user_name " + user.get("user_name"));
		Result<Bundle> pay = new Result<>();
		pay(sdk, game, pay);
		System.out.println("pay: " + pay);
		sdk.logout(game, null);
		System.out.println("logout: " + switched);
		Quit quit = new Quit();
		sdk.quit(game, quit);
		// quit only brings up the exit screen, so its OK button has to be tapped before any result
		// can reach quit.taps to be printed.
		tap(open(game, ExitActivity.class), "zk_res_btn_ok");
		System.out.println("quit: " + quit.taps);
	}
}
