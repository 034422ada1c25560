// Stand-in for the Welcome library: a page that shows a drawable, a title and a description.
package com.stephentuso.welcome;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BasicPage extends WelcomePage<BasicPage> {

    private final int drawableResId;
    private final String title;
    private final String description;

    public BasicPage(int drawableResId, String title, String description) {
        this.drawableResId = drawableResId;
        this.title = title;
        this.description = description;
    }

    @Override
    View createView(Context context, WelcomeConfiguration configuration) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);

        LinearLayout page = new LinearLayout(context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER);
        page.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(context);
        image.setImageResource(drawableResId);
        page.addView(image);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(24);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, pad, 0, pad / 2);
        Typeface typeface = configuration.loadTypeface(context, configuration.getHeaderTypefacePath());
        if (typeface != null) {
            titleView.setTypeface(typeface);
        }
        page.addView(titleView);

        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(16);
        descriptionView.setTextColor(Color.WHITE);
        descriptionView.setGravity(Gravity.CENTER);
        page.addView(descriptionView);
        return page;
    }
}
