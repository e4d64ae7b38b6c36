/*
 * Maps one commodity between two coding schemes, holding the nic-prefixed id and group code, the
 * neml-prefixed id and group, and a season id, all as Strings with no checks.
 */
package com.fenvivio.model;

public class MarketCommodityBean {
	
	/**
	 * Fields start null, and a bean with only one scheme's values filled in is accepted as is,
	 * since nothing ties the two pairs together beyond sharing this object.
	 */
	private String nicCommodityId;
	private String nicCommodityGroupCode;
	private String nemlCommodityId;
	private String nemlCommodityGroup;
	private String seasonId;
	
	
	public String getNicCommodityId() {
		return nicCommodityId;
	}
	public void setNicCommodityId(String nicCommodityId) {
		this.nicCommodityId = nicCommodityId;
	}
	public String getNicCommodityGroupCode() {
		return nicCommodityGroupCode;
	}
	public void setNicCommodityGroupCode(String nicCommodityGroupCode) {
		this.nicCommodityGroupCode = nicCommodityGroupCode;
	}
	public String getNemlCommodityId() {
		return nemlCommodityId;
	}
	public void setNemlCommodityId(String nemlCommodityId) {
		this.nemlCommodityId = nemlCommodityId;
	}
	public String getNemlCommodityGroup() {
		return nemlCommodityGroup;
	}
	public void setNemlCommodityGroup(String nemlCommodityGroup) {
		this.nemlCommodityGroup = nemlCommodityGroup;
	}
	public String getSeasonId() {
		return seasonId;
	}
	public void setSeasonId(String seasonId) {
		this.seasonId = seasonId;
	}
	
	

}
