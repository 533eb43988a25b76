/*
 * PoliticsFramelayout subclass that always applies style "5", ignoring the style argument.
 */
package com.raldebex.wuhuaniu.framelayout;

public class ForgetFrame extends PoliticsFramelayout{
    @Override
    public void setstyle(String style) {
        super.setstyle("5");
    }
}
