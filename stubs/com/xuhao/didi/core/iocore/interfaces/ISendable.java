package com.xuhao.didi.core.iocore.interfaces;

/**
 * Stand-in for the OkSocket library's ISendable, which no registry here serves: something that
 * turns itself into the bytes to send.
 */
public interface ISendable {
    byte[] parse();
}
