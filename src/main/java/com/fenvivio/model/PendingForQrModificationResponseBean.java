/*
 * Reply listing QR modification entries and lot strings, plus a row count kept separate from both
 * lists' sizes.
 */
package com.fenvivio.model;

import java.util.List;

public class PendingForQrModificationResponseBean extends ResponseBean {
	
	List<QrModificationBean> qrList;
	/**
	 * Both lists are package-private and null until set, and their setters store the given
	 * reference.
	 */
	List<String>  lotList;
	
	private int totalNoOfRows;

	public List<QrModificationBean> getQrList() {
		return qrList;
	}

	public void setQrList(List<QrModificationBean> qrList) {
		this.qrList = qrList;
	}

	public int getTotalNoOfRows() {
		return totalNoOfRows;
	}

	public void setTotalNoOfRows(int totalNoOfRows) {
		this.totalNoOfRows = totalNoOfRows;
	}

	public List<String> getLotList() {
		return lotList;
	}

	public void setLotList(List<String> lotList) {
		this.lotList = lotList;
	}

}
