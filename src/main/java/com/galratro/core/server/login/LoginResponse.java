/*
 * Login answer read from the server's JSON: authorize_code and account, each an empty string when
 * its key is absent.
 */
package com.galratro.core.server.login;

import org.json.JSONObject;

public class LoginResponse {
	private final String authorizeCode;
	private final String unionUserAccount;

	public LoginResponse(JSONObject json) {
		authorizeCode = json.optString("authorize_code");
		unionUserAccount = json.optString("account");
	}

	public String getAuthorizeCode() {
		return authorizeCode;
	}

	public String getUnionUserAccount() {
		return unionUserAccount;
	}
}
