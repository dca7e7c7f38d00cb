/*
 * Keeps one instance, created when Holder is first touched, through the holder-class idiom.
 */
package com.mivorio.dev649829.app678969;

/**
 * The app's shared preference store, created once at start-up.
 */
final class PreferenceStore {
    static final class Holder {
        static final PreferenceStore instance = new PreferenceStore();
    }

    private PreferenceStore() {
    }
}
