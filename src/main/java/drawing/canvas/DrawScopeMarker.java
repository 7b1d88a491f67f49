package drawing.canvas;

/**
 * Adds no members and only gives Density a name in this package.
 */
public interface DrawScopeMarker extends androidx.compose.ui.unit.Density {
}
