/*
 * Callbacks told a tab's index when it is selected or deselected.
 */
package com.jalrolor.Utilities;

public interface TabObserver
{
    void onTabSelected(int index);
    void onTabDeselected(int index);
}
