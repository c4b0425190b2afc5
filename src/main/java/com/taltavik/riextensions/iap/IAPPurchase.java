/*
 * Records one store purchase: order and product ids, time, a state code, payload, token, the raw
 * data and the platform's own purchase object.
 */
package com.taltavik.riextensions.iap;

public class IAPPurchase {
	public Object nativePurchaseObject;

	/**
	 * State codes for state: 0 purchased, 1 canceled, 2 refunded.
	 */
	public static final int STATE_PURCHASED = 0;
	public static final int STATE_CANCELED = 1;
	public static final int STATE_REFUNDED = 2;

	public String orderId;
	public String productId;
	public long time;
	public int state;
	public String payload;
	public String token;
	public boolean isTestPurchase = false;
	public String originalData;

	public IAPPurchase(String orderId, String productId, long time, int state, String payload, String token, String originalData,Object nativeObject) {
		super();
		this.orderId = orderId;
		this.productId = productId;
		this.time = time;
		this.state = state;
		this.payload = payload;
		this.token = token;
		this.originalData = originalData;
		nativePurchaseObject=nativeObject;
		// Every constructed purchase starts as non-test, and callers set isTestPurchase
		// afterwards.
		isTestPurchase = false;
	}

	/**
	 * Leaves out the native object and the test flag.
	 */
	public String toString() {
		return "IAPPurchase ["
				+ "orderId=" + orderId
				+ ", productId=" + productId
				+ ", time=" + time
				+ ", state=" + state
				+ ", payload=" + payload
				+ ", token=" + token
				+ ", originalData=" + originalData
				+ "]";
	}

	public static IAPPurchase parseJSON(String data) {
		return null;
	}

	public void toJSONString() {
	}
}
