package com.calravo.core.imageloader;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * The app's image loader, backed by Fresco: init once with the application, then display a URL
 * in a SimpleDraweeView.
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context.getApplicationContext());
        }
    }

    public void display(SimpleDraweeView view, String url) {
        if (view != null) {
            view.setImageURI(url);
        }
    }
}
