package com.norleto.dictionary.datamodel;

/**
 * A user waiting for a challenge game (Firebase Realtime Database record).
 */
public class OnlineGameUser {
    public int id;
    public String name;

    public OnlineGameUser() {
    }

    public OnlineGameUser(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
