/*
 * Abstract activity base that also receives list item clicks as an
 * AdapterView.OnItemClickListener.
 */
package com.mivorio.dev649829.app678969;

import android.widget.AdapterView;

public abstract class ActionBarListActivity extends MivorioActivity implements AdapterView.OnItemClickListener {
}
