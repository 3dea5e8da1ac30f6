package shared.dictionary.core.store;

/**
 * Holds the last store JSON that StoreSyncJob downloaded, for the rest of the process.
 */
public class StoreJsonHolder {
    public static String json;
}
