/*
 * Exposes a navigator dependency and an app router to its consumers.
 */
package app.dependency;

import navigator.NavigatorDependency;

import routes.AppRouter;

public interface DependencyHolder {
    NavigatorDependency getNavigatorDependency();
    AppRouter getRouter();
}
