/*
 * Builds and draws the marks for the selected row of a scheme along an arc: textured sprite quads
 * for length, bend, thickness and volume, filled color discs with black outlines, and black
 * divider lines between divs. The calls must come in order. The constructor compiles two GL
 * programs and empties the shared vertex lists. One of the init_vertex overloads then computes a
 * vertex list per div into static per-kind lists, preparation_vertex concatenates those lists into
 * flat static arrays and records where each kind starts, and draw uploads the arrays and issues
 * the GL draw calls. All lists, arrays and count arrays are static, so every instance shares them,
 * while the synchronized methods lock only their own instance.
 */
package com.lorravia.eyelashesconstructor.constructor.subjects;

import android.content.Context;
import android.opengl.GLES20;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Row;
import com.lorravia.eyelashesconstructor.constructor.utils.ShaderUtils;
import com.lorravia.eyelashesconstructor.constructor.utils.TextureUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

public class Heights {
    /**
     * Source of the scheme and of actual_row, the row whose divs are built and drawn; every vertex
     * method reads the row through it on each call.
     */
    private final SchemeContainer schemeContainer;
    /**
     * Byte distance between wireframe vertices: two floats (x, y) of 4 bytes each.
     */
    private static final int WIREFRAME_VERTEX_STRIDE = 8;
    /**
     * Byte distance between textured vertices: four floats (x, y, u, v) of 4 bytes, so both
     * attribute pointers in draw step 16 bytes.
     */
    private static final int TEXTURE_VERTEX_STRIDE = 16;
    private static final int COORDS_PER_VERTEX = 2;
    /**
     * Vertex offsets into the wireframe array that bound each filled color disc.
     * preparation_vertex writes a leading 0 plus one entry per drawn disc, and draw reads
     * consecutive pairs.
     */
    static ArrayList<Integer> color_counts = new ArrayList<>();


    /**
     * Flat x, y array holding the color disc triangles followed by the divider and border line
     * pairs; rebuilt by preparation_vertex and read by draw.
     */
    public static float[] wireframe_triangleCoords;
    /**
     * The attribute and uniform locations below are looked up again on every draw call and only
     * cached in these fields.
     */
    private int wireframe_positionHandle;
    private int wireframe_colorHandle;
    private int wireframe_vPMatrixHandle;
    /**
     * Direct buffers, rebuilt from the coordinate arrays on every draw.
     */
    private FloatBuffer wireframe_vertexBuffer;
    private int wireframe_mProgram;

    /**
     * Flat x, y, u, v array of all textured quads, grouped by kind in the order length, bend,
     * thickness, volume.
     */
    public static float[] texture_triangleCoords;
    private int texture_positionHandle;
    private int texture_textureLocation;
    private int texture_textureUnitLocation;
    private int texture_vPMatrixHandle;
    private FloatBuffer texture_vertexBuffer;
    private int texture_mProgram;

    /**
     * Three cumulative vertex counts: 0, the end of the color disc triangles, and the end of the
     * divider and border lines.
     */
    public static int[] wireframe_counts;
    /**
     * Four cumulative vertex counts marking where the length, bend, thickness and volume quads end
     * in texture_triangleCoords. Each count is floats / 4.
     */
    public static int[] texture_counts;

    /**
     * Components per texture coordinate (u, v).
     */
    private static final int TEXTURE_COUNT = 2;

    /**
     * Texture ids, one per sprite sheet; draw binds each one to unit 0 before drawing its range of
     * quads.
     */
    private final int texture_length;
    private final int texture_bend;
    private final int texture_thickness;
    private final int texture_volume;


    /**
     * One inner list per div of the selected row, indexed by div position. init_vertex fills them
     * and preparation_vertex concatenates them.
     */
    public static ArrayList<ArrayList<Float>> LENGTH_VERTEX;
    public static ArrayList<ArrayList<Float>> BEND_VERTEX;
    public static ArrayList<ArrayList<Float>> THICKNESS_VERTEX;
    public static ArrayList<ArrayList<Float>> VOLUME_VERTEX;

    /**
     * Per div, these hold the color disc triangles, the divider line pairs and the color outline
     * line pairs, indexed like the lists above.
     */
    public static ArrayList<ArrayList<Float>> COLOR_VERTEX;
    public static ArrayList<ArrayList<Float>> DIVIDER_VERTEX;
    public static ArrayList<ArrayList<Float>> COLOR_BORDER_VERTEX;



    /**
     * Compiles and links the textured and wireframe programs and loads four textures, so it needs
     * a current GL context on the calling thread. It replaces all seven static per-div lists with
     * empty ones, which also empties them for any other instance.
     */
    public Heights(Context context, SchemeContainer schemeContainer) {
        this.schemeContainer = schemeContainer;


        int texture_vertexShader = ShaderUtils.createShader(context, GLES20.GL_VERTEX_SHADER, R.raw.texture_vertex_shader);
        int texture_fragmentShader = ShaderUtils.createShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.texture_fragment_shader);

        int wireframe_vertexShader = ShaderUtils.createShader(context, GLES20.GL_VERTEX_SHADER, R.raw.wireframe_vertex_shader);
        int wireframe_fragmentShader = ShaderUtils.createShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.wireframe_fragment_shader);

        texture_length = TextureUtils.loadTexture(context, R.drawable.eye1);
        texture_bend = TextureUtils.loadTexture(context, R.drawable.eye2);
        texture_thickness = TextureUtils.loadTexture(context, R.drawable.thickness_sprite);
        texture_volume = TextureUtils.loadTexture(context, R.drawable.volume_sprite);

        // The textured program is later queried for vPosition, aTexture, uTextureUnit and
        // uMVPMatrix.
        texture_mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(texture_mProgram, texture_vertexShader);
        GLES20.glAttachShader(texture_mProgram, texture_fragmentShader);
        GLES20.glLinkProgram(texture_mProgram);


        // The wireframe program is later queried for vPosition, vColor and uMVPMatrix.
        wireframe_mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(wireframe_mProgram, wireframe_vertexShader);
        GLES20.glAttachShader(wireframe_mProgram, wireframe_fragmentShader);
        GLES20.glLinkProgram(wireframe_mProgram);

        // The new lists start empty; init_vertex grows them to the row's div count before it sets
        // entries.
        LENGTH_VERTEX = new ArrayList<>();
        BEND_VERTEX = new ArrayList<>();
        THICKNESS_VERTEX = new ArrayList<>();
        VOLUME_VERTEX = new ArrayList<>();

        COLOR_VERTEX = new ArrayList<>();
        DIVIDER_VERTEX = new ArrayList<>();
        COLOR_BORDER_VERTEX = new ArrayList<>();
    }

    /**
     * Renders the arrays from the last preparation_vertex: first all textured quads, then the
     * color disc fills, then the black lines. The coordinate and count arrays start null, so
     * calling this before preparation_vertex has run with a selected row throws a
     * NullPointerException.
     */
    public synchronized void draw(float[] mvpMatrix) {

        // Buffer size in bytes is floats × 4; direct buffers in native order are what GLES20 reads
        // client-side vertex data from.
        ByteBuffer texture_byteBuff = ByteBuffer.allocateDirect(texture_triangleCoords.length * 4);
        texture_byteBuff.order(ByteOrder.nativeOrder());

        ByteBuffer wireframe_byteBuff = ByteBuffer.allocateDirect(wireframe_triangleCoords.length * 4);
        wireframe_byteBuff.order(ByteOrder.nativeOrder());

        // Rebuilding the buffers every frame lets the next draw show whatever preparation_vertex
        // produced last.
        texture_vertexBuffer = texture_byteBuff.asFloatBuffer();
        texture_vertexBuffer.put(texture_triangleCoords);
        ((Buffer) texture_vertexBuffer).position(0);

        wireframe_vertexBuffer = wireframe_byteBuff.asFloatBuffer();
        wireframe_vertexBuffer.put(wireframe_triangleCoords);
        ((Buffer) wireframe_vertexBuffer).position(0);


        GLES20.glUseProgram(texture_mProgram);

        // Подготовка данных для позиции текстуры
        texture_positionHandle = GLES20.glGetAttribLocation(texture_mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(texture_positionHandle);
        // A client Buffer passed here is read from its current position, 0 at this point, so x, y
        // come from floats 0 and 1 of each 4-float vertex.
        GLES20.glVertexAttribPointer(texture_positionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                TEXTURE_VERTEX_STRIDE, texture_vertexBuffer);

        // Включение атрибута позиции
        GLES20.glEnableVertexAttribArray(texture_positionHandle);
        // Применение матрицы проекции и преобразования
        texture_vPMatrixHandle = GLES20.glGetUniformLocation(texture_mProgram, "uMVPMatrix");
        // The same matrix is loaded into the textured program here and into the wireframe program
        // later.
        GLES20.glUniformMatrix4fv(texture_vPMatrixHandle, 1, false, mvpMatrix, 0);

        // Получаем ссылки на атрибуты текстуры
        texture_textureLocation = GLES20.glGetAttribLocation(texture_mProgram, "aTexture");
        texture_textureUnitLocation = GLES20.glGetUniformLocation(texture_mProgram, "uTextureUnit");

        // Пропускает координаты позиций
        ((Buffer) texture_vertexBuffer).position(COORDS_PER_VERTEX);
        // Включаем атрибут текстуры
        GLES20.glVertexAttribPointer(texture_textureLocation, TEXTURE_COUNT, GLES20.GL_FLOAT,
                false, TEXTURE_VERTEX_STRIDE, texture_vertexBuffer);
        // The buffer position was moved to float 2 before the pointer call above, so u, v are read
        // from floats 2 and 3 with the same 16-byte stride. Without that move the texture
        // attribute would read x, y.
        GLES20.glEnableVertexAttribArray(texture_textureLocation);

        // Each range gets its own texture on unit 0. Example: 5 divs, two of them with a bend,
        // give texture_counts starting [30, 42]: length quads are vertices 0–29 and bend quads
        // 30–41.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_length);
        GLES20.glUniform1i(texture_textureUnitLocation, 0);

        // Рисуем первую текстуру, используя последовательность треугольников
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, texture_counts[0]);

        // Bend range: from the end of the length quads to texture_counts[1].
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_bend);
        GLES20.glUniform1i(texture_textureUnitLocation, 0);

        // Рисуем вторую текстуру, используя последовательность треугольников
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, texture_counts[0], texture_counts[1] - texture_counts[0]);

        // Thickness range: texture_counts[1] to texture_counts[2].
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_thickness);
        GLES20.glUniform1i(texture_textureUnitLocation, 0);

        // Рисуем третью текстуру, используя последовательность треугольников
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, texture_counts[1], texture_counts[2] - texture_counts[1]);

        // Volume range: texture_counts[2] to texture_counts[3].
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture_volume);
        GLES20.glUniform1i(texture_textureUnitLocation, 0);

        // Рисуем четвёртую текстуру, используя последовательность треугольников
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, texture_counts[2], texture_counts[3] - texture_counts[2]);


        // Both textured attributes are disabled before switching programs, so the wireframe pass
        // reads only vPosition.
        GLES20.glDisableVertexAttribArray(texture_positionHandle);
        GLES20.glDisableVertexAttribArray(texture_textureLocation);

        GLES20.glUseProgram(wireframe_mProgram);

        wireframe_positionHandle = GLES20.glGetAttribLocation(wireframe_mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(wireframe_positionHandle);
        // The wireframe buffer is read from position 0 with the 8-byte stride.
        GLES20.glVertexAttribPointer(wireframe_positionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                WIREFRAME_VERTEX_STRIDE, wireframe_vertexBuffer);
        // vColor is a uniform, so one color holds for each glDrawArrays call; fills and lines get
        // their colors by changing it between calls.
        wireframe_colorHandle = GLES20.glGetUniformLocation(wireframe_mProgram, "vColor");

        wireframe_vPMatrixHandle = GLES20.glGetUniformLocation(wireframe_mProgram, "uMVPMatrix");
        GLES20.glUniformMatrix4fv(wireframe_vPMatrixHandle, 1, false, mvpMatrix, 0);

        // index walks color_counts in step with the filled divs. It advances only for divs with
        // color and height above 0.5, the same test preparation_vertex used to add entries, so
        // disc n spans color_counts[n] to color_counts[n + 1].
        int index = 0;
        // This relies on the row still having the divs preparation_vertex saw, so the filled divs
        // line up with the color_counts entries.
        for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).hasColor &&
                    schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height > 0.5) {
                if (!schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).ombre) {

                    // Channels are divided by 256, so 128 gives 0.5 and 255 about 0.996; alpha is
                    // fixed at 1.
                    float[] rgb = new float[4];
                    rgb[0] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[0] / 256f;
                    rgb[1] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[1] / 256f;
                    rgb[2] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[2] / 256f;
                    rgb[3] = 1f;

                    GLES20.glUniform4fv(wireframe_colorHandle, 1, rgb, 0);
                    // An exception from the list lookup or the draw is caught and dropped, so that
                    // div stays unfilled and index still advances.
                    try {
                        // wireframe_counts[0] is 0. Each disc is 240 vertices, so with
                        // color_counts [0, 240, 480] the second filled div draws vertices 240 to
                        // 479.
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, wireframe_counts[0] + color_counts.get(index), color_counts.get(index + 1) - color_counts.get(index));

                    } catch (Exception e) {
                    }
                    // Advance to the next disc's pair of bounds.
                    index++;
                } else {

                    // Ombre: each triangle gets a color stepping from black towards the div color
                    try {
                        // rgb is the div's target color and rgb1 is black; each triangle of the
                        // disc steps from rgb1 toward rgb.
                        float[] rgb = new float[4];

                        rgb[0] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[0] / 256f;
                        rgb[1] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[1] / 256f;
                        rgb[2] = (float) schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).getColor()[2] / 256f;
                        rgb[3] = 1f;

                        float[] rgb1 = new float[4];

                        rgb1[0] = 0f;
                        rgb1[1] = 0f;
                        rgb1[2] = 0f;
                        rgb1[3] = 1f;

                        // size is how many triangles it takes to reach full color: 80% of the
                        // disc's triangles. For 240 vertices, 240 / 3 = 80 triangles (integer
                        // division) and 80 × 0.8 gives 64.
                        int size = (int) ((color_counts.get(index + 1) - color_counts.get(index)) / 3 * 0.8);
                        int k = 0;
                        // Each triangle is drawn alone with k / size of the target color, capped
                        // at the target: triangle 0 is black, triangle 32 half the color, and
                        // triangles 64 to 79 full. The disc's triangles run from its lowest strip
                        // upward, so the color rises in model y.
                        for (int j = wireframe_counts[0] + color_counts.get(index); j < wireframe_counts[0] + color_counts.get(index + 1); j += 3) {
                            float[] rgb2 = new float[4];
                            rgb2[0] = Math.min((rgb[0] - rgb1[0]) / (float) size * (float) k, rgb[0]);
                            rgb2[1] = Math.min((rgb[1] - rgb1[1]) / (float) size * (float) k, rgb[1]);
                            rgb2[2] = Math.min((rgb[2] - rgb1[2]) / (float) size * (float) k, rgb[2]);
                            rgb2[3] = 1f;

                            GLES20.glUniform4fv(wireframe_colorHandle, 1, rgb2, 0);
                            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, j, 3);
                            k++;
                        }

                    } catch (Exception e) {
                    }
                    // As in the plain branch, one disc is consumed per filled div.
                    index++;

                }
            }
        }

        // Black for every line, set once after the fills so the outlines are drawn after the
        // discs.
        float[] rgb = new float[4];
        rgb[0] = 0f;
        rgb[1] = 0f;
        rgb[2] = 0f;
        rgb[3] = 1f;

        GLES20.glUniform4fv(wireframe_colorHandle, 1, rgb, 0);

        // Line width is set every frame; GL may clamp it to the range the device supports.
        GLES20.glLineWidth(3f);
        // Divider and outline vertices are drawn as independent GL_LINES pairs from
        // wireframe_counts[1] to wireframe_counts[2].
        GLES20.glDrawArrays(GLES20.GL_LINES, wireframe_counts[1], wireframe_counts[2] - wireframe_counts[1]);

        // Only vPosition was enabled for this program.
        GLES20.glDisableVertexAttribArray(wireframe_positionHandle);
    }

    /**
     * Concatenates the per-div lists of the selected row into the two flat arrays and records the
     * boundaries draw needs in texture_counts, wireframe_counts and color_counts. It reads entries
     * 0 to getSize() − 1 of every list, so init_vertex must have run for the same row. With a
     * negative actual_row it only resets color_counts to [0] and leaves the arrays as they were.
     */
    public synchronized void preparation_vertex() {
        // color_counts is rebuilt from scratch each time; its leading 0 is the start of the first
        // disc.
        color_counts.clear();
        color_counts.add(0);
        if (schemeContainer.actual_row >= 0)
        {
            ArrayList<Float> texture_vertex = new ArrayList<>();
            ArrayList<Float> wireframe_vertex = new ArrayList<>();

            ArrayList<Integer> wireframe_count = new ArrayList<>();
            wireframe_count.add(0);
            // counts is a running float total; halving it gives a wireframe vertex count.
            int counts = 0;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                // Divs without a drawn disc have empty COLOR_VERTEX lists, so they add no floats
                // here.
                wireframe_vertex.addAll(COLOR_VERTEX.get(i));
                counts += COLOR_VERTEX.get(i).size();
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).hasColor &&
                        schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height > 0.5) {

                    // One entry per div that has color and a height above 0.5, the divs that
                    // get_vertex_color builds a disc for and draw fills. It holds the running
                    // vertex count (floats / 2) after that div's disc, so with the leading 0,
                    // consecutive entries bound one disc.
                    color_counts.add(counts / 2);
                }
            }
            // End of the fill triangles. Two filled divs of 480 floats each put this at 480.
            wireframe_count.add(counts / 2);
            // Each div's divider and outline floats are appended together, so the line section is
            // interleaved per div. GL_LINES only needs each segment's two vertices to be adjacent,
            // and both lists always hold whole pairs.
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                wireframe_vertex.addAll(DIVIDER_VERTEX.get(i));
                wireframe_vertex.addAll(COLOR_BORDER_VERTEX.get(i));


                counts += DIVIDER_VERTEX.get(i).size() + COLOR_BORDER_VERTEX.get(i).size();
            }
            // End of all line vertices, the last entry draw reads.
            wireframe_count.add(counts / 2);

            int[] new_wireframe_counts = new int[wireframe_count.size()];

            // Copy the elements from ArrayList<Integer> to int array
            for (int i = 0; i < wireframe_count.size(); i++) {
                new_wireframe_counts[i] = wireframe_count.get(i);
            }


            // counts restarts for the textured array, where a vertex is 4 floats and each quad is
            // 6 vertices (24 floats).
            counts = 0;
            texture_counts = new int[4];

            // Length quads come first. get_vertex_length always returns one quad, so
            // texture_counts[0] is 6 × the div count, for example 30 for 5 divs.
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                texture_vertex.addAll(LENGTH_VERTEX.get(i));
                counts += LENGTH_VERTEX.get(i).size();
            }
            texture_counts[0] = counts / 4;

            // Bend lists are empty for divs without a drawn bend, so this range is 6 × the number
            // of bend quads.
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                texture_vertex.addAll(BEND_VERTEX.get(i));
                counts += BEND_VERTEX.get(i).size();
            }
            texture_counts[1] = counts / 4;

            // Thickness quads follow, counted the same way.
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                texture_vertex.addAll(THICKNESS_VERTEX.get(i));
                counts += THICKNESS_VERTEX.get(i).size();
            }
            texture_counts[2] = counts / 4;

            // Volume quads come last; texture_counts[3] is the total vertex count of the textured
            // array.
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                texture_vertex.addAll(VOLUME_VERTEX.get(i));
                counts += VOLUME_VERTEX.get(i).size();
            }
            texture_counts[3] = counts / 4;

            // The flat arrays are replaced with new ones, never resized in place.
            texture_triangleCoords = new float[texture_vertex.size()];

            for (int i = 0; i < texture_vertex.size(); i++) {
                texture_triangleCoords[i] = texture_vertex.get(i);
            }

            wireframe_triangleCoords = new float[wireframe_vertex.size()];

            for (int i = 0; i < wireframe_vertex.size(); i++) {
                wireframe_triangleCoords[i] = wireframe_vertex.get(i);
            }
            // draw on this instance shares the instance lock, so it never sees a half-built set of
            // arrays and counts.
            wireframe_counts = new_wireframe_counts;
        }
    }

    /**
     * Recomputes every per-div vertex list for the selected row at full size. It first appends
     * empty lists until there are getSize() of them, so set(j) has a slot for every div.
     */
    public synchronized void init_vertex() {



        // The lists never shrink here. After a row with fewer divs the extra trailing entries
        // stay, but preparation_vertex never reads them.
        if (schemeContainer.actual_row >= 0) {
            for (int i = LENGTH_VERTEX.size(); i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                LENGTH_VERTEX.add(new ArrayList<>());
                BEND_VERTEX.add(new ArrayList<>());
                THICKNESS_VERTEX.add(new ArrayList<>());
                VOLUME_VERTEX.add(new ArrayList<>());

                COLOR_VERTEX.add(new ArrayList<>());
                DIVIDER_VERTEX.add(new ArrayList<>());
                COLOR_BORDER_VERTEX.add(new ArrayList<>());
            }
        }

        if (schemeContainer.actual_row >= 0) {

            // max starts at 1, so a row whose divs are all 1 or shorter still uses 1.
            float max = 1f;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height > max) {
                    max = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height;
                }
            }

            // Divider length grows with the longest div and shrinks as the row gets wider
            float line = max * 0.025f;

            // Example: tallest div 12 and row width 14 give 12 × 0.025 + 0.36 = 0.66, so each
            // divider reaches out to radius 1.66. The last three branches all add 0.26, so any
            // width above 25 gives the same value.
            if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 10) {
                line += 0.4f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 12) {
                line += 0.38f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 14) {
                line += 0.36f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 16) {
                line += 0.33f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 18) {
                line += 0.32f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 20) {
                line += 0.3f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 25) {
                line += 0.28f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) < 30) {
                line += 0.26f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) == 30) {
                line += 0.26f;
            } else {
                line += 0.26f;
            }



            // counts is the row width; count below is how many copies of this div would fit in it.
            float counts = schemeContainer.scheme.getWidth(schemeContainer.actual_row);

            for (int j = 0; j < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); j++) {
                // Example: row width 20 and div width 2 give count 10, which selects the second
                // bracket. A div width of 0 makes count infinite or NaN, and either falls through
                // to the last bracket.
                float count = counts / schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).width;

                float length = 0f;
                float bend = 0f;
                float thickness = 0f;
                float color = 0f;


                // Relatively narrower divs (larger count) get smaller marks. length sets the size
                // of all four sprite quads, bend and thickness only feed the radial shifts, and
                // color is the disc radius.
                if (count <= 8) {
                    length = 0.047f;
                    bend = 0.072f;
                    thickness = 0.098f;
                    color = 0.048f;
                } else if (count <= 10) {
                    length = 0.043f;
                    bend = 0.068f;
                    thickness = 0.095f;
                    color = 0.045f;
                } else if (count <= 12) {
                    length = 0.040f;
                    bend = 0.063f;
                    thickness = 0.091f;
                    color = 0.043f;
                } else if (count <= 14) {
                    length = 0.036f;
                    bend = 0.060f;
                    thickness = 0.087f;
                    color = 0.041f;
                } else if (count <= 16) {
                    length = 0.033f;
                    bend = 0.056f;
                    thickness = 0.085f;
                    color = 0.039f;
                } else if (count <= 18) {
                    length = 0.030f;
                    bend = 0.054f;
                    thickness = 0.078f;
                    color = 0.036f;
                } else if (count <= 20) {
                    length = 0.028f;
                    bend = 0.053f;
                    thickness = 0.070f;
                    color = 0.034f;
                } else if (count <= 23) {
                    length = 0.025f;
                    bend = 0.051f;
                    thickness = 0.066f;
                    color = 0.032f;
                } else if (count <= 26) {
                    length = 0.022f;
                    bend = 0.045f;
                    thickness = 0.060f;
                    color = 0.027f;
                } else {
                    length = 0.019f;
                    bend = 0.040f;
                    thickness = 0.055f;
                    color = 0.0255f;
                }


                Row row = schemeContainer.scheme.getRow(schemeContainer.actual_row);

                // Radial offsets of the color, thickness and volume marks depend on the marks placed before them
                float color_shift = 0f;
                // Example in the count ≤ 10 bracket (bend 0.068, thickness 0.095): a div with
                // color, thickness and volume gets color_shift 0.163, thickness_shift 0.258 and
                // volume_shift 0.326. Without color, thickness_shift is 0.136 and volume_shift
                // 0.204.
                if (row.getDiv(j).hasColor) {
                    color_shift = bend + thickness;
                }

                float thickness_shift = 0f;
                if (row.getDiv(j).hasThickness) {
                    thickness_shift = row.getDiv(j).hasColor ? color_shift + thickness : bend + bend;
                }

                float volume_shift = 0f;
                if (row.getDiv(j).hasD) {
                    if (row.getDiv(j).hasColor) {
                        if (!row.getDiv(j).hasThickness)
                            volume_shift = color_shift + thickness;
                        else volume_shift = thickness_shift + bend;
                    } else if (!row.getDiv(j).hasThickness) {
                        volume_shift = bend + bend;
                    } else {
                        volume_shift = thickness_shift + bend;
                    }
                }



                // The length and bend quads both take bend as shift, so they sit at the same
                // radius; for a bent div they are pushed to opposite sides along the arc.
                LENGTH_VERTEX.set(j, get_vertex_length(schemeContainer.actual_row, j, length, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                BEND_VERTEX.set(j, get_vertex_bend(schemeContainer.actual_row, j, length, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                THICKNESS_VERTEX.set(j, get_vertex_thickness(schemeContainer.actual_row, j, length, thickness_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                VOLUME_VERTEX.set(j, get_vertex_volume(schemeContainer.actual_row, j, length, volume_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));


                // Dividers get a fixed 0.05 gap. The outline and the disc share radius and shift,
                // so the outline circles the fill.
                DIVIDER_VERTEX.set(j, get_vertex_divider(schemeContainer.actual_row, j, line, 0.05f, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                COLOR_BORDER_VERTEX.set(j, get_vertex_border_color(schemeContainer.actual_row, j, color, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                COLOR_VERTEX.set(j, get_vertex_color(schemeContainer.actual_row, j, color, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));


            }
        }
    }

    /**
     * Same computation as init_vertex(), except for divs whose position is in indexs. For those,
     * the marks of each parameter named in param, or of all parameters when param holds "all", are
     * built at their size × progress, while every other mark keeps full size. Only sizes are
     * scaled, not the radial shifts. Example: progress 0.5 builds an affected color disc and its
     * outline at half radius.
     */
    public synchronized void init_vertex(ArrayList<Integer> indexs, ArrayList<String> param,  float progress) {
        if (schemeContainer.actual_row >= 0) {
            // The lists are grown to the div count exactly as in the other overload.
            for (int i = LENGTH_VERTEX.size(); i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                LENGTH_VERTEX.add(new ArrayList<>());
                BEND_VERTEX.add(new ArrayList<>());
                THICKNESS_VERTEX.add(new ArrayList<>());
                VOLUME_VERTEX.add(new ArrayList<>());

                COLOR_VERTEX.add(new ArrayList<>());
                DIVIDER_VERTEX.add(new ArrayList<>());
                COLOR_BORDER_VERTEX.add(new ArrayList<>());
            }
        }

        if (schemeContainer.actual_row >= 0) {

            // The divider reach is worked out as in init_vertex() and is not affected by progress.
            float max = 1f;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height > max) {
                    max = schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).height;
                }
            }

            // Divider length grows with the longest div and shrinks as the row gets wider
            float line = max * 0.025f;

            if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 10) {
                line += 0.4f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 12) {
                line += 0.38f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 14) {
                line += 0.36f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 16) {
                line += 0.33f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 18) {
                line += 0.32f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 20) {
                line += 0.3f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) <= 25) {
                line += 0.28f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) < 30) {
                line += 0.26f;
            } else if (schemeContainer.scheme.getWidth(schemeContainer.actual_row) == 30) {
                line += 0.26f;
            } else {
                line += 0.26f;
            }



            // Same per-div size brackets as init_vertex().
            float counts = schemeContainer.scheme.getWidth(schemeContainer.actual_row);

            for (int j = 0; j < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); j++) {
                float count = counts / schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).width;

                float length = 0f;
                float bend = 0f;
                float thickness = 0f;
                float color = 0f;


                if (count <= 8) {
                    length = 0.047f;
                    bend = 0.072f;
                    thickness = 0.098f;
                    color = 0.048f;
                } else if (count <= 10) {
                    length = 0.043f;
                    bend = 0.068f;
                    thickness = 0.095f;
                    color = 0.045f;
                } else if (count <= 12) {
                    length = 0.040f;
                    bend = 0.063f;
                    thickness = 0.091f;
                    color = 0.043f;
                } else if (count <= 14) {
                    length = 0.036f;
                    bend = 0.060f;
                    thickness = 0.087f;
                    color = 0.041f;
                } else if (count <= 16) {
                    length = 0.033f;
                    bend = 0.056f;
                    thickness = 0.085f;
                    color = 0.039f;
                } else if (count <= 18) {
                    length = 0.030f;
                    bend = 0.054f;
                    thickness = 0.078f;
                    color = 0.036f;
                } else if (count <= 20) {
                    length = 0.028f;
                    bend = 0.053f;
                    thickness = 0.070f;
                    color = 0.034f;
                } else if (count <= 23) {
                    length = 0.025f;
                    bend = 0.051f;
                    thickness = 0.066f;
                    color = 0.032f;
                } else if (count <= 26) {
                    length = 0.022f;
                    bend = 0.045f;
                    thickness = 0.060f;
                    color = 0.027f;
                } else {
                    length = 0.019f;
                    bend = 0.040f;
                    thickness = 0.055f;
                    color = 0.0255f;
                }


                Row row = schemeContainer.scheme.getRow(schemeContainer.actual_row);

                // Radial offsets of the color, thickness and volume marks depend on the marks placed before them
                float color_shift = 0f;
                // The shifts come from the full-size values even for animated divs, so
                // neighbouring marks keep their radius while one grows.
                if (row.getDiv(j).hasColor) {
                    color_shift = bend + thickness;
                }

                float thickness_shift = 0f;
                if (row.getDiv(j).hasThickness) {
                    thickness_shift = row.getDiv(j).hasColor ? color_shift + thickness : bend + bend;
                }

                float volume_shift = 0f;
                if (row.getDiv(j).hasD) {
                    if (row.getDiv(j).hasColor) {
                        if (!row.getDiv(j).hasThickness)
                            volume_shift = color_shift + thickness;
                        else volume_shift = thickness_shift + bend;
                    } else if (!row.getDiv(j).hasThickness) {
                        volume_shift = bend + bend;
                    } else {
                        volume_shift = thickness_shift + bend;
                    }
                }


                // Selected divs of the animated parameters are scaled by progress
                boolean all = param.contains("all");

                // A mark is scaled only when its div position is listed and its parameter, or
                // "all", is named. The bend quad gets length × progress as its size, the same size
                // argument the length quad gets.
                if ((param.contains("length") || all) && indexs.contains(j)) {
                    LENGTH_VERTEX.set(j, get_vertex_length(schemeContainer.actual_row, j, length * progress, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                } else {
                    LENGTH_VERTEX.set(j, get_vertex_length(schemeContainer.actual_row, j, length, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                }
                if ((param.contains("bend") || all) && indexs.contains(j)) {
                    BEND_VERTEX.set(j, get_vertex_bend(schemeContainer.actual_row, j, length * progress, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                } else {
                    BEND_VERTEX.set(j, get_vertex_bend(schemeContainer.actual_row, j, length, bend, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                }
                if ((param.contains("thickness") || all) && indexs.contains(j)) {
                    THICKNESS_VERTEX.set(j, get_vertex_thickness(schemeContainer.actual_row, j, length * progress, thickness_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                } else {
                    THICKNESS_VERTEX.set(j, get_vertex_thickness(schemeContainer.actual_row, j, length, thickness_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                }
                if ((param.contains("volume") || all) && indexs.contains(j)) {
                    VOLUME_VERTEX.set(j, get_vertex_volume(schemeContainer.actual_row, j, length * progress, volume_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                } else {
                    VOLUME_VERTEX.set(j, get_vertex_volume(schemeContainer.actual_row, j, length, volume_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                }
                // The outline and the fill scale together, so the outline keeps matching the disc.
                if ((param.contains("color") || all) && indexs.contains(j)) {
                    float color_size = color * progress;
                    COLOR_BORDER_VERTEX.set(j, get_vertex_border_color(schemeContainer.actual_row, j, color_size, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                    COLOR_VERTEX.set(j, get_vertex_color(schemeContainer.actual_row, j, color_size, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                } else {
                    COLOR_BORDER_VERTEX.set(j, get_vertex_border_color(schemeContainer.actual_row, j, color, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                    COLOR_VERTEX.set(j, get_vertex_color(schemeContainer.actual_row, j, color, color_shift, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));
                }



                // Dividers are never scaled by progress.
                DIVIDER_VERTEX.set(j, get_vertex_divider(schemeContainer.actual_row, j, line, 0.05f, schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(j).height));



            }
        }
    }

    /**
     * Builds the length sprite quad for div index: six x, y, u, v vertices (24 floats) forming two
     * triangles, returned whatever the div's flags or height. Its centre lies on the ray through
     * the middle of the div's arc span, at radius 1 + 0.025 × div_length + shift. Its u range
     * picks one of 19 equal sprite columns by the whole part of the div height.
     */
    public synchronized ArrayList<Float> get_vertex_length(int row, int index, float size, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        // offset_y is a fixed amount subtracted from every y, so all marks move down together.
        // Each vertex method computes the same value.
        float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
        float lR = 3.5f;
        // The arc spans 91.5°, converted to radians. start works out to 134° (91.5 + (180 − 91.5)
        // / 2 − 1.75), so divs are laid clockwise from 134° down to 42.5°.
        double angle = (88 + lR) * Math.PI / 180.0;
        double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;

        // After the loop, left_counts is the total width of the divs before index and eye_counts
        // is the width of the whole row.
        float eye_counts = 0.0f;
        float left_counts = 0.0f;
        for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
            if (index == i) {
                left_counts = eye_counts;
            }
            eye_counts += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).width;
        }
        // step is the angle per unit of width. Example: widths 2, 3, 5 give eye_counts 10 and step
        // 9.15°; div 1 has left_counts 2, so its centre is at 134 − 9.15 × (2 + 1.5) ≈ 102°.
        double step = angle / eye_counts;

        // _x1, _y1 is the centre point. Taller divs push it outward: height 8 with shift 0.068
        // gives radius 1.268.
        float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
        float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);

        // Sprite column is picked by the whole part of the div height
        float _i = (int) schemeContainer.scheme.getRow(row).getDiv(index).height;
        // x is the same centre angle, used to orient the quad's diagonals.
        double x = start - step * (left_counts + schemeContainer.scheme.getRow(row).getDiv(index).width / 2f);

        double x1, y1, scale, tilt;

            // With a bend on a positive-height div, the quad moves by size / 1.7 against the
            // clockwise tangent (cos and sin of the centre angle minus 90°) and is drawn at scale
            // 0.9 with 40° diagonals. Otherwise it stays on the ray at scale 1.05 with 45°
            // diagonals. get_vertex_bend moves its quad the other way.
            if (schemeContainer.scheme.getRow(row).getDiv(index).hasBend && schemeContainer.scheme.getRow(row).getDiv(index).height > 0) {
                double _angle = start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts) - Math.PI/2;

                // Next to a bend mark the length mark is moved sideways and narrowed
                x1 = _x1 - Math.cos(_angle) * size / 1.7;
                y1 = _y1 - size * Math.sin(_angle) / 1.7;
                scale = 0.9;
                tilt = 40;
            } else {
                x1 = _x1;
                y1 = _y1;
                tilt = 45;
                scale = 1.05;
            }

            // left and right are vectors of length scaled at x − tilt and x + tilt. The corners c
            // − left, c + right, c + left, c − right form a rectangle whose diagonals are those
            // two vectors, a square when tilt is 45°.
            double scaled = scale * size;
            double rad = tilt * Math.PI / 180.0;
            double left_x = Math.cos(x - rad) * scaled;
            double right_x = Math.cos(x + rad) * scaled;
            double left_y = Math.sin(x - rad) * scaled;
            double right_y = scaled * Math.sin(x + rad);

            list.add((float) (x1 - left_x));
            list.add((float) (y1 - left_y) - offset_y);
            // Example: height 8.7 gives _i = 8, so the first corners get u = 8 / 19 ≈ 0.421 and
            // the others 9 / 19 ≈ 0.474.
            float W = (_i - 0) / 19;
            list.add(W);
            list.add(1f);

            list.add((float) (x1 + right_x));
            list.add((float) (y1 + right_y) - offset_y);
            list.add(W);
            list.add(0f);

            list.add((float) (x1 + left_x));
            list.add((float) (left_y + y1) - offset_y);
            W = (_i + 1) / 19;
            list.add(W);
            list.add(0f);

            // Vertices 3 and 4 copy vertices 0 and 2 (floats 0–3 and 8–11), so the quad is the
            // triangles (0, 1, 2) and (0, 2, 5), split along the diagonal from c − left to c +
            // left.
            list.add(list.get(0));
            list.add(list.get(1));
            list.add(list.get(2));
            list.add(list.get(3));

            list.add(list.get(8));
            list.add(list.get(9));
            list.add(list.get(10));
            list.add(list.get(11));

            // The last corner takes the second u edge and v = 1, opposite vertex 1 across that
            // diagonal.
            list.add((float) (x1 - right_x));
            list.add((float) (y1 - right_y) - offset_y);
            list.add(W);
            list.add(1f);
        return list;
    }

    /**
     * Builds the bend sprite quad, 24 floats laid out like the length quad, only when the div has
     * a bend and div_length is above 0.5; otherwise the empty list adds no vertices in
     * preparation_vertex. The quad sits at the same radius as the length quad, moved clockwise
     * along the tangent by size / 1.7, with scale 0.9 and 40° diagonals.
     */
    public synchronized ArrayList<Float> get_vertex_bend(int row, int index, float size, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        if (schemeContainer.scheme.getRow(row).getDiv(index).hasBend && div_length > 0.5) {
            float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
            float lR = 3.5f;
            double angle = (88 + lR) * Math.PI / 180.0;
            double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;

            float eye_counts = 0.0f;
            float left_counts = 0.0f;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                if (index == i) {
                    left_counts = eye_counts;
                }
                eye_counts += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).width;
            }
            double step = angle / eye_counts;


            float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
            float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);


            int options_count = ObjectsConstants.BENDS_OPTIONS.length;
            // The bend's position in BENDS_OPTIONS picks the column. Example: with 4 options,
            // position 2 maps to u from 0.5 to 0.75.
            int _i = Arrays.asList(ObjectsConstants.BENDS_OPTIONS).indexOf(schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).getBend());

            double _angle = start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts) - Math.PI/2;
            double x = start - step * (left_counts + schemeContainer.scheme.getRow(row).getDiv(index).width / 2f);



            // The bend mark is moved sideways, opposite to the length mark
            double x1 = _x1 + Math.cos(_angle) * size / 1.7;
            double y1 = _y1 + Math.sin(_angle) * size / 1.7;

            // The scale and diagonal tilt match the bent branch of get_vertex_length, so the two
            // quads sit side by side at the same size.
            double scaled = size * 0.9;
            double left_x = Math.cos(x - (40 * Math.PI/180)) * scaled;
            double right_x = Math.cos(x + (40 * Math.PI/180)) * scaled;
            double left_y = Math.sin(x - (40 * Math.PI/180)) * scaled;
            double right_y = scaled * Math.sin(x + (40 * Math.PI/180));

            list.add((float) (x1 - left_x));
            list.add((float) (y1 - left_y) - offset_y);
            float W = (float) (_i - 0) / options_count;
            list.add(W);
            list.add(1f);

            list.add((float) (x1 + right_x));
            list.add((float) (y1 + right_y) - offset_y);
            list.add(W);
            list.add(0f);

            list.add((float) (x1 + left_x));
            list.add((float) (y1 + left_y) - offset_y);
            W = (float) (_i + 1) / options_count;
            list.add(W);
            list.add(0f);

            list.add(list.get(0));
            list.add(list.get(1));
            list.add(list.get(2));
            list.add(list.get(3));

            list.add(list.get(8));
            list.add(list.get(9));
            list.add(list.get(10));
            list.add(list.get(11));



            list.add((float) (x1 - right_x));
            list.add((float) (y1 - right_y) - offset_y);
            list.add(W);
            list.add(1f);

        }
        return list;
    }

    /**
     * Builds the thickness sprite quad when the div has thickness and div_length is above 0.5,
     * otherwise an empty list. It stays on the ray through the div centre, with no sideways move,
     * at scale 1.4. Its diagonals at ±62° make it about 1.77 × size wide along the arc and 0.94 ×
     * size deep along the ray.
     */
    public synchronized ArrayList<Float> get_vertex_thickness(int row, int index, float size, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        if (schemeContainer.scheme.getRow(row).getDiv(index).hasThickness && div_length > 0.5) {
            float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
            float lR = 3.5f;
            double angle = (88 + lR) * Math.PI / 180.0;
            double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;

            float eye_counts = 0.0f;
            float left_counts = 0.0f;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                if (index == i) {
                    left_counts = eye_counts;
                }
                eye_counts += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).width;
            }
            double step = angle / eye_counts;


            float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
            float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);


            int options_count = ObjectsConstants.THICKNESS_OPTIONS.length;
            int _i = 0;
            // The column is the last THICKNESS_OPTIONS entry equal to the div's thickness; when
            // none matches, column 0 is used.
            for (int i = 0; i < ObjectsConstants.THICKNESS_OPTIONS.length; i++) {
                if (ObjectsConstants.THICKNESS_OPTIONS[i].equals(schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).getThickness()))
                {
                    _i = i;
                }
            }

            double x = start - step * (left_counts + schemeContainer.scheme.getRow(row).getDiv(index).width/2);

            // The corners follow the same order and triangle split as in get_vertex_length.
            double scaled = size * 1.4;
            double left_x = Math.cos(x - (62 * Math.PI/180)) * scaled;
            double right_x = Math.cos(x + (62 * Math.PI/180)) * scaled;
            double left_y = Math.sin(x - (62 * Math.PI/180)) * scaled;
            double right_y = scaled * Math.sin(x + (62 * Math.PI/180));

            list.add((float) (_x1 - left_x));
            list.add((float) (_y1 - left_y) - offset_y);
            float W = (float) (_i - 0) / options_count;
            list.add(W);
            list.add(1f);

            list.add((float) (_x1 + right_x));
            list.add((float) (_y1 + right_y) - offset_y);
            list.add(W);
            list.add(0f);

            list.add((float) (_x1 + left_x));
            list.add((float) (_y1 + left_y) - offset_y);
            W = (float) (_i + 1) / options_count;
            list.add(W);
            list.add(0f);

            list.add(list.get(0));
            list.add(list.get(1));
            list.add(list.get(2));
            list.add(list.get(3));

            list.add(list.get(8));
            list.add(list.get(9));
            list.add(list.get(10));
            list.add(list.get(11));



            list.add((float) (_x1 - right_x));
            list.add((float) (_y1 - right_y) - offset_y);
            list.add(W);
            list.add(1f);
        }
            return list;

    }

    /**
     * Builds the volume sprite quad the same way as get_vertex_thickness when the div has hasD set
     * and div_length is above 0.5, otherwise an empty list. It sits further out because
     * init_vertex passes it the largest shift.
     */
    public synchronized ArrayList<Float> get_vertex_volume(int row, int index, float size, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        if (schemeContainer.scheme.getRow(row).getDiv(index).hasD && div_length > 0.5) {
            float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
            float lR = 3.5f;
            double angle = (88 + lR) * Math.PI / 180.0;
            double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;

            float eye_counts = 0.0f;
            float left_counts = 0.0f;
            for (int i = 0; i < schemeContainer.scheme.getRow(schemeContainer.actual_row).getSize(); i++) {
                if (index == i) {
                    left_counts = eye_counts;
                }
                eye_counts += schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(i).width;
            }
            double step = angle / eye_counts;


            float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
            float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);


            int options_count = ObjectsConstants.VOLUME_OPTIONS.length;
            int _i = 0;
            if (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).hasD) {
                // The column is the first VOLUME_OPTIONS entry equal to getD(), or 0 when none
                // matches.
                for (int i = 0; i < ObjectsConstants.VOLUME_OPTIONS.length; i++) {
                    if (ObjectsConstants.VOLUME_OPTIONS[i].equals(schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).getD()))
                    {
                        _i = i;
                        break;
                    }
                }
            }

            double x = start - step * (left_counts + schemeContainer.scheme.getRow(row).getDiv(index).width/2);

            // Same 1.4 scale and ±62° diagonals as the thickness quad, so the two marks have the
            // same shape.
            double scaled = size * 1.4;
            double left_x = Math.cos(x - (62 * Math.PI/180)) * scaled;
            double right_x = Math.cos(x + (62 * Math.PI/180)) * scaled;
            double left_y = Math.sin(x - (62 * Math.PI/180)) * scaled;
            double right_y = scaled * Math.sin(x + (62 * Math.PI/180));

            list.add((float) (_x1 - left_x));
            list.add((float) (_y1 - left_y) - offset_y);
            float W = (float) (_i - 0) / options_count;
            list.add(W);
            list.add(1f);

            list.add((float) (_x1 + right_x));
            list.add((float) (_y1 + right_y) - offset_y);
            list.add(W);
            list.add(0f);

            list.add((float) (_x1 + left_x));
            list.add((float) (_y1 + left_y) - offset_y);
            W = (float) (_i + 1) / options_count;
            list.add(W);
            list.add(0f);

            list.add(list.get(0));
            list.add(list.get(1));
            list.add(list.get(2));
            list.add(list.get(3));

            list.add(list.get(8));
            list.add(list.get(9));
            list.add(list.get(10));
            list.add(list.get(11));



            list.add((float) (_x1 - right_x));
            list.add((float) (_y1 - right_y) - offset_y);
            list.add(W);
            list.add(1f);
        }
            return list;

    }

    /**
     * Builds a filled disc of the given radius around the div's centre as 40 horizontal strips of
     * two triangles each: 240 x, y vertices (480 floats). It returns an empty list when the div
     * has no color or div_length is 0.5 or less. draw relies on this order: the ombre pass colors
     * the triangles in sequence.
     */
    public synchronized ArrayList<Float> get_vertex_color(int row, int index, float radius, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        if (schemeContainer.scheme.getRow(row).getDiv(index).hasColor && div_length > 0.5) {
            float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
            float lR = 3.5f;
            double angle = (88 + lR) * Math.PI / 180.0;
            double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;


            float eye_counts = 0.0f;
            float left_counts = 0.0f;
            for (int i = 0; i < schemeContainer.scheme.getRow(row).getSize(); i++) {
                if (index == i) {
                    left_counts = eye_counts;
                }
                eye_counts += schemeContainer.scheme.getRow(row).getDiv(i).width;
            }
            double step = angle / eye_counts;

            float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
            float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);

            // Filled disc: lower half first, then upper half, each strip as two triangles
            for (int i = 19; i >= 0; i--) {
                list.add((float) (Math.cos(Math.asin((float) i / 20f)) * -radius + _x1));
                list.add((float) (Math.sin(Math.asin((float) i / 20f)) * -radius + _y1) - offset_y);
                list.add((float) (radius * Math.cos(Math.asin((float) i / 20f))) + _x1);
                list.add((float) (Math.sin(Math.asin((float) i / 20f)) * -radius + _y1) - offset_y);
                list.add((float) (radius * Math.cos(Math.asin((float) (i + 1) / 20f))) + _x1);
                list.add((float) (Math.sin(Math.asin((float) (i + 1) / 20f)) * -radius + _y1) - offset_y);
                // Reading size − 6 right after three vertices copies the x, then the y, of the
                // strip's first vertex; after vertex 5 it copies vertex 3 the same way. The strip
                // is therefore triangles (left i, right i, right i+1) and (left i, left i+1, right
                // i+1).
                list.add(list.get(list.size() - 6));
                list.add(list.get(list.size() - 6));
                list.add((float) (Math.cos(Math.asin((float) (i + 1) / 20f)) * -radius) + _x1);
                list.add((float) (-radius * Math.sin(Math.asin((float) (i + 1) / 20f)) + _y1) - offset_y);
                list.add(list.get(list.size() - 6));
                list.add(list.get(list.size() - 6));
            }
            // Upper half, from the centre upward: the same strips with y mirrored.
            for (int i = 0; i < 20; i++) {
                list.add((float) (Math.cos(Math.asin((float) i / 20f)) * -radius + _x1));
                list.add((float) (Math.sin(Math.asin((float) i / 20f)) * radius + _y1) - offset_y);
                list.add((float) (Math.cos(Math.asin((float) i / 20f)) * radius) + _x1);
                list.add((float) (Math.sin(Math.asin((float) i / 20f)) * radius + _y1) - offset_y);
                list.add((float) (radius * Math.cos(Math.asin((float) (i + 1) / 20f))) + _x1);
                list.add((float) (Math.sin(Math.asin((float) (i + 1) / 20f)) * radius + _y1) - offset_y);
                list.add(list.get(list.size() - 6));
                list.add(list.get(list.size() - 6));
                list.add((float) (Math.cos(Math.asin((float) (i + 1) / 20f)) * -radius) + _x1);
                list.add((float) (radius * Math.sin(Math.asin((float) (i + 1) / 20f)) + _y1) - offset_y);
                list.add(list.get(list.size() - 6));
                list.add(list.get(list.size() - 6));
            }
        }
            return list;

    }

    /**
     * Builds the disc outline as 40 line segments, each a separate vertex pair for GL_LINES (160
     * floats), or an empty list under the same condition as get_vertex_color. Segment i joins the
     * points at (i − 1) × 9° and i × 9° on a circle with the disc's centre and radius; at i = 40
     * the modulo brings the end angle back to 0, closing the ring.
     */
    public synchronized ArrayList<Float> get_vertex_border_color(int row, int index, float radius, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        if (schemeContainer.scheme.getRow(row).getDiv(index).hasColor && div_length > 0.5) {
            float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
            float lR = 3.5f;
            double angle = (88 + lR) * Math.PI / 180.0;
            double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;


            float eye_counts = 0.0f;
            float left_counts = 0.0f;
            for (int i = 0; i < schemeContainer.scheme.getRow(row).getSize(); i++) {
                if (index == i) {
                    left_counts = eye_counts;
                }
                eye_counts += schemeContainer.scheme.getRow(row).getDiv(i).width;
            }
            double step = angle / eye_counts;

            float _x1 = (float) Math.cos(start - step * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);
            float _y1 = (float) Math.sin(start - step * (schemeContainer.scheme.getRow(schemeContainer.actual_row).getDiv(index).width / 2f + left_counts)) * (1.0f + (0.025f * div_length) + shift);


            int numPoints = 40;
            float size_ball = radius;

            for (int i = 1; i <= numPoints; i++) {
                double angle2 = (i - 1) * 2 * Math.PI / numPoints; // угол текущей точки
                float x2 = (float) (Math.cos(angle2) * size_ball + _x1);
                float y2 = (float) (Math.sin(angle2) * size_ball + _y1);

                double nextAngle2 = (float) i % numPoints * 2f * Math.PI / numPoints; // угол следующей точки

                list.add(x2);
                list.add(y2 - offset_y);

                list.add((float) (Math.cos(nextAngle2) * size_ball + _x1));
                list.add((float) (size_ball * Math.sin(nextAngle2) + _y1) - offset_y);
            }
        }
            return list;

    }

    /**
     * Builds divider lines as x, y pairs for GL_LINES, always at least one segment. Each segment
     * lies on the ray at the div's right edge, from radius 1 + 0.025 × the taller of this div and
     * the next + shift out to 1 + length. Only the first div also gets a line at the arc start, so
     * a row of n divs has n + 1 dividers.
     */
    public synchronized ArrayList<Float> get_vertex_divider(int row, int index, float length, float shift, float div_length) {
        ArrayList<Float> list = new ArrayList<>();

        float offset_y = (float)Math.sin(2.3998277214922030418558952580414 % (2.0 * Math.PI));
        float lR = 3.5f;
        double angle = (88 + lR) * Math.PI / 180.0;
        double start = angle + (Math.PI - angle) / 2.0 - (lR * Math.PI / 2.0) / 180.0;


        float eye_counts = 0.0f;
        float left_counts = 0.0f;
        for (int i = 0; i < schemeContainer.scheme.getRow(row).getSize(); i++) {
            if (index == i) {
                left_counts = eye_counts;
            }
            eye_counts += schemeContainer.scheme.getRow(row).getDiv(i).width;
        }
        double step = angle / eye_counts;


            // Middle divs: the right edge is at angle start − step × (left_counts + width), and
            // the inner end clears the taller of this div and the next one.
            if (index > 0 && index < schemeContainer.scheme.getRow(row).getSize() - 1) {
                list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + Math.max(div_length, schemeContainer.scheme.getRow(row).getDiv(index + 1).height) * 0.025f + shift));
                list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + Math.max(div_length, schemeContainer.scheme.getRow(row).getDiv(index + 1).height) * 0.025f + shift) - offset_y);
                list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length));
                list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length) - offset_y);
            } else if (index == 0) {
                // First div: a line at the arc start (left_counts is 0), using its own height and
                // a fixed 0.05 gap in place of shift.
                double x = start - step * left_counts;
                list.add((float) Math.cos(x) * (1f + 0.025f * div_length + 0.05f));
                list.add((float) Math.sin(x) * (1f + 0.025f * div_length + 0.05f) - offset_y);
                list.add((float) Math.cos(x) * (1f + length));
                list.add((float) Math.sin(x) * (1f + length) - offset_y);

                // Its right edge uses the next div's height when there is one; a single-div row
                // uses its own height.
                if (schemeContainer.scheme.getRow(row).getSize() > 1){
                    list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + Math.max(div_length, schemeContainer.scheme.getRow(row).getDiv(index + 1).height) * 0.025f + shift));
                    list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + Math.max(div_length, schemeContainer.scheme.getRow(row).getDiv(index + 1).height) * 0.025f + shift) - offset_y);

                    list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length));
                    list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length) - offset_y);
                } else {
                    list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + 0.025f * div_length + shift));
                    list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + 0.025f * div_length + shift) - offset_y);

                    list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length));
                    list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length) - offset_y);
                }
            } else {
                // Last div: there is no next div, so only its own height sets the inner end.
                list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + 0.025f * div_length + shift));
                list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + 0.025f * div_length + shift) - offset_y);
                list.add((float) Math.cos(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length));
                list.add((float) Math.sin(start - step * (schemeContainer.scheme.getRow(row).getDiv(index).width + left_counts)) * (1f + length) - offset_y);
            }


        // Two floats per vertex, two vertices per segment: 4 floats for most divs, 8 for the
        // first.
        return list;

    }


}
