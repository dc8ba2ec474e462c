/*
 * Draws a textured quad showing the eye image with OpenGL ES 2.0. init_vertex fills the static
 * array of interleaved position and texture coordinates. The constructor compiles the two shaders,
 * loads the texture and links the program, and draw uploads the array and renders it as a triangle
 * strip. init_vertex has to run before the first draw, and both the constructor and draw need a
 * thread with a current GL context.
 */
package com.lorravia.eyelashesconstructor.constructor.subjects;

import android.content.Context;
import android.opengl.GLES20;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.utils.ShaderUtils;
import com.lorravia.eyelashesconstructor.constructor.utils.TextureUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Eye {

    private FloatBuffer vertexBuffer;
    private int mProgram;
    private int positionHandle;
    private int vPMatrixHandle;
    private int vertexCount;

    /**
     * Shared by every Eye instance and set by init_vertex as four vertices of x, y, s, t; draw
     * throws NullPointerException while it is still null.
     */
    public static float triangleCoords[];   // in counterclockwise order:
    private static final int COORDS_PER_VERTEX = 2;
    private static final int TEXTURE_COUNT = COORDS_PER_VERTEX;
    /**
     * Each vertex takes 16 bytes: two position floats plus two texture floats, at four bytes each.
     */
    private static final int STRIDE = (COORDS_PER_VERTEX + TEXTURE_COUNT) * 4;

    private final int texture;
    private int textureUnitLocation;
    private int textureLocation;

    public Eye(Context context) {
        int vertexShader = ShaderUtils.createShader(context, GLES20.GL_VERTEX_SHADER, R.raw.texture_vertex_shader);
        int fragmentShader = ShaderUtils.createShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.texture_fragment_shader);

        texture = TextureUtils.loadTexture(context, R.drawable.eye);

        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);

        GLES20.glLinkProgram(mProgram);
    }

    public void draw(float[] mvpMatrix) {
        // Each vertex has four floats, so the 16-float array gives 4 vertices.
        vertexCount = triangleCoords.length / 4;
        // Rebuilds a native-order direct buffer on every call, so changes to triangleCoords appear
        // on the next frame.
        ByteBuffer bb = ByteBuffer.allocateDirect(triangleCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(triangleCoords);
        ((Buffer) vertexBuffer).position(0);
        GLES20.glUseProgram(mProgram);

        positionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(positionHandle, COORDS_PER_VERTEX, GLES20.GL_FLOAT, false, STRIDE, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);

        vPMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mvpMatrix, 0);

        textureLocation = GLES20.glGetAttribLocation(mProgram, "aTexture");
        textureUnitLocation = GLES20.glGetUniformLocation(mProgram, "uTextureUnit");
        ((Buffer) vertexBuffer).position(COORDS_PER_VERTEX);
        // The buffer now starts at the third float, so this attribute reads s and t with the same
        // 16-byte stride as the positions.
        GLES20.glVertexAttribPointer(textureLocation, TEXTURE_COUNT, GLES20.GL_FLOAT, false, STRIDE, vertexBuffer);
        GLES20.glEnableVertexAttribArray(textureLocation);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glUniform1i(textureUnitLocation, 0);

        // The strip runs top-left, bottom-left, top-right, bottom-right, which forms two triangles
        // covering the rectangle.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vertexCount);
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    public void init_vertex() {
        // x and y both come from the cosine of this angle, so the quad spans ±1.585·x horizontally
        // and runs from 1.62·y at the top to -1.58·y at the bottom. Texture t is 0 on the top edge
        // and 1 on the bottom edge.
        double angle = 0.74176493209759;
        float x = (float)(Math.cos(angle));
        float y = Math.abs(x);
        /* Координаты вершин */
        float x1 = -1f * x * 1.585f, y1 = 1.62f * y, s1 = 0, t1 = 0;
        float x2 = -1f * x * 1.585f, y2 = -1f * y * 1.58f, s2 = 0, t2 = 1.0f;
        float x3 = 1f * x * 1.585f, y3 = 1.62f * y, s3 = 1.0f, t3 = 0.0f;
        float x4 = 1f * x * 1.585f, y4 = -1f * y * 1.58f, s4 = 1.0f, t4 = 1.0f;
        triangleCoords = new float[] {x1, y1, s1, t1,
                                      x2, y2, s2, t2,
                                      x3, y3, s3, t3,
                                      x4, y4, s4, t4};
    }
}
