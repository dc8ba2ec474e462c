/*
 * Checks how PageViewModel maps a page index to its texts and image: indexes 1 to 5 give
 * tutorial_0 to tutorial_4 with the eye_small image, 0 and 6 give 0 for both, and the title stays
 * app_name throughout.
 */
package com.lorravia.eyelashesconstructor.tutorial;

import static org.junit.Assert.assertEquals;

import com.lorravia.eyelashesconstructor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageViewModelTest {

    @Test
    public void pagesOneToFiveMapToTheirTextsAndOthersToNone() {
        PageViewModel model = new PageViewModel();
        // Indexed by page index; 0 stands for no text, and in those cases the image must be 0 as
        // well.
        int[] descriptions = {0, R.string.tutorial_0, R.string.tutorial_1, R.string.tutorial_2, R.string.tutorial_3, R.string.tutorial_4, 0};
        // observeForever keeps each LiveData observed while setIndex changes the page.
        model.getDescription().observeForever(value -> { });
        model.getImage().observeForever(value -> { });
        model.getTitle().observeForever(value -> { });
        for (int index = 0; index <= 6; index++) {
            model.setIndex(index);
            assertEquals(descriptions[index], (int) model.getDescription().getValue());
            assertEquals(descriptions[index] == 0 ? 0 : R.drawable.eye_small, (int) model.getImage().getValue());
            assertEquals(R.string.app_name, (int) model.getTitle().getValue());
        }
    }
}
