/*
 * An interpolator whose output is a decaying oscillation that settles at 1, with adjustable decay
 * and frequency.
 */
package com.valtadex.bestmusic;

import android.view.animation.Interpolator;

public class MyBounceInterpolator implements Interpolator {
    double mAmplitude = 1;
    double mFrequency = 50;

    public MyBounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    /**
     * Returns 1 - e^(-t/amplitude)·cos(frequency·t). At t=0 this gives 0, and a larger amplitude
     * makes the swings decay more slowly.
     */
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ mAmplitude) *
                Math.cos(mFrequency * time) + 1);
    }
}
