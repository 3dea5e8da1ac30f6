/*
 * Copies a list of word entries into an array in iteration order; a null list leaves dictDataList
 * null, while an empty list yields a zero-length array.
 */
package NorleTo.Dictionary;

import NorleTo.Dictionary.Common.DictionaryWordData;

import java.util.ArrayList;

public class OfflineDictResultData
{
    public DictionaryWordData [] dictDataList = null;
    
    public OfflineDictResultData(ArrayList<DictionaryWordData> dwdList)
    {
        if(dwdList != null)
        {
            int i = 0;
            dictDataList = new DictionaryWordData[dwdList.size()];
            for (DictionaryWordData dwd : dwdList) {
                dictDataList[i++] = dwd;
            }
        }
    }
}
