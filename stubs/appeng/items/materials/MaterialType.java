// Stand-in for AE2 rv6's appeng.items.materials.MaterialType (the material item's variants, by damage value).
package appeng.items.materials;

import appeng.core.AppEng;

import net.minecraft.item.ItemStack;

public enum MaterialType {
    SILICON(5),
    PURIFIED_CERTUS_QUARTZ_CRYSTAL(10),
    CALCULATION_PROCESSOR_PRESS(13),
    LOGIC_PROCESSOR_PRESS(15),
    CALCULATION_PROCESSOR_PRINT(16),
    LOGIC_PROCESSOR_PRINT(18),
    SILICON_PRESS(19),
    SILICON_PRINT(20),
    LOGIC_PROCESSOR(22),
    BLANK_PATTERN(52);

    private final int damageValue;

    MaterialType(int damageValue) {
        this.damageValue = damageValue;
    }

    public ItemStack stack(int size) {
        return new ItemStack(AppEng.MATERIAL, size, damageValue);
    }
}
