/*
 * Carries one farmer's record as a reply payload: a farm id, farm name, second farm id, mobile
 * number, document number and state code, all held as Strings, alongside the status code and
 * message inherited from ResponseBean.
 */
package com.fenvivio.model;

public class FarmerResponseBean extends ResponseBean {

	/**
	 * Every field starts null and stays so until its setter is called, and the setters store
	 * values as given without trimming or validation.
	 */
	private String farmId;
	
	private String farmName;
	
	private String nicFarmId;

	private String mobileNo;
	
	private String docNo;
	
	private String stateCode;
	
	
	public String getFarmId() {
		return farmId;
	}

	public void setFarmId(String farmId) {
		this.farmId = farmId;
	}

	public String getFarmName() {
		return farmName;
	}

	public void setFarmName(String farmName) {
		this.farmName = farmName;
	}

	public String getNicFarmId() {
		return nicFarmId;
	}

	public void setNicFarmId(String nicFarmId) {
		this.nicFarmId = nicFarmId;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getDocNo() {
		return docNo;
	}

	public void setDocNo(String docNo) {
		this.docNo = docNo;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

}
