/*
 * Draws 27 labels in equal slots down its height and maps a touch's y to a slot index, which
 * chosen stores; onDraw colours that slot as selected. While the finger moves, each change of slot
 * notifies the listener once and writes the letter to the TextView. Up or cancel clears chosen,
 * the pressed background and the TextView. setTextView and the listener must both be set before
 * the view is touched.
 */
package com.dorredex.driver.weight.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorredex.driver.R;

/**
 * Vertical A-Z (and #) index beside the city list. Sliding over it reports each new letter and
 * shows it large in the given TextView until the finger lifts.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private OnTouchingLetterChangedListener listener;
    /** Index of the letter under the finger, -1 when not touched. */
    private int chosen = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Uses 12 scaled pixels, so the letters follow the user's font size setting.
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(getResources().getColor(i == chosen ? R.color.wt_tab_selected : R.color.wt_sidebar_text));
            // Each letter is centred in its slot, and adding a third of the text size moves the
            // baseline down so the glyph sits near the slot's middle. For example, a height of 540
            // gives 20 px slots, so letter 0 draws at 10 + textSize/3.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * i + slot / 2 + paint.getTextSize() / 3, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
            setBackgroundColor(Color.TRANSPARENT);
            textView.setVisibility(INVISIBLE);
            invalidate();
            return true;
        }
        setBackgroundResource(R.color.wt_sidebar_pressed);
        // For example, y = 105 on a 540 px bar gives 105/540*27 = 5.25, truncated to 5, "F". y =
        // 540 gives 27, which the range check rejects. The cast truncates toward zero, so a y
        // slightly above the top still yields 0.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Moving within one slot reports nothing new, so the listener hears each letter once per
        // entry into its slot.
        if (index != chosen && index >= 0 && index < LETTERS.length) {
            chosen = index;
            listener.onTouchingLetterChanged(LETTERS[index]);
            textView.setText(LETTERS[index]);
            textView.setVisibility(VISIBLE);
            invalidate();
        }
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String letter);
    }
}
