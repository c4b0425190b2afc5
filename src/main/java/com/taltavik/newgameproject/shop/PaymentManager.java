/*
 * Charges wallet payments. For any currency code other than 2 it checks PlayerWallet.canSpend. If
 * that passes, it deducts the amount and notifies the payment's listener with 101; otherwise it
 * notifies with 105. A payment with code 2 causes no wallet change and no callback here.
 */
package com.taltavik.newgameproject.shop;

import com.taltavik.newgameproject.player.PlayerWallet;

public class PaymentManager  {

	
	private PaymentManager(){}
	
	boolean blockDeallocation = false;
	private static PaymentManager instance;
	
	public void _deallocateClass(){
		// The guard flag is set and then cleared right away, because there is nothing else to
		// release.
		if(blockDeallocation) return;
		blockDeallocation = true;
		
		blockDeallocation =  false;
	}
	
	public static void _deallocateStatic(){
		if(instance != null){
			instance._deallocateClass();
			instance = null;
		}
	}
	
	public static void _initStatic(){
		instance = null;
	}
	
	private static PaymentManager getInstance(){
		if(instance == null){
			return new PaymentManager();
		}
		
		return instance;
	}
	
	public static void makePayment(PaymentInformation paymentInformation){
		// currency code 2 is paid through IAP, not the wallet
		if(paymentInformation.currencyCode != 2){
			if(PlayerWallet.canSpend(paymentInformation.amountToPay, paymentInformation.currencyCode)){
				// canSpend is checked against the float amount, but the deduction truncates it to
				// an int. For example, 9.99 is checked and 9 is deducted.
				PlayerWallet.reduceCredits((int)paymentInformation.amountToPay, paymentInformation.currencyCode);
				onPaymentEvent(paymentInformation, 101);
			}else{
				onPaymentEvent(paymentInformation, 105);
			}
		}
	}
	
	/**
	 * paymentManagerListener must be set, because it is called without a null check.
	 */
	public static void onPaymentEvent(PaymentInformation paymentInformation,int paymentType){
		paymentInformation.paymentManagerListener.onPaymentEvent(paymentInformation, paymentType);
	}
}
