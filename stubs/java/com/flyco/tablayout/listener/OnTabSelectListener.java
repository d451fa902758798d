// Stand-in for FlycoTabLayout's OnTabSelectListener (com.flyco.tablayout.listener): told when a tab
// is tapped, as a new choice or as the one already shown.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
