/*
 * Holds the tutorial page index and derives from it the resource ids for the page's title,
 * description and image. Setting the index updates all three LiveData values, which observers read
 * through the getters. Only indexes 1 to 5 have content. Any other index maps description and
 * image to 0.
 */
package com.lorravia.eyelashesconstructor.tutorial;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import com.lorravia.eyelashesconstructor.R;

import kotlin.jvm.functions.Function1;

/**
 * View model for tutorial
 */
public class PageViewModel extends ViewModel {

    /** current index */
    private final MutableLiveData<Integer> mIndex = new MutableLiveData<>();

    /** current title */
    private final LiveData<Integer> mTitle = Transformations.map(mIndex, (Function1<Integer, Integer>) input -> {
        // The title ignores the index, so every page shows the same string.
        return R.string.app_name;
    });

    /** current description */
    private final LiveData<Integer> mDescription = Transformations.map(mIndex, (Function1<Integer, Integer>) input -> {
        // Pages count from 1 while the strings count from 0. For example, setIndex(3) yields
        // tutorial_2.
        switch (input) {
            case 1:
                return R.string.tutorial_0;
            case 2:
                return R.string.tutorial_1;
            case 3:
                return R.string.tutorial_2;
            case 4:
                return R.string.tutorial_3;
            case 5:
                return R.string.tutorial_4;
            default:
                // 0 stands for "no resource" on unknown pages.
                return 0;
        }
    });

    /** current image */
    private final LiveData<Integer> mImage = Transformations.map(mIndex, (Function1<Integer, Integer>) input -> {
        switch (input) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                return R.drawable.eye_small;

            default:
                return 0;
        }
    });


    public void setIndex(int index) {
        // setValue must be called on the main thread. A background caller would need postValue.
        mIndex.setValue(index);
    }

    public LiveData<Integer> getTitle() {
        return mTitle;
    }


    public LiveData<Integer> getDescription() {
        return mDescription;
    }


    public LiveData<Integer> getImage() {
        return mImage;
    }
}
