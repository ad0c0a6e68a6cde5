/*
 * Dagger members injector that fills an already constructed MainPresenter. It keeps providers for
 * the view, the permission model and the key-value store; injectMembers takes one value from each
 * provider and puts it into the presenter. create is a static factory for the same constructor.
 */
package com.calravo.consultant.main.presenter2;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.main.presenter.PermissionPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainPresenterMembersInjector implements MembersInjector<MainPresenter> {
    private final Provider<MainView> viewProvider;
    private final Provider<PermissionPresenter> modelProvider;
    private final Provider<KeyValueStore> preferencesProvider;

    public MainPresenterMembersInjector(
            Provider<MainView> viewProvider,
            Provider<PermissionPresenter> modelProvider,
            Provider<KeyValueStore> preferencesProvider) {
        // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
        // stored as is.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
    }

    public static MembersInjector<MainPresenter> create(
            Provider<MainView> viewProvider,
            Provider<PermissionPresenter> modelProvider,
            Provider<KeyValueStore> preferencesProvider) {
        return new MainPresenterMembersInjector(
                viewProvider, modelProvider, preferencesProvider);
    }

    @Override
    public void injectMembers(MainPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The view and the model go through the shared base injector; preferences is a
        // package-visible field, so it is set directly.
        BaseMvpPresenterMembersInjector.injectView(instance, viewProvider);
        BaseMvpPresenterMembersInjector.injectPresenter(instance, modelProvider);
        // get is called on every injection, so the provider decides whether each presenter
        // receives the same store instance.
        instance.preferences = preferencesProvider.get();
    }
}
