package com.meldelin.plugin_core.agreement;

/**
 * Outcome of the agreement and permission prompts.
 */
public interface ZwAgrementCallback {
    void onAgree();

    /**
     * Also called from PermissionActivity, which then closes without storing anything.
     */
    void onDisAgree();
}
