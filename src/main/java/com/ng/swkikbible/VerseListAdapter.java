package com.ng.swkikbible;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows verse strings, each passed through MainContentsActivity.formatText before display.
 */
public class VerseListAdapter extends BaseAdapter {

	/***** Creating Holder Class to hold Views ***/
	public class ViewHolder {

		TextView text;

	}

	/*********** Declare Used Variables *********/
	Context context;
	private List<String> items = null;

	private ArrayList<String> originalItems;
	LayoutInflater inflater;

	/*************  VerseListAdapter Constructor *****************/
	public VerseListAdapter(Context context,
                            List<String> items) {

		/********** Take passed values **********/
		this.context = context;
		// The caller's list is kept by reference, while originalItems is a copy taken here.
		this.items = items;

		/***********  Layout inflator to call external xml layout () **********/
		inflater = LayoutInflater.from(context);

		originalItems = new ArrayList<String>();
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

		// Rows are recycled: a new row stores its holder in the tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
		
			/****** Inflate verse_list.xml file for each row *******/
			vi = inflater.inflate(R.layout.verse_list, null);

			/****** View Holder Object to contain verse_list.xml file elements ******/

			holder = new ViewHolder();

			/************  Set holder with LayoutInflater ************/

            holder.text = vi.findViewById(R.id.txt);

			vi.setTag(holder);
		} else

			holder = (ViewHolder) vi.getTag();

		/************ Set Model values in Holder elements ***********/
        String verse = items.get(position);
        holder.text.setText(MainContentsActivity.formatText(verse));

		return vi;
	}
    @Override
	public String getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids change when the list contents change.
		return position;
	}

}
