/*
 * Shows the signed-in account's personal questions in a vertical RecyclerView. From it the user
 * can add a question, reorder two by drag and drop, or open an edit/remove sheet for one, and a
 * remaining count out of ten is kept in step. The adapter, findQuestion and updateQuestionCounts
 * read the account's questionList from CData on each call rather than keeping their own copy. The
 * swap and delete listeners change that list and then ask the adapter to redraw. Listeners and the
 * adapter reach the activity through WeakReferences and check that binding is still non-null,
 * because onDestroy clears it.
 */
package com.belmerel.kdating.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerel.kdating.CApiModel;
import com.belmerel.kdating.CApp;
import com.belmerel.kdating.CData;
import com.belmerel.kdating.CUtil;
import com.belmerel.kdating.CWebApiClient;
import com.belmerel.kdating.R;
import com.belmerel.kdating.control.CQuestionsItemV;
import com.belmerel.kdating.databinding.ActivityQuestionsBinding;
import com.belmerel.kdating.model.CAccount;

import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Locale;

public class CQuestionsActivity extends CBaseActivity {
    /**
     * Flags value handed to CWebApiClient.callApi for the swap request; zero sets no flag bits.
     */
    public static final int NO_FLAGS = 0;

    /**
     * Public so the listeners in this package can reach the views. It is null before onCreate
     * inflates it and after onDestroy, and each callback checks for that before touching views.
     */
    public ActivityQuestionsBinding binding;

    /**
     * The launchers are registered as field initialisers because registerForActivityResult has to
     * be called before the activity is started. All three share QuestionsResultCallback and differ
     * only by the integer passed to it.
     */
    public final ActivityResultLauncher<Intent> editQuestionActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new QuestionsResultCallback(this, 1));

    public final ActivityResultLauncher<Intent> addQuestionActivityLauncher =
                    registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                            new QuestionsResultCallback(this, 2));

    public final ActivityResultLauncher<Intent> simpleSheetLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new QuestionsResultCallback(this, 0));


    /**
     * Handles the back and add buttons. The activity is reached through a WeakReference, and the
     * click is dropped if the activity is no longer valid or its views are gone.
     */
    public final CUtil.SingleClickListener clickListener = new CUtil.SingleClickListener() {
        private final WeakReference<CQuestionsActivity> activityRef =
                new WeakReference<>(CQuestionsActivity.this);

        @Override
        public void onSingleClick(View view) {
            final CQuestionsActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            final ActivityQuestionsBinding binding = activity.binding;
            if (binding == null) {
                return;
            }

            // Back closes the screen with the slide-out animation, the same as onBackPressed on a
            // non-root task.
            if (view == binding.backVG) {
                activity.finish();
                CQuestionsActivity.overridePendingTransition(activity, false);
            } else if (view == binding.addVG) {
                // Returning early while an add screen is already live stops a fast repeat tap from
                // stacking a second one.
                if (CApp.getInstance().isActivityLive(CAddQuestionActivity.class)) {
                    // add question activity exists
                    return;
                }

                final CAddQuestionActivity.Options options = new CAddQuestionActivity.Options();
                final Intent intent = new Intent(CApp.getInstance(), CAddQuestionActivity.class);
                intent.putExtra("options", options);
                activity.addQuestionActivityLauncher.launch(intent);
                CAddQuestionActivity.overridePendingTransition(activity, true);
            }
        }
    };

    /**
     * Builds an action sheet with two buttons, whose itemIds are "edit" and "remove", titled with
     * the question body, and launches it through simpleSheetLauncher. Nothing is opened while a
     * sheet is already live.
     */
    public void questionsItemVOnClickActionVG(@NonNull final CQuestionsItemV itemV) {
        if (CApp.getInstance().isActivityLive(CSimpleSheetActivity.class)) {
            // a simple sheet is displayed
            return;
        }

        final ArrayList<CSimpleSheetActivity.ButtonItem> buttonItemList = new ArrayList<>();

        // edit
        CSimpleSheetActivity.ButtonItem buttonItem = new CSimpleSheetActivity.ButtonItem();
        buttonItem.itemId = "edit";
        buttonItem.title = getString(R.string.edit);
        buttonItem.titleColor = getColor(android.R.color.white);
        buttonItem.backgroundResId = R.drawable.textview_button_background_accent1;
        buttonItemList.add(buttonItem);

        // remove
        buttonItem = new CSimpleSheetActivity.ButtonItem();
        buttonItem.itemId = "remove";
        buttonItem.title = getString(R.string.remove);
        buttonItem.titleColor = getColor(android.R.color.white);
        buttonItem.backgroundResId = R.drawable.textview_button_background_error;
        buttonItemList.add(buttonItem);

        final CSimpleSheetActivity.Options options = new CSimpleSheetActivity.Options();
        options.sheetTitle = itemV.getQuestion().body;
        options.buttonItemList = buttonItemList;

        // The tapped question goes into shared CData state rather than into the intent; only the
        // options go into the extras.
        CData.getInstance().questionForSimpleSheetLauncher = itemV.getQuestion();
        final Intent intent = new Intent(CApp.getInstance(), CSimpleSheetActivity.class);
        intent.putExtra("options", options);
        simpleSheetLauncher.launch(intent);
        CSimpleSheetActivity.overridePendingTransition(this, true);
    }

    /**
     * Receives drag-and-drop and action-button events from each row; rows get this delegate
     * through a WeakReference in onBindViewHolder.
     */
    public final CQuestionsItemV.Delegate questionsItemDelegate = new CQuestionsItemV.Delegate() {
        private final WeakReference<CQuestionsActivity> activityRef =
                new WeakReference<>(CQuestionsActivity.this);

        @Override
        public void questionsItemVDidDragAndDrop(CQuestionsItemV srcItemV, CQuestionsItemV dstItemV) {
            final CQuestionsActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            final ActivityQuestionsBinding binding = activity.binding;
            if (binding == null) {
                return;
            }

            // Both questions are looked up again by id in the current account list. If either is
            // gone or flagged isDeleted, the swap is dropped without any request.
            CApiModel.Question srcQuestion = findQuestion(activity, srcItemV.getQuestion().id);
            if (srcQuestion == null) {
                return;
            }

            CApiModel.Question dstQuestion = findQuestion(activity, dstItemV.getQuestion().id);
            if (dstQuestion == null) {
                return;
            }

            final WeakReference<CQuestionsActivity> activityRef = new WeakReference<>(activity);
            final CApiModel.SwapQuestionsParam param = new CApiModel.SwapQuestionsParam();
            // The request carries the two display weights crossed over: A gets the destination's
            // weight and B the source's. For source weight 1 and destination weight 4 it sends
            // A=4, B=1. Local weights change only when SwapQuestionsListener gets a success reply.
            param.displayWeightA = dstQuestion.displayWeight;
            param.displayWeightB = srcQuestion.displayWeight;
            CWebApiClient.getInstance().callApi(
                    "swapQuestions",
                    param,
                    CApiModel.SwapQuestionsOk.class,
                    new SwapQuestionsListener(activityRef, srcQuestion, dstQuestion),
                    true,
                    true,
                    NO_FLAGS,
                    activity,
                    null
            );
        }

        @Override
        public void questionsItemVOnClickActionVG(CQuestionsItemV itemV) {
            final CQuestionsActivity activity = activityRef.get();
            if (CUtil.isActivityInvalid(activity)) {
                return;
            }

            if (activity.binding == null) {
                return;
            }

            activity.questionsItemVOnClickActionVG(itemV);
        }
    };

    public static class ItemVHolder extends RecyclerView.ViewHolder {
        public ItemVHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Rows have no list of their own: count and content come from the signed-in account's
     * questionList each time. Callers change that list and then call notifyDataSetChanged.
     */
    public static class ItemsRVAdapter extends RecyclerView.Adapter {

        /**
         * Each row view created is kept here so onDestroy can release it.
         */
        public ArrayList<View> itemViews;
        public WeakReference<CQuestionsActivity> activityRef;

        @Override
        public int getItemCount() {
            final CQuestionsActivity activity = activityRef.get();
            if (activity == null) {
                return 0;
            }

            final CAccount acc = CData.getInstance().getMyAccount();
            if (acc == null) {
                return 0;
            }

            // When no activity or account is available this returns 0, so the list shows empty.
            int ret = CUtil.getNumItems(acc.apiModel.questionList);
            return ret;
        }

        @Override
        public ItemVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final CQuestionsActivity activity = activityRef.get();
            if (activity == null) {
                return null;
            }

            final CQuestionsItemV view = new CQuestionsItemV(activity);
            itemViews.add(view);
            return new ItemVHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final ItemVHolder itemVHolder = (ItemVHolder) holder;

            final CQuestionsActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            final CAccount acc = CData.getInstance().getMyAccount();
            if (acc == null) {
                return;
            }

            if (acc.apiModel.questionList == null) {
                return;
            }

            // Positions outside the list are skipped, leaving the recycled row as it was.
            if (position > -1 && position < acc.apiModel.questionList.size()) {
                final CQuestionsItemV itemView = (CQuestionsItemV) itemVHolder.itemView;
                final CApiModel.Question q = acc.apiModel.questionList.get(position);
                // The third argument marks the last row: with three questions, only position 2
                // gives 2 + 1 == 3.
                itemView.setup(
                        activity,
                        q,
                        position + 1 == acc.apiModel.questionList.size(),
                        null,
                        new WeakReference<>(activity.questionsItemDelegate)
                );
            }
        }
    }

    /**
     * Linear scan that returns the first question with an equal id that is not flagged isDeleted.
     * It returns null when there is no account, the list is empty, or nothing matches.
     */
    public static CApiModel.Question findQuestion(
            final CQuestionsActivity activity,
            final BigInteger qid
            ) {
        final CAccount acc = CData.getInstance().getMyAccount();
        if (acc == null) {
            return null;
        }

        if (CUtil.isEmpty(acc.apiModel.questionList)) {
            return null;
        }

        for (CApiModel.Question q : acc.apiModel.questionList) {
            if (q.isDeleted) {
                continue;
            }

            if (q.id.equals(qid)) {
                return q;
            }
        }

        return null;
    }

    /**
     * isAdd slides the new screen in from the right over a still one; otherwise the closing screen
     * slides out to the right. It is called right after launch or finish, as the transition
     * applies to the change just started.
     */
    public static void overridePendingTransition(
            @NonNull final AppCompatActivity activity,
            final boolean isAdd
    ) {
        if (isAdd) {
            activity.overridePendingTransition(
                    R.anim.slide_in_from_right,
                    R.anim.nothing
            );
        } else {
            activity.overridePendingTransition(
                    R.anim.nothing,
                    R.anim.slide_out_to_right
            );
        }
    }

    /**
     * Questions are capped at ten. With 7 questions the label shows 3 and the add button stays
     * visible; at 10 it shows 0 and the add button is hidden. With none, the list view is hidden.
     */
    public final void updateQuestionCounts() {
        final CAccount acc = CData.getInstance().getMyAccount();
        if (acc == null) {
            return;
        }

        final int numAnswered = CUtil.getNumItems(acc.apiModel.questionList);
        final int numLeft = 10 - numAnswered;
        binding.numLeftQuestionsTV.setText(String.valueOf(numLeft));
        binding.addVG.setVisibility(numLeft == 0 ? View.GONE : View.VISIBLE);
        binding.itemsRV.setVisibility(numAnswered == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // As the root of its task the default back behaviour applies; otherwise the screen closes
        // with the slide-out animation.
        if (isTaskRoot()) {
            super.onBackPressed();
        } else {
            finish();
            overridePendingTransition(this, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final WeakReference<CQuestionsActivity> activityRef = new WeakReference<>(this);

        binding = ActivityQuestionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // When base setup fails, the method returns before any listener, adapter or count is set.
        if (!setup(binding.rootVG, binding.rootVG, true)) {
            return;
        }

        binding.backVG.setOnClickListener(clickListener);
        binding.addVG.setOnClickListener(clickListener);

        binding.bodySV.setup(
                true,
                binding.bodyTopCoverV,
                true,
                binding.bodyBottomCoverV,
                null,
                null,
                null
        );

        // description
        final Locale locale = CUtil.getAppLocale();
        // Yes and No are upper-cased in the app locale and substituted for the {YES} and {NO}
        // placeholders of the description string.
        final String yes = getString(R.string.answer_yes).toUpperCase(locale);
        final String no = getString(R.string.answer_no).toUpperCase(locale);
        final String desc =
                getString(
                        R.string.your_personal_questions_desc
                ).replace("{YES}", yes).replace("{NO}", no);
        binding.descTV.setText(desc);

        // With no item animator, changes after notifyDataSetChanged are drawn without animation.
        binding.itemsRV.setItemAnimator(null);

        // the adapter holds this activity weakly
        ItemsRVAdapter adapter = new ItemsRVAdapter();
        adapter.itemViews = new ArrayList<>();
        adapter.activityRef = new WeakReference<>(this);
        binding.itemsRV.setAdapter(adapter);

        // set vertical list
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        binding.itemsRV.setLayoutManager(layoutManager);

        // Runs once here; after a delete, DeleteQuestionListener calls it again.
        updateQuestionCounts();
    }

    @Override
    public void onDestroy() {
        // Row views are released and forgotten, then binding is nulled so that late API replies
        // see a null binding and skip their UI work.
        if (binding != null) {
            final ItemsRVAdapter adapter = (ItemsRVAdapter) binding.itemsRV.getAdapter();
            if (adapter != null) {
                adapter.itemViews.forEach(new ReleaseConsumer(13));
                adapter.itemViews.clear();
            }

            binding = null;
        }

        super.onDestroy();
    }
}
