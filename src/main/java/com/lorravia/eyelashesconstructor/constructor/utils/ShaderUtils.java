package com.lorravia.eyelashesconstructor.constructor.utils;

import android.content.Context;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class ShaderUtils {

    /**
     * Compiles the GLSL source in res/raw as a shader of the given type and returns its id, or 0
     * when the source can't be read or doesn't compile.
     */
    public static int createShader(Context context, int type, int shaderRawId) {
        String source;
        try (InputStream in = context.getResources().openRawResource(shaderRawId)) {
            source = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }

        int shaderId = GLES20.glCreateShader(type);
        if (shaderId == 0) {
            return 0;
        }
        GLES20.glShaderSource(shaderId, source);
        GLES20.glCompileShader(shaderId);

        int[] compileStatus = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, compileStatus, 0);
        if (compileStatus[0] == 0) {
            GLES20.glDeleteShader(shaderId);
            return 0;
        }
        return shaderId;
    }
}
