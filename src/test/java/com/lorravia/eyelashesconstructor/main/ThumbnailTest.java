/*
 * Checks the bitmap CreateImageAsync.scheme_to_img draws for a scheme, with no activity involved:
 * the 700-pixel width, a height that grows with the tallest division, the background fill, and how
 * a row's colour blends toward the background.
 */
package com.lorravia.eyelashesconstructor.main;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.lorravia.eyelashesconstructor.constructor.objects.ObjectsConstants;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThumbnailTest {
    private final CreateImageAsync images = new CreateImageAsync(RuntimeEnvironment.getApplication());

    @Test
    public void theCropGrowsWithTheTallestLashAndRowsBlendIntoTheBackground() {
        // An empty scheme crops to 454 pixels; a single division of height 18 in row 3 takes it to
        // 700.
        assertEquals(454, images.scheme_to_img(new Scheme("Empty")).getHeight());
        Scheme tallest = new Scheme("Tallest");
        tallest.addDiv(3, 0, 1, 18);
        assertEquals(700, images.scheme_to_img(tallest).getHeight());

        Scheme scheme = new Scheme("Colours");
        scheme.addDiv(0, 0, 1, 8);
        scheme.setBackground(1);
        Bitmap image = images.scheme_to_img(scheme);
        assertEquals(700, image.getWidth());
        // A height of 8 gives 563, between the empty crop of 454 and the full 700.
        assertEquals(563, image.getHeight());
        assertEquals(Color.parseColor(ObjectsConstants.BACKGROUND_LOCAL_COLOR[1]), image.getPixel(30, 30));
        // Four empty rows come first: the only row is four fifths of the way from its row colour
        // to the background.
        int row = Color.parseColor(ObjectsConstants.ROWS_LOCAL_COLOR[1]);
        int background = Color.parseColor(ObjectsConstants.BACKGROUND_LOCAL_COLOR[1]);
        // Pixel (360, 157) falls on the one division, so it carries the blended row colour,
        // compared per channel within 2.
        int lash = image.getPixel(360, 157);
        assertEquals(Color.red(row) + (Color.red(background) - Color.red(row)) * 0.8, Color.red(lash), 2);
        assertEquals(Color.blue(row) + (Color.blue(background) - Color.blue(row)) * 0.8, Color.blue(lash), 2);
    }
}
