/*
 * Builds the main screen's bottom tab bar and its pager pages, either from the tab configs in the
 * session settings or from a fixed default set. Tabs are locked or unlocked by the session's level
 * info. tabConfigs, tabButtons, tabFragments and tabIdMap are parallel by position: tabIdMap turns
 * a position into the RadioGroup id of its button, and onTabCheckedChanged turns an id back into a
 * position. refreshTabs rebuilds everything, and clicks on locked tabs go to PermissionPresenter,
 * which answers through showPermission.
 */
package com.calravo.consultant.main.presenter2;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.calravo.consultant.AppSingletons;
import com.calravo.consultant.R;
import com.calravo.consultant.business.mvp.BasePresenter2;
import com.calravo.consultant.base.preferences.KeyValueStore;
import com.calravo.consultant.domain.LevelInfo;
import com.calravo.consultant.domain.base.BlankResponse;
import com.calravo.consultant.main.MainPagerAdapter;
import com.calravo.consultant.main.domain.SettingsData;
import com.calravo.consultant.main.domain.TabConfig;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.presenter.PermissionPresenter;
import com.calravo.consultant.main.skin.SkinManager;
import com.calravo.consultant.statistic.StatisticManager;
import com.calravo.consultant.statistic.analytics.AnalyticsHelper;
import com.calravo.consultant.update.UpdateManager;
import com.calravo.consultant.utils.DensityUtils;
import com.calravo.consultant.utils.SequenceGenerator;
import com.calravo.consultant.view.CustomRadioButton;
import com.calravo.consultant.webview.activity.WebViewActivity;
import com.calravo.consultant.webview.component.WebViewParams;
import com.calravo.consultant.webview.webviewFragment.MainWebViewFragment;
import com.calravo.core.utils.collection.CollectionUtils;
import com.calravo.core.utils.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter2<MainView, PermissionPresenter, BlankResponse> implements PermissionPresenter.PermissionView {

    /**
     * Set by setupPager each time pages are built; clearTabs notifies it so the pager drops the
     * cleared pages.
     */
    private MainPagerAdapter pagerAdapter;

    /**
     * Filled in by MainPresenterMembersInjector.
     */
    KeyValueStore preferences;

    private List<TabConfig> tabConfigs = new ArrayList<>();

    private SkinManager skinManager = new SkinManager(null);

    /**
     * Maps a tab position to the RadioGroup id of that tab's button. Config tabs get generated
     * ids; default tabs get fixed resource ids.
     */
    private Map<Integer, Integer> tabIdMap = new HashMap<>();

    private List<CustomRadioButton> tabButtons = new ArrayList<>();

    private List<Fragment> tabFragments = new ArrayList<>();

    /**
     * Rebuilds the tab bar. Old tabs are cleared first, then config tabs are built. If there is no
     * usable config, loadTabConfigs has already shown the default tabs and this method returns
     * early.
     */
    public void refreshTabs() {
        if (!CollectionUtils.isEmpty(tabFragments)) {
            clearTabs();
        }
        if (loadTabConfigs()) {
            return;
        }
        for (int i = 0; i < tabConfigs.size(); ++i) {
            TabConfig tabConfig = tabConfigs.get(i);
            CustomRadioButton tabButton = createTabButton(tabConfig, i);
            // Null configs were dropped in loadTabConfigs, so positions in both lists line up.
            if (tabButton != null) {
                view.getTabGroup().addView(tabButton);
                // A template other than HOME or WEB yields a null page here; setTabEnabledAll and
                // setTabEnabled step over null pages.
                Fragment fragment = createTabFragment(tabConfigs.get(i));
                tabFragments.add(fragment);
                tabButtons.add(tabButton);
            }
        }
        // Locks or unlocks the new tabs by the level info before the pager is set up.
        setTabEnabledAll();
        setupPager();
    }

    /**
     * Empties every parallel list and both containers so a rebuild starts again at position 0.
     * tabConfigs can be null after a load without settings, hence the check.
     */
    private void clearTabs() {
        if (tabConfigs != null) {
            tabConfigs.clear();
        }
        tabIdMap.clear();
        tabFragments.clear();
        tabButtons.clear();
        pagerAdapter.notifyDataSetChanged();
        view.getTabGroup().removeAllViews();
        view.getViewPager().removeAllViews();
    }

    /**
     * With no buttons, the defaults are built instead. Otherwise a new adapter wraps tabFragments,
     * and the first button is checked so the bar starts on position 0.
     */
    private void setupPager() {
        if (CollectionUtils.isEmpty(tabButtons)) {
            useDefaultTabs();
        } else {
            pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), tabFragments);
            view.setPagerAdapter(pagerAdapter);
            tabButtons.get(0).setChecked(true);
        }
    }

    /**
     * Returns true when the caller should stop because the defaults were already shown. That
     * happens when the settings have no bottom tab list, when the list held only nulls, or when
     * reading it threw. Returns false, with tabConfigs filled, when config tabs are to be built.
     * For example, a list [A, null, B] becomes [A, B] and the method returns false.
     */
    private boolean loadTabConfigs() {
        boolean ret = true;
        try {
            SettingsData settings = AppSingletons.getInstance().getSession().getSettings();
            // Cleared before reading, so settings without tabs leave no configs from an earlier
            // refresh behind.
            tabConfigs = null;
            if (settings != null && settings.getTabInfo()!= null && settings.getTabInfo().getBottomTab() != null) {
                // A copy without null configs, so buttons, pages and tabIdMap share positions and
                // clearTabs leaves the session's list as it is.
                tabConfigs = new ArrayList<>(settings.getTabInfo().getBottomTab());
                tabConfigs.removeAll(Collections.singleton(null));
            }
            if (CollectionUtils.isEmpty(tabConfigs)) {
                Logger.d("Main.MainPresenter", "tabConfigs is null");
                useDefaultTabs();
            } else {
                ret = false;
            }
        } catch (Exception e) {
            useDefaultTabs();
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Shows the fixed tab set. Pages are added before buttons, so both lists share positions when
     * setupPager wraps them.
     */
    private void useDefaultTabs() {
        addDefaultFragments();
        addDefaultTabs();
        setupPager();
    }

    /**
     * Records a fresh sequence id for this position in tabIdMap and builds the button with it. A
     * null config adds neither a button nor a map entry.
     */
    private CustomRadioButton createTabButton(TabConfig tabConfig, int position) {
        CustomRadioButton tabButton = null;
        if (tabConfig != null) {
            String title = tabConfig.getTitle();
            StateListDrawable drawable = createStateDrawable(tabConfig.getIconName(), tabConfig.getCheckedIconName());
            int id = SequenceGenerator.nextSequence();
            tabIdMap.put(position, id);
            tabButton = buildTabButton(getContext(), title, drawable, id, tabConfig.getTabId(), position);
        }
        return tabButton;
    }

    private CustomRadioButton buildTabButton(Context context, String text, Drawable
                                 drawable, @IdRes int id, final String tabId, final int position) {
        CustomRadioButton tabButton = new CustomRadioButton(context);
        tabButton.setText(text);
        tabButton.setDrawableTop(drawable);
        tabButton.setCompoundDrawablePadding(DensityUtils.dipToPx(1.0f));
        tabButton.setId(id);
        // A transparent ColorDrawable hides the radio circle, so only the top icon and the text
        // show.
        tabButton.setButtonDrawable(new ColorDrawable(0));
        // A width of 0 with weight 1 gives each tab an equal share of the group's width.
        final RadioGroup.LayoutParams radioGroupLP =
                new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        radioGroupLP.gravity = Gravity.CENTER_VERTICAL;
        tabButton.setLayoutParams(radioGroupLP);
        tabButton.setGravity(Gravity.CENTER_HORIZONTAL);
        tabButton.setPadding(0, 0, 0, 0);
        tabButton.setTextColor(getColor(R.color.main_tab_text_color));
        tabButton.setTextSize(11f);
        tabButton.setSingleLine(true);
        tabButton.setBackgroundColor(getColor(R.color.color_transparent));
        // Clicks on a disabled tab go here. A paid level enables the tabs and clicks this one;
        // otherwise the permission check runs with the pay url, skipped when there is no level info.
        tabButton.setListener(new CustomRadioButton.OnDisabledClickListener() {
            @Override
            public void onDisabledClick(CustomRadioButton customRadioButton) {
                if (isPaid()) {
                    setTabEnabledAll();
                    customRadioButton.performClick();
                } else {
                    if (AppSingletons.getInstance().getSession().getLevelInfo() != null) {
                        presenter.checkPermission(tabId, position, AppSingletons.getInstance().getSession().getLevelInfo().getPay_url());
                    }
                }
            }

        });
        return tabButton;
    }

    /**
     * Without level info, the user counts as unpaid.
     */
    private boolean isPaid() {
        LevelInfo levelInfo = AppSingletons.getInstance().getSession().getLevelInfo();
        if (levelInfo != null) {
            return levelInfo.paid();
        }
        return false;
    }

    /**
     * Both skin icons must load; if either is missing, the result is null. The checked state is
     * added before the empty state set because a StateListDrawable uses the first entry that
     * matches, and an empty set matches every state.
     */
    private StateListDrawable createStateDrawable(String iconName, String checkedIconName) {
        StateListDrawable drawable = new StateListDrawable();
        Drawable iconDrawable = loadDrawable(iconName);
        Drawable checkedIconDrawable = loadDrawable(checkedIconName);
        if (iconDrawable == null || checkedIconDrawable == null) {
            drawable = null;
        } else {
            drawable.addState(new int[]{android.R.attr.state_checked}, checkedIconDrawable);
            drawable.addState(new int[]{}, iconDrawable);
        }
        return drawable;
    }

    /**
     * HOME gives a HomeFragment, and WEB gives a MainWebViewFragment with arguments built from the
     * config. Any other template gives null.
     */
    private Fragment createTabFragment(TabConfig tabConfig) {
        Fragment fragment = null;
        if (tabConfig != null) {
            String template = tabConfig.getTemplate();
            if (template.equals("HOME")) {
                fragment = new HomeFragment();
            } else if (template.equals("WEB")) {
                fragment = new MainWebViewFragment();
                fragment.setArguments(createFragmentArgs(tabConfig));
            }
        }
        return fragment;
    }

    /**
     * The config's query is JSON parsed into WebViewParams and flagged as a main web page. It is
     * stored under "params", the same key createWebArgs uses.
     */
    private Bundle createFragmentArgs(TabConfig tabConfig) {
        Bundle bundle = null;
        if (!TextUtils.isEmpty(tabConfig.getTemplate())
                && tabConfig.getTemplate().equals("WEB")) {
            WebViewParams info = JSON.parseObject(tabConfig.getQuery(), WebViewParams.class);
            info.setMainWeb(true);
            bundle = new Bundle();
            bundle.putSerializable("params", info);
        }
        return bundle;
    }

    /**
     * Icons come from files resolved by the skin manager, not from app resources. createFromPath
     * yields null when the file can't be decoded.
     */
    private Drawable loadDrawable(String name) {
        return Drawable.createFromPath(skinManager.getSkinFilePath(name));
    }

    /**
     * Pages must follow the order of addDefaultTabs so that positions match: home, category,
     * dress, business (business edition only), then personal.
     */
    private void addDefaultFragments() {
        Fragment fragment = new HomeFragment();
        tabFragments.add(fragment);
        fragment = new MainWebViewFragment();
        String url = "https://app-h5.shop.example/app/pages/category.html?goback=0";
        String title = "";
        String js = "";
        fragment.setArguments(createWebArgs(url, title, js));
        tabFragments.add(fragment);
        fragment = new MainWebViewFragment();
        url = "https://app-h5.shop.example/app/pages/suitDress.html?goback=0";
        title = "";
        js = "";
        fragment.setArguments(createWebArgs(url, title, js));
        tabFragments.add(fragment);
        if (isBusinessEdition()) {
            fragment = new MainWebViewFragment();
            url = "https://app-h5.shop.example/app/pages/college.html?goback=0";
            title = "";
            js = "";
            fragment.setArguments(createWebArgs(url, title, js));
            tabFragments.add(fragment);
        }
        fragment = new MainWebViewFragment();
        url = "https://app-h5.shop.example/app/pages/userCenter.html?goback=0";
        title = "";
        js = "";
        fragment.setArguments(createWebArgs(url, title, js));
        tabFragments.add(fragment);
    }

    /**
     * Wraps the url, title and script into WebViewParams flagged as a main web page, under the
     * "params" key.
     */
    private Bundle createWebArgs(String url, String title, String runJs) {
        Bundle bundle = new Bundle();
        WebViewParams info = new WebViewParams();
        info.setUrl(url);
        info.setTitle(title);
        info.setRunJs(runJs);
        info.setMainWeb(true);
        bundle.putSerializable("params", info);
        return bundle;
    }

    /**
     * Each default button uses its fixed resource id as its RadioGroup id and maps its position to
     * that id. Personal lands at position 4 with the business tab and at position 3 without it.
     */
    private void addDefaultTabs() {
        CustomRadioButton tabButton = buildTabButton(getContext(), getString(R.string.main_tab_home),
                getResources().getDrawable(R.drawable.bg_main_tab_home), R.id.fragment_home,"", 0);
        view.getTabGroup().addView(tabButton);
        tabButtons.add(tabButton);
        tabIdMap.put(0, R.id.fragment_home);
        tabButton = buildTabButton(getContext(), getString(R.string.main_tab_category),
                getResources().getDrawable(R.drawable.bg_main_tab_category), R.id.fragment_category,"", 1);
        view.getTabGroup().addView(tabButton);
        tabButtons.add(tabButton);
        tabIdMap.put(1, R.id.fragment_category);
        tabButton = buildTabButton(getContext(), getString(R.string.main_tab_dress),
                getResources().getDrawable(R.drawable.bg_main_tab_apperal), R.id.fragment_dress,"", 2);
        view.getTabGroup().addView(tabButton);
        tabButtons.add(tabButton);
        tabIdMap.put(2, R.id.fragment_dress);
        if (isBusinessEdition()) {
            tabButton = buildTabButton(getContext(), getString(R.string.main_tab_business),
                    getResources().getDrawable(R.drawable.bg_main_tab_business), R.id.fragment_business,"", 3);
            view.getTabGroup().addView(tabButton);
            tabButtons.add(tabButton);
            tabIdMap.put(3, R.id.fragment_business);
            tabButton = buildTabButton(getContext(), getString(R.string.main_tab_personal),
                    getResources().getDrawable(R.drawable.bg_main_tab_personal), R.id.fragment_personal,"", 4);
            view.getTabGroup().addView(tabButton);
            tabButtons.add(tabButton);
            tabIdMap.put(4, R.id.fragment_personal);
        } else {
            tabButton = buildTabButton(getContext(), getString(R.string.main_tab_personal),
                    getResources().getDrawable(R.drawable.bg_main_tab_personal), R.id.fragment_personal,"", 3);
            view.getTabGroup().addView(tabButton);
            tabButtons.add(tabButton);
            tabIdMap.put(3, R.id.fragment_personal);
        }
        setTabEnabledAll();
    }

    /**
     * Decides the edition by comparing the app's package name to one fixed name. The result picks
     * between the five-tab and four-tab default sets.
     */
    private boolean isBusinessEdition() {
        boolean ret = false;
        String packageName = getContext().getPackageName();
        if (!TextUtils.isEmpty(packageName)) {
            ret = packageName.equals("com.calravo.zhuanxiangke");
        }
        return ret;
    }

    /**
     * Checks the button mapped to index. With four tabs, tabIdMap.size() is 4, so index 3 is
     * checked and index 4 is ignored.
     */
    public void selectTabByIndex(int index) {
        if ((tabIdMap.size() - 1) >= index) {
            view.getTabGroup().check(tabIdMap.get(index));
        }
    }

    /**
     * Reverse lookup from the checked button id to its position. An id that is not in tabIdMap
     * does nothing.
     */
    public void onTabCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        for (Map.Entry<Integer, Integer> entry : tabIdMap.entrySet()) {
            if (entry.getValue() == checkedId) {
                int position = entry.getKey();
                selectTab(position);
                break;
            }
        }
    }

    /**
     * Moves the pager first, then runs the animation, tracking and colors for the same position.
     */
    private void selectTab(int position) {
        view.getViewPager().setCurrentItem(position);
        onTabSelected(position);
    }

    public void onTabSelected(int position) {
        animateTab(position);
        trackTabEvent(position);
        updateTabColors(position);
    }

    /**
     * Only the selected position gets the highlight color; every other button is reset to the
     * normal color.
     */
    private void updateTabColors(int position) {
        for (int i = 0; i < tabButtons.size(); i++ ) {
            CustomRadioButton choice = tabButtons.get(i);
            if (i == position) {
                choice.setTextColor(getColor(R.color.color_f83f3f));
            } else {
                choice.setTextColor(getColor(R.color.color_555555));
            }
        }
    }

    /**
     * Scales the button through 1.0, 0.8, 1.0, 1.2 and 1.0 on both axes together over 300 ms: a
     * shrink, then a small overshoot. A position past the last button is ignored.
     */
    public void animateTab(int position) {
        if (position <= (tabButtons.size() - 1)) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(tabButtons.get(position), "scaleX", 1.0f, 0.8f, 1.0f, 1.2f, 1.0f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(tabButtons.get(position), "scaleY", 1.0f, 0.8f, 1.0f, 1.2f, 1.0f);
            AnimatorSet scaleSet = new AnimatorSet();
            scaleSet.setDuration(300);
            scaleSet.playTogether(scaleX, scaleY);
            scaleSet.start();
        }
    }

    /**
     * The event name is the config subtitle plus "_tab", so "news" is sent as "news_tab". A click
     * is also tracked with the subtitle and "tab". An empty subtitle sends nothing.
     */
    private void trackTabEvent(int position) {
        if (!CollectionUtils.isEmpty(tabConfigs)) {
            if (tabConfigs.get(position) != null) {
                String page = tabConfigs.get(position).getSubTitle();
                if (!TextUtils.isEmpty(page)) {
                    page = page + "_" + "tab";
                    AnalyticsHelper.onEvent(page);
                    StatisticManager.getInstance().trackClick(tabConfigs.get(position).getSubTitle(), "tab");
                }
            }
        }
    }

    /**
     * The view is cast to Context, so MainView must be implemented by a Context such as the
     * activity.
     */
    public void checkUpdate() {
        UpdateManager.checkUpdate((Context) view);
    }

    /**
     * Answers presenter.checkPermission after a click on a locked tab. With permission, the tab at
     * that position is unlocked and clicked. Without permission, the given url, which is the pay
     * url passed from the click, opens in a WebViewActivity.
     */
    @Override
    public void showPermission(int position, String url, boolean hasPermission) {
        if (hasPermission) {
            setTabEnabled(position, true);
            if (tabButtons != null && position < tabButtons.size()) {
                tabButtons.get(position).performClick();
            }
        } else {
            if (getActivity() != null) {
                WebViewActivity.launch(getActivity(), url);
            }
        }
    }

    /**
     * Locks or unlocks one tab and tells a web page at the same position whether to load when it
     * becomes visible. This relies on tabButtons and tabFragments sharing positions.
     */
    private void setTabEnabled(int position, boolean isEnabled) {
        if (!CollectionUtils.isEmpty(tabButtons)) {
            CustomRadioButton tab = tabButtons.get(position);
            if (tab != null) {
                tab.setEnableClick(isEnabled);
            }
            Fragment fragment = tabFragments.get(position);
            if (fragment != null && fragment instanceof MainWebViewFragment) {
                ((MainWebViewFragment)fragment).setLoadOnVisible(isEnabled);
            }
        }
    }

    /**
     * Called after the level fee was paid: the session level is marked paid and the tabs open.
     */
    public void onPayCompleted() {
        // The status is changed on the session object itself, so isPaid and setTabEnabledAll read
        // the new status afterward.
        LevelInfo levelInfo = AppSingletons.getInstance().getSession().getLevelInfo();
        if (levelInfo != null) {
            levelInfo.setLevel_status(LevelInfo.LEVEL_PAID);
        }
        setTabEnabledAll();
    }

    /**
     * Each tab's clickability and each web page's load-on-visible flag follow the paid status.
     * Tabs with a null page are left as they are, and so are all tabs when there is no level info.
     */
    public void setTabEnabledAll() {
        if (!CollectionUtils.isEmpty(tabButtons)) {
            for(int i = 0; i < tabButtons.size(); i++) {
                CustomRadioButton tab = tabButtons.get(i);
                Fragment fragment = tabFragments.get(i);
                if (tab != null && fragment != null) {
                    if (AppSingletons.getInstance().getSession().getLevelInfo() != null) {
                        tab.setEnableClick(AppSingletons.getInstance().getSession().getLevelInfo().paid());
                        if (fragment instanceof MainWebViewFragment) {
                            ((MainWebViewFragment) fragment).setLoadOnVisible(AppSingletons.getInstance().getSession().getLevelInfo().paid());
                        }
                    }
                }
            }
        }
    }
}
