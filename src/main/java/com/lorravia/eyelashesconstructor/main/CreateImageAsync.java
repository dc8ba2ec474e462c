/*
 * Renders a Scheme, which is a list of rows each holding divisions with a width and height, into a
 * square bitmap on a background thread. It crops and rounds that bitmap, saves it as a PNG in the
 * app cache directory and marks the image as cached in the Repository. Data flows from
 * doInBackground through scheme_to_img, which uses rect2 and line2 to draw, then through
 * getRoundedCornerBitmap and storeImage. onPostExecute then runs the callback given to onEnd, so
 * onEnd must be called before the task is executed. Geometry is computed in unit-circle
 * coordinates and mapped to pixels by scaling with length_e about the bitmap centre.
 */
package com.lorravia.eyelashesconstructor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;

import com.lorravia.eyelashesconstructor.EventHandler;
import com.lorravia.eyelashesconstructor.R;
import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.storage.Repository;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class CreateImageAsync extends AsyncTask<Scheme, Void, String> {

    private final Context context;
    /**
     * Callback run on the UI thread after the background work. It is invoked in onPostExecute
     * without a null check, so it has to be assigned beforehand.
     */
    private EventHandler onEnd;

    public CreateImageAsync (Context context) {
        this.context = context;
    }

    /**
     * Returns this so it can be chained, as in new
     * CreateImageAsync(ctx).onEnd(handler).execute(scheme).
     */
    public CreateImageAsync onEnd (EventHandler event) {
        this.onEnd = event;
        return this;
    }


    /**
     * Only sch[0] is rendered and any further schemes are ignored. The String result is always
     * null.
     */
    @Override
    protected String doInBackground(Scheme... sch) {
        // The repository marks the cache for this id only once the PNG is written.
        if (storeImage(
                getRoundedCornerBitmap(
                        scheme_to_img(sch[0])), sch[0].getId_str()))
            Repository.getInstance(context).setImageCache(sch[0].getId_str(), true);
        return null;
    }
    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
    @Override
    protected void onPostExecute(String result) {
        // Runs whether or not storeImage succeeded.
        onEnd.execute();
        super.onPostExecute(result);
    }

    /**
     * Returns the smallest integer from 20 up that the truncated num divides. For example, 3.7
     * gives q=3 and returns 21, 8 returns 24 and 25 returns 25; 0 or 1 return 20. The result is
     * the number of chords that approximate one division's outer curve.
     */
    private int get_multiple (float num) {
        int variable = 20;
        int q = (int) num;
        if (q == 1 || q == 0)
            return variable;
        while (variable % q != 0) {
            variable++;
        }
        return variable;
    }

    public Bitmap scheme_to_img (Scheme sch) {

        int length = 700;
        // 700 * 0.43 = 301 pixels per unit of radius.
        float length_e = length * .43F;

        Bitmap bitmap = Bitmap.createBitmap(length, length, Bitmap.Config.ARGB_8888);
        // hex2Rgb puts the channels at indexes 1 to 3, which is why index 0 is skipped here.
        int[] bg_colors = hex2Rgb (ObjectsConstants.BACKGROUND_LOCAL_COLOR[sch.getBackground()]);
        bitmap.eraseColor(Color.rgb(bg_colors[1], bg_colors[2], bg_colors[3]));

        Canvas cnvs = new Canvas(bitmap);
        // eyelid
        Paint mpaint = new Paint();
        Bitmap eye = BitmapFactory.decodeResource(context.getResources(), R.drawable.eye_small);
        // The eye image gets a height of 1.62h and a width of 1.585h from the same h, so the
        // drawable's own aspect ratio is not kept.
        double h = 2F * length_e * Math.cos(0.7417649320975901);
        int h_p = (int) (h * 1.62);
        int w_p = (int) (1.585 * h);
        Bitmap eye_r = Bitmap.createScaledBitmap(eye, w_p, h_p, false);
        cnvs.drawBitmap(eye_r, (length - eye_r.getWidth())/2F, (length - eye_r.getHeight())/2F, mpaint);
        // lashes
        float H_ = (float) Math.sin(2.399827721492203);
        float degr = 3.5F;
        // alp is 91.5 degrees, the sweep each row covers. beta = 44.25 + 91.5 - 1.75 = 134
        // degrees, the start angle, so every row runs clockwise from 134 down to 42.5 degrees.
        double alp = (88D + degr) * Math.PI / 180D;
        double beta = (Math.PI - alp) / 2D + alp - degr * Math.PI / 2D / 180D;
        float zoom = 0.025F;
        // The outer radius of a division is in_h * zoom + lift; height 10 gives 1.25 units, or
        // about 376 px from the centre.
        float lift = 1F;

        int bg = sch.getBackground();
        float[] frst_clr = hex2fRgb(ObjectsConstants.ROWS_LOCAL_COLOR[bg]);
        float[] scnd_clr = hex2fRgb(ObjectsConstants.BACKGROUND_LOCAL_COLOR[bg]);

        // Per-row colour step from the rows colour toward the background colour, dividing the
        // difference by the total row count.
        float clr_r = (scnd_clr[0] - frst_clr[0])/ sch.size();
        float clr_g = (scnd_clr[1] - frst_clr[1])/ sch.size();
        float clr_b = (scnd_clr[2] - frst_clr[2])/ sch.size();

        ArrayList<Float> xlm = new ArrayList<>();
        ArrayList<Float> ylm = new ArrayList<>();
        ArrayList<Float> xlp = new ArrayList<>();
        ArrayList<Float> ylp = new ArrayList<>();

        // row_c starts at the number of empty rows. With 4 rows of which one is empty, the
        // non-empty rows get steps 1, 2 and 3 of the gradient.
        int row_c = 0;
        for (int i = 0; i < sch.size(); i++) {
            if (sch.getRow(i).getSize() == 0)
                row_c++;
        }

        float[] clr_temp = new float[4];

        ArrayList<Float> ng_lines = new ArrayList<>();

        for (int i = 0; i < sch.size(); i++) {
            float stp_total = 0;
            // not real length!
            for (int j = 0; j < sch.getRow(i).getSize(); j++) {
                stp_total += sch.getRow(i).getDiv(j).width;
            }
            // The row's sweep is split by width. With widths 1, 2 and 1, each width unit gets
            // alp/4 radians. In an empty row stp_total is 0, but the inner loops never run, so
            // this value goes unused.
            double stp_by_lsh = alp / stp_total;
            float prev_y = (float) Math.sin(beta);
            float prev_x = (float) Math.cos(beta);
            float y = 0;
            float x = 0;
            if (sch.getRow(i).getSize()!=0) {
                clr_temp[0] = frst_clr[0] + row_c * clr_r;
                clr_temp[1] = frst_clr[1] + row_c * clr_g;
                clr_temp[2] = frst_clr[2] + row_c * clr_b;
                clr_temp[3] = 0;
                row_c++;
            }
            float stp_acc = 0;

            for (int j = 0; j < sch.getRow(i).getSize (); j ++) {
                float in_h = sch.getRow(i).getDiv(j).height;
                // The angle already used by earlier divisions in this row.
                double length_row = stp_acc * stp_by_lsh;
                double c_cos = beta - length_row;
                float c_cos_l = (float) Math.cos(c_cos) * (in_h * zoom + lift);
                float c_sin_l = (float) Math.sin(c_cos) * (in_h * zoom + lift);

                // ng_lines holds segments as groups of four floats, x0, y0, x1, y1, that line2
                // reads in steps of 4. This group is the radial edge from the inner circle up to
                // the outer curve at the start of the division.
                ng_lines.add(prev_x); ng_lines.add(prev_y - H_);
                ng_lines.add(c_cos_l); ng_lines.add(c_sin_l - H_);

                // rect !!!
                xlm.add(prev_x); ylm.add(prev_y-H_);
                xlp.add(c_cos_l); ylp.add(c_sin_l-H_);

                int div_length = get_multiple(sch.getRow(i).getDiv(j).width);
                for (int kk = 1; kk <= div_length; kk++) {
                    // Samples the division's outer curve at div_length equal angle steps, adding
                    // the matching unit-circle point and an outer chord for each.
                    double cc1 = beta - (length_row + (kk * ((float) (sch.getRow(i).getDiv(j).width * stp_by_lsh) / div_length)));
                    float c1 = (float) Math.cos(cc1) * (in_h * zoom + lift);
                    float c2 = (float) Math.sin(cc1) * (in_h * zoom + lift);
                    x = c1;
                    y = c2;
                    xlp.add(c1);
                    ylp.add(c2 - H_);

                    xlm.add((float) Math.cos(cc1));
                    ylm.add((float) Math.sin(cc1) - H_);

                    ng_lines.add(c_cos_l);
                    ng_lines.add(c_sin_l - H_);
                    ng_lines.add(c1);
                    ng_lines.add(c2 - H_);

                    c_cos_l = c1;
                    c_sin_l = c2;
                }
                stp_acc += sch.getRow(i).getDiv(j).width;

                // Point on the unit circle at the end of this division.
                c_cos_l = (float) Math.cos(beta - stp_acc * stp_by_lsh);
                c_sin_l = (float) Math.sin(beta - stp_acc * stp_by_lsh);

                xlm.add(c_cos_l); ylm.add(c_sin_l - H_);

                // Closing radial edge from the last outer sample down to the inner circle.
                ng_lines.add(x);
                ng_lines.add(y - H_);
                ng_lines.add(c_cos_l);
                ng_lines.add(c_sin_l - H_);

                // The next division starts its radial edge where this one ended.
                prev_x = c_cos_l; prev_y = c_sin_l;

                for (int f = 1; f < xlp.size(); f++) {
                    // The quad goes outer f-1, outer f, inner f, inner f-1, so it forms a single
                    // non-crossing band segment.
                    float[] xs = new float[] {xlp.get(f-1), xlp.get(f), xlm.get(f), xlm.get(f-1)};
                    float[] ys = new float[] {ylp.get(f-1), ylp.get(f), ylm.get(f), ylm.get(f-1)};
                    rect2(xs, ys, bitmap, length, length_e, clr_temp);
                }

                // Cleared so that each division's quads use only its own points.
                xlp.clear();
                ylp.clear();
                xlm.clear();
                ylm.clear();

            }
            // Outlines are drawn after the row's fills so they stay visible on top of them.
            line2(ng_lines, bitmap, length, length_e);
            ng_lines.clear();
        }

        int maxH = 0;
        for (int i = 0; i < sch.size (); i++) {
            for (int j = 0; j < sch.getRow(i).getSize(); j ++) {
                if (sch.getRow(i).getDiv(j).height > maxH)
                    maxH = (int) sch.getRow(i).getDiv(j).height;
            }
        }

        // The crop height is 455 + 245/18 * maxH and is centred vertically. For maxH 12 that gives
        // 618 px, starting at y=41. The crop fits inside the 700 px source only while maxH is at
        // most 18.
        Bitmap cutBM = Bitmap.createBitmap(bitmap, 0, ((bitmap.getHeight() -
                (int) (bitmap.getHeight() * .65F + bitmap.getHeight() * 0.35F / 18F * maxH))) / 2, bitmap.getWidth(), (int) (bitmap.getHeight() * .65F + bitmap.getHeight() * 0.35F / 18F * maxH));

        return getRoundedCornerBitmap(cutBM);

    }

    /**
     * Expects "#RRGGBB"; for example, "#FF8000" gives {0, 255, 128, 0}.
     */
    public int[] hex2Rgb (String clr) {
        int[] res = new int[4];
        res [1] = Integer.valueOf(clr.substring(1, 3), 16);
        res [2] = Integer.valueOf(clr.substring(3, 5), 16);
        res [3] = Integer.valueOf(clr.substring(5, 7), 16);
        return res;
    }

    /**
     * For example, "#FF8000" gives {1.0, 0.502, 0, 0}.
     */
    public float[] hex2fRgb (String clr) {
        float[] res = new float[4];
        res [0] = Integer.valueOf(clr.substring(1, 3), 16) / 255F;
        res [1] = Integer.valueOf(clr.substring(3, 5), 16) / 255F;
        res [2] = Integer.valueOf(clr.substring(5, 7), 16) / 255F;
        res [3] = 0;
        return res;

    }

    /**
     * Fills one quad by testing every pixel of its bounding box, widened by 1, with
     * isPointInsidePolygon and clipping to the bitmap. The coordinate arrays are changed in place.
     */
    private void rect2 (float xAll[], float yAll[], Bitmap bm, int length_, float length_e, float clr[]) {
        int min_x = Integer.MAX_VALUE, min_y = Integer.MAX_VALUE;

        int clr_ = Color.rgb(
                (int) (clr[0]*255), (int) (clr[1]*255), (int) (clr[2]*255));

        for (int i = 0; i < xAll.length; i++) {
            // x becomes x * length_e + length/2 and y becomes length/2 - y * length_e + 3, flipped
            // because bitmap y grows downward. The unit point (1, 0) maps to (651, 353).
            xAll[i] *= length_e;
            yAll[i] *= length_e;
            xAll[i] += length_/2F;
            yAll[i] = (length_/2F) + -yAll[i] + 3;
        }

        int max_x = Integer.MIN_VALUE, max_y = Integer.MIN_VALUE;

        for (int i = 0; i < xAll.length; i++) {
            if (xAll[i] > max_x)
                max_x = (int) xAll[i];
            if (yAll[i] > max_y)
                max_y = (int) yAll[i];
            if (xAll[i] < min_x)
                min_x = (int) xAll[i];
            if (yAll[i] < min_y)
                min_y = (int) yAll[i];
        }

        for (int ii = (min_x - 1); ii <= max_x + 1; ii++) {
            for (int j = (min_y - 1); j <= max_y+1; j++) {
                if (isPointInsidePolygon(xAll, yAll, ii, j)) {
                    if (ii >=0 && j >= 0) {
                        if (ii < bm.getWidth() && j < bm.getHeight())
                            bm.setPixel(ii, j, clr_);
                    }
                }
            }
        }
    }

    /**
     * Even-odd ray casting. Each edge i to j, where j wraps to 0, that straddles the horizontal
     * line at y toggles c if it crosses left of x. The half-open test counts a shared vertex once
     * and ensures yp[j] != yp[i] before dividing.
     */
    public boolean isPointInsidePolygon (float xp[], float yp[], float x, float y) {
        boolean c = false;
        for (int i = 0, j=0; i < xp.length; i++) {
            j++;
            if (j == xp.length) {
                j = 0;
            }
            if (yp[i] < y && yp[j] >= y || yp[j] < y && yp[i] >= y) {
                if (xp[i] + (y - yp[i]) / (yp[j] - yp[i]) * (xp[j] - xp[i]) < x) {
                    c = !c;
                }
            }
        }
        return c;
    }

    /**
     * Uses the same mapping as rect2 but truncates each scaled value. Each segment is drawn 13
     * times, at the centre, its 8 neighbours and ±2 along each axis, to make a thick stroke.
     */
    private void line2 (ArrayList<Float> a, Bitmap bm, int length_, float length_e) {

        for (int i = 0; i < a.size(); i+=4) {
            int dx0 = (length_/2) + (int) (a.get(i) * length_e);
            int dy0 = (length_/2) + (int) (-a.get(i+1) * length_e) + 3;

            int dx1 = (length_/2) + (int) (a.get(i+2) * length_e);
            int dy1 = (length_/2) + (int) (-a.get(i+3) * length_e) + 3;

            line1(dx0, dy0, dx1, dy1, bm);
            line1(dx0 + 1, dy0, dx1+ 1, dy1, bm);
            line1(dx0 - 1, dy0, dx1-1, dy1, bm);
            line1(dx0, dy0 + 1, dx1, dy1+ 1, bm);
            line1(dx0, dy0 - 1, dx1, dy1-1, bm);
            line1(dx0 + 1, dy0 + 1, dx1+1, dy1+1, bm);
            line1(dx0 - 1, dy0 - 1, dx1-1, dy1-1, bm);
            line1(dx0 + 1, dy0 - 1, dx1+1, dy1-1, bm);
            line1(dx0 - 1, dy0 + 1, dx1-1, dy1+1, bm);
            line1(dx0 + 2, dy0, dx1+2, dy1, bm);
            line1(dx0 - 2, dy0, dx1-2, dy1, bm);
            line1(dx0, dy0 + 2, dx1, dy1+2, bm);
            line1(dx0, dy0 - 2, dx1, dy1-2, bm);

        }
    }

    // Bresenham line drawing
    private void line1 (int x0, int y0, int x1, int y1, Bitmap bm) {
        int dx, dy,x,y,err;
        // Steep lines swap x and y so the loop always steps along the longer axis.
        boolean st = Math.abs(y1- y0)> Math.abs(x1-x0);
        if (st){
            int f  = x0; x0 = y0; y0 = f; f = x1; x1 = y1; y1 = f;
        }
        // After this swap x1 <= x0, so the loop walks x upward from x1. y starts at y1 and steps
        // toward y0 each time err goes negative.
        if (x0 <= x1) {
            int f  = x0; x0 = x1; x1 = f; f = y0; y0 = y1; y1 = f;
        }
        dx = x0-x1;
        dy  = Math.abs(y0-y1);
        err = (dx / 2);
        y = y1;

        int yS;
        if (y1 < y0)
            yS = 1;
        else
            yS = -1;
        for (x = x1; x <= x0; x++) {
            if (x < bm.getWidth() && y < bm.getHeight() && x >= 0 && y >= 0)
                bm.setPixel(st ? y:x, st ? x:y, Color.argb(255, 15, 15, 15));
            err = err -dy;
            if (err < 0) {
                y = y + yS;
                err = err + dx;
            }
        }

    }

    /**
     * The corner radius is width/10, which is 70 px for a 700 px width. An opaque rounded
     * rectangle is drawn first, then the bitmap is drawn with SRC_IN, so only pixels inside the
     * rectangle keep the bitmap colour and the corners are transparent.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap) {
        int marg = bitmap.getWidth() / 10;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final RectF rectF = new RectF(rect);
        final float roundPx = marg;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    private boolean storeImage(Bitmap image, String str_id) {
        // Any earlier file for the same id is overwritten.
        String cachePath = context.getCacheDir().getAbsolutePath() + "/SCHEME_"+ str_id + ".png";
        try (FileOutputStream fos = new FileOutputStream(cachePath);
             BufferedOutputStream bos = new BufferedOutputStream(fos)) {

            // PNG is lossless, so the quality value has no effect. The result reports whether the
            // encoding succeeded, and an IOException returns false.
            boolean written = image.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            return written;

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

    }

}
