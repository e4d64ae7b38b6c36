/*
 * Reply carrying a state, a response time and a list of QrModificationBean entries together with
 * the inherited status and message.
 */
package com.fenvivio.model;

import java.sql.Timestamp;
import java.util.List;

public class QrModificationResonseBean extends ResponseBean {

	private String state;
	
	private Timestamp responseTime;
	
	/**
	 * qrList is package-private, null until set, and stored by reference, and each entry also
	 * holds its own status fields from ResponseBean.
	 */
	List <QrModificationBean> qrList;
	
	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Timestamp getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(Timestamp responseTime) {
		this.responseTime = responseTime;
	}

	public List<QrModificationBean> getQrList() {
		return qrList;
	}

	public void setQrList(List<QrModificationBean> qrList) {
		this.qrList = qrList;
	}
	
}
