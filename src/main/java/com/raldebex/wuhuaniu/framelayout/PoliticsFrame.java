/*
 * Always passes "3" to the parent's setstyle, whatever value is given.
 */
package com.raldebex.wuhuaniu.framelayout;

public class PoliticsFrame extends PoliticsFramelayout {
    @Override
    public void setstyle(String style) {
        super.setstyle("3");
    }
}
