/*
 * Politics screen fixed to style "6", whatever setstyle receives.
 */
package com.raldebex.wuhuaniu.framelayout;

public class PropagandaFrame extends PoliticsFramelayout {

	@Override
	public void setstyle(String style) {
		super.setstyle("6");
	}
}
