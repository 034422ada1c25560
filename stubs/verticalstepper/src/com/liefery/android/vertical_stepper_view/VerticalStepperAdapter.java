// Stand-in for the vertical stepper view library: an adapter of numbered steps in which one step is focused and shows its content.
package com.liefery.android.vertical_stepper_view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows each step as text views: a numbered title, bold when focused, and any summary, plus the
 * focused step's content view, made once and reused; next() moves the focus on and tapping an
 * editable earlier step moves it back; unlike the library, this stub draws no step circles or
 * connecting lines.
 */
public abstract class VerticalStepperAdapter extends BaseAdapter {

    private static final int STATE_INACTIVE = 0;
    private static final int STATE_ACTIVE = 1;
    private static final int STATE_COMPLETE = 2;

    private final Context context;
    // Each step's content view is made once, when the step first gets the focus.
    private final SparseArray<View> contentViews = new SparseArray<>();
    private int focus;

    public VerticalStepperAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getTitle(int position);

    public abstract CharSequence getSummary(int position);

    public abstract boolean isEditable(int position);

    public abstract View onCreateContentView(Context context, int position);

    public int getState(int position) {
        if (position < focus) {
            return STATE_COMPLETE;
        }
        return position == focus ? STATE_ACTIVE : STATE_INACTIVE;
    }

    public void next() {
        if (focus < getCount() - 1) {
            focus++;
            notifyDataSetChanged();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);

        int state = getState(position);
        TextView titleView = new TextView(context);
        titleView.setText((position + 1) + ". " + getTitle(position));
        titleView.setTypeface(null, state == STATE_ACTIVE ? Typeface.BOLD : Typeface.NORMAL);
        row.addView(titleView);

        CharSequence summary = getSummary(position);
        if (summary != null) {
            TextView summaryView = new TextView(context);
            summaryView.setText(summary);
            row.addView(summaryView);
        }

        if (state == STATE_ACTIVE) {
            View content = contentViews.get(position);
            if (content == null) {
                content = onCreateContentView(context, position);
                contentViews.put(position, content);
            }
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            row.addView(content);
        } else if (state == STATE_COMPLETE && isEditable(position)) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    focus = position;
                    notifyDataSetChanged();
                }
            });
        }
        return row;
    }
}
