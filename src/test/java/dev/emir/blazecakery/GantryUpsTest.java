/*
 * Runs the Gantry UPS in a world built by Host, on a line of a creative motor at x 0, the UPS at x
 * 1, a plain shaft at x 2 and gantry shafts at x 3 to 10, all facing east, with a carriage block
 * above shaft 6. Each test sets the motor speed, moves or removes blocks and advances ticks. It
 * then reads the BACKUP property, kinetic speeds, added stress capacity, goggle lines and the key
 * of the last message. The picker tests open the screen by a sneak click and click computed pixel
 * positions.
 */
package dev.emir.blazecakery;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.simibubi.create.content.contraptions.gantry.GantryContraptionEntity;
import com.simibubi.create.content.kinetics.KineticNetwork;
import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.content.kinetics.base.KineticBlockEntity;
import com.simibubi.create.content.kinetics.motor.CreativeMotorBlockEntity;

import dev.emir.blazecakery.client.GantryUpsScreen;
import dev.emir.blazecakery.content.gantryups.GantryGrace;
import dev.emir.blazecakery.content.gantryups.GantryUpsBlock;
import dev.emir.blazecakery.content.gantryups.GantryUpsBlockEntity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.CreateContent;
import standin.Host;
import standin.Sides;

/** The Gantry UPS on a line of motor, UPS, shaft and gantry shafts 3..10 with a carriage on top. */
class GantryUpsTest {
    private static final BlockPos MOTOR = new BlockPos(0, 64, 0);
    private static final BlockPos UPS = new BlockPos(1, 64, 0);
    /**
     * HOME is one block above the gantry shaft at x 6, and AWAY is one block above the shaft at x
     * 9.
     */
    private static final BlockPos HOME = new BlockPos(6, 65, 0);
    private static final BlockPos AWAY = new BlockPos(9, 65, 0);

    @BeforeEach
    void lineWithCarriageAtHome() {
        // The single tick with the carriage already on HOME lets the UPS record its home.
        // backupStartsOnlyWithAHomeAndTheGantryAway places the carriage only after that tick and
        // expects no backup.
        Host.load();
        line();
        Host.place(HOME, CreateContent.GANTRY_CARRIAGE.defaultBlockState());
        Host.tick(1);
    }

    private static void line() {
        // Every call starts a fresh world, so calling it again in the middle of a test also drops
        // any home that was recorded.
        Host.newWorld();
        Host.place(MOTOR, facingEast(CreateContent.CREATIVE_MOTOR));
        Host.place(UPS, facingEast(BlazeCakery.GANTRY_UPS.get()));
        Host.place(UPS.east(), facingEast(CreateContent.SHAFT));
        for (int x = 3; x <= 10; x++) Host.place(new BlockPos(x, 64, 0), facingEast(CreateContent.GANTRY_SHAFT));
    }

    /**
     * With everything facing east, the UPS's output face points at the shaft at x 2 and its input
     * face at the motor.
     */
    private static net.minecraft.world.level.block.state.BlockState facingEast(Block block) {
        return block.defaultBlockState().setValue(DirectionalKineticBlock.FACING, Direction.EAST);
    }

    /**
     * The block entity is looked up again on each call because line() replaces the world.
     */
    private static GantryUpsBlockEntity ups() {
        return (GantryUpsBlockEntity) Host.server().getBlockEntity(UPS);
    }

    /**
     * Speed 0 is how these tests cut the mains without removing the motor.
     */
    private static void mains(float rpm) {
        ((CreativeMotorBlockEntity) Host.server().getBlockEntity(MOTOR)).setGeneratedSpeed(rpm);
    }

    private static boolean backup() {
        return Host.server().getBlockState(UPS).getValue(GantryUpsBlock.BACKUP);
    }

    private static void moveCarriage(BlockPos to) {
        Host.server().removeBlock(HOME, false);
        Host.place(to, CreateContent.GANTRY_CARRIAGE.defaultBlockState());
    }

    /**
     * Lines are trimmed so the assertions compare only the text, without surrounding whitespace.
     */
    private static List<String> goggles() {
        List<Component> lines = new ArrayList<>();
        ups().addToGoggleTooltip(lines, false);
        return lines.stream().map(Component::getString).map(String::trim).toList();
    }

    /**
     * This is the newest message the server player got, such as the home_set or no_carriage key
     * sent by useWithoutItem.
     */
    private static String lastMessage() {
        return ((MutableComponent) Sides.serverPlayer.messages.get(Sides.serverPlayer.messages.size() - 1)).getKey();
    }

    @Test
    void upsPassesTheMainsThroughAndDrivesTheLineWhileTheGantryIsAway() {
        KineticNetwork mainsNet = ups().getOrCreateNetwork();
        // In passthrough the UPS is a member of the motor's network, with the same 16 that the
        // goggles report as drawn SU.
        assertEquals(16f, mainsNet.members.get(ups()));
        assertTrue(goggles().containsAll(List.of("Line OK — gantry at 3, 64, 0", "Home: 6, 65, 0",
                "Passing mains through (drawing 16 SU)")), goggles().toString());

        moveCarriage(AWAY);
        mains(0);
        // With the carriage away and the mains at 0, one tick is enough to switch to backup.
        Host.tick(1);
        assertTrue(backup());
        KineticBlockEntity shaft = (KineticBlockEntity) Host.server().getBlockEntity(UPS.east());
        // In backup hasShaftTowards drops the input shaft, so the output shaft keeps 16 rpm from
        // the UPS while the motor reads 0.
        assertEquals(16f, shaft.getSpeed());
        assertEquals(0f, ((KineticBlockEntity) Host.server().getBlockEntity(MOTOR)).getSpeed());
        assertEquals(16f, ups().calculateAddedStressCapacity());
        assertTrue(goggles().contains("ISLAND MODE — feeding the line (capacity 0 SU)"), goggles().toString());

        // When the mains return, backup ends on the next tick and the added capacity falls back to
        // 0.
        mains(16);
        Host.tick(1);
        assertFalse(backup());
        assertEquals(0f, ups().calculateAddedStressCapacity());
    }

    @Test
    void backupStartsOnlyWithAHomeAndTheGantryAway() {
        // The carriage is still on HOME here, so even five ticks without mains start no backup.
        mains(0);
        Host.tick(5);
        assertFalse(backup());

        line();
        Host.tick(1);
        Host.place(AWAY, CreateContent.GANTRY_CARRIAGE.defaultBlockState());
        mains(0);
        Host.tick(5);
        assertFalse(backup());
    }

    @Test
    void backupEndsAtHomeWhenStuckUntilTheMainsRunAndWhenTheLineIsGone() {
        moveCarriage(AWAY);
        // A real contraption replaces the carriage block, so its position can be moved by setPos
        // below.
        GantryContraptionEntity gantry = GantryContraptionEntity.assemble(Host.server(), AWAY);
        mains(0);
        Host.tick(1);
        assertTrue(backup());
        // At x 7.5 the contraption is in cell 7, one short of HOME at x 6, and backup holds. At
        // 6.5 it is in HOME's cell, and backup ends.
        gantry.setPos(7.5, 65.5, 0.5);
        Host.tick(1);
        assertTrue(backup());
        gantry.setPos(6.5, 65.5, 0.5);
        Host.tick(1);
        assertFalse(backup());

        gantry.setPos(9.5, 65.5, 0.5);
        mains(16);
        Host.tick(1);
        mains(0);
        Host.tick(1);
        assertTrue(backup());
        // With the contraption left at x 9.5, backup holds through 200 ticks and ends within the
        // next 2 ticks.
        Host.tick(200);
        assertTrue(backup());
        Host.tick(2);
        assertFalse(backup());
        Host.tick(1);
        assertFalse(backup());

        // With no contraption and only a carriage block at AWAY, the bound is tighter: backup is
        // still on after 60 ticks and off on the 61st.
        gantry.discard();
        Host.place(AWAY, CreateContent.GANTRY_CARRIAGE.defaultBlockState());
        mains(16);
        Host.tick(1);
        mains(0);
        Host.tick(1);
        assertTrue(backup());
        Host.tick(60);
        assertTrue(backup());
        Host.tick(1);
        assertFalse(backup());
        Host.tick(1);
        assertFalse(backup());

        mains(16);
        Host.tick(1);
        mains(0);
        Host.tick(1);
        assertTrue(backup());
        // Removing the first gantry shaft ends backup on the next tick.
        Host.server().removeBlock(new BlockPos(3, 64, 0), false);
        Host.tick(1);
        assertFalse(backup());
    }

    @Test
    void aBrokenFirstGantryShaftStartsNoBackupAndLeavesNoCarriageToRecord() {
        mains(0);
        Host.server().destroyBlock(new BlockPos(3, 64, 0), true);
        Host.tick(1);
        assertFalse(backup());
        // A plain click calls reRecordHome, which finds no carriage once the shaft at x 3 is gone.
        Host.click(UPS, Direction.NORTH, ItemStack.EMPTY);
        assertEquals("blazecakery.ups.no_carriage", lastMessage());
    }

    @Test
    void mainsReturningAsTheFirstGantryShaftBreaksStillEndsBackup() {
        moveCarriage(AWAY);
        // Here the motor is removed rather than set to 0, and that also starts backup.
        Host.server().removeBlock(MOTOR, false);
        Host.tick(1);
        assertTrue(backup());
        Host.server().destroyBlock(new BlockPos(3, 64, 0), true);
        Host.place(MOTOR, facingEast(CreateContent.CREATIVE_MOTOR));
        Host.tick(1);
        assertFalse(backup());
    }

    @Test
    void graceClaimSkipsThePinionCheckInItsOwnDimensionUntilItExpires() {
        Level overworld = Host.server();
        // Host.server() now returns this Nether level, while overworld keeps the first one. The
        // two grace claims over the same box are in different dimensions.
        Sides.server = new Level(false, Level.NETHER);
        Host.place(HOME.below(), facingEast(CreateContent.GANTRY_SHAFT));
        Host.place(HOME, CreateContent.GANTRY_CARRIAGE.defaultBlockState());
        GantryContraptionEntity gantry = GantryContraptionEntity.assemble(Host.server(), HOME);
        // Removing the shaft under HOME leaves the assembled contraption with no gantry shaft
        // beneath it.
        Host.server().removeBlock(HOME.below(), false);
        AABB box = new AABB(0, 60, -5, 12, 70, 5);
        GantryGrace.claim(overworld, box, 100);
        GantryGrace.claim(Host.server(), box, 5);
        // Only the 5-tick Nether claim counts: the contraption survives 6 ticks and is removed on
        // the 7th, despite the 100-tick overworld claim. It leaves the carriage block back on
        // HOME.
        Host.tick(6);
        assertFalse(gantry.isRemoved());
        Host.tick(1);
        assertTrue(gantry.isRemoved());
        assertEquals(CreateContent.GANTRY_CARRIAGE, Host.server().getBlockState(HOME).getBlock());
    }

    @Test
    void pickerShowsTheLaneAndItsClickSetsHomeWithinTwelveBlocks() {
        // Standing at z 3 keeps the player near the line. Compare the z 20 click further down,
        // which changes nothing.
        Sides.serverPlayer.setPos(1, 64, 3);
        Host.click(UPS, Direction.NORTH, ItemStack.EMPTY, true);
        GantryUpsScreen screen = assertInstanceOf(GantryUpsScreen.class, Minecraft.getInstance().screen);
        assertTrue(Host.paint(screen, 0, 0).getWidth() > 0);
        // 8 shaft cells of 22 px centred in a 260 px panel: cell i starts at panelX + 42 + 22 i.
        int x = (screen.width - 260) / 2 + 42 + 22 * 2 + 5;
        // The +5 on each axis aims inside cell 2. That cell's shaft is at x 3 + 2 = 5, which gives
        // the home (5, 65, 0).
        int y = (screen.height - 110) / 2 + 52 + 5;
        screen.mouseClicked(x, y, 0);
        assertEquals("blazecakery.ups.home_set", lastMessage());
        assertEquals(new BlockPos(5, 65, 0), ups().getHome());

        Sides.serverPlayer.setPos(1, 64, 20);
        // x + 22 is cell 3, at shaft x 6. From z 20 this click leaves the home at x 5.
        screen.mouseClicked(x + 22, y, 0);
        assertEquals(new BlockPos(5, 65, 0), ups().getHome());

        // A plain click records the home again from the carriage block still standing on HOME.
        Host.click(UPS, Direction.NORTH, ItemStack.EMPTY);
        assertEquals(HOME, ups().getHome());
        Host.server().removeBlock(HOME, false);
        Host.click(UPS, Direction.NORTH, ItemStack.EMPTY);
        assertEquals("blazecakery.ups.no_carriage", lastMessage());
    }

    @Test
    void pickerShrinksALongLaneToFitTheScreen() {
        // Shafts at x 3..70 make the 68 cells that the comment below relies on.
        for (int x = 11; x <= 70; x++) Host.place(new BlockPos(x, 64, 0), facingEast(CreateContent.GANTRY_SHAFT));
        Sides.serverPlayer.setPos(1, 64, 3);
        Host.click(UPS, Direction.NORTH, ItemStack.EMPTY, true);
        // 68 cells of 5 px in a 380 px panel on the 427 px screen: the last cell starts at 378.
        Minecraft.getInstance().screen.mouseClicked(379, (Minecraft.HEIGHT - 110) / 2 + 53, 0);
        // Pixel 379 lies in the last cell, which spans 378 to 382 and belongs to shaft x 70, so
        // the home is one block above it.
        assertEquals(new BlockPos(70, 65, 0), ups().getHome());
    }
}
