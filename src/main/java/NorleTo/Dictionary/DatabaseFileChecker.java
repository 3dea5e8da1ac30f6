package NorleTo.Dictionary;

import android.content.Context;

import com.norleto.dictionary.common.DictCommon;
import com.norleto.dictionary.database.OfflineDatabaseFileManager;
import com.norleto.dictionary.database.OfflineDatabaseSetupManager;

/**
 * Removes the unpacked offline dictionary, so the next offline start downloads it again.
 */
public class DatabaseFileChecker {

	public static void DeleteDictionaryDb(Context context) {
		// The open handle goes first: the file it reads is deleted.
		DictCommon.tryCloseOfflineDb();
		OfflineDatabaseSetupManager.DeleteDictDatabase(context,
				OfflineDatabaseFileManager.GetSqlLiteDatabaseFolderPath(context));
	}
}
