package com.meldelin.plugin_common_classes.callback;

/**
 * The plugin calls this once the player has confirmed leaving the game.
 */
public interface ZwExitCallback {
    /**
     * Takes no arguments; the call itself is the confirmation, and nothing says how the game
     * closes.
     */
    void onExit();
}
