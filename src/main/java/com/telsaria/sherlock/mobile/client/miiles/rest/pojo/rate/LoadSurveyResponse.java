/*
 * Response that adds one SurveyDto to the fields inherited from BaseResponse, so a single call
 * returns the survey.
 */
package com.telsaria.sherlock.mobile.client.miiles.rest.pojo.rate;

import com.telsaria.sherlock.mobile.client.miiles.dto.rate.SurveyDto;
import com.telsaria.sherlock.mobile.client.miiles.rest.pojo.BaseResponse;

public class LoadSurveyResponse extends BaseResponse {
    public SurveyDto survey;
}
