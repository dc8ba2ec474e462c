/*
 * Holds the scheme list from the Repository singleton as LiveData, and turns removal, renaming and
 * background changes into repository writes.
 */
package com.lorravia.eyelashesconstructor.main;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.storage.Repository;

import java.util.List;

public class MainViewModel extends AndroidViewModel {
    private final Repository repository;
    protected LiveData<List<Scheme>> listSchemes;

    public MainViewModel(Application application) {
        super(application);

        repository = Repository.getInstance(application);
        listSchemes = repository.getAllScheme();
    }

    /**
     * Returns the LiveData's current value, which is null until the repository has delivered the
     * first list.
     */
    protected List<Scheme> getListSchemes() {
        return listSchemes.getValue();
    }

    protected void remove(Scheme scheme){
        repository.removeScheme(scheme.getId_str());
    }

    /**
     * addScheme is also used to store an existing scheme again after it has been changed.
     */
    protected void rename(Scheme scheme, String new_name){
        scheme.setName(new_name);
        repository.addScheme(scheme);
    }

    protected void changeColor(Scheme scheme, int new_color){
        scheme.setBackground(new_color);
        // Marks the cached preview image as stale, so SchemesAdapter regenerates it the next time
        // the card is bound.
        repository.setImageCache(scheme.getId_str(), false);
        repository.addScheme(scheme);
    }
}
