/*
 * Shows a list of past words of the day mixed with native ad rows, and reacts to taps on the word
 * rows. The constructor copies the given entries into a display list and a second list without
 * ads. getItemViewType picks the row kind from each entry's isAdsShow flag, and onCreateViewHolder
 * inflates a word row or an ad row to match. onBindViewHolder fills word rows from the display
 * list and wires their clicks. A "Download" row is handed to the listener set through
 * setWordDownloadClickListener; any other row logs analytics and opens the pager at the word's
 * index in the ad-free list.
 */
package com.norleto.dictionary.adapters;

import NorleTo.Dictionary.R;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.norleto.dictionary.activity.PrevoiusDayWordPagerActivity;
import com.norleto.dictionary.activity.WordOfDayActivity;
import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.common.AdsManager;
import com.norleto.dictionary.datamodel.AdsInfo;
import com.norleto.dictionary.datamodel.DictionaryWordofthedayData;
import com.norleto.dictionary.utils.Utils;
import com.norleto.dictionary.view.GoogleNativeAdsViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PreviousWordDayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

  /**
   * Filled with one false value per entry index in the constructor and not read anywhere else in
   * this class.
   */
  private final HashMap<Object, Object> newMap = new HashMap<>();
  private final Activity _context;
  /**
   * Every entry in display order, ads included; positions from the RecyclerView index this list.
   */
  private final ArrayList<DictionaryWordofthedayData> previouswordata;
  /**
   * Word entries only, in the same order; a word's index here is the page index passed to the
   * pager activity.
   */
  private final ArrayList<DictionaryWordofthedayData> previouswordataWithoutAds;
  /**
   * Set in onCreateViewHolder, so it is ready by the time a bound row can be clicked.
   */
  private FirebaseAnalytics mFirebaseAnalytics;
  private final int[] PHOTO_TEXT_BACKGROUND_COLORS;
  private OnDownloadWordClickListener downloadWordClickListener;

  public PreviousWordDayAdapter(Activity activity, int selectedTab, List<DictionaryWordofthedayData> previousData) {
    this._context = activity;
    previouswordata = new ArrayList<>();
    previouswordataWithoutAds = new ArrayList<>();
    final Resources res = activity.getResources();
    PHOTO_TEXT_BACKGROUND_COLORS = res.getIntArray(R.array.contacts_text_background_colors);
    DictionaryWordofthedayData wOrdOfTheDayData;
    // A null or empty input leaves both lists empty, so getItemCount returns 0.
    if (previousData != null && previousData.size() > 0) {
      for (int index = 0; index < previousData.size(); index++) {
        wOrdOfTheDayData = previousData.get(index);
        previouswordata.add(wOrdOfTheDayData);
        newMap.put(index, false);

        // For example, entries [word A, ad, word B] give [A, B] here, so B sits at index 1 while
        // it is at display position 2.
        if (!wOrdOfTheDayData.isAdsShow) {
          previouswordataWithoutAds.add(wOrdOfTheDayData);
        }
      }
    }
  }

  @Override
  public int getItemCount() {
    return previouswordata.size();
  }

  @Override
  public int getItemViewType(int position) {
    // The view type drives onCreateViewHolder: 0 inflates the native ad layout and 1 inflates the
    // word row.
    AdsInfo adsInfo = previouswordata.get(position);
    if (adsInfo.isAdsShow) {
      return 0;
    } else {
      return 1;
    }
  }

  @Override
  public void onBindViewHolder(final RecyclerView.ViewHolder holder1, final int position) {
    // Any exception while binding is caught and dropped, so one bad entry leaves its row partly
    // filled rather than crashing the list.
    try {
      if (holder1 instanceof ViewHolder) {

        final ViewHolder holder = (ViewHolder) holder1;

        final DictionaryWordofthedayData wordedata = previouswordata.get(position);
        holder.word.setText(wordedata.word);

        String dateString = wordedata.date;
        // The stored date is expected as "yyyy-MM-dd"; if parsing fails, the calendar keeps the
        // current time and the row shows today's date.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
          date = format.parse(dateString);
        } catch (ParseException e) {
          e.printStackTrace();
        }
        Calendar cal = Calendar.getInstance();
        if (date != null) {
          cal.setTime(date);
        }

        // Calendar.MONTH counts from 0, so 1 is added to print the calendar month number.
        int month = cal.get(Calendar.MONTH) + 1;

        // The parts are plain ints, so the text reads day/month/year with no leading zeros.
        String dateWithMonth = cal.get(Calendar.DATE) + "/" + month + "/" + cal.get(Calendar.YEAR);

        holder.word_date.setText(dateWithMonth);

        holder.hindi_main_word.setText(wordedata.hin_word);

        int color1 = PHOTO_TEXT_BACKGROUND_COLORS[0];
        int color;
        // The colors are reused cyclically: with 5 colors, position 7 takes index 7 % 5 = 2, while
        // positions 0 to 4 take their own index.
        if (PHOTO_TEXT_BACKGROUND_COLORS.length < (position + 1)) {
          color = PHOTO_TEXT_BACKGROUND_COLORS[(position % PHOTO_TEXT_BACKGROUND_COLORS.length)];
        } else {
          color = PHOTO_TEXT_BACKGROUND_COLORS[position];
        }

        Utils.setInnerColorOFCircle(holder.date_month, color);
        String currentDate = Utils.getDate(wordedata.date);
        // Utils.getDate returns the marker "no_date_format" when it cannot read the date, and the
        // date circle is then hidden.
        if (!currentDate.equals("no_date_format")) {
          holder.date_month.setVisibility(View.VISIBLE);
          holder.date.setText(Utils.getDate(wordedata.date));
          holder.month.setText(Utils.getMonth(wordedata.date));
        } else {
          holder.date_month.setVisibility(View.GONE);

        }

        // A row whose word is exactly "Download" shows the download icon, and the click handler
        // below treats it the same way.
        if (wordedata.word.equals("Download")) {
          holder.ivWordDownload.setVisibility(View.VISIBLE);
        } else {
          holder.ivWordDownload.setVisibility(View.GONE);
        }

        holder.viewLayout.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            try {
              String dateStringClick = wordedata.date;
              SimpleDateFormat formatClick = new SimpleDateFormat("yyyy-MM-dd");

              if (wordedata.word.equals("Download")) {
                // The download listener has to be set before such a row is clicked; if it is null,
                // the exception is caught by the handler's catch and the click does nothing.
                downloadWordClickListener.OnDownloadWordClick(dateStringClick, position);
              } else {
                // indexOf finds the entry by equals in the ad-free list, so the pager opens on the
                // same word even when ad rows come before it; it returns -1 if the entry is not
                // there.
                int tabSelectedIndex = previouswordataWithoutAds.indexOf(wordedata);

                AnalyticsManager.sendAnalyticsEvent(_context, "WordOfDay", "listclick", "");

                Bundle logOthersBundle = new Bundle();
                Date datefire = null;
                try {
                  datefire = formatClick.parse(dateStringClick);
                  Date currentDate = WordOfDayActivity.getZeroTimeDate(new Date());

                  // The parsed date has no time of day, so it equals the zero-time value for now
                  // only when the word is today's; a parse failure leaves wod_date out but still
                  // logs the event.
                  if (currentDate.compareTo(datefire) == 0) {
                    logOthersBundle.putString("wod_date", "current");
                  } else {
                    logOthersBundle.putString("wod_date", "previous");
                  }

                } catch (ParseException e) {
                  e.printStackTrace();
                }

                logOthersBundle.putString("origin", "wod_list");
                mFirebaseAnalytics.logEvent("word_of_day_details", logOthersBundle);

                Intent intent = new Intent(_context, PrevoiusDayWordPagerActivity.class);
                intent.putExtra("selectedTab", tabSelectedIndex);
                _context.startActivity(intent);
              }
            } catch (Exception ex) {
              ex.toString();
            }
          }
        });
      } else if (holder1 instanceof GoogleNativeAdsViewHolder) {
        GoogleNativeAdsViewHolder googleNativeAdsViewHolder = (GoogleNativeAdsViewHolder) holder1;
        // Ad rows load a native ad both on creation and on every bind.
        AdsManager.loadGoogleNativeAds(_context, _context.getString(R.string.previous_word_day_adapter_native), googleNativeAdsViewHolder.adview);
      }
    } catch (Exception ex) {
      ex.toString();
    }
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
    mFirebaseAnalytics = FirebaseAnalytics.getInstance(_context);

    if (viewType == 1) {
      final View view = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.previous_word_list_item, parent, false);
      return new ViewHolder(view);
    } else if (viewType == 0) {
      final View rateUsView = LayoutInflater.from(parent.getContext())
              .inflate(R.layout.google_native_ads, parent, false);
      GoogleNativeAdsViewHolder googleNativeAdsViewHolder = new GoogleNativeAdsViewHolder(rateUsView);
      AdsManager.loadGoogleNativeAds(_context, _context.getString(R.string.previous_word_day_adapter_native), googleNativeAdsViewHolder.adview);
      return googleNativeAdsViewHolder;
    }
    // Only types 0 and 1 are ever produced by getItemViewType, so this return is not reached for
    // items in this adapter.
    return null;
  }

  public void setWordDownloadClickListener(OnDownloadWordClickListener wordClickListener) {
    this.downloadWordClickListener = wordClickListener;
  }

  public interface OnDownloadWordClickListener {
    void OnDownloadWordClick(String date, int position);
  }

  /**
   * Replaces the entry only in the display list and does not notify the adapter, so the caller has
   * to trigger the rebind.
   */
  public void updateListItem(int position, DictionaryWordofthedayData word) {
    previouswordata.set(position, word);
  }

  /**
   * Looks up the row's views once, when the row is inflated, so binding can reuse them.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    TextView word, word_date, hindi_main_word,date,month;
    RelativeLayout viewLayout, date_month;
    ImageView ivWordDownload;

    public ViewHolder(final View itemView) {
      super(itemView);

      viewLayout = (RelativeLayout) itemView
              .findViewById(R.id.view_ly);
      date_month = (RelativeLayout) itemView.findViewById(R.id.date_month);
      word = (TextView) itemView
              .findViewById(R.id.english_main_word);
      word_date = (TextView) itemView.findViewById(R.id.wod_card_date);
      hindi_main_word = (TextView) itemView.findViewById(R.id.hindi_main_word);
      date=(TextView)itemView.findViewById(R.id.date);
      month =(TextView)itemView.findViewById(R.id.month);
      ivWordDownload = (ImageView) itemView.findViewById(R.id.ivWordDownload);
    }
  }
}
