/*
 * Describes one QR code modification entry: the code, its lot reference, bag count, capture mode,
 * transaction id, farm, state, commodity, season, center, a response time and a modification type.
 */
package com.fenvivio.model;

import java.sql.Timestamp;

/**
 * Extending ResponseBean gives every entry its own status code and message, separate from those of
 * the reply that lists it.
 */
public class QrModificationBean extends ResponseBean {

	private String qrCode;
	
	
	private String lotReffNo;
	
	/**
	 * noOfBags is a long that defaults to 0, so an entry whose count was never set reads as zero
	 * bags.
	 */
	private long noOfBags;
	
	private String captureMode;
	
	private String txnId;
	
	private String farmId;
	
	private String stateCode;
	
	private String commodity;
	
	private String seasonId;
	
	private String center;

	/**
	 * responseTime is a java.sql.Timestamp, which keeps nanoseconds, and it is null until set.
	 */
	private Timestamp responseTime;
	
	/**
	 * modType is free text, and this class checks no allowed values.
	 */
	private String modType;
	
	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getLotReffNo() {
		return lotReffNo;
	}

	public void setLotReffNo(String lotReffNo) {
		this.lotReffNo = lotReffNo;
	}

	public long getNoOfBags() {
		return noOfBags;
	}

	public void setNoOfBags(long noOfBags) {
		this.noOfBags = noOfBags;
	}

	public String getCaptureMode() {
		return captureMode;
	}

	public void setCaptureMode(String captureMode) {
		this.captureMode = captureMode;
	}

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getFarmId() {
		return farmId;
	}

	public void setFarmId(String farmId) {
		this.farmId = farmId;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public Timestamp getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Timestamp responseTime) {
		this.responseTime = responseTime;
	}

	public String getModType() {
		return modType;
	}

	public void setModType(String modType) {
		this.modType = modType;
	}

	
}
