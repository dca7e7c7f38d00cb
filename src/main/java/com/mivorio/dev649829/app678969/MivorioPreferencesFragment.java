/*
 * Abstract base for the app's preference screens, built on PreferenceFragmentCompat.
 */
package com.mivorio.dev649829.app678969;

import android.support.v7.preference.PreferenceFragmentCompat;

public abstract class MivorioPreferencesFragment extends PreferenceFragmentCompat {

}
