/*
 * Saves one category through AskAnswerCommon, then checks that DictCommon reads back by id both
 * its name and an address part made from that name, and that an id never stored gives empty
 * strings for both.
 */
package com.norleto.dictionary.common;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.norleto.dictionary.presenter.QuestionCategoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A community question's category line and share address come from the categories the server sent. */
@RunWith(RobolectricTestRunner.class)
public class CommunityCategoryTest {

    @Test
    public void categoryNameAndAddressPartComeFromTheStoredCategories() {
        Context context = RuntimeEnvironment.getApplication();
        AskAnswerCommon.InsertCategory(context, new QuestionCategoryInfo(7, "Grammar & Usage", 1, "2026-12-16 09:00:00"));

        assertEquals("Grammar & Usage", DictCommon.getCategoryString(7));
        // The expected address part for the name "Grammar & Usage" is "/grammar-usage": a leading
        // slash, lower case, and one hyphen between the two words.
        assertEquals("/grammar-usage", DictCommon.getCategoryUrlString(7));
        assertEquals("", DictCommon.getCategoryString(8));
        assertEquals("", DictCommon.getCategoryUrlString(8));
    }
}
