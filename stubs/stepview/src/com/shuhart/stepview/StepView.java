// Stand-in for the StepView library: draws numbered steps in a row (layout attribute "sv_stepsNumber", else 3) and reports the tapped step.
package com.shuhart.stepview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the number of steps set by "sv_stepsNumber" (else 3) as gray circles on a line and reports
 * the slot of a finger lift; unlike the StepView library, this stub marks no current or done step
 * and shows no step labels.
 */
public class StepView extends View {

    public interface OnStepClickListener {
        void onStepClick(int step);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int stepCount = 3;
    private OnStepClickListener listener;

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("sv_stepsNumber".equals(attrs.getAttributeName(i))) {
                stepCount = attrs.getAttributeIntValue(i, stepCount);
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnStepClickListener(OnStepClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (stepCount <= 0) {
            return;
        }
        float stepWidth = getWidth() / (float) stepCount;
        float cy = getHeight() / 2f;
        float radius = Math.min(stepWidth, getHeight()) / 4f;
        paint.setColor(Color.GRAY);
        canvas.drawLine(stepWidth / 2f, cy, getWidth() - stepWidth / 2f, cy, paint);
        for (int i = 0; i < stepCount; i++) {
            float cx = stepWidth * i + stepWidth / 2f;
            paint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setColor(Color.WHITE);
            canvas.drawText(String.valueOf(i + 1), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (stepCount <= 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            int step = (int) (event.getX() / (getWidth() / (float) stepCount));
            listener.onStepClick(Math.max(0, Math.min(stepCount - 1, step)));
        }
        return true;
    }
}
