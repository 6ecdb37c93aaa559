// Stand-in for the Leonids particle library (not served): takes the emitter settings and draws no particles.
package com.plattysoft.leonids;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ParticleSystem {
    /** drawableResIds: the images the particles are drawn from, picked at random per particle. */
    public ParticleSystem(ViewGroup parentView, Resources resources, int maxParticles, int[] drawableResIds, long timeToLive) {
    }

    public ParticleSystem setScaleRange(float minScale, float maxScale) {
        return this;
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int minAngle, int maxAngle) {
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        return this;
    }

    public ParticleSystem setRotationSpeedRange(float minRotationSpeed, float maxRotationSpeed) {
        return this;
    }

    public ParticleSystem setFadeOut(long milliseconds, Interpolator interpolator) {
        return this;
    }

    public void oneShot(View emitter, int numParticles, Interpolator interpolator) {
    }
}
