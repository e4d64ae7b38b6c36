package com.fenvivio.model;

/**
 * The Class ResponseBean.
 */
public class ResponseBean {

	/** The response status. */
	private int responseStatus;

	/** The response string. */
	private String responseString;

	/**
	 * Gets the response status.
	 *
	 * @return the response status
	 */
	public int getResponseStatus() {
		return responseStatus;
	}

	/**
	 * Sets the response status.
	 *
	 * @param responseStatus the new response status
	 */
	public void setResponseStatus(int responseStatus) {
		this.responseStatus = responseStatus;
	}

	/**
	 * Gets the response string.
	 *
	 * @return the response string
	 */
	public String getResponseString() {
		return responseString;
	}

	/**
	 * Sets the response string.
	 *
	 * @param responseString the new response string
	 */
	public void setResponseString(String responseString) {
		this.responseString = responseString;
	}




}
