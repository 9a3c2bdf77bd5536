/*
 * An empty interface that declares no constants and no methods.
 */
package com.jieli.jlspeex.utils;

public interface Constants {
}
