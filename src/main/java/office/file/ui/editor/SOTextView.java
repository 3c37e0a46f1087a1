/*
 * A plain AppCompatTextView subclass that adds no behaviour; both constructors only pass through,
 * and the two-argument one lets layout inflation apply XML attributes.
 */
package office.file.ui.editor;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** The viewer side's text view (used in its layouts). */
public class SOTextView extends AppCompatTextView {
    public SOTextView(Context context) {
        super(context);
    }

    public SOTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
