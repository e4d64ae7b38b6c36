/*
 * Serializable holder that pairs a transaction type with a BigDecimal id and a transaction number,
 * and offers a toString for logging the first two.
 */
package com.fenvivio.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class IdGenerator implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable after the class is recompiled,
	 * as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private String txnType;
	
	private BigDecimal id;

	private String txnNo;
	
	public String getTxnType() {
		return txnType;
	}

	public void setTxnType(String txnType) {
		this.txnType = txnType;
	}

	public BigDecimal getId() {
		return id;
	}

	public void setId(BigDecimal id) {
		this.id = id;
	}

	/**
	 * For txnType A and id 42 this returns "txnType>>A ID>>42"; txnNo is left out, and a null
	 * field prints as the text null.
	 */
	@Override
	public String toString() {
		return new StringBuilder("txnType>>").append(txnType).append(" ID>>").append(id).toString();
	}

	public String getTxnNo() {
		return txnNo;
	}

	public void setTxnNo(String txnNo) {
		this.txnNo = txnNo;
	}

	public String getHeaderTxnNno() {
		return null;
	}

}
