package com.belnotec.yegameSdk;

import com.belnotec.yegameSdk.yegame.IListener;

/**
 * The listener a game registers through BelnoTecSDK.setSdkListener.
 */
public interface BelnoTecListener extends IListener {
}
