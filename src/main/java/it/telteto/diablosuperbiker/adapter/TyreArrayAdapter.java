/*
 * Filterable ArrayAdapter for a drop-down or auto-complete list of tyres. Rows show each tyre's
 * toString() text. An inner Filter matches that text against the typed constraint, ignoring case,
 * and swaps in the list of matches. Count, items and views all read the current filtered list,
 * while filtering always starts again from the full list given to the constructor.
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
import it.telteto.diablosuperbiker.model.Tyre;

import java.util.ArrayList;
import java.util.List;

public class TyreArrayAdapter extends ArrayAdapter<Tyre> implements Filterable {

    	private Context activity;
	    /**
	     * Static, so every instance shares one inflater; each constructor call replaces it.
	     */
	    private static LayoutInflater inflater=null;
	    public Resources res;
	    String tempValues=null;
	    int i=0;
	    private int layout;
	    private int layoutTextView;
	    private ItemFilter mFilter = new ItemFilter();

	    private ArrayList<Tyre> originalBrandList;
	    private ArrayList<Tyre> filteredBrandList;

	    public TyreArrayAdapter(Context activity, int layout, int layoutTextView, ArrayList<Tyre> brandList) {
	        super(activity,layout,layoutTextView,brandList);
	        this.activity = activity;
	        this.originalBrandList = brandList;
	        // Both fields start as the same list object; only publishResults later points the
	        // filtered one at a new list.
	        this.filteredBrandList = brandList;
	        this.layout = layout;
	        this.layoutTextView = layoutTextView;
	        inflater = ( LayoutInflater )activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    }

	    public void notifyDataSetChanged() {
	        super.notifyDataSetChanged();
	    }

	    public int getCount() {
	        // Returns the filtered list's size, which is 0 when it is empty.
	        if (filteredBrandList.size()<=0) return 0;
	        else return filteredBrandList.size();
	    }

	    public Filter getFilter() {
	        return mFilter;
	    }

	    /**
	     * Positions refer to the filtered list, so after filtering they no longer match indices in
	     * the full list.
	     */
	    public Tyre getItem(int position) {
	        return filteredBrandList.get(position);
	    }


	    public long getItemId(int position) {
	        return position;
	    }

	    public static class ViewHolder{
	        public TextView textContent;
	    }

	    /**
	     * Ritorna la view della riga con la descrizione dello pneumatico.
	     *
	     * */
	    public View getView(int position, View convertView, ViewGroup parent) {
	        View vi=convertView;
	        ViewHolder holder;
	        if(convertView==null) {

	            // Inflated with no parent, so the root layout's parameters from XML are not
	            // applied.
	            vi = inflater.inflate(layout, null);

	            //Textview
	            holder = new ViewHolder();
	            // layoutTextView is the id of the text view inside layout, the same id passed to
	            // the base constructor.
	            holder.textContent = (TextView) vi.findViewById(layoutTextView);
	            vi.setTag(holder);

	        } else {
	            holder = ( ViewHolder )vi.getTag();
			}

	        // With no matches, any reused row has its text cleared.
	        if(filteredBrandList.size()<=0) {
	            holder.textContent.setText("");
	        } else {
	            tempValues=null;
	            tempValues = (filteredBrandList.get( position )).toString();
	            // Set values in singlerow textviews
	            holder.textContent.setText(tempValues);
	            // A black background is set on every filled row, so it also overwrites whatever a
	            // recycled view carried.
	            holder.textContent.setBackgroundColor(activity.getResources().getColor(R.color.black));
	        }
	        return vi;
	    }

	    private class ItemFilter extends Filter {

	        /**
	         * Filter runs this on a background thread. It tests each tyre's lower-cased toString()
	         * for the lower-cased constraint as a substring, so "so" matches "Slick Soft".
	         */
	        @Override
			protected FilterResults performFiltering(CharSequence constraint) {

			String filterString = constraint.toString().toLowerCase();
			FilterResults results = new FilterResults();
			// Always filters the full list, so a shorter query widens the results again.
			final List<Tyre> list = originalBrandList;

			int count = list.size();
			final ArrayList<Tyre> nlist = new ArrayList<>(count);

			String filterableString ;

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

	        @SuppressWarnings("unchecked")
	        @Override
	        protected void publishResults(CharSequence constraint, FilterResults results) {
	            // Runs on the UI thread and replaces the list that getCount, getItem and getView
	            // read, then asks attached views to redraw.
	            filteredBrandList = (ArrayList<Tyre>) results.values;
	            notifyDataSetChanged();
	        }

	    }

}
