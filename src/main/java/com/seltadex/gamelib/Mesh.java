/*
 * Holds 2D geometry in native-order direct buffers for the fixed-function GL10 pipeline. The
 * setters fill the buffers and return this for chaining. bind points GL at each buffer that
 * exists, draw issues the call, and unbind disables what bind enabled. Calls go bind, then draw,
 * then unbind, and the buffers must stay filled until draw has run.
 */
package com.seltadex.gamelib;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

public final class Mesh {

    private FloatBuffer vertices, colors, texCoords;
    private ShortBuffer indices;
    private int vertexCount = 0, indexCount = 0;

    /**
     * Copies the region's current eight UV values, so a later flip of the region reaches this mesh
     * only after this is called again.
     */
    public Mesh setTextureRegion(TextureRegion region) {
        return setTexCoords(region.getUVs());
    }

    public Mesh setVertices(float[] vertList) {
        // The direct buffer is sized by the first array only. Each later array must be no longer,
        // or put throws BufferOverflowException.
        if (null == vertices) {
            ByteBuffer bb = ByteBuffer.allocateDirect(vertList.length * 4);
            bb.order(ByteOrder.nativeOrder());
            vertices = bb.asFloatBuffer();
        }
        // clear, put, flip leaves position 0 and the limit at the new data's end, so GL reads only
        // the floats just written, even when they are fewer than before.
        vertices.clear();
        vertices.put(vertList);
        vertices.flip();
        // For example, 8 floats give 4 vertices, the count glDrawArrays uses when no indices are
        // set.
        vertexCount = vertList.length / 2; // derived from # of x,y coords
        return this;
    }

    public Mesh setIndices(short[] indexList) {
        if (null == indices) {
            ByteBuffer ibb = ByteBuffer.allocateDirect(indexList.length * 2); // 2 bytes per short
            ibb.order(ByteOrder.nativeOrder());
            indices = ibb.asShortBuffer();
        }
        indices.clear();
        indices.put(indexList);
        indices.flip();
        indexCount = indexList.length;
        return this;
    }

    public void bind(GL10 gl) {
        if (null != vertices) {
            gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
            gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
        }
        if (null != colors) {
            gl.glEnableClientState(GL10.GL_COLOR_ARRAY);
            gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
        }
        if (null != texCoords) {
            gl.glEnable(GL10.GL_TEXTURE_2D);
            gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
        }
    }

    /**
     * type is a GL primitive mode such as GL_TRIANGLES. With indices, indexCount unsigned shorts
     * choose the vertices; otherwise the first vertexCount vertices are drawn in order.
     */
    public void draw(GL10 gl, int type) {
        if (null != indices) {
            gl.glDrawElements(type, indexCount, GL10.GL_UNSIGNED_SHORT, indices);
        }
        else {
            gl.glDrawArrays(type, 0, vertexCount);
        }
    }

    public Mesh setTexCoords(float[] texCoordList) {
        if (null == texCoords) {
            ByteBuffer tbb = ByteBuffer.allocateDirect(texCoordList.length * 4);
            tbb.order(ByteOrder.nativeOrder());
            texCoords = tbb.asFloatBuffer();
        }
        texCoords.clear();
        texCoords.put(texCoordList);
        texCoords.flip();
        return this;
    }

    /**
     * Uses the same null checks as bind, so it undoes exactly the state bind enabled only if no
     * buffer was created in between.
     */
    public void unbind(GL10 gl) {
        if (null != vertices) {
            gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
        }
        if (null != colors) {
            gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
        }
        if (null != texCoords) {
            gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
            gl.glDisable(GL10.GL_TEXTURE_2D);
        }
    }
}
