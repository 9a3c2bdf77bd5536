/*
 * Event-bus message: an action name, an optional payload and an integer argument that defaults to
 * -1.
 */
package com.selvador.tower_heater.message

data class EventMessage(val action: String, val obj: Any? = null, val arg: Int = -1) {

}
