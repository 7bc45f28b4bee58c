/*
 * Runs five client-side scenarios inside the launched game: mouse drag handling, replacing one
 * quest's recipe entry, clamping the infuser list's scroll offset, separate tessellators for
 * nested item models, and dropping a queued key press on leaving a storage screen. Each is a
 * nested class whose static main GameLaunch.run loads through the launch class loader, so the
 * patched classes are the ones exercised. The game starts once in @BeforeAll, and container() and
 * DragGui are small helpers the scenarios build on.
 */
package com.bean.beanutils.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.bean.beanutils.GameLaunch;
import com.exiledradio.scorelegacy.client.gui.StorageScreenBase;
import com.feed_the_beast.ftbquests.client.ClientQuestFile;
import com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIHelper;
import com.feed_the_beast.ftbquests.integration.jei.FTBQuestsJEIIntegration;
import com.feed_the_beast.ftbquests.integration.jei.QuestCategory;
import com.feed_the_beast.ftbquests.integration.jei.QuestRegistry;
import com.feed_the_beast.ftbquests.integration.jei.QuestWrapper;
import com.feed_the_beast.ftbquests.quest.Chapter;
import com.feed_the_beast.ftbquests.quest.Quest;
import com.feed_the_beast.ftbquests.quest.reward.ItemReward;
import com.fuzs.enchantinginfuser.client.gui.screens.inventory.GuiInfuser;
import com.infinityraider.infinitylib.render.item.BakedInfItemSubModel;
import com.infinityraider.infinitylib.render.item.IItemRenderingHandler;

import mezz.jei.api.IRecipeRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.block.model.BakedQuad;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.Container;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.EnumFacing;
import yalter.mousetweaks.handlers.GuiContainerHandler;
import yalter.mousetweaks.impl.mixin.AccessGuiContainer;

/** Client-side patches and hooks: Mouse Tweaks drag, FTB Quests JEI refresh, Infuser scroll, InfinityLib tessellators, Sophisticated screens. */
class ClientCompatPatchesTest {
    @BeforeAll
    static void up() {
        GameLaunch.start();
    }

    @Test
    void mouseTweaksClearsVanillaDragSplitting() {
        GameLaunch.run(MouseDrag.class);
    }

    @Test
    void questEditReplacesOnlyItsJeiEntry() {
        GameLaunch.run(QuestEdit.class);
    }

    @Test
    void infuserListClampsItsOffsetBeforeDrawing() {
        GameLaunch.run(InfuserScroll.class);
    }

    @Test
    void nestedItemModelsGetTheirOwnTessellators() {
        GameLaunch.run(ItemTessellators.class);
    }

    @Test
    void leavingSophisticatedScreenDropsQueuedInventoryPresses() {
        GameLaunch.run(SophisticatedLeave.class);
    }

    static Container container() {
        // A Container whose only override returns true for any player, enough to back the screens
        // below.
        return new Container() {
            @Override
            public boolean func_75145_c(EntityPlayer player) {
                return true;
            }
        };
    }

    /** What Mouse Tweaks' accessor mixin adds to a GuiContainer. */
    public static class DragGui extends GuiContainer implements AccessGuiContainer {
        /**
         * Holds the last value passed to setIgnoreMouseUp; the scenario only checks the drag flag.
         */
        boolean ignoreMouseUp;

        DragGui() {
            super(container());
            // Drag splitting starts on, so the handler has something to cancel.
            field_147007_t = true;
        }

        @Override
        public void setIgnoreMouseUp(boolean ignoreMouseUp) {
            this.ignoreMouseUp = ignoreMouseUp;
        }

        @Override
        public boolean getDragSplitting() {
            return field_147007_t;
        }

        @Override
        public int getDragSplittingButton() {
            // Always reports button 1.
            return 1;
        }
    }

    public static class MouseDrag {
        public static void main(String[] args) {
            DragGui gui = new DragGui();
            // The handler must report true and leave getDragSplitting false, which reads the flag
            // set in the constructor.
            assertTrue(new GuiContainerHandler(gui).disableRMBDraggingFunctionality());
            assertFalse(gui.getDragSplitting(), "vanilla right-drag splitting cancelled");
        }
    }

    public static class QuestEdit {
        public static void main(String[] args) {
            ClientQuestFile.INSTANCE = new ClientQuestFile();
            Chapter chapter = new Chapter(ClientQuestFile.INSTANCE);
            Item coin = new Item();
            // Quests 1 to 3 each get one coin reward, with stack sizes 1, 2 and 3, giving the
            // three wrappers counted below.
            for (int id = 1; id <= 3; id++) new ItemReward(new Quest(chapter, id), new ItemStack(coin, id));
            QuestRegistry.INSTANCE.refresh();
            IRecipeRegistry jei = FTBQuestsJEIIntegration.runtime.getRecipeRegistry();
            // Copied so the later comparison sees the wrappers as they were before the edit.
            List<QuestWrapper> before = List.copyOf(jei.getRecipeWrappers(jei.getRecipeCategory(QuestCategory.UID)));
            assertEquals(3, before.size());

            Quest edited = chapter.quests.get(1);
            // The second quest now has two rewards: its first coin stack and the new stack of 9.
            new ItemReward(edited, new ItemStack(coin, 9));
            FTBQuestsJEIHelper.refresh(edited);

            List<QuestWrapper> after = QuestRegistry.INSTANCE.list;
            // Wrappers 0 and 2 must be the very entries from before, and only position 1 may
            // differ; the category then holds the same set as the registry list.
            assertEquals(List.of(before.get(0), after.get(1), before.get(2)), after, "other quests keep their entries");
            assertEquals(2, after.get(1).rewards.size(), "edited quest re-wrapped in place");
            assertEquals(Set.copyOf(after), Set.copyOf(jei.getRecipeWrappers(jei.getRecipeCategory(QuestCategory.UID))));
        }
    }

    public static class InfuserScroll {
        public static void main(String[] args) {
            GuiInfuser.ScrollingList list = new GuiInfuser.ScrollingList(0, 0, 100, 10, 4);
            for (int i = 0; i < 10; i++) list.entries.add(new GuiInfuser.Entry());
            // With 10 entries, scrollPos 9 is out of range, and drawing must clamp it to 6, which
            // is 10 minus the constructor's last argument 4.
            list.scrollPos = 9;
            list.draw(5, 15);
            assertEquals(6, list.scrollPos);
            // Entries before 6 keep drawnY -1, and the rest step by 10 from 0, so entry 7 sits at
            // 10 and the y of 15 passed to draw falls on it, hence the hover.
            for (int i = 0; i < 10; i++) assertEquals(i < 6 ? -1 : (i - 6) * 10, list.entries.get(i).drawnY, "entry " + i);
            assertTrue(list.entries.get(7).hovered);
        }
    }

    public static class ItemTessellators {
        public static void main(String[] args) {
            ItemStack stack = new ItemStack(new Item());
            BakedInfItemSubModel inner = new BakedInfItemSubModel(stack, (tessellator, item) -> {
                tessellator.setColorIndex(2);
                tessellator.addQuad(new int[28], EnumFacing.UP);
            });
            IItemRenderingHandler outerRenderer = (tessellator, item) -> {
                tessellator.setColorIndex(1);
                tessellator.addQuad(new int[28], EnumFacing.NORTH);
                // The inner model is queried while the outer renderer is still adding quads, and
                // must return only its own single quad.
                assertEquals(1, inner.getQuads(null, null, 0).size(), "nested model renders while the outer one does");
                tessellator.addQuad(new int[28], EnumFacing.SOUTH);
            };
            List<BakedQuad> outer = new BakedInfItemSubModel(stack, outerRenderer).getQuads(null, null, 0);
            // The outer result holds just its two quads, and both report 1, the outer renderer's
            // color index, not the inner's 2.
            assertEquals(List.of(1, 1), outer.stream().map(BakedQuad::func_178211_c).toList());
        }
    }

    public static class SophisticatedLeave {
        public static void main(String[] args) {
            Minecraft mc = new Minecraft();
            KeyBinding inventory = mc.field_71474_y.field_151445_Q;
            // An anonymous subclass, since the test only needs some StorageScreenBase instance to
            // leave.
            mc.func_147108_a(new StorageScreenBase(container()) {
            });
            KeyBinding.func_74507_a(18);
            mc.func_147108_a(new GuiScreen());
            // The same press is queued through func_74507_a(18) in both halves; only leaving the
            // StorageScreenBase screen must drop it.
            assertFalse(inventory.func_151468_f(), "queued press dropped on leaving a Sophisticated screen");

            KeyBinding.func_74507_a(18);
            mc.func_147108_a(null);
            // Leaving the plain GuiScreen keeps the queued press.
            assertTrue(inventory.func_151468_f(), "other screens keep queued presses");
        }
    }
}
