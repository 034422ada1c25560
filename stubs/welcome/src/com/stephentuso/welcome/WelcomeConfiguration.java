// Stand-in for the Welcome library: the pages and settings of a welcome screen, made with its Builder.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WelcomeConfiguration {

    private final List<WelcomePage> pages;
    private final String titleTypefacePath;
    private final String headerTypefacePath;
    private final boolean swipeToDismiss;
    private final int exitAnimation;

    private WelcomeConfiguration(Builder builder) {
        pages = new ArrayList<>(builder.pages);
        titleTypefacePath = builder.titleTypefacePath;
        headerTypefacePath = builder.headerTypefacePath;
        swipeToDismiss = builder.swipeToDismiss;
        exitAnimation = builder.exitAnimation;
    }

    List<WelcomePage> getPages() {
        return pages;
    }

    String getHeaderTypefacePath() {
        return headerTypefacePath != null ? headerTypefacePath : titleTypefacePath;
    }

    boolean isSwipeToDismiss() {
        return swipeToDismiss;
    }

    int getExitAnimation() {
        return exitAnimation;
    }

    // The typeface from the app's assets, or null when there is no such asset.
    Typeface loadTypeface(Context context, String path) {
        if (path == null) {
            return null;
        }
        try {
            InputStream in = context.getAssets().open(path);
            in.close();
        } catch (IOException e) {
            return null;
        }
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public static class Builder {

        private final List<WelcomePage> pages = new ArrayList<>();
        private String titleTypefacePath;
        private String headerTypefacePath;
        private boolean swipeToDismiss;
        private int exitAnimation;

        /**
         * The context is ignored in this stub, unlike the Welcome library's Builder, which keeps
         * it to resolve resources and default settings.
         */
        public Builder(Context context) {
        }

        public Builder defaultTitleTypefacePath(String path) {
            titleTypefacePath = path;
            return this;
        }

        public Builder defaultHeaderTypefacePath(String path) {
            headerTypefacePath = path;
            return this;
        }

        public Builder page(WelcomePage page) {
            pages.add(page);
            return this;
        }

        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder exitAnimation(int animationRes) {
            exitAnimation = animationRes;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
