/*
 * Listener event that passes the width and height fixed at construction to a listener's
 * onSurfaceSizeChanged.
 */
package app.media;

public final class SurfaceSizeAction implements com.google.android.exoplayer2.util.ListenerSet.Event {
    public final int width, height;
    public SurfaceSizeAction(int width, int height){this.width=width;this.height=height;}
    @Override public final void invoke(Object listener){((com.google.android.exoplayer2.Player.Listener)listener).onSurfaceSizeChanged(this.width,this.height);}
}
