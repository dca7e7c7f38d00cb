/*
 * Declares a sub-interface of BaseHook that adds no methods of its own.
 */
package com.mivorio.dev649829.app678969;

public interface ExtendedHook extends BaseHook {
}
