package app.radio.detail;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.GlideException;

import su.lornero.record.detail.RadioDetailFragment;
import bitmap.DrawableBitmaps;
import coloranimation.ColorEvaluator;
import imageload.ImageLoadListener;

public final class ArtworkPaletteTarget implements ImageLoadListener<Drawable> {
    
    public final RadioDetailFragment fragment;

    public ArtworkPaletteTarget(RadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Drawable resource) {
        Bitmap bitmap = DrawableBitmaps.toBitmap(resource);
        y3.b_2 palette = (new y3.b_2.b_3(bitmap)).a();
        y3.b_2.d_2 swatch = (y3.b_2.d_2) palette.c.get(y3.c_2.j);
        // Uses a fixed fallback color when the palette has no swatch for the chosen target.
        int color = (swatch != null) ? swatch.d : 3487029;
        // Each change animates from the last shown color. The new value is saved first, so the
        // next load starts from this target.
        final int previous = this.fragment.scratchValue;
        this.fragment.scratchValue = color;

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ColorEvaluator(), previous, color);
        colorAnimation.setDuration(250);
        colorAnimation.addUpdateListener(new ColorAnimatorUpdateListener(this.fragment));
        colorAnimation.start();
    }

    @Override
    public void onLoadFailed(GlideException e) {
        // do nothing
    }
}
