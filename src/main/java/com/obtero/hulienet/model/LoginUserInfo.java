/*
 * Carries the fields of a login or register answer: two boolean flags and six strings, with plain
 * getters and setters and no checks.
 */
package com.obtero.hulienet.model;

/**
 * The data object of the login and register answers.
 */
public class LoginUserInfo {

	/**
	 * Until they are set, both flags read false and all six strings read null.
	 */
	private boolean loginStatus;
	private boolean state;
	private String uid;
	private String username;
	private String email;
	private String mobile;
	private String avatars;
	private String code;

	public boolean isLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getAvatars() {
		return avatars;
	}

	public void setAvatars(String avatars) {
		this.avatars = avatars;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
