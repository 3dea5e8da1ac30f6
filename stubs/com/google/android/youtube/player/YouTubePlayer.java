// Stand-in for com.google.android.youtube.player.YouTubePlayer (YouTube Android Player API, never
// published to a package registry): the player type that the code holds and releases; nothing
// here makes one, since playing goes through android-youtube-player.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void release();
}
