package com.xuhao.didi.core.iocore.interfaces;

/**
 * Stand-in for the OkSocket library's IPulseSendable, which no registry here serves: a heartbeat
 * that is sent like any other ISendable.
 */
public interface IPulseSendable extends ISendable {
}
