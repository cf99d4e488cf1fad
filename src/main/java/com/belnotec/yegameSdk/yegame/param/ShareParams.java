package com.belnotec.yegameSdk.yegame.param;

/**
 * Share request handed to the share plugin (no field is set by any caller).
 */
public class ShareParams {
}
