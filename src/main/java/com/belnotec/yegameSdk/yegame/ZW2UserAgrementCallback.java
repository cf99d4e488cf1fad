package com.belnotec.yegameSdk.yegame;

/**
 * Outcome of the user agreement shown before init.
 */
public interface ZW2UserAgrementCallback {
    /**
     * MeldelinApplication stores the agreement flag before calling this.
     */
    void onAgree();

    void onDisAgree();
}
