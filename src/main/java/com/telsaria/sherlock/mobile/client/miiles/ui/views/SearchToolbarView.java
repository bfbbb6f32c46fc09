/*
 * A toolbar that shows a left action icon, a title and a search icon, and on a tap of the search
 * icon animates into a search field with cancel and clear buttons. The constructors inflate the
 * child layout and read the XML attributes through init, and onFinishInflate then wires the click,
 * text and editor listeners that switch between the two modes. Both modes share the same six child
 * views. The two animations hand their visibility, alpha and translation back and forth, so each
 * mode starts from the state the other leaves. Typed text and search submissions reach the caller
 * through OnQueryTextListener.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.views;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.taxidroid.client.miiles.R;

public class SearchToolbarView extends RelativeLayout {

    /**
     * Callback for the search field: onQueryTextChange fires when the text differs from the
     * previous value, and onQueryTextSubmit fires when the keyboard's search action is pressed
     * with non-blank text.
     */
    public interface OnQueryTextListener {
        void onQueryTextChange(String newText);
        void onQueryTextSubmit(String query);
    }

    public static final int DISABLE_SEARCH_MODE_ANIMATION_DURATION = 500;
    public static final int ENABLE_SEARCH_MODE_ANIMATION_DURATION = 500;
    /**
     * Tension for the overshoot interpolators, so sliding views pass their end position slightly
     * before settling.
     */
    public static final float OVERSHOOT_TENSION = 1.5f;

    /**
     * Values of the titleGravity XML attribute, mapped to Gravity flags in init; START is also the
     * default when the attribute is absent.
     */
    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_END = 2;
    
    protected ImageView leftActionButton;
    protected CustomFontTextView titleTextView;
    
    protected ImageView searchButton;
    protected EditText searchEditText;
    protected ImageView cancelSearchButton;
    protected ImageView clearSearchButton;


    /**
     * Title size in pixels read from the textSize attribute, where -1 means the attribute was
     * absent.
     */
    private float titleTextSize;
    /**
     * Last text seen by the text watcher, used to drop change events whose text did not change.
     */
    private String oldQueryText = "";

    protected OnQueryTextListener onQueryTextListener;

    public SearchToolbarView(Context context) {
        super(context);
        // Skipped in the layout editor preview, so no child views are inflated or looked up there.
        if (!isInEditMode()) {
            init(context, null, 0, 0);
        }
    }

    public SearchToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs, 0, 0);
        }
    }

    public SearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, 0);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SearchToolbarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (!isInEditMode()) {
            init(context, attrs, defStyleAttr, defStyleRes);
        }
    }

    /**
     * Inflates the toolbar's children into this layout and caches them, then applies the styled
     * attributes. Every field used by the listeners in onFinishInflate is set here, so this must
     * run first.
     */
    private void init(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(getContext(), R.layout.view__search_toolbar, this);
        leftActionButton = findViewById(R.id.searchToolbarView_leftActionButton);
        titleTextView = findViewById(R.id.searchToolbarView_titleTextView);
        searchButton = findViewById(R.id.searchToolbarView_searchButton);
        cancelSearchButton = findViewById(R.id.searchToolbarView_cancelSearchButton);
        searchEditText = findViewById(R.id.searchToolbarView_searchEditText);
        clearSearchButton = findViewById(R.id.searchToolbarView_clearSearchButton);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchToolbarView, defStyleAttr, defStyleRes);
            // CENTER_VERTICAL is always kept and one horizontal flag is added. For example,
            // titleGravity 1 gives CENTER_VERTICAL | CENTER_HORIZONTAL, while an unrecognised
            // value leaves only vertical centring.
            int gravity = Gravity.CENTER_VERTICAL;
            switch (typedArray.getInt(R.styleable.SearchToolbarView_titleGravity, GRAVITY_START)) {
                case GRAVITY_START:
                    gravity |= Gravity.START;
                    break;
                case GRAVITY_CENTER:
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                case GRAVITY_END:
                    gravity |= Gravity.END;
                    break;
            }
            titleTextView.setGravity(gravity);
            titleTextView.setText(typedArray.getString(R.styleable.SearchToolbarView_titleText));
            titleTextView.setMaxLines(typedArray.getInteger(R.styleable.SearchToolbarView_titleMaxLines, 1));
            setFontTextStyle(typedArray.getInt(R.styleable.SearchToolbarView_fontTextStyle, Typeface.NORMAL));
            // Stored here rather than applied, and applied at the end of onFinishInflate; the -1
            // default makes a missing attribute recognisable.
            titleTextSize = typedArray.getDimension(R.styleable.SearchToolbarView_textSize, -1);
            // Returns the TypedArray to the framework, so it must not be read after this.
            typedArray.recycle();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (isInEditMode()) {
            return;
        }
        
        // Enters search mode: the field and cancel button start one title width to the right and
        // invisible, then slide in with overshoot while the title side fades out.
        searchButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                cancelSearchButton.setVisibility(View.VISIBLE);
		        cancelSearchButton.setTranslationX(titleTextView.getWidth());
                cancelSearchButton.setAlpha(0);
                
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.setTranslationX(titleTextView.getWidth());
                searchEditText.setAlpha(0);
                
                leftActionButton.animate()
                        .alpha(0)
                        .setDuration(ENABLE_SEARCH_MODE_ANIMATION_DURATION);
                
                titleTextView.animate()
                        .alpha(0)
                        .setDuration(ENABLE_SEARCH_MODE_ANIMATION_DURATION);
                
                // Moves the search icon left by half the title width plus its left padding while
                // fading it out in 100 ms; with a 300 px title and 12 px padding it ends at -162
                // px.
                final ViewPropertyAnimator searchButtonAnimator = searchButton.animate()
                        .translationX(-titleTextView.getWidth() / 2.0f - searchButton.getPaddingLeft())
                        .alpha(0)
                        .setDuration(100);
                // Focus, keyboard and the hiding of the title side wait for this short animation
                // to end, so the icon is seen leaving before the views collapse to GONE.
                searchButtonAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared because the view's ViewPropertyAnimator is reused; a listener
                        // left attached would also run when the cancel animation of the search
                        // icon ends.
                        searchButtonAnimator.setListener(null);
                        searchEditText.requestFocus();
                        UiHelper.showKeyboard(searchEditText);
                        leftActionButton.setVisibility(View.GONE);
                        titleTextView.setVisibility(View.GONE);
                        searchButton.setVisibility(View.GONE);
                    }
                });

                searchEditText.animate()
		                .translationX(0)
		                .alpha(1)
		                .setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
		                .setDuration(ENABLE_SEARCH_MODE_ANIMATION_DURATION);

                cancelSearchButton.animate()
		                .translationX(0)
		                .alpha(1)
                        .setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
		                .setDuration(ENABLE_SEARCH_MODE_ANIMATION_DURATION)
		                .start();
            }
        });
        
        // Leaves search mode: clears the query, restores the title side and hides the keyboard,
        // then slides the search icon back while the field and cancel button slide out to the
        // right.
        cancelSearchButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Clearing goes through the text watcher, which reports an empty query to the
                // listener only if the text was not already empty.
                searchEditText.setText("");
                leftActionButton.setVisibility(View.VISIBLE);
                titleTextView.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.VISIBLE);

                UiHelper.hideKeyboard(searchEditText);

                // Starts the search icon one full title width to the left, so it slides back to 0
                // with overshoot over 500 ms.
                searchButton.setTranslationX(-titleTextView.getWidth() * 1.0f);

                // A 100 ms delay plus a 400 ms duration makes these fades end together with the
                // 500 ms search icon animation.
                leftActionButton.animate()
                        .alpha(1)
                        .setStartDelay(100)
                        .setDuration(DISABLE_SEARCH_MODE_ANIMATION_DURATION-100);

                titleTextView.animate()
                        .alpha(1)
                        .setStartDelay(100)
                        .setDuration(DISABLE_SEARCH_MODE_ANIMATION_DURATION-100);

                final ViewPropertyAnimator searchButtonAnimator = searchButton.animate()
		                .translationX(0)
                        .alpha(1)
                        .setInterpolator(new OvershootInterpolator(OVERSHOOT_TENSION))
                        .setDuration(DISABLE_SEARCH_MODE_ANIMATION_DURATION);

                // The field and cancel button become GONE only after the search icon is back, so
                // they keep their place in the layout while fading.
                searchButtonAnimator.setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Cleared for the same reason as in the enter animation, since the same
                        // animator is reused on the next mode switch.
                        searchButtonAnimator.setListener(null);
                        cancelSearchButton.setVisibility(View.GONE);
                        searchEditText.setVisibility(View.GONE);
                    }
                });

                // The field and cancel button both move right by half the field's width while
                // fading out in 100 ms; a 400 px field gives a 200 px shift.
                float translationX = searchEditText.getWidth() / 2.0f;
                cancelSearchButton.animate()
                        .alpha(0)
                        .translationX(translationX)
                        .setDuration(100);
                
                searchEditText.animate()
                        .alpha(0)
                        .translationX(translationX)
                        .setDuration(100)
                        .start();
            }
        });
        
        // Shows the clear button only while there is text, using INVISIBLE so the button keeps its
        // space in the layout when hidden.
        searchEditText.addTextChangedListener(new TextChangedAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    clearSearchButton.setVisibility(View.VISIBLE);
                } else if (s.length() == 0) {
                    clearSearchButton.setVisibility(View.INVISIBLE);
                }

                String newText = s.toString();
                // Comparing against oldQueryText keeps repeated events with the same text from
                // reaching the listener, such as clearing an already empty field. oldQueryText is
                // updated on every event either way.
                if (onQueryTextListener != null && !TextUtils.equals(s, oldQueryText)) {
                    onQueryTextListener.onQueryTextChange(newText);
                }

                oldQueryText = newText;
            }
        });
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled and consumed. Whitespace-only text such as
                // three spaces is not submitted, but the keyboard is still hidden. Other actions
                // return false and keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Editable text = searchEditText.getText();
                    if (text != null && TextUtils.getTrimmedLength(text) > 0) {
                        if (onQueryTextListener != null) {
                            onQueryTextListener.onQueryTextSubmit(text.toString());
                        }
                    }
                    UiHelper.hideKeyboard(searchEditText);
                    return true;
                }
                return false;
            }
        });
        clearSearchButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                // Goes through the text watcher, so the listener gets an empty query and the clear
                // button hides.
                searchEditText.setText("");
            }
        });

        // Applies the attribute size in pixels, matching the pixel value from getDimension; the -1
        // default leaves the layout's size.
        if (titleTextSize != -1) {
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        }
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleResourceId) {
        titleTextView.setText(titleResourceId);
    }

    /**
     * Also called from init with the fontTextStyle attribute, which defaults to Typeface.NORMAL.
     */
    public void setFontTextStyle(int typefaceStyle) {
        titleTextView.setFontTextStyle(typefaceStyle);
    }

    /**
     * With no customer type, both icons are tinted black and the default cursor drawable is used.
     * Otherwise, both icons take the type's primary colour and the cursor is set for that type.
     */
    public void setCustomerType(@Nullable CustomerType customerType) {
        if (customerType == null) {
            int color = ContextCompat.getColor(getContext(), com.telsaria.china.R.color.black);
            leftActionButton.setColorFilter(color);
            searchButton.setColorFilter(color);
            UiHelper.changeTextViewCursorColor(searchEditText, R.drawable.shape__search_toolbar_default_light_cursor);
        } else {
            int primaryColori = UiHelper.getCustomerTypePrimaryColor(customerType);
            leftActionButton.setColorFilter(primaryColori);
            searchButton.setColorFilter(primaryColori);
            UiHelper.changeTextViewCursorColor(searchEditText, customerType);
        }
    }

    /**
     * Tints both icons with the same value and replaces the search field's cursor drawable.
     */
    public void setColorScheme(int titleColorRes, @DrawableRes int cursorDrawableRes) {
        leftActionButton.setColorFilter(titleColorRes);
        searchButton.setColorFilter(titleColorRes);
        UiHelper.changeTextViewCursorColor(searchEditText, cursorDrawableRes);
    }

    /**
     * Sets the colour of both the title and the typed search text.
     */
    public void setTextColor(int textColorRes) {
        titleTextView.setTextColor(textColorRes);
        searchEditText.setTextColor(textColorRes);
    }

    public void setMaxLines(int maxLines) {
        titleTextView.setMaxLines(maxLines);
    }

    /**
     * TextView.setTextSize(float) takes the size in scaled pixels, unlike the textSize attribute,
     * which is applied in raw pixels.
     */
    public void setTextSize(float size) {
        titleTextView.setTextSize(size);
    }

    public void setOnLeftActionButtonClickListener(OnClickListener onClickListener) {
        leftActionButton.setOnClickListener(onClickListener);
    }

    /**
     * Disabling uses INVISIBLE, so the icon keeps its space in the layout.
     */
    public void enableSearch(boolean enable) {
        if (enable) {
            searchButton.setVisibility(View.VISIBLE);
        } else {
            searchButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the current field text, which is empty after cancel or clear.
     */
    public String getSearchText() {
        return searchEditText.getText().toString();
    }

    public void setLeftButtonImageResource(@DrawableRes int imageResourceId) {
        leftActionButton.setImageResource(imageResourceId);
    }

    public EditText getSearchEditText() {
        return searchEditText;
    }

    /**
     * A null listener is allowed, because both callbacks check for it before calling.
     */
    public void setOnQueryTextListener(OnQueryTextListener onQueryTextListener) {
        this.onQueryTextListener = onQueryTextListener;
    }
}
