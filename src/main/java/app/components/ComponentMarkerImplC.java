/*
 * Empty final class whose only role is being a ComponentMarker.
 */
package app.components;

public final class ComponentMarkerImplC implements ComponentMarker {
}
