/*
 * Saves an edited Scheme through a Repository created from the application, calling
 * meta_date_change on the scheme just before addScheme hands it over.
 */
package com.lorravia.eyelashesconstructor.constructor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;
import com.lorravia.eyelashesconstructor.storage.Repository;

public class ConstructorViewModel extends AndroidViewModel {
    private final Repository repository;

    public ConstructorViewModel(Application application) {
        super(application);
        repository = new Repository(application);
    }

    /**
     * The passed scheme is changed in place before it is stored, so the caller's object carries
     * the update too.
     */
    public void save(Scheme scheme) {
        scheme.meta_date_change();
        repository.addScheme(scheme);
    }
}
