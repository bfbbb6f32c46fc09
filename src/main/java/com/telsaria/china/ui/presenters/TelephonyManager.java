package com.telsaria.china.ui.presenters;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.telsaria.china.R;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.base.Presenter;
import com.telsaria.china.ui.base.Screen;
import com.telsaria.china.ui.base.ScreenActivity;
import com.telsaria.china.utils.UiUtils;

import org.brooth.jeta.inject.Inject;
import org.brooth.jeta.inject.Producer;

@Producer
public class TelephonyManager<T extends TelephonyManager.View> extends Presenter<T> {
    public interface View extends ProvideScreen {
        void makePhoneCall(final String intentAction, final Uri number);

        Activity getActivity();
    }

    @Inject
    protected UiUtils uiUtils;

    public void call(final String number, boolean planned) {
        Logger.INSTANCE.v("Performing call: " + number);
        // Android's ACTION_CALL places the call directly, while ACTION_DIAL only opens a dialer
        // with the number filled in.
        final String intentAction = planned ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        final Uri intentData = Uri.parse("tel://" + number);

        Logger.INSTANCE.v("Uri=" + intentData.toString());

        Intent intent = new Intent(intentAction);
        intent.setData(intentData);

        // Checking ahead decides whether the view makes the call or only shows the number.
        if (uiUtils.isIntentHandleable(intent)) {
            observable.post(new ViewCommand<T>() {
                @Override
                public void run(T view) {
                    view.makePhoneCall(intentAction, intentData);
                }
            });
        } else {
            observable.post(new ViewCommand<T>() {
                @Override
                public void run(final T view) {
                    Screen screen = view.getScreen();
                    // Without a screen, the dialog is built from the view's activity and shown at
                    // once. With a screen, the screen receives a factory and builds the dialog
                    // with the activity it passes in.
                    if (screen == null) {
                        buildNoDialerDialog(view, number).show();
                    } else {
                        screen.attachDialog(new Screen.ScreenDialog() {
                            @Nullable
                            @Override
                            public Dialog create(ScreenActivity activity) {
                                return buildNoDialerDialog(activity, number);
                            }
                        });
                    }
                }
            });
        }
    }

    private AlertDialog buildNoDialerDialog(T view, String number) {
        return buildNoDialerDialog(view.getActivity(), number);
    }

    /**
     * The layout's root must be a TextView because of the cast. The positive button has no
     * listener, so it only closes the dialog.
     */
    private AlertDialog buildNoDialerDialog(Activity activity, String number) {
        TextView noDialerView = (TextView) android.view.View.inflate(activity, R.layout.view__no_dialer_number, null);
        noDialerView.setText(number);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.uiDelegator_noDialerDialog_title);
        builder.setView(noDialerView);
        builder.setPositiveButton(R.string.uiDelegator_noDialerDialog_ok, null);
        return builder.create();
    }
}
