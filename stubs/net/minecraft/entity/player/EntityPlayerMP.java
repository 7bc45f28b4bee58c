// Stand-in for Minecraft 1.12.2's net.minecraft.entity.player.EntityPlayerMP (host game; members under their SRG names).
package net.minecraft.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.management.PlayerInteractionManager;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.world.GameType;
import net.minecraft.world.World;

public class EntityPlayerMP extends EntityPlayer {
    public final PlayerInteractionManager field_71134_c;
    /** What the client was sent: chat lines and status (action bar) messages, in order. */
    public final List<ITextComponent> sent = new ArrayList<>();

    public EntityPlayerMP(World world, String name) {
        super(world, name);
        this.field_71134_c = new PlayerInteractionManager(world);
    }

    @Override public boolean func_175149_v() { return field_71134_c.func_73081_b() == GameType.SPECTATOR; }
    @Override public void func_145747_a(ITextComponent component) { sent.add(component); }
    /**
     * The actionBar flag is ignored; both kinds land in the same list.
     */
    public void func_146105_b(ITextComponent message, boolean actionBar) { sent.add(message); }
}
