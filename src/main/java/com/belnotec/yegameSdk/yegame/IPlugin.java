package com.belnotec.yegameSdk.yegame;

/**
 * Base type of the channel plugins.
 */
public interface IPlugin {
}
