/*
 * Derives font, padding, button and icon sizes from screen metrics. Fonts scale with the width in
 * density-independent units against 480, and the other sizes with the raw pixel width.
 */
package com.weldetec.seaempire.units;

import android.util.DisplayMetrics;

public class DisplaySizes {
    public int fontSizeBasic=9,FontSizeBigger=10,headlineFontSize=10,headlineFontSizeSmall=10,padding=10,buttonHeight=10,iconSize=10;

    public DisplaySizes(DisplayMetrics dMetrics){
        int width = dMetrics.widthPixels;
        // Example: 1080 px at density 2.25 is 480 units, a factor of 1, giving fonts 21, 26, 35
        // and 28, padding 129, buttonHeight 164 and iconSize 77.
        float pixelAspectRatioX = (float)dMetrics.widthPixels/480.0f/dMetrics.density;//480=screen pixel width

        fontSizeBasic = (int)(21*pixelAspectRatioX);
        FontSizeBigger = (int)(1.25f*fontSizeBasic);
        headlineFontSize = (int)(35*pixelAspectRatioX);
        headlineFontSizeSmall = (int)(28*pixelAspectRatioX);
        padding = (int)(0.12f*width);
        buttonHeight = (int)((width-2*padding)/5.0f);
        iconSize = (int)(width*0.072f);
    }


}
