/*
 * Glide listener that, once artwork loads, picks the image's dark muted color and animates the
 * detail fragment's tint from its previous color to that one. It reads and then overwrites the
 * fragment's lastTintColor, so each load starts its animation from the color the last load set.
 * Animation ticks are handed to ColorAnimatorUpdateListener.
 */
package app.radio.detail;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableKt;
import androidx.palette.graphics.Palette;
import androidx.palette.graphics.Target;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;

import su.lornero.record.detail.RadioDetailFragment;

public final class ArtworkPaletteTarget implements RequestListener<Drawable> {
    
    public final RadioDetailFragment fragment;

    public ArtworkPaletteTarget(RadioDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Palette works on a Bitmap, so the drawable is rendered at its own intrinsic size first.
        Bitmap bitmap = DrawableKt.toBitmap(resource, resource.getIntrinsicWidth(), resource.getIntrinsicHeight(), null);
        Palette palette = (new Palette.Builder(bitmap)).generate();
        Palette.Swatch swatch = palette.getSwatchForTarget(Target.DARK_MUTED);
        // Uses a fixed fallback color when the palette yields no dark muted swatch.
        int color = (swatch != null) ? swatch.getRgb() : 3487029;
        // The old tint is read before it is overwritten, so the animation begins from the color
        // already shown.
        final int previous = this.fragment.lastTintColor;
        this.fragment.lastTintColor = color;

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), previous, color);
        colorAnimation.setDuration(250);
        colorAnimation.addUpdateListener(new ColorAnimatorUpdateListener(this.fragment));
        colorAnimation.start();
        // Returning false lets Glide go on to set the drawable on its target as usual.
        return false;
    }

    /**
     * A failed load leaves the tint as it is, and false leaves Glide's normal error handling in
     * place.
     */
    @Override
    public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
        // do nothing
        return false;
    }
}
