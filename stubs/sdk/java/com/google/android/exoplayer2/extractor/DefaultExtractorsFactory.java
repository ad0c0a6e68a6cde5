// Stand-in for ExoPlayer's DefaultExtractorsFactory (ExoPlayer is not served): MediaPlayer picks the container itself.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory {
}
