/*
 * Two event key strings; the practice one's value differs from its field name.
 */
package com.norleto.dictionary.constants;

public abstract class EventBusConstants {
    public  static  String ASK_QUESTION_CLICKED_FROM_MY_COMMUNITY="ASK_QUESTION_CLICKED_FROM_MY_COMMUNITY";

    public  static  String PRACTICE_MATERIAL_ADDED="material_added_in_practise";

}
