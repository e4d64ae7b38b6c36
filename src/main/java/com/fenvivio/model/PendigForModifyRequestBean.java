/*
 * Request naming a center, farmer and lot reference that can also carry a list of
 * QrModificationBean entries, on top of MasterDownloadRequestBean's fields.
 */
package com.fenvivio.model;

import java.util.List;

public class PendigForModifyRequestBean extends MasterDownloadRequestBean {
	
	private String center;
	private String farmerId;
	private String lotReffNo;
	/**
	 * modifyQrList is package-private and held by reference, and it stays null unless
	 * setModifyQrList is called.
	 */
	List<QrModificationBean> modifyQrList;
	
	
	public String getCenter() {
		return center;
	}
	public void setCenter(String center) {
		this.center = center;
	}
	public String getFarmerId() {
		return farmerId;
	}
	public void setFarmerId(String farmerId) {
		this.farmerId = farmerId;
	}
	
	
	public List<QrModificationBean> getModifyQrList() {
		return modifyQrList;
	}
	public void setModifyQrList(List<QrModificationBean> modifyQrList) {
		this.modifyQrList = modifyQrList;
	}
	public String getLotReffNo() {
		return lotReffNo;
	}
	public void setLotReffNo(String lotReffNo) {
		this.lotReffNo = lotReffNo;
	}
	
	
	
}
