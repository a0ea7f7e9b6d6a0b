// Stand-in for the union server (sign-in, SMS codes, billing and web pages), in memory, at the address of
// the setting zk_server_url. It logs each SMS code in place of an SMS gateway, and its billing answers
// unpaid unless a test's own call sets it to paid.
package com.galratro.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class UnionServer {
	private static UnionServer running;
	private final Map<String, User> users = new HashMap<>();
	private final Map<String, User> authorizeCodes = new HashMap<>();
	private final Map<String, User> tokens = new HashMap<>();
	private final Map<String, String> codes = new HashMap<>();
	private boolean paid;

	private static class User {
		String id;
		String account;
		String password;
		String phone;
	}

	/** Starts the server at the given address once; later calls return the running one. */
	public static synchronized UnionServer start(String url) throws IOException {
		if (running == null) {
			URI uri = URI.create(url);
			HttpServer http = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			running = new UnionServer();
			http.createContext("/", running::handle);
			http.start();
		}
		return running;
	}

	public synchronized void setPaid(boolean paid) {
		this.paid = paid;
	}

	/** The last code sent to the phone, as the player reads it from the SMS. */
	public synchronized String sentCode(String phone) {
		return codes.get(phone);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = exchange.getRequestURI().getRawQuery() + "&" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				params.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
			}
		}
		String path = exchange.getRequestURI().getPath();
		String answer;
		try {
			answer = answer(path, params);
		} catch (JSONException e) {
			answer = e.toString();
		}
		byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (path.equals("/page") ? "text/html" : "application/json") + "; charset=utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}

	private synchronized String answer(String path, Map<String, String> params) throws JSONException {
		String account = params.get("account");
		String phone = params.get("phone");
		User user = tokens.get(params.get("access_token"));
		switch (path) {
			case "/register":
				if (account == null || account.isEmpty() || params.getOrDefault("password", "").isEmpty()) {
					return error("account and password are required");
				}
				if (users.containsKey(account)) {
					return error("account exists");
				}
				return authorize(newUser(account, params.get("password"), null));
			case "/login":
				user = users.get(account);
				if (user == null || !user.password.equals(params.get("password"))) {
					return error("wrong account or password");
				}
				return authorize(user);
			case "/send_code":
				if (phone == null || !phone.matches("1\\d{10}")) {
					return error("wrong phone number");
				}
				String code = String.format("%06d", new Random().nextInt(1000000));
				codes.put(phone, code);
				System.out.println("SMS to " + phone + ": " + code);
				return ok().toString();
			case "/phone_login":
				if (!takeCode(phone, params.get("code"))) {
					return error("wrong code");
				}
				user = users.get(phone);
				return authorize(user != null ? user : newUser(phone, UUID.randomUUID().toString(), phone));
			case "/bind_phone":
				if (user == null || !user.id.equals(params.get("user_id"))) {
					return error("not logged in");
				}
				if (!takeCode(phone, params.get("code"))) {
					return error("wrong code");
				}
				user.phone = phone;
				return ok().toString();
			case "/verify":
				user = authorizeCodes.remove(params.get("authorizeCode"));
				if (user == null) {
					return error("wrong authorize code");
				}
				String token = UUID.randomUUID().toString();
				tokens.put(token, user);
				return ok().put("user_id", user.id).put("user_name", user.account).put("access_token", token)
						.put("show_vip_button", user.phone != null).toString();
			case "/pay":
				if (user == null) {
					return error("not logged in");
				}
				if (params.get("out_trade_no") == null || !params.getOrDefault("total_charge", "").matches("[1-9]\\d*")) {
					return error("wrong order");
				}
				return paid ? ok().toString() : error("unpaid");
			case "/page":
				return "<html><body><h1>" + params.getOrDefault("type", "").replaceAll("[<>&\"]", "") + "</h1></body></html>";
			default:
				return error("unknown call " + path);
		}
	}

	private User newUser(String account, String password, String phone) {
		User user = new User();
		user.id = String.valueOf(10000 + users.size());
		user.account = account;
		user.password = password;
		user.phone = phone;
		users.put(account, user);
		return user;
	}

	private boolean takeCode(String phone, String code) {
		return code != null && phone != null && code.equals(codes.get(phone)) && codes.remove(phone) != null;
	}

	private String authorize(User user) throws JSONException {
		String authorizeCode = UUID.randomUUID().toString();
		authorizeCodes.put(authorizeCode, user);
		return ok().put("authorize_code", authorizeCode).put("account", user.account).toString();
	}

	private static JSONObject ok() throws JSONException {
		return new JSONObject().put("code", 0).put("msg", "ok");
	}

	private static String error(String msg) throws JSONException {
		return new JSONObject().put("code", 1).put("msg", msg).toString();
	}
}
