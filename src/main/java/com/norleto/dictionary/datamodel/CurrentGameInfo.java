package com.norleto.dictionary.datamodel;

/**
 * The challenge game a user has been paired into (Firebase Realtime Database record): the game
 * session and the opponent's customer id.
 */
public class CurrentGameInfo {
    public String session;
    public int opponent;

    public CurrentGameInfo() {
    }
}
