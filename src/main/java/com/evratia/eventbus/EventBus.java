/*
 * Static wrappers over greenrobot's default EventBus instance, so every caller of these methods
 * shares one bus.
 */
package com.evratia.eventbus;

public class EventBus {

    /**
     * 注册 Eventbus
     */
    public static void register(Object subscriber) {
        // Checking isRegistered first turns a repeated register or unregister call for the same
        // subscriber into a no-op.
        if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 注销 Eventbus
     */
    public static void unregister(Object subscriber) {
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
        }
    }
    /**
     * 发送消息
     */
    public static void post(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().post(subscriber);
    }

    /**
     * Sticky posting also keeps the latest event of its class on the bus, so a subscriber that
     * registers later still receives it.
     */
    public static void postSticky(Object subscriber) {
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(subscriber);
    }

}
