package com.fenvivio.model;

/**
 * Maps a center between its nic and neml codes, with a display name.
 */
public class MarketMasterBean {

	/**
	 * The nic and neml codes are separate fields, so a center can carry either one without the
	 * other.
	 */
	private String nicCenterCode;
	private String centerName;
	private String nemlCenterCode;

	/**
	 * @return the nicCenterCode
	 */
	public String getNicCenterCode() {
		return nicCenterCode;
	}

	/**
	 * @param nicCenterCode the nicCenterCode to set
	 */
	public void setNicCenterCode(String nicCenterCode) {
		this.nicCenterCode = nicCenterCode;
	}

	/**
	 * @return the centerName
	 */
	public String getCenterName() {
		return centerName;
	}

	/**
	 * @param centerName the centerName to set
	 */
	public void setCenterName(String centerName) {
		this.centerName = centerName;
	}

	/**
	 * @return the nemlCenterCode
	 */
	public String getNemlCenterCode() {
		return nemlCenterCode;
	}

	/**
	 * @param nemlCenterCode the nemlCenterCode to set
	 */
	public void setNemlCenterCode(String nemlCenterCode) {
		this.nemlCenterCode = nemlCenterCode;
	}

}
