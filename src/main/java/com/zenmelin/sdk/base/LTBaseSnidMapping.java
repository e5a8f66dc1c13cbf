package com.zenmelin.sdk.base;

/**
 * Maps a service id to the snid (the product part of the id) that user records and the game
 * carry when the server sent none: the first eight characters, the same cut the SDK uses for
 * its product id.
 */
public class LTBaseSnidMapping {
    private static final LTBaseSnidMapping instance = new LTBaseSnidMapping();

    public static LTBaseSnidMapping getInstance() {
        return instance;
    }

    public String getSnidForServiceId(String serviceId) {
        if (serviceId == null || serviceId.length() <= 8) return serviceId;
        return serviceId.substring(0, 8);
    }
}
