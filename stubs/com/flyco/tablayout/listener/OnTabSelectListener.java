// Stand-in for the FlycoTabLayout library's OnTabSelectListener (com.flyco.tablayout, not served
// by any registry): told when a tab is tapped, a new one or the one already shown.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {

    void onTabSelect(int position);

    void onTabReselect(int position);
}
