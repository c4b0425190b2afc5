/*
 * A callback that receives the PaymentInformation and an event code from PaymentManager: 101 after
 * a wallet charge, 105 when funds are short.
 */
package com.taltavik.newgameproject.shop;

public interface PaymentManagerListener {
	public void onPaymentEvent(PaymentInformation paymentInformation,int PaymentEventCode);
}
