/*
 * Renders each WordRowItem as one list row. getView inflates word_listing_row, applies
 * DictCommon.setHindiFont to the title, sets black text and a translucent background, and appends
 * the word parsed as HTML.
 */
package NorleTo.Dictionary;

import com.norleto.dictionary.common.DictCommon;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class WordListViewAdapter extends ArrayAdapter<WordRowItem> {

	Context context;
	Typeface font;

	public WordListViewAdapter(Context context, int resourceId,
			List<WordRowItem> items) {
		super(context, resourceId, items);
		this.context = context;
	}

	/* private view holder class */
	private class ViewHolder {
		TextView txtTitle;
	}

	int xy = 1;

	/**
	 * A single ARGB colour, white at alpha 0x30, used as the background of every row.
	 */
	private int[] colors = new int[] {
			0x30FFFFFF, };

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		WordRowItem rowItem = getItem(position);

		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A row is inflated anew on each call, replacing the incoming convertView, so the holder
		// stored by setTag is never read back.
		convertView = mInflater.inflate(R.layout.word_listing_row, null);
		
		ViewHolder holder = new ViewHolder();
		holder.txtTitle = (TextView) convertView.findViewById(R.id.title);
		DictCommon.setHindiFont(convertView.getContext(), holder.txtTitle);

		convertView.setTag(holder);
		convertView.setBackgroundResource(R.layout.list_selector); // Provides
																	// visual
																	// effects
																	// when row
																	// is
																	// selected

		holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));

		String title = rowItem.getWord();

		// append adds to any text the layout gives the title; the word passes through
		// Html.fromHtml, so markup in it is rendered rather than shown literally.
		holder.txtTitle.append(Html.fromHtml(title));

		// Comes after setBackgroundResource, so this colour replaces that background.
		convertView.setBackgroundColor(colors[0]); // Sets the color

		return convertView;
	}

}
