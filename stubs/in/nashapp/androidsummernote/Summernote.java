// Stand-in for in.nashapp.androidsummernote.Summernote (not served by any registry): only the members this app calls. A multi-line text field in place of the rich-text WebView editor; it keeps the text typed.
package in.nashapp.androidsummernote;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;

public class Summernote extends FrameLayout {
    private final EditText editText;

    public Summernote(Context context) { this(context, null); }

    public Summernote(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        editText.setGravity(Gravity.TOP | Gravity.START);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The text written so far. */
    public String getText() { return editText.getText().toString(); }
}
