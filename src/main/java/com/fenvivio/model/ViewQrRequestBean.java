/*
 * Request naming a center and lot id on top of MasterDownloadRequestBean's fields, both of which
 * are null until set.
 */
package com.fenvivio.model;

public class ViewQrRequestBean extends MasterDownloadRequestBean {
	
	private String center;
	private String lotId;
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public String getLotId() {
		return lotId;
	}
	public void setLotId(String lotId) {
		this.lotId = lotId;
	}

	

}
