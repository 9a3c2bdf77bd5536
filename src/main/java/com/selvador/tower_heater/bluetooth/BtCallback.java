/*
 * Abstract base whose subclasses implement onCallback to handle a BTEventCallback.
 */
package com.selvador.tower_heater.bluetooth;

public abstract class BtCallback {

    public abstract void onCallback(BTEventCallback btEventCallback);

}
