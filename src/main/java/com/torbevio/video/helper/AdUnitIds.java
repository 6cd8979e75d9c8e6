/*
 * Groups the string constants for fourteen ad placement identifiers and one ad key under a single
 * class, so other code can refer to them by name. Every field is public static final with a
 * literal value, which makes each one a compile-time constant that callers copy in when they are
 * compiled, so changing a value means rebuilding those callers too.
 */
package com.torbevio.video.helper;

/**
 * 广告位ID
 */
public class AdUnitIds {

    public static final String PLACEMENT_ID_1 = "YOUR_PLACEMENT_ID_1";
    public static final String PLACEMENT_ID_2 = "YOUR_PLACEMENT_ID_2";
    public static final String PLACEMENT_ID_3 = "YOUR_PLACEMENT_ID_3";
    public static final String PLACEMENT_ID_4 = "YOUR_PLACEMENT_ID_4";
    public static final String PLACEMENT_ID_5 = "YOUR_PLACEMENT_ID_5";
    public static final String PLACEMENT_ID_6 = "YOUR_PLACEMENT_ID_6";
    
    public static final String PLACEMENT_ID_7 = "YOUR_PLACEMENT_ID_7";
    public static final String PLACEMENT_ID_8 = "YOUR_PLACEMENT_ID_8";
    public static final String PLACEMENT_ID_9 = "YOUR_PLACEMENT_ID_9";
    public static final String PLACEMENT_ID_10 = "YOUR_PLACEMENT_ID_9";
    
    public static final String PLACEMENT_ID_11 = "YOUR_PLACEMENT_ID_11";
    
    public static final String PLACEMENT_ID_12 = "YOUR_PLACEMENT_ID_12";
    public static final String PLACEMENT_ID_13 = "YOUR_PLACEMENT_ID_13";
    public static final String PLACEMENT_ID_14 = "YOUR_PLACEMENT_ID_14";
    
    public static final String KEY= "YOUR_AD_KEY";
}
