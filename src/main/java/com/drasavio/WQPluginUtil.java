package com.drasavio;

/**
 * Plug-in hooks that the pages call at many points; nothing reads an effect from them, and nothing is
 * plugged in here.
 */
public class WQPluginUtil {

    /**
     * Each method has an empty body, so it may be called any number of times, in any order.
     */
    public static void a() {
    }

    public static void call() {
    }

    public static void callPlugin() {
    }

    public static void check() {
    }

    public static void hook() {
    }

    public static void insert() {
    }

    public static void invoke() {
    }

    public static void notifyPlugin() {
    }

    public static void run() {
    }
}
