/*
 * Shows five tappable stars; tapping one records the rating and redraws the row, and the Rate
 * button, the remind text and cancelling all go through report, which closes the dialog before
 * telling the optional listener.
 */
package com.weldator.office.reader;

import android.content.Context;
import android.widget.ImageView;

import com.weldator.baseproject.dialog.BaseDialog;
import com.weldator.baseproject.listener.EzItemListener;
import com.weldator.office.reader.databinding.DialogRateAppBinding;

/**
 * Asks the user to rate the app with one to five stars. Rate reports RATE_GOOD for four or five
 * stars and RATE_BAD below; "remind later" (or cancelling) reports COUNT_TIME. Each closes the dialog.
 */
public class DialogRating extends BaseDialog<DialogRateAppBinding> {

    private final EzItemListener<DialogRatingState> listener;
    /**
     * 0 means no star chosen yet; otherwise 1 to 5.
     */
    private int rating = 0;

    private DialogRating(Context context, ExtendBuilder builder) {
        super(context, builder);
        listener = builder.listener;
    }

    @Override
    protected DialogRateAppBinding getViewBinding() {
        return DialogRateAppBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ImageView[] stars = {binding.star1, binding.star2, binding.star3, binding.star4, binding.star5};
        for (int i = 0; i < stars.length; i++) {
            // i changes each pass, so the lambda captures this effectively final copy.
            int value = i + 1;
            stars[i].setOnClickListener(v -> showRating(stars, value));
        }
        // Starts with every star off and Rate disabled.
        showRating(stars, 0);

        // Example: three stars give rating 3, below 4, so RATE_BAD is reported.
        binding.buttonRate.setOnClickListener(v -> report(rating >= 4 ? DialogRatingState.RATE_GOOD : DialogRatingState.RATE_BAD));
        binding.tvRemind.setOnClickListener(v -> report(DialogRatingState.COUNT_TIME));
        // Back or a touch outside counts as "remind later", so the caller always hears.
        setOnCancelListener(dialog -> report(DialogRatingState.COUNT_TIME));
    }

    /**
     * Fills the first value stars. Rate can be pressed once a star is chosen.
     */
    private void showRating(ImageView[] stars, int value) {
        // Only the latest tap counts; tapping star 2 after star 5 lowers the rating to 2 and
        // empties stars 3 to 5.
        rating = value;
        for (int i = 0; i < stars.length; i++) {
            stars[i].setImageResource(i < value ? android.R.drawable.btn_star_big_on : android.R.drawable.btn_star_big_off);
        }
        binding.buttonRate.setEnabled(value > 0);
    }

    private void report(DialogRatingState state) {
        // dismiss does not fire the cancel listener, so a button press reports only once; the
        // dialog is already closing when the listener runs.
        dismiss();
        if (listener != null) {
            listener.onListener(state);
        }
    }

    public static class ExtendBuilder extends BaseDialog.ExtendBuilder {
        private EzItemListener<DialogRatingState> listener;

        public ExtendBuilder(Context context) {
            super(context);
        }

        public ExtendBuilder setListener(EzItemListener<DialogRatingState> listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public DialogRating build() {
            return new DialogRating(context, this);
        }
    }
}
