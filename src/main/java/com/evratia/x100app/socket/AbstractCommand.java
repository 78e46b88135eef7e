/*
 * Declares the one operation each command type supplies: producing its bytes.
 */
package com.evratia.x100app.socket;

public abstract class AbstractCommand {
    public abstract byte[] getBytes();
}
