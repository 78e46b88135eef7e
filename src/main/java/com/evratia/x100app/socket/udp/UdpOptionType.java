/*
 * Maps three option names to the integer codes 0, 1 and 2, read through getUdpOptionType.
 */
package com.evratia.x100app.socket.udp;

public enum UdpOptionType {
    enQuery(0),
    enConnect(1),
    enDisconnect(2),
    ;
    private int option;

    UdpOptionType(int option) {
        this.option = option;
    }

    public int getUdpOptionType(){
        return this.option;
    }
}
