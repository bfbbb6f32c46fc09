package com.telsaria.sherlock.mobile.client.miiles.jobs;

import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.shows;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.tap;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.text;
import static com.telsaria.sherlock.mobile.client.miiles.jobs.RideSteps.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.telsaria.sherlock.mobile.client.miiles.actions.rate.LoadSurveyResultAction;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate.LoadSurveyResultResponse;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.stubs.host.AppHost;
import com.telsaria.stubs.host.HostTestRunner;
import com.telsaria.taxidroid.client.miiles.R;

import java.util.UUID;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 38-40: after the ride: the survey and tip, feedback and lost property. */
@RunWith(HostTestRunner.class)
public class RideAfterTest {
    @Rule
    public Session session = new Session();

    @After
    public void closeScreens() {
        RideSteps.close();
    }

    /** Job 38: the ride ends on the live screen, the survey opens; five stars, a tip, the questions answered. */
    @Test
    public void surveyWithTipWhenTheRideEnds() throws Exception {
        RideSteps.signIn(session, "+447700900381");
        UUID booking = RideSteps.book("Grand Hotel", "4111111111111111");
        Activity live = RideSteps.openLiveBooking(RideSteps.main());
        session.post("/stub/advance?seconds=130", "");
        until(() -> shadowOf(live).peekNextStartedActivity() != null);
        Activity survey = RideSteps.next(live);
        assertEquals(SurveyActivity.class, survey.getClass());
        until(() -> survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar) != null
                && survey.findViewById(R.id.surveyModalFragment_journeyRateRatingBar).isShown());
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

        RideSteps.returnResult(live, survey);
        assertTrue(live.isFinishing());
        LoadSurveyResultResponse result = Session.executor().execute(new LoadSurveyResultAction(CustomerType.RETAIL, booking)).value;
        assertEquals(Integer.valueOf(5), result.rate);
        assertEquals("Nothing, thanks", result.surveyAnswers.get(2).text);
    }
}
