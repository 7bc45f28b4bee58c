// Stand-in for Minecraft 1.12.2's net.minecraft.block.Block (host game; members under their SRG names).
package net.minecraft.block;

import net.minecraft.block.material.Material;
import net.minecraft.block.state.BlockStateContainer;
import net.minecraft.block.state.IBlockState;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.EnumHand;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.RayTraceResult;
import net.minecraft.world.Explosion;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.registries.IForgeRegistryEntry;

public class Block extends IForgeRegistryEntry.Impl<Block> {
    protected final Material field_149764_J;
    protected final BlockStateContainer field_176227_L;
    private IBlockState field_176228_M;

    public Block(Material material) {
        this.field_149764_J = material;
        this.field_176227_L = func_180661_e();
        this.field_176228_M = field_176227_L.func_177621_b();
    }

    protected BlockStateContainer func_180661_e() { return new BlockStateContainer(this); }

    protected final void func_180632_j(IBlockState state) { field_176228_M = state; }

    public final IBlockState func_176223_P() { return field_176228_M; }

    public Material func_149688_o(IBlockState state) { return field_149764_J; }

    public boolean hasTileEntity(IBlockState state) { return false; }

    public TileEntity createTileEntity(World world, IBlockState state) { return null; }

    public boolean isAir(IBlockState state, IBlockAccess world, BlockPos pos) { return state.func_185904_a() == Material.field_151579_a; }

    public IBlockState getStateForPlacement(World world, BlockPos pos, EnumFacing facing, float hitX, float hitY, float hitZ,
                                           int meta, EntityLivingBase placer, EnumHand hand) {
        // Ignores meta, whereas Minecraft derives the state through getStateFromMeta(meta).
        return func_176223_P();
    }

    public ItemStack getPickBlock(IBlockState state, RayTraceResult target, World world, BlockPos pos, EntityPlayer player) {
        Item item = Item.func_150898_a(this);
        // Always metadata 0 here, whereas Minecraft's pick block uses the damage value dropped for
        // the state.
        return item == net.minecraft.init.Items.field_190931_a ? ItemStack.field_190927_a : new ItemStack(item);
    }

    /** Drops this block's item at pos when chance succeeds; the server world spawns it. */
    public void func_180653_a(World world, BlockPos pos, IBlockState state, float chance, int fortune) {
        Item item = Item.func_150898_a(this);
        // Ignores fortune and drops only this block's item at the exact centre, whereas Minecraft
        // uses getDrops, honours doTileDrops and offsets drops randomly.
        if (world.field_72995_K || item == net.minecraft.init.Items.field_190931_a || world.field_73012_v.nextFloat() > chance) return;
        world.func_72838_d(new EntityItem(world, pos.func_177958_n() + 0.5, pos.func_177956_o() + 0.5, pos.func_177952_p() + 0.5, new ItemStack(item)));
    }

    /** Called after the block at pos was replaced; removes its tile entity. */
    public void func_180663_b(World world, BlockPos pos, IBlockState state) {
        if (hasTileEntity(state)) world.func_175713_t(pos);
    }

    /**
     * Minecraft also calls onBlockDestroyedByExplosion after clearing the block.
     */
    public void onBlockExploded(World world, BlockPos pos, Explosion explosion) { world.func_175698_g(pos); }

    @Override public String toString() { return "Block{" + getRegistryName() + "}"; }
}
