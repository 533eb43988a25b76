/*
 * Same as BreezeFrame, but always passes style "6" to PoliticsFramelayout.
 */
package com.raldebex.wuhuaniu.framelayout;

public class DynamicFrame extends PoliticsFramelayout {
    @Override
    public void setstyle(String style) {
        super.setstyle("6");
    }
}
