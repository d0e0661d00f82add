/*
 * The checked flag is the switch's only state. setChecked changes it, redraws and optionally
 * notifies; performClick flips it through setChecked; onDraw reads it to colour the track and
 * place the thumb. The size defaults to 52 by 30 dp unless the layout fixes it.
 */
package com.dorredex.toolslib.switchButton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch: a rounded track (green when on, grey when off) with a white thumb at the right
 * when on and at the left when off. A click toggles it and notifies the callback.
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeCallback {
        void onCheckedChanged(boolean checked, SwitchButton view);
    }

    private static final int COLOR_ON = 0xff1ea74b;
    private static final int COLOR_OFF = 0xffcccccc;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeCallback callback;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a plain View is not clickable, so taps would not reach performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeCallback(OnCheckedChangeCallback callback) {
        this.callback = callback;
    }

    public void setChecked(boolean checked, boolean animate, boolean notifyCallback) {
        // Setting the current value returns early, so neither a redraw nor the callback happens.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (notifyCallback && callback != null) {
            callback.onCheckedChanged(checked, this);
        }
    }

    @Override
    public boolean performClick() {
        // The callback runs before super.performClick, so it sees the new state before any
        // OnClickListener does.
        setChecked(!checked, true, true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps 52 x 30 dp unless the spec is exact or its limit is smaller. For
        // example, at density 2 it asks for 104 x 60 px.
        setMeasuredDimension(resolveSize((int) (52 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float radius = h / 2;
        track.set(left, top, left + w, top + h);
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);

        // For example, at 104 x 60 px with no padding: radius 30, inset 5, thumb radius 25, and
        // thumb centre x is 30 when off and 30 + 104 − 60 = 74 when on. The thumb therefore sits
        // centred in the track's rounded end on either side.
        float inset = h / 12;
        float thumbRadius = radius - inset;
        float cx = left + radius + (checked ? w - h : 0);
        paint.setColor(0xffffffff);
        canvas.drawCircle(cx, top + radius, thumbRadius, paint);
    }
}
