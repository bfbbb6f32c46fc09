/*
 * Serializable bundle of one survey's state, stored in StorageBean under STORAGE_KEY and shared by
 * every question fragment, holding the booking, the survey, the answers, the rating and the tip
 * choices.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.SurveyDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.TipsDto;
import com.telsaria.sherlock.mobile.client.miiles.orm.entity.BookingDetails;

import java.io.Serializable;
import java.util.ArrayList;

public class SurveyContext implements Serializable {

    public static final String STORAGE_KEY = "SURVEY_CONTEXT";

    public BookingDetails bookingDetails;
    public SurveyDto survey;
    /**
     * Must line up with survey.questions index for index, because the fragments read both lists
     * with the same questionNum.
     */
    public ArrayList<AnswerDto> answers;
    public Integer rating = null;
    public TipsDto selectedTip;
    public ArrayList<TipsDto> tipsRange;

}
