// Stand-in for CFAlertDialog (com.crowdfire.cfalertdialog), which no registry here serves:
// a plain Dialog whose content (header layout, title, message, one Button per action) is built
// in code by the Builder.
package com.crowdfire.cfalertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CFAlertDialog extends Dialog {

    public enum CFAlertStyle { ALERT }

    public enum CFAlertActionStyle { POSITIVE, NEGATIVE }

    public enum CFAlertActionAlignment { JUSTIFIED }

    public CFAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private int headerLayoutId;
        private int backgroundResource;
        private CharSequence title;
        private CharSequence message;
        private final List<Action> actions = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The style is ignored: this stub always shows a plain Dialog, while CFAlertDialog also
         * offers bottom-sheet and notification styles.
         */
        public Builder setDialogStyle(CFAlertStyle style) {
            return this;
        }

        public Builder setHeaderView(int layoutId) {
            headerLayoutId = layoutId;
            return this;
        }

        public Builder setDialogBackgroundResource(int resource) {
            backgroundResource = resource;
            return this;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        /**
         * The action style and alignment are ignored here, whereas CFAlertDialog uses them to
         * style and arrange its buttons.
         */
        public Builder addButton(String text, int textColor, int backgroundColor,
                CFAlertActionStyle style, CFAlertActionAlignment alignment,
                DialogInterface.OnClickListener listener) {
            actions.add(new Action(text, textColor, backgroundColor, listener));
            return this;
        }

        public CFAlertDialog show() {
            CFAlertDialog dialog = new CFAlertDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            if (backgroundResource != 0) {
                content.setBackgroundResource(backgroundResource);
            }
            if (headerLayoutId != 0) {
                View header = LayoutInflater.from(context).inflate(headerLayoutId, content, false);
                content.addView(header);
            }
            if (title != null) {
                TextView titleView = new TextView(context);
                titleView.setText(title);
                content.addView(titleView);
            }
            if (message != null) {
                TextView messageView = new TextView(context);
                messageView.setText(message);
                content.addView(messageView);
            }
            for (int i = 0; i < actions.size(); i++) {
                Action action = actions.get(i);
                int which = i;
                Button button = new Button(context);
                button.setText(action.text);
                button.setTextColor(action.textColor);
                button.setBackgroundColor(action.backgroundColor);
                button.setOnClickListener(v -> action.listener.onClick(dialog, which));
                content.addView(button, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(content);
            dialog.show();
            return dialog;
        }
    }

    private static class Action {
        final String text;
        final int textColor;
        final int backgroundColor;
        final DialogInterface.OnClickListener listener;

        Action(String text, int textColor, int backgroundColor, DialogInterface.OnClickListener listener) {
            this.text = text;
            this.textColor = textColor;
            this.backgroundColor = backgroundColor;
            this.listener = listener;
        }
    }
}
