/*
 * Always passes "2" to the parent's setstyle, whatever value is given.
 */
package com.raldebex.wuhuaniu.framelayout;

/**
 * 互动交流
 */
public class InteractionFrame extends PoliticsFramelayout {
    @Override
    public void setstyle(String style) {
        super.setstyle("2");
    }
}
