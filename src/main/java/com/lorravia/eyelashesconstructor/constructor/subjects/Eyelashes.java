/*
 * Builds and draws, with OpenGL ES 2.0, an arc-shaped diagram made of rows of divisions.
 * init_vertex uses get_vertex to compute an outline of line segments and a fill of triangles for
 * each division, and stores them in the shared static lists VERTEX and COLOR_VERTEX.
 * preparation_vertex flattens those lists into triangleCoords and records the range boundaries in
 * counts. draw uploads that array and issues one draw call per range. The calls must run in that
 * order, because draw reads triangleCoords and counts, and within this class only
 * preparation_vertex assigns them.
 */
package com.lorravia.eyelashesconstructor.constructor.subjects;

import android.content.Context;
import android.opengl.GLES20;

import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.SchemeContainer;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.utils.ShaderUtils;
import com.lorravia.eyelashesconstructor.constructor.utils.Utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

public class Eyelashes {

    /**
     * RGBA values passed to the vColor uniform: outline lines, unselected fill, and the fill of
     * divisions whose index is in choice_div.
     */
    private final float[] line_color = {0.22f, 0.22f, 0.22f, 1f};
    private final float[] fill_color = {0.965f, 0.965f, 0.965f, 1f};
    private final float[] choice_fill_color = {0.795f, 0.795f, 0.795f, 1f};
    private final SchemeContainer schemeContainer;
    /**
     * Handle of the linked wireframe program; draw looks up the attribute and uniform handles
     * below again on every call.
     */
    private final int mProgram;
    private int positionHandle;
    private int colorHandle;
    private int vPMatrixHandle;

    private static final int COORDS_PER_VERTEX = 2;
    /**
     * Byte stride of one vertex: two floats of four bytes each, so 8.
     */
    private static final int WIREFRAME_VERTEX_STRIDE = COORDS_PER_VERTEX * 4;
    /**
     * Flattened x,y pairs of every range built by preparation_vertex; being static, it is shared
     * by all instances.
     */
    public static float[] triangleCoords;
    /**
     * Vertex-index boundaries: range j covers vertices from counts[j] up to counts[j+1], with four
     * ranges per row.
     */
    public static int[] counts;

    /**
     * Indexed [row][division] to a list of x,y floats: VERTEX holds outline segments for GL_LINES
     * and COLOR_VERTEX holds fill triangles; each construction and each init_vertex replaces both
     * static lists.
     */
    public static ArrayList<ArrayList<ArrayList<Float>>> VERTEX = new ArrayList<>();
    public static ArrayList<ArrayList<ArrayList<Float>>> COLOR_VERTEX = new ArrayList<>();

    private FloatBuffer vertexBuffer;

    public Eyelashes(Context context, SchemeContainer schemeContainer) {
        this.schemeContainer = schemeContainer;
        int vertexShader = ShaderUtils.createShader(context, GLES20.GL_VERTEX_SHADER, R.raw.wireframe_vertex_shader);
        int fragmentShader = ShaderUtils.createShader(context, GLES20.GL_FRAGMENT_SHADER, R.raw.wireframe_fragment_shader);

        mProgram = GLES20.glCreateProgram();
        GLES20.glAttachShader(mProgram, vertexShader);
        GLES20.glAttachShader(mProgram, fragmentShader);
        GLES20.glLinkProgram(mProgram);

        // One empty list per scheme row, so preparation_vertex can index every row even before
        // init_vertex fills them.
        VERTEX = new ArrayList<>(schemeContainer.scheme.size());
        COLOR_VERTEX = new ArrayList<>(schemeContainer.scheme.size());
        for (int i=0; i<schemeContainer.scheme.size(); i++) {
            VERTEX.add(new ArrayList<ArrayList<Float>>());
            COLOR_VERTEX.add(new ArrayList<ArrayList<Float>>());
        }
    }

    public synchronized void draw(float[] mvpMatrix, float zoom) {
        // A direct buffer in native byte order is rebuilt on each call, sized at four bytes per
        // float, so any new triangleCoords is picked up on the next draw.
        ByteBuffer bb = ByteBuffer.allocateDirect(triangleCoords.length * 4);
        bb.order(ByteOrder.nativeOrder());
        vertexBuffer = bb.asFloatBuffer();
        vertexBuffer.put(triangleCoords);
        vertexBuffer.position(0);

        GLES20.glUseProgram(mProgram);
        positionHandle = GLES20.glGetAttribLocation(mProgram, "vPosition");
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(
                positionHandle, COORDS_PER_VERTEX,
                GLES20.GL_FLOAT, false,
                WIREFRAME_VERTEX_STRIDE, vertexBuffer
        );

        colorHandle = GLES20.glGetUniformLocation(mProgram, "vColor");
        GLES20.glUniform4fv(colorHandle, 1, line_color, 0);
        vPMatrixHandle = GLES20.glGetUniformLocation(mProgram,  "uMVPMatrix");
        GLES20.glUniformMatrix4fv(vPMatrixHandle, 1, false, mvpMatrix, 0);

        int count = 0;
        // When a row is chosen, every row uses the plain fill color and zoom-scaled lines;
        // otherwise rows get a gradient fill and fixed line widths.
        if (schemeContainer.actual_row >= 0) {
            for (int row = 0; row<schemeContainer.scheme.size(); row++) {
                GLES20.glUniform4fv(colorHandle, 1, fill_color, 0);
                // First range of the row holds unselected fills; its vertex count is the
                // difference of consecutive counts entries, which is zero for a row without
                // divisions, so nothing is drawn.
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, counts[count], counts[count+1]-counts[count]);
                count++;
                GLES20.glUniform4fv(colorHandle, 1, choice_fill_color, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, counts[count], counts[count+1]-counts[count]);
                count++;
                // Both branches give the midpoint of 1 and zoom: zoom 3 gives k = 2 and line
                // widths 8 and 12, while zoom 0.5 gives k = 0.75 and widths 3 and 4.5.
                float k = 1f;
                if (zoom > 1f)
                    k = 1f + (zoom - 1f) / 2f;
                else
                    k = zoom + (1f - zoom) / 2f;
                GLES20.glUniform4fv(colorHandle, 1, line_color, 0);
                GLES20.glLineWidth(4f * k);
                GLES20.glDrawArrays(GLES20.GL_LINES, counts[count], counts[count+1]-counts[count]);
                count++;
                // The fourth range holds the selected divisions' lines, drawn 1.5 times as wide as
                // the others.
                GLES20.glLineWidth(6f * k);
                GLES20.glDrawArrays(GLES20.GL_LINES, counts[count], counts[count+1]-counts[count]);
                count++;
            }
        } else {
            // Non-empty rows get a gradient from the background color towards the fill color
            float[] background_color = Utils.hex2fRgb(ObjectsConstants.ROWS_LOCAL_COLOR[schemeContainer.scheme.getBackground()]);
            float[] delta_color = new float[3];
            // Per-row step for each channel from the background color towards fill_color: the
            // difference divided by the row count.
            delta_color[0] = (fill_color[0]-background_color[0]+0f)/schemeContainer.scheme.size();
            delta_color[1] = (fill_color[1]-background_color[1]+0f)/schemeContainer.scheme.size();
            delta_color[2] = (fill_color[2]-background_color[2]+0f)/schemeContainer.scheme.size();
            float[] each_color = new float[4];
            // Empty rows are counted first, so the gradient starts that many steps in: with 5 rows
            // and 1 empty, the four non-empty rows get 1/5, 2/5, 3/5 and 4/5 of the way from
            // background to fill_color.
            int items = 0;
            for (int row = 0; row<schemeContainer.scheme.size(); row++) {
                if (schemeContainer.scheme.getRow(row).getSize() == 0) {
                    items++;
                }
            }
            for (int row = 0; row<schemeContainer.scheme.size(); row++) {
                if (schemeContainer.scheme.getRow(row).getSize() != 0) {
                    each_color[0] = background_color[0] + delta_color[0]*items;
                    each_color[1] = background_color[1] + delta_color[1]*items;
                    each_color[2] = background_color[2] + delta_color[2]*items;
                    each_color[3] = 0f;
                    items++;
                }
                // For an empty row each_color keeps the previous row's value, which has no effect
                // since init_vertex adds no divisions for it and its ranges are empty.
                GLES20.glUniform4fv(colorHandle, 1, each_color, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, counts[count], counts[count+1]-counts[count]);
                count++;
                GLES20.glUniform4fv(colorHandle, 1, choice_fill_color, 0);
                GLES20.glDrawArrays(GLES20.GL_TRIANGLES, counts[count], counts[count+1]-counts[count]);
                count++;
                GLES20.glUniform4fv(colorHandle, 1, line_color, 0);
                // In this branch the line widths do not depend on zoom.
                GLES20.glLineWidth(4f);
                GLES20.glDrawArrays(GLES20.GL_LINES, counts[count], counts[count+1]-counts[count]);
                count++;
                GLES20.glLineWidth(6f);
                GLES20.glDrawArrays(GLES20.GL_LINES, counts[count], counts[count+1]-counts[count]);
                count++;
            }
        }
        GLES20.glDisableVertexAttribArray(positionHandle);
    }

    /**
     * Flattens the per-division lists into triangleCoords in draw order and fills counts to match.
     */
    public synchronized void preparation_vertex() {
        // Per row four ranges: fill, selected fill, lines, selected lines
        counts = new int[schemeContainer.scheme.size()*4+1];
        // counter counts floats, and halving it gives vertices because each vertex has two floats;
        // for example, two unselected divisions of 120 fill floats each give counts[1] = 120.
        counts[0] = 0;
        int count = 0;
        ArrayList<Float> tcoords = new ArrayList<>();
        int counter = 0;
        try {
            for (int row = 0; row < schemeContainer.scheme.size(); row++) {
                for (int div = 0; div < COLOR_VERTEX.get(row).size(); div++) {
                    // choice_div holds division indices and is tested against the same index in
                    // every row.
                    if (!schemeContainer.choice_div.contains(div)) {
                        tcoords.addAll(COLOR_VERTEX.get(row).get(div));
                        counter += COLOR_VERTEX.get(row).get(div).size();
                    }
                }
                count++;
                counts[count] = counter / 2;
                for (int div = 0; div < COLOR_VERTEX.get(row).size(); div++) {
                    if (schemeContainer.choice_div.contains(div)) {
                        tcoords.addAll(COLOR_VERTEX.get(row).get(div));
                        counter += COLOR_VERTEX.get(row).get(div).size();
                    }
                }
                count++;
                counts[count] = counter / 2;
                for (int div = 0; div < VERTEX.get(row).size(); div++) {
                    if (!schemeContainer.choice_div.contains(div)) {
                        tcoords.addAll(VERTEX.get(row).get(div));
                        counter += VERTEX.get(row).get(div).size();
                    }
                }
                count++;
                counts[count] = counter / 2;
                for (int div = 0; div < VERTEX.get(row).size(); div++) {
                    if (schemeContainer.choice_div.contains(div)) {
                        tcoords.addAll(VERTEX.get(row).get(div));
                        counter += VERTEX.get(row).get(div).size();
                    }
                }
                count++;
                counts[count] = counter / 2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        triangleCoords = new float[tcoords.size()];
        for (int i=0; i<tcoords.size(); i++) {
            triangleCoords[i] = tcoords.get(i);
        }
    }

    /**
     * Rebuilds both vertex lists from the scheme: with actual_row equal to -1 it fills rows 0
     * through 4 inclusive, otherwise only the chosen row, leaving the other rows empty so they
     * draw nothing.
     */
    public synchronized void init_vertex() {
        int from_row = 0;
        int to_row = 4;
        if (schemeContainer.actual_row != -1) {
            from_row = schemeContainer.actual_row;
            to_row = schemeContainer.actual_row;
        }
        VERTEX = new ArrayList<>(schemeContainer.scheme.size());
        COLOR_VERTEX = new ArrayList<>(schemeContainer.scheme.size());
        for (int i=0; i<schemeContainer.scheme.size(); i++) {
            VERTEX.add(new ArrayList<ArrayList<Float>>());
            COLOR_VERTEX.add(new ArrayList<ArrayList<Float>>());
        }
        for (int row=from_row; row<=to_row; row++) {
            for (int div=0; div<schemeContainer.scheme.getRow(row).getSize(); div++) {
                ArrayList<ArrayList<Float>> part_vertex = get_vertex(row, div);
                // Index 0 of the returned pair is the outline and index 1 is the fill.
                VERTEX.get(row).add(part_vertex.get(0));
                COLOR_VERTEX.get(row).add(part_vertex.get(1));
            }
        }
    }

    // Smallest number of segments, not below 20, that is a multiple of the width
    private static int get_multiple(float width) {
        int value = 20;
        // Width is truncated to int and values below 2 skip the search, giving 20; for example
        // width 3 gives 21, width 8 gives 24 and width 25 gives 25.
        if ((int)width != 1 && (int)width != 0) {
            while (value % (int)width != 0) {
                value++;
            }
        }
        return value;
    }


    /**
     * Uses the division's own height as the outer radius factor.
     */
    public synchronized ArrayList<ArrayList<Float>> get_vertex(int row, int div) {
        return get_vertex(row, div, schemeContainer.scheme.getRow(row).getDiv(div).height);
    }

    // Returns the outline vertices and the fill triangles of one division on the arc
    public synchronized ArrayList<ArrayList<Float>> get_vertex(int row, int div, float height) {
        ArrayList<Float> vertex = new ArrayList<>();
        ArrayList<Float> vertex_colored = new ArrayList<>();
        // Subtracted from every y so the whole arc is shifted down by a fixed amount.
        float offset_y = (float) Math.sin(2.399827721492203);
        double k = 3.5;
        // The arc spans 88 + 3.5 = 91.5 degrees and starts at angle = (180 - 91.5)/2 + 91.5 - 1.75
        // = 134 degrees; divisions run clockwise from there down to 42.5 degrees.
        double base_angle = (88+k)*Math.PI/180;
        double angle = (Math.PI-base_angle)/2+base_angle-k*Math.PI/2/180;
        float total_list = 0f;
        float include_div = 0f;
        // total_list sums every width in the row and include_div sums the widths before div, so
        // each division gets a share of the arc proportional to its width.
        for (int i=0; i<schemeContainer.scheme.getRow(row).getSize(); i++) {
            if (i==div) {
                include_div = total_list;
            }
            total_list += schemeContainer.scheme.getRow(row).getDiv(i).width;
        }
        // Radians per width unit: widths 2, 3 and 5 with div 1 give 9.15 degrees per unit, so div
        // 1 spans 115.7 down to 88.25 degrees in get_multiple(3) = 21 steps.
        double k_angle = base_angle/total_list;
        // The inner edge lies on the unit circle and the outer edge on radius 1 + 0.025 × height,
        // for example 1.25 for height 10.
        float in_radius = (1f+0.025f*height);
        float x_zero = (float) Math.cos(angle-k_angle*(include_div+0))*in_radius;
        float y_zero = (float) Math.sin(angle-k_angle*(include_div+0))*in_radius;
        float x_four = (float) Math.cos(angle-k_angle*(include_div+0));
        float y_four = (float) Math.sin(angle-k_angle*(include_div+0));
        // First outline segment: the radial edge from the inner to the outer start point.
        vertex.add(x_four);
        vertex.add(y_four-offset_y);
        vertex.add(x_zero);
        vertex.add(y_zero-offset_y);
        int steps = get_multiple(schemeContainer.scheme.getRow(row).getDiv(div).width);
        float x_one = 0f;
        float x_three = 0f;
        float y_one = 0f;
        float y_three = 0f;
        // steps is at least 20, so this loop always sets x_three and y_three before the closing
        // segment uses them.
        for (int i=1; i<=steps; i++) {
            double gradus = angle-(i*((float)(schemeContainer.scheme.getRow(row).getDiv(div).width*k_angle)/steps)+k_angle*include_div);
            // The quad between the previous and next angle is split into two triangles: inner
            // previous, outer previous, inner next; then outer next, inner next, outer previous,
            // where x_zero still holds the previous outer point.
            vertex_colored.add(x_four);
            vertex_colored.add(y_four-offset_y);
            vertex_colored.add(x_zero);
            vertex_colored.add(y_zero-offset_y);
            vertex_colored.add((float)Math.cos(gradus));
            vertex_colored.add((float)Math.sin(gradus)-offset_y);
            x_one = (float)Math.cos(gradus);
            y_one = (float)Math.sin(gradus);
            x_four = (float) Math.cos(gradus);
            y_four = (float) Math.sin(gradus);
            x_three = x_one*in_radius;
            y_three = y_one*in_radius;
            // Outline segment along the outer arc; no segment is added along the inner arc.
            vertex.add(x_zero);
            vertex.add(y_zero-offset_y);
            vertex.add(x_three);
            vertex.add(y_three-offset_y);
            vertex_colored.add(x_one*in_radius);
            vertex_colored.add(y_one*in_radius-offset_y);
            vertex_colored.add(x_four);
            vertex_colored.add(y_four-offset_y);
            vertex_colored.add(x_zero);
            vertex_colored.add(y_zero-offset_y);
            x_zero = x_three;
            y_zero = y_three;
        }
        // Closing radial edge from the last outer point to the inner end point, which is computed
        // directly from the division's end angle.
        float x_two = (float) Math.cos(angle-k_angle*(include_div+schemeContainer.scheme.getRow(row).getDiv(div).width));
        float y_two = (float) Math.sin(angle-k_angle*(include_div+schemeContainer.scheme.getRow(row).getDiv(div).width));
        vertex.add(x_three);
        vertex.add(y_three-offset_y);
        vertex.add(x_two);
        vertex.add(y_two-offset_y);

        // The outline has 2*steps + 4 vertices and the fill has 6 per step, so each forms whole
        // pairs or triangles as GL_LINES and GL_TRIANGLES require.
        ArrayList<ArrayList<Float>> part_vertex = new ArrayList<>();
        part_vertex.add(vertex);
        part_vertex.add(vertex_colored);
        return part_vertex;
    }
}
