/*
 * Bundles one AskedQuestion, one AskedQuestionReply, one CustomerInfo and an int notification_type
 * as public fields. A getter and a setter read and write each of the first three, while
 * notification_type has no accessor at all.
 */
package com.norleto.dictionary.datamodel.notifications;

import com.norleto.dictionary.datamodel.askanswer.AskedQuestion;
import com.norleto.dictionary.datamodel.askanswer.AskedQuestionReply;
import com.norleto.dictionary.datamodel.askanswer.CustomerInfo;

public class GcmNotification {

    public AskedQuestion questions_info;
    public AskedQuestionReply answers_info;
    public CustomerInfo customer_info;
    public int notification_type;


    public AskedQuestionReply getAnswers_info() {
        return answers_info;
    }

    /**
     * This accessor pair is named CustomerInfo rather than after the field customer_info, unlike
     * the other two pairs, which mirror their field names.
     */
    public CustomerInfo getCustomerInfo() {
        return customer_info;
    }

    public AskedQuestion getQuestions_info() {
        return questions_info;

    }

    public void setAnswers_info(AskedQuestionReply answers_info) {
        this.answers_info = answers_info;
    }

    public void setCustomerInfo(CustomerInfo customer_info) {
        this.customer_info = customer_info;
    }

    public void setQuestions_info(AskedQuestion questions_info) {
        this.questions_info = questions_info;
    }
}
