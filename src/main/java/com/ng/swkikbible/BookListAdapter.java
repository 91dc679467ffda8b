/*
 * Backs a ListView of BookItem rows, rendering each item's HTML into a recycled verse_list row
 * through MainContentsActivity.formatText. The adapter keeps two lists. items is what getCount,
 * getItem and getView read. originalItems is a copy taken at construction, and filter rebuilds
 * items from it. Callers build the adapter with the full list, call filter as the query changes,
 * and then notify the list view themselves.
 */
package com.ng.swkikbible;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shows book rows, each passed through MainContentsActivity.formatText, and narrows them with
 * filter.
 */
public class BookListAdapter extends BaseAdapter {

	/***** Creating Holder Class to hold Views ***/
	public class ViewHolder {

		/**
		 * Looked up once per inflated row, so recycled rows skip findViewById.
		 */
		TextView text;

	}

	/*********** Declare Used Variables *********/
	Context context;
	/**
	 * This is the caller's own list, so filter empties and refills that list as well.
	 */
	private List<BookItem> items = null;

	private ArrayList<BookItem> originalItems;
	LayoutInflater inflater;

	/*************  BookListAdapter Constructor *****************/
	public BookListAdapter(Context context,
                           ArrayList<BookItem> items) {

		/********** Take passed values **********/
		this.context = context;
		// The caller's list is kept by reference, while originalItems is a copy taken here.
		this.items = items;

		inflater = LayoutInflater.from(context);

		originalItems = new ArrayList<BookItem>();
		// Taken once, so items added to the caller's list later are lost at the next filter call.
		originalItems.addAll(items);

	}

	/******** What is the size of Passed Array List ******/
	public int getCount() {

		return items.size();
	}

	/***** Depends upon data size called for each row , Create each ListView row *****/
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		ViewHolder holder;

		// Rows are recycled: a new row stores its holder in the tag.
		if (convertView == null) {

			vi = inflater.inflate(R.layout.verse_list, null);

			holder = new ViewHolder();
            holder.text = vi.findViewById(R.id.txt);

			vi.setTag(holder);
		} else

			holder = (ViewHolder) vi.getTag();

        // The HTML is parsed again each time a row is bound, including for recycled rows.
        holder.text.setText(MainContentsActivity.formatText(items.get(position).text));

		return vi;
	}
    @Override
	public BookItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position in the filtered list, so the same book gets a different id after
		// filter runs.
		return position;
	}

	/**
	 * Keeps the items whose shown text, not the HTML tags, holds the query in any case. An empty
	 * query keeps every item. The caller calls notifyDataSetChanged.
	 */
	public void filter(String query) {
		// A null query throws here, before items is touched.
		query = query.toLowerCase(Locale.getDefault());
		// The list is emptied and then rebuilt from originalItems in their first order. For
		// example, "gEN" becomes "gen" and keeps a row showing Genesis, but not a row whose tags
		// alone contain "gen".
		items.clear();
		for (BookItem item : originalItems) {
			String shown = MainContentsActivity.formatText(item.text).toString();
			if (shown.toLowerCase(Locale.getDefault()).contains(query)) {
				items.add(item);
			}
		}
	}

}
