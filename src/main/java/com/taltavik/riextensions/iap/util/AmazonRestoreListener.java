/*
 * Callback that receives the products found as already purchased.
 */
package com.taltavik.riextensions.iap.util;

import com.taltavik.riextensions.iap.IAPProduct;

 public interface AmazonRestoreListener {
	public void getPurchasedProducts(IAPProduct[] products);

}
