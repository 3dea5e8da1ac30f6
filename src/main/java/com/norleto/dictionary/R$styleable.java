/*
 * Holds one int array of attribute resource ids per styleable group; the position of each id in
 * its array is the index used when reading that attribute from the matching styled-attributes
 * result.
 */
package com.norleto.dictionary;

public abstract class R$styleable {

    public static final int[] ButtonStyleable = {
        16843087,
        2130969449
    };

    public static final int[] MultiViewPager = {
        16843039,
        16843040,
        2130969617
    };

    public static final int[] ScrimInsetsView = {
        2130969447,
        2130969448
    };

    public static final int[] ScrollLayout = {
        2130968898,
        2130968899,
        2130969493,
        2130969494
    };

    public static final int[] com_admob_android_ads_AdView = {
        2130968662,
        2130969488,
        2130969846,
        2130969866,
        2130969896
    };
}
