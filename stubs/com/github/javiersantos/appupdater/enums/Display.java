/*
 * Stand-in for com.github.javiersantos:AppUpdater's Display enum (see ../AppUpdater.java), not the real library.
 */
package com.github.javiersantos.appupdater.enums;

public enum Display {
    /**
     * Only DIALOG here; the library also has SNACKBAR and NOTIFICATION.
     */
    DIALOG
}
