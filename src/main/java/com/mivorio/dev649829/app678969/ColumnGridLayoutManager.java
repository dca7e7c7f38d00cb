/*
 * A GridLayoutManager that, on tablets, picks the column count whose cell width comes closest to
 * the full screen width divided by the requested count. When it is attached to a RecyclerView, it
 * keeps a weak reference to it and recomputes the span count. If the RecyclerView has no width
 * yet, a one-shot global layout listener repeats the calculation after layout. setSpanCount stores
 * each count in columns, which later recalculations use as the requested count.
 */
package com.mivorio.dev649829.app678969;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager
{
	/**
	 * Weak so that the manager does not keep the RecyclerView alive; it is emptied on detach, and
	 * while it is empty calculateSpanCount returns the requested count unchanged.
	 */
	protected WeakReference<RecyclerView> recyclerRef = new WeakReference<>(null);
	protected int columns;

	public ColumnGridLayoutManager(Context context, int columns)
	{
		super(context, columns);
	}

	@Override
	public void onAttachedToWindow(RecyclerView view)
	{
		super.onAttachedToWindow(view);
		recyclerRef = new WeakReference<>(view);
		// Recompute from the last stored count now that there is a RecyclerView to measure.
		setSpanCount(calculateSpanCount(columns));
	}

	@Override
	public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler)
	{
		// 	Drop the reference to the detached RecyclerView
		super.onDetachedFromWindow(view, recycler);
		recyclerRef = new WeakReference<>(null);
	}

	@Override
	public void setSpanCount(int spanCount)
	{
		super.setSpanCount(spanCount);
		this.columns = spanCount;
	}

	protected final class SpanCountLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private RecyclerView recyclerView;

		public SpanCountLayoutListener(RecyclerView recyclerView)
		{
			this.recyclerView = recyclerView;
		}

		@Override
		public final void onGlobalLayout()
		{
			// The listener removes itself first so that it runs only once; before Jelly Bean the
			// removal method had a different name.
			View view = this.recyclerView;
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			} else {
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}

			((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(columns));

		}
	}

	/**
	 * 	Calculates the column count for grid layout
	 *  @param columnCount the requested column count
	 *  @return the span count to set
	 */
	protected final int calculateSpanCount(int columnCount)
	{
		RecyclerView recycler = recyclerRef.get();
		if(recycler != null) {

			// 	If not done, measure the recycler with global layout listener.
			//	we must have the correct recycler width
			//
			if(recycler.getWidth() == 0) {
				// There is no width yet, so schedule a recalculation after layout and return the
				// requested count for now.
				recycler
						.getViewTreeObserver()
						.addOnGlobalLayoutListener(
								new SpanCountLayoutListener(recycler));
			}
			else {

				Context context = recycler.getContext();
				// Phones keep the requested count unchanged.
				if(!DeviceUtils.isTablet(context)) {
					return columnCount;
				}

				int previousDiff = Integer.MAX_VALUE;
				// Target cell width: the full screen width split into the requested number of
				// columns.
				int idealViewWidth = DeviceUtils.screenWidth(context) / columnCount;
				int minimumDiff = Integer.MAX_VALUE;

				int min = columnCount;
				// Try the requested count and up to eight more, e.g. 3 tries 3 through 11.
				int max = columnCount + 9;
				int optimalColCount = columnCount;

				// Keep the count whose cell width is nearest the target, and stop once the
				// difference grows. E.g. screen 1200 and a request of 3 give a target of 400. A
				// 1000-wide RecyclerView then gives a difference of 67 at 3 columns and 150 at 4,
				// so the loop breaks and 3 is kept.
				for (int i = min; i < max; i++)
				{
					int viewWidth = recycler.getWidth() / i;
					int diff = Math.abs(viewWidth - idealViewWidth);
					if (diff < minimumDiff)
					{
						minimumDiff = diff;
						optimalColCount = i;
					}
					else
					{
						if (diff > previousDiff)
						{
							break;
						}
					}
					previousDiff = diff;
				}

				return optimalColCount;
			}
		}

		return columnCount;
	}
}
