/*
 * Declares an empty model class with no fields or methods.
 */
package com.raldebex.wuhuaniu.modle;

public class RadioModel {
}
