package com.selvador.tower_heater.util

import android.content.Context
import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

/**
 * The compat call also answers on releases before Android P, which lack
 * LocationManager.isLocationEnabled.
 */
object LocationUtil {
    /**
     * Whether location services are on (a BLE scan finds nothing without them from Android M on).
     */
    fun isLocationEnabled(context: Context): Boolean =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
}
