/*
 * A two-button bar inflated from a layout whose buttons report clicks as left or right to an
 * optional OnSwitchedListener. The attribute-set constructor inflates the layout into this view,
 * looks up both buttons and their container box, wires the click handlers, and then applies XML
 * attributes for texts, top icons and backgrounds. Only that constructor inflates and looks up the
 * views, and every setter works on them. Setters let code change texts, icons, backgrounds,
 * enabled state and box visibility afterwards.
 */
package com.telsaria.china.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telsaria.china.R;

public class Switcher extends LinearLayout {

    private OnSwitchedListener switchedListener;
    private Button leftSwitcherButton;
    private Button rightSwitcherButton;
    private LinearLayout switcherBox;

    public Switcher(Context context) {
        super(context);
    }

    
    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Activity) getContext()).getLayoutInflater().inflate(R.layout.widget__switcher, this, true);

        // Views must be looked up first, because the listeners and the attribute setters use them.
        initControl();
        initListeners();
        setAttrs(attrs);
    }

    private void initControl() {
        leftSwitcherButton = (Button) findViewById(R.id.switcher_leftButton);
        rightSwitcherButton = (Button) findViewById(R.id.switcher_rightButton);
        switcherBox = (LinearLayout) findViewById(R.id.switcherBox);
    }

    private void initListeners() {
        leftSwitcherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made while no listener is set are dropped.
                if (switchedListener == null) return;
                switchedListener.onSwitchedLeftButton();
            }
        });
        rightSwitcherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchedListener == null) return;
                switchedListener.onSwitchedRightButton();
            }
        });
    }

    private void setAttrs(AttributeSet attrs) {
        // Layouts that give no attributes keep the inflated defaults.
        if (attrs == null) return;

        // An attribute left out of the XML comes back null, and the setters then pass that null
        // on, which clears that text, icon or background.
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.switcherView, 0, 0);
        setRightButtonText(typedArr.getString(R.styleable.switcherView_rightButtonText));
        setLeftButtonText(typedArr.getString(R.styleable.switcherView_leftButtonText));
        setRightButtonIcon(typedArr.getDrawable(R.styleable.switcherView_rightButtonIcon));
        setLeftButtonIcon(typedArr.getDrawable(R.styleable.switcherView_leftButtonIcon));
        setRightButtonBackground(typedArr.getDrawable(R.styleable.switcherView_rightButtonBackground));
        setLeftButtonBackground(typedArr.getDrawable(R.styleable.switcherView_leftButtonBackground));
        setSwitcherBoxBackground(typedArr.getDrawable(R.styleable.switcherView_switcherBackground));
        // Recycling returns the array for reuse, so it must come after the last read.
        typedArr.recycle();
    }

    private void setSwitcherBoxBackground(Drawable swithcerBackground) {
        switcherBox.setBackgroundDrawable(swithcerBackground);
    }

    public void setRightButtonBackground(Drawable background) {
        rightSwitcherButton.setBackgroundDrawable(background);
    }

    public void setLeftButtonBackground(Drawable background) {
        leftSwitcherButton.setBackgroundDrawable(background);
    }

    public void setRightButtonIcon(Drawable icon) {
        // The icon sits above the text at its intrinsic size; null removes it.
        rightSwitcherButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setLeftButtonIcon(Drawable icon) {
        leftSwitcherButton.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
    }

    public void setLeftButtonText(CharSequence text) {
        leftSwitcherButton.setText(text);
    }

    public void setRightButtonText(CharSequence text) {
        rightSwitcherButton.setText(text);
    }

    public void setEnableRightButton(boolean enable) {
        rightSwitcherButton.setEnabled(enable);
    }

    public void setEnableLeftButton(boolean enable) {
        leftSwitcherButton.setEnabled(enable);
    }

    /**
     * Takes a View visibility constant and applies it to the inner box, not to this view.
     */
    public void setVisibleSwitcher(int visibility) {
        switcherBox.setVisibility(visibility);
    }

    public OnSwitchedListener getOnSwitchedListener() {
        return switchedListener;
    }

    public void setOnSwitchedListener(OnSwitchedListener switchedListener) {
        this.switchedListener = switchedListener;
    }

    public interface OnSwitchedListener {
        void onSwitchedLeftButton();
        void onSwitchedRightButton();
    }
}
