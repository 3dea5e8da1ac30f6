package com.norleto.dictionary.presenter;

import com.norleto.dictionary.datamodel.Data;
import com.norleto.dictionary.datamodel.askanswer.AskQuestionResponse;
import com.norleto.dictionary.datamodel.askanswer.RateResponseData;
import com.norleto.dictionary.datamodel.askanswer.SaveAnswerResponse;

import java.util.ArrayList;

/**
 *
 * A simple wrapper presenter class for delivery through the EventBus
 *
 *
 */
public class CommonPresenterForEventBus {

	public  AskQuestionResponse aqr;
	public  SaveAnswerResponse sar;
	public  boolean isError;
	public  boolean isFromCommunityAnswer = false;
	public  int error;
	public  String error_message;
	public  String notification_url;
	public  int type;
	public  boolean small_tasks;
	public  ArrayList<CommunityRowItem> rowItems;
	public  Data spd;
	public  RateResponseData rrd;
	public  int category_id;
	public  int rate_type;
	public  boolean result;
	public  int product_id;
	public  String source;
	/**
	 * These defaults hold for every constructor that does not set them. For example, isPre stays
	 * true after the (int, Data) and (boolean) constructors.
	 */
	public  boolean isPre = true;
	public  boolean metaDataSync = false;
	public  boolean initialLoad = true;
	public  boolean isSync = false;
	/**
	 * Package-private, and no constructor sets it.
	 */
	VocabTip ancd;
	public boolean syncing = false;

	/**
	 * CommonPresenterForEventBus constructor
	 * @param error an int error code
	 * @param spd  data payload
	 */
	public CommonPresenterForEventBus(int error , Data spd) {
		this.error = error;
		this.spd = spd;
	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isError error flag
	 */
	public CommonPresenterForEventBus(boolean isError){
		this.isError = isError;
	}

	/**
	 * CommonPresenterForEventBus constructor
	 * @param isPre the pre flag
	 * @param error an int error code
	 * @param aqr AskQuestionResponse payload
	 */
	public CommonPresenterForEventBus(boolean isPre, int error, AskQuestionResponse aqr) {
		this.isPre = isPre;
		this.error = error;
		this.aqr = aqr;
	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isPre the pre flag
	 * @param error an int error code
	 * @param sar SaveAnswerResponse payload
	 */
	public CommonPresenterForEventBus(boolean isPre, int error, SaveAnswerResponse sar) {
		this.isPre = isPre;
		this.error = error;
		this.sar = sar;
	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isPre the pre flag
	 * @param type an int representing the event type
	 * @param small_tasks a small task flag
	 */
	public CommonPresenterForEventBus(boolean isPre, int type, boolean small_tasks) {
		// Rate and result fields keep their defaults with this constructor.
		this.type = type;
		this.small_tasks = small_tasks;
		this.isPre = isPre;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isPre the pre flag
	 * @param type an int representing the event type
	 * @param small_tasks a small task flag
	 * @param rate_type the rate type
	 * @param rrd RateResponseData payload
	 */
	public CommonPresenterForEventBus(boolean isPre, int type, boolean small_tasks, int rate_type, RateResponseData rrd) {
		this.type = type;
		this.small_tasks = small_tasks;
		this.isPre = isPre;
		this.rate_type = rate_type;
		this.rrd = rrd;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isPre the pre flag
	 * @param type an int representing the event type
	 * @param small_tasks a small task flag
	 * @param result a boolean result flag
	 */
	public CommonPresenterForEventBus(boolean isPre, int type, boolean small_tasks, boolean result) {
		this.type = type;
		this.small_tasks = small_tasks;
		this.isPre = isPre;
		this.result = result;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isSync a sync flag
	 * @param isPre the pre flag
	 */
	public CommonPresenterForEventBus(boolean isSync,boolean isPre) {
		this.isPre = isPre;
		this.isSync = isSync;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isSync a sync flag
	 * @param isPre the pre flag
	 * @param initialLoad the initial load flag
	 */
	public CommonPresenterForEventBus(boolean isSync, boolean isPre, Boolean initialLoad) {
		// The Boolean parameter is unboxed, so null throws a NullPointerException. A call with a
		// primitive boolean third argument picks the isFromCommunityAnswer overload instead of
		// this one.
		this.isPre = isPre;
		this.isSync = isSync;
		this.initialLoad = initialLoad;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param isSync a sync flag
	 * @param isPre the pre flag
	 * @param isFromCommunityAnswer whether the event comes from a community answer
	 */
	public CommonPresenterForEventBus(boolean isSync, boolean isPre, boolean isFromCommunityAnswer) {
		this.isPre = isPre;
		this.isSync = isSync;
		this.isFromCommunityAnswer = isFromCommunityAnswer;

	}
	/**
	 * CommonPresenterForEventBus constructor
	 * @param initialLoad the initial load flag
	 * @param isSync a sync flag
	 * @param isPre the pre flag
	 * @param category_id an id representing the category
	 */
	public CommonPresenterForEventBus(boolean initialLoad, boolean isSync, boolean isPre, int category_id) {
		// initialLoad comes first here, unlike the other overloads that take isSync and isPre.
		this.isPre = isPre;
		this.isSync = isSync;
		this.category_id = category_id;
		this.initialLoad = initialLoad;
	}

}
