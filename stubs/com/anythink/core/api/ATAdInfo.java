/* Stand-in for the ad SDK: no network, no real ads. */
package com.anythink.core.api;

public class ATAdInfo {
}
