// The host's part of the start under Robolectric, not app code. Robolectric creates this in place of
// AppApplication (its "Test" + application name convention), for the tests and the start alike.
// ARouter finds its route classes by scanning the APK's dex, and Robolectric has none: this lists
// the classes of com.alibaba.android.arouter.routes from the class path into ARouter's cache
// (SP_AROUTER_CACHE), as that scan would, before the app starts. Robolectric keeps static state
// from one test to the next, so ARouter's "already started" marks and the app's singletons held in
// AppSingletons are cleared first, as a new process would have them.
package com.calravo.consultant;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;

public class TestAppApplication extends AppApplication {
    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Override
    public void onCreate() {
        // The app builds its download client's trust while it is created: the server stand-in's
        // certificate must be in the trust settings before that.
        com.calravo.stub.server.StubServer.start();
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit()
                    .putStringSet("ROUTER_MAP", routeClasses())
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
            clearStarted(ARouter.class);
            clearStarted(Class.forName("com.alibaba.android.arouter.launcher._ARouter"));
            clearStarted(Class.forName("com.alibaba.android.arouter.core.InterceptorServiceImpl"));
            LogisticsCenter.suspend();
            for (Field field : AppSingletons.class.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(AppSingletons.getInstance(), null);
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("seeding ARouter's cache", e);
        }
        super.onCreate();
    }

    private static void clearStarted(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (field.getName().equals("hasInit") || field.getName().equals("interceptorHasInit")) {
                field.setAccessible(true);
                field.setBoolean(null, false);
            }
        }
    }

    private static Set<String> routeClasses() throws Exception {
        Set<String> names = new HashSet<>();
        Enumeration<URL> places = TestAppApplication.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("jar".equals(place.getProtocol())) {
                Enumeration<JarEntry> entries = ((JarURLConnection) place.openConnection()).getJarFile().entries();
                while (entries.hasMoreElements()) {
                    add(names, entries.nextElement().getName());
                }
            } else {
                String[] files = new File(place.toURI()).list();
                for (String file : files == null ? new String[0] : files) {
                    add(names, ROUTES + "/" + file);
                }
            }
        }
        return names;
    }

    private static void add(Set<String> names, String path) {
        if (path.startsWith(ROUTES + "/") && path.endsWith(".class") && path.indexOf('/', ROUTES.length() + 1) < 0) {
            names.add(path.substring(0, path.length() - 6).replace('/', '.'));
        }
    }
}
