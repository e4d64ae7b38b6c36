package com.fenvivio.model;

/**
 * Farmer and pending lot request; center, commodity and season come from LotDetailsRequestBean.
 * key "FI" or "LF" names what value filters on; startRow and endRow page the pending lots and stay
 * null when not sent.
 */
public class LotIdRequestBean extends LotDetailsRequestBean {

	private String farmTacId;

	private String key;

	/**
	 * Matched without regard to case: "f02" finds farmer F02.
	 */
	private String value;

	/**
	 * Paging bounds: startRow is counted from 0 and endRow is exclusive.
	 */
	private Integer startRow;

	private Integer endRow;

	public String getFarmTacId() {
		return farmTacId;
	}

	public void setFarmTacId(String farmTacId) {
		this.farmTacId = farmTacId;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getStartRow() {
		return startRow;
	}

	public void setStartRow(Integer startRow) {
		this.startRow = startRow;
	}

	public Integer getEndRow() {
		return endRow;
	}

	public void setEndRow(Integer endRow) {
		this.endRow = endRow;
	}

}
