package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Robolectric's legacy graphics (pure Java, so the same on Arm and x86) draws no pixels; it
 * describes every drawBitmap: source cell, place in the row, and the row's place in the text.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class GlObjectTextTest {

	/** A font of 16x8 chars of 3x2 pixels; code point 33 is cell 0, 'A' cell 32. */
	private final Bitmap font = Bitmap.createBitmap(48, 16, Bitmap.Config.ARGB_8888);

	private GlObjectText text(String s, String align) {
		GlObjectText t = new GlObjectText();
		t.setFont(font, 3, 2);
		t.setText(s);
		t.setAlign(align);
		return t;
	}

	/** The draw of the char in font cell (col, row) at x in its row. */
	private static String glyph(int x, int col, int row) {
		return "Bitmap (48 x 16) at (" + x + ",0) with height=2 and width=3 taken from Rect(" + col * 3 + ", "
				+ row * 2 + " - " + (col * 3 + 3) + ", " + (row * 2 + 2) + ")";
	}

	@Test
	public void rightAlignedLinesGoIntoAPowerOfTwoBitmapWhoseUsedAreaIsMapped() {
		GlObjectText t = text("AB\nC", "right");
		Bitmap b = t.getDstBitmap();
		assertEquals(8, b.getWidth());
		assertEquals(8, b.getHeight());
		assertEquals("Bitmap (8 x 8)\nBitmap (6 x 2)\n" + glyph(0, 0, 2) + "\n" + glyph(3, 1, 2)
				+ "\nBitmap (3 x 2)\n" + glyph(0, 2, 2) + " at (3,2)", shadowOf(b).getDescription());

		t.setDimensions2D(0.6f, 0.2f);
		t.initObject();
		float[] uv = new float[8];
		t.textureBuffer.duplicate().get(uv);
		// 6 of 8 pixels across, 4 of 8 down, from the top (v = 0).
		assertArrayEquals(new float[] {0, 0.5f, 0.75f, 0.5f, 0, 0, 0.75f, 0}, uv, 1e-6f);
	}

	@Test
	public void centredLinesDropAnOddPixelLeftLinesStartAtZeroAndASpaceStaysEmpty() {
		String bb = "Bitmap (16 x 8)\nBitmap (6 x 2)\n" + glyph(0, 1, 2) + "\n" + glyph(3, 1, 2);
		String aSpaceA = "\nBitmap (9 x 2)\n" + glyph(0, 0, 2) + "\n" + glyph(6, 0, 2) + " at (0,2)";
		assertEquals(bb + " at (1,0)" + aSpaceA, shadowOf(text("BB\nA A", "center").getDstBitmap()).getDescription());
		assertEquals(bb + aSpaceA, shadowOf(text("BB\nA A", "left").getDstBitmap()).getDescription());
	}

	@Test
	public void anEmptyLineKeepsItsRow() {
		assertEquals("Bitmap (4 x 8)\nBitmap (3 x 2)\n" + glyph(0, 0, 2) + "\nBitmap (1 x 2) at (0,2)\nBitmap (3 x 2)\n"
				+ glyph(0, 1, 2) + " at (0,4)", shadowOf(text("A\n\nB", "left").getDstBitmap()).getDescription());
	}
}
