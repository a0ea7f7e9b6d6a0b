/*
 * Client for the account server. Each public method maps its arguments to name/value pairs for
 * post, which sends them form-encoded on a new thread, reads the JSON answer and reports on the
 * main thread. Paths starting with "/" are joined to UnionSDK's server URL, so onAppCreate must
 * have run first. pay takes a full URL, which is used as given.
 */
package com.galratro.core.server.account;

import android.os.Handler;
import android.os.Looper;

import com.galratro.core.UnionSDK;
import com.galratro.core.common.bean.PayInfo;
import com.galratro.core.interfaces.UnionCallBack;
import com.galratro.core.server.login.LoginResponse;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.function.Function;

import org.json.JSONObject;

/**
 * Each call runs off the main thread and answers on it: onSuccess when the server answers code 0.
 */
public class AccountManager {

	public void register(String account, String password, UnionCallBack<LoginResponse> callBack) {
		post("/register", callBack, LoginResponse::new, "account", account, "password", password);
	}

	public void login(String account, String password, UnionCallBack<LoginResponse> callBack) {
		post("/login", callBack, LoginResponse::new, "account", account, "password", password);
	}

	public void sendCode(String phone, UnionCallBack<Void> callBack) {
		// Endpoints with nothing to return use a parser that yields null.
		post("/send_code", callBack, json -> null, "phone", phone);
	}

	public void phoneLogin(String phone, String code, UnionCallBack<LoginResponse> callBack) {
		post("/phone_login", callBack, LoginResponse::new, "phone", phone, "code", code);
	}

	public void bindPhone(String accessToken, String userId, String phone, String code, UnionCallBack<Void> callBack) {
		post("/bind_phone", callBack, json -> null, "access_token", accessToken, "user_id", userId, "phone", phone, "code", code);
	}

	public void pay(String url, PayInfo payInfo, UnionCallBack<Void> callBack) {
		post(url, callBack, json -> null, "access_token", payInfo.getAccess_token(), "out_trade_no", payInfo.getOut_trade_no(),
				"total_charge", String.valueOf(payInfo.getTotal_charge()));
	}

	private <T> void post(String path, UnionCallBack<T> callBack, Function<JSONObject, T> parser, String... params) {
		String url = path.startsWith("/") ? UnionSDK.getInstance().getServerUrl() + path : path;
		// Bound to the main looper, so results reach the callback on the UI thread whatever thread
		// made the call.
		Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			JSONObject json = null;
			String error;
			try {
				StringBuilder body = new StringBuilder();
				// params alternate name and value, and a null value is sent empty: ("account", "a
				// b", "password", null) becomes account=a+b&password=.
				for (int i = 0; i < params.length; i += 2) {
					String value = params[i + 1] == null ? "" : params[i + 1];
					body.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(value, "UTF-8"));
				}
				HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setDoOutput(true);
				try (OutputStream out = connection.getOutputStream()) {
					out.write(body.toString().getBytes("UTF-8"));
				}
				try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
					json = new JSONObject(in.useDelimiter("\\A").next());
				}
				// A missing code counts as -1 and fails; the failure message is msg, or empty when
				// the answer has none.
				error = json.optInt("code", -1) == 0 ? null : json.optString("msg");
			} catch (Exception e) {
				// Network, HTTP error and JSON errors all become failures that carry the exception
				// text.
				error = e.toString();
			}
			// Copied into final locals because json and error are reassigned, and the lambda can
			// only capture effectively final values.
			JSONObject answer = json;
			String failure = error;
			main.post(() -> {
				if (failure == null) {
					callBack.onSuccess(parser.apply(answer));
				} else {
					callBack.onFailure(failure);
				}
			});
		}).start();
	}
}
