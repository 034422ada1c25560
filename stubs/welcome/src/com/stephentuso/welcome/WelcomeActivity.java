// Stand-in for the Welcome library: an activity that shows the configured pages one at a time and completes after the last.
package com.stephentuso.welcome;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

public abstract class WelcomeActivity extends AppCompatActivity {

    private WelcomeConfiguration configuration;
    private LinearLayout root;
    private FrameLayout pageContainer;
    private Button nextButton;
    private int position;

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configuration = configuration();

        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pageContainer = new FrameLayout(this);
        root.addView(pageContainer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER_VERTICAL);

        Button skipButton = new Button(this);
        skipButton.setText("Skip");
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWelcome();
            }
        });
        buttons.addView(skipButton);

        View space = new View(this);
        buttons.addView(space, new LinearLayout.LayoutParams(0, 0, 1f));

        nextButton = new Button(this);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        buttons.addView(nextButton);
        root.addView(buttons);

        final GestureDetector swipes = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (e1 == null || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                if (velocityX < 0) {
                    if (position < configuration.getPages().size() - 1 || configuration.isSwipeToDismiss()) {
                        next();
                    }
                } else if (position > 0) {
                    showPage(position - 1);
                }
                return true;
            }
        });
        pageContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return swipes.onTouchEvent(event);
            }
        });

        setContentView(root);
        showPage(0);
    }

    private void showPage(int index) {
        position = index;
        pageContainer.removeAllViews();
        if (index >= configuration.getPages().size()) {
            nextButton.setText("Done");
            return;
        }
        WelcomePage page = configuration.getPages().get(index);
        if (page.getBackgroundColorRes() != 0) {
            root.setBackgroundColor(ContextCompat.getColor(this, page.getBackgroundColorRes()));
        }
        pageContainer.addView(page.createView(this, configuration));
        nextButton.setText(index == configuration.getPages().size() - 1 ? "Done" : "Next");
    }

    private void next() {
        if (position < configuration.getPages().size() - 1) {
            showPage(position + 1);
        } else {
            finishWelcome();
        }
    }

    private void finishWelcome() {
        completeWelcomeScreen();
        overridePendingTransition(0, configuration.getExitAnimation());
    }

    /**
     * Completing here only finishes the activity, unlike the Welcome library, which also records
     * that the welcome screen was completed and sets the activity result before finishing.
     */
    protected void completeWelcomeScreen() {
        finish();
    }
}
