/*
 * Mutable layer transform with identity defaults: scale 1 on both axes, no rotation, translation
 * or pivot offset, and camera distance 8. transformOrigin is taken from l0.v_2.a at construction.
 * All fields are public, so callers change them directly.
 */
package ui.node;

public final class GraphicsLayerState {
    public long transformOrigin;
    public float scaleX;
    public float scaleY;
    public float rotationZ;
    public float cameraDistance;
    public float translationX;
    public float translationY;
    public float pivotX;
    public float pivotY;
    public GraphicsLayerState() {
        int c = l0.v_2.b;
        this.transformOrigin = l0.v_2.a;
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.rotationZ = 0.0f;
        this.translationX = 0.0f;
        this.translationY = 0.0f;
        this.pivotX = 0.0f;
        this.pivotY = 0.0f;
        this.cameraDistance = 8.0f;
    }
}
