/*
 * Stand-in for com.github.javiersantos:AppUpdater (not served by any registry here), not the real library.
 * The real one asks the store whether a newer version is published and offers the update; the store cannot
 * be reached from here, so this stand-in never finds an update: start() shows nothing.
 * Only the members the app calls.
 */
package com.github.javiersantos.appupdater;

import android.content.Context;

import com.github.javiersantos.appupdater.enums.Display;
import com.github.javiersantos.appupdater.enums.UpdateFrom;

public class AppUpdater {

    public AppUpdater(Context context) {
    }

    public AppUpdater setUpdateFrom(UpdateFrom updateFrom) {
        return this;
    }

    public AppUpdater setDisplay(Display display) {
        return this;
    }

    /**
     * The count is ignored; the library shows the prompt only every that many times.
     */
    public AppUpdater showEvery(int times) {
        return this;
    }

    public AppUpdater setButtonDoNotShowAgain(String text) {
        return this;
    }

    /** Checks for an update: the store is out of reach, so there never is one and nothing is shown. */
    public void start() {
    }
}
