// Stand-in for spots-dialog 1.1 (dmax.dialog): only the members this app calls.
// A wait dialog: an indeterminate progress spinner beside the message, on the given theme.
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {

    private CharSequence message;
    private TextView messageView;

    private SpotsDialog(Context context, int theme, CharSequence message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getContext().getResources().getDisplayMetrics());

        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(pad, pad, pad, pad);

        messageView = new TextView(getContext());
        messageView.setGravity(Gravity.CENTER);
        messageView.setText(message);
        layout.addView(messageView);

        // The library animates a row of spots. This stub shows the platform's indeterminate
        // ProgressBar under the message instead.
        ProgressBar progress = new ProgressBar(getContext());
        progress.setIndeterminate(true);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        layout.addView(progress, lp);

        setContentView(layout);
    }

    @Override
    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    public static class Builder {

        private Context context;
        private int themeId;
        private String message;
        private int messageId;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setTheme(int themeId) {
            this.themeId = themeId;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public AlertDialog build() {
            String text = messageId != 0 ? context.getString(messageId) : message;
            // Theme 0 reaches AlertDialog as it is, which gives the context's default alert theme.
            // The library substitutes its own spots style in that case.
            return new SpotsDialog(context, themeId, text);
        }
    }
}
