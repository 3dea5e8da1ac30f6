package com.norleto.dictionary.datamodel;

/**
 * A user who invites a friend to a challenge game (Firebase Realtime Database record): the
 * customer id, first name, push token and the kind of invite.
 */
public class PlayFriendUserData {
    public long id;
    public String name;
    public String token;
    public String type;

    public PlayFriendUserData() {
    }

    public PlayFriendUserData(long id, String name, String token, String type) {
        this.id = id;
        this.name = name;
        this.token = token;
        this.type = type;
    }
}
