/*
 * Groups OpenGL ES 2.0 helpers: an error check that throws, a direct float buffer ready for GL,
 * and creation of a bound texture with fixed parameters. Texture creation runs the error check
 * itself, so any GL error raised during setup surfaces as a RuntimeException.
 */
package us.zoom.proguard;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtils {
  public static void checkGlError(String operation) {
    int glGetError = GLES20.glGetError();
    // Zero means no error. Only one pending error is read per call.
    if (glGetError == 0) {
      return;
    }
    throw new RuntimeException(operation + ": GLES20 error: " + glGetError);
  }

  public static FloatBuffer createFloatBuffer(float[] values) {
    // Four bytes per float: an array of 8 floats takes 32 bytes.
    ByteBuffer byteBuffer = ByteBuffer.allocateDirect(values.length * 4);
    // GL reads the memory in native byte order, so the buffer must use it.
    byteBuffer.order(ByteOrder.nativeOrder());
    FloatBuffer floatBuffer = byteBuffer.asFloatBuffer();
    floatBuffer.put(values);
    // The buffer is rewound so GL reads from the first value.
    floatBuffer.position(0);
    return floatBuffer;
  }

  public static int generateTexture(int target) {
    int[] textures = new int[1];
    GLES20.glGenTextures(1, textures, 0);
    int textureId = textures[0];
    GLES20.glBindTexture(target, textureId);
    GLES20.glTexParameterf(target, 10241, 9729.0f);
    GLES20.glTexParameterf(target, 10240, 9729.0f);
    GLES20.glTexParameterf(target, 10242, 33071.0f);
    GLES20.glTexParameterf(target, 10243, 33071.0f);
    // The check covers the generate, bind and all four parameter calls above.
    checkGlError("generateTexture");
    return textureId;
  }
}
