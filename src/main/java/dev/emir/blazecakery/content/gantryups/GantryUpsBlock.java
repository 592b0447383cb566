package dev.emir.blazecakery.content.gantryups;

import com.simibubi.create.content.kinetics.base.DirectionalKineticBlock;
import com.simibubi.create.foundation.block.IBE;

import dev.emir.blazecakery.BlazeCakery;
import dev.emir.blazecakery.client.ClientHooks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * Gantry UPS block. FACING is the output face and the opposite face is the input. BACKUP is
 * set while the {@link GantryUpsBlockEntity} drives its output line on its own.
 */
public class GantryUpsBlock extends DirectionalKineticBlock implements IBE<GantryUpsBlockEntity> {

    /**
     * Driven by the block entity through switchToBlockState, so the networks are rebuilt whenever
     * it changes.
     */
    public static final BooleanProperty BACKUP = BooleanProperty.create("backup");

    public GantryUpsBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // A fresh UPS passes the mains through.
        this.registerDefaultState(this.defaultBlockState().setValue(BACKUP, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        super.createBlockStateDefinition(builder);
        builder.add(BACKUP);
    }

    /**
     * The output shaft is always there. The input shaft exists only in passthrough: in backup the
     * mains are cut off, so they cannot drive the output line, and returning mains turn up on
     * their own network as input speed rather than on ours.
     */
    @Override
    public boolean hasShaftTowards(LevelReader world, BlockPos pos, BlockState state, Direction face) {
        Direction output = state.getValue(FACING);
        if (face == output) {
            return true;
        }
        return face == output.getOpposite() && !state.getValue(BACKUP);
    }

    /**
     * Sneak-use opens the home picker on the client, the manual fallback whose click sends
     * {@link SetHomePayload}. A plain use re-records home on the server from the carriage now on
     * the line.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                               Player player, BlockHitResult hitResult) {
        if (player.isShiftKeyDown()) {
            // ClientHooks is only reached on the client side, so a dedicated server never
            // resolves the screen classes.
            if (level.isClientSide) {
                ClientHooks.openGantryUpsScreen(pos);
            }
            return InteractionResult.sidedSuccess(level.isClientSide);
        }
        if (!level.isClientSide && level.getBlockEntity(pos) instanceof GantryUpsBlockEntity be) {
            // False means no carriage was found beside the line's gantry shafts. The message goes
            // to the action bar, since the flag passed is true.
            boolean ok = be.reRecordHome();
            player.displayClientMessage(Component.translatable(ok
                ? "blazecakery.ups.home_set" : "blazecakery.ups.no_carriage"), true);
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }

    @Override
    public Class<GantryUpsBlockEntity> getBlockEntityClass() {
        return GantryUpsBlockEntity.class;
    }

    @Override
    public BlockEntityType<? extends GantryUpsBlockEntity> getBlockEntityType() {
        return BlazeCakery.GANTRY_UPS_BE.get();
    }
}
