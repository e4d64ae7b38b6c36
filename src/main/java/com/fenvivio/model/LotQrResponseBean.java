package com.fenvivio.model;

import java.sql.Timestamp;

/**
 * Response to a lot QR save; status and message come from ResponseBean. Every field starts null
 * until set.
 */
public class LotQrResponseBean extends ResponseBean {

	/** The state. */
	private String state;

	/** The qr code. */
	private String qrCode;
	
	private String lotId;
	
	/**
	 * java.sql.Timestamp, so serializers that treat it as java.util.Date format it that way.
	 */
	private Timestamp responseTime;
	
	/**
	 * Text id with no link to IdGenerator enforced here.
	 */
	private String txnId;

	/**
	 * Gets the state.
	 *
	 * @return the state
	 */
	public String getState() {
		return state;
	}

	/**
	 * Sets the state.
	 *
	 * @param state the new state
	 */
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Gets the qr code.
	 *
	 * @return the qr code
	 */
	public String getQrCode() {
		return qrCode;
	}

	/**
	 * Sets the qr code.
	 *
	 * @param qrCode the new qr code
	 */
	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	/**
	 * Gets the response time.
	 *
	 * @return the response time
	 */
	public Timestamp getResponseTime() {
		return responseTime;
	}

	/**
	 * Sets the response time.
	 *
	 * @param responseTime the new response time
	 */
	public void setResponseTime(Timestamp responseTime) {
		this.responseTime = responseTime;
	}

	/**
	 * Gets the lot id.
	 *
	 * @return the lot id
	 */
	public String getLotId() {
		return lotId;
	}

	/**
	 * Sets the lot id.
	 *
	 * @param lotId the new lot id
	 */
	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	/**
	 * Gets the txn id.
	 *
	 * @return the txn id
	 */
	public String getTxnId() {
		return txnId;
	}

	/**
	 * Sets the txn id.
	 *
	 * @param txnId the new txn id
	 */
	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

}
