/*
 * Builds one read-only row of a profile's answers: an icon for whether the chosen answer matches
 * the question's answer code, the question text, a line made of the given index label and the
 * localized answer, and a separator hidden on the last row.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belmerel.kdating.AppResources;
import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.databinding.ViewProfileAnswersItemBinding;

public class CProfileAnswersItemV extends LinearLayoutCompat {

    public ViewProfileAnswersItemBinding binding;

    public CProfileAnswersItemV(@NonNull Context context,
                                @NonNull String questionIndexLabel,
                                @NonNull CApiModel.Answer answer,
                                boolean isLast) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = ViewProfileAnswersItemBinding.inflate(inflater, this,true);

        // answer.question and its answerCode must be non-null; a match uses equals on the two
        // codes.
        boolean isCorrect = answer.question.answerCode.equals(answer.answerCode);
        binding.iconTV.setImageResource(isCorrect ? AppResources.drawable.app_answer_right : AppResources.drawable.app_answer_wrong);
        binding.questionTV.setText(answer.question.body);
        binding.answerTV.setText(String.format("%s: %s", questionIndexLabel, CUtil.getLocalizedAnswerCodeStr(context, answer.answerCode)));
        binding.splitterV.setVisibility(isLast? View.INVISIBLE : View.VISIBLE);

    }

    /**
     * Only drops the binding reference; the inflated views stay attached.
     */
    public void release(){
        binding = null;
    }

}
