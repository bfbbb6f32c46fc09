/*
 * Shows one survey question, chosen by questionNum, from a SurveyContext kept in StorageBean under
 * SurveyContext.STORAGE_KEY, and builds an input widget inside questionContent that fits the
 * question's QuestionType. Listeners write the user's input straight into the AnswerDto at the
 * same index in surveyContext.answers, so every question fragment shares one mutable context, and
 * going back shows earlier answers again. The next button on any question but the last replaces
 * this fragment with a new instance for questionNum + 1 and adds it to the back stack, so back
 * pops to the previous question. On the last question, next submits through
 * SurveyActivity.submitSurvey(context, false). On the first question, cancel submits with true.
 * onResume focuses text and number fields and opens the keyboard.
 */
package com.telsaria.sherlock.mobile.client.miiles.ui.fragments.history.modal.survey;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.telsaria.china.log.Logger;
import com.telsaria.china.ui.OnOneClickAdapter;
import com.telsaria.china.ui.TextChangedAdapter;
import com.telsaria.china.utils.StringUtils;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.StorageBean;
import com.telsaria.sherlock.mobile.client.miiles.app.utils.UiHelper;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.CustomerType;
import com.telsaria.sherlock.mobile.client.miiles.dto.enums.QuestionType;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.AnswerValueDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.BooleanAnswer;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.QuestionDto;
import com.telsaria.sherlock.mobile.client.miiles.dto.rate.SimpleAnswer;
import com.telsaria.sherlock.mobile.client.miiles.model.JobHistoryModel;
import com.telsaria.sherlock.mobile.client.miiles.ui.activities.SurveyActivity;
import com.telsaria.sherlock.mobile.client.miiles.ui.fragments.modal.BaseModalFragment;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.BottomButton;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontEditText;
import com.telsaria.sherlock.mobile.client.miiles.ui.views.CustomFontRadioButton;
import com.telsaria.taxidroid.client.miiles.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.brooth.androjeta.retain.Retain;
import org.brooth.androjeta.ui.FindView;
import org.brooth.jeta.inject.Inject;

/**
 * Every question type uses this one fragment class; only the inflated content layout and the
 * listeners differ per type.
 */
public class BaseQuestionModalFragment extends BaseModalFragment {

    @FindView
    protected ImageView cancelButtonImageView;
    @FindView
    protected TextView questionTextView;
    @FindView
    protected TextView counterTextView;
    @FindView
    protected TextView backButton;
    @FindView
    protected TextView nextButton;
    @FindView
    protected BottomButton continueButton;
    @FindView
    protected FrameLayout questionContent;

    @Inject
    protected StorageBean storageBean;

    /**
     * Zero-based index into both survey.questions and answers, so it must lie in 0..size-1. It is
     * saved and restored through the generated metacode, so a recreated fragment shows the same
     * question.
     */
    @Retain
    protected int questionNum;

    protected JobHistoryModel jobHistoryModel = new JobHistoryModel();

    /**
     * Sets questionNum on the new instance directly; after recreation the value comes back through
     * the retain metacode, not through fragment arguments.
     */
    public static BaseQuestionModalFragment newInstance(int questionNum) {
        BaseQuestionModalFragment baseQuestionModalFragment = new BaseQuestionModalFragment();
        baseQuestionModalFragment.questionNum = questionNum;
        return baseQuestionModalFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__modal_base_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The context must already be stored under STORAGE_KEY before this fragment is shown;
        // get(questionNum) throws if the index is past the end of the list.
        final SurveyContext surveyContext = (SurveyContext) storageBean.get(SurveyContext.STORAGE_KEY);
        final QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        customerType = surveyContext.bookingDetails.customerType;
        // One primary color per customer type tints the cancel icon and the next button text.
        int color = UiHelper.getCustomerTypePrimaryColor(customerType);

        // Only the first question offers cancel, because there is no earlier question to go back
        // to; every later question shows back instead.
        if (questionNum == 0) {
            cancelButtonImageView.setVisibility(View.VISIBLE);
            cancelButtonImageView.setColorFilter(color);
            backButton.setVisibility(View.GONE);
        } else {
            cancelButtonImageView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        // Cancel hides any open keyboard and then submits whatever answers are held so far, with
        // the second argument true, unlike the confirm path.
        cancelButtonImageView.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Cancel button click: submit survey");
                hideKeyboard(surveyContext);
                SurveyActivity activity = (SurveyActivity) getActivity();
                activity.submitSurvey(surveyContext, true);
            }
        });
        backButton.setOnClickListener(new OnOneClickAdapter() {
            @Override
            public void onOneClick(View v) {
                Logger.INSTANCE.d("Back button click");
                hideKeyboard(surveyContext);
                // Pops the transaction that the previous question's next button added, so the
                // earlier fragment comes back with its answer still in the shared context.
                getActivity().onBackPressed();
            }
        });

        nextButton.setTextColor(color);
        final int size = surveyContext.survey.questions.size();
        // The last index turns next into a confirm button. For example, with 5 questions and
        // questionNum 4, it shows the confirm label and calls submitSurvey(context, false) instead
        // of pushing a sixth fragment.
        if (questionNum == size - 1) {
            nextButton.setText(R.string.surveyModalFragment_confirmButton);
            nextButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Go to next button click: submit survey");
                    prepareToGoNext(surveyContext);
                    SurveyActivity activity = (SurveyActivity) getActivity();
                    activity.submitSurvey(surveyContext, false);
                }
            });
        } else {
            nextButton.setText(R.string.common_next);
            nextButton.setOnClickListener(new OnOneClickAdapter() {
                @Override
                public void onOneClick(View v) {
                    Logger.INSTANCE.d("Go to next button click: show next question");
                    prepareToGoNext(surveyContext);
                    // Forward moves slide right to left; the pop animations slide left to right,
                    // so back visibly reverses the move. addToBackStack(null) is what lets the
                    // back button and onBackPressed return here.
                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.animation__slide_enter_rtl, R.anim.animation__slide_exit_rtl, R.anim.animation__slide_enter_ltr, R.anim.animation__slide_exit_ltr);
                    transaction.replace(R.id.surveyActivity_fragmentContainer, BaseQuestionModalFragment.newInstance(questionNum + 1));
                    transaction.addToBackStack(null);
                    transaction.commit();
                }

            });
        }

        // Shown 1-based: questionNum 0 of 5 questions fills the pattern with 1 and 5.
        counterTextView.setText(getString(R.string.surveyQuestionModalFragment_counterTextPattern, questionNum + 1, size));
        questionTextView.setText(questionDto.text);

        setQuestionLayout(surveyContext);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With adjust-resize, the window content is resized when the soft keyboard opens, instead
        // of the keyboard covering the lower part of the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Only hides the keyboard; the answer is already in answerDto because the content listeners
     * copy input as it changes.
     */
    private void prepareToGoNext(SurveyContext surveyContext) {
        hideKeyboard(surveyContext);
    }

    /**
     * Looks up the field by id in the activity for STRING, INTEGER and FLOAT questions; other
     * types have no text field, so nothing happens for them.
     */
    private void hideKeyboard(SurveyContext surveyContext) {
        QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        if (questionDto.type == QuestionType.STRING) {
            EditText editText = getActivity().findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
            UiHelper.hideKeyboard(editText);
        } else if (questionDto.type == QuestionType.INTEGER || questionDto.type == QuestionType.FLOAT) {
            EditText editText = getActivity().findViewById(R.id.baseQuestionModalFragment_numberEditText);
            UiHelper.hideKeyboard(editText);
        }
    }

    /**
     * Runs on every resume, including when back navigation shows this fragment again, so text and
     * number questions always reopen the keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        SurveyContext surveyContext = (SurveyContext) storageBean.get(SurveyContext.STORAGE_KEY);
        QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        if (questionDto.type == QuestionType.STRING) {
            EditText edit = getActivity().findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
            showKeyboard(edit);
        } else if (questionDto.type == QuestionType.INTEGER || questionDto.type == QuestionType.FLOAT) {
            EditText edit = getActivity().findViewById(R.id.baseQuestionModalFragment_numberEditText);
            showKeyboard(edit);
        }
    }

    /**
     * post delays the focus and keyboard request until the view's message queue runs, after the
     * pending layout, so the request reaches a field that is attached.
     */
    private void showKeyboard(final EditText edit) {
        edit.post(new Runnable() {
            @Override
            public void run() {
                edit.requestFocus();
                UiHelper.showKeyboard(edit);
            }
        });
    }

    /**
     * answerDto is the same object held in surveyContext.answers, so each write below changes the
     * shared context directly. This needs one AnswerDto per question at the matching index.
     */
    private void setQuestionLayout(final SurveyContext surveyContext) {
        // Running id for the ENUM radio buttons, so they get ids 1, 2, 3 and so on.
        int index = 0;
        final QuestionDto questionDto = surveyContext.survey.questions.get(questionNum);
        final AnswerDto answerDto = surveyContext.answers.get(questionNum);
        switch (questionDto.type) {
            case INTEGER:
            case FLOAT:
                // Only number questions show the continue button; the other types advance through
                // their own controls or the header next button.
                continueButton.setVisibility(View.VISIBLE);

                // Inflating with questionContent as root attaches the layout and returns
                // questionContent, so the findViewById calls below search inside it.
                View numberView = View.inflate(getContext(), R.layout.layout__survey_number_edit_view, questionContent);
                final TextInputLayout editLayout = numberView.findViewById(R.id.baseQuestionModalFragment_editLayout);
                final CustomFontEditText editText = numberView.findViewById(R.id.baseQuestionModalFragment_numberEditText);
                editText.setCustomerType(customerType);
                editText.addTextChangedListener(new TextChangedAdapter() {

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Clears any shown error once the user edits, and copies the raw text on
                        // each change, so even a value that was never confirmed is kept in the
                        // answer.
                        editLayout.setError(null);
                        answerDto.text = editText.getText().toString();
                    }
                });
                editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        // Done on the keyboard goes through continue so the blank check still
                        // applies; any other action falls through to the default handling.
                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                            continueButton.performClick();
                            return true;
                        }
                        return false;
                    }
                });
                // Restores an earlier answer when the user comes back; setText fires the watcher
                // above, which writes the same text back.
                if (StringUtils.isNotBlank(answerDto.text)) {
                    editText.setText(answerDto.text);
                }
                // INTEGER allows a sign and digits; FLOAT also allows a decimal point.
                if (questionDto.type == QuestionType.INTEGER) {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                } else {
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                continueButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        // A blank field shakes the input and shows an error; otherwise it triggers
                        // next, which either shows the next question or submits on the last one.
                        if (StringUtils.isBlank(editText.getText().toString())) {
                            Logger.INSTANCE.d("Continue button click: error");
                            UiHelper.startErrorEditTextAnimation(editLayout, editText);
                            editLayout.setError(getString(R.string.surveyQuestionModalFragment_numberQuestionErrorMessage));
                        } else {
                            Logger.INSTANCE.d("Continue button click");
                            nextButton.performClick();
                        }
                    }
                });
                break;
            case DATE:
                // Inflated without a root and added to questionContent further down, so the cast
                // applies to the picker itself.
                final DatePicker datePicker = (DatePicker) View.inflate(getContext(), R.layout.layout__survey_date_picker_view, null);
                // The same day/month/year pattern is used to parse the stored answer and to format
                // new picks, so both must stay in step.
                final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                Date currentDate = new Date();
                // A stored answer that fails to parse is only logged, and the picker falls back to
                // the current date.
                if (StringUtils.isNotEmpty(answerDto.text)) {
                    try {
                        currentDate = dateFormat.parse(answerDto.text);
                    } catch (ParseException e) {
                        Logger.INSTANCE.e(e.getMessage());
                    }
                }
                final Calendar calendar = Calendar.getInstance();
                calendar.setTime(currentDate);
                // Writes the starting date into the answer right away, so a date question left
                // untouched still has a value.
                answerDto.text = dateFormat.format(currentDate);
                // Calendar.MONTH is zero-based, which is the month form DatePicker.init expects.
                datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int year, int month, int dayOfMonth) {
                        // Builds the new answer from the picker's calendar view time in
                        // milliseconds and formats it with the same pattern.
                        Date currentDate = new Date(datePicker.getCalendarView().getDate());
                        answerDto.text = dateFormat.format(currentDate);
                    }
                });
                questionContent.addView(datePicker);
                break;
            case ENUM:
                View view = View.inflate(getContext(), R.layout.layout__survey_enum_radio_group, questionContent);
                final RadioGroup enumRadioGroup = view.findViewById(R.id.baseQuestionModalFragment_enumQuestionRadioGroup);
                // Each allowed value becomes one radio button. Its tag holds the AnswerValueDto,
                // so the check listener can recover the code and the value without searching the
                // list.
                for (AnswerValueDto answerValueDto : questionDto.values) {
                    final CustomFontRadioButton radionButton = (CustomFontRadioButton) View.inflate(getContext(), R.layout.layout__radion_button_view, null);
                    index++;
                    radionButton.setId(index);
                    radionButton.setText(answerValueDto.value);
                    radionButton.setTag(answerValueDto);
                    radionButton.setCustomerType(customerType);
                    // Pre-checks the button whose code matches the stored answerCode, so coming
                    // back shows the earlier choice.
                    if (StringUtils.isNotEmpty(answerDto.answerCode) && answerDto.answerCode.equals(answerValueDto.code)) {
                        radionButton.setChecked(true);
                    }
                    enumRadioGroup.addView(radionButton, new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
                }
                // Set after the loop, so the pre-check above does not trigger it; a new choice
                // stores both the code and the shown value.
                enumRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                        RadioButton checkedButton = enumRadioGroup.findViewById(checkedId);
                        AnswerValueDto selectedValueDto = (AnswerValueDto) checkedButton.getTag();
                        answerDto.answerCode = selectedValueDto.code;
                        answerDto.text = selectedValueDto.value;
                    }
                });
                break;
            case STRING:
                View view1 = View.inflate(getContext(), R.layout.layout__survey_edit_view, questionContent);
                final CustomFontEditText questionEditText = view1.findViewById(R.id.baseQuestionModalFragment_stringQuestionEditText);
                // Same customer type as the field set in onViewCreated, read here from the
                // context.
                questionEditText.setCustomerType(surveyContext.bookingDetails.customerType);
                // Turning off horizontal scrolling lets the text wrap, with the field showing up
                // to three lines.
                questionEditText.setHorizontallyScrolling(false);
                questionEditText.setMaxLines(3);
                if (StringUtils.isNotBlank(answerDto.text)) {
                    questionEditText.setText(answerDto.text);
                }
                questionEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                        String editText = questionEditText.getText().toString();
                        // Done advances only on non-blank text; blank text returns false and the
                        // field keeps its default Done behavior.
                        if (actionId == EditorInfo.IME_ACTION_DONE && StringUtils.isNotBlank(editText)) {
                            answerDto.text = editText;
                            nextButton.performClick();
                            return true;
                        }
                        return false;
                    }
                });
                // Keeps the answer in step with every edit, so text typed before tapping the
                // header next or back buttons is not lost.
                questionEditText.addTextChangedListener(new TextChangedAdapter() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        answerDto.text = questionEditText.getText().toString();
                    }
                });
                break;
            case BOOLEAN:
            case SIMPLE:
                View booleanView = View.inflate(getContext(), R.layout.layout__survey_boolean, questionContent);
                TextView positiveButton = booleanView.findViewById(R.id.baseQuestionModalFragment_positiveButtonTextView);
                TextView negativeButton = booleanView.findViewById(R.id.baseQuestionModalFragment_negativeButtonTextView);
                // Only the positive button gets the customer-type background; the negative button
                // keeps its layout styling.
                positiveButton.setBackgroundResource(customerType == CustomerType.RETAIL
                        ? R.drawable.selector__customer_type_button_individual
                        : R.drawable.selector__customer_type_button_corporate);
                positiveButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Boolean question: positive button click");
                        // BOOLEAN and SIMPLE share one layout but store descriptions from
                        // different enums; either tap records the answer and advances at once.
                        if (questionDto.type == QuestionType.BOOLEAN) {
                            answerDto.text = BooleanAnswer.TRUE.getDescription();
                        } else if (questionDto.type == QuestionType.SIMPLE) {
                            answerDto.text = SimpleAnswer.YES.getDescription();
                        }
                        nextButton.performClick();
                    }
                });
                negativeButton.setOnClickListener(new OnOneClickAdapter() {
                    @Override
                    public void onOneClick(View v) {
                        Logger.INSTANCE.d("Boolean question: negative button click");
                        if (questionDto.type == QuestionType.BOOLEAN) {
                            answerDto.text = BooleanAnswer.FALSE.getDescription();
                        } else if (questionDto.type == QuestionType.SIMPLE) {
                            answerDto.text = SimpleAnswer.NO.getDescription();
                        }
                        nextButton.performClick();
                    }
                });
                // An unanswered SIMPLE question defaults to NOT_AVAILABLE, so moving on with the
                // header next button still leaves an answer. BOOLEAN gets no default.
                if (questionDto.type == QuestionType.SIMPLE && StringUtils.isBlank(answerDto.text)) {
                    answerDto.text = SimpleAnswer.NOT_AVAILABLE.getDescription();
                }
                break;
            // Any other type adds no input widget; only the question text and counter are shown.
            default:
                break;
        }
    }
}
