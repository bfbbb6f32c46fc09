/*
 * Serializable survey: its id and the list of QuestionDto it asks.
 */
package com.telsaria.sherlock.mobile.client.miiles.dto.rate;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

public class SurveyDto implements Serializable {
    public UUID id;
    public List<QuestionDto> questions;
}
