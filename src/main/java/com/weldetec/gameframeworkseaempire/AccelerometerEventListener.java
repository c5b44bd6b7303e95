/*
 * Copies the first three values of each sensor event into public fields, replacing the previous
 * reading, so other code can poll the latest values.
 */
package com.weldetec.gameframeworkseaempire;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Keeps the last accelerometer values for the views.
 */
public class AccelerometerEventListener implements SensorEventListener {

    /**
     * These hold 0 until the first event arrives, and each event overwrites them.
     */
    public float x, y, z;

    @Override
    public void onSensorChanged(SensorEvent event) {
        x = event.values[0];
        y = event.values[1];
        z = event.values[2];
    }

    /**
     * Accuracy changes are ignored, and the stored values stay as they were.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
