// Stand-in for ExoPlayer's MediaSource (ExoPlayer is not served): what SimpleExoPlayer.prepare takes.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
