/*
 * Lets the player pick a home cell for a gantry UPS block. init() reads the UPS block entity's
 * anchor and walks the straight gantry shaft line through it. Each shaft position becomes a cell,
 * and init() marks which cell has a gantry carriage beside it and which matches the stored home.
 * layoutPanel() turns the cell count into pixel geometry that render() and mouseClicked() both
 * read, so drawing and hit-testing agree. A left click sends the UPS position and the chosen shaft
 * position to the server and closes the screen; nothing changes locally.
 */
package dev.emir.blazecakery.client;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.gantry.GantryShaftBlock;

import dev.emir.blazecakery.content.gantryups.GantryUpsBlockEntity;
import dev.emir.blazecakery.content.gantryups.SetHomePayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * Shaft-strip picker: the gantry lane rendered as a row of cells; click one to set home.
 * The gantry carriage block and the current home are marked inline.
 */
public class GantryUpsScreen extends Screen {

    private static final int GOLD = 0xFFE8B400;
    private static final int GOLD_DIM = 0xFF8A6C00;
    private static final int PANEL = 0xF0141418;
    private static final int PANEL_EDGE = 0xFF000000;
    private static final int CELL_BG = 0xFF26262E;
    private static final int CELL_HOVER = 0xFF3A3A46;
    private static final int CARRIAGE = 0xFF7ACC6E;

    /**
     * Position of the UPS block; every block entity lookup and the outgoing payload are keyed on
     * it.
     */
    private final BlockPos upsPos;
    /**
     * Shaft positions from the line's negative end toward its positive end; cell i is drawn at
     * rowX + i * cellSize.
     */
    private final List<BlockPos> cells = new ArrayList<>();
    /**
     * -1 means no cell matched; render() bounds-checks before reading it.
     */
    private int homeIndex = -1;
    private int carriageIndex = -1;

    /**
     * Written only by layoutPanel(); they must be recomputed whenever cells or the screen size
     * change.
     */
    private int panelX, panelY, panelW, panelH, rowX, rowY, cellSize;

    public GantryUpsScreen(BlockPos upsPos) {
        super(Component.translatable("blazecakery.ups.gui.title"));
        this.upsPos = upsPos;
    }

    @Override
    protected void init() {
        super.init();
        // init() also runs again when the window is resized, so the row is rebuilt from scratch
        // rather than appended to.
        cells.clear();
        homeIndex = -1;
        carriageIndex = -1;

        Level level = Minecraft.getInstance().level;
        if (level == null) return;
        BlockPos anchor = level.getBlockEntity(upsPos) instanceof GantryUpsBlockEntity ups
                ? ups.getAnchor() : null;
        // With no anchor, or an anchor that is no longer a shaft, the row stays empty but the
        // panel is still laid out so the "no line" message has a place.
        if (anchor == null || !(level.getBlockState(anchor).getBlock() instanceof GantryShaftBlock)) {
            layoutPanel();
            return;
        }

        // The axis comes from the anchor shaft's FACING; a shaft facing north gives axis Z, and
        // positive is then SOUTH.
        Direction.Axis axis = level.getBlockState(anchor).getValue(DirectionalKineticBlock.FACING).getAxis();
        Direction positive = Direction.get(Direction.AxisDirection.POSITIVE, axis);
        BlockPos cursor = anchor;
        // Steps toward the negative end until a non-shaft block. The 64 check runs after each
        // step, so the cursor can end 65 blocks from the anchor on a very long line.
        while (level.getBlockState(cursor.relative(positive.getOpposite())).getBlock() instanceof GantryShaftBlock) {
            cursor = cursor.relative(positive.getOpposite());
            if (anchor.distManhattan(cursor) > 64) break;
        }
        // Collects forward from where the walk stopped, at most 129 positions (i = 0..128), ending
        // at the first non-shaft block.
        for (int i = 0; i <= 128; i++) {
            BlockState s = level.getBlockState(cursor);
            if (!(s.getBlock() instanceof GantryShaftBlock)) break;
            cells.add(cursor);
            cursor = cursor.relative(positive);
        }

        BlockPos home = null;
        BlockPos sideOffset = null;
        if (level.getBlockEntity(upsPos) instanceof GantryUpsBlockEntity be) {
            home = be.getHome();
            sideOffset = be.getSideOffset();
        }
        for (int i = 0; i < cells.size(); i++) {
            BlockPos cell = cells.get(i);
            // Only the four sides perpendicular to the shaft are checked; if several cells have a
            // carriage beside them, the last one wins.
            for (Direction d : Direction.values()) {
                if (d.getAxis() == axis) continue;
                BlockState adj = level.getBlockState(cell.relative(d));
                // Matched by registry id string rather than by block class.
                if (BuiltInRegistries.BLOCK.getKey(adj.getBlock()).toString().equals("create:gantry_carriage")) {
                    carriageIndex = i;
                }
            }
            if (home != null) {
                // precise highlight when the side is pinned, else lane-only
                if (sideOffset != null && cell.offset(sideOffset).equals(home)) {
                    homeIndex = i;
                } else if (sideOffset == null && componentAlong(cell, axis) == componentAlong(home, axis)) {
                    homeIndex = i;
                }
            }
        }

        layoutPanel();
    }

    /** Sizes and centres the panel around the current row of cells. */
    private void layoutPanel() {
        // n is at least 1, so an empty row never divides by zero. 5 cells give 300/5=60, clamped
        // to 22 px, a 110 px row and a 260 px panel. 20 cells give 15 px and a 340 px panel. A row
        // too wide for the screen at 10 px shrinks to fit it, down to 3 px (1 px drawn): 129 cells
        // on a 427 px screen give 3 px and a 387 px row, so every cell stays clickable.
        int n = Math.max(1, cells.size());
        cellSize = Math.max(10, Math.min(22, 300 / n));
        cellSize = Math.max(3, Math.min(cellSize, (this.width - 40) / n));
        int rowW = n * cellSize;
        panelW = Math.max(260, rowW + 40);
        panelH = 110;
        panelX = (this.width - panelW) / 2;
        panelY = (this.height - panelH) / 2;
        rowX = panelX + (panelW - rowW) / 2;
        rowY = panelY + 52;
    }

    /**
     * Extracts the coordinate along the shaft axis, so lane-only matching ignores the two
     * perpendicular coordinates.
     */
    private static int componentAlong(BlockPos pos, Direction.Axis axis) {
        return switch (axis) {
            case X -> pos.getX();
            case Y -> pos.getY();
            case Z -> pos.getZ();
        };
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // The black fill is 2 px larger on each side, and the panel fill drawn over it leaves a 2
        // px frame.
        g.fill(panelX - 2, panelY - 2, panelX + panelW + 2, panelY + panelH + 2, PANEL_EDGE);
        g.fill(panelX, panelY, panelX + panelW, panelY + panelH, PANEL);
        g.drawString(this.font, Component.translatable("blazecakery.ups.gui.title"),
                panelX + 12, panelY + 10, GOLD, false);
        g.drawString(this.font, Component.translatable("blazecakery.ups.gui.hint"),
                panelX + 12, panelY + 24, GOLD_DIM, false);

        if (cells.isEmpty()) {
            g.drawString(this.font, Component.translatable("blazecakery.ups.gui.no_line"),
                    panelX + 12, rowY + 4, 0xFFCC5555, false);
        }
        for (int i = 0; i < cells.size(); i++) {
            int x0 = rowX + i * cellSize;
            int y0 = rowY;
            // Cells are drawn cellSize - 2 wide and tall, leaving a 2 px gap. mouseClicked() uses
            // the same exclusive bounds, so a click in a gap hits no cell.
            int x1 = x0 + cellSize - 2;
            int y1 = y0 + cellSize - 2;
            boolean hover = mouseX >= x0 && mouseX < x1 && mouseY >= y0 && mouseY < y1;
            g.fill(x0, y0, x1, y1, hover ? CELL_HOVER : CELL_BG);
            int border = i == homeIndex ? GOLD : GOLD_DIM;
            // The home cell gets a 2 px bright border, the others a 1 px dim one; all four edges
            // are drawn inside the cell, so its size never changes.
            int t = i == homeIndex ? 2 : 1;
            g.fill(x0, y0, x1, y0 + t, border);
            g.fill(x0, y1 - t, x1, y1, border);
            g.fill(x0, y0, x0 + t, y1, border);
            g.fill(x1 - t, y0, x1, y1, border);
            if (i == carriageIndex) {
                // Centred 4x4 marker: a 22 px cell spans x0..x0+20, so cx = x0 + 10.
                int cx = (x0 + x1) / 2;
                int cy = (y0 + y1) / 2;
                g.fill(cx - 2, cy - 2, cx + 2, cy + 2, CARRIAGE);
            }
        }

        String homeLine;
        // The bounds check covers -1 and any index left over from an older row.
        if (homeIndex >= 0 && homeIndex < cells.size()) {
            BlockPos h = cells.get(homeIndex);
            homeLine = Component.translatable("blazecakery.ups.gui.home", h.getX(), h.getY(), h.getZ()).getString();
        } else {
            homeLine = Component.translatable("blazecakery.ups.gui.home_none").getString();
        }
        g.drawString(this.font, homeLine, panelX + 12, panelY + panelH - 18, GOLD, false);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Only the left button picks a cell; other buttons go to the default handling.
        if (button == 0) {
            for (int i = 0; i < cells.size(); i++) {
                int x0 = rowX + i * cellSize;
                int y0 = rowY;
                if (mouseX >= x0 && mouseX < x0 + cellSize - 2 && mouseY >= y0 && mouseY < y0 + cellSize - 2) {
                    // The payload carries the shaft position itself, not the row index, so the
                    // server receives a block position it can check.
                    PacketDistributor.sendToServer(new SetHomePayload(upsPos, cells.get(i)));
                    onClose();
                    return true;
                }
            }
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean isPauseScreen() {
        // Keeps a singleplayer world running while the picker is open.
        return false;
    }
}
