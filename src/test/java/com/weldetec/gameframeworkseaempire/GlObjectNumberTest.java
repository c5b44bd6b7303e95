package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GlObjectNumberTest {

	private final List<Float> xs = new ArrayList<Float>();
	private final List<Float> ys = new ArrayList<Float>();
	private final List<float[]> uvs = new ArrayList<float[]>();
	private final List<Integer> textures = new ArrayList<Integer>();

	/** The device's GL: names textures 7, 8, ... and records what a frame translates, binds and maps. */
	private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] {GL10.class}, (proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glGenTextures") && args[1] instanceof int[]) {
					int[] ids = (int[]) args[1];
					for (int i = 0; i < ids.length; i++) {
						ids[i] = 7 + i;
					}
				} else if (name.equals("glTranslatef")) {
					xs.add((Float) args[0]);
					ys.add((Float) args[1]);
				} else if (name.equals("glBindTexture")) {
					textures.add((Integer) args[1]);
				} else if (name.equals("glTexCoordPointer")) {
					float[] uv = new float[8];
					((FloatBuffer) args[3]).duplicate().get(uv);
					uvs.add(uv);
				}
				Class<?> t = method.getReturnType();
				return t == boolean.class ? Boolean.FALSE : t == int.class ? 0 : null;
			});

	/** A number 0.1 wide per digit at (0.5, 0.25), drawn from bitmap 1, the font. */
	private GlObjectNumber number(String align, int value) {
		GlObjectNumber n = new GlObjectNumber();
		n.setFont(16, 8);
		n.setAlign(align);
		n.setUsedBitmaps(new int[] {1});
		n.setDimensions2D(0.1f, 0.2f);
		n.setPosX(0.5f);
		n.setPosY(0.25f);
		n.setNumber(value);
		return n;
	}

	/** A renderer holding only the number, with a 480x800 surface (one game unit = one GL unit). */
	private GlViewRenderer renderer(GlObjectNumber n) {
		GlViewRenderer r = new GlViewRenderer();
		r.setObjects(new ArrayList<GlObjectAbstract>(Arrays.asList(n)));
		r.setBitmaps(new ArrayList<Bitmap>(Arrays.asList(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888))));
		r.setObjectLayers(new ArrayList<Integer>(Arrays.asList(0)));
		r.onSurfaceCreated(gl, null);
		r.onSurfaceChanged(gl, 480, 800);
		return r;
	}

	private void frame(GlViewRenderer r) {
		xs.clear();
		ys.clear();
		uvs.clear();
		textures.clear();
		r.onDrawFrame(gl);
	}

	/** UVs of grid cell (col, row) in vertex order bottom-left, bottom-right, top-left, top-right. */
	private static float[] cell(int col, int row) {
		float l = col / 16f, r = (col + 1) / 16f, t = row / 8f, b = (row + 1) / 8f;
		return new float[] {l, b, r, b, l, t, r, t};
	}

	private void assertXs(float... expected) {
		assertEquals(expected.length, xs.size());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], xs.get(i), 1e-6f);
			assertEquals(0.25f, ys.get(i), 1e-6f);
		}
	}

	@Test
	public void aRightAlignedNumberIsDrawnAsOneQuadPerDigitFromTheFontGrid() {
		GlViewRenderer r = renderer(number("right", 305));
		frame(r); // the digits prepared by setNumber are taken over at the end of a frame
		frame(r);
		assertXs(0.2f, 0.3f, 0.4f);
		// Code point 33 is cell 0: '3' is cell 18, '0' cell 15, '5' cell 20.
		assertArrayEquals(cell(2, 1), uvs.get(0), 1e-6f);
		assertArrayEquals(cell(15, 0), uvs.get(1), 1e-6f);
		assertArrayEquals(cell(4, 1), uvs.get(2), 1e-6f);
		assertEquals(Arrays.asList(8, 8, 8), textures);
	}

	@Test
	public void aCentredNumberSpreadsAroundItsPlaceAndANewNumberReplacesItsDigits() {
		GlObjectNumber n = number("center", 42);
		GlViewRenderer r = renderer(n);
		frame(r);
		frame(r);
		assertXs(0.4f, 0.5f);

		n.setAlign("left");
		n.setNumber(7);
		frame(r);
		frame(r);
		assertXs(0.5f);
		assertArrayEquals(cell(6, 1), uvs.get(0), 1e-6f);
	}
}
