/*
 * Inflates the question item layout into this frame and shows the question text given to the
 * constructor.
 */
package com.belmerel.kdating.control;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.belmerel.kdating.databinding.ViewAnswerQuestionsItemBinding;

public class CAnswerQuestionsItemV extends FrameLayout {

    // region [public functions]

    /**
     * 생성자.
     */
    public CAnswerQuestionsItemV(@NonNull final Context ctx, @NonNull final String questionS) {
        // 슈퍼.
        super(ctx);

        // 레이아웃.
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // 질문.
        ViewAnswerQuestionsItemBinding.inflate(inflater, this, true).questionTV.setText(questionS);
    }

    /**
     * The view holds no resources, so there is nothing to release.
     */
    public void release() {
    }

    // endregion
}
