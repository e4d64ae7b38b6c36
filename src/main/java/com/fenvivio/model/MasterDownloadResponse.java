/*
 * Reply for a master download that carries a commodity mapping list and a market list along with
 * the inherited status and message.
 */
package com.fenvivio.model;

import java.util.List;

public class MasterDownloadResponse extends ResponseBean {

	/**
	 * Both lists are package-private, null until set, and stored by reference.
	 */
	List<MarketCommodityBean> marketCommBean;
	List<MarketMasterBean> marketList;
	

	public List<MarketCommodityBean> getMarketCommBean() {
		return marketCommBean;
	}
	public void setMarketCommBean(List<MarketCommodityBean> marketCommBean) {
		this.marketCommBean = marketCommBean;
	}
	public List<MarketMasterBean> getMarketList() {
		return marketList;
	}
	public void setMarketList(List<MarketMasterBean> marketList) {
		this.marketList = marketList;
	}
	
	
	
}
