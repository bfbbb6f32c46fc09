package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.string;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.Steps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.telsaria.sherlock.mobile.client.miiles.actions.complaint.LoadComplaintAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.history.GetBookingDetailsByIdAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.lost_property.LoadLostPropertiesAction;
import com.telsaria.sherlock.mobile.client.miiles.actions.rate.LoadSurveyResultAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.LoadSurveyResultResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.LostPropertyListActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.Date;
import java.util.UUID;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** After the ride: the survey and tip, feedback and lost property. */
@RunWith(HostTestRunner.class)
public class RideAfterTest {
    @Rule
    public Session session = new Session();

    /** The ride ends on the live screen, the survey opens; five stars, a tip, the questions answered. */
    @Test
    public void surveyWithTipWhenTheRideEnds() throws Exception {
        Steps.signIn(session, "+447700900381");
        UUID booking = RideSteps.book("Grand Hotel", "4111111111111111");
        Activity live = RideSteps.openLiveBooking(Steps.main());
        session.post("/stub/advance?seconds=130", "");
        Activity survey = Steps.next(live);
        assertEquals(SurveyActivity.class, survey.getClass());
        until(() -> survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar) != null
                && survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar).getWidth() > 0);
        Date date = Session.executor().execute(new GetBookingDetailsByIdAction(booking)).date;
        assertTrue(shows(survey, String.format("%tA %<te %<tB", date)));
        RideSteps.touch(survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar), 0.9f);
        tap(survey, "£0.66");
        survey.findViewById(R.id.surveyModalFragment_positiveButton).performClick();

        until(() -> shows(survey, "How many stars for your ride (1-5)?"));
        ((EditText) survey.findViewById(R.id.baseQuestionModalFragment_numberEditText)).setText("5");
        survey.findViewById(R.id.baseQuestionModalFragment_continueButton).performClick();
        until(() -> shows(survey, "Was the car clean?"));
        survey.findViewById(R.id.baseQuestionModalFragment_positiveButtonTextView).performClick();
        until(() -> shows(survey, "Anything we could do better?"));
        ((EditText) survey.findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText)).setText("Nothing, thanks");
        survey.findViewById(R.id.baseQuestionModalFragment_nextButton).performClick();
        until(survey::isFinishing);

        Steps.back(live, survey);
        assertTrue(live.isFinishing());
        LoadSurveyResultResponse result = Session.executor().execute(new LoadSurveyResultAction(CustomerType.RETAIL, booking)).value;
        assertEquals(Integer.valueOf(5), result.rate);
        assertEquals("Nothing, thanks", result.surveyAnswers.get(2).text);
    }

    /** Lets the booked ride finish, then opens its survey from the history row's rate action. */
    private Activity rateFromTheHistory() throws Exception {
        session.post("/stub/advance?seconds=130", "");
        Activity history = RideSteps.history();
        until(() -> shows(history, "Grand Hotel"));
        Steps.watch(2000);
        RideSteps.swipeLeft(history.findViewById(R.id.viewHolder_swipeLayout));
        tap(history, string(R.string.historyItemActivity_rateAction));
        Activity survey = Steps.next(history);
        until(() -> survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar) != null
                && survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar).getWidth() > 0);
        return survey;
    }

    /** A low rating: the survey asks what went wrong instead of a tip, and that becomes a complaint. */
    @Test
    public void lowRatingFromTheHistoryBecomesAComplaint() throws Exception {
        Steps.signIn(session, "+447700900382");
        UUID booking = RideSteps.book("Grand Hotel", "4111111111111111");
        Activity survey = rateFromTheHistory();
        RideSteps.touch(survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar), 0.3f);
        assertTrue(survey.findViewById(R.id.surveyModalFragment_feedbackLayout).isShown());
        ((EditText) survey.findViewById(R.id.surveyModalFragment_feedbackEditText)).setText("The car was late");
        survey.findViewById(R.id.surveyModalFragment_positiveButton).performClick();
        until(() -> shows(survey, "How many stars for your ride (1-5)?"));
        survey.findViewById(R.id.baseQuestionModalFragment_cancelButtonImageView).performClick();
        until(survey::isFinishing);

        assertEquals("The car was late", Session.executor().execute(new LoadComplaintAction(CustomerType.RETAIL, booking)).value.text);
        assertEquals(Integer.valueOf(2), Session.executor().execute(new LoadSurveyResultAction(CustomerType.RETAIL, booking)).value.rate);
    }

    /** A tip typed as a lone "." is not taken, and the survey goes on without a tip. */
    @Test
    public void tipThatIsNotANumberIsNotTaken() throws Exception {
        Steps.signIn(session, "+447700900383");
        RideSteps.book("Grand Hotel", "4111111111111111");
        Activity survey = rateFromTheHistory();
        tap(survey, R.id.tipsModalFragment_tipButton);
        EditText tip = survey.findViewById(R.id.tipsModalFragment_enterTipValueEditText);
        AccountSteps.type(tip, ".");
        tip.onEditorAction(EditorInfo.IME_ACTION_DONE);

        RideSteps.touch(survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar), 0.9f);
        survey.findViewById(R.id.surveyModalFragment_positiveButton).performClick();
        until(() -> shows(survey, "How many stars for your ride (1-5)?"));
    }

    /** Feedback on a finished ride goes to the server as a complaint. */
    @Test
    public void feedbackOnAFinishedRide() throws Exception {
        RideSteps.FinishedRide finished = RideSteps.finishedRide(session, "+447700900391");
        Activity ride = finished.screen;
        until(() -> shows(ride, string(R.string.historyItemActivity_feedbackAction)));
        tap(ride, string(R.string.historyItemActivity_feedbackAction));
        Activity feedback = Steps.next(ride);
        ((EditText) feedback.findViewById(R.id.bookingFeedbackModalFragment_feedbackEditText)).setText("Kind driver");
        feedback.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(() -> RideSteps.closed(feedback));
        assertEquals("Kind driver", Session.executor().execute(new LoadComplaintAction(CustomerType.RETAIL, finished.id)).value.text);
    }

    /** The lost property of a ride: an item reported, its description changed, then withdrawn. */
    @Test
    public void lostPropertyAddEditDelete() throws Exception {
        Steps.signIn(session, "+447700900401");
        UUID booking = RideSteps.book("Grand Hotel");
        session.post("/stub/advance?seconds=130", "");
        Steps.main();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LostPropertyListActivity.class);
        open.putExtra("CUSTOMER_TYPE", CustomerType.RETAIL);
        Activity rides = Steps.open(LostPropertyListActivity.class, open);
        until(() -> shows(rides, "Grand Hotel"));
        tap(rides, "Grand Hotel");
        Activity lost = Steps.next(rides);
        until(() -> lost.findViewById(R.id.lostPropertyModalFragment_addButtonTextView).isEnabled());

        lost.findViewById(R.id.lostPropertyModalFragment_addButtonTextView).performClick();
        until(() -> lost.findViewById(R.id.addLostPropertyModalFragment_editText) != null);
        ((EditText) lost.findViewById(R.id.addLostPropertyModalFragment_editText)).setText("Black umbrella");
        lost.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(() -> "Black umbrella".equals(listed(lost)));

        tap(lost, "Black umbrella");
        until(() -> lost.findViewById(R.id.addLostPropertyModalFragment_editText) != null);
        ((EditText) lost.findViewById(R.id.addLostPropertyModalFragment_editText)).setText("Blue umbrella");
        lost.findViewById(R.id.baseSubmitModalFragment_positiveButton).performClick();
        until(() -> "Blue umbrella".equals(listed(lost)));

        RideSteps.swipeLeft(lost.findViewById(R.id.viewHolder_swipeLayout));
        lost.findViewById(R.id.viewHolder_removeButton).performClick();
        until(() -> lost.findViewById(R.id.baseConfirmModalFragment_positiveButton) != null);
        lost.findViewById(R.id.baseConfirmModalFragment_positiveButton).performClick();
        until(() -> listed(lost) == null && lost.findViewById(R.id.lostPropertyModalFragment_addButtonTextView) != null);
        assertTrue(Session.executor().execute(new LoadLostPropertiesAction(booking, CustomerType.RETAIL)).value.properties.isEmpty());
    }

    /** The item that the lost property list shows, if any. */
    private static String listed(Activity lost) {
        TextView item = lost.findViewById(R.id.viewHolder_propertyNameTextView);
        return item == null || !item.isShown() ? null : item.getText().toString();
    }
}
