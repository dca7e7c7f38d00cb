/*
 * One shared instance, made lazily on first access to the nested Holder class.
 */
package com.mivorio.dev649829.app678969;

/**
 * The app's shared service registry, created once at start-up.
 */
final class ServiceRegistry {
    static final class Holder {
        static final ServiceRegistry instance = new ServiceRegistry();
    }

    private ServiceRegistry() {
    }
}
