package com.belnotec.yegameSdk.yegame.param;

/**
 * Order request of BelnoTecSDK.sdkOrder (no field is read; the SDK answers its last order ID).
 */
public class OrderParams {
}
