/*
 * Request for lot details that adds lot id, center, commodity and season filters to whatever
 * MasterDownloadRequestBean already carries.
 */
package com.fenvivio.model;

public class LotDetailsRequestBean extends MasterDownloadRequestBean {

	/**
	 * Each filter is null until set, since this class applies no defaults.
	 */
	private String lotId;

	private String center;

	private String commodity;

	private String seasonId;

	public String getLotId() {
		return lotId;
	}

	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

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

	public String getSeasonId() {
		return seasonId;
	}

	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}
}
