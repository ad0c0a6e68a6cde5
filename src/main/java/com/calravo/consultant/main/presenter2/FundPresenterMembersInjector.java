/*
 * Dagger members injector that gives a FundPresenter its FundView and its HomeDataPresenter. It
 * takes each from its Provider at injection time and passes it through the
 * BaseMvpPresenterMembersInjector helpers.
 */
package com.calravo.consultant.main.presenter2;

import com.priletor.core.mvp.base.BaseMvpPresenterMembersInjector;
import com.calravo.consultant.main.presenter.HomeDataPresenter;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FundPresenterMembersInjector implements MembersInjector<FundPresenter> {
    private final Provider<FundView> viewProvider;
    private final Provider<HomeDataPresenter> modelProvider;

    public FundPresenterMembersInjector(
            Provider<FundView> viewProvider,
            Provider<HomeDataPresenter> modelProvider) {
        // These checks run only when the JVM has assertions enabled.
        assert viewProvider != null;
        this.viewProvider = viewProvider;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<FundPresenter> create(
            Provider<FundView> viewProvider,
            Provider<HomeDataPresenter> modelProvider) {
        return new FundPresenterMembersInjector(viewProvider, modelProvider);
    }

    @Override
    public void injectMembers(FundPresenter instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Both fields must be set before loadFundData or showFund run, since those use presenter
        // and view without a null check.
        BaseMvpPresenterMembersInjector.injectView(instance, viewProvider);
        BaseMvpPresenterMembersInjector.injectPresenter(instance, modelProvider);
    }
}
