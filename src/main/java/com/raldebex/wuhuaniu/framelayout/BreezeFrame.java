/*
 * Shows the PoliticsFramelayout list fixed to style "4", whatever style is passed.
 */
package com.raldebex.wuhuaniu.framelayout;

public class BreezeFrame extends PoliticsFramelayout {
    @Override
    public void setstyle(String style) {
        super.setstyle("4");
    }
}
