/*
 * Stand-in for the SegmentedControl widget library (no registry here serves it): a row of
 * buttons, one per segment, of which one at most is selected.
 */
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.function.IntConsumer;

public class SegmentedControl extends LinearLayout {
    private int selected = -1;
    private IntConsumer onSegmentSelected = index -> {};

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setSegments(String[] labels) {
        removeAllViews();
        for (int i = 0; i < labels.length; i++) {
            final int index = i;
            Button segment = new Button(getContext());
            segment.setText(labels[i]);
            segment.setOnClickListener(view -> {
                setSelectedSegment(index);
                onSegmentSelected.accept(index);
            });
            addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setSelectedSegment(selected);
    }

    /** -1 selects none. The selected segment is drawn dark with light text. */
    public void setSelectedSegment(int index) {
        selected = index;
        for (int i = 0; i < getChildCount(); i++) {
            Button segment = (Button) getChildAt(i);
            segment.setSelected(i == index);
            segment.setBackgroundColor(i == index ? Color.rgb(66, 66, 66) : Color.rgb(224, 224, 224));
            segment.setTextColor(i == index ? Color.WHITE : Color.BLACK);
        }
    }

    public int getSelectedSegment() {
        return selected;
    }

    public void setOnSegmentSelected(IntConsumer listener) {
        onSegmentSelected = listener;
    }
}
