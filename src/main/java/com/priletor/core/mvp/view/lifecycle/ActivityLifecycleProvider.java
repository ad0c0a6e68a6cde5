/*
 * Turns activity lifecycle callbacks into ActivityEvent emissions on a BehaviorSubject and builds
 * Rx transformers that end a stream when a chosen event arrives; the fragment-only callbacks emit
 * nothing.
 */
package com.priletor.core.mvp.view.lifecycle;

import android.os.Bundle;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.subjects.BehaviorSubject;

public class ActivityLifecycleProvider implements LifecycleBinder<ActivityEvent> {
    /**
     * A BehaviorSubject replays the latest event to new subscribers, so a transformer built after
     * CREATE still sees where the lifecycle stands.
     */
    private final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

    @Override
    public @NonNull
    @CheckResult
    final <T> LifecycleTransformer<T> bindUntilEvent(@NonNull ActivityEvent event) {
        // For example, binding to DESTROY lets PAUSE and STOP pass and terminates the stream on
        // DESTROY; an event that is never emitted never ends it.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(ActivityEvent.CREATE);
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(ActivityEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(ActivityEvent.PAUSE);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(ActivityEvent.STOP);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(ActivityEvent.DESTROY);
    }

    /**
     * Left empty, so these fragment steps emit nothing for an activity.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onCreateView() {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onDetach() {
    }
}
