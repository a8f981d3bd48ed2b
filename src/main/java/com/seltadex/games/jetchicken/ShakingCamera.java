/*
 * Orthographic camera that adds random jitter to each setPosition call while shaking. startShake
 * begins a shake, and updateShake counts its time down, returning to NORMAL once the time reaches
 * zero or less.
 */
package com.seltadex.games.jetchicken;

import com.seltadex.gamelib.OrthographicCamera;
import com.seltadex.gamelib.Screen;

import java.util.Random;

final class ShakingCamera extends OrthographicCamera {

    private float shakeTime;
    private float shakeIntensity = 0.07F;
    private ShakeMode mode = ShakeMode.NORMAL;
    private final Random random;

    public ShakingCamera(Screen screen) {
        super(screen);
        random = screen.getOwner().getRandom();
    }

    @Override
    public void setPosition(float x, float y) {
        if (ShakeMode.SHAKING == mode) {
            // The jitter on each axis is intensity * remaining time * (random - 0.5), so it
            // shrinks as the shake runs out: intensity 0.07 with 1 s left stays within ±0.035.
            super.setPosition(x + shakeIntensity * shakeTime *
                    (random.nextFloat() - 0.5F), y + shakeIntensity *
                    shakeTime * (random.nextFloat() - 0.5F));
        } else {
            super.setPosition(x, y);
        }
    }

    public void startShake(float time, float intensity) {
        shakeTime = time;
        shakeIntensity = intensity;
        mode = ShakeMode.SHAKING;
    }

    public void updateShake(float dtime) {
        if (ShakeMode.SHAKING == mode) {
            shakeTime -= dtime;
            if (shakeTime <= 0) {
                mode = ShakeMode.NORMAL;
            }
        }
    }
}
