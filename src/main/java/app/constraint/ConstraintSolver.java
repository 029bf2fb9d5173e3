/*
 * Measures a constraint layout container and its children through the container's measure
 * callback. measure first checks whether the container can be resolved directly: the optimization
 * bits must be set, there must be no chained or Flow children, and the modes must be exact or the
 * wrap bit set. If not both dimensions resolve that way, it measures the children it does not
 * defer, collects the match-constraint children and runs a first layout. It then re-measures those
 * widgets for up to two rounds, re-running layout after each round that changed something. One
 * MeasureState is reused by every measureWidget call, and the widget list is rebuilt on each
 * fallback.
 */
package app.constraint;

import java.util.ArrayList;

import solver.Metric;
import solver.Metrics;
import widgets.Barrier;
import widgets.ConstraintWidget;
import widgets.ConstraintWidgetContainer;
import widgets.Flow;
import widgets.Guideline2;
import widgets.Helper;
import widgets.MeasureFlags;
import widgets.Side;

public class ConstraintSolver {
    /**
     * runLayoutPass sends the pass number and runLayout to this field, not to its parameter, and
     * measure reads minimum sizes from it when seeding wrap sizes.
     */
    private ConstraintWidgetContainer container;
    /**
     * A single instance is overwritten on every measureWidget call, so its results are only valid
     * until the next call.
     */
    private MeasureState state = new MeasureState();

    /**
     * Filled by collectMatchConstraints; measure reads its size right after that call and iterates
     * it in both fallback loops.
     */
    private final ArrayList<ConstraintWidget> widgets = new ArrayList<>();

    public static class MeasureState {
        /**
         * Pass numbers passed to the callback: 0 default, 1 first, 2 intermediate. They are
         * non-final statics, so assigning them elsewhere would change what every caller sends.
         */
        public static int PASS_DEFAULT = 0;
        public static int PASS_FIRST = 1;
        public static int PASS_INTERMEDIATE = 2;
        public ConstraintWidget.DimensionBehaviour horizontalBehavior;
        public ConstraintWidget.DimensionBehaviour verticalBehavior;
        public int width;
        public int height;
        public int pass;
        public int measuredWidth;
        public int measuredHeight;
        public boolean hasBaseline;
        public int baseline;
        /**
         * The callback sets this to ask for another round; measureWidget clears it before each
         * call and returns it.
         */
        public boolean needsRedo;
    }

    /**
     * measure must fill measuredWidth, measuredHeight, hasBaseline and baseline on the state;
     * finish runs once after measureChildren walks all children.
     */
    public interface MeasureCallback {
        void measure(ConstraintWidget widget, MeasureState state);

        void finish();
    }

    public ConstraintSolver(ConstraintWidgetContainer container) {
        this.container = container;
    }

    /**
     * Copies the widget's behaviours and current size into the shared state, calls the callback,
     * then writes the measured size and baseline back to the widget. Fields the callback leaves
     * unset keep the previous widget's values and are still applied here.
     */
    private boolean measureWidget(MeasureCallback measureCallback, ConstraintWidget constraintWidget, int pass) {
        state.horizontalBehavior = constraintWidget.getHorizontalDimensionBehaviour();
        state.verticalBehavior = constraintWidget.getVerticalDimensionBehaviour();

        state.width = constraintWidget.getWidth();
        state.height = constraintWidget.getHeight();
        state.needsRedo = false;
        state.pass = pass;

        boolean horizontalMatchConstraints = (state.horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        boolean verticalMatchConstraints = (state.verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT);
        // A ratio counts only for a match-constraint dimension with a positive ratio; with default
        // 4, that dimension is then sent to the callback as FIXED.
        boolean horizontalUseRatio = horizontalMatchConstraints && constraintWidget.dimensionRatio > 0;
        boolean verticalUseRatio = verticalMatchConstraints && constraintWidget.dimensionRatio > 0;

        // A match-constraint default of 4 sizes the dimension by the ratio, so it is measured as fixed.
        if (horizontalUseRatio && constraintWidget.matchConstraintDefaults[0] == 4) {
            state.horizontalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }
        if (verticalUseRatio && constraintWidget.matchConstraintDefaults[1] == 4) {
            state.verticalBehavior = ConstraintWidget.DimensionBehaviour.FIXED;
        }

        measureCallback.measure(constraintWidget, state);
        constraintWidget.setWidth(state.measuredWidth);
        constraintWidget.setHeight(state.measuredHeight);
        constraintWidget.setHasBaseline(state.hasBaseline);
        constraintWidget.setBaselineDistance(state.baseline);

        // Reset so a later reader of the state sees the default pass, not the one just used.
        state.pass = MeasureState.PASS_DEFAULT;
        return state.needsRedo;
    }

    /**
     * Measures, with the default pass, every child not skipped or deferred to the later
     * match-constraint passes, then calls finish once.
     */
    private void measureChildren(ConstraintWidgetContainer constraintWidgetContainer) {
        int childCount = constraintWidgetContainer.children.size();
        boolean measureOnlyMatchedDimensions = constraintWidgetContainer.hasOptimizationFlag(64);
        MeasureCallback measureCallback = constraintWidgetContainer.getMeasurer();

        for (int i = 0; i < childCount; ++i) {
            ConstraintWidget constraintWidget = constraintWidgetContainer.children.get(i);
            // Guidelines, barriers and widgets inside a virtual layout are never measured here.
            if ((constraintWidget instanceof Guideline2) || (constraintWidget instanceof Barrier) || constraintWidget.isInVirtualLayout()) {
                continue;
            }

            // With optimization bit 64, a widget whose left and right anchor targets are both
            // resolved is skipped.
            if (measureOnlyMatchedDimensions && constraintWidget.leftAnchor != null && constraintWidget.rightAnchor != null) {
                if (constraintWidget.leftAnchor.target.resolved && constraintWidget.rightAnchor.target.resolved) {
                    continue;
                }
            }

            ConstraintWidget.DimensionBehaviour horizontalBehavior = constraintWidget.getDimensionBehaviour(0);
            ConstraintWidget.DimensionBehaviour verticalBehavior = constraintWidget.getDimensionBehaviour(1);

            // A match-constraint dimension whose default is 1 does not count here. Example: both
            // dimensions match-constraint with defaults 0 gives matchConstraint true, so the
            // widget is left for the later passes.
            boolean horizontalMatchConstraint = (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (constraintWidget.matchConstraintDefaultWidth != 1);
            boolean verticalMatchConstraint = (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                    && (constraintWidget.matchConstraintDefaultHeight != 1);
            boolean matchConstraint = horizontalMatchConstraint && verticalMatchConstraint;

            // With optimization bit 1, more non-Flow widgets are deferred. These are a single
            // match-constraint dimension with default 0 that is not in a horizontal chain, and any
            // match-constraint dimension with a positive ratio.
            if (!matchConstraint && constraintWidgetContainer.hasOptimizationFlag(1) && !(constraintWidget instanceof Flow)) {
                if (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && constraintWidget.matchConstraintDefaultWidth == 0
                        && verticalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && !constraintWidget.isInHorizontalChain()) {
                    matchConstraint = true;
                }
                if (verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && constraintWidget.matchConstraintDefaultHeight == 0
                        && horizontalBehavior != ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && !constraintWidget.isInHorizontalChain()) {
                    matchConstraint = true;
                }

                if ((horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        || verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT)
                        && constraintWidget.dimensionRatio > 0) {
                    matchConstraint = true;
                }
            }
            if (!matchConstraint) {
                measureWidget(measureCallback, constraintWidget, MeasureState.PASS_DEFAULT);
            }
        }

        // Called even when every child was skipped.
        measureCallback.finish();
    }

    /**
     * Sets the container to the given size with its minimums zeroed, then puts the minimums back,
     * so the size is set without them in effect. The tag argument is not read.
     */
    private void runLayoutPass(ConstraintWidgetContainer container, String tag, int pass, int width, int height) {
        int minWidth = container.getMinWidth();
        int minHeight = container.getMinHeight();

        container.setMinWidth(0);
        container.setMinHeight(0);
        container.setWidth(width);
        container.setHeight(height);
        container.setMinWidth(minWidth);
        container.setMinHeight(minHeight);

        this.container.setLayoutPass(pass);
        this.container.runLayout();
    }

    /**
     * Measures the container and its children as described above, always returning 0; the padding,
     * flag and size-only arguments beyond those read below have no effect here.
     */
    public long measure(ConstraintWidgetContainer container, int optionLayout, int paddingX, int paddingY,
                        int widthMode, int widthSize, int heightMode, int heightSize, int measureFlags, int layoutFlags) {
        MeasureCallback measureCallback = container.getMeasurer();
        int childCount = container.children.size();
        int startingWidth = container.getWidth();
        int startingHeight = container.getHeight();

        // Bit 128 enables wrap optimization; bit 64 or 128 makes the container a candidate for
        // direct resolution.
        boolean optimizeWrap = MeasureFlags.isFlagSet(optionLayout, 128);
        boolean simpleContainer = optimizeWrap
                || MeasureFlags.isFlagSet(optionLayout, 64);

        // Any child that is a Flow or sits in a horizontal or vertical chain drops the container
        // back to the full passes.
        if (simpleContainer) {
            for (int i = 0; i < childCount; ++i) {
                ConstraintWidget child = container.children.get(i);
                ConstraintWidget.DimensionBehaviour horizontalBehavior = child.getHorizontalDimensionBehaviour();
                ConstraintWidget.DimensionBehaviour verticalBehavior = child.getVerticalDimensionBehaviour();

                boolean ratioBothSides = (horizontalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT &&
                        verticalBehavior == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT && child.getDimensionRatio() > 0);
                if ((child.isInHorizontalChain() && ratioBothSides)
                        || (child.isInVerticalChain() && ratioBothSides)
                        || (child instanceof Flow)
                        || child.isInHorizontalChain()
                        || child.isInVerticalChain()
                ) {
                    simpleContainer = false;
                    break;
                }
            }
        }

        if (simpleContainer) {
            Metric metric = Metrics.metric;
        }

        // 1073741824 is the EXACTLY measure mode
        simpleContainer &= (widthMode == 1073741824 && heightMode == 1073741824)
                || optimizeWrap;

        int maxWidth = 0;
        int maxHeight = 0;
        boolean solved = false;
        int solvedDimensions = 0;
        if (simpleContainer) {
            // The target size is the smaller of the container's maximum and the given size, for
            // example min(500, 320) = 320.
            maxWidth = Math.min(container.getMaxWidth(), widthSize);
            maxHeight = Math.min(container.getMaxHeight(), heightSize);

            // Only an exact dimension is resized, and the layout is invalidated only when the size
            // actually changes.
            if (widthMode == 1073741824 && container.getWidth() != maxWidth) {
                container.setWidth(maxWidth);
                container.invalidateLayout();
            }
            if (heightMode == 1073741824 && container.getHeight() != maxHeight) {
                container.setHeight(maxHeight);
                container.invalidateLayout();
            }

            // Both exact counts two dimensions at once; otherwise each exact dimension adds one,
            // after optimizeWidth has already run.
            if (widthMode == 1073741824 && heightMode == 1073741824) {
                solved = container.optimizeBoth(optimizeWrap);
                solvedDimensions = 2;
            } else {
                solved = container.optimizeWidth(optimizeWrap);
                if (widthMode == 1073741824) {
                    solved &= container.optimizeDimension(optimizeWrap, 0);
                    solvedDimensions++;
                }

                if (heightMode == 1073741824) {
                    // Calling optimizeDimension first, with a non-short-circuit &, means it runs
                    // even when solved is already false.
                    solved = container.optimizeDimension(optimizeWrap, 1) & solved;
                    solvedDimensions++;
                }
            }

            // Resolved sizes are applied only when every attempted optimization succeeded.
            if (solved) {
                container.applyResolved(widthMode == 1073741824, heightMode == 1073741824);
            }
        }

        // The fallback runs unless both dimensions were solved. For example, exact width with wrap
        // height solves only one dimension, so the passes still run.
        if (!solved || solvedDimensions != 2) {
            // Saved here and restored at the end of the fallback, so the container ends with the
            // flags it had on entry.
            int containerOptimizationFlags = container.saveOptimizationFlags();
            if (childCount > 0) {
                measureChildren(container);
            }

            // Must run before the first layout pass: it rebuilds the list that wcMatchCount counts
            // and invalidates the layout.
            collectMatchConstraints(container);

            int wcMatchCount = widgets.size();

            if (childCount > 0) {
                // Uses the size captured on entry, before any direct-resolution resizing.
                runLayoutPass(container, "First pass", 0, startingWidth, startingHeight);
            }

            if (wcMatchCount > 0) {
                boolean solving = false;
                // Only a wrap-content container grows startWidth or startHeight as children extend
                // past them.
                boolean computeHorizontalWrap = container.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                boolean computeVerticalWrap = container.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
                // Seeds the wrap sizes with the larger of the current size and the field
                // container's minimum.
                int startWidth = Math.max(container.getWidth(), this.container.getMinWidth());
                int startHeight = Math.max(container.getHeight(), this.container.getMinHeight());
                int matchConstraintWidth;
                int matchConstraintHeight;
                ConstraintWidget dimension;
                // Flow widgets are measured first, with PASS_FIRST, and then lay out their own
                // children; the rounds below skip them.
                for (int j = 0; j < wcMatchCount; ++j) {
                    dimension = widgets.get(j);
                    if (!(dimension instanceof Flow)) {
                        continue;
                    }

                    matchConstraintWidth = dimension.getWidth();
                    matchConstraintHeight = dimension.getHeight();

                    // The non-short-circuit | guarantees the measurement runs even when solving is
                    // already true.
                    solving = measureWidget(measureCallback, dimension, MeasureState.PASS_FIRST) | solving;

                    int resultWidth = dimension.getWidth();
                    int resultHeight = dimension.getHeight();
                    if (resultWidth != matchConstraintWidth) {
                        dimension.setWidth(resultWidth);
                        // Example: right edge 300 with margin 8 and startWidth 250 gives a new
                        // startWidth of 308.
                        if (computeHorizontalWrap && dimension.getRight() > startWidth) {
                            int right = dimension.getRight() + dimension.getAnchor(Side.SideType.RIGHT).getMargin();
                            startWidth = Math.max(startWidth, right);
                        }
                        solving = true;
                    }

                    if (resultHeight != matchConstraintHeight) {
                        dimension.setHeight(resultHeight);
                        if (computeVerticalWrap && dimension.getBottom() > startHeight) {
                            startHeight = Math.max(startHeight, dimension.getBottom() + dimension.getAnchor(Side.SideType.BOTTOM).getMargin());
                        }
                        solving = true;
                    }

                    Flow flow = (Flow) dimension;
                    solving |= flow.applyFlowLayout();
                }

                // PASS_1 + PASS_2
                for (int pass = 0; pass < 2; pass++) {
                    for (int j = 0; j < wcMatchCount; ++j) {
                        dimension = widgets.get(j);
                        // Non-Flow helpers, guidelines and widgets with visibility 8 are not
                        // re-measured.
                        if (((dimension instanceof Helper) && !(dimension instanceof Flow)) || (dimension instanceof Guideline2) || dimension.getVisibility() == 8) {
                            continue;
                        }
                        // In a simple container, a widget whose left and right anchor targets are
                        // both resolved is left alone.
                        if (simpleContainer && dimension.leftAnchor.target.resolved && dimension.rightAnchor.target.resolved) {
                            continue;
                        }

                        if (dimension instanceof Flow) {
                            continue;
                        }

                        matchConstraintWidth = dimension.getWidth();
                        matchConstraintHeight = dimension.getHeight();
                        // Recorded before measuring so a shifted x position can also trigger
                        // another layout pass.
                        int previousX = dimension.getX();

                        int m2 = MeasureState.PASS_FIRST;
                        if (pass == 1) {
                            // PASS_2
                            m2 = MeasureState.PASS_INTERMEDIATE;
                        }

                        boolean needsRedo = measureWidget(measureCallback, dimension, m2);
                        solving |= needsRedo;

                        int resultedWidth = dimension.getWidth();
                        int resultedHeight = dimension.getHeight();

                        if (resultedWidth != matchConstraintWidth) {
                            dimension.setWidth(resultedWidth);
                            if (computeHorizontalWrap && dimension.getRight() > startWidth) {
                                int right = dimension.getRight() + dimension.getAnchor(Side.SideType.RIGHT).getMargin();
                                startWidth = Math.max(startWidth, right);
                            }

                            solving = true;
                        }
                        if (resultedHeight != matchConstraintHeight) {
                            dimension.setHeight(resultedHeight);
                            if (computeVerticalWrap && dimension.getBottom() > startHeight) {
                                startHeight = Math.max(startHeight, dimension.getBottom() + dimension.getAnchor(Side.SideType.BOTTOM).getMargin());
                            }

                            solving = true;
                        }

                        // An x change counts only for widgets whose x is resolvable.
                        if (dimension.isXResolvable()) {
                            if (previousX != dimension.getX()) {
                                solving = true;
                            }
                        }
                    }

                    if (!solving) {
                        break;
                    }

                    // Cleared so the next round reports only its own changes.
                    solving = false;

                    // Layout pass numbers run 1 and 2, after the first pass 0, always at the entry
                    // size.
                    runLayoutPass(container, "intermediate pass", pass + 1, startingWidth, startingHeight);
                }
            }

            container.restoreOptimizationFlags(containerOptimizationFlags);
        }

        return 0L;
    }

    /**
     * Rebuilds the widget list from scratch with each child that is match-constraint in either
     * dimension, keeping child order, then invalidates the container's layout.
     */
    public void collectMatchConstraints(ConstraintWidgetContainer constraintWidgetContainer) {
        widgets.clear();

        int count = constraintWidgetContainer.children.size();

        for (int i = 0; i < count; ++i) {
            ConstraintWidget constraintWidget = constraintWidgetContainer.children.get(i);
            if (constraintWidget.getHorizontalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    || constraintWidget.getVerticalDimensionBehaviour() == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                widgets.add(constraintWidget);
            }
        }

        constraintWidgetContainer.invalidateLayout();
    }
}
