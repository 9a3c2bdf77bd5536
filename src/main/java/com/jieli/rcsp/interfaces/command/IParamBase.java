/*
 * Exposes a command's parameters as raw bytes through one method.
 */
package com.jieli.rcsp.interfaces.command;

public interface IParamBase {

    byte[] getParamData();
}
