/*
 * Builds the application's dependency graph and hands out a separate graph for each screen it
 * injects. A Builder is seeded with the AppApplication and builds the component; initialize then
 * creates every provider once, and inject(application) fills the application with six dispatching
 * injectors. When an activity or HomeFragment is injected through those dispatchers, its class is
 * looked up in a map and a fresh subcomponent builder is seeded with that instance. The resulting
 * subcomponent wires a module-provided view, presenters and the parent's cached context,
 * RetrofitManager and KeyValueStore into it. Subcomponents read parent fields, so the parent must
 * be fully initialized first.
 */
package com.calravo.consultant.base.component;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.Context;

import com.calravo.consultant.AppApplication;
import com.calravo.consultant.AppApplication_MembersInjector;
import com.calravo.consultant.account.activity.FindPasswordActivity;
import com.calravo.consultant.account.activity.FindPasswordActivity_MembersInjector;
import com.calravo.consultant.account.activity.LoginActivity;
import com.calravo.consultant.account.activity.LoginActivity_MembersInjector;
import com.calravo.consultant.account.di.component.FindPasswordActivitySubcomponent;
import com.calravo.consultant.account.di.component.LoginActivitySubcomponent;
import com.calravo.consultant.account.di.module.FindPasswordModule;
import com.calravo.consultant.account.di.module.FindPasswordModule_ProvideViewFactory;
import com.calravo.consultant.account.di.module.LoginModule;
import com.calravo.consultant.account.di.module.LoginModule_ProvideViewFactory;
import com.calravo.consultant.account.model.AuthPresenter;
import com.calravo.consultant.account.model.AuthPresenterFactory;
import com.calravo.consultant.account.model.AuthPresenterMembersInjector;
import com.calravo.consultant.account.presenter.LoginPresenter;
import com.calravo.consultant.account.presenter.LoginPresenterFactory;
import com.calravo.consultant.account.presenter.LoginPresenterMembersInjector;
import com.calravo.consultant.account.presenter.LoginView;
import com.calravo.consultant.account.presenter.PhoneVerifyPresenter;
import com.calravo.consultant.account.presenter.PhoneVerifyPresenterFactory;
import com.calravo.consultant.account.presenter.PhoneVerifyPresenterMembersInjector;
import com.calravo.consultant.account.presenter.PhoneVerifyView;
import com.calravo.consultant.base.di.AppModule;
import com.calravo.consultant.base.di.AppModule_ProvideContextFactory;
import com.calravo.consultant.base.di.AppModule_ProvidePreferencesFactory;
import com.calravo.consultant.base.di.AppModule_ProvideRetrofitManagerFactory;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.base.network.client.RetrofitManager;
import com.calravo.consultant.main.MainActivity;
import com.calravo.consultant.main.MainActivity_MembersInjector;
import com.calravo.consultant.main.module.HomeFragmentModule;
import com.calravo.consultant.main.module.HomeFragmentModule_ProvideHomeViewFactory;
import com.calravo.consultant.main.module.MainActivityModule;
import com.calravo.consultant.main.module.MainActivityModule_ProvideMainViewFactory;
import com.calravo.consultant.main.subcomponent.HomeFragmentSubcomponent;
import com.calravo.consultant.main.subcomponent.MainActivitySubcomponent;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.fragment.HomeFragment_MembersInjector;
import com.calravo.consultant.main.presenter.HomeDataPresenter;
import com.calravo.consultant.main.presenter.HomeDataPresenter_Factory;
import com.calravo.consultant.main.presenter.HomeDataPresenter_MembersInjector;
import com.calravo.consultant.main.presenter.PermissionPresenter;
import com.calravo.consultant.main.presenter.PermissionPresenter_Factory;
import com.calravo.consultant.main.presenter.PermissionPresenter_MembersInjector;
import com.calravo.consultant.main.presenter2.FundPresenter;
import com.calravo.consultant.main.presenter2.FundPresenterFactory;
import com.calravo.consultant.main.presenter2.FundPresenterMembersInjector;
import com.calravo.consultant.main.presenter2.FundView;
import com.calravo.consultant.main.presenter2.MainPresenter;
import com.calravo.consultant.main.presenter2.MainPresenterFactory;
import com.calravo.consultant.main.presenter2.MainPresenterMembersInjector;
import com.calravo.consultant.main.presenter2.MainView;
import com.calravo.consultant.splash.H5VersionLoader;
import com.calravo.consultant.splash.H5VersionLoader_Factory;
import com.calravo.consultant.splash.H5VersionLoader_MembersInjector;
import com.calravo.consultant.splash.SplashActivity;
import com.calravo.consultant.splash.SplashActivity_MembersInjector;
import com.calravo.consultant.splash.SplashContract;
import com.calravo.consultant.splash.SplashPresenter;
import com.calravo.consultant.splash.SplashPresenter_Factory;
import com.calravo.consultant.splash.SplashPresenter_MembersInjector;
import com.calravo.consultant.splash.module.SplashModule;
import com.calravo.consultant.splash.module.SplashModule_ProvideSplashViewFactory;
import com.calravo.consultant.splash.subcomponent.SplashActivitySubcomponent;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.activity.WebViewActivityMembersInjector;
import com.calravo.consultant.webview.activity.WebViewContract;
import com.calravo.consultant.webview.activity.di.module.WebViewActivityModule;
import com.calravo.consultant.webview.activity.di.module.WebViewActivityModuleFactory;
import com.calravo.consultant.webview.activity.di.subcomponent.WebViewActivitySubcomponent;
import com.calravo.consultant.webview.activity.model.WebViewModel;
import com.calravo.consultant.webview.activity.model.WebViewModelFactory;
import com.calravo.consultant.webview.activity.model.WebViewModelMembersInjector;
import com.calravo.consultant.webview.activity.presenter.WebViewPresenter;
import com.calravo.consultant.webview.activity.presenter.WebViewPresenterFactory;
import com.calravo.consultant.webview.activity.presenter.WebViewPresenterMembersInjector;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.InstanceFactory;
import dagger.internal.MapProviderFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Each of the five activity builder providers returns a new, unseeded subcomponent builder on
   * every get(). As a result, every injected activity gets its own subcomponent and its own
   * presenter chain, and nothing below the parent's cached providers is shared between two
   * activities.
   */
  private Provider<FindPasswordActivitySubcomponent.Builder>
      findPasswordActivitySubcomponentBuilderProvider;

  private Provider<LoginActivitySubcomponent.Builder> loginActivitySubcomponentBuilderProvider;

  private Provider<MainActivitySubcomponent.Builder> mainActivitySubcomponentBuilderProvider;

  private Provider<SplashActivitySubcomponent.Builder>
      splashActivitySubcomponentBuilderProvider;

  private Provider<WebViewActivitySubcomponent.Builder>
      webViewActivitySubcomponentBuilderProvider;

  /**
   * Activity class to builder-provider map given to the Activity dispatcher. Only the five classes
   * put in initialize are present, so an activity of any other class has no factory here.
   */
  private Provider<Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider;

  private Provider<DispatchingAndroidInjector<Activity>>
      dispatchingAndroidInjectorOfActivityProvider;

  /**
   * The BroadcastReceiver, framework Fragment, Service and ContentProvider dispatchers are built
   * over empty maps in initialize, so none of them holds a factory. They are still created because
   * the application's members injector takes all six dispatchers.
   */
  private Provider<DispatchingAndroidInjector<BroadcastReceiver>>
      dispatchingAndroidInjectorOfBroadcastReceiverProvider;

  private Provider<DispatchingAndroidInjector<Fragment>>
      dispatchingAndroidInjectorOfFragmentProvider;

  private Provider<DispatchingAndroidInjector<Service>>
      dispatchingAndroidInjectorOfServiceProvider;

  private Provider<DispatchingAndroidInjector<ContentProvider>>
      dispatchingAndroidInjectorOfContentProvider;

  private Provider<HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

  /**
   * Second map, for support-library Fragments rather than the framework Fragment type imported
   * above. Its only key is HomeFragment.
   */
  private Provider<Map<Class<? extends android.support.v4.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>>>
      mapOfClassOfAndProviderOfFactoryOfProvider2;

  private Provider<DispatchingAndroidInjector<android.support.v4.app.Fragment>>
      dispatchingAndroidInjectorOfFragmentProvider2;

  /**
   * Fills the application's six dispatching-injector members when inject(AppApplication) runs; it
   * is assigned only after all six dispatchers exist.
   */
  private MembersInjector<AppApplication> appApplicationMembersInjector;

  /**
   * Wraps the application seeded into Builder, so every get() returns that same instance.
   */
  private Provider<AppApplication> appApplicationProvider;

  /**
   * Context, RetrofitManager and KeyValueStore providers are wrapped in DoubleCheck. DoubleCheck
   * calls the AppModule factory on the first get() and returns that cached object afterwards, so
   * all subcomponents share one instance of each for the life of this component.
   */
  private Provider<Context> provideContextProvider;

  private Provider<RetrofitManager> provideRetrofitManagerProvider;

  private Provider<KeyValueStore> providePreferencesProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked that an
   * application was seeded and has supplied a module.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Returns a fresh Builder on each call. The caller must seed the application, for example
   * through AndroidInjector.Builder.create, which calls seedInstance and then build.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each provider is passed by value into the factories built after it,
   * so a field read before its own assignment would be captured as null. The raw (Provider) casts
   * let the builder providers fit the map's Provider<AndroidInjector.Factory<...>> value type,
   * which the generic types would otherwise reject; the unchecked warnings this causes are
   * suppressed.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Anonymous Factory with no caching: each get() constructs a new
    // FindPasswordActivitySubcomponentBuilder. It is an inner class, so the subcomponent it builds
    // can reach this component's fields.
    this.findPasswordActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<FindPasswordActivitySubcomponent.Builder>() {
          @Override
          public FindPasswordActivitySubcomponent.Builder get() {
            return new FindPasswordActivitySubcomponentBuilder();
          }
        };
    this.loginActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<LoginActivitySubcomponent.Builder>() {
          @Override
          public LoginActivitySubcomponent.Builder get() {
            return new LoginActivitySubcomponentBuilder();
          }
        };
    this.mainActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.splashActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<SplashActivitySubcomponent.Builder>() {
          @Override
          public SplashActivitySubcomponent.Builder get() {
            return new SplashActivitySubcomponentBuilder();
          }
        };
    this.webViewActivitySubcomponentBuilderProvider =
        new dagger.internal.Factory<WebViewActivitySubcomponent.Builder>() {
          @Override
          public WebViewActivitySubcomponent.Builder get() {
            return new WebViewActivitySubcomponentBuilder();
          }
        };
    // The capacity hint 5 matches the five put calls. For example, injecting a LoginActivity makes
    // the Activity dispatcher find LoginActivity.class here, call get() on
    // loginActivitySubcomponentBuilderProvider, and use that new builder as the factory that
    // seeds, builds and injects.
    this.mapOfClassOfAndProviderOfFactoryOfProvider =
        MapProviderFactory
            .<Class<? extends Activity>, AndroidInjector.Factory<? extends Activity>>
                builder( 5)
            .put(
                LoginActivity.class, (Provider) loginActivitySubcomponentBuilderProvider)
            .put(
                FindPasswordActivity.class,
                (Provider) findPasswordActivitySubcomponentBuilderProvider)
            .put(MainActivity.class, (Provider) mainActivitySubcomponentBuilderProvider)
            .put(SplashActivity.class, (Provider) splashActivitySubcomponentBuilderProvider)
            .put(
                WebViewActivity.class, (Provider) webViewActivitySubcomponentBuilderProvider)
            .build();
    // Built from the five-entry map, so it must come after that map is assigned; a null map
    // captured here would break every activity injection.
    this.dispatchingAndroidInjectorOfActivityProvider =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider);
    // Empty map, because the application still needs a BroadcastReceiver dispatcher although no
    // receiver has a factory. The framework Fragment, Service and ContentProvider dispatchers that
    // follow are built the same way.
    this.dispatchingAndroidInjectorOfBroadcastReceiverProvider =
        DispatchingAndroidInjector_Factory.create(
            MapProviderFactory
                .<Class<? extends BroadcastReceiver>, AndroidInjector.Factory<? extends BroadcastReceiver>>
                    empty());
    this.dispatchingAndroidInjectorOfFragmentProvider =
        DispatchingAndroidInjector_Factory.create(
            MapProviderFactory
                .<Class<? extends Fragment>, AndroidInjector.Factory<? extends Fragment>>
                    empty());
    this.dispatchingAndroidInjectorOfServiceProvider =
        DispatchingAndroidInjector_Factory.create(
            MapProviderFactory
                .<Class<? extends Service>, AndroidInjector.Factory<? extends Service>>
                    empty());
    this.dispatchingAndroidInjectorOfContentProvider =
        DispatchingAndroidInjector_Factory.create(
            MapProviderFactory
                .<Class<? extends ContentProvider>, AndroidInjector.Factory<? extends ContentProvider>>
                    empty());
    // HomeFragment is the only support Fragment with a subcomponent. As with the activity
    // builders, each get() yields a new builder.
    this.homeFragmentSubcomponentBuilderProvider =
        new dagger.internal.Factory<HomeFragmentSubcomponent.Builder>() {
          @Override
          public HomeFragmentSubcomponent.Builder get() {
            return new HomeFragmentSubcomponentBuilder();
          }
        };
    // Single entry, hence builder(1). This map feeds the support-Fragment dispatcher, which is
    // also handed to each of the five activities' members injectors.
    this.mapOfClassOfAndProviderOfFactoryOfProvider2 =
        MapProviderFactory
            .<Class<? extends android.support.v4.app.Fragment>, AndroidInjector.Factory<? extends android.support.v4.app.Fragment>>
                builder( 1)
            .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
            .build();
    this.dispatchingAndroidInjectorOfFragmentProvider2 =
        DispatchingAndroidInjector_Factory.create(mapOfClassOfAndProviderOfFactoryOfProvider2);
    // Argument order is Activity, BroadcastReceiver, framework Fragment, Service, ContentProvider,
    // then support Fragment. Swapping two same-shaped arguments would compile but inject the wrong
    // dispatcher. All six must already be assigned, which is why this step follows them.
    this.appApplicationMembersInjector =
        AppApplication_MembersInjector.create(
            dispatchingAndroidInjectorOfActivityProvider,
            dispatchingAndroidInjectorOfBroadcastReceiverProvider,
            dispatchingAndroidInjectorOfFragmentProvider,
            dispatchingAndroidInjectorOfServiceProvider,
            dispatchingAndroidInjectorOfContentProvider,
            dispatchingAndroidInjectorOfFragmentProvider2);
    // From here on the builder's seeded application and its AppModule are read. Builder.build()
    // has already ensured the application is set and the module is non-null.
    this.appApplicationProvider = InstanceFactory.create(builder.application);
    // Context is produced by AppModule from the application provider, so appApplicationProvider
    // must be assigned first.
    this.provideContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideContextFactory.create(builder.appModule, appApplicationProvider));
    this.provideRetrofitManagerProvider =
        DoubleCheck.provider(AppModule_ProvideRetrofitManagerFactory.create(builder.appModule));
    // Depends on the cached Context provider, so this must follow provideContextProvider; the
    // KeyValueStore is built from that one shared Context.
    this.providePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesFactory.create(
                builder.appModule, provideContextProvider));
  }

  @Override
  public void inject(AppApplication application) {
    // Sets the six dispatching-injector members on the application. These must be in place before
    // any activity or fragment injection relies on them.
    appApplicationMembersInjector.injectMembers(application);
  }

  /**
   * Builder for the top-level component. seedInstance must be called before build(); setting
   * AppModule is optional.
   */
  private static final class Builder extends AppComponent.Builder {
    private AppModule appModule;

    private AppApplication application;

    @Override
    public AppComponent build() {
      // An unset AppModule is replaced with a new default instance rather than treated as an
      // error.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      // The application cannot be defaulted: build() throws IllegalStateException naming
      // AppApplication if seedInstance was never called.
      if (application == null) {
        throw new IllegalStateException(AppApplication.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    @Override
    public void seedInstance(AppApplication application) {
      // Preconditions.checkNotNull throws NullPointerException on null, so a null application
      // fails here instead of reaching build().
      this.application = Preconditions.checkNotNull(application);
    }
  }

  /**
   * Every subcomponent builder follows one pattern. seedInstance stores the non-null instance, and
   * build() replaces an unset module with a new one. build() throws IllegalStateException if
   * nothing was seeded, then passes itself to the Impl constructor, which reads both fields.
   */
  private final class FindPasswordActivitySubcomponentBuilder
      extends FindPasswordActivitySubcomponent.Builder {
    private FindPasswordModule findPasswordModule;

    private FindPasswordActivity findPasswordActivity;

    @Override
    public FindPasswordActivitySubcomponent build() {
      if (findPasswordModule == null) {
        this.findPasswordModule = new FindPasswordModule();
      }
      if (findPasswordActivity == null) {
        throw new IllegalStateException(
            FindPasswordActivity.class.getCanonicalName() + " must be set");
      }
      return new FindPasswordActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(FindPasswordActivity findPasswordActivity) {
      this.findPasswordActivity = Preconditions.checkNotNull(findPasswordActivity);
    }
  }

  /**
   * The same seed-then-build rules, for LoginActivity with LoginModule.
   */
  private final class LoginActivitySubcomponentBuilder
      extends LoginActivitySubcomponent.Builder {
    private LoginModule loginModule;

    private LoginActivity loginActivity;

    @Override
    public LoginActivitySubcomponent build() {
      if (loginModule == null) {
        this.loginModule = new LoginModule();
      }
      if (loginActivity == null) {
        throw new IllegalStateException(LoginActivity.class.getCanonicalName() + " must be set");
      }
      return new LoginActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(LoginActivity loginActivity) {
      this.loginActivity = Preconditions.checkNotNull(loginActivity);
    }
  }

  /**
   * The same seed-then-build rules, for MainActivity with MainActivityModule.
   */
  private final class MainActivitySubcomponentBuilder
      extends MainActivitySubcomponent.Builder {
    private MainActivityModule mainModule;

    private MainActivity mainActivity;

    @Override
    public MainActivitySubcomponent build() {
      if (mainModule == null) {
        this.mainModule = new MainActivityModule();
      }
      if (mainActivity == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity mainActivity) {
      this.mainActivity = Preconditions.checkNotNull(mainActivity);
    }
  }

  /**
   * The same seed-then-build rules, for SplashActivity with SplashModule.
   */
  private final class SplashActivitySubcomponentBuilder
      extends SplashActivitySubcomponent.Builder {
    private SplashModule splashModule;

    private SplashActivity splashActivity;

    @Override
    public SplashActivitySubcomponent build() {
      if (splashModule == null) {
        this.splashModule = new SplashModule();
      }
      if (splashActivity == null) {
        throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
      }
      return new SplashActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(SplashActivity splashActivity) {
      this.splashActivity = Preconditions.checkNotNull(splashActivity);
    }
  }

  /**
   * The same seed-then-build rules; the fields named webViewModule and webView hold the
   * WebViewActivityModule and the seeded WebViewActivity.
   */
  private final class WebViewActivitySubcomponentBuilder
      extends WebViewActivitySubcomponent.Builder {
    private WebViewActivityModule webViewModule;

    private WebViewActivity webView;

    @Override
    public WebViewActivitySubcomponent build() {
      if (webViewModule == null) {
        this.webViewModule = new WebViewActivityModule();
      }
      if (webView == null) {
        throw new IllegalStateException(WebViewActivity.class.getCanonicalName() + " must be set");
      }
      return new WebViewActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(WebViewActivity webView) {
      this.webView = Preconditions.checkNotNull(webView);
    }
  }

  /**
   * The same seed-then-build rules, but seeded with the fragment instead of an activity.
   */
  private final class HomeFragmentSubcomponentBuilder
      extends HomeFragmentSubcomponent.Builder {
    private HomeFragmentModule homeFragmentModule;

    private HomeFragment homeFragment;

    @Override
    public HomeFragmentSubcomponent build() {
      if (homeFragmentModule == null) {
        this.homeFragmentModule = new HomeFragmentModule();
      }
      if (homeFragment == null) {
        throw new IllegalStateException(HomeFragment.class.getCanonicalName() + " must be set");
      }
      return new HomeFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(HomeFragment homeFragment) {
      this.homeFragment = Preconditions.checkNotNull(homeFragment);
    }
  }

  /**
   * Graph for one FindPasswordActivity, built in dependency order. The activity instance yields
   * the module's PhoneVerifyView. AuthPresenter is filled from the parent's context,
   * RetrofitManager and preferences. PhoneVerifyPresenter takes the view and the AuthPresenter.
   * Finally, the activity receives both Fragment dispatchers and the presenter provider.
   */
  private final class FindPasswordActivitySubcomponentImpl
      implements FindPasswordActivitySubcomponent {
    private Provider<FindPasswordActivity> findPasswordActivityProvider;

    private Provider<PhoneVerifyView> provideViewProvider;

    /**
     * Each MembersInjector fills a type's injected fields; the Factory that takes it creates
     * instances and applies that injector to them.
     */
    private MembersInjector<AuthPresenter> authPresenterMembersInjector;

    private Provider<AuthPresenter> authPresenterProvider;

    private MembersInjector<PhoneVerifyPresenter> phoneVerifyPresenterMembersInjector;

    private Provider<PhoneVerifyPresenter> phoneVerifyPresenterProvider;

    private MembersInjector<FindPasswordActivity>
        findPasswordActivityMembersInjector;

    private FindPasswordActivitySubcomponentImpl(FindPasswordActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final FindPasswordActivitySubcomponentBuilder builder) {
      // Wraps the seeded activity so the module factory can take it as a Provider.
      this.findPasswordActivityProvider = InstanceFactory.create(builder.findPasswordActivity);
      // FindPasswordModule turns the activity provider into the PhoneVerifyView provider passed to
      // the presenter below.
      this.provideViewProvider =
          FindPasswordModule_ProvideViewFactory.create(
              builder.findPasswordModule, findPasswordActivityProvider);
      // Uses the parent's DoubleCheck-cached providers, so each AuthPresenter sees the component's
      // single context, RetrofitManager and KeyValueStore. The Login subcomponent builds its own
      // separate AuthPresenter chain in the same way.
      this.authPresenterMembersInjector =
          AuthPresenterMembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider,
              DaggerAppComponent.this.providePreferencesProvider);
      // Not wrapped in DoubleCheck, so this level adds no caching of AuthPresenter.
      this.authPresenterProvider = AuthPresenterFactory.create(authPresenterMembersInjector);
      this.phoneVerifyPresenterMembersInjector =
          PhoneVerifyPresenterMembersInjector.create(provideViewProvider, authPresenterProvider);
      this.phoneVerifyPresenterProvider =
          PhoneVerifyPresenterFactory.create(phoneVerifyPresenterMembersInjector);
      // The support-Fragment dispatcher comes before the framework Fragment one in this argument
      // list; each activity subcomponent uses the same order.
      this.findPasswordActivityMembersInjector =
          FindPasswordActivity_MembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2,
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider,
              phoneVerifyPresenterProvider);
    }

    @Override
    public void inject(FindPasswordActivity activity) {
      // Sets the activity's injected members. The Activity dispatcher reaches this method after
      // seeding and building this subcomponent.
      findPasswordActivityMembersInjector.injectMembers(activity);
    }
  }

  private final class LoginActivitySubcomponentImpl implements LoginActivitySubcomponent {
    private Provider<LoginActivity> loginActivityProvider;

    private Provider<LoginView> provideViewProvider;

    private MembersInjector<AuthPresenter> authPresenterMembersInjector;

    private Provider<AuthPresenter> authPresenterProvider;

    private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

    private Provider<LoginPresenter> loginPresenterProvider;

    private MembersInjector<LoginActivity> loginActivityMembersInjector;

    private LoginActivitySubcomponentImpl(LoginActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final LoginActivitySubcomponentBuilder builder) {
      this.loginActivityProvider = InstanceFactory.create(builder.loginActivity);
      this.provideViewProvider =
          LoginModule_ProvideViewFactory.create(builder.loginModule, loginActivityProvider);
      this.authPresenterMembersInjector =
          AuthPresenterMembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider,
              DaggerAppComponent.this.providePreferencesProvider);
      this.authPresenterProvider = AuthPresenterFactory.create(authPresenterMembersInjector);
      // Like the FindPassword chain, but the presenter is LoginPresenter over LoginView. It also
      // takes the parent's KeyValueStore provider directly, besides the one inside AuthPresenter.
      this.loginPresenterMembersInjector =
          LoginPresenterMembersInjector.create(
              provideViewProvider,
              authPresenterProvider,
              DaggerAppComponent.this.providePreferencesProvider);
      this.loginPresenterProvider = LoginPresenterFactory.create(loginPresenterMembersInjector);
      this.loginActivityMembersInjector =
          LoginActivity_MembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2,
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider,
              loginPresenterProvider);
    }

    @Override
    public void inject(LoginActivity activity) {
      loginActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Graph for one MainActivity: MainActivityModule provides MainView from the activity, and
   * MainPresenter is assembled from that view, a PermissionPresenter and the parent's preferences.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<MainActivity> mainActivityProvider;

    private Provider<MainView> provideMainViewProvider;

    private MembersInjector<PermissionPresenter> permissionPresenterMembersInjector;

    private Provider<PermissionPresenter> permissionPresenterProvider;

    private MembersInjector<MainPresenter> mainPresenterMembersInjector;

    private Provider<MainPresenter> mainPresenterProvider;

    private MembersInjector<MainActivity> mainActivityMembersInjector;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.mainActivityProvider = InstanceFactory.create(builder.mainActivity);
      this.provideMainViewProvider =
          MainActivityModule_ProvideMainViewFactory.create(
              builder.mainModule, mainActivityProvider);
      // PermissionPresenter gets only the shared context and RetrofitManager, with no
      // KeyValueStore, unlike AuthPresenter.
      this.permissionPresenterMembersInjector =
          PermissionPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider);
      this.permissionPresenterProvider =
          PermissionPresenter_Factory.create(permissionPresenterMembersInjector);
      // MainPresenter receives the view, the PermissionPresenter provider and the parent's
      // KeyValueStore provider, in that order.
      this.mainPresenterMembersInjector =
          MainPresenterMembersInjector.create(
              provideMainViewProvider,
              permissionPresenterProvider,
              DaggerAppComponent.this.providePreferencesProvider);
      this.mainPresenterProvider = MainPresenterFactory.create(mainPresenterMembersInjector);
      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2,
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider,
              mainPresenterProvider);
    }

    @Override
    public void inject(MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Graph for one SplashActivity: SplashModule provides SplashContract.View2 from the activity,
   * and SplashPresenter combines it with an H5VersionLoader.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private Provider<SplashActivity> splashActivityProvider;

    private Provider<SplashContract.View2> provideSplashViewProvider;

    private MembersInjector<H5VersionLoader> h5VersionLoaderMembersInjector;

    private Provider<H5VersionLoader> h5VersionLoaderProvider;

    private MembersInjector<SplashPresenter> splashPresenterMembersInjector;

    private Provider<SplashPresenter> splashPresenterProvider;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivitySubcomponentBuilder builder) {
      this.splashActivityProvider = InstanceFactory.create(builder.splashActivity);
      this.provideSplashViewProvider =
          SplashModule_ProvideSplashViewFactory.create(
              builder.splashModule, splashActivityProvider);
      // H5VersionLoader takes all three shared parent providers: context, RetrofitManager and
      // preferences.
      this.h5VersionLoaderMembersInjector =
          H5VersionLoader_MembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider,
              DaggerAppComponent.this.providePreferencesProvider);
      this.h5VersionLoaderProvider =
          H5VersionLoader_Factory.create(h5VersionLoaderMembersInjector);
      this.splashPresenterMembersInjector =
          SplashPresenter_MembersInjector.create(
              provideSplashViewProvider, h5VersionLoaderProvider);
      this.splashPresenterProvider = SplashPresenter_Factory.create(splashPresenterMembersInjector);
      this.splashActivityMembersInjector =
          SplashActivity_MembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2,
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider,
              splashPresenterProvider);
    }

    @Override
    public void inject(SplashActivity activity) {
      splashActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Graph for one WebViewActivity. The field named webViewActivityModuleProvider holds the
   * WebViewContract.View2 provider from WebViewActivityModule. WebViewPresenter combines it with a
   * WebViewModel.
   */
  private final class WebViewActivitySubcomponentImpl implements WebViewActivitySubcomponent {
    private Provider<WebViewActivity> webViewProvider;

    private Provider<WebViewContract.View2> webViewActivityModuleProvider;

    private MembersInjector<WebViewModel> webViewModelMembersInjector;

    private Provider<WebViewModel> webViewModelProvider;

    private MembersInjector<WebViewPresenter> webViewPresenterMembersInjector;

    private Provider<WebViewPresenter> webViewPresenterProvider;

    private MembersInjector<WebViewActivity> webViewActivityMembersInjector;

    private WebViewActivitySubcomponentImpl(WebViewActivitySubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final WebViewActivitySubcomponentBuilder builder) {
      this.webViewProvider = InstanceFactory.create(builder.webView);
      this.webViewActivityModuleProvider =
          WebViewActivityModuleFactory.create(builder.webViewModule, webViewProvider);
      // WebViewModel gets only the shared context and RetrofitManager from the parent.
      this.webViewModelMembersInjector =
          WebViewModelMembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider);
      this.webViewModelProvider = WebViewModelFactory.create(webViewModelMembersInjector);
      this.webViewPresenterMembersInjector =
          WebViewPresenterMembersInjector.create(
              webViewActivityModuleProvider, webViewModelProvider);
      this.webViewPresenterProvider = WebViewPresenterFactory.create(webViewPresenterMembersInjector);
      this.webViewActivityMembersInjector =
          WebViewActivityMembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2,
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider,
              webViewPresenterProvider);
    }

    @Override
    public void inject(WebViewActivity activity) {
      webViewActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Graph for one HomeFragment. The field named homeFragmentPresenterProvider holds the FundView
   * provider from HomeFragmentModule. That provider and a HomeDataPresenter feed FundPresenter.
   */
  private final class HomeFragmentSubcomponentImpl implements HomeFragmentSubcomponent {
    private Provider<HomeFragment> homeFragmentProvider;

    private Provider<FundView> homeFragmentPresenterProvider;

    private MembersInjector<HomeDataPresenter> homeDataPresenterMembersInjector;

    private Provider<HomeDataPresenter> homeDataPresenterProvider;

    private MembersInjector<FundPresenter> fundPresenterMembersInjector;

    private Provider<FundPresenter> fundPresenterProvider;

    private MembersInjector<HomeFragment> homeFragmentMembersInjector;

    private HomeFragmentSubcomponentImpl(HomeFragmentSubcomponentBuilder builder) {
      assert builder != null;
      initialize(builder);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final HomeFragmentSubcomponentBuilder builder) {
      this.homeFragmentProvider = InstanceFactory.create(builder.homeFragment);
      this.homeFragmentPresenterProvider =
          HomeFragmentModule_ProvideHomeViewFactory.create(
              builder.homeFragmentModule, homeFragmentProvider);
      // HomeDataPresenter is filled from the parent's shared context and RetrofitManager only.
      this.homeDataPresenterMembersInjector =
          HomeDataPresenter_MembersInjector.create(
              DaggerAppComponent.this.provideContextProvider,
              DaggerAppComponent.this.provideRetrofitManagerProvider);
      this.homeDataPresenterProvider =
          HomeDataPresenter_Factory.create(homeDataPresenterMembersInjector);
      this.fundPresenterMembersInjector =
          FundPresenterMembersInjector.create(homeFragmentPresenterProvider, homeDataPresenterProvider);
      this.fundPresenterProvider = FundPresenterFactory.create(fundPresenterMembersInjector);
      // Unlike the activities, HomeFragment receives only the support-Fragment dispatcher and its
      // presenter provider, not the framework Fragment dispatcher.
      this.homeFragmentMembersInjector =
          HomeFragment_MembersInjector.create(
              DaggerAppComponent.this.dispatchingAndroidInjectorOfFragmentProvider2, fundPresenterProvider);
    }

    @Override
    public void inject(HomeFragment fragment) {
      // Reached through the support-Fragment dispatcher's single HomeFragment entry, after a fresh
      // builder has been seeded with the fragment and built.
      homeFragmentMembersInjector.injectMembers(fragment);
    }
  }
}
