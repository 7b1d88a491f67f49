package app.media;

/**
 * Notifies one listener of the surface size; width and height are passed on unchanged.
 */
public final class SurfaceSizeAction implements e9.r.a_2 {
    public final int width, height;
    public SurfaceSizeAction(int width, int height){this.width=width;this.height=height;}
    @Override public final void invoke(Object listener){((com.google.android.exoplayer2.x_2.c_2)listener).onSurfaceSizeChanged(this.width,this.height);}
}
