package com.weldetec.gameframeworkseaempire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.ArrayList;

public class GlObjectText extends GlObjectBitmap {
    private String align = "L";
    private int charSizeX;
    private int charSizeY;
    private Bitmap fontSrc;
    private String text = "";

    /**
     * @param fontBitmap - entire font on one picture that can be herringbone or col.
     * @param charSizeX - width of every char in the source bitmap
     * @param charSizeY - height of every char in the source bitmap
     * 
     */
    public void setFont(Bitmap fontBitmap, int charSizeX, int charSizeY) {
        this.charSizeX = charSizeX;
        this.charSizeY = charSizeY;
        this.fontSrc = fontBitmap;
    }

    public void setAlign(String align) {
        if (align.equalsIgnoreCase("right")) {
            this.align = "R";
        } else if (align.equalsIgnoreCase("center")) {
            this.align = "C";
        } else { // even you enter align other, then left align selects
            this.align = "L";
        }
    }

    /**
     * This method only copies string reference with some checks. Text is drawing on stage of
     * getDstBitmap() method. The method setText() called in the stream of control thread, so
     * call the method getDstBitmap() in the same thread. If to do not do so, then a chars are
     * possible to be misaligned.
     * 
     * @param str - the string with the various symbols.
     */
    public void setText(String str) {
        // The reference is replaced only when the content differs.
        if (str.compareTo(text) != 0) {
            text = str;
        }
    }

    /**
     * Creates a bitmap with the specified text. Method takes the empty Bitmap and copies by chars
     * from the source bitmap fontSrc on it. 2 dimensional cycle, use codePointers. Another method
     * requires precomputed positions in the fontSource, so better that everything is done here.
     */
    public Bitmap getDstBitmap() {
        // The font bitmap holds 16 chars per row, starting with code point 33 in cell 0.
        final int rowChars = 16;
        int longestRowChars = 0;
        int text_rowChars = 0;
        ArrayList<Integer> tmpRowsLength = new ArrayList<Integer>();
        for (int i = 0; i < text.length(); i++) { // check for \n in the text, because really has many rows.
            // Code point 10 is '\n'. It ends a row and is not counted as a char.
            if (text.codePointAt(i) == 10) { // if a \n
                tmpRowsLength.add(text_rowChars);
                if (text_rowChars > longestRowChars) {
                    longestRowChars = text_rowChars;
                }
                text_rowChars = 0;
            } else {
                text_rowChars++;
            }
        }
        // The last row has no trailing '\n', so it is added here. Text "ab\nc" gives rows [2, 1].
        tmpRowsLength.add(text_rowChars);
        if (text_rowChars > longestRowChars) {
            longestRowChars = text_rowChars;
        }
        Bitmap[] bmpRows = new Bitmap[tmpRowsLength.size()];
        Rect srcRect = new Rect(0, 0, charSizeX, charSizeY);
        Rect dstRect = new Rect(0, 0, charSizeX, charSizeY);
        Paint paint = new Paint();
        int startTextPosition = 0;

        for (int i = 0; i < tmpRowsLength.size(); i++) {
            // An empty row (empty text, "\n\n" or a trailing '\n') gets a transparent bitmap one
            // pixel wide, since a bitmap can't be zero wide.
            Bitmap bmpRow = Bitmap.createBitmap(Math.max(1, tmpRowsLength.get(i) * charSizeX), charSizeY, Bitmap.Config.ARGB_8888);
            Canvas canvasRow = new Canvas(bmpRow);

            for (int j = 0; j < tmpRowsLength.get(i); j++) {
                final int firstCodePoint = 33;
                int cell = this.text.codePointAt(startTextPosition + j) - firstCodePoint;
                // Code points below 33, such as space, are skipped and leave a transparent cell.
                if (cell >= 0) {
                    srcRect.left = cell % rowChars * charSizeX;
                    srcRect.right = srcRect.left + charSizeX;
                    srcRect.top = (cell / rowChars) * charSizeY;
                    srcRect.bottom = srcRect.top + charSizeY;
                    dstRect.left = (charSizeX * j);
                    dstRect.right = dstRect.left + charSizeX;
                    canvasRow.drawBitmap(fontSrc, srcRect, dstRect, paint);
                }
            }
            // Skip this row's chars plus the '\n' that ended it.
            startTextPosition += tmpRowsLength.get(i) + 1; // +1 because \n must be passed
            bmpRows[i] = bmpRow;
        }

        int bmpWidth = longestRowChars * charSizeX;
        int bmpWidthFinal = 2; // all texture sizes must be pow2
        int bmpHeight = tmpRowsLength.size() * charSizeY;
        int bmpHeightFinal = 2;
        // This finds the smallest power of two strictly greater than the size: 48 -> 64, but 64 ->
        // 128.
        while (bmpWidthFinal <= bmpWidth) {
            bmpWidthFinal *= 2;
        }
        // This is the fraction of the texture that holds text; for example, 48 / 64 = 0.75.
        float usedU = (float)bmpWidth / (float)bmpWidthFinal;
        bmpWidth = bmpWidthFinal;
        while (bmpHeightFinal <= bmpHeight) {
            bmpHeightFinal *= 2;
        }
        float usedV = (float)bmpHeight / (float)bmpHeightFinal;
        bmpHeight = bmpHeightFinal;

        Bitmap dstBmp = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(dstBmp);
        for (int i = 0; i < tmpRowsLength.size(); i++) {
            if (align.equalsIgnoreCase("L")) {
                canvas.drawBitmap(bmpRows[i], 0, charSizeY * i, paint);
            } else if (align.equalsIgnoreCase("C")) {
                // The row is shifted by half the free space. Integer division drops an odd pixel.
                int correct = (longestRowChars - tmpRowsLength.get(i)) * charSizeX / 2;
                canvas.drawBitmap(bmpRows[i], correct, charSizeY * i, paint);
            } else if (align.equalsIgnoreCase("R")) {
                int correct = (longestRowChars - tmpRowsLength.get(i)) * charSizeX;
                canvas.drawBitmap(bmpRows[i], correct, charSizeY * i, paint);
            }
        }
        // The UVs crop to the used area. v = 0 is the top of the bitmap, where row 0 was drawn.
        float[] mappingCoord = new float[] { 0, usedV, usedU, usedV, 0, 0, usedU, 0 };

        // This call also changes the mapping coords, not just the returned bitmap.
        setMappingCoords(mappingCoord);

        return dstBmp;
    }

}
