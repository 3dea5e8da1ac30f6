/*
 * Runs the offline dictionary setup page. The user picks internal or external storage, and the
 * page runs a clean-and-configure pass that deletes old database files and unpacks the bundled
 * ones. It also starts, cancels or removes the full offline dictionary download. Background
 * threads record their stage in static NotificationHelper fields (configure_progress, pro,
 * dic_download_id), and separate polling threads read those fields once a second and post Messages
 * to the main-thread handler, which updates the progress views. LoadContent binds every view and
 * listener, so it must run before the handler, resultshow or downloadingException touch a view. On
 * success, resultshow chains into FullDicConfigure and FullDicConfigureUiShow.
 */
package com.norleto.dictionary.fragments;

import NorleTo.Dictionary.R;
import NorleTo.Hindi.Android.Common.StringOps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norleto.dictionary.analytics.AnalyticsManager;
import com.norleto.dictionary.asynctasks.AdvanceDatabaseDownloadAsync;
import com.norleto.dictionary.common.AppAccountManager;
import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.common.GoogleApiConstants;
import com.norleto.dictionary.common.UICommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;
import com.norleto.dictionary.helpers.OfflineZipDecompress;
import com.norleto.dictionary.presenter.DatabaseDownloadManager;
import com.norleto.dictionary.presenter.NotificationHelper;
import com.norleto.dictionary.utils.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class CleanConfigure extends Fragment{

    public TextView progress_message, message;
    public ProgressBar mProgressBar;
    public Button cancel, download;
    /**
     * Shared across threads: the download polling thread in LoadContent and FullDicConfigureUiShow
     * write it, and the handler copies it into the message view on each progress update.
     */
    String message_status= "";
    Handler mHandler = new Handler();
    /**
     * Both come from the fragment arguments set by newInstance. Only when they are equal does
     * onCreateView call LoadContent straight away.
     */
    private int position,selectedPosition;
    private View view;
    /**
     * Directory chosen for the install, or "" when no location is selected. The checkbox listeners
     * and SetInstallLocationPropertyInActivity set it, and it is written to settings only when a
     * configuration starts.
     */
    String  installDir = "";
    /**
     * Location code used across this class: 0 means nothing selected (Clean refuses to run), 1
     * means external storage and 2 means internal storage.
     */
    int storageid = 0;
    /**
     * Snapshot of the install directory saved in settings when LoadContent ran. The cleanup
     * methods compare it with the newly saved directory to decide which old files to delete.
     */
    String oldInstallPath = "";
	CheckBox internalch, externalch;
    TextView internalavalspace, externalavalspace, internalins, externalins;
    /**
     * True when no install directory was saved at load time, which is also when the clean button
     * is relabelled "Continue".
     */
    boolean isconfigure;
    public RelativeLayout sd_card_rl, advance_db_layout;
    /**
     * Set once in onCreate. It gates whether the external checkbox may be selected and whether the
     * external space row is shown.
     */
    boolean isSDPresent = false;
    private boolean isPageLoaded=false;
    private TextView offline_db_status;
    private Button update_lite;
    public LinearLayout download_progress_layout;
    AdvanceDatabaseDownloadAsync advanceasy;

    /**
     * Bound to the main looper so the polling threads can post to it. arg1 carries a progress
     * value, or -1 once the work has finished. arg2 carries the configure type (1 or 2), or 3 when
     * configuring failed. obj carries the text for progress_message.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {

            // Values arrive already multiplied by ten; for example, configure_progress 50 reaches
            // here as 500.
            int i = msg.arg1;
            int type_value = msg.arg2;
            // A nonzero configure_progress means a configuration run is active, and the cancel
            // button is hidden for its whole duration.
            if (NotificationHelper.configure_progress!=0) {
                cancel.setVisibility(View.GONE);
            }
            // Any value other than -1 is a live progress update; -1 is the final message of a
            // polling loop.
            if (i != -1) {
                try {
                    download_progress_layout.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                    message.setVisibility(View.VISIBLE);
                    progress_message.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                    message.setText(message_status);
                    progress_message.setText((String) msg.obj);

                }catch (Exception e){
                    String ss= e.toString();
                }
            }else {
                // Type 3 is sent only by FullDicConfigureUiShow after FullDicConfigure has set
                // configure_progress to 101.
                if(type_value == 3){
                    mProgressBar.setVisibility(View.GONE);
                    message.setText("Error in configuring please reconfigure");
                    progress_message.setVisibility(View.GONE);
                    cancel.setVisibility(View.GONE);
                }else {
                    mProgressBar.setVisibility(View.GONE);
                    mProgressBar.setProgress(0);
                    message.setVisibility(View.GONE);
                    progress_message.setVisibility(View.GONE);
                    download_progress_layout.setVisibility(View.GONE);
                    message.setText("");
                    // By the time this message arrives, the poller has already reset
                    // configure_progress to 0. So this shows the remove controls after a type-2
                    // configuration when the last download was the full dictionary.
                    if(NotificationHelper.configure_progress==0 && type_value==2 && NotificationHelper.dic_download_id==1) {
                        removeButton.setVisibility(View.VISIBLE);
                        removetx.setVisibility(View.VISIBLE);
                    }
                    // When dic_download_id is 2 and the dictionary is now uncompressed, the status
                    // label switches to "Yes" and the advance database row is revealed.
                    if(NotificationHelper.dic_download_id==2) {
                        if (OfflineDatabaseSetupManager.IsDictionaryUnCompressed(getActivity())) {
                            offline_db_status.setVisibility(View.VISIBLE);
                            offline_db_status.setText("Yes");
                            offline_db_status.setTextColor(getResources().getColor(R.color.darkgreen));
                            advance_db_layout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    };

    private Button removeButton;
    private TextView removetx;

   /**
    * Called from onCreateView and again from setUserVisibleHint each time the page becomes
    * visible, so listeners are re-attached and new polling threads are started on every call.
    * Resetting configure_progress to 0 first ends any FullDicConfigureUiShow loop that is still
    * running.
    */
   private void LoadContent(){
	   NotificationHelper.configure_progress=0;
       try {
           Button clean = (Button) view.findViewById(R.id.cleanB);
           Button cancelB = (Button) view.findViewById(R.id.cancel);
           sd_card_rl = (RelativeLayout) view.findViewById(R.id.sd_card_rl);
           advance_db_layout = (RelativeLayout) view.findViewById(R.id.advance_db_status_layout);
           download_progress_layout = (LinearLayout) view.findViewById(R.id.download_process_layout);
           internalch = (CheckBox) view.findViewById(R.id.checkBox_internal);
           externalch = (CheckBox) view.findViewById(R.id.checkBox_external);
           internalavalspace = (TextView) view.findViewById(R.id.internalspace);
           externalavalspace = (TextView) view.findViewById(R.id.externalspace);
           internalins = (TextView) view.findViewById(R.id.internalmemoryins);
           externalins = (TextView) view.findViewById(R.id.externalins);
           // Starts from the saved location code, so a previous choice is restored into the
           // checkboxes by SetInstallLocationPropertyInActivity.
           storageid = AppAccountManager.GetInstallLocationID(view.getContext());

           // Both fields start from the saved directory. oldInstallPath keeps this value while
           // installDir follows later checkbox changes.
           installDir = oldInstallPath = OfflineDatabaseFileManager.GetInstallDirFromSettings(view.getContext());
           if (!OfflineDatabaseSetupManager.IsDictionaryUnCompressed(getActivity())) {
               advance_db_layout.setVisibility(View.GONE);
           }

           RelativeLayout permission_layout = (RelativeLayout) view.findViewById(R.id.permission_ly);
           permission_layout.setVisibility(View.VISIBLE);
           permission_layout.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Intent perintent = DictCommon.gotoPermissionSettingPage(getActivity());
                   getActivity().startActivity(perintent);
               }
           });

           // An empty saved directory means the app has not been configured yet. This check runs
           // before SetInstallLocationPropertyInActivity, which may save a default directory.
           if (OfflineDatabaseFileManager.GetInstallDirFromSettings(view.getContext()).equals("")) {
               clean.setText("Continue");
               isconfigure=true;
           } else {
               RelativeLayout layoutforclean = (RelativeLayout) view.findViewById(R.id.layoutforclean);
               layoutforclean.setGravity(Gravity.CENTER_HORIZONTAL);
               cancelB.setVisibility(View.GONE);
               isconfigure=false;
           }

           // If there is no SD card (or the API-level check fails), this also writes the internal
           // directory and location 2 to settings. So storageid is no longer 0 after this call.
           SetInstallLocationPropertyInActivity();

           internalch.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   if (((CheckBox) v).isChecked()) {
                       externalch.setChecked(false);
                       // Internal storage means the app's private files directory.
                       installDir = getRootView(CleanConfigure.this).getContext().getFilesDir().getAbsolutePath();
                       storageid = 2;
                   } else {
                       storageid = 0;
                       externalch.setChecked(false);
                       installDir = "";
                   }
               }
           });

           externalch.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   if (((CheckBox) v).isChecked()) {
                       // External storage is accepted only when an SD card was detected in
                       // onCreate. Otherwise storageid drops to 0, so the clean button shows its
                       // "select location" toast.
                       if (isSDPresent) {
                           internalch.setChecked(false);
                           installDir = OfflineDatabaseFileManager.getExternalFileLocation(getActivity());
                           storageid = 1;
                       } else {
                           storageid = 0;
                           internalch.setChecked(false);
                           UICommon.showLongToast(getRootView(CleanConfigure.this).getContext(), "Your Selected Location Is Not Available In Your Mobile");
                       }

                   } else {
                       storageid = 0;
                       internalch.setChecked(false);
                       installDir = "";
                   }
               }
           });

           clean.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // Nothing selected: show a toast and change no settings.
                   if (storageid == 0) {
                       Toast.makeText(getRootView(CleanConfigure.this).getContext(), "Please Select Install location", Toast.LENGTH_LONG).show();
                   } else {

                       mProgressBar.setFocusable(true);
                       // The warning dialog appears only when a previous install path exists and
                       // the dictionary is already uncompressed. A first-time setup skips straight
                       // to a type-1 configuration.
                       if (oldInstallPath != "" && OfflineDatabaseSetupManager.IsDictionaryUnCompressed(getRootView(CleanConfigure.this).getContext())) {

                           AlertDialog dialog = new AlertDialog.Builder(getRootView(CleanConfigure.this).getContext())
                                   .create();
                           dialog.setTitle("Warning");
                           dialog.setMessage("Reconfiguring norleto app may delete downloaded content.\nIt take time. Do you still want to reconfigure?");
                           dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           dialog.dismiss();
                                           // The new location is saved before cleanup because
                                           // cleanAndConfigureDb and cleanAndConfigureAdvanceDb
                                           // read the install directory back from settings and
                                           // compare it with oldInstallPath.
                                           OfflineDatabaseFileManager.SetInstallDirSettings(getRootView(CleanConfigure.this).getContext(), installDir);
                                           AppAccountManager.SetInstallLocationID(getRootView(CleanConfigure.this).getContext(), storageid);
                                           String checkOldAdvancePath = installDir;
                                           // Looks for the full dictionary zip under the old
                                           // install path. When it exists and the full download is
                                           // flagged as done, the type-2 path also moves that zip
                                           // and unpacks the advance database.
                                           File file = new File(StringOps.appendTwoStrings(new StringBuilder().append(oldInstallPath).append("/advancedatabase/"), GoogleApiConstants.AdvanceDBFileName, ".zip"));
                                           if (file.exists() && AppAccountManager.isFullDicDownloaded(getActivity())) {
                                               // configure_progress must be nonzero before
                                               // FullDicConfigureUiShow starts, or its loop exits
                                               // at once. The file cleanup runs on this UI thread,
                                               // and only then do the configure thread and the UI
                                               // poller start.
                                               NotificationHelper.configure_progress = 3;
                                               runCleanAndConfigureDb(CleanConfigure.this);
                                               runCleanAndConfigureAdvanceDb(CleanConfigure.this);
                                               FullDicConfigure(2, getActivity());
                                               FullDicConfigureUiShow(2);
                                           } else {
                                               NotificationHelper.configure_progress = 3;
                                               runCleanAndConfigureDb(CleanConfigure.this);
                                               FullDicConfigure(1, getActivity());
                                               FullDicConfigureUiShow(1);
                                           }
                                       }
                                   });

                           dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog, int which) {
                                           return;
                                       }
                                   });
                           dialog.show();
                       } else {
                           // Fresh setup, or no uncompressed dictionary yet: only the main
                           // database is cleaned and configured, as type 1.
                           NotificationHelper.configure_progress = 3;
                           runCleanAndConfigureDb(CleanConfigure.this);
                           FullDicConfigure(1, getActivity());
                           FullDicConfigureUiShow(1);
                       }
                   }
               }
           });

           update_lite = (Button) view.findViewById(R.id.update_lite);
           download = (Button) view.findViewById(R.id.download_advanceDb);
           removeButton = (Button) view.findViewById(R.id.remove_btn);
           removetx = (TextView) view.findViewById(R.id.remove_msg);
           cancel = (Button) view.findViewById(R.id.cancle_button);
           offline_db_status= (TextView) view.findViewById(R.id.offline_db_statustx_value);
           mProgressBar = (ProgressBar) view.findViewById(R.id.downloadProgressBar);
           progress_message = (TextView) view.findViewById(R.id.progress_show);
           message = (TextView) view.findViewById(R.id.configuration_message);
           // Path of the extracted full (advance) database. It is captured by the download and
           // remove listeners, so they test this same file when clicked.
           final File file = new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(getActivity()));
           // The full dictionary counts as installed only when the file exists and the downloaded
           // flag is set. In that case the page offers removal instead of download.
           if (file.exists() && AppAccountManager.isFullDicDownloaded(getActivity())) {
               removeButton.setVisibility(View.VISIBLE);
               removetx.setVisibility(View.VISIBLE);
               download.setVisibility(View.GONE);
           } else {
               download_progress_layout.setVisibility(View.VISIBLE);
               String see= file.toString();
               // A nonzero pro means a download from an earlier visit is still running, so its
               // progress views are restored here.
               if (NotificationHelper.pro != 0) {
                   download.setVisibility(View.GONE);
                   message.setVisibility(View.VISIBLE);
                   message.setText("Full offline dictionary downloading...");
                   mProgressBar.setVisibility(View.VISIBLE);
                   cancel.setVisibility(View.VISIBLE);
                   progress_message.setVisibility(View.VISIBLE);
               }
               if (file.exists() && AppAccountManager.isFullDicDownloaded(getActivity())) {
                   download.setVisibility(View.GONE);
               }
               // The zip is present and flagged as downloaded but not yet extracted. The button
               // becomes "Configure", and clicking it goes straight to the download task without
               // the connectivity, space and limit checks.
               if (OfflineDatabaseSetupManager.isFullDictionaryZipFileExits(getActivity()) && AppAccountManager.isFullDicDownloaded(getActivity())) {
                   download.setVisibility(View.VISIBLE);
                   download.setText("Configure");
               }

           }
           // The offline status label reads "Yes" when the dictionary is uncompressed, "In
           // Progress" when NotificationHelper.isAppIn is set, and is hidden otherwise.
           if (OfflineDatabaseSetupManager.IsDictionaryUnCompressed(getActivity())) {
               offline_db_status.setVisibility(View.VISIBLE);
               offline_db_status.setText("Yes");
               offline_db_status.setTextColor(getResources().getColor(R.color.darkgreen));

           } else {
               if(NotificationHelper.isAppIn){
                   offline_db_status.setVisibility(View.VISIBLE);
                   offline_db_status.setText("In Progress");
                   offline_db_status.setTextColor(getResources().getColor(R.color.darkgreen));
               }else {
                   offline_db_status.setVisibility(View.GONE);
               }

               download_progress_layout.setVisibility(View.VISIBLE);
               String dsa2 = String.valueOf(NotificationHelper.th);
               if (NotificationHelper.pro != 0) {
                   message.setVisibility(View.VISIBLE);
                   message.setText("Lite dictionary downloading...");
                   mProgressBar.setVisibility(View.VISIBLE);
                   progress_message.setVisibility(View.VISIBLE);
               }
               AppAccountManager.isLiteDicDownloaded(getActivity());

           }
           download.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   // Clicks do nothing once the advance database file exists.
                   if (!file.exists()) {
                       // Any button text other than "Configure" (in either casing) goes through
                       // the full pre-download checks. The "Configure" text starts the task
                       // directly.
                       if (!download.getText().equals("Configure") && !download.getText().equals("CONFIGURE")) {
                           if (DictCommon.isConnected(getActivity())) {

                               File f = new File(OfflineDatabaseFileManager.GetSqlLiteAdvanceDatabaseFilePath(getActivity()));
                               if (!f.exists()) {
                                   File ff = new File(OfflineDatabaseFileManager.GetInstallDirFromSettings(getActivity()));
                                   // Requires more than 180,000,000 bytes free in the saved
                                   // install directory, matching the 180 MB given in the toast
                                   // below.
                                   if (ff.getFreeSpace() > 180000000) {
                                       // status counts full downloads, and i is the difference
                                       // from the stored first-download date. If parsing fails, i
                                       // stays 0, which counts as within the window.
                                       int status = AppAccountManager.GetAdvanceDatabaseStatus(getActivity());
                                       String GetFirstTimeAdvanceDatabaseDownloadDate = AppAccountManager.GetFirstTimeAdvanceDatabaseDownloadDate(getActivity());
                                       long i = 0;
                                       try {
                                           i = DictCommon.GetDiffrenceDateFromCurrent(GetFirstTimeAdvanceDatabaseDownloadDate);
                                       } catch (ParseException e) {
                                           e.printStackTrace();
                                       }
                                       // After more than 30, the stored count is reset. The local
                                       // status was read before this reset, but the check below
                                       // also needs i <= 30, so a reset window never blocks.
                                       if (i > 30) {
                                           AppAccountManager.SetAdvanceDatabaseStatus(getActivity(), 0);
                                       }
                                       // Three or more downloads within the window block a new
                                       // one. The toast names the first-download date plus 30
                                       // days, formatted as dd-MM-yyyy.
                                       if (status >= 3 && i <= 30) {
                                           SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                                           Calendar cal = Calendar.getInstance();
                                           try {
                                               cal.setTime(df.parse(GetFirstTimeAdvanceDatabaseDownloadDate));
                                           } catch (ParseException e) {
                                               e.printStackTrace();
                                           }
                                           cal.add(Calendar.DATE, 30);
                                           DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                                           String toatlday = dateFormat.format(cal.getTime());
                                           UICommon.showLongToast(getActivity(), "Your full offline dictionary downloading limit has expired.Please try download after " + toatlday);
                                       } else {
                                           AlertDialog dialog = new AlertDialog.Builder(getRootView(CleanConfigure.this).getContext())
                                                   .create();
                                           dialog.setTitle("Warning");
                                           dialog.setMessage("Size of app will increase up to 150 MB after downloading the full offline dictionary . For this high speed internet is required i.e. WiFi or 3G.\n Do you still want to full offline dictionary?");
                                           dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                                                   new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           AnalyticsManager.sendAnalyticsEvent(getActivity(), "Configure", "Full Offline Dictionary Download", "");
                                                           download.setVisibility(View.GONE);
                                                           cancel.setVisibility(View.VISIBLE);
                                                           download_progress_layout.setVisibility(View.VISIBLE);
                                                           // dic_download_id 1 marks a full dictionary
                                                           // download. The polling thread and the handler pick
                                                           // their message text and remove-button logic from
                                                           // it.
                                                           NotificationHelper.dic_download_id = 1;
                                                           // A new task is created on every confirmation, and
                                                           // the reference is kept in advanceasy. The task
                                                           // receives this fragment.
                                                           advanceasy = new AdvanceDatabaseDownloadAsync(CleanConfigure.this);
                                                           advanceasy.execute();
                                                       }
                                                   });
                                           dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                                                   new DialogInterface.OnClickListener() {
                                                       @Override
                                                       public void onClick(DialogInterface dialog, int which) {
                                                           return;
                                                       }
                                                   });
                                           dialog.show();
                                       }
                                   } else {
                                       UICommon.showLongToast(getActivity(), "Your configured location has not enought space \n Minimum require space is 180 MB");
                                   }
                               } else {
                                   UICommon.showLongToast(getActivity(), "You have already downloaded full offline dictionary ");
                               }
                           } else {
                               UICommon.showLongToast(getActivity(), "Please check your internet connection");
                           }
                       } else {
                           // The "Configure" path repeats the same view changes and task start as
                           // the confirmed download, but without the dialog or checks.
                           download.setVisibility(View.GONE);
                           cancel.setVisibility(View.VISIBLE);
                           download_progress_layout.setVisibility(View.VISIBLE);
                           NotificationHelper.dic_download_id = 1;
                           advanceasy = new AdvanceDatabaseDownloadAsync(CleanConfigure.this);
                           advanceasy.execute();
                       }
                   }
               }
           });
           // Setting pro to 0 ends the download polling loop started in LoadContent and stops
           // later progress updates. The views are put back into a "Retry" state.
           cancel.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                   NotificationHelper.pro = 0;
                   if (isSDPresent) {

                   }
                   String dsa1 = String.valueOf(NotificationHelper.th);
                   cancel.setVisibility(View.GONE);
                   download.setVisibility(View.VISIBLE);
                   download.setText("Retry");
                   mProgressBar.setVisibility(View.GONE);
                   progress_message.setVisibility(View.GONE);
                   message.setVisibility(View.GONE);
                   DatabaseDownloadManager.isThread = false;
                   try {
                       if (NotificationHelper.th != null) {
                           String dsa = String.valueOf(NotificationHelper.th);
                           NotificationHelper.th = null;
                       }
                   } catch (Exception e) {

                   }

               }
           });
           // Removal is offered only while the advance database file exists, and it asks for
           // confirmation first.
           removeButton.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   if (file.exists()) {
                       AlertDialog dialog = new AlertDialog.Builder(getActivity())
                               .create();
                       dialog.setTitle("Warning");
                       dialog.setMessage("Do you want to delete full offline dictionary ?");
                       dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       // The availability flag is cleared and the open advance
                                       // database is closed before its folder is deleted, so
                                       // nothing keeps using the removed files.
                                       DictCommon.IsAdvanceDbAvailable = false;
                                       DictCommon.tryCloseAdvanceOfflineDb();
                                       OfflineDatabaseSetupManager.DeleteDictDatabase(getRootView(CleanConfigure.this).getContext(), OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(getActivity()));
                                       UICommon.showLongToast(getActivity(), "Full offline dictionary successfully deleted");
                                       download.setVisibility(View.VISIBLE);
                                       removeButton.setVisibility(View.GONE);
                                       removetx.setVisibility(View.GONE);
                                       // The downloaded flag is cleared only if the deletion
                                       // actually removed the database file.
                                       if (!file.exists()) {
                                           AppAccountManager.setFullDicDownloaded(getActivity(), false);
                                       }

                                   }
                               });

                       dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       return;
                                   }
                               });
                       dialog.show();

                   } else {
                       UICommon.showLongToast(getActivity(), "You do not have full offline dictionary");
                   }
               }
           });

           // Polls once a second, and only while a download is running: if pro is already 0 when
           // the thread starts, it exits at once. pro 100 means done and sends -1 after resetting
           // pro. Any other value is sent multiplied by ten, so pro 7 becomes 70.
           new Thread(new Runnable() {
               public void run() {
                   while (NotificationHelper.pro != 0) {
                       try {
                           Message m = new Message();
                           if(NotificationHelper.dic_download_id==1){
                               message_status = "Full offline dictionary downloading...";
                           } else {
                               message_status = "Lite dictionary downloading...";
                           }
                           int i = NotificationHelper.pro;
                           // Resetting pro to 0 before sending -1 both ends this loop and makes
                           // the handler hide the progress views.
                           if (i == 100) {
                               NotificationHelper.pro = 0;
                               m.arg1 = -1;
                               handler.sendMessage(m);
                           } else {
                               m.arg1 = (i * 10);
                               m.obj = NotificationHelper.download_status;
                               handler.sendMessage(m);
                           }
                           // One-second pause between updates, so each loop posts at most one
                           // Message per second.
                           Thread.sleep(1000);
                       } catch (InterruptedException e) {
                           e.printStackTrace();
                       }
                   }
               }
           }).start();

       }catch (Exception e){
            e.toString();
            Toast.makeText(view.getContext(), "Error loading application. Please report to contact@app.example", Toast.LENGTH_LONG).show();
       }

       /**
        * Posts an event shortly after the fragment is loaded
        */
       new Thread(new Runnable() {
           public void run() {
               try {
                   Thread.sleep(100);
               }catch (Exception e){

               }
               // Posts an empty string on the default EventBus. This class's subscriber,
               // onEventMainThread(String), has an empty body.
               EventBus.getDefault().post("");
           }
       }).start();
       // Uses update_lite, which is bound inside the try block above.
       update_lite.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               // Non-premium users get the premium dialog. Premium users get the lite update
               // message when connected, or a no-connection dialog otherwise.
               if(!DictCommon.isPremiumUser(getActivity()))
                   DictCommon.ShowPremiumDialogBox(getActivity(), R.string.premium_feature_enable_text);
               else {
                   if (DictCommon.isConnected(getActivity())) {
                       DictCommon.ShowPremiumDialogBox(getActivity(), R.string.lite_dict_update_msg);
                   } else
                       DictCommon.showMessageDialog(getActivity(), "No internet connection");
               }
           }
       });
    }

    /**
     * Decides which storage choices the page shows and their free-space labels. It may persist
     * internal storage as the default, and it finally syncs the checkboxes with storageid.
     */
    private void SetInstallLocationPropertyInActivity() {

        // The external row is filled only when an SD card is present and Utils.IsBelowAPILevel(19)
        // is true. Otherwise internal storage is forced.
        if (isSDPresent && Utils.IsBelowAPILevel(19 ) ) {
           
            String externalLoc = OfflineDatabaseFileManager.getExternalFileLocation(getActivity());
            File tempFile = new File(externalLoc);
            if (tempFile.canWrite()) {
            	long sdavalspace = OfflineDatabaseFileManager.getFreeSpace(getActivity(),externalLoc);
            	externalavalspace.setVisibility(TextView.VISIBLE);
            	// Free bytes are shown as whole megabytes through integer division; 734003200
            	// bytes displays as 700 MB.
            	externalavalspace.setText((sdavalspace)/(1024*1024)+" MB");
            	// More than 50,000,000 free bytes shows the label in green. Otherwise it is red
            	// and the instruction text for that storage is shown.
            	if(sdavalspace> 50000000) {
            		externalavalspace.setTextColor(Color.parseColor("#006400"));
            	}else {
            		externalins.setVisibility(TextView.VISIBLE);
            		externalavalspace.setTextColor(Color.parseColor("#CD0000"));
            	}
            }
        } else {
            // internal memory should be checked as default
            internalch.setChecked(true);
            // The internal default is written to both settings right away, so later code reading
            // settings sees this directory even if the user never taps Clean.
            installDir = view.getContext().getFilesDir().getAbsolutePath();
            storageid = 2;
            OfflineDatabaseFileManager.SetInstallDirSettings(getContext(), installDir);
            AppAccountManager.SetInstallLocationID(view.getContext(), 2);
            externalavalspace.setText("0 MB");
            externalavalspace.setTextColor(Color.parseColor("#CD0000"));
            sd_card_rl.setVisibility(View.GONE);
        }

        {
            internalavalspace.setVisibility(TextView.VISIBLE);
        	// Internal free space is measured on the system data directory path, using the same MB
        	// conversion and 50,000,000-byte threshold as the external row.
        	long internaldir = OfflineDatabaseFileManager.getFreeSpace(getActivity(),Environment.getDataDirectory().getPath());
        	internalavalspace.setText((internaldir)/(1024*1024)+"MB");
        	if(internaldir> 50000000) {
        		internalavalspace.setTextColor(Color.parseColor("#006400"));
        	}else {
        		internalins.setVisibility(TextView.VISIBLE);
        		internalavalspace.setTextColor(Color.parseColor("#CD0000"));
        	}
        }
        // Re-checks the box matching storageid, whether it came from settings or from the default
        // just applied.
        if (storageid == 1) {
            externalch.setChecked(true);
        }
        if (storageid == 2) {
            // internal memory should be checked as default
            internalch.setChecked(true);
        }
    }

    /**
     * Lets the anonymous listeners and dialogs reach the inflated view through the fragment
     * instance.
     */
    public static View getRootView(CleanConfigure configure) {
        return configure.view;
    }

    public static void runCleanAndConfigureAdvanceDb(CleanConfigure configure) {
        configure.cleanAndConfigureAdvanceDb();
    }

    public static void runCleanAndConfigureDb(CleanConfigure configure) {
        configure.cleanAndConfigureDb();
    }

    public static void runConfigureVocabDatabase(CleanConfigure configure) {
        configure.configureVocabDatabase();
    }

    /**
     * page must hold two Integer values: the page position and the selected position. A null
     * element or a non-Integer throws when unboxed or cast.
     */
    public static CleanConfigure newInstance(Object[] page) {
        CleanConfigure oneFragment = new CleanConfigure();
        Bundle b = new Bundle();
        int position = (Integer) page[0];
        int selectposition = (Integer) page[1];
        b.putInt("position", position);
        b.putInt("select_position", selectposition);
        oneFragment.setArguments(b);
        return oneFragment;
    }

    /**
     * Needs the arguments Bundle from newInstance; getArguments() would return null for a fragment
     * created otherwise.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        position = getArguments().getInt("position");
        selectedPosition = getArguments().getInt("select_position");
        isSDPresent = OfflineDatabaseFileManager.isExternalSDCardAvailable(getActivity());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // isPageLoaded is reset here on each view creation.
        view = inflater.inflate(R.layout.appsetup_layout, container, false);
        isPageLoaded  = false;

        // Only the page that is already selected loads its content now. Other pages load when
        // setUserVisibleHint reports them visible.
        if (selectedPosition==position){
            LoadContent();
        }

        return view;
    }

    /**
     * The open offline database is closed first so its files can be deleted. The install directory
     * is read from settings, which the caller has just updated, and the local variable shadows the
     * field.
     */
    private void cleanAndConfigureDb(){
        DictCommon.tryCloseOfflineDb();
        String installDir = OfflineDatabaseFileManager.GetInstallDirFromSettings(view.getContext());
        // When the location changed, the old databases folder is deleted too. Example: old path /a
        // and new path /b delete /a/databases, then /b/databases.
        if(oldInstallPath != null && oldInstallPath != "" && !installDir.equalsIgnoreCase(oldInstallPath)){
            //Delete old db in old installDirectory
            OfflineDatabaseSetupManager.DeleteDictDatabase(view.getContext(),
                    oldInstallPath + "/databases");
        }

        //Delete dbs
        OfflineDatabaseSetupManager.DeleteDictDatabase(
                view.getContext(),
                installDir + "/databases");


        //Delete the zip file
        File file = new File(StringOps.appendTwoStrings(
                StringOps.newBuilderOfTwo(installDir,"/"), GoogleApiConstants.DBFileName, ".zip"));
        // The main zip is removed only when the location changed, first from the new directory and
        // then from the old one.
        if(!installDir.equalsIgnoreCase(oldInstallPath)) {
            if (file.exists()) {
                file.delete();
            }

            File oldInstallFile = new File(
                    StringOps.appendTwoStrings(new StringBuilder().append(oldInstallPath).append("/"), GoogleApiConstants.DBFileName, ".zip"));
            // The old zip is deleted only after the new-location zip is confirmed absent.
            if (!file.exists()) {
                oldInstallFile.delete();

            }
        }
    }

    /**
     * Moves the full dictionary zip to the new install location. If the zip is already there, the
     * extracted database beside it is deleted when the location changed, and the method returns.
     */
    private void cleanAndConfigureAdvanceDb() {
        File file ;
        File oldInstallFile;
        try {
            String installDir = OfflineDatabaseFileManager.GetInstallDirFromSettings(view.getContext());
            file = new File(installDir + "/advancedatabase/" + GoogleApiConstants.AdvanceDBFileName + ".zip");
            boolean existnew = file.exists();
            if (file.exists()) {
                // Deleting the extracted file makes FullDicConfigure's type-2 step unzip it again
                // from the zip.
                File dicFile = new File(installDir+"/advancedatabase/"+GoogleApiConstants.AdvanceDBFileName);
                if(dicFile.exists()){
                    if(!installDir.equals(oldInstallPath)){
                        dicFile.delete();
                    }
                }
                // Returning here skips the copy below, because the zip is already in place.
                return;
            } else {
                // Otherwise the zip is expected under oldInstallPath, and the advancedatabase
                // folder is created under the new directory to receive it.
                oldInstallFile = new File(oldInstallPath + "/advancedatabase/" + GoogleApiConstants.AdvanceDBFileName + ".zip");
                File file1 = new File(installDir + "/advancedatabase");
                if (!file1.exists()) {
                    file1.mkdirs();
                }
                boolean existold = oldInstallFile.exists();
            }
        }catch (Exception e){
            // Errors while preparing paths show the error toast and abort before any copy.
            String ss= e.toString();
            Toast.makeText(view.getContext(), "Error loading application. Please report to contact@app.example", Toast.LENGTH_LONG).show();
            return;
        }

        try {
            // Both file and oldInstallFile are assigned whenever this point is reached, since the
            // only path that assigns file without oldInstallFile returns early.
            if (!file.exists()) {
                // copy the zip from the old location, then remove the old data
                if (MoveFile(oldInstallFile, file)) {
                    // After a successful copy, the whole old install folder is deleted, not just
                    // the advance database folder.
                    OfflineDatabaseSetupManager.DeleteDictDatabase(getActivity(), oldInstallPath);
                }
            }
        } catch(Exception e){

        }
    }


	/**
	 * Copies src to dest in a single FileChannel.transferTo call and leaves src in place. Returns
	 * true only if opening, transferring and the first closes all succeeded; any exception leaves
	 * it false.
	 */
	public boolean MoveFile(File src, File dest) {
		FileChannel inChannel = null, outChannel = null;
		boolean fileMoveSuccessfull = false;
		try {
			inChannel = new FileInputStream(src).getChannel();
			outChannel = new FileOutputStream(dest).getChannel();
			inChannel.transferTo(0, inChannel.size(), outChannel);
			// Channels are closed here so the success flag covers the close. The finally block
			// closes them again, which has no effect on an already closed channel.
			inChannel.close();
			if (outChannel != null) {
				outChannel.close();
			}
			fileMoveSuccessfull = true;
		} catch (Exception fe) {
			fe.toString();
		} finally {
			try {
				if (inChannel != null) {
					inChannel.close();
				}
			} catch (Exception ce) {
				ce.toString();
			}
			try {
				if (outChannel != null) {
					outChannel.close();
				}
			} catch (Exception ce) {
				ce.toString();
			}
		}
		return fileMoveSuccessfull;
	}
    /**
     * Runs only when the vocabulary database is not yet uncompressed. It copies the zip out of the
     * assets, unzips it into the database folder, deletes the copied zip and clears the cached
     * DictCommon.vocabDb reference.
     */
    private void configureVocabDatabase(){
        try {
            if(!OfflineDatabaseSetupManager.IsVocabUnCompressed(getActivity())) {
                OfflineDatabaseSetupManager.CopyAssetsDictDb(getActivity(), OfflineDatabaseFileManager.GetAssetVocabularyZipPath(),OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(getActivity()));
                String destination = OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(getActivity());
                File file = new File(destination);
                // The destination folder is created if needed before unzipping.
                if (!file.exists()) {
                    file.mkdirs();
                }

                OfflineZipDecompress offlineZipDecompress = new OfflineZipDecompress(OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(getActivity()), destination, null);
                offlineZipDecompress.unzip();
                File deletefile = new File(OfflineDatabaseFileManager.GetVocabDatabaseZipFilePath(getActivity()));
                if (deletefile.exists()) {
                    deletefile.delete();
                }
                DictCommon.vocabDb=null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    /**
     * EventBus delivers posted String events to this method on the main thread while the fragment
     * is registered. The body is empty.
     */
    public void onEventMainThread(String event_key) {
    }
    /**
     * Loads content each time the page becomes visible, but only after onCreateView has inflated
     * the view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && view!=null){
            LoadContent();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Replaces whatever menu the host prepared with the search menu on every prepare.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        int size1 = menu.size();
        menu.clear();
        int size2 = menu.size();
        getActivity().getMenuInflater().inflate(R.menu.search, menu);

    }
    /**
     * The isRegistered check prevents a second registration on repeated resumes, which EventBus
     * would reject with an exception.
     */
    @Override
    public void onResume(){
        super.onResume();
        if ( !EventBus.getDefault().isRegistered(this) ) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * Unregistering in onStop pairs with the registration in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);

    }

    /**
     * Runs on a new thread and reports progress only through configure_progress: 5, then
     * 10/30/50/70 while unpacking the main dictionary, 90, 95 for type 2, and 100 at the end. Any
     * exception sets 101 and deletes the databases folder. con is cast to Activity, so a
     * non-Activity context ends in the 101 path.
     */
    public  void FullDicConfigure(final int idofconfiguretype, final Context con){
        new Thread(new Runnable() {
            public void run() {
                try {
                    NotificationHelper.configure_progress = 5;
                    // Unpacking is skipped when the dictionary is already uncompressed, so
                    // progress jumps from 5 to 90.
                    if(!OfflineDatabaseSetupManager.IsDictionaryUnCompressed(con)) {
                        NotificationHelper.configure_progress = 10;
                        // The bundled compressed asset is copied to the LZMA file path and then
                        // decompressed. After that, indexes are built in the offline database.
                        OfflineDatabaseSetupManager.CopyAssetsDictDb(con, "databases/hk.lzma",OfflineDatabaseFileManager.GetLzmaFilePath((Activity) con));
                        NotificationHelper.configure_progress = 30;
                        OfflineZipDecompress offlineZipDecompress = new OfflineZipDecompress(OfflineDatabaseFileManager.GetLzmaFilePath((Activity) con), "", null);
                        offlineZipDecompress.lzmaDecompress((Activity) con);
                        NotificationHelper.configure_progress = 50;
                        DictCommon.createIndexInOfflineDb(con);
                        NotificationHelper.configure_progress = 70;
                    }
                    // The hangman and vocabulary databases are unpacked on every run when missing,
                    // whatever the configure type.
                    NotificationHelper.configure_progress =90;
                    if(!OfflineDatabaseSetupManager.IsHangmanDbUnCompressed(con))
                        OfflineDatabaseSetupManager.UnCompressHangman(con);

                    runConfigureVocabDatabase(CleanConfigure.this);
                    // Type 2 also unzips the full dictionary zip in the advance folder. If unzip
                    // returns false, the partly written database file is deleted so it is not
                    // treated as installed.
                    if (idofconfiguretype == 2) {
                        NotificationHelper.configure_progress = 95;
                        final File file = new File(OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(con)+"/hkdict_advance_v1.sqlite.zip");
                        file.exists();
                        OfflineZipDecompress offlineZipDecompresse = new OfflineZipDecompress(OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(con)+"/hkdict_advance_v1.sqlite.zip",
                                OfflineDatabaseFileManager.GetAdvanceDtabaseFolderPath(con));
                        try {
                            boolean unzip=offlineZipDecompresse.unzip();
                            if(unzip==false){
                                File deletedb = new File(OfflineDatabaseFileManager.GetInstallDirFromSettings(con)+"/advancedatabase/"+GoogleApiConstants.AdvanceDBFileName);
                                if(deletedb.exists()){
                                    deletedb.delete();
                                }
                            }
                        } catch (Exception e) {
                            String ss= e.toString();
                        }
                    }
                    // 100 tells FullDicConfigureUiShow to send its final -1 message and reset the
                    // counter to 0.
                    NotificationHelper.configure_progress = 100;
                }  catch (Exception e) {
                    String fsfs = e.toString();
                    // 101 is the failure signal that the UI poller turns into an arg2 value of 3.
                    NotificationHelper.configure_progress = 101;
                    OfflineDatabaseSetupManager.DeleteDictDatabase(con, OfflineDatabaseFileManager.GetInstallDirFromSettings(con) + "/databases");
                    DictCommon.LogException(e);
                }finally {
                    // The shared offline database handle is closed and nulled in every case, so
                    // the next use opens a fresh connection.
                    if (DictCommon.offlinedb != null)
                        DictCommon.offlinedb.close();
                    DictCommon.offlinedb = null;
                }

            }
        }).start();
    }
    /**
     * Polls configure_progress once a second and exits as soon as it reads 0, so callers set a
     * nonzero value first. id becomes arg2, so the handler knows whether type 1 or type 2
     * finished.
     */
    public void FullDicConfigureUiShow(final int id){
        new Thread(new Runnable() {
            public void run() {
                while (NotificationHelper.configure_progress!=0) {

                    try {
                        Message m = new Message();
                        m.arg2=id;
                        int i = NotificationHelper.configure_progress;
                        // Below 100 the value is shown both as arg1 times ten and as text; 50
                        // sends arg1 500 and obj "50%".
                        if (i < 100) {
                            message_status = "Offline dictionary configuring...";
                            m.arg1 = (i * 10);
                            m.obj = NotificationHelper.configure_progress + "%";
                            handler.sendMessage(m);
                        }else if(i == 101){
                            m.arg2=3;
                            NotificationHelper.configure_progress = 0;
                            m.arg1 = -1;
                            handler.sendMessage(m);
                        } else {
                            // 100 (or any value not handled above) sends the final -1 message and
                            // resets to 0, which ends the loop.
                            NotificationHelper.configure_progress = 0;
                            m.arg1 = -1;
                            handler.sendMessage(m);
                        }

                            // One-second pause between polls. An interrupt resets the counter to
                            // 0, which also ends the loop.
                            Thread.sleep(1000);
                    }catch (InterruptedException e) {
                        NotificationHelper.configure_progress = 0;
                    }
                }

            }
        }).start();
    }

    /**
     * Receives the outcome of a download. Setting pro to 0 first stops the download polling
     * thread. Success starts a type-2 configuration; failure resets the progress views and shows
     * an error text.
     */
    public void resultshow(boolean result) throws ParseException {
        NotificationHelper.pro=0;
        if(result){
            try {
                String gg = String.valueOf(DatabaseDownloadManager.context_value);
                // Only a full download started from a button reading exactly "Download" is counted
                // toward the download limit. "Retry" and "Configure" runs are not counted.
                if(NotificationHelper.dic_download_id == 1 && download.getText().equals("Download") ) {
                    long i = DictCommon.GetDiffrenceDateFromCurrent(
                            AppAccountManager.GetFirstTimeAdvanceDatabaseDownloadDate(DatabaseDownloadManager.context_value));
                    // The count restarts once the first-download date is more than 30 away,
                    // matching the check in the download listener.
                    if (i > 30) {
                        AppAccountManager.SetAdvanceDatabaseStatus(DatabaseDownloadManager.context_value, 0);
                    }
                    // Example: count 2 becomes 3, after which the download listener blocks new
                    // downloads until the window ends.
                    int status = AppAccountManager.GetAdvanceDatabaseStatus(DatabaseDownloadManager.context_value);
                    status = status + 1;
                    AppAccountManager.SetAdvanceDatabaseStatus(DatabaseDownloadManager.context_value, status);
                    // The first counted download stores today's date as dd-MM-yyyy in the
                    // Asia/Calcutta time zone, and the limit window runs from that date.
                    if(status==1){
                        DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));
                        Date date = new Date();
                        String day = dateFormat.format(date);
                        AppAccountManager.SetFirstTimeAdvanceDatabaseDownloadDate(DatabaseDownloadManager.context_value, day);
                    }
                }
                // Set nonzero before starting the poller so its loop runs. FullDicConfigure then
                // overwrites it with 5.
                NotificationHelper.configure_progress = 2;
                String ty=OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(getActivity());
                File filel = new File(OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(getActivity()));
                boolean exist= filel.exists();
                String szrr= OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(getActivity());
                File filella = new File(OfflineDatabaseFileManager.GetLightDatabaseZipFilePath(getActivity()));
                exist= filella.exists();
                // DatabaseDownloadManager.context_value is used as the context. FullDicConfigure
                // casts it to Activity.
                FullDicConfigure(2,DatabaseDownloadManager.context_value);
                FullDicConfigureUiShow(2);
            }catch (Exception e){
                NotificationHelper.configure_progress = 0;
                String dss= e.toString();
            }
        }else{
            // On failure the progress views are reset and an error message is shown.
            boolean isSDPresent = OfflineDatabaseFileManager.isExternalSDCardAvailable(DatabaseDownloadManager.context_value);
            {
                // The failure branch hides the progress views. Only a failed full download brings
                // back the "Retry" button.
                cancel.setVisibility(View.GONE);
                mProgressBar.setVisibility(View.GONE);
                progress_message.setVisibility(View.GONE);
                if(NotificationHelper.dic_download_id==1) {
                    download.setVisibility(View.VISIBLE);
                    download.setText("Retry");
                    message.setText("Unable to download full dictionary due to network error . Please check your internet connection or try again after some time");
                }else {
                    message.setText("Unable to download light dictionary due to network error . Please check your internet connection or try again after some time");
                }
            }
        }
    }

    /**
     * Puts the views in the same "Retry" state as the cancel button, but does not change pro or
     * any download flags.
     */
    public void downloadingException(){
        cancel.setVisibility(View.GONE);
        download.setVisibility(View.VISIBLE);
        download.setText("Retry");
        mProgressBar.setVisibility(View.GONE);
        progress_message.setVisibility(View.GONE);
        message.setVisibility(View.GONE);

    }
}
