// Stand-in for the SmoothBottomBar library: a bottom bar drawing the titles of its menu (layout attribute "menu") and reporting the tapped item.
package me.ibrahimsn.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the titles of the menu named by the "menu" layout attribute in equal slots, the selected
 * one black, and on a finger lift reports the slot under it; unlike the SmoothBottomBar library,
 * this stub shows no icons and no animated indicator.
 */
public class SmoothBottomBar extends View {

    private final List<CharSequence> titles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener listener;
    private int selected;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int menuRes = 0;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                menuRes = attrs.getAttributeResourceValue(i, 0);
            }
        }
        if (menuRes != 0) {
            Menu menu = new PopupMenu(context, this).getMenu();
            new MenuInflater(context).inflate(menuRes, menu);
            for (int i = 0; i < menu.size(); i++) {
                titles.add(menu.getItem(i).getTitle());
            }
        }
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (titles.isEmpty()) {
            return;
        }
        float itemWidth = getWidth() / (float) titles.size();
        float y = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f;
        for (int i = 0; i < titles.size(); i++) {
            paint.setColor(i == selected ? Color.BLACK : Color.GRAY);
            CharSequence title = titles.get(i);
            canvas.drawText(title == null ? "" : title.toString(), itemWidth * i + itemWidth / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.isEmpty()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = (int) (event.getX() / (getWidth() / (float) titles.size()));
            selected = Math.max(0, Math.min(titles.size() - 1, index));
            invalidate();
            if (listener != null) {
                listener.onItemSelect(selected);
            }
        }
        return true;
    }
}
