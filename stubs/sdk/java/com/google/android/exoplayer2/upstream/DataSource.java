// Stand-in for ExoPlayer's DataSource (ExoPlayer is not served): the factory type AppApplication returns.
package com.google.android.exoplayer2.upstream;

public interface DataSource {
    interface Factory {
    }
}
