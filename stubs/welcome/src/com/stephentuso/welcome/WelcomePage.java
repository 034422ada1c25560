// Stand-in for the Welcome library: one page of the welcome screen, with its background colour and the view it shows.
package com.stephentuso.welcome;

import android.content.Context;
import android.view.View;

public abstract class WelcomePage<T extends WelcomePage> {

    private int backgroundColorRes;

    @SuppressWarnings("unchecked")
    public T background(int colorResId) {
        backgroundColorRes = colorResId;
        return (T) this;
    }

    int getBackgroundColorRes() {
        return backgroundColorRes;
    }

    abstract View createView(Context context, WelcomeConfiguration configuration);
}
