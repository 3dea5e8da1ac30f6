/*
 * Plain public-field holder for an invite-offer refresh: message, result, counts and offer details
 * keyed by string.
 */
package com.norleto.dictionary.presenter;

import java.util.Map;

public class InviteOfferRefreshData {

    public String message;
    public int result;
    public int last_offer_id;
    public int total_offers_left;
    public Map<String, ShareEarnOfferInfo> offer_info;
}
