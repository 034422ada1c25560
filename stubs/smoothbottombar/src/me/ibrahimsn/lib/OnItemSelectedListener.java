// Stand-in for the SmoothBottomBar library: told the index of the item the user selected.
package me.ibrahimsn.lib;

public interface OnItemSelectedListener {
    void onItemSelect(int pos);
}
