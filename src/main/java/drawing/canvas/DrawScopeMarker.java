package drawing.canvas;

/**
 * Adds no members and only gives h1.c_2 a name in this package.
 */
public interface DrawScopeMarker extends h1.c_2 {
}
