/*
 * Batches textured quads. Each add method fills two scratch arrays with four corner positions and
 * four UV pairs and appends them to direct buffers. The index buffer, built once in the
 * constructor, already holds two triangles for every slot. render flips the buffers on first use,
 * points GL at them and draws spriteCount * 6 indices, then disables what it enabled. A frame runs
 * reset, then adds, then render or drawWithTexture.
 */
package com.seltadex.gamelib;

import android.util.FloatMath;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Collects textured quads in shared direct buffers and draws them with one glDrawElements call. At
 * most capacity sprites fit between reset calls; a further put throws BufferOverflowException.
 */
public class SpriteBatcher {

    final FloatBuffer vertexBuffer;
    final ShortBuffer indexBuffer;
    final FloatBuffer texCoordBuffer;
    final int capacity;
    final int coordsPerVertex = 2;
    /**
     * Scratch arrays that every add call overwrites, one quad at a time.
     */
    final float[] positions, texCoords;
    private int spriteCount = 0;
    /**
     * True once render has switched the buffers from writing to reading; reset clears it.
     */
    private boolean flipped = false;

    public SpriteBatcher(int spriteLimit) {
        capacity = spriteLimit;

        positions = new float[8];
        texCoords = new float[8];

        // Example: 100 sprites need 100 * 4 vertices * 2 floats * 4 bytes = 3200 bytes.
        ByteBuffer bb = ByteBuffer.allocateDirect(spriteLimit * 4 * coordsPerVertex * 4); // four vertices per sprite

        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();

        // Vertex numbers are read as unsigned shorts, so they stay distinct only while spriteLimit
        // * 4 is at most 65536.
        ByteBuffer ibb = ByteBuffer.allocateDirect(spriteLimit * 2 * 3 * 2); // 2 bytes per short * six indices (two tris /w shared verts) per sprite
        ibb.order(ByteOrder.nativeOrder());
        indexBuffer = ibb.asShortBuffer();

        ByteBuffer tbb = ByteBuffer.allocateDirect(spriteLimit * 4 * coordsPerVertex * 4); // four vertices per sprite
        tbb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tbb.asFloatBuffer();

        short[] indices = new short[6];
        // Slot k uses vertices j = 4k to 4k+3 as two triangles sharing the diagonal j to j+2. Slot
        // 1, for example, gets 4, 5, 6, 6, 7, 4.
        for (int i = 0, j = 0; i < spriteLimit * 6; i += 6, j += 4) {
            indices[0] = (short) (j + 0);
            indices[1] = (short) (j + 1);
            indices[2] = (short) (j + 2);
            indices[3] = (short) (j + 2);
            indices[4] = (short) (j + 3);
            indices[5] = (short) (j + 0);
            indexBuffer.put(indices);
        }
        // Flipped once and never cleared, because the pattern does not change. render reads only
        // its first spriteCount * 6 entries.
        indexBuffer.flip();
    }

    /**
     * Must run before a new frame's adds, because render leaves the buffers flipped for reading.
     */
    public SpriteBatcher reset() {
        spriteCount = 0;
        vertexBuffer.clear();
        texCoordBuffer.clear();
        flipped = false;
        return this;
    }

    public SpriteBatcher addRotatedSprite(float centerX, float centerY, float width, float height, float angle, TextureRegion region) {

        final float halfWidth = width / 2.0f;
        final float halfHeight = height / 2.0f;
        // Degrees to radians (pi / 180). At 90 degrees cos is 0 and sin is 1.
        final float rad = 0.017453294f * angle;
        float cos = FloatMath.cos(rad);
        float sin = FloatMath.sin(rad);
        // Each corner offset (dx, dy) is rotated counterclockwise as dx*cos - dy*sin, dx*sin +
        // dy*cos. At 90 degrees the bottom-left offset (-hw, -hh) lands at (centerX + hh, centerY
        // - hw).
        positions[0] = centerX + (-halfWidth * cos - (-halfHeight * sin));

        positions[1] = centerY + (-halfWidth * sin + (-halfHeight * cos));

        positions[2] = centerX + (halfWidth * cos - (-halfHeight * sin));

        positions[3] = centerY + (halfWidth * sin + (-halfHeight * cos));

        positions[4] = centerX + (halfWidth * cos - (halfHeight * sin));

        positions[5] = centerY + (halfWidth * sin + (halfHeight * cos));

        positions[6] = centerX + (-halfWidth * cos - (halfHeight * sin));

        positions[7] = centerY + (-halfWidth * sin + (halfHeight * cos));
        vertexBuffer.put(positions);

        // Bottom corners take v2 and top corners take v1, the layout of TextureRegion's uvs array,
        // so flipping the region in v turns the drawn quad upside down.
        texCoords[0] = texCoords[6] = region.u1;
        texCoords[1] = texCoords[3] = region.v2;
        texCoords[2] = texCoords[4] = region.u2;
        texCoords[5] = texCoords[7] = region.v1;
        texCoordBuffer.put(texCoords);
        spriteCount++;
        return this;
    }

    public SpriteBatcher addSprite(float centerX, float centerY, float width, float height, TextureRegion region) {

        final float halfWidth = width / 2.0f;
        final float halfHeight = height / 2.0f;
        final float left = centerX - halfWidth;
        final float right = centerX + halfWidth;
        final float bottom = centerY - halfHeight;
        final float top = centerY + halfHeight;

        // Corner order is bottom-left, bottom-right, top-right, top-left, matching the
        // constructor's index pattern. Example: centre (10, 10), width 4 and height 2 give x 8 to
        // 12 and y 9 to 11.
        positions[0] = positions[6] = left;
        positions[3] = positions[1] = bottom;
        positions[4] = positions[2] = right;
        positions[7] = positions[5] = top;

        vertexBuffer.put(positions);

        texCoords[0] = texCoords[6] = region.u1;
        texCoords[1] = texCoords[3] = region.v2;
        texCoords[2] = texCoords[4] = region.u2;
        texCoords[5] = texCoords[7] = region.v1;
        texCoordBuffer.put(texCoords);

        spriteCount++;
        return this;
    }

    public SpriteBatcher addAtScaled(float x, float y, float height, TextureRegion region) {

        // the width follows from the region's aspect ratio
        // aspectRatio is height/width, so a 32x64 region (ratio 2) with height 10 gets width 5. Here
        // x,y is the bottom-left corner, not the center.
        final float width = height / region.getAspectRatio();

        // Same corner layout as addSprite, measured from the corner instead of the centre.
        final float left = x;
        final float right = x + width;
        final float bottom = y;
        final float top = y + height;

        positions[0] = positions[6] = left;
        positions[3] = positions[1] = bottom;
        positions[4] = positions[2] = right;
        positions[7] = positions[5] = top;

        vertexBuffer.put(positions);

        texCoords[0] = texCoords[6] = region.u1;
        texCoords[1] = texCoords[3] = region.v2;
        texCoords[2] = texCoords[4] = region.u2;
        texCoords[5] = texCoords[7] = region.v1;
        texCoordBuffer.put(texCoords);

        spriteCount++;
        return this;
    }

    public void drawWithTexture(Texture texture, GL10 gl) {
        // The texture is bound first so the draw samples it.
        texture.bindWith(gl);
        render(gl);
    }

    /**
     * An empty batch draws nothing and leaves the buffers and the flipped flag as they were.
     */
    public void render(GL10 gl) {
        if (spriteCount != 0) {
            // The buffers are flipped only once, so the same batch can be rendered again until
            // reset.
            if (!flipped) {
                vertexBuffer.flip();
                texCoordBuffer.flip();
                flipped = true;
            }
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(coordsPerVertex, GL10.GL_FLOAT, 0, vertexBuffer);
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoordBuffer);
            // Example: 3 sprites draw 18 indices, the prefix covering vertices 0 to 11.
            gl.glDrawElements(GL10.GL_TRIANGLES, spriteCount * 6, GL10.GL_UNSIGNED_SHORT, indexBuffer);
            // Client arrays and texturing are left off, so later drawing must enable what it
            // needs.
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }
}
