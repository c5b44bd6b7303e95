package com.weldetec.gameframeworkseaempire;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A textured quad of width x height game units, centred on its position.
 */
public class GlObjectBitmap extends GlObjectAbstract {

    protected FloatBuffer textureBuffer;
    /** UVs in vertex order bottom-left, bottom-right, top-left, top-right; v = 0 is the top. */
    private float[] mappingCoords = { 0, 1, 1, 1, 0, 0, 1, 0 };

    /**
     * Builds the quad from the current dimensions and the texture buffer from the current
     * mapping.
     */
    @Override
    public void initObject() {
        float x = width / 2.0f;
        float y = height / 2.0f;
        float[] tr = { -x, -y, 0, x, -y, 0, -x, y, 0, x, y, 0 };
        // Counter-clockwise triangles 0-1-3 and 0-3-2, as in GlObjectNumber.
        addTriangles(tr, new byte[] { 0, 1, 3, 0, 3, 2 });

        ByteBuffer tbb = ByteBuffer.allocateDirect(mappingCoords.length * 4);
        tbb.order(ByteOrder.nativeOrder());
        textureBuffer = tbb.asFloatBuffer();
        textureBuffer.put(mappingCoords);
        textureBuffer.position(0);
        super.initObject();
    }

    @Override
    public void doDraw(GL10 gl) {
        if (bitmapGlIds != null && currentBmpId >= 0 && objectState >= 1 && objectState < 7) {
            gl.glTranslatef(getDrawingPosX(), getDrawingPosY(), posZ);
            gl.glScalef(scaleX * screenAspectRatioX, scaleY * screenAspectRatioY, scaleZ);
            gl.glRotatef(rotZ, 0.0f, 0.0f, 1.0f);
            gl.glColor4f(color[0], color[1], color[2], color[3]);

            gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);

            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

            gl.glFrontFace(GL10.GL_CCW);
            gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, textureBuffer);
            gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE,
                    indexBuffer);

            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
        }
    }

    /**
     * The bitmap repeats u times across and v times down; a negative u mirrors it.
     */
    public void setTextureMapping(float u, float v) {
        mappingCoords = new float[] { 0, v, u, v, 0, 0, u, 0 };
    }

    /**
     * Sets the 8 UVs; like setTextureMapping it takes effect at the next initObject().
     */
    public void setMappingCoords(float[] coords) {
        mappingCoords = coords;
    }
}
