/*
 * Holds result and message along with String-keyed maps. AskedQuestionReply values sit in
 * answers_info and unapproved_answers_info, ParticipantData in customer_info, and AskedQuestion in
 * questions_info.
 */
package com.norleto.dictionary.datamodel.askanswer;

import java.util.Map;

public class SyncAnswersResonseData {

    public int result;
    public String message;
    public Map<String, AskedQuestionReply> answers_info;
    public Map<String, ParticipantData> customer_info;
    public Map<String, AskedQuestionReply> unapproved_answers_info;

    public Map<String, AskedQuestion> questions_info;


}
