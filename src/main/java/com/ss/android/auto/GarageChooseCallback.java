/*
 * Implements the garage chooser's Listener without declaring any method and only stores the owning
 * AutoApplication.
 */
package com.ss.android.auto;

import com.ss.android.garagechoose.GarageChooser;

final class GarageChooseCallback implements GarageChooser.Listener {
    final AutoApplication owner;

    GarageChooseCallback(AutoApplication autoApplication) {
        owner = autoApplication;
    }
}
