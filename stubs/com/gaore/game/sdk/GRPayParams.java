// Stand-in for the host SDK's pay request (a host program, not rebuilt).
package com.gaore.game.sdk;

public class GRPayParams {
	private final String orderID;

	public GRPayParams(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderID() {
		return orderID;
	}
}
