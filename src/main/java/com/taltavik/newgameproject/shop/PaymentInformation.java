/*
 * A mutable record describing one payment: the item, its attribute, the operation type, the
 * currency code, the amount, the listener to notify and, for IAP, the purchase object. typeOfBuild
 * is fixed at construction and the rest is filled in by setInformation. PaymentManager reads
 * currencyCode and amountToPay and calls back through paymentManagerListener.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.riextensions.iap.IAPPurchase;

public class PaymentInformation {
	public static final int DONT_CARE = -9999;
	
	public int currencyCode;
	public int operationType;
	public float amountToPay;
	public int typeOfBuild;
	public int attribute;
	public String itemId;
	public PaymentManagerListener paymentManagerListener;
	/* Only Required for IAP. */
	private IAPPurchase iapPurchase;
	
	boolean blockDeallocation = false;
	
	public PaymentInformation(int type){
		this.typeOfBuild = type;
	}
	
	/**
	 * Clears only the two object references. The guard flag stops re-entrant calls while this
	 * runs.
	 */
	public void _deallocateClass(){
		if(blockDeallocation) return;
		blockDeallocation = true;
		
		paymentManagerListener = null;
		iapPurchase = null;
		
		blockDeallocation =  false;
	}
	
	public static void _deallocateStatic(){
		
	}
	
	/**
	 * The argument order differs from the field order: amountToPay comes last, after the listener.
	 */
	public void setInformation(String itemID,int attribute,int operationType,int currencyCode,PaymentManagerListener paymentManagerListener,float amountToPay){
		this.itemId = itemID;
		this.attribute = attribute;
		this.operationType = operationType;
		this.currencyCode = currencyCode;
		this.paymentManagerListener = paymentManagerListener;
		this.amountToPay = amountToPay;
	}
	
	public IAPPurchase getIapPurchase() {
		return iapPurchase;
	}
	
	public void setIapPurchase(IAPPurchase iapPurchase) {
		this.iapPurchase = iapPurchase;
	}
}
