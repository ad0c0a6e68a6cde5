/*
 * Fragment counterpart of ActivityLifecycleProvider: each callback, including attach, view
 * creation, view destruction and detach, emits its FragmentEvent on a BehaviorSubject, and
 * bindUntilEvent ends bound streams at a chosen event.
 */
package com.priletor.core.mvp.view.lifecycle;

import android.os.Bundle;

import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.subjects.BehaviorSubject;

public class FragmentLifecycleProvider implements LifecycleBinder<FragmentEvent> {
    /**
     * Holds only the latest event; emissions follow whatever order the caller invokes the
     * callbacks in, since nothing here checks the sequence.
     */
    private final BehaviorSubject<FragmentEvent> lifecycleSubject = BehaviorSubject.create();


    @Override
    public <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        // Binding to DESTROY_VIEW, for instance, ends a stream when the view goes while the
        // fragment lives on; BaseMvpPresenter binds to DESTROY instead.
        return RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        lifecycleSubject.onNext(FragmentEvent.CREATE);
    }

    @Override
    public void onStart() {
        lifecycleSubject.onNext(FragmentEvent.START);

    }

    @Override
    public void onResume() {
        lifecycleSubject.onNext(FragmentEvent.RESUME);
    }

    @Override
    public void onPause() {
        lifecycleSubject.onNext(FragmentEvent.PAUSE);
    }

    @Override
    public void onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP);
    }

    @Override
    public void onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY);
    }

    @Override
    public void onAttach() {
        lifecycleSubject.onNext(FragmentEvent.ATTACH);
    }
    @Override
    public void onCreateView() {
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW);
    }

    @Override
    public void onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW);
    }

    @Override
    public void onDetach() {
        lifecycleSubject.onNext(FragmentEvent.DETACH);
    }
}
