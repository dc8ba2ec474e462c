/*
 * Logs app events to Firebase Analytics. Each method builds a fresh Bundle with one string
 * parameter and logs it under a fixed event name. Page changes are logged as "go_page" with a
 * "page" value. Scheme actions are logged as "event_scheme_option" with a "type" value. Opening a
 * saved scheme is logged as "view_item" with content_type "scheme".
 */
package com.lorravia.eyelashesconstructor.metrics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorravia.eyelashesconstructor.constructor.objects.Scheme;

public class FBMetrics {
    /**
     * This is one analytics handle, fetched once in the constructor and used by every logging
     * method.
     */
    private final FirebaseAnalytics mFirebaseAnalytics;

    public FBMetrics(Context context) {
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void openLocalScheme(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("content_type", "scheme");
        mFirebaseAnalytics.logEvent("view_item", bundle);
    }

    /**
     * All four page methods share the go_page event and differ only in the page value, so a new
     * page needs its own distinct value to be reported separately.
     */
    public void toConstructorEdit(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("page", "constructor_edit");
        mFirebaseAnalytics.logEvent("go_page", bundle);
    }

    public void toConstructorCreate(){
        Bundle bundle = new Bundle();
        bundle.putString("page", "constructor_create");
        mFirebaseAnalytics.logEvent("go_page", bundle);
    }

    public void toTutorial(){
        Bundle bundle = new Bundle();
        bundle.putString("page", "tutorial");
        mFirebaseAnalytics.logEvent("go_page", bundle);
    }

    public void toAbout(){
        Bundle bundle = new Bundle();
        bundle.putString("page", "about");
        mFirebaseAnalytics.logEvent("go_page", bundle);
    }

    /**
     * The four scheme-option methods log the same event name, so only the type string tells
     * remove, rename, copy_link and change_color apart in reports.
     */
    public void schemeOptionRemove(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("type", "remove");
        mFirebaseAnalytics.logEvent("event_scheme_option", bundle);
    }

    public void schemeOptionRename(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("type", "rename");
        mFirebaseAnalytics.logEvent("event_scheme_option", bundle);
    }

    public void schemeOptionCopyLink(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("type", "copy_link");
        mFirebaseAnalytics.logEvent("event_scheme_option", bundle);
    }

    public void schemeOptionChangeColor(Scheme scheme){
        Bundle bundle = new Bundle();
        bundle.putString("type", "change_color");
        mFirebaseAnalytics.logEvent("event_scheme_option", bundle);
    }

}
