/*
 * Checks that a renderer given a 480x800 surface loads an orthographic projection and then leaves
 * the modelview matrix selected, by recording the matrix calls that a proxy GL10 receives.
 */
package com.weldetec.gameframeworkseaempire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
public class GlViewRendererTest {

	@Test
	public void aSurfaceChangeSetsTheOrthoAsTheProjectionAndLeavesTheModelviewSelected() {
		List<String> calls = new ArrayList<String>();
		// Records only the three matrix calls, by name and arguments, and forwards every call to
		// Device.GL so the renderer gets the same zero, false or null returns as in the other
		// tests.
		GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> {
					if (method.getName().matches("glMatrixMode|glLoadIdentity|glOrthof"))
						calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
					return method.invoke(Device.GL, args);
				});
		GlViewRenderer r = new GlViewRenderer();
		r.onSurfaceCreated(gl, null);
		r.onSurfaceChanged(gl, 480, 800);
		// The 800/480 aspect gives y from -1.6666666 to 1.6666666 against x from -1 to 1.
		assertEquals(Arrays.asList("glMatrixMode[" + GL10.GL_PROJECTION + "]", "glLoadIdentity",
				"glOrthof[-1.0, 1.0, -1.6666666, 1.6666666, -100.0, 100.0]", "glMatrixMode[" + GL10.GL_MODELVIEW + "]",
				"glLoadIdentity"), calls);
	}
}
