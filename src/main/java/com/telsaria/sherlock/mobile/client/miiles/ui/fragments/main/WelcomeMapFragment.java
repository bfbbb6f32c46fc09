/*
 * Animates the welcome map. The map layout scales in, then a pulsing effect starts and taxi pins
 * ride along predefined routes over the map image. Route data is loaded in onCreate and is also
 * kept through saved state. After the map image is measured, its image matrix is read so that
 * route points on a canvasWidth by canvasHeight canvas can be turned into pixels. Each route
 * becomes an AnimatorSet of straight segments, and when a route ends its pin is removed and
 * another route that is not on screen takes its place.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.telsaria.china.actions.ActionExecutor;
import com.telsaria.china.ui.fragments.ChinaFragment;
import com.telsaria.sherlock.mobile.client.miiles.actions.GetWelcomeRouteListAction;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.AppUtils;
import com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map.Route;
import com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map.RouteCoordinate;
import com.telsaria.sherlock.mobile.client.miiles.dto.welcome_map.WelcomeMapRouteContext;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class WelcomeMapFragment extends ChinaFragment {

    /**
     * Pin width and height in pixels. convertX and convertY subtract PIN_SIZE / 2 using integer
     * division to centre the pin on the point: 68 px gives an offset of 34, and 51 px gives 25.
     */
    private static final int PIN_SIZE = AppUtils.dpToPx(34);

    /**
     * Turns a coordinate's duration into milliseconds, so a duration of 1.5 becomes 300 ms.
     */
    private static final int DURATION_MULTIPLIER = 200;
    /**
     * The translation and scale of mapImageView's image matrix. geScaleLevel captures them once,
     * before any route is created.
     */
    private int mapMatrixCoordinateX;
    private int mapMatrixCoordinateY;
    private float mapMatrixZoomX;
    private float mapMatrixZoomY;

    @FindView
    protected RelativeLayout mapLayout;

    @FindView
    protected FrameLayout baseLayout;

    @Inject
    protected ActionExecutor executor;

    @FindView
    protected ImageView mapImageView;

    @FindView
    protected PulsatorLayout pulsatorLayout;

    /**
     * Route animations currently running, each paired with its pin. An entry is added when a route
     * starts and removed in its end listener. The pause and resume code walks this list.
     */
    private ArrayList<RouteAnimationContext> routesAnimationList = new ArrayList<>();

    /**
     * Saved and restored by the metacode, although onCreate loads it again from the action every
     * time.
     */
    @Retain
    protected WelcomeMapRouteContext routeContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__welcome_map, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // executor has to be injected before this line runs.
        routeContext = executor.execute(new GetWelcomeRouteListAction());
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseRouteAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start runs only when the views are bound. If no route exists yet when the delayed
        // call fires, nothing starts, and routes created later start themselves in
        // createRouteAnimation.
        if (baseLayout != null) {
            baseLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRouteAnimation();
                }
            }, 600L);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        // A one-shot pre-draw listener. It reads the image matrix once the ImageView has been laid
        // out, then removes itself so that the scale-in and route creation happen only once.
        mapImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                mapImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                geScaleLevel();
                animateMapScale();
                return true;
            }
        });
    }


    private void pauseRouteAnimation() {
        for (RouteAnimationContext routeAnimation : routesAnimationList) {
            AnimatorSet routeSet = routeAnimation.routeSet;
            routeSet.pause();
        }
    }

    /**
     * A set that has never run is started, and a set that was started and then paused is resumed.
     */
    private void startRouteAnimation() {
        for (RouteAnimationContext routeAnimation : routesAnimationList) {
            AnimatorSet routeSet = routeAnimation.routeSet;
            if (!routeSet.isStarted()) {
                routeSet.start();
            } else {
                routeSet.resume();
            }
        }
    }

    /**
     * Copies the scale and translation out of the 3x3 image matrix. The translation is cut to
     * whole pixels, so 12.7 becomes 12.
     */
    private void geScaleLevel() {
        Matrix imageMatrix = mapImageView.getImageMatrix();
        float[] values = new float[9];
        imageMatrix.getValues(values);
        mapMatrixZoomX = values[Matrix.MSCALE_X];
        mapMatrixCoordinateX = (int) values[Matrix.MTRANS_X];
        mapMatrixZoomY = values[Matrix.MSCALE_Y];
        mapMatrixCoordinateY = (int) values[Matrix.MTRANS_Y];
    }

    private void animateMapScale() {
        mapLayout.animate().alpha(1.0f)
                .setDuration(1600)
                .setInterpolator(new DecelerateInterpolator());

        // Pulsing and the first routes begin only when this scale-in ends.
        mapLayout.animate().scaleX(1.0f).scaleY(1.0f)
                .setDuration(1200)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        pulsatorLayout.start();
                        animateDriverRiding();
                    }
                }).start();
    }

    private void animateDriverRiding() {
        // Creates routes 0 to maxActiveRoutes-1. routes must hold at least that many entries,
        // otherwise get throws IndexOutOfBoundsException.
        for (int i = 0; i < routeContext.maxActiveRoutes; i++) {
            createRouteAnimation(i);
        }
    }

    private void createRouteAnimation(int routeIndex) {
        List<Animator> animators = new ArrayList<>();
        Route route = routeContext.routes.get(routeIndex);

        FragmentActivity activity = getActivity();
        // When the fragment is detached, no pin is added and no replacement route will follow, so
        // one fewer route keeps running.
        if (activity == null) {
            return;
        }

        AppCompatImageView driverPin = new AppCompatImageView(activity);
        driverPin.setLayoutParams(new ViewGroup.LayoutParams(PIN_SIZE, PIN_SIZE));
        driverPin.setImageResource(getPinDrawableId());
        // The route index is stored as the tag so that getRandomIndex can find, through
        // findViewWithTag, which routes are already on screen.
        driverPin.setTag(routeIndex);
        baseLayout.addView(driverPin);
        AnimatorSet routeSet = new AnimatorSet();
        RouteAnimationContext routeAnimationContext = new RouteAnimationContext(routeSet, driverPin);
        routeSet.addListener(createRouteAnimationListener(routeAnimationContext));

        // Each coordinate is one segment in which X and Y move together linearly to the converted
        // point. The segments play one after another, starting from the pin's current position.
        for (RouteCoordinate coordinate : route.coordinates) {
            // A duration of 2.5 gives 500 ms, and any fraction of a millisecond is cut off by the
            // cast.
            long duration = (long) (coordinate.duration * DURATION_MULTIPLIER);
            Animator moveXAnimator = ObjectAnimator.ofFloat(driverPin, View.X, convertX(coordinate.dx));
            moveXAnimator.setInterpolator(new LinearInterpolator());
            Animator moveYAnimator = ObjectAnimator.ofFloat(driverPin, View.Y, convertY(coordinate.dy));
            moveYAnimator.setInterpolator(new LinearInterpolator());
            AnimatorSet wrapperSet = new AnimatorSet();
            wrapperSet.setInterpolator(new LinearInterpolator());
            wrapperSet
                    .setDuration(duration)
                    .playTogether(moveXAnimator, moveYAnimator);
            animators.add(wrapperSet);
        }
        routeSet.playSequentially(animators);
        routeSet.start();
        routesAnimationList.add(routeAnimationContext);
    }

    @NonNull
    private AnimatorListenerAdapter createRouteAnimationListener(final RouteAnimationContext routeAnimationContext) {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The finished pin is removed before the next route is picked, so its own route
                // index can be chosen again.
                baseLayout.removeView(routeAnimationContext.imageView);
                routesAnimationList.remove(routeAnimationContext);
                createRouteAnimation(getRandomIndex());
            }
        };
    }

    /**
     * Keeps drawing random indexes until one has no pin tagged with it in baseLayout. The loop
     * only ends if such an index exists, which holds while maxActiveRoutes does not exceed
     * routes.size().
     */
    private int getRandomIndex() {
        Random random = new Random();
        int randomIndex;
        do {
            randomIndex = random.nextInt(routeContext.routes.size());
        } while(baseLayout.findViewWithTag(randomIndex) != null);
        return randomIndex;
    }

    /**
     * Picks one of two pin drawables with equal chance for each new route.
     */
    public int getPinDrawableId() {
        Random random = new Random();
        boolean isCorp = random.nextBoolean();
        return isCorp ? R.drawable.ic_welcome_map_taxi_pin_individual : R.drawable.ic_welcome_map_taxi_pin_corporate;
    }

    /**
     * Scales a canvas x value to the drawable's width, applies the image matrix, then shifts left
     * by half a pin. With canvasWidth 1000, drawable width 2000, dx 250, zoom 0.5, translate 40
     * and PIN_SIZE 68, the result is 250×2 = 500, then 500×0.5 + 40 − 34 = 256.
     */
    private float convertX(float percent) {
        float resultX = percent * getWidthDelta();
        return resultX * mapMatrixZoomX + mapMatrixCoordinateX - PIN_SIZE / 2;
    }

    private float convertY(float percent) {
        float resultY = percent * getHeightDelta();
        return resultY * mapMatrixZoomY + mapMatrixCoordinateY - PIN_SIZE / 2;
    }

    private float getWidthDelta() {
        // The ratio of the drawable's bounds width to the route canvas width, computed in floating
        // point.
        return (float) mapImageView.getDrawable().getBounds().width() / routeContext.canvasWidth;
    }

    private float getHeightDelta() {
        return (float) mapImageView.getDrawable().getBounds().height() / routeContext.canvasHeight;
    }

    /**
     * Pairs a route's AnimatorSet with the pin it moves, so that the end listener can remove both
     * the pin and this entry.
     */
    public static class RouteAnimationContext {

        public final AnimatorSet routeSet;

        public final AppCompatImageView imageView;

        public RouteAnimationContext(AnimatorSet routeSet, AppCompatImageView imageView) {
            this.routeSet = routeSet;
            this.imageView = imageView;
        }
    }
}
