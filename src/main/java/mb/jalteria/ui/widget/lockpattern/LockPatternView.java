/*
 * pattern holds the cells in the order they were drawn, and drawn marks which of the nine are
 * used, so each cell can join only once; clearPattern resets both and the display mode. On DOWN
 * the view clears and may start with the touched cell. On MOVE it checks every historical point
 * plus the current one and adds each newly hit cell, together with any cell skipped over midway.
 * On UP it reports a copy of the pattern, which stays on screen. onDraw draws the segments, a
 * trailing line to the finger while a pattern is in progress, and then the nine dots.
 */
package mb.jalteria.ui.widget.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots: dragging a finger over them draws a pattern. The listener hears the start,
 * each added cell, and the finished pattern when the finger lifts.
 */
public class LockPatternView extends View {

    /** One dot of the grid; there is one shared instance per position, so equal cells are the same. */
    public static final class Cell {
        /**
         * Cell.of indexes this table directly, so a row or column outside 0 to 2 throws.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new Cell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /** Correct draws the pattern in the normal colour, Wrong in the error colour. */
    public enum DisplayMode {
        Correct,
        Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * drawn blocks repeats, so the list never grows beyond nine cells.
     */
    private final ArrayList<Cell> pattern = new ArrayList<>(9);
    private final boolean[][] drawn = new boolean[3][3];
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * disableInput makes onTouchEvent return false, but it leaves the current pattern on screen.
     */
    private boolean inputEnabled = true;
    private boolean inProgress;
    /**
     * -1 means there is no finger position, and onDraw skips the trailing line in that case.
     */
    private float lastX = -1;
    private float lastY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        // Resetting the mode makes the next attempt draw in the normal colour after a Wrong.
        displayMode = DisplayMode.Correct;
        invalidate();
    }

    private float cellSize(boolean horizontal) {
        int size = horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        // For example, a width of 300 with no padding gives cells 100 wide.
        return size / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize(true) * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize(false) * (row + 0.5f);
    }

    /** The cell whose hit circle (a third of the cell) holds the point, or null. */
    private Cell hitCell(float x, float y) {
        float w = cellSize(true);
        float h = cellSize(false);
        if (w <= 0 || h <= 0) {
            return null;
        }
        // Points are mapped to a grid cell first: with 100px cells, x 250 gives column 2.
        // Truncation toward zero maps points just left of the padding to column 0, but the circle
        // test below rejects them.
        int column = (int) ((x - getPaddingLeft()) / w);
        int row = (int) ((y - getPaddingTop()) / h);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // For example, with 100 by 100 cells the radius is about 33.3. A touch at (170,160)
        // against the centre (150,150) gives 20² + 10² = 500, which is under 1111, so it counts as
        // a hit.
        float radius = Math.min(w, h) / 3f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        // Returning null for an already drawn cell keeps revisits from adding it again.
        if (dx * dx + dy * dy > radius * radius || drawn[row][column]) {
            return null;
        }
        return Cell.of(row, column);
    }

    private void addCell(Cell cell) {
        // A cell jumped over on a straight line between two drawn cells is added first.
        if (!pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // Of the possible steps -2 to 2, only 0 and ±2 pass this test, so only straight or
            // diagonal jumps of two cells add a middle cell. For example, (0,0) to (0,2) adds
            // (0,1), and (0,0) to (2,2) adds (1,1), while (0,0) to (1,2) adds nothing.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1 && (dRow % 2 == 0) && (dColumn % 2 == 0)) {
                // Both differences are even here, so halving them is exact.
                Cell middle = Cell.of(last.row + dRow / 2, last.column + dColumn / 2);
                // A middle cell that is already drawn is passed over rather than repeated.
                if (!drawn[middle.row][middle.column]) {
                    appendCell(middle);
                }
            }
        }
        appendCell(cell);
    }

    private void appendCell(Cell cell) {
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        if (listener != null) {
            // The listener receives the live list, which later additions change; only
            // onPatternDetected receives a copy.
            listener.onPatternCellAdded(pattern);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every new touch starts over and notifies the listener, even if the finger then
                // misses every cell.
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                Cell first = hitCell(x, y);
                // The pattern starts only if the touch lands on a dot; otherwise a later MOVE can
                // start it.
                inProgress = first != null;
                if (inProgress) {
                    if (listener != null) {
                        listener.onPatternStart();
                    }
                    addCell(first);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The batched historical points are checked in order before the current one, so a
                // fast swipe does not skip cells between samples.
                for (int i = 0; i < event.getHistorySize() + 1; i++) {
                    float hx = i < event.getHistorySize() ? event.getHistoricalX(i) : x;
                    float hy = i < event.getHistorySize() ? event.getHistoricalY(i) : y;
                    Cell hit = hitCell(hx, hy);
                    if (hit != null) {
                        if (!inProgress) {
                            inProgress = true;
                            if (listener != null) {
                                listener.onPatternStart();
                            }
                        }
                        addCell(hit);
                    }
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // A lift with no cell hit reports nothing. The pattern is not cleared here, so the
                // caller can still switch it to Wrong.
                if (inProgress && !pattern.isEmpty()) {
                    inProgress = false;
                    if (listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                // Forgetting the finger position removes the trailing line on the next draw.
                lastX = -1;
                lastY = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is discarded without reporting any pattern.
                inProgress = false;
                clearPattern();
                if (listener != null) {
                    listener.onPatternCleared();
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.rgb(0x21, 0x96, 0xF3);
        // The dot radius is an eighth of the smaller cell side and the stroke is half of that:
        // with 100px cells, the radius is 12.5 and the stroke 6.25.
        float radius = Math.min(cellSize(true), cellSize(false)) / 8f;
        linePaint.setColor(color);
        linePaint.setStrokeWidth(radius / 2f);
        // Segments join consecutive cells and are drawn before the dots, so the dots cover the
        // line ends.
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1);
            Cell b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), linePaint);
        }
        // The line to the finger shows only while a pattern is in progress and a finger position
        // is known.
        if (inProgress && !pattern.isEmpty() && lastX >= 0) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), lastX, lastY, linePaint);
        }
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // Dots in the pattern take the mode colour; all other dots are gray.
                dotPaint.setColor(drawn[row][column] ? color : Color.GRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius, dotPaint);
            }
        }
    }
}
