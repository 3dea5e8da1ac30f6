// Stand-in for com.yarolegovich.discretescrollview.transform.Pivot (DiscreteScrollView, not served
// here): the point of an item that a transformation scales around.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

public class Pivot {

    private static final int AXIS_X = 0;
    private static final int AXIS_Y = 1;

    private final int axis;
    /** 0 start, 1 centre, 2 end of the item on the axis. */
    private final int place;

    private Pivot(int axis, int place) {
        this.axis = axis;
        this.place = place;
    }

    void setOn(View view) {
        float size = axis == AXIS_X ? view.getWidth() : view.getHeight();
        float value = place == 0 ? 0 : place == 1 ? size / 2f : size;
        if (axis == AXIS_X) {
            view.setPivotX(value);
        } else {
            view.setPivotY(value);
        }
    }

    public enum X {
        LEFT(0), CENTER(1), RIGHT(2);

        private final int place;

        X(int place) {
            this.place = place;
        }

        Pivot create() {
            return new Pivot(AXIS_X, place);
        }
    }

    public enum Y {
        TOP(0), CENTER(1), BOTTOM(2);

        private final int place;

        Y(int place) {
            this.place = place;
        }

        Pivot create() {
            return new Pivot(AXIS_Y, place);
        }
    }
}
