/*
 * Holds typed references to every view of the dialog_rate_app layout, so callers reach the rate
 * button, five star images, the star bar and three text views without repeated lookups. Callers
 * get an instance from inflate, which builds the layout and passes its root to bind, or from bind
 * on a view tree that already exists. bind looks up each child by ID in a fixed order and throws
 * at the first one that is absent, so a returned instance always has all ten view fields set. The
 * root must be a ConstraintLayout, because bind casts it to one.
 */
package com.weldator.office.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.weldator.office.reader.R;

public final class DialogRateAppBinding implements ViewBinding {

    /**
     * Root of the whole tree, kept private and exposed only through getRoot, so callers attach or
     * show the dialog content as one unit.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton buttonRate;

    @NonNull
    public final AppCompatImageView star1;

    @NonNull
    public final AppCompatImageView star2;

    @NonNull
    public final AppCompatImageView star3;

    @NonNull
    public final AppCompatImageView star4;

    @NonNull
    public final AppCompatImageView star5;

    /**
     * The container whose children are looked up separately as star1 to star5.
     */
    @NonNull
    public final LinearLayout starBar;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvRemind;

    @NonNull
    public final AppCompatTextView tvTitle;

    /**
     * Private so that instances come only from bind, which has already checked that every argument
     * was found.
     */
    private DialogRateAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton buttonRate, @NonNull AppCompatImageView star1,
            @NonNull AppCompatImageView star2, @NonNull AppCompatImageView star3,
            @NonNull AppCompatImageView star4, @NonNull AppCompatImageView star5,
            @NonNull LinearLayout starBar, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvRemind, @NonNull AppCompatTextView tvTitle) {
        this.rootView = rootView;
        this.buttonRate = buttonRate;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.starBar = starBar;
        this.tvMessage = tvMessage;
        this.tvRemind = tvRemind;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must place it.
     */
    @NonNull
    public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the inflater uses parent only to build layout
        // params and returns the layout root rather than parent; the root is added by hand below.
        View root = inflater.inflate(R.layout.dialog_rate_app, parent, false);
        // parent must be non-null whenever attachToParent is true, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view tree that contains these IDs, whether freshly inflated or already on
     * screen.
     */
    @NonNull
    public static DialogRateAppBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its ID in id first and leaves the labelled block on a miss, so the
        // code after the block knows which ID failed. For example, if star3 is absent,
        // button_rate, star1 and star2 pass, id holds R.id.star3, and the exception names star3;
        // later IDs are never checked.
        missingId: {
            id = R.id.button_rate;
            AppCompatButton buttonRate = (AppCompatButton) rootView.findViewById(id);
            if (buttonRate == null) {
                break missingId;
            }

            id = R.id.star1;
            AppCompatImageView star1 = (AppCompatImageView) rootView.findViewById(id);
            if (star1 == null) {
                break missingId;
            }

            id = R.id.star2;
            AppCompatImageView star2 = (AppCompatImageView) rootView.findViewById(id);
            if (star2 == null) {
                break missingId;
            }

            id = R.id.star3;
            AppCompatImageView star3 = (AppCompatImageView) rootView.findViewById(id);
            if (star3 == null) {
                break missingId;
            }

            id = R.id.star4;
            AppCompatImageView star4 = (AppCompatImageView) rootView.findViewById(id);
            if (star4 == null) {
                break missingId;
            }

            id = R.id.star5;
            AppCompatImageView star5 = (AppCompatImageView) rootView.findViewById(id);
            if (star5 == null) {
                break missingId;
            }

            id = R.id.star_bar;
            LinearLayout starBar = (LinearLayout) rootView.findViewById(id);
            if (starBar == null) {
                break missingId;
            }

            id = R.id.tv_message;
            AppCompatTextView tvMessage = (AppCompatTextView) rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tv_remind;
            AppCompatTextView tvRemind = (AppCompatTextView) rootView.findViewById(id);
            if (tvRemind == null) {
                break missingId;
            }

            id = R.id.tv_title;
            AppCompatTextView tvTitle = (AppCompatTextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when all ten lookups succeeded; the root cast throws ClassCastException
            // if the layout root is not a ConstraintLayout.
            return new DialogRateAppBinding((ConstraintLayout) rootView, buttonRate, star1, star2,
                    star3, star4, star5, starBar, tvMessage, tvRemind, tvTitle);
        }
        // getResourceName turns the failing integer ID into a readable package:type/name string
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
