package com.weldetec.gameframeworkseaempire;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Special object for showing numbers (Arabic numerals). Attention! It draws only the number itself,
 * and doesn't show any background or other else. And it uses only 1 texture. Separate the numbers
 * from 0 to 9, it is not really convenient. I think it is necessary to create another class,
 * which will generate a sequence of objects.
 */

public class GlObjectNumber extends GlObjectAbstract {

    private FloatBuffer[] uvBuf;
    private FloatBuffer[] uvBufNew;

    private int charsInRow = 1;
    private int charsInColumn = 1;
    private String align = "L"; //L - left align, R - right, C - center 
    private float alignCorrectPos = 0;
    private Boolean preparingNumber = false;
    private int num = 0;

    /**
     * Creating vertexBuffer and indexBuffer. UvBuffer will be created separately for each digit
     * of the number.
     */
    @Override
    public void initObject() {

        float x = width / 2.0f;
        float y = height / 2.0f;
        // The quad is centred on the origin, so a digit is drawn around its translate point.
        // Vertex order is bottom-left, bottom-right, top-left, top-right; for example, width 0.2
        // gives x = 0.1.
        float[] tr = { -x, -y, 0, x, -y, 0, -x, y, 0, x, y, 0 };

        byte[] ind = new byte[6];
        // The triangles 0-1-3 and 0-3-2 are both counter-clockwise, which matches
        // glFrontFace(GL_CCW) in doDraw.
        ind[0] = 0;
        ind[1] = 1;
        ind[2] = 3;
        ind[3] = 0;
        ind[4] = 3;
        ind[5] = 2;
        addTriangles(tr, ind);
        super.initObject();
    }

    @Override
    public void addTriangles(float[] vert, byte[] ind) {
        ByteBuffer vbb = ByteBuffer.allocateDirect(vert.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vert);
        vertexBuffer.position(0);

        indexBuffer = ByteBuffer.allocateDirect(ind.length);
        indexBuffer.put(ind);
        indexBuffer.position(0);
    }

    /**
     * The font grid is fixed to 16 chars in a row and 8 chars in a column; the parameters are
     * not used.
     */
    public void setFont(int sizeX, int sizeY) {
        // font param:16_8
        this.charsInRow = 16;
        // These grid sizes drive the UV maths in setNumber. With the default 1x1 grid every digit
        // maps outside the texture, so setFont must be called before setNumber.
        this.charsInColumn = 8;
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

    public int getNumber() {
        return num;
    }

    /**
     * Creating uvBuffer at not render stage, so need to use 2 buffers. If one buffer used, there
     * is very often error ArrayIndexOutOfBounds on rendering stage, because buffer changing in
     * another thread and uvBuf.length can be more on value uvBuf.put(UvCoord)
     */
    public synchronized void setNumber(int number) {
        preparingNumber = true;
        num = number;
        // Code point 33 maps to cell 0 of the font grid. With 16x8, '0' (48) is cell 15: left
        // 15/16, right 1, bottom 0, top 1/8.
        int firstCodePoint = 33;
        String str = String.valueOf(number);
        // The new buffers are built in a separate array. doDraw swaps them in only once
        // preparingNumber is false again, so the array being drawn is never resized.
        uvBufNew = new FloatBuffer[str.length()];
        for (int i = 0; i < str.length(); i++) {
            int cipher = str.codePointAt(i);
            float left = (float)((cipher - firstCodePoint) % charsInRow) / charsInRow;
            float bottom = (float)((cipher - firstCodePoint) / charsInRow) / charsInColumn;
            float right = (float)((cipher - firstCodePoint) % charsInRow + 1) / charsInRow;
            float top = (float)((cipher - firstCodePoint) / charsInRow + 1) / charsInColumn;

            // Top v values go with the first two vertices, whose y is -height/2. A larger v is a
            // lower grid row of the bitmap.
            float[] UvCoord = new float[] { left, top, right, top, left, bottom, right, bottom };

            ByteBuffer vbb = ByteBuffer.allocateDirect(UvCoord.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            uvBufNew[i] = vbb.asFloatBuffer();
            uvBufNew[i].put(UvCoord);
            uvBufNew[i].position(0);
        }

        if (align.equalsIgnoreCase("L")) {
            alignCorrectPos = 0;
        } else if (align.equalsIgnoreCase("R")) {
            // Right align shifts the whole string left by its own width; for example, 3 digits of
            // width 0.1 give -0.3.
            alignCorrectPos = -str.length() * width;
        } else if (align.equalsIgnoreCase("C")) {
            alignCorrectPos = -str.length() * width / 2.0f;
        }
        preparingNumber = false;
    }

    /**
     * Need to recreate uvBuffer, because perhaps another orientation of screen set.
     */
    @Override
    public void updateScreenDimensions(float glWidth, float glHeight) {
        super.updateScreenDimensions(glWidth, glHeight);
        // The UV buffers and alignment offset are rebuilt for the stored value.
        setNumber(num);
    }

    /**
     * Drawing every digit of number, then replace uvBuf to uvBufNew.
     */
    @Override
    public void doDraw(GL10 gl) {
        // object states from 1 up to (not including) 7 are drawn
        if (uvBuf != null && objectState >= 1 && objectState < 7) {
            for (int i = 0; i < uvBuf.length; i++) {
                // Each digit moves one width further right.
                gl.glTranslatef(getDrawingPosX() + i * width + alignCorrectPos, getDrawingPosY(), posZ);
                gl.glScalef(scaleX, scaleY, scaleZ);
                gl.glColor4f(color[0], color[1], color[2], color[3]);
                gl.glBindTexture(GL10.GL_TEXTURE_2D, bitmapGlIds[currentBmpId]);

                gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

                gl.glFrontFace(GL10.GL_CCW);
                gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexBuffer);
                gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, uvBuf[i]);
                gl.glDrawElements(GL10.GL_TRIANGLES, indexBuffer.capacity(), GL10.GL_UNSIGNED_BYTE,
                        indexBuffer);

                gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
                gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
                // The translate and scale above accumulate, so the matrix is reset before the next
                // digit.
                gl.glLoadIdentity();
            }
        }
        // The swap happens after drawing, so one frame never mixes old and new buffers. It holds
        // the lock of setNumber, which the control thread calls, so it takes only whole updates.
        synchronized (this) {
            if (uvBufNew != null && !preparingNumber) {
                uvBuf = uvBufNew;
                uvBufNew = null;
            }
        }
    }
}
