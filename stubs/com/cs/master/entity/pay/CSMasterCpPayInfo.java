// Stand-in for the outside platform SDK's pay order, as the game fills it in.
package com.cs.master.entity.pay;

public class CSMasterCpPayInfo {
	private final String productId;
	private final String productName;
	private final int count;
	private final String amount;
	private final String zoneId;
	private final CSMasterCpUserInfo cpUserInfo;

	public CSMasterCpPayInfo(String productId, String productName, int count, String amount, String zoneId,
							 CSMasterCpUserInfo cpUserInfo) {
		this.productId = productId;
		this.productName = productName;
		this.count = count;
		this.amount = amount;
		this.zoneId = zoneId;
		this.cpUserInfo = cpUserInfo;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return count + productName;
	}

	public String getProductNameNoCount() {
		return productName;
	}

	public int getCount() {
		return count;
	}

	public String getAmount() {
		return amount;
	}

	public String getZoneId() {
		return zoneId;
	}

	public CSMasterCpUserInfo getCpUserInfo() {
		return cpUserInfo;
	}
}
