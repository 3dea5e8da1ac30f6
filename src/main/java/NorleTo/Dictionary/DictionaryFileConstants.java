/*
 * Static, non-final strings and a version number. AsyncDownload uses DICT_DOWNLOAD_ID as both a
 * preferences file name and a key.
 */
package NorleTo.Dictionary;

public class DictionaryFileConstants
{
	public static int DictionaryZipVersion = 1;
	public static String DictionaryunZipFolder = "NorleToDict";
	public static String SqlLiteSDCardFolder = "NorleToDictSqlLite";
	public static String DICT_DOWNLOAD_ID ="dict_download_id";
	public static String WOD_NOTIFY_OPTION = "wod_notify_option";
	public static String WOD_ALARM_OPTION = "wod_alarm_option";
}
