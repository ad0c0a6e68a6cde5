/*
 * Video page: onCreate inflates the layout and sets the title, onStart checks the launching intent
 * and builds an ExoPlayer that streams the intent's URI through the application's data source
 * factory, and onStop releases it. Creating in onStart and releasing in onStop means a player
 * exists only while the activity is visible, and coming back to the page builds a fresh player
 * that starts from the beginning.
 */
package com.calravo.consultant.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.R;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * Plays the video whose URI is the intent's data (action ACTION_VIEW), with "video_title" above it.
 * The player exists between onStart and onStop.
 */
public class PlayerActivity extends Activity {

    /**
     * Callers must set exactly this action on the intent; any other action makes onStart finish
     * the activity.
     */
    public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
    public static final String VIDEO_TITLE = "video_title";
    /**
     * Static, so every instance of this activity shares one meter for its data sources.
     */
    private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

    private SimpleExoPlayerView playerView;
    private SimpleExoPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        playerView = (SimpleExoPlayerView) findViewById(R.id.player_view);
        ((TextView) findViewById(R.id.tv_video_title)).setText(getIntent().getStringExtra(VIDEO_TITLE));
    }

    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = getIntent();
        // Checked on every start: without this action or a data URI there is nothing to play, so
        // the activity closes before a player is made, leaving player null for onStop.
        if (!ACTION_VIEW.equals(intent.getAction()) || intent.getData() == null) {
            finish();
            return;
        }
        player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
        playerView.setPlayer(player);
        // The two trailing nulls mean no event handler or listener is attached to the media
        // source.
        player.prepare(new ExtractorMediaSource(intent.getData(),
                ((AppApplication) getApplication()).createDataSourceFactory(BANDWIDTH_METER),
                new DefaultExtractorsFactory(), null, null));
        // Playback begins as soon as the player is ready, with no user action needed.
        player.setPlayWhenReady(true);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Null when onStart finished early; clearing it after release keeps a released player from
        // being used again.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
