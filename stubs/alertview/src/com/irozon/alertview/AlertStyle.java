// Stand-in for the AlertView library: where the alert appears (the app uses a sheet at the bottom of the screen).
package com.irozon.alertview;

public enum AlertStyle {
    BOTTOM_SHEET
}
