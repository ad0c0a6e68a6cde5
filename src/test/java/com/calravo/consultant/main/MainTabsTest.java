/*
 * Tests the main screen's bottom tabs and their pages. Without settings there are four default
 * tabs; loaded settings rebuild the tabs with icons from the skin package; and a repeated tab
 * refresh keeps the settings tabs. The tests also check that a tab tap moves the pager and a pager
 * swipe checks the tab, that the selected tab gets its own text color, that the first back press
 * only shows a toast while the second finishes the screen, and that a TabIndicatorView unchecks on
 * a second click.
 */
package com.calravo.consultant.main;

import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.calravo.consultant.R;
import com.calravo.consultant.main.fragment.HomeFragment;
import com.calravo.consultant.main.skin.SkinEvent;
import com.calravo.consultant.main.skin.SkinManager;
import com.calravo.consultant.view.TabIndicatorView;
import com.calravo.consultant.webview.component.WebViewParams;
import com.calravo.consultant.webview.webviewFragment.MainWebViewFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.calravo.consultant.main.MainTesting.*;
import static org.junit.Assert.*;

/**
 * The tabs and skin jobs: tabs from the saved settings (else the default ones), also when rebuilt
 * again, tab taps and pager swipes in step, the selected look, the double back press, and the skin
 * package's icons.
 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Test
    public void withoutSettingsTheDefaultTabsShow() {
        // There is no server or login here, so the tabs come from the built-in defaults.
        MainActivity main = launchMain();
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.radioGroup)).getChildCount());
        assertEquals(R.id.fragment_home, tab(main, 0).getId());
        assertEquals("分类", tab(main, 1).getText().toString());
        assertEquals(R.id.fragment_personal, tab(main, 3).getId());
        MainPagerAdapter pages = (MainPagerAdapter) main.getViewPager().getAdapter();
        assertTrue(pages.getItem(0) instanceof HomeFragment);
        // The last default tab is a web page, whose URL is read from the fragment's WebViewParams
        // argument.
        assertEquals("https://app-h5.shop.example/app/pages/userCenter.html?goback=0", params(pages.getItem(3)).getUrl());
    }

    @Test
    public void settingsWithNewTabsRebuildTheTabsWithSkinIcons() throws Exception {
        server();
        login(TOKEN_1);
        final MainActivity main = launchMain();
        // Kept so the test can show below that the rebuild replaces the old category page rather
        // than reusing it.
        final Fragment oldCategory = ((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(1);

        SkinEvent event = loadSettings();
        // loadSettings returns the SkinEvent it produced, and isNewTabInfoConfigs is true here
        // because the settings carry new tab configs.
        assertTrue(event.isNewTabInfoConfigs());
        // The skin icon files are on disk at the path SkinManager resolves, and a null argument is
        // enough to build that path.
        assertTrue(new File(new SkinManager(null).getSkinFilePath("tab_home_checked.png")).isFile());
        // Rebuilt tabs take new ids, so tab 0 no longer having fragment_home shows that the
        // rebuild is done.
        await("tabs rebuilt", () -> tab(main, 0).getId() != R.id.fragment_home);
        ShadowLooper.idleMainLooper();
        Fragment category = ((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(1);
        assertEquals("分类", params(category).getTitle());
        // The new page must be attached and the previous one detached; otherwise the pager would
        // still show the old page.
        assertTrue("the new page is shown, not the old one", category.isAdded() && !oldCategory.isAdded());
        // Index 1 of getCompoundDrawables is the top drawable, and a StateListDrawable there means
        // the checked and unchecked icons come from the skin files.
        assertTrue(tab(main, 0).getCompoundDrawables()[1] instanceof StateListDrawable);
    }

    @Test
    public void tapsAndSwipesKeepTabsAndPagesInStepAndBackTwiceLeaves() throws Exception {
        // The phone is marked as paid first, so the level-fee gate lets tab 2 open at once.
        server().setPaid(PHONE_1);
        login(TOKEN_1);
        loadSettings();
        MainActivity main = launchMain();
        ViewPager pager = main.getViewPager();
        assertTrue(((MainPagerAdapter) pager.getAdapter()).getItem(0) instanceof HomeFragment);
        assertEquals("我的", tab(main, 3).getText().toString());

        tab(main, 2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertSelected(main, 2);

        // Setting the page directly stands for a swipe, and the checked tab must follow the pager.
        pager.setCurrentItem(1);
        assertTrue(tab(main, 1).isChecked());
        assertSelected(main, 1);

        // The first press only shows the exit hint; the second press right after it finishes the
        // activity.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void aSecondTabRefreshKeepsTheSettingsTabs() throws Exception {
        server();
        login(TOKEN_1);
        loadSettings();
        MainActivity main = launchMain();
        // A second SkinEvent(true) after the settings are loaded must rebuild the tabs from the
        // saved settings, not fall back to the default tabs.
        EventBus.getDefault().post(new SkinEvent(true));
        ShadowLooper.idleMainLooper();
        assertNotEquals(R.id.fragment_home, tab(main, 0).getId());
        assertEquals("分类", params(((MainPagerAdapter) main.getViewPager().getAdapter()).getItem(1)).getTitle());
    }

    @Test
    public void aTabIndicatorUnchecksOnTheNextClick() {
        TabIndicatorView indicator = new TabIndicatorView(RuntimeEnvironment.getApplication());
        // Each click toggles the indicator, so a second click unchecks it, whereas a plain
        // RadioButton would stay checked.
        indicator.performClick();
        assertTrue(indicator.isChecked());
        indicator.performClick();
        assertFalse(indicator.isChecked());
    }

    /**
     * Checks all four tabs: only the tab at index may use R.color.color_f83f3f for its text, and
     * every other tab must use R.color.color_555555.
     */
    private static void assertSelected(MainActivity main, int index) {
        for (int i = 0; i < 4; i++) {
            RadioButton tab = tab(main, i);
            assertEquals(main.getResources().getColor(i == index ? R.color.color_f83f3f : R.color.color_555555),
                    tab.getCurrentTextColor());
        }
    }

    /**
     * Fails unless the page is a MainWebViewFragment, then reads the WebViewParams stored under
     * the "params" argument.
     */
    private static WebViewParams params(Fragment page) {
        assertTrue(page instanceof MainWebViewFragment);
        return (WebViewParams) page.getArguments().getSerializable("params");
    }
}
