/*
 * Carries no state and serves as the value type of AmazonPurchaseListener.requests.
 */
package com.taltavik.riextensions.iap.util;

public class Request {
	 public Request() {
	    }
}
