package com.fenvivio.model;

/**
 * Login response: the market and user of the mapping, and the token issued.
 */
public class AuthenticationResponseBean extends ResponseBean {

	private String market;

	private String userId;

	/**
	 * Issued at login. The mapping row keeps only the latest one.
	 */
	private String token;

	public String getMarket() {
		return market;
	}

	public void setMarket(String market) {
		this.market = market;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
