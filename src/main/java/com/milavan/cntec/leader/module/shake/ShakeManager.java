/*
 * Turns accelerometer readings into shake callbacks. onResume registers this object with the
 * system SensorManager and onPause unregisters it. Each event at least 110 ms after the last
 * evaluated one is compared with the previous sample, and a large enough change calls
 * OnShakeListener.onShake(). A listener must be set before onResume, because the callback is
 * invoked without a null check.
 */
package com.milavan.cntec.leader.module.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeManager implements SensorEventListener {
    /**
     * Starts at 0, so the first event's interval is the whole epoch time in ms. That makes its
     * speed close to zero, and the first event never fires.
     */
    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;

    /**
     * Events closer together than this many ms are dropped and leave the stored sample unchanged.
     */
    private static final int UPTATE_INTERVAL_TIME = 110;
    private static final int SENSOR_VALUE = 19;
    /**
     * Compared against the scaled speed computed in onSensorChanged.
     */
    private static final int SPEED_SHRESHOLD = 900;

    private SensorManager mSensorManager = null;
    private OnShakeListener mOnShakeListener = null;

    public ShakeManager(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        // registerListener reports whether the accelerometer is supported and was enabled, using
        // the normal delay rate.
        Boolean supportSensor =
                mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void onPause() {
        // Unregisters this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentTime;

        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Example: a delta of (3,4,0) has magnitude 5, and 5/110*10000 ≈ 454 stays below 900. A
        // magnitude of 10 over 110 ms gives ≈ 909, which fires.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / timeInterval * 10000.0;
        if (speed >= SPEED_SHRESHOLD) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
