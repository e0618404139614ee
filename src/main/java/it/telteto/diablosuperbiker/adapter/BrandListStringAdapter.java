/*
 * Filterable adapter that shows a list of strings in a given layout and text view. The constructor
 * stores the list both as the original and as the current filtered list. ItemFilter keeps the
 * entries that contain the query, ignoring case, and publishResults installs that subset and
 * refreshes the view. getCount, getItem and getView read only the filtered list. Each query starts
 * again from the original list, so results can grow back when the query is shortened.
 */
package it.telteto.diablosuperbiker.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import it.telteto.diablosuperbiker.R;

import java.util.ArrayList;
import java.util.List;

public class BrandListStringAdapter extends ArrayAdapter<String> implements Filterable {

	private Context activity;
	/**
	 * Shared across instances because it is static, and reassigned by every constructor call.
	 */
	private static LayoutInflater inflater=null;
	public Resources res;
	private String tempValues=null;
	int i=0;
	private ItemFilter mFilter = new ItemFilter();

	/**
	 * Only read by ItemFilter; filteredBrandList starts as this same object until a filter result
	 * replaces it.
	 */
	private ArrayList<String> originalBrandList;
	private ArrayList<String> filteredBrandList;
	private int layout;
	private int layoutTextView;

	public BrandListStringAdapter(Context activity, int resource, int textViewResourceId, ArrayList<String> bikeList) {
		super(activity, resource, textViewResourceId, bikeList);

		this.activity = activity;
		this.originalBrandList = bikeList;
		this.filteredBrandList = bikeList;
		this.layout = resource;
		this.layoutTextView = textViewResourceId;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Count follows the filtered list, so only matching entries are drawn.
		if (filteredBrandList.size() <= 0) {
			return 0;
		} else {
			return filteredBrandList.size();
		}
	}

	@Override
	public Filter getFilter() {
		return mFilter;
	}

	@Override
	public String getItem(int position) {
		// Positions index the filtered list, so they change meaning after each filter.
		return filteredBrandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions and change with the filter result.
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {

		View view = vi;
		ViewHolder holder;

		// Inflates only when no view can be reused, and tags the row with a ViewHolder so reused
		// rows skip findViewById.
		if (vi == null) {
			view = inflater.inflate(layout, null);
			holder = new ViewHolder();

			holder.textContent = (TextView) view.findViewById(layoutTextView);

			view.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// An empty filtered list clears the text rather than reading from the list.
		if (filteredBrandList.size() <= 0) {
			holder.textContent.setText("");
		} else {
			tempValues=null;
			tempValues = filteredBrandList.get(position);
			holder.textContent.setText(tempValues);
			holder.textContent.setBackgroundColor(activity.getResources().getColor(R.color.black));
		}

		return view;
	}

	public static class ViewHolder {

		public TextView textContent;
	}

	private class ItemFilter extends Filter {

		@Override
		protected Filter.FilterResults performFiltering(CharSequence constraint) {

			// Constraint must be non-null; an empty query keeps every entry, and lower-casing both
			// sides makes "BM" match "bmw".
			String filterString = constraint.toString().toLowerCase();

			Filter.FilterResults results = new Filter.FilterResults();

			final List<String> list = originalBrandList;

			int count = list.size();
			// Built fresh on each call, so a published result never aliases the original list.
			final ArrayList<String> nlist = new ArrayList<>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {

				filterableString = list.get(i);

				if (filterableString.toLowerCase().contains(filterString)) {

					nlist.add(filterableString);
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

			// Invoked on the UI thread after filtering on a worker thread, keeping the list swap
			// on the thread that reads it in getView.
			filteredBrandList = (ArrayList<String>) results.values;
			notifyDataSetChanged();
		}

	}

}
