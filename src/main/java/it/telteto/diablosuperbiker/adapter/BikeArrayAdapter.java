/*
 * Filterable list adapter for Bike objects that shows each bike's toString text in the given
 * layout and text view. The constructor stores the incoming list as both the original and the
 * filtered list. ItemFilter builds a new list of the bikes whose text contains the query, ignoring
 * case, and publishResults swaps it in as the filtered list. getCount, getItem and getView all
 * read that filtered list. Filtering always starts from the original list, so a query can widen
 * the results again as well as narrow them.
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
import it.telteto.diablosuperbiker.model.Bike;

import java.util.ArrayList;
import java.util.List;

public class BikeArrayAdapter extends ArrayAdapter<Bike> implements Filterable {

	private Context activity;
	/**
	 * Static, so all instances share it and each constructor call replaces it.
	 */
	private static LayoutInflater inflater=null;
	public Resources res;
	String tempValues=null;
	int i=0;
	private ItemFilter mFilter = new ItemFilter();

	/**
	 * ItemFilter only reads this list; after construction it is the same object as
	 * filteredBrandList until the first filter result replaces the latter.
	 */
	private ArrayList<Bike> originalBrandList;
	private ArrayList<Bike> filteredBrandList;
	private int layout;
	private int layoutTextView;

	public BikeArrayAdapter(Context activity, int resource, int textViewResourceId, ArrayList<Bike> bikeList) {
		super(activity, resource, textViewResourceId, bikeList);

		this.activity = activity;
		this.originalBrandList = bikeList;
		this.filteredBrandList = bikeList;
		this.layout = resource;
		this.layoutTextView = textViewResourceId;
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Fails at construction when the service is unavailable rather than later in getView.
		if (inflater == null) {
			throw new AssertionError("LayoutInflater not found.");
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Row count comes from the filtered list, which makes the current filter result decide how
		// many rows appear.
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
	public Bike getItem(int position) {
		// Positions index the filtered list, so the same position can name a different bike after
		// filtering.
		return filteredBrandList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View vi, ViewGroup parent) {

		View view = vi;
		ViewHolder holder;

		// Inflates only when no view is offered for recycling, caching the text view in a
		// ViewHolder tag so recycled rows skip findViewById.
		if (vi == null) {
			view = inflater.inflate(layout, null);
			holder = new ViewHolder();

			holder.textContent = (TextView) view.findViewById(layoutTextView);

			view.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		// Clears the text when the filtered list is empty instead of indexing into it.
		if (filteredBrandList.size() <= 0) {
			holder.textContent.setText("");
		} else {
			tempValues = "a";
			tempValues = filteredBrandList.get(position).toString();

			tempValues=null;
			tempValues = filteredBrandList.get(position).toString();
			// Row text is the same toString value that the filter matches against.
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

			// The constraint must be non-null. An empty query matches every bike, since every
			// string contains the empty string.
			String filterString = constraint.toString().toLowerCase();

			Filter.FilterResults results = new Filter.FilterResults();

			final List<Bike> list = originalBrandList;

			int count = list.size();
			final ArrayList<Bike> nlist = new ArrayList<>(count);

			String filterableString;

			for (int i = 0; i < count; i++) {

				filterableString = list.get(i).toString();

				if (filterableString.toLowerCase().contains(filterString)) {

					nlist.add(list.get(i));
				}
			}

			results.values = nlist;
			results.count = nlist.size();

			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, Filter.FilterResults results) {

			// Runs on the UI thread after performFiltering finished on a worker thread, so the
			// list swap and the notification happen where getView reads the list.
			filteredBrandList = (ArrayList<Bike>) results.values;
			notifyDataSetChanged();
		}

	}

}
