/*
 * Reply that can carry a farmer list, a lot list and a row count together with the inherited
 * status and message.
 */
package com.fenvivio.model;

import java.util.List;

public class LotIdResponseBean extends ResponseBean {

	/**
	 * Both lists are package-private and start null, and their setters keep the caller's list
	 * reference rather than a copy.
	 */
	List<FarmerResponseBean> farmerList;
	List<LotDetailsBean> lotIdList;
	/**
	 * totalNoOfRows is set on its own and is never computed from either list's size.
	 */
	private int totalNoOfRows;

	public List<FarmerResponseBean> getFarmerList() {
		return farmerList;
	}

	public void setFarmerList(List<FarmerResponseBean> farmerList) {
		this.farmerList = farmerList;
	}

	public List<LotDetailsBean> getLotIdList() {
		return lotIdList;
	}

	public void setLotIdList(List<LotDetailsBean> lotIdList) {
		this.lotIdList = lotIdList;
	}

	public int getTotalNoOfRows() {
		return totalNoOfRows;
	}

	public void setTotalNoOfRows(int totalNoOfRows) {
		this.totalNoOfRows = totalNoOfRows;
	}


}
