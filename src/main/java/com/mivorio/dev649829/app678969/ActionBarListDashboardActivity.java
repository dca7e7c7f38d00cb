/*
 * Abstract dashboard activity base that also receives list item clicks through
 * AdapterView.OnItemClickListener.
 */
package com.mivorio.dev649829.app678969;

import android.widget.AdapterView;

public abstract class ActionBarListDashboardActivity extends DashboardActivity implements AdapterView.OnItemClickListener {
}
