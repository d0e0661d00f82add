package com.dorredex.toolslib.switchButton;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The switch button as placed in layouts.
 */
public class FSwitchButton extends SwitchButton {

    public FSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
