/* Stand-in for the ad SDK: no network, no real ads. */
package com.anythink.core.api;

public class AdError {

    private final String info;

    public AdError(String info) {
        this.info = info;
    }

    public String getFullErrorInfo() {
        return info;
    }
}
