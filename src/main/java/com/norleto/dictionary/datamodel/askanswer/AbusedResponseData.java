/*
 * Plain holder of result, message and is_already_abused, with no logic of its own.
 */
package com.norleto.dictionary.datamodel.askanswer;

public class AbusedResponseData {
     public int result;
     public String message;
     public int is_already_abused;
}
