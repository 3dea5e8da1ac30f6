/*
 * Wraps an array of MatchWordsData as a List.
 */
package com.norleto.dictionary.datamodel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MatchedWordsResultData {

	public List<MatchWordsData> MWList = null;
	
	public MatchedWordsResultData(MatchWordsData[] mwlistArray)
	{
		// A null array leaves an empty, growable ArrayList. Any other array is replaced by a
		// fixed-size list backed by that array, so add or remove will throw.
		MWList = new ArrayList<MatchWordsData>();
		if(mwlistArray!=null)
			MWList = Arrays.asList(mwlistArray);
		
	}
}
