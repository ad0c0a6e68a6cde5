// Stand-in for ExoPlayer's DefaultTrackSelector (ExoPlayer is not served): MediaPlayer picks the tracks itself.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
