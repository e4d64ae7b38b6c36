/*
 * Describes one lot as listed back to a client: center, commodity, lot reference number, bag
 * count, tacId, farm name, season and state code, plus two scan counters.
 */
package com.fenvivio.model;

public class LotDetailsBean {

	private String center;
	private String commodity;
	private String lotReffNo;
	/**
	 * The bag count is a String while the scan counters below are ints, so a caller comparing them
	 * must parse it first and handle a null or non-numeric value.
	 */
	private String noOfBags;
	private String tacId;
	private String farmName;
	private String seasonId;
	private String stateCode;
	/**
	 * Both scan counters default to 0 when never set, so an unset count reads the same as a real
	 * zero, and nothing here keeps remaining_scan_bag at or below total_scan_bag.
	 */
	private int total_scan_bag;
	private int remaining_scan_bag;

	public String getCenter() {
		return center;
	}

	public void setCenter(String center) {
		this.center = center;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getLotReffNo() {
		return lotReffNo;
	}

	public void setLotReffNo(String lotReffNo) {
		this.lotReffNo = lotReffNo;
	}

	public String getNoOfBags() {
		return noOfBags;
	}

	public void setNoOfBags(String noOfBags) {
		this.noOfBags = noOfBags;
	}

	public String getTacId() {
		return tacId;
	}

	public void setTacId(String tacId) {
		this.tacId = tacId;
	}

	public String getFarmName() {
		return farmName;
	}

	public void setFarmName(String farmName) {
		this.farmName = farmName;
	}

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public int getTotal_scan_bag() {
		return total_scan_bag;
	}

	public void setTotal_scan_bag(int total_scan_bag) {
		this.total_scan_bag = total_scan_bag;
	}

	public int getRemaining_scan_bag() {
		return remaining_scan_bag;
	}

	public void setRemaining_scan_bag(int remaining_scan_bag) {
		this.remaining_scan_bag = remaining_scan_bag;
	}

}
