/*
 * Holds a string key paired with an Android ComponentName, both fixed at construction and exposed
 * as public final fields.
 */
package app.components;

import android.content.ComponentName;

public final class ComponentInfo implements ComponentMarker {
    public final ComponentName componentName;
    public final String key;

    public ComponentInfo(String key, ComponentName componentName) {
        this.key = key;
        this.componentName = componentName;
    }
}
