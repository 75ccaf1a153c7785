// Stand-in for the ChipCloud library (com.adroitandroid.chipcloud), which no registry here serves:
// a FlowLayout of TextView chips with rounded solid backgrounds; tapping a chip shows it in the
// selected colours (the others go back to the deselected ones) and reports its current index.
package com.adroitandroid.chipcloud;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

public class ChipCloud extends FlowLayout {

    public enum Mode { SINGLE }

    private int selectedColor;
    private int selectedFontColor;
    private int deselectedColor;
    private int deselectedFontColor;
    private boolean allCaps;
    private int textSize;
    private Typeface typeface;
    private ChipListener chipListener;

    public ChipCloud(Context context) {
        super(context);
    }

    public ChipCloud(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addChips(String[] labels) {
        for (String label : labels) {
            addChip(label);
        }
    }

    public void addChip(String label) {
        float density = getResources().getDisplayMetrics().density;
        TextView chip = new TextView(getContext());
        chip.setText(label);
        chip.setAllCaps(allCaps);
        if (typeface != null) {
            chip.setTypeface(typeface);
        }
        if (textSize > 0) {
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        chip.setPadding((int) (12 * density), (int) (6 * density), (int) (12 * density), (int) (6 * density));
        paint(chip, deselectedColor, deselectedFontColor);
        chip.setOnClickListener(this::onChipClick);
        addView(chip);
    }

    private void onChipClick(View chip) {
        for (int i = 0; i < getChildCount(); i++) {
            paint((TextView) getChildAt(i), deselectedColor, deselectedFontColor);
        }
        paint((TextView) chip, selectedColor, selectedFontColor);
        if (chipListener != null) {
            // Only chipSelected is ever called here, even for the chip already selected; the
            // library reports chipDeselected when a selected chip is tapped again.
            chipListener.chipSelected(indexOfChild(chip));
        }
    }

    private void paint(TextView chip, int backgroundColor, int fontColor) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(backgroundColor);
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        chip.setBackground(background);
        chip.setTextColor(fontColor);
    }

    public static class Configure {
        private ChipCloud chipCloud;
        private int selectedColor;
        private int selectedFontColor;
        private int deselectedColor;
        private int deselectedFontColor;
        private String[] labels;
        private boolean allCaps;
        private int textSize;
        private Typeface typeface;
        private int verticalSpacing;
        private int minHorizontalSpacing;
        private ChipListener chipListener;

        public Configure chipCloud(ChipCloud chipCloud) {
            this.chipCloud = chipCloud;
            return this;
        }

        public Configure selectedColor(int color) {
            selectedColor = color;
            return this;
        }

        public Configure selectedFontColor(int color) {
            selectedFontColor = color;
            return this;
        }

        public Configure deselectedColor(int color) {
            deselectedColor = color;
            return this;
        }

        public Configure deselectedFontColor(int color) {
            deselectedFontColor = color;
            return this;
        }

        // Accepted for the app's call; chips change colour at once.
        public Configure selectTransitionMS(int ms) {
            return this;
        }

        public Configure labels(String[] labels) {
            this.labels = labels;
            return this;
        }

        // Only SINGLE exists, and that is how the chips behave.
        public Configure mode(Mode mode) {
            return this;
        }

        public Configure allCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        // Only LEFT exists, and that is how FlowLayout places chips.
        public Configure gravity(FlowLayout.Gravity gravity) {
            return this;
        }

        public Configure textSize(int px) {
            textSize = px;
            return this;
        }

        public Configure typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public Configure verticalSpacing(int px) {
            verticalSpacing = px;
            return this;
        }

        public Configure minHorizontalSpacing(int px) {
            minHorizontalSpacing = px;
            return this;
        }

        public Configure chipListener(ChipListener listener) {
            chipListener = listener;
            return this;
        }

        public void build() {
            chipCloud.selectedColor = selectedColor;
            chipCloud.selectedFontColor = selectedFontColor;
            chipCloud.deselectedColor = deselectedColor;
            chipCloud.deselectedFontColor = deselectedFontColor;
            chipCloud.allCaps = allCaps;
            chipCloud.textSize = textSize;
            chipCloud.typeface = typeface;
            chipCloud.chipListener = chipListener;
            chipCloud.setVerticalSpacing(verticalSpacing);
            chipCloud.setHorizontalSpacing(minHorizontalSpacing);
            if (labels != null) {
                chipCloud.addChips(labels);
            }
        }
    }
}
