package com.taltavik.newgameproject.shop;

/** Through this, interface, an item can be purchased, & an update will be received. */
public interface PendingItemListener {
	/**
	 * Called with the ID of a bought item; credit packs use onCreditPackPurchased instead.
	 */
	void onItemPurchase(String ID);
	void onCreditPackPurchased(String ID);
}
