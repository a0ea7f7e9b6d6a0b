/*
 * Serializable user record kept by UnionSDK after login and passed to the pay screen as an extra;
 * only the account has a getter, and the account and pay screens show it.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

public class UnionUserInfo implements Serializable {
	private String union_user_id;
	private String union_user_account;
	private String access_token;
	private boolean vip;

	public void setUnion_user_id(String union_user_id) {
		this.union_user_id = union_user_id;
	}

	public String getUnion_user_account() {
		return union_user_account;
	}

	public void setUnion_user_account(String union_user_account) {
		this.union_user_account = union_user_account;
	}

	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}

	public void setVip(boolean vip) {
		this.vip = vip;
	}
}
