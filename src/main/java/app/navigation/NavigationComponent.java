/*
 * Exposes a CoroutineDispatcher through getRouter, plus a Navigator and Settings.
 */
package app.navigation;

import dispatchers.CoroutineDispatcher;
import dispatchers.Settings;

import navigators.Navigator;

public interface NavigationComponent {
    CoroutineDispatcher getRouter();
    Navigator getNavigator();
    Settings getSettings();
}
