// Stand-in for ExoPlayer's DefaultBandwidthMeter (ExoPlayer is not served): passed to the factories.
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
