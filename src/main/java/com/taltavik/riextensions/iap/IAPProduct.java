/*
 * Describes one store product with display text, price, currency and a linked purchase. toString
 * formats it for logs, and getString joins its fields with '@'.
 */
package com.taltavik.riextensions.iap;

public class IAPProduct {

	public String name;
	public String productId;
	public String description;
	public String price;
	public String originalPriceString;
	public String currencyCode;
	public IAPPurchase purchases;

	public IAPProduct(String name, String productId, String description, String price, String currencyCode , IAPPurchase purchases) {
		this.name = name;
		this.productId = productId;
		this.description = description;
		this.price = price;
		this.currencyCode = currencyCode;
		this.purchases = purchases;
	}

	public String toString() {
		return "IAPProduct ["
				+ "name=" + name + ", productId=" + productId
				+ ", description=" + description
				+ ", price=" + price
				+ ", currencyCode=" + currencyCode
				+ ", purchases=" + purchases
				+ "]";
	}

	public String getString(){
		return name + "@" + productId + "@" + description + "@" + price + "@" + currencyCode;
	}

}
