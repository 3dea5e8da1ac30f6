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

/**
 * Renders each MeaningRowItem's HTML meaning text into a newly inflated row, with the Hindi font,
 * black text and a translucent white background.
 */
public class MeaningListViewAdapter extends ArrayAdapter<MeaningRowItem> {
	Context context;
	Typeface font;
	int xy=1;
	public MeaningListViewAdapter(Context context, int resourceId,
			List<MeaningRowItem> items) {
		super(context, resourceId, items);
		this.context = context;
		
	}

	private class ViewHolder {
		TextView txtTitle;
	}
    /**
     * Holds one colour, so position % 1 is always 0 and every row gets the same tint.
     */
    private int[] colors = new int[] { 0x30FFFFFF };
    
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MeaningRowItem rowItem = getItem(position);
		View outerView = null;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			// convertView is not used, so each call inflates a new row, and the holder set as tag
			// is not read back here.
			outerView = mInflater.inflate(R.layout.meaning_listing_row, null);
			ViewHolder holder = new ViewHolder();
			holder.txtTitle = (TextView) outerView.findViewById(R.id.title);

			DictCommon.setHindiFont(outerView.getContext(), holder.txtTitle);
			outerView.setTag(holder);
		
			outerView.setBackgroundResource(R.layout.list_selector);
			holder.txtTitle.setTextColor(context.getResources().getColor(R.color.black));
			String title = rowItem.getMeaningDisplay();
		// append adds the HTML to the title's existing layout text rather than replacing it.
		holder.txtTitle.append(Html.fromHtml(title));
		

		int colorPos = position % colors.length;
		// Overrides the selector background set a few lines above with the tint colour.
		outerView.setBackgroundColor(colors[colorPos]);
		

		return outerView;
	}
	
	

}
