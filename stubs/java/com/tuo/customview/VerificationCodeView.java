// Small replacement for VerificationCodeView: one digit-only EditText holding up to setEtNumber(n) digits.
package com.tuo.customview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

public class VerificationCodeView extends LinearLayout {
    private final EditText editText;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs only reach LinearLayout here; the library reads its own XML attributes (box count,
     * sizes, colours), which this stub ignores.
     */
    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setGravity(Gravity.CENTER);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        editText.setLetterSpacing(0.5f);
        editText.setSingleLine();
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEtNumber(int etNumber) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(etNumber)});
    }

    public String getInputContent() {
        return editText.getText().toString();
    }
}
