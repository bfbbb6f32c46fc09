/*
 * Builds a modal screen from a shared shell (title row, toolbar buttons, a positive and a negative
 * footer button) and fills its container with a layout supplied by the subclass. onCreateView
 * inflates the shell and the subclass content. onViewCreated then configures the title, icon,
 * button styling and click routing through overridable hooks. Subclasses must provide the content
 * layout, the title and the positive action. startProgress and stopProgress share a tagged overlay
 * view and the positive button's enabled flag, so they work as a pair around long-running work.
 * Destroying the modal finishes the host activity once its back stack is empty.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontTextView;
import com.telsaria.taxidroid.client.miiles.R;
import com.pnikosis.materialishprogress.ProgressWheel;

import org.brooth.androjeta.ui.FindView;

public abstract class BaseSubmitModalFragment extends BaseModalFragment {
    /**
     * Marks the overlay that startProgress adds, so that stopProgress can find it in contentLayout
     * again and remove it.
     */
    private static final String BLOCK_VIEW_TAG = "BLOCK_VIEW_TAG";

    /**
     * These view fields are filled by BaseSubmitModalFragment_Metacode's applyFindViews and stay
     * null until it has run.
     */
    @FindView protected RelativeLayout fragmentLayout;
    @FindView protected ImageView titleIconImageView;
    @FindView protected CustomFontTextView titleTextView;
    @FindView protected ImageView rightButtonImageView;
    @FindView protected ImageView leftButtonImageView;
    @FindView protected TextView negativeButtonTextView;
    @FindView protected ImageView negativeButtonImageView;
    @FindView protected TextView positiveButtonTextView;
    @FindView protected ImageView positiveButtonImageView;
    @FindView protected RelativeLayout contentLayout;
    @FindView protected RelativeLayout negativeButton;
    @FindView protected RelativeLayout positiveButton;
    @FindView protected ProgressWheel progressBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The shell holds everything common to the modals, and the subclass body from
        // getContentLayoutResId goes into the shell's container frame, so a subclass describes
        // only its own content.
        View fragmentView = inflater.inflate(R.layout.fragment__modal_submit, container, false);
        FrameLayout containerLayout = fragmentView.findViewById(R.id.baseSubmitModalFragment_containerLayout);
        View child = inflater.inflate(getContentLayoutResId(), container, false);
        containerLayout.addView(child);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Every view field below is read right after this returns, so the views must be bound by
        // then.
        super.onViewCreated(view, savedInstanceState);

        // 0 is the "no icon" value returned by the default getTitleIconImageResId, and it hides
        // the icon row. An override returning a drawable shows that drawable, tinted by
        // getTitleIconImageColorFilter.
        if (getTitleIconImageResId() == 0) {
            titleIconImageView.setVisibility(View.GONE);
        } else {
            titleIconImageView.setVisibility(View.VISIBLE);
            titleIconImageView.setImageResource(getTitleIconImageResId());
            titleIconImageView.setColorFilter(getTitleIconImageColorFilter());
        }

        titleTextView.setText(getTitleText());
        negativeButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onNegativeButtonClick();
            }
        });
        positiveButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onPositiveButtonClick();
            }
        });
        // RETAIL gets the individual selector and every other customerType, null included, gets
        // the corporate one. The inherited customerType must therefore be set before the view is
        // created.
        positiveButton.setBackgroundResource(customerType == CustomerType.RETAIL ?
                R.drawable.selector__submit_modal_individual_positive_button :
                R.drawable.selector__submit_modal_corporate_positive_button);

        addToolbarLeftButton(R.drawable.ic_navigation_back, new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                onNegativeButtonClick();
            }
        });
        // This runs after addToolbarLeftButton, so both toolbar buttons end up INVISIBLE, although
        // the back icon and its listener stay attached. A subclass that wants a visible toolbar
        // button calls addToolbarLeftButton or addToolbarRightButton after super.onViewCreated.
        setToolbarCustomerTypeColor(R.color.individual_primary_color);
        // The default footer is a single text-only positive button labelled "continue". Subclasses
        // show the negative button or the images again, and relabel them, after
        // super.onViewCreated.
        negativeButton.setVisibility(View.GONE);
        positiveButtonImageView.setVisibility(View.GONE);
        positiveButtonTextView.setText(R.string.surveyQuestionModalFragment_continueButton);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so inputs in the content
        // stay above it. The mode is set on the host activity's window, so it also applies to
        // anything else shown in that activity.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With no back-stack entry left, the activity has nothing more to show, so it is closed
        // together with the modal.
        if (getFragmentManager().getBackStackEntryCount() == 0) {
            getActivity().finish();
        }
    }

    @DrawableRes
    public int getTitleIconImageResId() {
        return 0;
    }

    /**
     * By default the title icon is tinted with the primary color of the inherited customerType.
     */
    public int getTitleIconImageColorFilter() {
        return UiHelper.getCustomerTypePrimaryColor(customerType);
    }

    public void setNegativeButtonText(String text) {
        negativeButtonTextView.setText(text);
    }

    public void setPositiveButtonText(String text) {
        positiveButtonTextView.setText(text);
    }

    public void setNegativeButtonImageId(@DrawableRes int imageResId) {
        negativeButtonImageView.setImageResource(imageResId);
    }

    public void setPositiveButtonImageId(@DrawableRes int imageResId) {
        positiveButtonImageView.setImageResource(imageResId);
    }

    /**
     * Fades the positive button's image and text out while fading the progress wheel in. It then
     * lays a 70%-opaque overlay over contentLayout whose own click listener absorbs taps, so the
     * content can't be used during the work. The isEnabled check makes a second call a no-op while
     * progress is showing, so only one overlay exists. The overlay takes contentLayout's current
     * width and height, so a call before layout (size 0) adds an overlay that covers nothing.
     */
    public void startProgress(){

        if (positiveButton.isEnabled()) {
            AnimatorSet animatorSet = new AnimatorSet();
            ObjectAnimator imageAlpha =
                    ObjectAnimator.ofFloat(positiveButtonImageView, "alpha", 1f, 0f);
            ObjectAnimator textAlpha =
                    ObjectAnimator.ofFloat(positiveButtonTextView, "alpha", 1f, 0f);
            ObjectAnimator progressAlpha =
                    ObjectAnimator.ofFloat(progressBar, "alpha", 0f, 1f);

            animatorSet.play(imageAlpha).with(textAlpha).with(progressAlpha);
            animatorSet.start();

            View view = new View(getContext());
            view.setTag(BLOCK_VIEW_TAG);
            view.setBackgroundResource(R.drawable.shape__modal_dialog_bg);
            view.setAlpha(0.7f);
            view.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    //block click listener on button while fragment shown progress bar
                }
            });

            contentLayout.addView(view, contentLayout.getWidth(), contentLayout.getHeight());

            // Disabling the button is also what makes the guard above skip later calls until
            // stopProgress re-enables it.
            positiveButton.setEnabled(false);
        }
    }

    /**
     * Undoes startProgress by removing the tagged overlay and cross-fading back to the button's
     * image and text. The button is re-enabled only in onAnimationEnd, so taps made during the
     * fade-back are still ignored.
     */
    public void stopProgress(){
        View view = contentLayout.findViewWithTag(BLOCK_VIEW_TAG);
        contentLayout.removeView(view);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator imageAlpha =
                ObjectAnimator.ofFloat(positiveButtonImageView, "alpha", 0f, 1f);
        ObjectAnimator textAlpha =
                ObjectAnimator.ofFloat(positiveButtonTextView, "alpha", 0f, 1f);
        ObjectAnimator progressAlpha =
                ObjectAnimator.ofFloat(progressBar, "alpha", 1f, 0f);

        animatorSet.play(imageAlpha).with(textAlpha).with(progressAlpha);

        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                positiveButton.setEnabled(true);
            }
        });
        animatorSet.start();
    }

    /**
     * This layout is inflated into the shell's container frame in onCreateView.
     */
    public abstract int getContentLayoutResId();

    public abstract String getTitleText();

    /**
     * Each call replaces the left button's icon and listener. addToolbarRightButton does the same
     * for the right button.
     */
    public void addToolbarLeftButton(@DrawableRes int iconResId, View.OnClickListener clickListener) {
        leftButtonImageView.setVisibility(View.VISIBLE);
        leftButtonImageView.setImageResource(iconResId);
        leftButtonImageView.setOnClickListener(clickListener);
    }

    public void addToolbarRightButton(@DrawableRes int iconResId, View.OnClickListener clickListener) {
        rightButtonImageView.setVisibility(View.VISIBLE);
        rightButtonImageView.setImageResource(iconResId);
        rightButtonImageView.setOnClickListener(clickListener);
    }

    /**
     * Takes a color resource id and resolves it, whereas the two filter setters below take an
     * already-resolved color int. It also hides both toolbar buttons.
     */
    public void setToolbarCustomerTypeColor(int colorResId) {
        leftButtonImageView.setColorFilter(getResources().getColor(colorResId));
        leftButtonImageView.setVisibility(View.INVISIBLE);
        rightButtonImageView.setColorFilter(getResources().getColor(colorResId));
        rightButtonImageView.setVisibility(View.INVISIBLE);
    }

    public void setToolbarLeftButtonFilter(int color) {
        leftButtonImageView.setColorFilter(color);
    }

    public void setToolbarRightButtonFilter(int color) {
        rightButtonImageView.setColorFilter(color);
    }

    /**
     * Serves both as the default negative action and as the toolbar back action: it logs the tap
     * and hands a back press to the host activity.
     */
    public void onNegativeButtonClick() {
        Logger.INSTANCE.d("Cancel button click");
        getActivity().onBackPressed();
    }

    /**
     * Runs on a positive button tap. A subclass doing slow work can wrap it with startProgress and
     * stopProgress.
     */
    public abstract void onPositiveButtonClick();
}
