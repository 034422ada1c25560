// Stand-in for the vertical stepper view library: a list that shows the steps of a VerticalStepperAdapter.
package com.liefery.android.vertical_stepper_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class VerticalStepperView extends ListView {

    public VerticalStepperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStepperAdapter(VerticalStepperAdapter adapter) {
        setAdapter(adapter);
    }
}
