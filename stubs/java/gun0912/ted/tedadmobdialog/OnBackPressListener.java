// Stand-in for TedAdmobDialog's listener (gun0912.ted.tedadmobdialog), which no registry here
// serves.
package gun0912.ted.tedadmobdialog;

public interface OnBackPressListener {

    void onFinish();

    void onAdShow();

    void onReviewClick();
}
