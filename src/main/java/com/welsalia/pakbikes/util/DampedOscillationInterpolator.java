/*
 * Eases animations with a decaying cosine that overshoots, then oscillates around 1 and settles.
 */
package com.welsalia.pakbikes.util;

import android.view.animation.Interpolator;

public class DampedOscillationInterpolator implements Interpolator {

    private double damping = 1.0;
    private double frequency = 10.0;


    public DampedOscillationInterpolator(double damping, double frequency) {
        this.damping = damping;
        this.frequency = frequency;
    }

    @Override
    public float getInterpolation(float x) {
        // exponentially decaying cosine that settles at 1
        float interpolation = (float)(-1 * Math.pow(Math.E, -x/damping) * Math.cos(frequency * x) + 1);
        // With damping 1 and frequency 10, x = 0 gives 0 and x = 1 gives about 1.31.
        return interpolation;
    }
}
