// Stand-in for TedAdmobDialog (gun0912.ted.tedadmobdialog), an exit dialog with a native ad, which
// no registry here serves: a plain dialog without an ad that asks whether to quit the app.
package gun0912.ted.tedadmobdialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TedAdmobDialog extends Dialog {
    private final OnBackPressListener listener;

    private TedAdmobDialog(Activity activity, OnBackPressListener listener) {
        super(activity);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);

        TextView message = new TextView(getContext());
        message.setText("앱을 종료할까요?");
        message.setGravity(Gravity.CENTER);
        message.setPadding(0, pad, 0, pad);
        content.addView(message);

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancelButton = new Button(getContext());
        cancelButton.setText("취소");
        cancelButton.setOnClickListener(v -> dismiss());
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button exitButton = new Button(getContext());
        exitButton.setText("종료");
        exitButton.setOnClickListener(v -> exit());
        buttons.addView(exitButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);

        setContentView(content);
    }

    // There is no ad to load.
    public void loadAd() {
    }

    @Override
    public void show() {
        super.show();
        if (listener != null) {
            listener.onAdShow();
        }
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    private void exit() {
        dismiss();
        if (listener != null) {
            listener.onFinish();
        }
    }

    public static class Builder {
        private final Activity activity;
        private OnBackPressListener listener;

        public Builder(Activity activity, int type, String unitId) {
            this.activity = activity;
        }

        public Builder setOnBackPressListener(OnBackPressListener listener) {
            this.listener = listener;
            return this;
        }

        public TedAdmobDialog create() {
            return new TedAdmobDialog(activity, listener);
        }
    }
}
