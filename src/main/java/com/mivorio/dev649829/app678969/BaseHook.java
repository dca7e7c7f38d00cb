package com.mivorio.dev649829.app678969;

/**
 * Marker type for hooks.
 */
public interface BaseHook {
}
