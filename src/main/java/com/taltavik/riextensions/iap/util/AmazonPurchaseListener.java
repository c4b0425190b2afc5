/*
 * Holds purchase-flow state in static fields shared by all instances: pending requests and
 * purchases awaiting consumption, both keyed by string, plus the last response, the country code,
 * the products and the current purchase.
 */
package com.taltavik.riextensions.iap.util;

import com.taltavik.riextensions.iap.IAPProduct;
import com.taltavik.riextensions.iap.IAPPurchase;
import com.taltavik.riextensions.utilities.Debug;

import java.util.HashMap;

public class AmazonPurchaseListener {

	public static HashMap<String,Request> requests;

	public static HashMap<String,IAPPurchase> toBeConsumedPurchases;
	public static int iapResponse;
	public static String countryCode = "US";
	public static IAPProduct[] products;
	public static IAPPurchase iapPurchase;

	public AmazonPurchaseListener() 
	{
		d("Constructor called");
	}

	private static void d(String s)
	{
		Debug.print("AmazonPurchaseListener >>> "+s);
	}


}
