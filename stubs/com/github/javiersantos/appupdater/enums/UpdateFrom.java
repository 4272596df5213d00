/*
 * Stand-in for com.github.javiersantos:AppUpdater's UpdateFrom enum (see ../AppUpdater.java), not the real library.
 */
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    /**
     * Only GOOGLE_PLAY here; the library also offers sources such as GITHUB and JSON.
     */
    GOOGLE_PLAY
}
