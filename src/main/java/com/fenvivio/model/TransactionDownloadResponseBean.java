/*
 * Reply carrying a list of QrDetailsBean entries with the inherited status and message, where the
 * list is package-private, null until set, and stored by reference.
 */
package com.fenvivio.model;

import java.util.List;

public class TransactionDownloadResponseBean extends ResponseBean {
	
	List<QrDetailsBean> qrDetailsList;

	public List<QrDetailsBean> getQrDetailsList() {
		return qrDetailsList;
	}

	public void setQrDetailsList(List<QrDetailsBean> qrDetailsList) {
		this.qrDetailsList = qrDetailsList;
	}
	
}
