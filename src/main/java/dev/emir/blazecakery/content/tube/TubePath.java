package dev.emir.blazecakery.content.tube;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

/**
 * Generates and validates the axis-aligned tube route between two endpoints.
 */
public final class TubePath {

    private TubePath() {
    }

    /**
     * The cells between start and end in travel order, optionally bending at one or two corners.
     * Both endpoints are excluded; the corners are included.
     */
    public static List<BlockPos> cells(final BlockPos start, final BlockPos end,
                                       final @Nullable BlockPos corner1, final @Nullable BlockPos corner2) {
        final List<BlockPos> cells = new ArrayList<>();
        // Each leg runs from the previous corner, so cells come out in travel order from start to
        // end.
        BlockPos prev = start;
        if (corner1 != null) {
            walk(cells, prev, corner1, true);
            prev = corner1;
        }
        if (corner2 != null) {
            walk(cells, prev, corner2, true);
            prev = corner2;
        }
        // The last leg excludes the end, so a route from (0,0,0) to (2,0,2) bending at (2,0,0)
        // yields (1,0,0), (2,0,0) and (2,0,1), which is the Manhattan distance minus one.
        walk(cells, prev, end, false);
        return cells;
    }

    /** Appends an axis-aligned walk from `from` (exclusive) towards `to`, optionally including `to`. */
    private static void walk(final List<BlockPos> out, final BlockPos from, final BlockPos to,
                             final boolean includeEnd) {
        // Callers only pass legs along a single axis. A leg differing on two axes would step
        // diagonally with a wrong step count.
        final BlockPos d = to.subtract(from);
        final int steps = Math.abs(d.getX()) + Math.abs(d.getY()) + Math.abs(d.getZ());
        // A zero-length leg adds nothing, not even `to`.
        if (steps == 0) {
            return;
        }
        final int sx = Integer.signum(d.getX());
        final int sy = Integer.signum(d.getY());
        final int sz = Integer.signum(d.getZ());
        for (int i = 1; i < steps; i++) {
            out.add(from.offset(sx * i, sy * i, sz * i));
        }
        if (includeEnd) {
            out.add(to);
        }
    }

    /**
     * Picks a bend route between two endpoints, returning `{corner1, corner2}`; both are null for a
     * straight route and corner2 is null for a single-bend route. Orders whose first leg runs along
     * the axis of `startExit` are tried first. Returns null when every route contains a
     * non-replaceable cell.
     *
     * @param startExit Side of the start the route should leave through.
     */
    @Nullable
    public static BlockPos[] chooseRoute(final Level level, final BlockPos start,
                                         final Direction startExit, final BlockPos end) {
        final BlockPos d = end.subtract(start);
        final List<Direction.Axis> axes = new ArrayList<>();
        if (d.getX() != 0) {
            axes.add(Direction.Axis.X);
        }
        if (d.getY() != 0) {
            axes.add(Direction.Axis.Y);
        }
        if (d.getZ() != 0) {
            axes.add(Direction.Axis.Z);
        }

        // collinear: no bends possible, only the straight path.
        if (axes.size() <= 1) {
            return isClear(level, start, end, null, null) ? new BlockPos[]{null, null} : null;
        }

        final List<List<Direction.Axis>> orders = permutations(axes);
        // The sort is stable, so the orders keep their permutation order within each group. Only
        // the axis is matched, not the sign of startExit.
        orders.sort((o1, o2) -> Boolean.compare(o2.get(0) == startExit.getAxis(), o1.get(0) == startExit.getAxis()));

        for (final List<Direction.Axis> order : orders) {
            // For d = (2,1,3) and the order X,Y,Z, corner1 is start + (2,0,0) and corner2 is
            // corner1 + (0,1,0); the last leg covers Z.
            final BlockPos corner1 = start.offset(component(d, order.get(0)));
            final BlockPos corner2 = order.size() == 3 ? corner1.offset(component(d, order.get(1))) : null;
            if (isClear(level, start, end, corner1, corner2)) {
                return new BlockPos[]{corner1, corner2};
            }
        }
        return null;
    }

    /** The displacement of {@code d} along a single axis. */
    private static BlockPos component(final BlockPos d, final Direction.Axis axis) {
        return switch (axis) {
            case X -> new BlockPos(d.getX(), 0, 0);
            case Y -> new BlockPos(0, d.getY(), 0);
            case Z -> new BlockPos(0, 0, d.getZ());
        };
    }

    /** All orderings of the given axes (2 or 3 of them). */
    private static List<List<Direction.Axis>> permutations(final List<Direction.Axis> axes) {
        final List<List<Direction.Axis>> out = new ArrayList<>();
        // Two axes give 2 orders and three give 6.
        if (axes.size() == 2) {
            out.add(List.of(axes.get(0), axes.get(1)));
            out.add(List.of(axes.get(1), axes.get(0)));
        } else {
            for (final Direction.Axis first : axes) {
                for (final Direction.Axis second : axes) {
                    for (final Direction.Axis third : axes) {
                        if (first != second && second != third && first != third) {
                            out.add(List.of(first, second, third));
                        }
                    }
                }
            }
        }
        return out;
    }

    /** Whether every cell of this route can be replaced. */
    public static boolean isClear(final Level level, final BlockPos start, final BlockPos end,
                                  final @Nullable BlockPos corner1, final @Nullable BlockPos corner2) {
        // Only the cells between the endpoints are tested; the endpoints themselves are not
        // checked here.
        for (final BlockPos cell : cells(start, end, corner1, corner2)) {
            if (!level.getBlockState(cell).canBeReplaced()) {
                return false;
            }
        }
        return true;
    }
}
