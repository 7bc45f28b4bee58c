// Stand-in for Minecraft 1.12.2's net.minecraft.item.ItemStack (host game; members under their SRG names).
package net.minecraft.item;

import net.minecraft.init.Items;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ResourceLocation;

public final class ItemStack {
    public static final ItemStack field_190927_a = new ItemStack((Item) null);

    private final Item field_151002_e;
    private int field_77994_a;
    private int field_77991_e;
    private NBTTagCompound field_77990_d;

    public ItemStack(Item item) { this(item, 1); }
    public ItemStack(Item item, int count) { this(item, count, 0); }

    public ItemStack(Item item, int count, int meta) {
        this.field_151002_e = item;
        this.field_77994_a = count;
        this.field_77991_e = Math.max(0, meta);
    }

    public ItemStack(NBTTagCompound nbt) {
        this(Item.field_150901_e.func_82594_a(new ResourceLocation(nbt.func_74779_i("id"))), nbt.func_74762_e("Count"), nbt.func_74762_e("Damage"));
        if (nbt.func_150297_b("tag", 10)) field_77990_d = nbt.func_74775_l("tag");
    }

    /**
     * Count and Damage are stored as int tags here, where the game writes Count as a byte and
     * Damage as a short.
     */
    public NBTTagCompound func_77955_b(NBTTagCompound nbt) {
        nbt.func_74778_a("id", String.valueOf(func_77973_b().getRegistryName()));
        nbt.func_74768_a("Count", func_190916_E());
        nbt.func_74768_a("Damage", field_77991_e);
        if (field_77990_d != null) nbt.func_74782_a("tag", field_77990_d.func_74737_b());
        return nbt;
    }

    public boolean func_190926_b() {
        // The game also treats a damage value below -32768 or above 65535 as empty; this stub
        // checks only the item and the count.
        return this == field_190927_a || field_151002_e == null || field_151002_e == Items.field_190931_a || field_77994_a <= 0;
    }

    public Item func_77973_b() { return func_190926_b() ? Items.field_190931_a : field_151002_e; }
    public int func_190916_E() { return func_190926_b() ? 0 : field_77994_a; }
    public void func_190920_e(int count) { field_77994_a = count; }
    public int func_77960_j() { return field_77991_e; }
    public void func_77964_b(int damage) { field_77991_e = Math.max(0, damage); }
    public NBTTagCompound func_77978_p() { return field_77990_d; }
    public void func_77982_d(NBTTagCompound tag) { field_77990_d = tag; }

    public ItemStack func_77946_l() {
        if (func_190926_b()) return field_190927_a;
        ItemStack copy = new ItemStack(field_151002_e, field_77994_a, field_77991_e);
        if (field_77990_d != null) copy.field_77990_d = field_77990_d.func_74737_b();
        return copy;
    }

    public static boolean func_179545_c(ItemStack a, ItemStack b) {
        return a == b || !a.func_190926_b() && !b.func_190926_b() && a.field_151002_e == b.field_151002_e && a.field_77991_e == b.field_77991_e;
    }

    /**
     * Forge's version also requires matching capability data; only the tags are compared here.
     */
    public static boolean func_77970_a(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        if (a.func_190926_b() || b.func_190926_b()) return false;
        return a.field_77990_d == null ? b.field_77990_d == null : a.field_77990_d.equals(b.field_77990_d);
    }

    public static boolean func_77989_b(ItemStack a, ItemStack b) {
        if (a.func_190926_b() && b.func_190926_b()) return true;
        return !a.func_190926_b() && !b.func_190926_b() && a.field_77994_a == b.field_77994_a && func_179545_c(a, b) && func_77970_a(a, b);
    }

    @Override public String toString() { return func_190916_E() + "x" + func_77973_b().func_77658_a() + "@" + field_77991_e; }
}
